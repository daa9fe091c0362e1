/*
 * Gives typed access to the thirty views of the fragment_mine layout: seven ConstraintLayout
 * sections, two image views, two AppCompatTextViews and a set of plain TextViews that show counts,
 * names and actions. The inflate methods create the tree from that layout, and the bind methods
 * wrap one that already exists. All of them end in ViewDataBinding helpers that build the concrete
 * subclass, which fills the final fields through the protected constructor. Overloads without a
 * component argument forward DataBindingUtil.getDefaultComponent(). The fields are final and
 * assigned once, so a different view needs a new binding.
 */
package com.allavio.huzhu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allavio.huzhu.R;

public abstract class FragmentMineBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clBack;

  @NonNull
  public final ConstraintLayout clInvite;

  @NonNull
  public final ConstraintLayout clOrder;

  @NonNull
  public final ConstraintLayout clPush;

  @NonNull
  public final ConstraintLayout clShenhe;

  @NonNull
  public final ConstraintLayout clYaoqingshenhe;

  @NonNull
  public final ConstraintLayout clYue;

  /**
   * A plain ImageView, unlike ivMessage, which is an AppCompatImageView. A cast to this field's
   * type must match the layout's view class.
   */
  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final AppCompatImageView ivMessage;

  /**
   * A TextView whose field name is only the prefix.
   */
  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvBackNum;

  @NonNull
  public final TextView tvCaozuo;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvGood;

  @NonNull
  public final TextView tvGoodEdit;

  @NonNull
  public final TextView tvInviteNum;

  @NonNull
  public final TextView tvJinbi;

  @NonNull
  public final TextView tvKefuPhone;

  /**
   * tvMain and tvMessageNum are AppCompatTextViews. Every other text field here is a plain
   * TextView.
   */
  @NonNull
  public final AppCompatTextView tvMain;

  @NonNull
  public final AppCompatTextView tvMessageNum;

  @NonNull
  public final TextView tvMoneyNum;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOrderNum;

  @NonNull
  public final TextView tvPay;

  @NonNull
  public final TextView tvPushNum;

  @NonNull
  public final TextView tvQuit;

  @NonNull
  public final TextView tvShenheNum;

  @NonNull
  public final TextView tvShoyi;

  @NonNull
  public final TextView tvShoyi1;

  @NonNull
  public final TextView tvVipLevel;

  /**
   * Thirty view parameters in the alphabetical order of the field names, from clBack to
   * tvVipLevel. The subclass picks the right mapped slot for each one, so adding or renaming a
   * view changes this order.
   */
  protected FragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clBack, ConstraintLayout clInvite, ConstraintLayout clOrder,
      ConstraintLayout clPush, ConstraintLayout clShenhe, ConstraintLayout clYaoqingshenhe,
      ConstraintLayout clYue, ImageView ivHead, AppCompatImageView ivMessage, TextView tv,
      TextView tvBackNum, TextView tvCaozuo, TextView tvClear, TextView tvGood,
      TextView tvGoodEdit, TextView tvInviteNum, TextView tvJinbi, TextView tvKefuPhone,
      AppCompatTextView tvMain, AppCompatTextView tvMessageNum, TextView tvMoneyNum,
      TextView tvName, TextView tvOrderNum, TextView tvPay, TextView tvPushNum, TextView tvQuit,
      TextView tvShenheNum, TextView tvShoyi, TextView tvShoyi1, TextView tvVipLevel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clBack = clBack;
    this.clInvite = clInvite;
    this.clOrder = clOrder;
    this.clPush = clPush;
    this.clShenhe = clShenhe;
    this.clYaoqingshenhe = clYaoqingshenhe;
    this.clYue = clYue;
    this.ivHead = ivHead;
    this.ivMessage = ivMessage;
    this.tv = tv;
    this.tvBackNum = tvBackNum;
    this.tvCaozuo = tvCaozuo;
    this.tvClear = tvClear;
    this.tvGood = tvGood;
    this.tvGoodEdit = tvGoodEdit;
    this.tvInviteNum = tvInviteNum;
    this.tvJinbi = tvJinbi;
    this.tvKefuPhone = tvKefuPhone;
    this.tvMain = tvMain;
    this.tvMessageNum = tvMessageNum;
    this.tvMoneyNum = tvMoneyNum;
    this.tvName = tvName;
    this.tvOrderNum = tvOrderNum;
    this.tvPay = tvPay;
    this.tvPushNum = tvPushNum;
    this.tvQuit = tvQuit;
    this.tvShenheNum = tvShenheNum;
    this.tvShoyi = tvShoyi;
    this.tvShoyi1 = tvShoyi1;
    this.tvVipLevel = tvVipLevel;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the tree is added to root; when it is false, root only supplies
    // layout params for the top-level view.
    return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent returns a detached tree, and its top-level layout params are not resolved
    // against any parent.
    return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, null, false, component);
  }

  public static FragmentMineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMineBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view inflated from fragment_mine.
    return (FragmentMineBinding)bind(component, view, R.layout.fragment_mine);
  }
}
