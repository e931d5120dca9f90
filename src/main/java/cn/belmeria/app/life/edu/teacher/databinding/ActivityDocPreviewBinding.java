/*
 * Holds typed references to the two views of the document preview layout and offers static ways to
 * create them. The inflate overloads build the layout through ViewDataBinding.inflateInternal, and
 * the bind overloads wrap a view that is already inflated. The overloads without a component
 * argument pass DataBindingUtil's default component to their deprecated twins, which do the work.
 */
package cn.belmeria.app.life.edu.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.belmeria.android.base.widget.ScalableImageView;
import cn.belmeria.app.life.edu.teacher.R;

/**
 * Views of activity_doc_preview. The document reader view is added to mainContent at run time.
 */
public abstract class ActivityDocPreviewBinding extends ViewDataBinding {
  /**
   * Close button, public and final so callers reach it directly.
   */
  @NonNull
  public final ScalableImageView btnClose;

  @NonNull
  public final RelativeLayout mainContent;

  /**
   * Called by the implementing class with views it has already found in the inflated tree;
   * _localFieldCount is the number of fields that class observes.
   */
  protected ActivityDocPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScalableImageView btnClose, RelativeLayout mainContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.mainContent = mainContent;
  }

  @NonNull
  public static ActivityDocPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so both overloads give the same result.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDocPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new layout is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ActivityDocPreviewBinding>inflateInternal(inflater, R.layout.activity_doc_preview, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDocPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDocPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view is not attached and gets no layout parameters from a
    // container.
    return ViewDataBinding.<ActivityDocPreviewBinding>inflateInternal(inflater, R.layout.activity_doc_preview, null, false, component);
  }

  @NonNull
  public static ActivityDocPreviewBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDocPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated activity_doc_preview layout for this cast to hold.
    return (ActivityDocPreviewBinding)bind(component, view, R.layout.activity_doc_preview);
  }
}
