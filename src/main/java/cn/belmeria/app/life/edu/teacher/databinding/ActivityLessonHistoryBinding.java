/*
 * Holds the views of the lesson history screen. The included error layout is exposed as its own
 * typed binding rather than as a plain view. The constructor registers that nested binding with
 * this one. The static inflate and bind overloads pass the activity_lesson_history layout id to
 * the data binding library, which builds the concrete subclass. No variables are declared, so
 * callers work with the fields directly.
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

import cn.belmeria.android.base.widget.ScalableImageView;
import cn.belmeria.android.base.widget.ScalableLinearLayout;
import cn.belmeria.app.life.edu.teacher.R;

public abstract class ActivityLessonHistoryBinding extends ViewDataBinding {
  @NonNull
  public final ScalableLinearLayout btnCleanHistory;

  /**
   * Typed binding of the included error layout, through which that layout's own views are reached.
   */
  @NonNull
  public final LayoutErrorViewV2Binding includeErrorLayout;

  @NonNull
  public final ScalableImageView ivToolbarBack;

  @NonNull
  public final RecyclerView rvLesson;

  protected ActivityLessonHistoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ScalableLinearLayout btnCleanHistory,
      LayoutErrorViewV2Binding includeErrorLayout, ScalableImageView ivToolbarBack,
      RecyclerView rvLesson) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCleanHistory = btnCleanHistory;
    this.includeErrorLayout = includeErrorLayout;
    // Registers this binding as the container of the included one, so that rebinding and lifecycle
    // handling can reach it through this binding.
    setContainedBinding(this.includeErrorLayout);
    this.ivToolbarBack = ivToolbarBack;
    this.rvLesson = rvLesson;
  }

  /**
   * Inflates without a parent and without attaching, so the caller must place the returned root
   * itself.
   */
  @NonNull
  public static ActivityLessonHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLessonHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLessonHistoryBinding>inflateInternal(inflater, R.layout.activity_lesson_history, null, false, component);
  }

  /**
   * root supplies layout parameters, and with attachToRoot true the new tree is also added to it.
   */
  @NonNull
  public static ActivityLessonHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLessonHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLessonHistoryBinding>inflateInternal(inflater, R.layout.activity_lesson_history, root, attachToRoot, component);
  }

  public static ActivityLessonHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLessonHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The library resolves the binding for this layout id, and the cast narrows it to this type.
    return (ActivityLessonHistoryBinding)bind(component, view, R.layout.activity_lesson_history);
  }
}
