/*
 * Holds non-null handles to the activity_browser layout's SX5WebView, its AutoLinearLayout and the
 * binding of an included error layout, plus static factories that inflate or bind it. The
 * constructor registers the error binding as a contained binding. The overloads without a
 * component pass DataBindingUtil's default component to the deprecated forms, which do the
 * inflating or binding.
 */
package cn.belmeria.app.life.edu.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.belmeria.android.base.widget.SX5WebView;
import cn.belmeria.app.life.edu.teacher.R;

import com.zcs.autolayout.AutoLinearLayout;

public abstract class ActivityBrowserBinding extends ViewDataBinding {
  /**
   * This is a binding, not a view: the included error layout's views are reached through its own
   * fields.
   */
  @NonNull
  public final LayoutErrorViewBinding includeErrorLayout;

  @NonNull
  public final AutoLinearLayout loadingLayout;

  @NonNull
  public final SX5WebView webView;

  protected ActivityBrowserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutErrorViewBinding includeErrorLayout, AutoLinearLayout loadingLayout,
      SX5WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeErrorLayout = includeErrorLayout;
    // Makes this binding the error layout binding's container, so its rebind requests pass up
    // here.
    setContainedBinding(this.includeErrorLayout);
    this.loadingLayout = loadingLayout;
    this.webView = webView;
  }

  @NonNull
  public static ActivityBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_browser and returns its binding; with attachToRoot true
    // the view is also added to root.
    return ViewDataBinding.<ActivityBrowserBinding>inflateInternal(inflater, R.layout.activity_browser, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityBrowserBinding>inflateInternal(inflater, R.layout.activity_browser, null, false, component);
  }

  public static ActivityBrowserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBrowserBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires the view's binding to be of this type.
    return (ActivityBrowserBinding)bind(component, view, R.layout.activity_browser);
  }
}
