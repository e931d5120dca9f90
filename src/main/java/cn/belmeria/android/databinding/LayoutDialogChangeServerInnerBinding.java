/*
 * Gives typed handles to the five Button views of layout_dialog_change_server_inner. The inflate
 * overloads hand the layout id to ViewDataBinding.inflateInternal, either with a given parent and
 * attach choice or with no parent. The bind overloads wrap an already-inflated view and cast the
 * result to this type. Every overload without a component argument uses
 * DataBindingUtil.getDefaultComponent(). The buttons are exposed as final public fields set by the
 * constructor.
 */
package cn.belmeria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.belmeria.android.R;

/**
 * The concrete subclass finds each Button in the inflated tree and passes it up.
 */
public abstract class LayoutDialogChangeServerInnerBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDev;

  @NonNull
  public final Button btnHw;

  @NonNull
  public final Button btnK8s;

  @NonNull
  public final Button btnPre;

  @NonNull
  public final Button btnRelease;

  /**
   * The Buttons arrive in this parameter order; the subclass maps each to its slot.
   */
  protected LayoutDialogChangeServerInnerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnDev, Button btnHw, Button btnK8s, Button btnPre,
      Button btnRelease) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDev = btnDev;
    this.btnHw = btnHw;
    this.btnK8s = btnK8s;
    this.btnPre = btnPre;
    this.btnRelease = btnRelease;
  }

  @NonNull
  public static LayoutDialogChangeServerInnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and forwards.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutDialogChangeServerInnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The returned binding's root is the inflated view; it joins root only when attachToRoot is
    // true.
    return ViewDataBinding.<LayoutDialogChangeServerInnerBinding>inflateInternal(inflater, R.layout.layout_dialog_change_server_inner, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutDialogChangeServerInnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutDialogChangeServerInnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation: a null parent and no attaching.
    return ViewDataBinding.<LayoutDialogChangeServerInnerBinding>inflateInternal(inflater, R.layout.layout_dialog_change_server_inner, null, false, component);
  }

  public static LayoutDialogChangeServerInnerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutDialogChangeServerInnerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the binding chosen for the view's layout id, so the view must come from
    // layout_dialog_change_server_inner.
    return (LayoutDialogChangeServerInnerBinding)bind(component, view, R.layout.layout_dialog_change_server_inner);
  }
}
