/*
 * Binding type for the activity_clip_square layout. It exposes the four views that have ids as
 * final fields, and its static inflate and bind methods go through ViewDataBinding with that
 * layout id. The concrete instance is left to the implementation class that the data-binding
 * library picks for this layout.
 */
package cn.belmeria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.belmeria.android.R;
import cn.belmeria.android.base.clip.ClipOverlayView;
import cn.belmeria.android.base.clip.ClipSquareImageView;
import cn.belmeria.android.base.widget.ScalableTextView;

/**
 * Views of activity_clip_square: the movable image, the crop overlay and the two actions.
 */
public abstract class ActivityClipSquareBinding extends ViewDataBinding {
  @NonNull
  public final ScalableTextView btnClipCancel;

  @NonNull
  public final ScalableTextView doneBtn;

  @NonNull
  public final ClipOverlayView idClipOverlay;

  @NonNull
  public final ClipSquareImageView imgClipSquare;

  /**
   * The constructor only stores views the subclass has already found. _localFieldCount is passed
   * on to ViewDataBinding for tracking observable fields.
   */
  protected ActivityClipSquareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScalableTextView btnClipCancel, ScalableTextView doneBtn, ClipOverlayView idClipOverlay,
      ClipSquareImageView imgClipSquare) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClipCancel = btnClipCancel;
    this.doneBtn = doneBtn;
    this.idClipOverlay = idClipOverlay;
    this.imgClipSquare = imgClipSquare;
  }

  @NonNull
  public static ActivityClipSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component use DataBindingUtil's default component, so the deprecated
    // overloads that take one are where inflation actually happens.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityClipSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_clip_square against root, attaches it only when
    // attachToRoot is true, and returns the binding for the new layout root.
    return ViewDataBinding.<ActivityClipSquareBinding>inflateInternal(inflater, R.layout.activity_clip_square, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityClipSquareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityClipSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent given, LayoutInflater does not apply the layout root's layout parameters from
    // any container.
    return ViewDataBinding.<ActivityClipSquareBinding>inflateInternal(inflater, R.layout.activity_clip_square, null, false, component);
  }

  @NonNull
  public static ActivityClipSquareBinding bind(@NonNull View view) {
    // Binds to a view that is already inflated instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityClipSquareBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated activity_clip_square layout for this cast to hold.
    return (ActivityClipSquareBinding)bind(component, view, R.layout.activity_clip_square);
  }
}
