/*
 * Gives typed access to the views of the fragment_push layout: three EditTexts for content, price
 * and title, a TextView held as edtTaskType, two RecyclerViews, a commit TextView and a plain View
 * held as vvv. The inflate methods create the tree from that layout, and the bind methods wrap one
 * that is already inflated. Both go through ViewDataBinding helpers that build the concrete
 * subclass, which fills the final fields through the protected constructor. Overloads without a
 * component argument forward DataBindingUtil.getDefaultComponent().
 */
package com.allavio.huzhu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.allavio.huzhu.R;

public abstract class FragmentPushBinding extends ViewDataBinding {
  @NonNull
  public final EditText edtContent;

  @NonNull
  public final EditText edtPrice;

  /**
   * Typed as TextView, not EditText, so only TextView methods are available without a cast.
   */
  @NonNull
  public final TextView edtTaskType;

  @NonNull
  public final EditText edtTitle;

  @NonNull
  public final RecyclerView rvImg;

  @NonNull
  public final RecyclerView rvTaskType;

  @NonNull
  public final TextView tvCommit;

  /**
   * Held as a plain View, so only View-level methods apply.
   */
  @NonNull
  public final View vvv;

  /**
   * Parameters are in the alphabetical order of the field names, and the subclass chooses the slot
   * to pass for each one.
   */
  protected FragmentPushBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText edtContent, EditText edtPrice, TextView edtTaskType, EditText edtTitle,
      RecyclerView rvImg, RecyclerView rvTaskType, TextView tvCommit, View vvv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtContent = edtContent;
    this.edtPrice = edtPrice;
    this.edtTaskType = edtTaskType;
    this.edtTitle = edtTitle;
    this.rvImg = rvImg;
    this.rvTaskType = rvTaskType;
    this.tvCommit = tvCommit;
    this.vvv = vvv;
  }

  @NonNull
  public static FragmentPushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the tree is added to root; when it is false, root only supplies
    // layout params.
    return ViewDataBinding.<FragmentPushBinding>inflateInternal(inflater, R.layout.fragment_push, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPushBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent returns a detached tree, and its top-level layout params are left unresolved.
    return ViewDataBinding.<FragmentPushBinding>inflateInternal(inflater, R.layout.fragment_push, null, false, component);
  }

  public static FragmentPushBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPushBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_push.
    return (FragmentPushBinding)bind(component, view, R.layout.fragment_push);
  }
}
