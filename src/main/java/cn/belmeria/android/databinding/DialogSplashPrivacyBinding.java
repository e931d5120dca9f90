/*
 * Gives typed handles to the four views of dialog_splash_privacy: the agree and cancel
 * ScalableTextViews and the privacy and title TextViews. Inflating goes through
 * ViewDataBinding.inflateInternal with that layout id. Binding an existing view goes through
 * ViewDataBinding.bind, with a cast. The overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated ones. The four fields are
 * set once in the constructor and read directly by callers.
 */
package cn.belmeria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.belmeria.android.R;
import cn.belmeria.android.base.widget.ScalableTextView;

/**
 * Concrete subclasses choose which inflated view fills each field.
 */
public abstract class DialogSplashPrivacyBinding extends ViewDataBinding {
  @NonNull
  public final ScalableTextView btnAgree;

  @NonNull
  public final ScalableTextView btnCancel;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvTitle;

  /**
   * The subclass passes the views in this parameter order, which is not their order in the layout.
   */
  protected DialogSplashPrivacyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScalableTextView btnAgree, ScalableTextView btnCancel, TextView tvPrivacy, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAgree = btnAgree;
    this.btnCancel = btnCancel;
    this.tvPrivacy = tvPrivacy;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogSplashPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSplashPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns a new binding; attachToRoot decides whether its root view is added to the given
    // parent.
    return ViewDataBinding.<DialogSplashPrivacyBinding>inflateInternal(inflater, R.layout.dialog_splash_privacy, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSplashPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSplashPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching: the tree is created detached and without parent layout params.
    return ViewDataBinding.<DialogSplashPrivacyBinding>inflateInternal(inflater, R.layout.dialog_splash_privacy, null, false, component);
  }

  public static DialogSplashPrivacyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSplashPrivacyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast fails unless the view came from dialog_splash_privacy, because ViewDataBinding.bind
    // selects the class by layout id.
    return (DialogSplashPrivacyBinding)bind(component, view, R.layout.dialog_splash_privacy);
  }
}
