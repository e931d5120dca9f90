/*
 * Holds the views of a web page screen with a toolbar: the included toolbar's own binding and a
 * container for page content. The static inflate and bind overloads either create the layout or
 * wrap an existing view. The overloads without a component forward DataBindingUtil's default
 * component to the deprecated variants, which do the work.
 */
package cn.belmeria.app.life.edu.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.belmeria.app.life.edu.teacher.R;

/**
 * Views of activity_full_title_web: the included toolbar above the fragment container mainContent.
 */
public abstract class ActivityFullTitleWebBinding extends ViewDataBinding {
  /**
   * This is the binding of the included toolbar layout, not a plain view, so the toolbar's views
   * are reached through it.
   */
  @NonNull
  public final ToolbarCustomNormalBinding customToolbar;

  /**
   * Container that receives the page content.
   */
  @NonNull
  public final FrameLayout mainContent;

  protected ActivityFullTitleWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolbarCustomNormalBinding customToolbar, FrameLayout mainContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customToolbar = customToolbar;
    // Registers the toolbar binding as a child of this one, which lets this binding drive the
    // child's binding passes.
    setContainedBinding(this.customToolbar);
    this.mainContent = mainContent;
  }

  @NonNull
  public static ActivityFullTitleWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFullTitleWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the layout to root; false uses root only for layout parameters.
    return ViewDataBinding.<ActivityFullTitleWebBinding>inflateInternal(inflater, R.layout.activity_full_title_web, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFullTitleWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFullTitleWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and leaves the view unattached.
    return ViewDataBinding.<ActivityFullTitleWebBinding>inflateInternal(inflater, R.layout.activity_full_title_web, null, false, component);
  }

  @NonNull
  public static ActivityFullTitleWebBinding bind(@NonNull View view) {
    // Delegates using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFullTitleWebBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated activity_full_title_web layout for this cast to hold.
    return (ActivityFullTitleWebBinding)bind(component, view, R.layout.activity_full_title_web);
  }
}
