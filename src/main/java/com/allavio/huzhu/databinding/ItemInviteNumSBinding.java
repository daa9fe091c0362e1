/*
 * Gives typed access to the single RoundTextView in the item_invite_num_s layout. The inflate
 * methods create that tree, and the bind methods wrap one that already exists. Both pass through
 * ViewDataBinding helpers that build the concrete subclass, which sets the field through the
 * protected constructor. Overloads without a component forward
 * DataBindingUtil.getDefaultComponent().
 */
package com.allavio.huzhu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allavio.huzhu.R;
import com.allavio.huzhu.base.view.roundcorners.RoundTextView;

public abstract class ItemInviteNumSBinding extends ViewDataBinding {
  /**
   * RoundTextView is a class from this app's own view package, so a view of any other class in the
   * layout cannot fill this field.
   */
  @NonNull
  public final RoundTextView tvTag;

  protected ItemInviteNumSBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundTextView tvTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTag = tvTag;
  }

  @NonNull
  public static ItemInviteNumSBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemInviteNumSBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the tree is added to root; when it is false, root only supplies
    // layout params.
    return ViewDataBinding.<ItemInviteNumSBinding>inflateInternal(inflater, R.layout.item_invite_num_s, root, attachToRoot, component);
  }

  @NonNull
  public static ItemInviteNumSBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemInviteNumSBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached tree with its top-level layout params unresolved.
    return ViewDataBinding.<ItemInviteNumSBinding>inflateInternal(inflater, R.layout.item_invite_num_s, null, false, component);
  }

  public static ItemInviteNumSBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemInviteNumSBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_invite_num_s.
    return (ItemInviteNumSBinding)bind(component, view, R.layout.item_invite_num_s);
  }
}
