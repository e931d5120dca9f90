/*
 * Gives the about screen typed access to its back button, version TextView and menu RecyclerView,
 * held as final fields that the constructor sets once. All the static inflate overloads reach
 * ViewDataBinding.inflateInternal with R.layout.activity_about, and bind reaches
 * ViewDataBinding.bind with the same layout id. The shorter overloads supply
 * DataBindingUtil.getDefaultComponent() as the component. ActivityAboutBindingImpl does the view
 * lookup and calls the constructor.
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
import androidx.recyclerview.widget.RecyclerView;

import cn.belmeria.android.base.widget.ScalableImageView;
import cn.belmeria.app.life.edu.teacher.R;

/**
 * Views of activity_about: back button, version line and the menu list.
 */
public abstract class ActivityAboutBinding extends ViewDataBinding {
  @NonNull
  public final ScalableImageView ivToolbarBack;

  @NonNull
  public final RecyclerView rvMenus;

  @NonNull
  public final TextView tvVersionName;

  /**
   * ActivityAboutBindingImpl calls this with 0 observable fields and the views in this parameter
   * order.
   */
  protected ActivityAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScalableImageView ivToolbarBack, RecyclerView rvMenus, TextView tvVersionName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivToolbarBack = ivToolbarBack;
    this.rvMenus = rvMenus;
    this.tvVersionName = tvVersionName;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing attachToRoot true adds the layout under root; false leaves it detached, with root
    // used only for layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, null, false, component);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View view) {
    // Wraps a view tree that is already inflated instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAboutBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated activity_about layout for this cast to hold.
    return (ActivityAboutBinding)bind(component, view, R.layout.activity_about);
  }
}
