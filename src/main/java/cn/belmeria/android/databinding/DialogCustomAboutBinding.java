/*
 * Declares typed, final references to the views of dialog_custom_about and the static factories
 * that produce them. Each inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.dialog_custom_about, and bind ends in ViewDataBinding.bind with the same layout id.
 * Overloads that take no component pass DataBindingUtil.getDefaultComponent().
 * DialogCustomAboutBindingImpl looks up the views and feeds them into this class's constructor.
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

/**
 * Views of dialog_custom_about: version, update link and the two agreement links.
 */
public abstract class DialogCustomAboutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvAgreementPrivacy;

  @NonNull
  public final TextView tvAgreementUser;

  @NonNull
  public final TextView tvNewVersion;

  @NonNull
  public final TextView tvVersionName;

  /**
   * _localFieldCount is how many observable fields the subclass tracks;
   * DialogCustomAboutBindingImpl passes 0. Each view is assigned once here, so the fields never
   * change for the binding's lifetime.
   */
  protected DialogCustomAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose, TextView tvAgreementPrivacy, TextView tvAgreementUser,
      TextView tvNewVersion, TextView tvVersionName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.tvAgreementPrivacy = tvAgreementPrivacy;
    this.tvAgreementUser = tvAgreementUser;
    this.tvNewVersion = tvNewVersion;
    this.tvVersionName = tvVersionName;
  }

  @NonNull
  public static DialogCustomAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout params and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCustomAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogCustomAboutBinding>inflateInternal(inflater, R.layout.dialog_custom_about, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCustomAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCustomAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent, so the returned tree is detached and the caller must add it to a window
    // or dialog itself.
    return ViewDataBinding.<DialogCustomAboutBinding>inflateInternal(inflater, R.layout.dialog_custom_about, null, false, component);
  }

  @NonNull
  public static DialogCustomAboutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCustomAboutBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated dialog_custom_about layout for this cast to hold.
    return (DialogCustomAboutBinding)bind(component, view, R.layout.dialog_custom_about);
  }
}
