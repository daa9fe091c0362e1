/*
 * Holds typed references to the main layout's fragment container and three entries, each made of a
 * LinearLayoutCompat holder, an AppCompatImageView and an AppCompatTextView, suffixed Main, Mine
 * and Push. It also provides static factories that inflate activity_main or bind an existing view.
 * The non-deprecated factories add DataBindingUtil.getDefaultComponent() and defer to the
 * deprecated ones. Those call inflateInternal or the base bind. A concrete subclass supplies all
 * ten views through the protected constructor.
 */
package com.allavio.huzhu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allavio.huzhu.R;

public abstract class ActivityMainBinding extends ViewDataBinding {
  /**
   * A FrameLayout the binding leaves empty. Anything shown in it is added by other code.
   */
  @NonNull
  public final FrameLayout fragmentContainerViewTag;

  @NonNull
  public final AppCompatImageView ivMain;

  @NonNull
  public final AppCompatImageView ivMine;

  @NonNull
  public final AppCompatImageView ivPush;

  /**
   * llMain, llMine and llPush hold the entries. The binding attaches no click handling to them.
   */
  @NonNull
  public final LinearLayoutCompat llMain;

  @NonNull
  public final LinearLayoutCompat llMine;

  @NonNull
  public final LinearLayoutCompat llPush;

  @NonNull
  public final AppCompatTextView tvMain;

  @NonNull
  public final AppCompatTextView tvMine;

  @NonNull
  public final AppCompatTextView tvPush;

  /**
   * The ten views come in field order: the container, then the three images, the three holders and
   * the three texts.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fragmentContainerViewTag, AppCompatImageView ivMain, AppCompatImageView ivMine,
      AppCompatImageView ivPush, LinearLayoutCompat llMain, LinearLayoutCompat llMine,
      LinearLayoutCompat llPush, AppCompatTextView tvMain, AppCompatTextView tvMine,
      AppCompatTextView tvPush) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainerViewTag = fragmentContainerViewTag;
    this.ivMain = ivMain;
    this.ivMine = ivMine;
    this.ivPush = ivPush;
    this.llMain = llMain;
    this.llMine = llMine;
    this.llPush = llPush;
    this.tvMain = tvMain;
    this.tvMine = tvMine;
    this.tvPush = tvPush;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the tree is added to root. When false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument fixes the return type, and the layout resource names the XML inflated.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment, so the caller must place the root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent leaves the root's layout parameters unresolved until it is added to a
    // container.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    // The default component is the one last set with DataBindingUtil.setDefaultComponent, and may
    // be null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base bind which binding to create for the view. The cast then
    // narrows it to ActivityMainBinding.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
