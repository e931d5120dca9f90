/*
 * Gives typed access to the views of the layout_error_view layout: a retry button, the error
 * container, a tips image and an error message text. FragmentCustomWebX5Binding holds one of these
 * for its included error view. It creates the instance through the layout's include table and
 * registers it as a child binding. The static inflate and bind methods also let the layout be
 * inflated or bound on its own, and they pass R.layout.layout_error_view to ViewDataBinding.
 */
package cn.belmeria.app.life.edu.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.belmeria.app.life.edu.teacher.R;

import com.zcs.autolayout.AutoLinearLayout;

public abstract class LayoutErrorViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnRetry;

  @NonNull
  public final AutoLinearLayout errorLayout;

  @NonNull
  public final ImageView ivTips;

  @NonNull
  public final TextView tvErrorMsg;

  /**
   * The views are stored once, in the order the concrete subclass passes them. When this binding
   * is included, FragmentCustomWebX5BindingImpl receives the resulting object in its slot 1.
   */
  protected LayoutErrorViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnRetry, AutoLinearLayout errorLayout, ImageView ivTips, TextView tvErrorMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRetry = btnRetry;
    this.errorLayout = errorLayout;
    this.ivTips = ivTips;
    this.tvErrorMsg = tvErrorMsg;
  }

  @NonNull
  public static LayoutErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The root only supplies layout params unless attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static LayoutErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every factory path names R.layout.layout_error_view, so the returned instance is the binding
    // for that layout.
    return ViewDataBinding.<LayoutErrorViewBinding>inflateInternal(inflater, R.layout.layout_error_view, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static LayoutErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the root is left unattached and gets no container layout params.
    return ViewDataBinding.<LayoutErrorViewBinding>inflateInternal(inflater, R.layout.layout_error_view, null, false, component);
  }

  @NonNull
  public static LayoutErrorViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static LayoutErrorViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of an inflated layout_error_view layout.
    return (LayoutErrorViewBinding)bind(component, view, R.layout.layout_error_view);
  }
}
