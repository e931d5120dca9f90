/*
 * Abstract binding for activity_photo_wall that holds the included toolbar's own binding and the
 * mainContent FrameLayout. The constructor registers the toolbar binding as contained, which ties
 * it to this binding as its container. The inflate and bind overloads create or attach instances
 * for R.layout.activity_photo_wall, and the component-less forms supply
 * DataBindingUtil.getDefaultComponent().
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
 * Views of activity_photo_wall: the included toolbar above the fragment container mainContent.
 */
public abstract class ActivityPhotoWallBinding extends ViewDataBinding {
  /**
   * This field holds a binding, not a view. The toolbar's views are reached through its fields,
   * and its root through getRoot().
   */
  @NonNull
  public final ToolbarCustomNormalBinding customToolbar;

  @NonNull
  public final FrameLayout mainContent;

  protected ActivityPhotoWallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolbarCustomNormalBinding customToolbar, FrameLayout mainContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customToolbar = customToolbar;
    // Must follow the assignment above, since it registers the value just stored in customToolbar.
    setContainedBinding(this.customToolbar);
    this.mainContent = mainContent;
  }

  @NonNull
  public static ActivityPhotoWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params even when attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPhotoWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPhotoWallBinding>inflateInternal(inflater, R.layout.activity_photo_wall, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPhotoWallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPhotoWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a root with no parent, which the caller must attach.
    return ViewDataBinding.<ActivityPhotoWallBinding>inflateInternal(inflater, R.layout.activity_photo_wall, null, false, component);
  }

  @NonNull
  public static ActivityPhotoWallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPhotoWallBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated activity_photo_wall layout for this cast to hold.
    return (ActivityPhotoWallBinding)bind(component, view, R.layout.activity_photo_wall);
  }
}
