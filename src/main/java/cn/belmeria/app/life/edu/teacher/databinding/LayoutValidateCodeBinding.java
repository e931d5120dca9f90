/*
 * Declares the views of the code-entry layout, one input field and four text cells, plus the
 * static factories for a binding. A binding can come from inflating the layout or from attaching
 * to an existing root view. Every factory resolves to the data-binding library with
 * R.layout.layout_validate_code. The concrete subclass fills the final fields through the
 * protected constructor.
 */
package cn.belmeria.app.life.edu.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.belmeria.app.life.edu.teacher.R;

/**
 * Views of layout_validate_code: four code cells and the hidden input field over them.
 */
public abstract class LayoutValidateCodeBinding extends ViewDataBinding {
  /**
   * Input field, taken from the last slot, 5, of the subclass's bindings array.
   */
  @NonNull
  public final EditText etCode;

  /**
   * tvCode1 to tvCode4 come from slots 1 to 4, in order.
   */
  @NonNull
  public final TextView tvCode1;

  @NonNull
  public final TextView tvCode2;

  @NonNull
  public final TextView tvCode3;

  @NonNull
  public final TextView tvCode4;

  /**
   * Subclasses pass the observed-field count (0 in LayoutValidateCodeBindingImpl) and views
   * already found in the tree. The final fields never point elsewhere afterwards.
   */
  protected LayoutValidateCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etCode, TextView tvCode1, TextView tvCode2, TextView tvCode3, TextView tvCode4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etCode = etCode;
    this.tvCode1 = tvCode1;
    this.tvCode2 = tvCode2;
    this.tvCode3 = tvCode3;
    this.tvCode4 = tvCode4;
  }

  @NonNull
  public static LayoutValidateCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutValidateCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches the inflated tree to root only when attachToRoot is true. Otherwise root just
    // supplies layout parameters.
    return ViewDataBinding.<LayoutValidateCodeBinding>inflateInternal(inflater, R.layout.layout_validate_code, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutValidateCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutValidateCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false means the root view is detached and gets no parent layout parameters.
    return ViewDataBinding.<LayoutValidateCodeBinding>inflateInternal(inflater, R.layout.layout_validate_code, null, false, component);
  }

  @NonNull
  public static LayoutValidateCodeBinding bind(@NonNull View view) {
    // Gets a binding for an already inflated view instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutValidateCodeBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated layout_validate_code layout for this cast to hold.
    return (LayoutValidateCodeBinding)bind(component, view, R.layout.layout_validate_code);
  }
}
