/*
 * Exposes the views of the AI photo-assign screen as typed fields, including a nested binding for
 * the toolbar that comes from an included layout. Static factories inflate
 * R.layout.activity_assign_photos_ai or bind an existing view. The forms without a component
 * argument supply DataBindingUtil's default and call the deprecated forms, which use
 * ViewDataBinding directly. The constructor stores each view and links the toolbar's own binding
 * to this one, so the two rebind together.
 */
package cn.belmeria.app.life.edu.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.belmeria.android.base.shadow.ShadowLayout;
import cn.belmeria.android.base.widget.ScalableTextView;
import cn.belmeria.app.life.edu.teacher.R;

public abstract class ActivityAssignPhotosAiBinding extends ViewDataBinding {
  @NonNull
  public final ShadowLayout bgBottom;

  @NonNull
  public final ScalableTextView btnAddFace;

  @NonNull
  public final ScalableTextView btnSearchFace;

  @NonNull
  public final ScalableTextView btnStartAssign;

  /**
   * Binding of the included toolbar layout, not a plain view. Its views are reached through this
   * object's own fields.
   */
  @NonNull
  public final ToolbarCustomNormalBinding customToolbar;

  @NonNull
  public final ImageView ivFace;

  @NonNull
  public final RecyclerView rvAlbum;

  @NonNull
  public final TextView tvCheckedCount;

  @NonNull
  public final TextView tvCheckedCount1;

  /**
   * The subclass passes 1 for the local field count, because the toolbar binding is observed as
   * local field 0.
   */
  protected ActivityAssignPhotosAiBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ShadowLayout bgBottom, ScalableTextView btnAddFace,
      ScalableTextView btnSearchFace, ScalableTextView btnStartAssign,
      ToolbarCustomNormalBinding customToolbar, ImageView ivFace, RecyclerView rvAlbum,
      TextView tvCheckedCount, TextView tvCheckedCount1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgBottom = bgBottom;
    this.btnAddFace = btnAddFace;
    this.btnSearchFace = btnSearchFace;
    this.btnStartAssign = btnStartAssign;
    this.customToolbar = customToolbar;
    // Marks this binding as the container of the toolbar binding. A rebind the toolbar requests is
    // then routed through this binding, and must come after the field is assigned.
    setContainedBinding(this.customToolbar);
    this.ivFace = ivFace;
    this.rvAlbum = rvAlbum;
    this.tvCheckedCount = tvCheckedCount;
    this.tvCheckedCount1 = tvCheckedCount1;
  }

  @NonNull
  public static ActivityAssignPhotosAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, the inflated layout only borrows layout parameters from root and
    // is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAssignPhotosAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAssignPhotosAiBinding>inflateInternal(inflater, R.layout.activity_assign_photos_ai, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAssignPhotosAiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAssignPhotosAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller attaches the result.
    return ViewDataBinding.<ActivityAssignPhotosAiBinding>inflateInternal(inflater, R.layout.activity_assign_photos_ai, null, false, component);
  }

  @NonNull
  public static ActivityAssignPhotosAiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAssignPhotosAiBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from activity_assign_photos_ai, or the cast fails.
    return (ActivityAssignPhotosAiBinding)bind(component, view, R.layout.activity_assign_photos_ai);
  }
}
