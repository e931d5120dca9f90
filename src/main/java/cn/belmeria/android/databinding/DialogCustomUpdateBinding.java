/*
 * Gives typed handles to the seven views of dialog_custom_update: two ScalableTextView buttons,
 * two ImageViews and three TextViews. Creating a binding goes through
 * ViewDataBinding.inflateInternal with this layout id. Attaching to an existing view goes through
 * ViewDataBinding.bind and a cast to this type. The shorter overloads fill in
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated ones that take a component.
 * The fields are final, public and filled only by the constructor, so callers read them directly.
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
 * The subclass supplies the concrete views found in the inflated tree, in the constructor's
 * parameter order.
 */
public abstract class DialogCustomUpdateBinding extends ViewDataBinding {
  @NonNull
  public final ScalableTextView btnCancel;

  @NonNull
  public final ScalableTextView btnConfirm;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvIgnore;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters follow field-name order, not the order of views in the layout; the subclass must
   * cast each slot to the matching position.
   */
  protected DialogCustomUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScalableTextView btnCancel, ScalableTextView btnConfirm, ImageView ivCheck, ImageView ivClose,
      TextView tvIgnore, TextView tvMsg, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.ivCheck = ivCheck;
    this.ivClose = ivClose;
    this.tvIgnore = tvIgnore;
    this.tvMsg = tvMsg;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogCustomUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCustomUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root; either way the binding's root
    // view is the inflated one.
    return ViewDataBinding.<DialogCustomUpdateBinding>inflateInternal(inflater, R.layout.dialog_custom_update, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCustomUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCustomUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attaching off, so no parent layout params are applied.
    return ViewDataBinding.<DialogCustomUpdateBinding>inflateInternal(inflater, R.layout.dialog_custom_update, null, false, component);
  }

  public static DialogCustomUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCustomUpdateBinding bind(@NonNull View view, @Nullable Object component) {
    // Succeeds only for a view whose layout is dialog_custom_update; any other layout yields a
    // binding of a different class, and this cast fails.
    return (DialogCustomUpdateBinding)bind(component, view, R.layout.dialog_custom_update);
  }
}
