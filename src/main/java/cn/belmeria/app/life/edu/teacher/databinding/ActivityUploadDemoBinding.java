/*
 * Abstract binding for activity_upload_demo that exposes three buttons and the tvTips TextView as
 * final fields, set once in the constructor. The inflate overloads inflate
 * R.layout.activity_upload_demo, and the bind overloads wrap an already inflated tree. The forms
 * without a component pass DataBindingUtil.getDefaultComponent() to the forms that take one, which
 * call into ViewDataBinding.
 */
package cn.belmeria.app.life.edu.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.belmeria.app.life.edu.teacher.R;

/**
 * Views of activity_upload_demo: the status line and the three upload test buttons.
 */
public abstract class ActivityUploadDemoBinding extends ViewDataBinding {
  @NonNull
  public final Button btnUpload;

  @NonNull
  public final Button btnUploadByte;

  @NonNull
  public final Button btnUploadUri;

  @NonNull
  public final TextView tvTips;

  /**
   * Views are passed in field-name order, so a subclass must match each view to its name rather
   * than to its position in the layout.
   */
  protected ActivityUploadDemoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnUpload, Button btnUploadByte, Button btnUploadUri, TextView tvTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnUpload = btnUpload;
    this.btnUploadByte = btnUploadByte;
    this.btnUploadUri = btnUploadUri;
    this.tvTips = tvTips;
  }

  @NonNull
  public static ActivityUploadDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root gives layout params, and attachToRoot decides whether the view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityUploadDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityUploadDemoBinding>inflateInternal(inflater, R.layout.activity_upload_demo, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUploadDemoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null root and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityUploadDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the caller must attach the returned root.
    return ViewDataBinding.<ActivityUploadDemoBinding>inflateInternal(inflater, R.layout.activity_upload_demo, null, false, component);
  }

  @NonNull
  public static ActivityUploadDemoBinding bind(@NonNull View view) {
    // Uses the default component, which is null if none has been set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityUploadDemoBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated activity_upload_demo layout for this cast to hold.
    return (ActivityUploadDemoBinding)bind(component, view, R.layout.activity_upload_demo);
  }
}
