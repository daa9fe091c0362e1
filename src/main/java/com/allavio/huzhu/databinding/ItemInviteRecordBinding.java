/*
 * Holds the eight views of R.layout.item_invite_record, one image and seven text views, each
 * assigned once in the constructor. inflate builds that layout through
 * ViewDataBinding.inflateInternal, and bind wraps a root already inflated from it. The overloads
 * that lack a component argument forward DataBindingUtil.getDefaultComponent() to the deprecated
 * ones.
 */
package com.allavio.huzhu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allavio.huzhu.R;

public abstract class ItemInviteRecordBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final TextView tvJl;

  @NonNull
  public final TextView tvJujue;

  @NonNull
  public final TextView tvTg;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWeitongguo;

  @NonNull
  public final TextView tvYitongguo;

  /**
   * The parameters follow field-name order, and ItemInviteRecordBindingImpl feeds slots 1, 4, 8,
   * 7, 3, 2, 5, 6 to match. A new view therefore needs the same position in both constructors.
   */
  protected ItemInviteRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivImg, TextView tvJl, TextView tvJujue, TextView tvTg, TextView tvTime,
      TextView tvTitle, TextView tvWeitongguo, TextView tvYitongguo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImg = ivImg;
    this.tvJl = tvJl;
    this.tvJujue = tvJujue;
    this.tvTg = tvTg;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvWeitongguo = tvWeitongguo;
    this.tvYitongguo = tvYitongguo;
  }

  @NonNull
  public static ItemInviteRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the row is added to root; with false, root is used only for layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemInviteRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemInviteRecordBinding>inflateInternal(inflater, R.layout.item_invite_record, root, attachToRoot, component);
  }

  @NonNull
  public static ItemInviteRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemInviteRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent, so the returned root carries no container layout params.
    return ViewDataBinding.<ItemInviteRecordBinding>inflateInternal(inflater, R.layout.item_invite_record, null, false, component);
  }

  public static ItemInviteRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemInviteRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a root of item_invite_record, which is the layout id the lookup
    // uses.
    return (ItemInviteRecordBinding)bind(component, view, R.layout.item_invite_record);
  }
}
