/*
 * Holds the views of R.layout.item_rank, an image, a FlowLayout and three text views, each set
 * once in the constructor. inflate builds that layout through ViewDataBinding.inflateInternal, and
 * bind wraps a root already inflated from it. The overloads that lack a component argument pass
 * DataBindingUtil.getDefaultComponent().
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
import com.allavio.huzhu.base.view.FlowLayout;

public abstract class ItemRankBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final FlowLayout tags;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvTakeOrder;

  @NonNull
  public final TextView tvTitle;

  /**
   * The parameters follow field-name order, and ItemRankBindingImpl passes slots 1, 3, 4, 5, 2 to
   * match, so tags comes from slot 3.
   */
  protected ItemRankBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivImg, FlowLayout tags, TextView tvNum, TextView tvTakeOrder, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImg = ivImg;
    this.tags = tags;
    this.tvNum = tvNum;
    this.tvTakeOrder = tvTakeOrder;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the row is added to root; with false, only layout params are taken
    // from it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRankBinding>inflateInternal(inflater, R.layout.item_rank, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the row is returned detached, with no container layout
    // params.
    return ViewDataBinding.<ItemRankBinding>inflateInternal(inflater, R.layout.item_rank, null, false, component);
  }

  public static ItemRankBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRankBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an item_rank layout, because the lookup uses that id and the result
    // is cast to this type.
    return (ItemRankBinding)bind(component, view, R.layout.item_rank);
  }
}
