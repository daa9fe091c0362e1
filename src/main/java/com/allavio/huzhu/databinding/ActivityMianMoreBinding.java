/*
 * Exposes the eight identified views of the activity_mian_more layout as public final fields and
 * provides static factories that inflate that layout or attach to an already inflated view. Every
 * factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_mian_more. The object returned is a subclass that fills the fields through the
 * protected constructor. Overloads without a component argument substitute
 * DataBindingUtil.getDefaultComponent().
 */
package com.allavio.huzhu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.allavio.huzhu.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ActivityMianMoreBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final AppCompatImageView ivMessage;

  @NonNull
  public final RecyclerView rvContainer;

  @NonNull
  public final RecyclerView rvTag;

  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final AppCompatTextView tvMain;

  @NonNull
  public final AppCompatTextView tvMessageNum;

  /**
   * Stores each view reference once; because the fields are final, a binding stays tied to the
   * same views for its whole lifetime. _localFieldCount is passed straight to ViewDataBinding,
   * which uses it to size its table of observed fields.
   */
  protected ActivityMianMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clTitle, AppCompatImageView ivMessage, RecyclerView rvContainer,
      RecyclerView rvTag, SmartRefreshLayout srl, TextView tvBack, AppCompatTextView tvMain,
      AppCompatTextView tvMessageNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clTitle = clTitle;
    this.ivMessage = ivMessage;
    this.rvContainer = rvContainer;
    this.rvTag = rvTag;
    this.srl = srl;
    this.tvBack = tvBack;
    this.tvMain = tvMain;
    this.tvMessageNum = tvMessageNum;
  }

  @NonNull
  public static ActivityMianMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters for the top view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMianMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMianMoreBinding>inflateInternal(inflater, R.layout.activity_mian_more, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMianMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMianMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the top view is created without a parent and
    // added nowhere; the caller must place binding.getRoot() itself.
    return ViewDataBinding.<ActivityMianMoreBinding>inflateInternal(inflater, R.layout.activity_mian_more, null, false, component);
  }

  public static ActivityMianMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMianMoreBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of the generic bind is cast to this type, so the view passed in is expected to be
    // the root of an activity_mian_more tree.
    return (ActivityMianMoreBinding)bind(component, view, R.layout.activity_mian_more);
  }
}
