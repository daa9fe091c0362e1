/*
 * Gives typed access to the eight views of the login layout: three EditText inputs, a CheckBox and
 * four TextViews. It also offers static factories to inflate that layout or bind a view already
 * inflated. Each non-deprecated factory adds DataBindingUtil.getDefaultComponent() and forwards to
 * a deprecated overload that names R.layout.activity_login. The concrete subclass looks up the
 * views and passes them through the protected constructor.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allavio.huzhu.R;

public abstract class ActivityLoginBinding extends ViewDataBinding {
  /**
   * Only the reference is held here. The binding does not read or change the checked state.
   */
  @NonNull
  public final CheckBox cbProxy;

  /**
   * The binding does not connect the three input fields to any variable, so their text must be
   * read from the views directly.
   */
  @NonNull
  public final EditText edtCode;

  @NonNull
  public final EditText edtInvite;

  @NonNull
  public final EditText edtPhone;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvProxy;

  @NonNull
  public final TextView tvProxy11;

  /**
   * The eight views are taken in field order, so cbProxy comes first and tvProxy11 last.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbProxy, EditText edtCode, EditText edtInvite, EditText edtPhone, TextView tvGetCode,
      TextView tvLogin, TextView tvProxy, TextView tvProxy11) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbProxy = cbProxy;
    this.edtCode = edtCode;
    this.edtInvite = edtInvite;
    this.edtPhone = edtPhone;
    this.tvGetCode = tvGetCode;
    this.tvLogin = tvLogin;
    this.tvProxy = tvProxy;
    this.tvProxy11 = tvProxy11;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, root gains the inflated tree. With false, root only provides layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and casts the result to ActivityLoginBinding.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller must add the root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  public static ActivityLoginBinding bind(@NonNull View view) {
    // Wraps a view inflated outside this class, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base bind which binding class to create for the view.
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
