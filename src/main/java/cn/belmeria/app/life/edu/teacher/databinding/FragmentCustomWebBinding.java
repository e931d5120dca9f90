/*
 * Gives typed access to the views of the fragment_custom_web layout: a WebView, a progress bar, a
 * status text and a loading container. Each static inflate or bind call names
 * R.layout.fragment_custom_web and hands off to ViewDataBinding, which builds the concrete
 * subclass and passes the located views in through the protected constructor. Overloads without a
 * component argument fill in DataBindingUtil's default component and forward to the Object-typed
 * variants. Every factory path therefore ends in either inflateInternal or bind for this one
 * layout id.
 */
package cn.belmeria.app.life.edu.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.belmeria.app.life.edu.teacher.R;

import com.zcs.autolayout.AutoLinearLayout;

public abstract class FragmentCustomWebBinding extends ViewDataBinding {
  @NonNull
  public final TextView idTvStatusTips;

  @NonNull
  public final AutoLinearLayout loadingLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView webView;

  /**
   * The subclass passes in views it has already located, so these fields are set once and never
   * change. _localFieldCount is the number of observed fields the subclass tracks, and
   * FragmentCustomWebBindingImpl passes zero.
   */
  protected FragmentCustomWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView idTvStatusTips, AutoLinearLayout loadingLayout, ProgressBar progressBar,
      WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idTvStatusTips = idTvStatusTips;
    this.loadingLayout = loadingLayout;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @NonNull
  public static FragmentCustomWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the inflated tree takes its layout params from root but is not
    // added to it, so the caller must add getRoot() itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentCustomWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding created for it, cast to this
    // type.
    return ViewDataBinding.<FragmentCustomWebBinding>inflateInternal(inflater, R.layout.fragment_custom_web, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCustomWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentCustomWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view gets no layout params from a container and is left
    // unattached.
    return ViewDataBinding.<FragmentCustomWebBinding>inflateInternal(inflater, R.layout.fragment_custom_web, null, false, component);
  }

  @NonNull
  public static FragmentCustomWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentCustomWebBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of an inflated fragment_custom_web layout, because the cast
    // assumes bind returns a binding for that layout id.
    return (FragmentCustomWebBinding)bind(component, view, R.layout.fragment_custom_web);
  }
}
