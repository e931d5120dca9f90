/*
 * Holds typed references to the views of the album screen layout, so callers reach each view
 * through a field instead of looking it up by id. Each static factory either inflates
 * R.layout.activity_album or wraps a view that is already inflated. Each overload without a
 * component argument passes DataBindingUtil's default component to the deprecated form that takes
 * one. The fields are final and are set once, by the subclass constructor, from views the library
 * has already found.
 */
package cn.belmeria.app.life.edu.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.belmeria.android.base.widget.ScalableImageView;
import cn.belmeria.android.base.widget.ScalableTextView;
import cn.belmeria.app.life.edu.teacher.R;

public abstract class ActivityAlbumBinding extends ViewDataBinding {
  @NonNull
  public final View bgBottom;

  @NonNull
  public final ScalableTextView btnFinish;

  @NonNull
  public final ScalableTextView btnUpload;

  @NonNull
  public final TextView customToolbar;

  @NonNull
  public final ScalableImageView ivToolbarBack;

  @NonNull
  public final RecyclerView rvAlbum;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvCount;

  /**
   * Hands the component, root and count of observed local fields to ViewDataBinding, then stores
   * each view. The subclass decides which found view goes to which parameter.
   */
  protected ActivityAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bgBottom, ScalableTextView btnFinish, ScalableTextView btnUpload, TextView customToolbar,
      ScalableImageView ivToolbarBack, RecyclerView rvAlbum, TextView tv1, TextView tv2,
      TextView tvCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgBottom = bgBottom;
    this.btnFinish = btnFinish;
    this.btnUpload = btnUpload;
    this.customToolbar = customToolbar;
    this.ivToolbarBack = ivToolbarBack;
    this.rvAlbum = rvAlbum;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvCount = tvCount;
  }

  @NonNull
  public static ActivityAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated layout is added to root. With false, root only supplies
    // layout parameters and the caller must add the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAlbumBinding>inflateInternal(inflater, R.layout.activity_album, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the layout gets no parent layout parameters and is not attached
    // anywhere.
    return ViewDataBinding.<ActivityAlbumBinding>inflateInternal(inflater, R.layout.activity_album, null, false, component);
  }

  @NonNull
  public static ActivityAlbumBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAlbumBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_album layout. The cast relies on the library
    // returning the binding made for that layout id.
    return (ActivityAlbumBinding)bind(component, view, R.layout.activity_album);
  }
}
