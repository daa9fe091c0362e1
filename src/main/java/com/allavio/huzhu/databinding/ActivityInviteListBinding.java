/*
 * Gives typed access to the seven views of the activity_invite_list layout and static factories
 * that inflate that layout or bind an existing view. The non-deprecated factories add
 * DataBindingUtil.getDefaultComponent() and defer to the deprecated ones. Those call
 * inflateInternal or the base bind with R.layout.activity_invite_list. The concrete subclass
 * supplies the views through the protected constructor.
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

public abstract class ActivityInviteListBinding extends ViewDataBinding {
  /**
   * The list view of the layout. No adapter is attached in the binding.
   */
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvAllNum;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvDuihuan;

  @NonNull
  public final AppCompatTextView tvMain;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvNumDuihuan;

  /**
   * The views are expected in field order, so tvAllNum follows rv whatever their slot numbers are.
   */
  protected ActivityInviteListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rv, TextView tvAllNum, TextView tvBack, TextView tvDuihuan,
      AppCompatTextView tvMain, TextView tvNum, TextView tvNumDuihuan) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
    this.tvAllNum = tvAllNum;
    this.tvBack = tvBack;
    this.tvDuihuan = tvDuihuan;
    this.tvMain = tvMain;
    this.tvNum = tvNum;
    this.tvNumDuihuan = tvNumDuihuan;
  }

  @NonNull
  public static ActivityInviteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the result is already a child of root. When false, root only
    // lends its layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInviteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the given layout through the component and casts the result to the
    // type argument.
    return ViewDataBinding.<ActivityInviteListBinding>inflateInternal(inflater, R.layout.activity_invite_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityInviteListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller places the root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInviteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root's layout parameters are not resolved against any container.
    return ViewDataBinding.<ActivityInviteListBinding>inflateInternal(inflater, R.layout.activity_invite_list, null, false, component);
  }

  public static ActivityInviteListBinding bind(@NonNull View view) {
    // Suits views inflated without this class, with the default component filled in.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityInviteListBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base bind which binding class to create for the view.
    return (ActivityInviteListBinding)bind(component, view, R.layout.activity_invite_list);
  }
}
