/*
 * Exposes the four views of the user-info edit layout as public final fields, with static
 * factories that inflate that layout or wrap an existing view. Each non-deprecated factory fills
 * in DataBindingUtil.getDefaultComponent() and delegates to a deprecated overload. That overload
 * calls inflateInternal or the base bind with R.layout.activity_edit_user_info. A concrete
 * subclass finds the views and hands them over through the protected constructor.
 */
package com.allavio.huzhu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allavio.huzhu.R;

public abstract class ActivityEditUserInfoBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText edtName;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final AppCompatTextView tvMain;

  /**
   * The views arrive already looked up, in field order. _localFieldCount is the number of
   * observable fields the base class listens to.
   */
  protected ActivityEditUserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText edtName, TextView tvBack, TextView tvCommit, AppCompatTextView tvMain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtName = edtName;
    this.tvBack = tvBack;
    this.tvCommit = tvCommit;
    this.tvMain = tvMain;
  }

  @NonNull
  public static ActivityEditUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater rules. When true, the tree is added to root. When false,
    // root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEditUserInfoBinding>inflateInternal(inflater, R.layout.activity_edit_user_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEditUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the caller must place the returned root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityEditUserInfoBinding>inflateInternal(inflater, R.layout.activity_edit_user_info, null, false, component);
  }

  public static ActivityEditUserInfoBinding bind(@NonNull View view) {
    // Wraps a view inflated elsewhere. The layout id passed on tells the base bind which binding
    // to build for it.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEditUserInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityEditUserInfoBinding)bind(component, view, R.layout.activity_edit_user_info);
  }
}
