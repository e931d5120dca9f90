/*
 * Gives typed access to the fragment_custom_web_x5 layout: an SX5WebView, a loading container and
 * a nested LayoutErrorViewBinding for the included error view. The static inflate and bind methods
 * pass that layout id to ViewDataBinding, which builds the concrete subclass. The constructor also
 * registers the nested binding, so the two bindings are rebound together. Overloads without a
 * component argument fill in DataBindingUtil's default component.
 */
package cn.belmeria.app.life.edu.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.belmeria.android.base.widget.SX5WebView;
import cn.belmeria.app.life.edu.teacher.R;

import com.zcs.autolayout.AutoLinearLayout;

public abstract class FragmentCustomWebX5Binding extends ViewDataBinding {
  @NonNull
  public final LayoutErrorViewBinding includeErrorLayout;

  @NonNull
  public final AutoLinearLayout loadingLayout;

  @NonNull
  public final SX5WebView webView;

  protected FragmentCustomWebX5Binding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutErrorViewBinding includeErrorLayout, AutoLinearLayout loadingLayout,
      SX5WebView webView) {
    // Three is the number of view arguments, while _localFieldCount counts observed fields.
    // FragmentCustomWebX5BindingImpl passes 1 for the included binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.includeErrorLayout = includeErrorLayout;
    // Registering the included error-view binding as a child of this one links their rebinds.
    // Without this call, the child would not be rebound as part of this layout.
    setContainedBinding(this.includeErrorLayout);
    this.loadingLayout = loadingLayout;
    this.webView = webView;
  }

  @NonNull
  public static FragmentCustomWebX5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The root only supplies layout params unless attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentCustomWebX5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflate paths and the bind path name R.layout.fragment_custom_web_x5, so the returned
    // instance is the binding for that layout.
    return ViewDataBinding.<FragmentCustomWebX5Binding>inflateInternal(inflater, R.layout.fragment_custom_web_x5, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCustomWebX5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentCustomWebX5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the root gets no container layout params and is left unattached.
    return ViewDataBinding.<FragmentCustomWebX5Binding>inflateInternal(inflater, R.layout.fragment_custom_web_x5, null, false, component);
  }

  @NonNull
  public static FragmentCustomWebX5Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentCustomWebX5Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view is the root of a fragment_custom_web_x5 layout.
    return (FragmentCustomWebX5Binding)bind(component, view, R.layout.fragment_custom_web_x5);
  }
}
