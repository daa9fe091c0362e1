#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied every AAR to
# target/aars/<scope>/. Does the part of AGP this build needs:
#  1. unzips each AAR (jetifying android.support.* ones) and its classes.jar (+ libs/*.jar) into
#     target/classes (target/test-classes for test scope)
#  2. pins src/main/res to the ids of the committed R.java: writes target/app-res = src/main/res +
#     values/pinned_public.xml (+ the <item type="id"> the pinned ids need)
#  3. aapt-compiles target/app-res + every AAR's res/ into target/resources.ap_ and the library R
#     classes (target/generated-sources/r); aapt's own app R is compared with R.java, then dropped
#  4. writes com/android/tools/test_config.properties for Robolectric (binary resources mode)
set -euo pipefail
BASEDIR="$(cd "${1:-$PWD}" && pwd)"; cd "$BASEDIR"
T="$BASEDIR/target"
GEN="$T/generated-sources/r"
APPRES="$T/app-res"
FRAMEWORK="${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
APP_PKG="${APP_PACKAGE:-com.allavio.huzhu}"
R_JAVA="$BASEDIR/src/main/java/${APP_PKG//.//}/R.java"
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

rm -rf "$GEN" "$T/aars/x" "$T/merged-assets" "$APPRES"
mkdir -p "$GEN" "$T/classes" "$T/test-classes" "$T/merged-assets" "$T/aars/x" "$T/aars/jetified" "$APPRES"
res_args=(-S "$APPRES")
pkgs=()
for scope_dir in "$T"/aars/*/; do
  scope=$(basename "$scope_dir"); case "$scope" in x|jetified) continue;; esac
  dest="$T/classes"; [ "$scope" = test ] && dest="$T/test-classes"
  for f in "$scope_dir"*.aar; do
    [ -f "$f" ] || continue
    aar="$T/aars/x/$(basename "$f" .aar)"
    unzip -qo "$f" -d "$aar"
    # support-library-era AAR (SmartRefreshLayout 2.x): jetify it like AGP's android.enableJetifier=true
    if [ -f "$aar/classes.jar" ] && ! { unzip -Z1 "$aar/classes.jar" || true; } | grep -q '^android/support/' && { unzip -p "$aar/classes.jar" || true; } | grep -aq 'android/support/'; then
      jet="$T/aars/jetified/$(basename "$f")"
      if [ ! "$jet" -nt "$f" ]; then
        if [ ! -s "$T/jetifier.cp" ]; then
          off=(); case " ${MAVEN_CMD_LINE_ARGS:-} " in *" -o "*|*" --offline "*) off=(-o);; esac
          mvn -q -B "${off[@]}" -f "$BASEDIR/tools/jetifier/pom.xml" org.apache.maven.plugins:maven-dependency-plugin:3.8.1:build-classpath -Dmdep.outputFile="$T/jetifier.cp" >&2
        fi
        echo "jetifying $(basename "$f")" >&2
        java -cp "$(cat "$T/jetifier.cp")" "$BASEDIR/tools/jetifier/Jetify.java" "$f" "$jet"
      fi
      rm -rf "$aar"; unzip -qo "$jet" -d "$aar"
    fi
    [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$dest"
    for j in "$aar"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$dest"; done
    [ "$scope" = test ] && continue
    [ -d "$aar/assets" ] && cp -r "$aar/assets/." "$T/merged-assets/"
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
      # aapt2-era values files use constructs aapt 1 rejects; rewrite them to aapt-1 syntax:
      #  <id name="x"/>                                   -> <item type="id" name="x"/>
      #  <attr format="f" name="android:x"/> (in styleable) -> <attr name="android:x"/>
      #  <dimen name="x">30%</dimen>                       -> <item name="x" type="dimen" format="fraction">30%</item>
      find "$aar/res" -path '*/values*' -name '*.xml' -exec perl -pi -e '
        s#<id name="([^"]+)"\s*/>#<item type="id" name="$1"/>#g;
        s#<id name="([^"]+)"\s*>\s*</id>#<item type="id" name="$1"/>#g;
        s#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="$1"#g;
        s#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="$1"#g;
        s#<dimen name="([^"]+)">([-0-9.]+%p?)</dimen>#<item name="$1" type="dimen" format="fraction">$2</item>#g;' {} +
      #  res dirs qualified -v30+ reference framework resources absent from API-29 framework-res -> drop them
      find "$aar/res" -maxdepth 1 -type d -regex '.*-v[3-9][0-9]\(-.*\)?$' -exec rm -rf {} +
      #  forward references "@id/x" in layouts (aapt 1 needs the id declared first) -> "@+id/x"
      find "$aar/res" -path '*/layout*' -name '*.xml' -exec perl -pi -e 's#"\@id/#"\@+id/#g' {} +
      res_args+=(-S "$aar/res")
      p=$(tr '\n' ' ' < "$aar/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
      [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && pkgs+=("$p")
    fi
  done
done
[ -d "$BASEDIR/src/main/assets" ] && cp -r "$BASEDIR/src/main/assets/." "$T/merged-assets/"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

# --- pin: every R.java entry (but attr/styleable) whose resource exists in src/main/res keeps its id
[ -d "$BASEDIR/src/main/res" ] && cp -r "$BASEDIR/src/main/res/." "$APPRES/"
mkdir -p "$APPRES/values"
PIN_PL='
sub rfields { my ($f) = @_; my (%r, $cls); open my $h, "<", $f or die "$f: $!"; local $/; my $s = <$h>; $s =~ s#/\*.*?\*/##gs;
  while ($s =~ /class\s+(\w+)\s*\{|static\s+(?:final\s+)?int(\[\])?\s+(\w+)\s*=\s*(\{[^}]*\}|[-0-9a-fA-Fx]+)\s*;/g) {
    if (defined $1) { $cls = $1; next }
    my ($n, $v) = ($3, lc $4); $v =~ s/\s+//g; $r{$cls}{$n} = $v } \%r }
sub resources { my ($dir) = @_; my (%has, %vid, %lid);
  for my $d (glob "$dir/*") { my ($type) = ($d =~ m#/([a-z]+)[^/]*$#) or next;
    for my $f (glob "$d/*") { open my $h, "<", $f or next; local $/; my $s = <$h> // ""; $s =~ s/<!--.*?-->//gs;
      if ($type eq "values") {
        while ($s =~ /<(string-array|integer-array|array|color|dimen|string|style|bool|integer|fraction|drawable|plurals|item)\b([^>]*)>/g) {
          my ($tag, $a) = ($1, $2); my ($n) = $a =~ /\bname="([^"]+)"/ or next;
          my $t = $tag =~ /array$/ ? "array" : $tag; if ($tag eq "item") { ($t) = $a =~ /\btype="([^"]+)"/ or next }
          $has{$t}{$n} = 1; $vid{$n} = 1 if $t eq "id" }
      } else { (my $n = $f) =~ s#.*/##; $n =~ s/\..*//; $has{$type}{$n} = 1 }
      $lid{$1} = 1 while $s =~ /"\@\+id\/([\w.]+)"/g } }
  $has{id}{$_} = 1 for keys %lid; (\%has, \%vid) }
'
perl -e "$PIN_PL"'
my ($rjava, $res, $out, $list, $unpinned) = @ARGV; my $r = rfields($rjava); my ($has, $vid) = resources($res);
my (@pub, @ids, %seen, @missing, @names);
for my $t (sort keys %$r) { next if $t eq "attr" || $t eq "styleable";
  my %j2n = map { (my $j = $_) =~ s/\./_/g; ($j => $_) } keys %{ $has->{$t} || {} };
  for my $j (sort keys %{ $r->{$t} }) { my $id = $r->{$t}{$j}; my $n = $j2n{$j};
    unless (defined $n) { push @missing, "$t/$j"; next }
    die "android-res: R.java: $t/$j and $seen{$id} share $id\n" if $seen{$id}; $seen{$id} = "$t/$j";
    push @pub, qq(    <public type="$t" name="$n" id="$id"/>\n); push @names, "$t $j";
    push @ids, qq(    <item type="id" name="$n"/>\n) if $t eq "id" && !$vid->{$n} } }
open my $o, ">", $out or die; print $o qq(<?xml version="1.0" encoding="utf-8"?>\n<!-- generated by tools/android-res.sh from R.java -->\n<resources>\n), @ids, @pub, "</resources>\n";
open my $l, ">", $list or die; print $l map { "$_\n" } @names;
open my $m, ">", $unpinned or die; print $m map { "$_\n" } @missing;
printf STDERR "android-res: pinned %d ids from R.java; %d R.java entries have no resource in src/main/res yet (%s)\n",
  scalar @pub, scalar @missing, $unpinned;
' "$R_JAVA" "$BASEDIR/src/main/res" "$APPRES/values/pinned_public.xml" "$T/pinned-ids.txt" "$T/unpinned-ids.txt"

cmd=(aapt package -f -m --auto-add-overlay
  -M "$BASEDIR/src/main/AndroidManifest.xml"
  "${res_args[@]}"
  -A "$T/merged-assets"
  -I "$FRAMEWORK"
  -J "$GEN"
  --custom-package "$APP_PKG"
  --extra-packages "$extra"
  -F "$T/resources.ap_")
printf '%q ' "${cmd[@]}" > "$T/aapt-command.txt"; echo >> "$T/aapt-command.txt"
"${cmd[@]}"

# aapt's app R must agree with R.java on every pinned id and on R.attr / R.styleable (aapt 1 puts
# attrs in type 0x01, so those numbers in R.java are aapt's); then it is dropped for R.java
AAPT_R="$GEN/${APP_PKG//.//}/R.java"
perl -e "$PIN_PL"'
my ($committed, $aapt, $list) = @ARGV; my $c = rfields($committed); my $g = rfields($aapt); my @bad;
open my $l, "<", $list or die; my @chk = map { [split] } <$l>;
for my $t ("attr", "styleable") { push @chk, map { [$t, $_] } grep { exists $g->{$t}{$_} } sort keys %{ $c->{$t} || {} } }
for (@chk) { my ($t, $n) = @$_; my ($cv, $av) = ($c->{$t}{$n}, $g->{$t}{$n} // "missing");
  push @bad, "  R.$t.$n: R.java $cv, aapt $av\n" if $cv ne $av }
die "android-res: R.java disagrees with the ids aapt assigned (update R.java or the resources):\n", @bad if @bad;
' "$R_JAVA" "$AAPT_R" "$T/pinned-ids.txt"
rm -f "$AAPT_R"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASEDIR/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$T/merged-assets
android_custom_package=$APP_PKG
PROPS
