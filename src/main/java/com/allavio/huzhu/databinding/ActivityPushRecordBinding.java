/*
 * Holds typed references to the push record screen's title text, back text, tab strip, refresh
 * container and RecyclerView, together with the static factories that produce them. Every overload
 * reaches ViewDataBinding's inflateInternal or bind with R.layout.activity_push_record, and the
 * default variants fill in DataBindingUtil's default component. The protected constructor only
 * copies the five views supplied by the concrete subclass into final fields.
 */
package com.allavio.huzhu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.allavio.huzhu.R;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ActivityPushRecordBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final AppCompatTextView tvMain;

  /**
   * _localFieldCount is the number of observable fields ViewDataBinding should track.
   * ActivityPushRecordBindingImpl passes 0, so no field listeners are created.
   */
  protected ActivityPushRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rv, SmartRefreshLayout srl, TabLayout tab, TextView tvBack,
      AppCompatTextView tvMain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
    this.srl = srl;
    this.tab = tab;
    this.tvBack = tvBack;
    this.tvMain = tvMain;
  }

  @NonNull
  public static ActivityPushRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Routes through the deprecated four-argument overload with the globally set component, which
    // is null if none was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPushRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters for the inflated view, and the
    // caller must add the view to a parent itself.
    return ViewDataBinding.<ActivityPushRecordBinding>inflateInternal(inflater, R.layout.activity_push_record, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPushRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPushRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent at all. The root's layout_ attributes stay unresolved until the view
    // is added somewhere.
    return ViewDataBinding.<ActivityPushRecordBinding>inflateInternal(inflater, R.layout.activity_push_record, null, false, component);
  }

  public static ActivityPushRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPushRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to an existing view hierarchy instead of inflating one. The view is expected to come
    // from R.layout.activity_push_record for the cast to hold.
    return (ActivityPushRecordBinding)bind(component, view, R.layout.activity_push_record);
  }
}
