/*
 * Exposes the photo pager and its position label from the gallery layout. The binding is created
 * either by inflating the layout or by wrapping an existing root. The inflate and bind overloads
 * without a component forward DataBindingUtil's default component to their deprecated twins, which
 * call ViewDataBinding.inflateInternal or bind.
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
import androidx.viewpager2.widget.ViewPager2;

import cn.belmeria.app.life.edu.teacher.R;

/**
 * Views of activity_gallery: the photo pager and its position label.
 */
public abstract class ActivityGalleryBinding extends ViewDataBinding {
  /**
   * Label showing the current position.
   */
  @NonNull
  public final TextView tvPosition;

  /**
   * Pager that moves through the photos.
   */
  @NonNull
  public final ViewPager2 vpPhotoView;

  protected ActivityGalleryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvPosition, ViewPager2 vpPhotoView) {
    // _localFieldCount is the number of fields the implementing class observes.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvPosition = tvPosition;
    this.vpPhotoView = vpPhotoView;
  }

  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the layout to root; false uses root only for layout parameters.
    return ViewDataBinding.<ActivityGalleryBinding>inflateInternal(inflater, R.layout.activity_gallery, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the view is not attached and gets no layout parameters from a container.
    return ViewDataBinding.<ActivityGalleryBinding>inflateInternal(inflater, R.layout.activity_gallery, null, false, component);
  }

  @NonNull
  public static ActivityGalleryBinding bind(@NonNull View view) {
    // Uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGalleryBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated activity_gallery layout for this cast to hold.
    return (ActivityGalleryBinding)bind(component, view, R.layout.activity_gallery);
  }
}
