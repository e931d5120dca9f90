/*
 * Abstract binding for activity_start_class that exposes fifteen views as final fields: two
 * background views, seven ScalableTextView controls, two ConstraintLayout Groups, the mainContent
 * FrameLayout, a RecyclerView, a ViewPager2 and the scale TextView. The constructor stores each
 * view passed by a subclass. The inflate and bind overloads create or attach an instance for
 * R.layout.activity_start_class, and the component-less forms supply
 * DataBindingUtil.getDefaultComponent().
 */
package cn.belmeria.app.life.edu.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import cn.belmeria.android.base.widget.ScalableTextView;
import cn.belmeria.app.life.edu.teacher.R;

/**
 * Views of activity_start_class: the web fragment container, the photo wall grid (groupRV) and the
 * full-screen photo viewer with its controls (groupVP).
 */
public abstract class ActivityStartClassBinding extends ViewDataBinding {
  @NonNull
  public final View bgPhotos;

  @NonNull
  public final View bgPhotosVp;

  /**
   * Each ScalableTextView control comes from the project's base widget package, not from the
   * platform.
   */
  @NonNull
  public final ScalableTextView btnBack;

  @NonNull
  public final ScalableTextView btnPhotoNext;

  @NonNull
  public final ScalableTextView btnPhotoPrev;

  @NonNull
  public final ScalableTextView btnRotationL;

  @NonNull
  public final ScalableTextView btnRotationR;

  @NonNull
  public final ScalableTextView btnZoomBig;

  @NonNull
  public final ScalableTextView btnZoomOut;

  /**
   * A ConstraintLayout Group holds no views itself. Setting its visibility applies to each view it
   * references.
   */
  @NonNull
  public final Group groupRV;

  @NonNull
  public final Group groupVP;

  @NonNull
  public final FrameLayout mainContent;

  @NonNull
  public final RecyclerView rvPhotos;

  /**
   * tvScalePercent is a plain TextView, unlike the ScalableTextView controls.
   */
  @NonNull
  public final TextView tvScalePercent;

  /**
   * vpPhotos is a ViewPager2 whose adapter and page callbacks are set by its users, not here.
   */
  @NonNull
  public final ViewPager2 vpPhotos;

  /**
   * Parameters follow field-name order, so a subclass must pass each slot to its matching name
   * rather than in layout order.
   */
  protected ActivityStartClassBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bgPhotos, View bgPhotosVp, ScalableTextView btnBack, ScalableTextView btnPhotoNext,
      ScalableTextView btnPhotoPrev, ScalableTextView btnRotationL, ScalableTextView btnRotationR,
      ScalableTextView btnZoomBig, ScalableTextView btnZoomOut, Group groupRV, Group groupVP,
      FrameLayout mainContent, RecyclerView rvPhotos, TextView tvScalePercent, ViewPager2 vpPhotos) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgPhotos = bgPhotos;
    this.bgPhotosVp = bgPhotosVp;
    this.btnBack = btnBack;
    this.btnPhotoNext = btnPhotoNext;
    this.btnPhotoPrev = btnPhotoPrev;
    this.btnRotationL = btnRotationL;
    this.btnRotationR = btnRotationR;
    this.btnZoomBig = btnZoomBig;
    this.btnZoomOut = btnZoomOut;
    this.groupRV = groupRV;
    this.groupVP = groupVP;
    this.mainContent = mainContent;
    this.rvPhotos = rvPhotos;
    this.tvScalePercent = tvScalePercent;
    this.vpPhotos = vpPhotos;
  }

  @NonNull
  public static ActivityStartClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root provides layout params, and attachToRoot decides whether the view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityStartClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityStartClassBinding>inflateInternal(inflater, R.layout.activity_start_class, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityStartClassBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null root and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityStartClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is supplied, so the returned root is detached.
    return ViewDataBinding.<ActivityStartClassBinding>inflateInternal(inflater, R.layout.activity_start_class, null, false, component);
  }

  @NonNull
  public static ActivityStartClassBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityStartClassBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated activity_start_class layout for this cast to hold.
    return (ActivityStartClassBinding)bind(component, view, R.layout.activity_start_class);
  }
}
