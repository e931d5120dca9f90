/*
 * Gives typed access to the single RecyclerView, rvGrid, in the fragment_video_photo layout. The
 * static inflate and bind methods pass that layout id to ViewDataBinding, which creates the
 * concrete subclass. The subclass then hands rvGrid to the protected constructor, and overloads
 * without a component use DataBindingUtil's default component.
 */
package cn.belmeria.app.life.edu.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.belmeria.app.life.edu.teacher.R;

public abstract class FragmentVideoPhotoBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvGrid;

  /**
   * _localFieldCount is zero for FragmentVideoPhotoBindingImpl, because this layout observes no
   * fields.
   */
  protected FragmentVideoPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvGrid) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvGrid = rvGrid;
  }

  @NonNull
  public static FragmentVideoPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The root only provides layout params unless attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentVideoPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All factory paths name R.layout.fragment_video_photo, so the returned binding always wraps
    // that layout.
    return ViewDataBinding.<FragmentVideoPhotoBinding>inflateInternal(inflater, R.layout.fragment_video_photo, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVideoPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentVideoPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the root is not attached and gets no container layout params.
    return ViewDataBinding.<FragmentVideoPhotoBinding>inflateInternal(inflater, R.layout.fragment_video_photo, null, false, component);
  }

  @NonNull
  public static FragmentVideoPhotoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentVideoPhotoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of an inflated fragment_video_photo layout.
    return (FragmentVideoPhotoBinding)bind(component, view, R.layout.fragment_video_photo);
  }
}
