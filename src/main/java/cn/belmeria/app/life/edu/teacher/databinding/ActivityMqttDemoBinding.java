/*
 * Abstract binding for activity_mqtt_demo that exposes its six buttons as final fields, set once
 * by the constructor from views a subclass resolves. The inflate overloads inflate
 * R.layout.activity_mqtt_demo, and the bind overloads wrap an existing view tree. The forms
 * without a component supply DataBindingUtil.getDefaultComponent() and delegate to the forms that
 * take one.
 */
package cn.belmeria.app.life.edu.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.belmeria.app.life.edu.teacher.R;

/**
 * Views of activity_mqtt_demo: one button per MQTT test action.
 */
public abstract class ActivityMqttDemoBinding extends ViewDataBinding {
  @NonNull
  public final Button btnConnect;

  @NonNull
  public final Button btnConnect2;

  @NonNull
  public final Button btnOccupy;

  @NonNull
  public final Button btnReConnect;

  @NonNull
  public final Button btnRelease;

  @NonNull
  public final Button btnSendMsg;

  /**
   * Buttons arrive in field-name order, not layout order, so a subclass must map each view to the
   * right parameter. Passing two of them in swapped order would leave each field holding the
   * other's view.
   */
  protected ActivityMqttDemoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnConnect, Button btnConnect2, Button btnOccupy, Button btnReConnect,
      Button btnRelease, Button btnSendMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConnect = btnConnect;
    this.btnConnect2 = btnConnect2;
    this.btnOccupy = btnOccupy;
    this.btnReConnect = btnReConnect;
    this.btnRelease = btnRelease;
    this.btnSendMsg = btnSendMsg;
  }

  @NonNull
  public static ActivityMqttDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates so that every inflate path ends in inflateInternal with the activity_mqtt_demo
    // layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMqttDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMqttDemoBinding>inflateInternal(inflater, R.layout.activity_mqtt_demo, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMqttDemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMqttDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root is detached and must be added by the caller, for
    // example with setContentView.
    return ViewDataBinding.<ActivityMqttDemoBinding>inflateInternal(inflater, R.layout.activity_mqtt_demo, null, false, component);
  }

  @NonNull
  public static ActivityMqttDemoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMqttDemoBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated activity_mqtt_demo layout for this cast to hold.
    return (ActivityMqttDemoBinding)bind(component, view, R.layout.activity_mqtt_demo);
  }
}
