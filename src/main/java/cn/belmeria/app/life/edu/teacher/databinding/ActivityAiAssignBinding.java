/*
 * Holds typed, final references to the views of activity_ai_assign, including the included toolbar
 * as its own ToolbarCustomNormalBinding, plus static inflate and bind factories. All inflate
 * overloads go through ViewDataBinding.inflateInternal with R.layout.activity_ai_assign, and bind
 * goes through ViewDataBinding.bind. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(). ActivityAiAssignBindingImpl resolves the views and calls
 * the constructor, which also links the toolbar binding to this one.
 */
package cn.belmeria.app.life.edu.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.belmeria.app.life.edu.teacher.R;

/**
 * Views of activity_ai_assign, the face recognition test screen. customToolbar is the included toolbar binding.
 */
public abstract class ActivityAiAssignBinding extends ViewDataBinding {
  @NonNull
  public final Button addFaceByFile;

  @NonNull
  public final Button btnCreateFaceSet;

  @NonNull
  public final Button btnDelFaceSet;

  @NonNull
  public final Button btnStart;

  /**
   * This is a child binding rather than a View; the toolbar's own views are reached through it,
   * and its root is the included layout's root.
   */
  @NonNull
  public final ToolbarCustomNormalBinding customToolbar;

  @NonNull
  public final ImageView ivPhotoSrc;

  @NonNull
  public final RecyclerView rvFace;

  @NonNull
  public final Button searchById;

  protected ActivityAiAssignBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button addFaceByFile, Button btnCreateFaceSet, Button btnDelFaceSet, Button btnStart,
      ToolbarCustomNormalBinding customToolbar, ImageView ivPhotoSrc, RecyclerView rvFace,
      Button searchById) {
    // _localFieldCount is 1 from ActivityAiAssignBindingImpl; that one slot is the toolbar binding
    // it observes.
    super(_bindingComponent, _root, _localFieldCount);
    this.addFaceByFile = addFaceByFile;
    this.btnCreateFaceSet = btnCreateFaceSet;
    this.btnDelFaceSet = btnDelFaceSet;
    this.btnStart = btnStart;
    this.customToolbar = customToolbar;
    // Makes this binding the toolbar's container, so a rebind the toolbar requests is scheduled
    // through this binding rather than on its own.
    setContainedBinding(this.customToolbar);
    this.ivPhotoSrc = ivPhotoSrc;
    this.rvFace = rvFace;
    this.searchById = searchById;
  }

  @NonNull
  public static ActivityAiAssignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAiAssignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated tree is added to root or only takes its layout
    // params from it.
    return ViewDataBinding.<ActivityAiAssignBinding>inflateInternal(inflater, R.layout.activity_ai_assign, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAiAssignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAiAssignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAiAssignBinding>inflateInternal(inflater, R.layout.activity_ai_assign, null, false, component);
  }

  @NonNull
  public static ActivityAiAssignBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAiAssignBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated activity_ai_assign layout for this cast to hold.
    return (ActivityAiAssignBinding)bind(component, view, R.layout.activity_ai_assign);
  }
}
