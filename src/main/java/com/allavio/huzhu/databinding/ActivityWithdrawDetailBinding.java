/*
 * Gives typed access to the views of the activity_withdraw_detail layout: two checkboxes, two
 * account text inputs, a LinearLayoutCompat container, two text views and an EditText held as
 * tvNum. The inflate methods build the view tree from that layout, and the bind methods wrap a
 * tree that already exists. Each path ends in a ViewDataBinding helper that creates the concrete
 * subclass, which fills the final fields through the protected constructor. Overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent() on to the overloads that take one.
 */
package com.allavio.huzhu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allavio.huzhu.R;

public abstract class ActivityWithdrawDetailBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbAlipaySelect;

  @NonNull
  public final CheckBox cbWxSelect;

  @NonNull
  public final EditText edtAlipayAccount;

  @NonNull
  public final EditText edtAlipayName;

  @NonNull
  public final LinearLayoutCompat llWx;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvCommit;

  /**
   * Typed as EditText rather than TextView, so callers can both read and change its text.
   */
  @NonNull
  public final EditText tvNum;

  /**
   * Stores each view in its final field. The base class receives the binding component, the root
   * view and the number of observable fields it must watch.
   */
  protected ActivityWithdrawDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox cbAlipaySelect, CheckBox cbWxSelect,
      EditText edtAlipayAccount, EditText edtAlipayName, LinearLayoutCompat llWx, TextView tvBack,
      TextView tvCommit, EditText tvNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbAlipaySelect = cbAlipaySelect;
    this.cbWxSelect = cbWxSelect;
    this.edtAlipayAccount = edtAlipayAccount;
    this.edtAlipayName = edtAlipayName;
    this.llWx = llWx;
    this.tvBack = tvBack;
    this.tvCommit = tvCommit;
    this.tvNum = tvNum;
  }

  @NonNull
  public static ActivityWithdrawDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWithdrawDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which XML is inflated. When attachToRoot is true, the new tree is added
    // to root; when it is false, root only supplies layout params.
    return ViewDataBinding.<ActivityWithdrawDetailBinding>inflateInternal(inflater, R.layout.activity_withdraw_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWithdrawDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWithdrawDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned tree is detached, and its top-level
    // layout params are not resolved against any parent.
    return ViewDataBinding.<ActivityWithdrawDetailBinding>inflateInternal(inflater, R.layout.activity_withdraw_detail, null, false, component);
  }

  public static ActivityWithdrawDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWithdrawDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from activity_withdraw_detail.
    return (ActivityWithdrawDetailBinding)bind(component, view, R.layout.activity_withdraw_detail);
  }
}
