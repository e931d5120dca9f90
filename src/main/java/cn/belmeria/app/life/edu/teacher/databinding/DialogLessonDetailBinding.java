/*
 * Exposes the eight views of dialog_lesson_detail as public final fields: the close icon,
 * thumbnail and recommend icon, the name, grade and update-time texts, and two buttons. Views come
 * in through the protected constructor from a subclass that has located them. The static inflate
 * overloads build the tree from R.layout.dialog_lesson_detail, and the bind overloads wrap an
 * existing one. Where no component is given, DataBindingUtil.getDefaultComponent() is passed to
 * the deprecated overload that takes one.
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

import cn.belmeria.android.base.widget.ScalableImageView;
import cn.belmeria.android.base.widget.ScalableTextView;
import cn.belmeria.app.life.edu.teacher.R;

/**
 * Views of dialog_lesson_detail: one lesson with its recommend and topping actions.
 */
public abstract class DialogLessonDetailBinding extends ViewDataBinding {
  @NonNull
  public final ScalableTextView btnRecommend;

  @NonNull
  public final ScalableTextView btnTopping;

  @NonNull
  public final ScalableImageView ivDialogClose;

  @NonNull
  public final ImageView ivRecommend;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final TextView tvGrade;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvUpdateAt;

  /**
   * Stores each view as passed; the order, btnRecommend through tvUpdateAt, is alphabetical, and
   * the subclass passes its slots to match.
   */
  protected DialogLessonDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScalableTextView btnRecommend, ScalableTextView btnTopping, ScalableImageView ivDialogClose,
      ImageView ivRecommend, ImageView ivThumb, TextView tvGrade, TextView tvName,
      TextView tvUpdateAt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRecommend = btnRecommend;
    this.btnTopping = btnTopping;
    this.ivDialogClose = ivDialogClose;
    this.ivRecommend = ivRecommend;
    this.ivThumb = ivThumb;
    this.tvGrade = tvGrade;
    this.tvName = tvName;
    this.tvUpdateAt = tvUpdateAt;
  }

  @NonNull
  public static DialogLessonDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the tree to root; false only borrows root's layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogLessonDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogLessonDetailBinding>inflateInternal(inflater, R.layout.dialog_lesson_detail, root, attachToRoot, component);
  }

  @NonNull
  public static DialogLessonDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the tree stays detached and gets no parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogLessonDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to passing a null root and attachToRoot false to the four-argument form.
    return ViewDataBinding.<DialogLessonDetailBinding>inflateInternal(inflater, R.layout.dialog_lesson_detail, null, false, component);
  }

  @NonNull
  public static DialogLessonDetailBinding bind(@NonNull View view) {
    // Uses the default component, as inflate does.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogLessonDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated dialog_lesson_detail layout for this cast to hold.
    return (DialogLessonDetailBinding)bind(component, view, R.layout.dialog_lesson_detail);
  }
}
