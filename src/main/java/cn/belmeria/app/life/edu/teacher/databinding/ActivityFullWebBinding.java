/*
 * Gives typed access to the single content container of a full-screen web layout. Its static
 * inflate overloads create the layout through ViewDataBinding.inflateInternal, and bind wraps an
 * existing root view. The overloads without a component pass DataBindingUtil's default component
 * to the deprecated versions.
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
 * Views of activity_full_web: only the fragment container mainContent.
 */
public abstract class ActivityFullWebBinding extends ViewDataBinding {
  /**
   * Container for the page content, and the only view this layout exposes.
   */
  @NonNull
  public final FrameLayout mainContent;

  protected ActivityFullWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout mainContent) {
    // _localFieldCount comes from the implementing class and is the number of fields it observes.
    super(_bindingComponent, _root, _localFieldCount);
    this.mainContent = mainContent;
  }

  @NonNull
  public static ActivityFullWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFullWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the layout is added to root or root only lends layout
    // parameters.
    return ViewDataBinding.<ActivityFullWebBinding>inflateInternal(inflater, R.layout.activity_full_web, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFullWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFullWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Creates the layout without a parent and leaves it unattached.
    return ViewDataBinding.<ActivityFullWebBinding>inflateInternal(inflater, R.layout.activity_full_web, null, false, component);
  }

  @NonNull
  public static ActivityFullWebBinding bind(@NonNull View view) {
    // Uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFullWebBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated activity_full_web layout for this cast to hold.
    return (ActivityFullWebBinding)bind(component, view, R.layout.activity_full_web);
  }
}
