/*
 * Declares the views of the second error-view layout and the static ways to get a binding for it.
 * A binding can be made by inflating a fresh tree or by attaching to an existing root view. Every
 * factory ends in the data-binding library with R.layout.layout_error_view_v2. A concrete subclass
 * such as LayoutErrorViewV2BindingImpl fills the final view fields through the protected
 * constructor.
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

/**
 * Views of layout_error_view_v2. The root itself is errorLayout, hidden until a page shows an error.
 */
public abstract class LayoutErrorViewV2Binding extends ViewDataBinding {
  /**
   * Retry button, taken from slot 3 of the subclass's bindings array.
   */
  @NonNull
  public final TextView btnRetry;

  @NonNull
  public final AutoLinearLayout errorLayout;

  /**
   * Tips image, slot 1; the message text below is slot 2.
   */
  @NonNull
  public final ImageView ivTips;

  @NonNull
  public final TextView tvErrorMsg;

  /**
   * Subclasses pass the number of observed fields (0 in LayoutErrorViewV2BindingImpl) and views
   * already found in the tree. The fields are final, so these references never change afterwards.
   */
  protected LayoutErrorViewV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnRetry, AutoLinearLayout errorLayout, ImageView ivTips, TextView tvErrorMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRetry = btnRetry;
    this.errorLayout = errorLayout;
    this.ivTips = ivTips;
    this.tvErrorMsg = tvErrorMsg;
  }

  @NonNull
  public static LayoutErrorViewV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered through DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutErrorViewV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the new tree is added to root. Otherwise root only supplies layout
    // parameters.
    return ViewDataBinding.<LayoutErrorViewV2Binding>inflateInternal(inflater, R.layout.layout_error_view_v2, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutErrorViewV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutErrorViewV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the tree is neither attached nor given layout parameters from a
    // container.
    return ViewDataBinding.<LayoutErrorViewV2Binding>inflateInternal(inflater, R.layout.layout_error_view_v2, null, false, component);
  }

  @NonNull
  public static LayoutErrorViewV2Binding bind(@NonNull View view) {
    // Gets a binding for a view that is already inflated, for example one from an include.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutErrorViewV2Binding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated layout_error_view_v2 layout for this cast to hold.
    return (LayoutErrorViewV2Binding)bind(component, view, R.layout.layout_error_view_v2);
  }
}
