/*
 * Holds the four views of R.layout.item_invite_people, an image and three text views, each set
 * once by the constructor. The inflate overloads build that layout through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a root already inflated from it.
 * Each overload without a component argument passes DataBindingUtil.getDefaultComponent() to its
 * deprecated twin.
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

public abstract class ItemInvitePeopleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVipLevel;

  /**
   * The parameters follow field-name order, not layout order, and ItemInvitePeopleBindingImpl
   * reorders its lookup slots to fit them.
   */
  protected ItemInvitePeopleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivImg, TextView tvTip, TextView tvTitle, TextView tvVipLevel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImg = ivImg;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
    this.tvVipLevel = tvVipLevel;
  }

  @NonNull
  public static ItemInvitePeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the views are added to root; with false, root only supplies layout
    // params. Either way the binding is returned.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemInvitePeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemInvitePeopleBinding>inflateInternal(inflater, R.layout.item_invite_people, root, attachToRoot, component);
  }

  @NonNull
  public static ItemInvitePeopleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemInvitePeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so no container layout params are applied.
    return ViewDataBinding.<ItemInvitePeopleBinding>inflateInternal(inflater, R.layout.item_invite_people, null, false, component);
  }

  public static ItemInvitePeopleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemInvitePeopleBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of item_invite_people, because the lookup is keyed by that layout id
    // and the result is cast to this type.
    return (ItemInvitePeopleBinding)bind(component, view, R.layout.item_invite_people);
  }
}
