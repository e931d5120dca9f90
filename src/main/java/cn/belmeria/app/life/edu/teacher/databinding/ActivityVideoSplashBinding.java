/*
 * Holds the one view of activity_video_splash, a ScaleVideoView, and supplies static factories for
 * the binding. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.activity_video_splash, and each overload lacking a component argument passes
 * DataBindingUtil.getDefaultComponent() to the deprecated overload that takes one; bind wraps a
 * view tree that is already inflated.
 */
package cn.belmeria.app.life.edu.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.belmeria.android.base.widget.ScaleVideoView;
import cn.belmeria.app.life.edu.teacher.R;

/**
 * Views of activity_video_splash: the full-screen splash video.
 */
public abstract class ActivityVideoSplashBinding extends ViewDataBinding {
  @NonNull
  public final ScaleVideoView bgLoopVideo;

  /**
   * A subclass finds the view and passes it in; this constructor only stores it.
   */
  protected ActivityVideoSplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScaleVideoView bgLoopVideo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLoopVideo = bgLoopVideo;
  }

  @NonNull
  public static ActivityVideoSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new tree is added to root; with false, root only supplies its
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVideoSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVideoSplashBinding>inflateInternal(inflater, R.layout.activity_video_splash, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVideoSplashBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the tree is neither attached nor given layout parameters from a
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVideoSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityVideoSplashBinding>inflateInternal(inflater, R.layout.activity_video_splash, null, false, component);
  }

  @NonNull
  public static ActivityVideoSplashBinding bind(@NonNull View view) {
    // Uses the default component, as the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVideoSplashBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated activity_video_splash layout for this cast to hold.
    return (ActivityVideoSplashBinding)bind(component, view, R.layout.activity_video_splash);
  }
}
