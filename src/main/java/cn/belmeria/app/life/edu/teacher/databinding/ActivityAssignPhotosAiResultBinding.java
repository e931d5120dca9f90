/*
 * Holds typed fields for the views of the AI photo-assign result screen: a bottom shadow panel,
 * two buttons, a list and a toolbar that has its own nested binding. Instances come from static
 * methods that inflate R.layout.activity_assign_photos_ai_result or attach to a view already
 * inflated from it. The overloads without a component use DataBindingUtil's default and forward to
 * the deprecated overloads, which call ViewDataBinding. Fields are set once in the constructor,
 * which the subclass invokes.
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

import cn.belmeria.android.base.shadow.ShadowLayout;
import cn.belmeria.android.base.widget.ScalableTextView;
import cn.belmeria.app.life.edu.teacher.R;

public abstract class ActivityAssignPhotosAiResultBinding extends ViewDataBinding {
  @NonNull
  public final ShadowLayout bgBottom;

  @NonNull
  public final ScalableTextView btnCancel;

  @NonNull
  public final ScalableTextView btnConfirm;

  /**
   * Binding object of the included toolbar layout. Its views are reached through its own fields.
   */
  @NonNull
  public final ToolbarCustomNormalBinding customToolbar;

  @NonNull
  public final RecyclerView rvAlbum;

  /**
   * Parameters follow alphabetical field order. The subclass maps each one from its slot array.
   */
  protected ActivityAssignPhotosAiResultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ShadowLayout bgBottom, ScalableTextView btnCancel,
      ScalableTextView btnConfirm, ToolbarCustomNormalBinding customToolbar,
      RecyclerView rvAlbum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgBottom = bgBottom;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.customToolbar = customToolbar;
    // Makes this binding the container of the toolbar binding, so the toolbar's rebind requests go
    // through this binding.
    setContainedBinding(this.customToolbar);
    this.rvAlbum = rvAlbum;
  }

  @NonNull
  public static ActivityAssignPhotosAiResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing attachToRoot false makes root supply only layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAssignPhotosAiResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAssignPhotosAiResultBinding>inflateInternal(inflater, R.layout.activity_assign_photos_ai_result, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAssignPhotosAiResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAssignPhotosAiResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the returned root view is attached to nothing until the caller adds it.
    return ViewDataBinding.<ActivityAssignPhotosAiResultBinding>inflateInternal(inflater, R.layout.activity_assign_photos_ai_result, null, false, component);
  }

  @NonNull
  public static ActivityAssignPhotosAiResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAssignPhotosAiResultBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view was inflated from activity_assign_photos_ai_result.
    return (ActivityAssignPhotosAiResultBinding)bind(component, view, R.layout.activity_assign_photos_ai_result);
  }
}
