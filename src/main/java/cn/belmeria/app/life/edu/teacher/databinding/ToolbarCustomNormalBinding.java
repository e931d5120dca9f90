/*
 * Declares the back button and title views of the title bar layout toolbar_custom_normal, and the
 * static factories for a binding. A binding can come from inflating the layout or from attaching
 * to an existing root view. Each factory resolves through the data-binding library with
 * R.layout.toolbar_custom_normal. A concrete subclass fills the two final fields through the
 * protected constructor.
 */
package cn.belmeria.app.life.edu.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.belmeria.android.base.widget.ScalableImageView;
import cn.belmeria.app.life.edu.teacher.R;

/**
 * Views of the shared title bar toolbar_custom_normal, included by several screens as customToolbar.
 */
public abstract class ToolbarCustomNormalBinding extends ViewDataBinding {
  /**
   * Back button, slot 1 in the subclass's bindings array.
   */
  @NonNull
  public final ScalableImageView ivToolbarBack;

  /**
   * Title text, slot 2.
   */
  @NonNull
  public final TextView tvToolbarTitle;

  /**
   * Subclasses pass the observed-field count (0 in ToolbarCustomNormalBindingImpl) and the two
   * views already found.
   */
  protected ToolbarCustomNormalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScalableImageView ivToolbarBack, TextView tvToolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivToolbarBack = ivToolbarBack;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @NonNull
  public static ToolbarCustomNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToolbarCustomNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches to root only when attachToRoot is true. Otherwise root just supplies layout
    // parameters.
    return ViewDataBinding.<ToolbarCustomNormalBinding>inflateInternal(inflater, R.layout.toolbar_custom_normal, root, attachToRoot, component);
  }

  @NonNull
  public static ToolbarCustomNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToolbarCustomNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the bar is detached and has no container layout parameters.
    return ViewDataBinding.<ToolbarCustomNormalBinding>inflateInternal(inflater, R.layout.toolbar_custom_normal, null, false, component);
  }

  @NonNull
  public static ToolbarCustomNormalBinding bind(@NonNull View view) {
    // Gets a binding for a title bar view that is already inflated, for example one from an
    // include.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToolbarCustomNormalBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated toolbar_custom_normal layout for this cast to hold.
    return (ToolbarCustomNormalBinding)bind(component, view, R.layout.toolbar_custom_normal);
  }
}
