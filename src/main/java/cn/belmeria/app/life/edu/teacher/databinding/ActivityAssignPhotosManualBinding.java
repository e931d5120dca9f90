/*
 * Holds non-null handles to the views of the activity_assign_photos_manual layout (two
 * RecyclerViews, a ScalableImageView, a TextView, a plain View, a ShadowLayout and a
 * ScalableTextView) and static factories that inflate or bind it. Unlike a binding with an
 * included layout, the constructor registers no contained binding, since every field here is a
 * view. The overloads without a component fill in DataBindingUtil's default and forward to the
 * deprecated ones.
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

import cn.belmeria.android.base.shadow.ShadowLayout;
import cn.belmeria.android.base.widget.ScalableImageView;
import cn.belmeria.android.base.widget.ScalableTextView;
import cn.belmeria.app.life.edu.teacher.R;

public abstract class ActivityAssignPhotosManualBinding extends ViewDataBinding {
  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View bgBottom;

  @NonNull
  public final ShadowLayout bgRight;

  @NonNull
  public final ScalableTextView btnAssignNow;

  @NonNull
  public final ScalableImageView ivToolbarBack;

  @NonNull
  public final RecyclerView rvAlbum;

  @NonNull
  public final RecyclerView rvStudentGrid;

  @NonNull
  public final TextView tvToolbarTitle;

  /**
   * Fields are assigned in parameter order; a subclass has to pass views that match each declared
   * type.
   */
  protected ActivityAssignPhotosManualBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View bgBottom, ShadowLayout bgRight, ScalableTextView btnAssignNow,
      ScalableImageView ivToolbarBack, RecyclerView rvAlbum, RecyclerView rvStudentGrid,
      TextView tvToolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgBottom = bgBottom;
    this.bgRight = bgRight;
    this.btnAssignNow = btnAssignNow;
    this.ivToolbarBack = ivToolbarBack;
    this.rvAlbum = rvAlbum;
    this.rvStudentGrid = rvStudentGrid;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @NonNull
  public static ActivityAssignPhotosManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component so the deprecated four-argument form does the work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAssignPhotosManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAssignPhotosManualBinding>inflateInternal(inflater, R.layout.activity_assign_photos_manual, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAssignPhotosManualBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAssignPhotosManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the returned root is detached and has no parent layout
    // parameters.
    return ViewDataBinding.<ActivityAssignPhotosManualBinding>inflateInternal(inflater, R.layout.activity_assign_photos_manual, null, false, component);
  }

  public static ActivityAssignPhotosManualBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAssignPhotosManualBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for an existing view by this layout's id and casts it to this type.
    return (ActivityAssignPhotosManualBinding)bind(component, view, R.layout.activity_assign_photos_manual);
  }
}
