/*
 * Holds typed references to the web screen's back text, title text and WebView, and provides the
 * static ways to create them. Every inflate and bind overload ends in ViewDataBinding with
 * R.layout.activity_web_view, and the ones without a component argument use DataBindingUtil's
 * default. The protected constructor only stores the three views supplied by the concrete
 * subclass.
 */
package com.allavio.huzhu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allavio.huzhu.R;

public abstract class ActivityWebViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvBack;

  @NonNull
  public final AppCompatTextView tvMain;

  @NonNull
  public final WebView webView;

  /**
   * _localFieldCount is the number of observable fields to track, and ActivityWebViewBindingImpl
   * passes 0.
   */
  protected ActivityWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvBack, AppCompatTextView tvMain, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvBack = tvBack;
    this.tvMain = tvMain;
    this.webView = webView;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component, which is null unless one was installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the view
    // itself.
    return ViewDataBinding.<ActivityWebViewBinding>inflateInternal(inflater, R.layout.activity_web_view, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with a null parent, so the root's layout_ attributes resolve once the
    // caller adds it.
    return ViewDataBinding.<ActivityWebViewBinding>inflateInternal(inflater, R.layout.activity_web_view, null, false, component);
  }

  public static ActivityWebViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWebViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to a view already inflated from R.layout.activity_web_view instead of inflating a
    // new one.
    return (ActivityWebViewBinding)bind(component, view, R.layout.activity_web_view);
  }
}
