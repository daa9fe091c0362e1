/*
 * Exposes sixteen identified views of activity_push_pay_detail as public final fields and offers
 * static factories to obtain the binding. The views include two CheckBoxes, two LinearLayoutCompat
 * views, a plain View and a set of text views. The inflate overloads all reach
 * ViewDataBinding.inflateInternal with R.layout.activity_push_pay_detail, while bind casts the
 * result of ViewDataBinding.bind. A subclass supplies every view once through the protected
 * constructor. Overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package com.allavio.huzhu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allavio.huzhu.R;

public abstract class ActivityPushPayDetailBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbAlipaySelect;

  @NonNull
  public final CheckBox cbWxSelect;

  @NonNull
  public final ConstraintLayout clTitle;

  /**
   * Only typed as View, so any setter beyond those on View needs a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayoutCompat llAlipay;

  @NonNull
  public final LinearLayoutCompat llWx;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvAlipay;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final AppCompatTextView tvMain;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvPayTypeTip;

  @NonNull
  public final TextView tvProxy;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvWx;

  /**
   * Stores each parameter unchanged in its final field. Nine parameters share the TextView type,
   * so a caller that swaps two of them still compiles but wires the wrong view.
   */
  protected ActivityPushPayDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox cbAlipaySelect, CheckBox cbWxSelect, ConstraintLayout clTitle,
      View line, LinearLayoutCompat llAlipay, LinearLayoutCompat llWx, TextView tv2,
      TextView tvAlipay, TextView tvBack, TextView tvCommit, AppCompatTextView tvMain,
      TextView tvNum, TextView tvPayTypeTip, TextView tvProxy, TextView tvTip, TextView tvWx) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbAlipaySelect = cbAlipaySelect;
    this.cbWxSelect = cbWxSelect;
    this.clTitle = clTitle;
    this.line = line;
    this.llAlipay = llAlipay;
    this.llWx = llWx;
    this.tv2 = tv2;
    this.tvAlipay = tvAlipay;
    this.tvBack = tvBack;
    this.tvCommit = tvCommit;
    this.tvMain = tvMain;
    this.tvNum = tvNum;
    this.tvPayTypeTip = tvPayTypeTip;
    this.tvProxy = tvProxy;
    this.tvTip = tvTip;
    this.tvWx = tvWx;
  }

  @NonNull
  public static ActivityPushPayDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; attachToRoot chooses between adding the tree to root and using
    // root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPushPayDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPushPayDetailBinding>inflateInternal(inflater, R.layout.activity_push_pay_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPushPayDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPushPayDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the top view comes back detached and the
    // caller must add getRoot() to a container.
    return ViewDataBinding.<ActivityPushPayDetailBinding>inflateInternal(inflater, R.layout.activity_push_pay_detail, null, false, component);
  }

  public static ActivityPushPayDetailBinding bind(@NonNull View view) {
    // Forwards with the default component to the two-argument bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPushPayDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The generic binding is cast to this type, so view is expected to be an
    // activity_push_pay_detail root.
    return (ActivityPushPayDetailBinding)bind(component, view, R.layout.activity_push_pay_detail);
  }
}
