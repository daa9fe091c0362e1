/*
 * Gives typed access to the eighteen identified views of activity_pay_detail, among them two
 * CheckBoxes, two LinearLayoutCompat views, a plain View and eleven TextViews. It also offers
 * static factories that create or recover the binding. The inflating factories hand
 * R.layout.activity_pay_detail to ViewDataBinding.inflateInternal, and the bind factories cast the
 * result of ViewDataBinding.bind. A subclass fills every field once through the protected
 * constructor, passing the views positionally in declaration order. Factories without a component
 * argument use DataBindingUtil.getDefaultComponent().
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

public abstract class ActivityPayDetailBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbAlipaySelect;

  @NonNull
  public final CheckBox cbWxSelect;

  @NonNull
  public final ConstraintLayout clTitle;

  /**
   * Typed as plain View, so only View methods are available without a cast.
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
  public final TextView tv21;

  @NonNull
  public final TextView tvAlipay;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvCommit;

  /**
   * tvMain is the only AppCompatTextView here; every other text field is declared as TextView.
   */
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

  @NonNull
  public final TextView tvYinsi;

  /**
   * Every parameter is stored unchanged in the field of the same name. Because the fields are
   * final, the binding cannot be pointed at other views later. Eleven parameters share the
   * TextView type, so swapping two of them still compiles but wires the wrong view.
   */
  protected ActivityPayDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbAlipaySelect, CheckBox cbWxSelect, ConstraintLayout clTitle, View line,
      LinearLayoutCompat llAlipay, LinearLayoutCompat llWx, TextView tv2, TextView tv21,
      TextView tvAlipay, TextView tvBack, TextView tvCommit, AppCompatTextView tvMain,
      TextView tvNum, TextView tvPayTypeTip, TextView tvProxy, TextView tvTip, TextView tvWx,
      TextView tvYinsi) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbAlipaySelect = cbAlipaySelect;
    this.cbWxSelect = cbWxSelect;
    this.clTitle = clTitle;
    this.line = line;
    this.llAlipay = llAlipay;
    this.llWx = llWx;
    this.tv2 = tv2;
    this.tv21 = tv21;
    this.tvAlipay = tvAlipay;
    this.tvBack = tvBack;
    this.tvCommit = tvCommit;
    this.tvMain = tvMain;
    this.tvNum = tvNum;
    this.tvPayTypeTip = tvPayTypeTip;
    this.tvProxy = tvProxy;
    this.tvTip = tvTip;
    this.tvWx = tvWx;
    this.tvYinsi = tvYinsi;
  }

  @NonNull
  public static ActivityPayDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Routes through the four-argument overload with the default component. attachToRoot decides
    // whether the new tree is added to root or root only provides layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPayDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPayDetailBinding>inflateInternal(inflater, R.layout.activity_pay_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPayDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPayDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must attach getRoot() to a container itself.
    return ViewDataBinding.<ActivityPayDetailBinding>inflateInternal(inflater, R.layout.activity_pay_detail, null, false, component);
  }

  public static ActivityPayDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPayDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in is expected to be the root of an activity_pay_detail tree; the generic
    // result is cast to this type.
    return (ActivityPayDetailBinding)bind(component, view, R.layout.activity_pay_detail);
  }
}
