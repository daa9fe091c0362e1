/*
 * Holds typed references to the eight views of the activity_invite_dx_detail layout, a
 * RecyclerView among them, and offers static inflate and bind factories for it. Each
 * non-deprecated factory passes DataBindingUtil.getDefaultComponent() to its deprecated
 * counterpart. That counterpart does the work through inflateInternal or the base bind. A
 * component set with DataBindingUtil.setDefaultComponent therefore reaches every binding made
 * here. The concrete subclass locates the views and supplies them through the protected
 * constructor.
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

public abstract class ActivityInviteDxDetailBinding extends ViewDataBinding {
  /**
   * Nothing in the binding sets an adapter or layout manager on this list, so its owner has to.
   */
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvDuihuan;

  @NonNull
  public final TextView tvDxNum;

  @NonNull
  public final TextView tvExplain;

  @NonNull
  public final TextView tvHistoryInviteNum;

  @NonNull
  public final AppCompatTextView tvMain;

  @NonNull
  public final TextView tvNum;

  /**
   * Parameters come in the same order as the fields, which differs from the layout's slot order.
   * The subclass does the reordering when it calls this.
   */
  protected ActivityInviteDxDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rv, TextView tvBack, TextView tvDuihuan, TextView tvDxNum,
      TextView tvExplain, TextView tvHistoryInviteNum, AppCompatTextView tvMain, TextView tvNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
    this.tvBack = tvBack;
    this.tvDuihuan = tvDuihuan;
    this.tvDxNum = tvDxNum;
    this.tvExplain = tvExplain;
    this.tvHistoryInviteNum = tvHistoryInviteNum;
    this.tvMain = tvMain;
    this.tvNum = tvNum;
  }

  @NonNull
  public static ActivityInviteDxDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever DataBindingUtil.setDefaultComponent last stored, possibly
    // null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInviteDxDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument fixes the return type, and the layout resource chooses which XML
    // is inflated.
    return ViewDataBinding.<ActivityInviteDxDetailBinding>inflateInternal(inflater, R.layout.activity_invite_dx_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityInviteDxDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInviteDxDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the caller must add the returned root to a container or window.
    return ViewDataBinding.<ActivityInviteDxDetailBinding>inflateInternal(inflater, R.layout.activity_invite_dx_detail, null, false, component);
  }

  public static ActivityInviteDxDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityInviteDxDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the base bind building the binding registered for this layout id.
    return (ActivityInviteDxDetailBinding)bind(component, view, R.layout.activity_invite_dx_detail);
  }
}
