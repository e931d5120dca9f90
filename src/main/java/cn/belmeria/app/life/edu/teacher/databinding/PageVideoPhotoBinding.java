/*
 * Declares the two views of one photo or video page, a zoomable image and a play icon, and the
 * static factories for its binding. A binding can come from inflating page_video_photo or from
 * attaching to an existing root view. All factories resolve through the data-binding library. The
 * concrete subclass fills the final fields through the protected constructor.
 */
package cn.belmeria.app.life.edu.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.belmeria.app.life.edu.teacher.R;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * Views of page_video_photo, one page of a photo/video pager.
 */
public abstract class PageVideoPhotoBinding extends ViewDataBinding {
  /**
   * Play icon, slot 2 in the subclass's bindings array.
   */
  @NonNull
  public final ImageView ivPlay;

  /**
   * PhotoView, the zoomable image view from the PhotoView library, slot 1.
   */
  @NonNull
  public final PhotoView ivThumb;

  /**
   * Subclasses pass the observed-field count (0 in PageVideoPhotoBindingImpl) and the two views
   * already found.
   */
  protected PageVideoPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivPlay, PhotoView ivThumb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPlay = ivPlay;
    this.ivThumb = ivThumb;
  }

  @NonNull
  public static PageVideoPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PageVideoPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Adds the tree to root only when attachToRoot is true. Otherwise root only supplies layout
    // parameters.
    return ViewDataBinding.<PageVideoPhotoBinding>inflateInternal(inflater, R.layout.page_video_photo, root, attachToRoot, component);
  }

  @NonNull
  public static PageVideoPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PageVideoPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the page root gets no layout parameters from a container.
    return ViewDataBinding.<PageVideoPhotoBinding>inflateInternal(inflater, R.layout.page_video_photo, null, false, component);
  }

  @NonNull
  public static PageVideoPhotoBinding bind(@NonNull View view) {
    // Gets a binding for an already inflated page view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PageVideoPhotoBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated page_video_photo layout for this cast to hold.
    return (PageVideoPhotoBinding)bind(component, view, R.layout.page_video_photo);
  }
}
