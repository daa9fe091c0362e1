/*
 * Gives typed access to the views of the fragment_main layout: a Banner, a ConstraintLayout
 * wrapper, a message icon with a count label, two RecyclerViews, a SmartRefreshLayout and a text
 * view held as tvMore. The inflate methods create the tree from that layout, and the bind methods
 * wrap a tree that is already inflated. Each path goes through ViewDataBinding helpers that build
 * the concrete subclass, which fills the final fields through the protected constructor. Overloads
 * without a component argument forward DataBindingUtil.getDefaultComponent().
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
import com.youth.banner.Banner;

public abstract class FragmentMainBinding extends ViewDataBinding {
  /**
   * Banner comes from a third-party library, so its behavior is set by that library rather than by
   * this binding.
   */
  @NonNull
  public final Banner banner;

  @NonNull
  public final ConstraintLayout clWrapper;

  @NonNull
  public final AppCompatImageView ivMessage;

  @NonNull
  public final RecyclerView rvContainer;

  @NonNull
  public final RecyclerView rvTag;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final AppCompatTextView tvMessageNum;

  @NonNull
  public final TextView tvMore;

  /**
   * Parameters follow the alphabetical order of the field names, not the order of the views in the
   * layout. The subclass has to supply each slot to match.
   */
  protected FragmentMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner banner, ConstraintLayout clWrapper, AppCompatImageView ivMessage,
      RecyclerView rvContainer, RecyclerView rvTag, SmartRefreshLayout smartRefreshLayout,
      AppCompatTextView tvMessageNum, TextView tvMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.clWrapper = clWrapper;
    this.ivMessage = ivMessage;
    this.rvContainer = rvContainer;
    this.rvTag = rvTag;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvMessageNum = tvMessageNum;
    this.tvMore = tvMore;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated tree is added to root; when it is false, root only
    // supplies layout params for the top-level view.
    return ViewDataBinding.<FragmentMainBinding>inflateInternal(inflater, R.layout.fragment_main, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent returns a detached tree whose top-level layout params are not resolved against
    // any parent.
    return ViewDataBinding.<FragmentMainBinding>inflateInternal(inflater, R.layout.fragment_main, null, false, component);
  }

  public static FragmentMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_main.
    return (FragmentMainBinding)bind(component, view, R.layout.fragment_main);
  }
}
