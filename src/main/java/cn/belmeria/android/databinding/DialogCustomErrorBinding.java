/*
 * Gives typed handles to the six views of the dialog_custom_error layout, and creates or attaches
 * that binding. Every inflate overload ends in ViewDataBinding.inflateInternal with this layout
 * id. Every bind overload casts what ViewDataBinding.bind returns for an existing view. The
 * overloads without a component argument pass DataBindingUtil.getDefaultComponent(). The view
 * fields are set once, from whatever the concrete subclass hands to the constructor.
 */
package cn.belmeria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.belmeria.android.R;
import cn.belmeria.android.base.widget.ScalableTextView;

/**
 * Abstract so that the concrete subclass decides which view of the inflated tree fills each field.
 */
public abstract class DialogCustomErrorBinding extends ViewDataBinding {
  @NonNull
  public final ScalableTextView btnCancel;

  @NonNull
  public final ScalableTextView btnConfirm;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvTitle;

  /**
   * The local field count goes to ViewDataBinding unchanged; the subclass passes zero because
   * nothing observable is bound.
   */
  protected DialogCustomErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScalableTextView btnCancel, ScalableTextView btnConfirm, ImageView ivClose, ImageView ivIcon,
      TextView tvMsg, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.ivClose = ivClose;
    this.ivIcon = ivIcon;
    this.tvMsg = tvMsg;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogCustomErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which may be null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCustomErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only supplies layout params, and the returned root view
    // is not added to it.
    return ViewDataBinding.<DialogCustomErrorBinding>inflateInternal(inflater, R.layout.dialog_custom_error, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCustomErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCustomErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and no attaching, so the tree gets no parent layout params.
    return ViewDataBinding.<DialogCustomErrorBinding>inflateInternal(inflater, R.layout.dialog_custom_error, null, false, component);
  }

  public static DialogCustomErrorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCustomErrorBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind picks the binding class by layout id, so the cast holds only for a view
    // inflated from dialog_custom_error.
    return (DialogCustomErrorBinding)bind(component, view, R.layout.dialog_custom_error);
  }
}
