/*
 * Exposes the eight views of dialog_input_sync_code: the code entry (vcl), the error text, the
 * confirm and close controls, an outside area, and the syncing overlay of background, progress bar
 * and text. Static inflate overloads build the tree from R.layout.dialog_input_sync_code, and bind
 * overloads wrap one already inflated. Each overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() to its deprecated twin. A subclass finds the views and
 * hands them to the protected constructor, which stores them in parameter order.
 */
package cn.belmeria.app.life.edu.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.belmeria.android.base.widget.ScalableImageView;
import cn.belmeria.android.base.widget.ScalableTextView;
import cn.belmeria.app.life.edu.teacher.R;
import cn.belmeria.app.life.edu.teacher.widget.ValidateCodeLayout;

/**
 * Views of dialog_input_sync_code: the four-character code input (vcl), its tips and the syncing overlay.
 */
public abstract class DialogInputSyncCodeBinding extends ViewDataBinding {
  @NonNull
  public final View bgSyncing;

  @NonNull
  public final ScalableTextView idBtnDialogConfirm;

  @NonNull
  public final ScalableImageView idIvDialogClose;

  @NonNull
  public final View outSide;

  @NonNull
  public final ProgressBar pbSyncing;

  @NonNull
  public final TextView tvErrTips;

  @NonNull
  public final TextView tvSyncing;

  @NonNull
  public final ValidateCodeLayout vcl;

  /**
   * Fields are assigned in alphabetical order of their names, matching the parameter list, and the
   * subclass must pass views in that same order.
   */
  protected DialogInputSyncCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bgSyncing, ScalableTextView idBtnDialogConfirm, ScalableImageView idIvDialogClose,
      View outSide, ProgressBar pbSyncing, TextView tvErrTips, TextView tvSyncing,
      ValidateCodeLayout vcl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgSyncing = bgSyncing;
    this.idBtnDialogConfirm = idBtnDialogConfirm;
    this.idIvDialogClose = idIvDialogClose;
    this.outSide = outSide;
    this.pbSyncing = pbSyncing;
    this.tvErrTips = tvErrTips;
    this.tvSyncing = tvSyncing;
    this.vcl = vcl;
  }

  @NonNull
  public static DialogInputSyncCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the tree to root; false only uses root for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogInputSyncCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogInputSyncCodeBinding>inflateInternal(inflater, R.layout.dialog_input_sync_code, root, attachToRoot, component);
  }

  @NonNull
  public static DialogInputSyncCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent: the tree is not attached and gets no parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogInputSyncCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with root null and attachToRoot false.
    return ViewDataBinding.<DialogInputSyncCodeBinding>inflateInternal(inflater, R.layout.dialog_input_sync_code, null, false, component);
  }

  @NonNull
  public static DialogInputSyncCodeBinding bind(@NonNull View view) {
    // Uses the default component, as the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogInputSyncCodeBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated dialog_input_sync_code layout for this cast to hold.
    return (DialogInputSyncCodeBinding)bind(component, view, R.layout.dialog_input_sync_code);
  }
}
