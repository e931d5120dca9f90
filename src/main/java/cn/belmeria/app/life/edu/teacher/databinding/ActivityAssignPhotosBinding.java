/*
 * Holds non-null handles to the views of the activity_assign_photos layout, including the binding
 * of an included toolbar, and offers static ways to obtain one. The inflate overloads without a
 * component pass DataBindingUtil's default component on to the deprecated ones, which inflate
 * through inflateInternal, while bind attaches to a view that is already inflated. A subclass
 * supplies the views through the protected constructor.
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
import androidx.recyclerview.widget.RecyclerView;

import cn.belmeria.android.base.shadow.ShadowLayout;
import cn.belmeria.android.base.widget.ScalableTextView;
import cn.belmeria.app.life.edu.teacher.R;

public abstract class ActivityAssignPhotosBinding extends ViewDataBinding {
  @NonNull
  public final ShadowLayout bgBottom;

  @NonNull
  public final ScalableTextView btnAssignByAI;

  @NonNull
  public final ScalableTextView btnAssignByUser;

  @NonNull
  public final ToolbarCustomNormalBinding customToolbar;

  @NonNull
  public final ImageView ivCheckbox;

  @NonNull
  public final RecyclerView rvAlbum;

  protected ActivityAssignPhotosBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShadowLayout bgBottom, ScalableTextView btnAssignByAI, ScalableTextView btnAssignByUser,
      ToolbarCustomNormalBinding customToolbar, ImageView ivCheckbox, RecyclerView rvAlbum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgBottom = bgBottom;
    this.btnAssignByAI = btnAssignByAI;
    this.btnAssignByUser = btnAssignByUser;
    this.customToolbar = customToolbar;
    // Makes this binding the toolbar binding's container, so rebind requests the toolbar makes are
    // passed up to this binding.
    setContainedBinding(this.customToolbar);
    this.ivCheckbox = ivCheckbox;
    this.rvAlbum = rvAlbum;
  }

  @NonNull
  public static ActivityAssignPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAssignPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot false, the root only provides layout parameters and
    // the returned view stays detached.
    return ViewDataBinding.<ActivityAssignPhotosBinding>inflateInternal(inflater, R.layout.activity_assign_photos, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAssignPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAssignPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root gets no layout parameters from a parent and is not
    // attached anywhere.
    return ViewDataBinding.<ActivityAssignPhotosBinding>inflateInternal(inflater, R.layout.activity_assign_photos, null, false, component);
  }

  public static ActivityAssignPhotosBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAssignPhotosBinding bind(@NonNull View view, @Nullable Object component) {
    // The returned binding is cast to this type, so a view whose binding is of another type fails
    // the cast.
    return (ActivityAssignPhotosBinding)bind(component, view, R.layout.activity_assign_photos);
  }
}
