/*
 * Holds the single text view of R.layout.item_main_tag, set once in the constructor. inflate
 * builds that layout through ViewDataBinding.inflateInternal, and bind wraps a root already
 * inflated from it. The overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent().
 */
package com.allavio.huzhu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allavio.huzhu.R;

public abstract class ItemMainTagBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTag;

  /**
   * tvTag comes from ItemMainTagBindingImpl, which takes it from lookup slot 1.
   */
  protected ItemMainTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTag = tvTag;
  }

  @NonNull
  public static ItemMainTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root; with false, root is used only for layout
    // params.
    return ViewDataBinding.<ItemMainTagBinding>inflateInternal(inflater, R.layout.item_main_tag, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMainTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so no container layout params are applied.
    return ViewDataBinding.<ItemMainTagBinding>inflateInternal(inflater, R.layout.item_main_tag, null, false, component);
  }

  public static ItemMainTagBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMainTagBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be an item_main_tag root, because the binding is looked up by that layout id and
    // cast to this type.
    return (ItemMainTagBinding)bind(component, view, R.layout.item_main_tag);
  }
}
