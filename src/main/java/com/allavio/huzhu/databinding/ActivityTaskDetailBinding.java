/*
 * Holds typed references to the fourteen views of the task detail screen that have ids: a Banner,
 * a FlowLayout for tags, a bottom LinearLayoutCompat and eleven text views. It also provides the
 * static ways to inflate or bind R.layout.activity_task_detail. The concrete subclass looks up
 * each view and passes them in the fixed parameter order of the protected constructor. Each
 * inflate or bind overload without a component forwards to a deprecated twin with the default
 * component, which then calls into ViewDataBinding.
 */
package com.allavio.huzhu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allavio.huzhu.R;
import com.allavio.huzhu.base.view.FlowLayout;
import com.youth.banner.Banner;

public abstract class ActivityTaskDetailBinding extends ViewDataBinding {
  /**
   * Resolved from the banner id in the layout.
   */
  @NonNull
  public final Banner banner;

  /**
   * The custom FlowLayout with the fl_tags id.
   */
  @NonNull
  public final FlowLayout flTags;

  /**
   * The LinearLayoutCompat with the ll_bottom id, which in the layout contains tv_cancel and
   * tv_ok.
   */
  @NonNull
  public final LinearLayoutCompat llBottom;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvNum1;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvPhoneJiedan;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters arrive in this fixed order and are assigned one to one.
   * ActivityTaskDetailBindingImpl must pass its casts in exactly this sequence, so swapping two
   * TextView arguments would compile but wire the wrong view to a field.
   */
  protected ActivityTaskDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner banner, FlowLayout flTags, LinearLayoutCompat llBottom, TextView tvBack,
      TextView tvCancel, TextView tvCommit, TextView tvContent, TextView tvNum, TextView tvNum1,
      TextView tvOk, TextView tvPhone, TextView tvPhoneJiedan, TextView tvTime, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.flTags = flTags;
    this.llBottom = llBottom;
    this.tvBack = tvBack;
    this.tvCancel = tvCancel;
    this.tvCommit = tvCommit;
    this.tvContent = tvContent;
    this.tvNum = tvNum;
    this.tvNum1 = tvNum1;
    this.tvOk = tvOk;
    this.tvPhone = tvPhone;
    this.tvPhoneJiedan = tvPhoneJiedan;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityTaskDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component, which may be null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTaskDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates under root. With attachToRoot false, root only supplies layout parameters.
    return ViewDataBinding.<ActivityTaskDetailBinding>inflateInternal(inflater, R.layout.activity_task_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTaskDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTaskDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, leaving the caller to place the root view.
    return ViewDataBinding.<ActivityTaskDetailBinding>inflateInternal(inflater, R.layout.activity_task_detail, null, false, component);
  }

  public static ActivityTaskDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTaskDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view hierarchy already inflated from R.layout.activity_task_detail. The cast holds
    // only for that layout.
    return (ActivityTaskDetailBinding)bind(component, view, R.layout.activity_task_detail);
  }
}
