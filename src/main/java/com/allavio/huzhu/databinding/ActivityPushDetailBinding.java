/*
 * Holds typed references to fourteen views of activity_push_detail, together with static factories
 * that inflate the layout or bind to an existing tree. The views include three EditTexts, two
 * RecyclerViews, a LinearLayoutCompat, an image view and six text views. Every factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.activity_push_detail. The
 * concrete subclass fills the fields once through the protected constructor. Overloads lacking a
 * component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.allavio.huzhu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.allavio.huzhu.R;

public abstract class ActivityPushDetailBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final EditText edtContent;

  @NonNull
  public final EditText edtPrice;

  /**
   * Declared as TextView, not EditText, unlike edtContent, edtPrice and edtTitle, so EditText-only
   * methods need a cast.
   */
  @NonNull
  public final TextView edtTaskType;

  @NonNull
  public final EditText edtTitle;

  @NonNull
  public final AppCompatImageView ivMessage;

  @NonNull
  public final LinearLayoutCompat llPushImg;

  @NonNull
  public final RecyclerView rvImg;

  @NonNull
  public final RecyclerView rvTaskType;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final AppCompatTextView tvMain;

  @NonNull
  public final AppCompatTextView tvMessageNum;

  @NonNull
  public final TextView tvPushImg;

  /**
   * Assigns each parameter to its same-named final field. A caller passing views positionally must
   * keep this order, since neighbours such as edtContent and edtPrice share a type and a swap
   * would still compile.
   */
  protected ActivityPushDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clTitle, EditText edtContent, EditText edtPrice, TextView edtTaskType,
      EditText edtTitle, AppCompatImageView ivMessage, LinearLayoutCompat llPushImg,
      RecyclerView rvImg, RecyclerView rvTaskType, TextView tvBack, TextView tvCommit,
      AppCompatTextView tvMain, AppCompatTextView tvMessageNum, TextView tvPushImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clTitle = clTitle;
    this.edtContent = edtContent;
    this.edtPrice = edtPrice;
    this.edtTaskType = edtTaskType;
    this.edtTitle = edtTitle;
    this.ivMessage = ivMessage;
    this.llPushImg = llPushImg;
    this.rvImg = rvImg;
    this.rvTaskType = rvTaskType;
    this.tvBack = tvBack;
    this.tvCommit = tvCommit;
    this.tvMain = tvMain;
    this.tvMessageNum = tvMessageNum;
    this.tvPushImg = tvPushImg;
  }

  @NonNull
  public static ActivityPushDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; attachToRoot true adds the inflated tree to root,
    // while false uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPushDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPushDetailBinding>inflateInternal(inflater, R.layout.activity_push_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPushDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPushDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the returned root is detached and must be added by the caller.
    return ViewDataBinding.<ActivityPushDetailBinding>inflateInternal(inflater, R.layout.activity_push_detail, null, false, component);
  }

  public static ActivityPushDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPushDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts whatever binding ViewDataBinding.bind returns for view, so view is expected to be an
    // activity_push_detail root.
    return (ActivityPushDetailBinding)bind(component, view, R.layout.activity_push_detail);
  }
}
