/*
 * Exposes the six views of dialog_ai_result_preview as public final fields and offers static ways
 * to obtain the binding: inflate overloads that build the tree from
 * R.layout.dialog_ai_result_preview and bind overloads that wrap a tree already inflated. Each
 * overload without a component argument passes DataBindingUtil.getDefaultComponent() to the
 * deprecated overload that takes one. This class never finds the views itself; a subclass locates
 * them and hands them to the protected constructor.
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

import cn.belmeria.android.base.widget.ScalableImageView;
import cn.belmeria.android.base.widget.ScalableTextView;
import cn.belmeria.app.life.edu.teacher.R;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * Views of dialog_ai_result_preview: the photo (photoView) or video cover (ivThumb, ivPlay) of one
 * result and the students assigned to it.
 */
public abstract class DialogAiResultPreviewBinding extends ViewDataBinding {
  @NonNull
  public final ScalableTextView btnClose;

  @NonNull
  public final ScalableImageView ivDialogClose;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final RecyclerView rvUsers;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the six views are
   * stored exactly as passed, in parameter order from btnClose to rvUsers.
   */
  protected DialogAiResultPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScalableTextView btnClose, ScalableImageView ivDialogClose, ImageView ivPlay,
      ImageView ivThumb, PhotoView photoView, RecyclerView rvUsers) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.ivDialogClose = ivDialogClose;
    this.ivPlay = ivPlay;
    this.ivThumb = ivThumb;
    this.photoView = photoView;
    this.rvUsers = rvUsers;
  }

  @NonNull
  public static DialogAiResultPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the tree is added to root or root only lends its layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogAiResultPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogAiResultPreviewBinding>inflateInternal(inflater, R.layout.dialog_ai_result_preview, root, attachToRoot, component);
  }

  @NonNull
  public static DialogAiResultPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the tree stays detached and gets no parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogAiResultPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogAiResultPreviewBinding>inflateInternal(inflater, R.layout.dialog_ai_result_preview, null, false, component);
  }

  @NonNull
  public static DialogAiResultPreviewBinding bind(@NonNull View view) {
    // Uses the default component, matching the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogAiResultPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated dialog_ai_result_preview layout for this cast to hold.
    return (DialogAiResultPreviewBinding)bind(component, view, R.layout.dialog_ai_result_preview);
  }
}
