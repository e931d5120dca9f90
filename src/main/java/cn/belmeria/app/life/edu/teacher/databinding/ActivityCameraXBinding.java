/*
 * Holds non-null handles to the views of the activity_camera_x layout (a CameraX PreviewView,
 * ImageViews, ScalableImageViews, TextViews and plain Views) plus static factories that inflate or
 * bind it. The layout has no included binding, so the constructor only assigns fields. The
 * overloads without a component fill in DataBindingUtil's default component and forward to the
 * deprecated forms that do the work.
 */
package cn.belmeria.app.life.edu.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.belmeria.android.base.widget.ScalableImageView;
import cn.belmeria.app.life.edu.teacher.R;

public abstract class ActivityCameraXBinding extends ViewDataBinding {
  @NonNull
  public final View bgControl;

  @NonNull
  public final View btnOutSide;

  @NonNull
  public final ScalableImageView btnSwitch;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final ImageView picPreview;

  @NonNull
  public final ScalableImageView stopVideo;

  /**
   * Typed as androidx.camera.view.PreviewView, so its preview methods are available without a
   * cast.
   */
  @NonNull
  public final PreviewView surfacePreview;

  @NonNull
  public final ScalableImageView takePhoto;

  @NonNull
  public final ScalableImageView takeVideo;

  @NonNull
  public final TextView tvModePhoto;

  @NonNull
  public final TextView tvModeRecorder;

  @NonNull
  public final TextView tvTimer;

  /**
   * Twelve views are passed in one fixed parameter order; a subclass must supply them in that
   * order, as several share a type and a swap would still compile.
   */
  protected ActivityCameraXBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bgControl, View btnOutSide, ScalableImageView btnSwitch, ImageView ivThumb,
      ImageView picPreview, ScalableImageView stopVideo, PreviewView surfacePreview,
      ScalableImageView takePhoto, ScalableImageView takeVideo, TextView tvModePhoto,
      TextView tvModeRecorder, TextView tvTimer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgControl = bgControl;
    this.btnOutSide = btnOutSide;
    this.btnSwitch = btnSwitch;
    this.ivThumb = ivThumb;
    this.picPreview = picPreview;
    this.stopVideo = stopVideo;
    this.surfacePreview = surfacePreview;
    this.takePhoto = takePhoto;
    this.takeVideo = takeVideo;
    this.tvModePhoto = tvModePhoto;
    this.tvModeRecorder = tvModeRecorder;
    this.tvTimer = tvTimer;
  }

  @NonNull
  public static ActivityCameraXBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCameraXBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false and a non-null root, the root only supplies layout parameters.
    return ViewDataBinding.<ActivityCameraXBinding>inflateInternal(inflater, R.layout.activity_camera_x, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCameraXBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCameraXBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent, so the root view stays detached.
    return ViewDataBinding.<ActivityCameraXBinding>inflateInternal(inflater, R.layout.activity_camera_x, null, false, component);
  }

  public static ActivityCameraXBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCameraXBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds the binding for an existing activity_camera_x root and casts it; a binding of another
    // type fails the cast.
    return (ActivityCameraXBinding)bind(component, view, R.layout.activity_camera_x);
  }
}
