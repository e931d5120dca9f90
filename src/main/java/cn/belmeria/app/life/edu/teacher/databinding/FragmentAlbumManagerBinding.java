/*
 * Exposes the views of fragment_album_manager, plus the binding of its included error layout, as
 * public final fields. The protected constructor stores what a subclass passes and registers the
 * included binding as contained, which ties that nested binding to this one. Static inflate
 * overloads build the tree from R.layout.fragment_album_manager, and bind overloads wrap an
 * existing tree. Overloads without a component argument pass DataBindingUtil.getDefaultComponent()
 * to the deprecated ones that take it.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.belmeria.android.base.widget.ScalableTextView;
import cn.belmeria.app.life.edu.teacher.R;

import com.zcs.autolayout.AutoLinearLayout;

/**
 * Views of fragment_album_manager: the album grid with its sticky title (skatingView), the loading
 * layout and the included error layout.
 */
public abstract class FragmentAlbumManagerBinding extends ViewDataBinding {
  @NonNull
  public final ScalableTextView btnAssignPhotos;

  @NonNull
  public final View dividerLine;

  /**
   * This is a binding, not a View: it holds the views of the included layout and is itself a
   * ViewDataBinding, as setContainedBinding requires.
   */
  @NonNull
  public final LayoutErrorViewV2Binding includeErrorLayout;

  @NonNull
  public final AutoLinearLayout loadingLayout;

  @NonNull
  public final RecyclerView rvAlbum;

  @NonNull
  public final AutoLinearLayout skatingView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayoutCommon;

  @NonNull
  public final TextView tvAlbumDate;

  @NonNull
  public final TextView tvAlbumName;

  /**
   * Nine references: eight views and one nested binding, in alphabetical order of the field names.
   */
  protected FragmentAlbumManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScalableTextView btnAssignPhotos, View dividerLine,
      LayoutErrorViewV2Binding includeErrorLayout, AutoLinearLayout loadingLayout,
      RecyclerView rvAlbum, AutoLinearLayout skatingView,
      SwipeRefreshLayout swipeRefreshLayoutCommon, TextView tvAlbumDate, TextView tvAlbumName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAssignPhotos = btnAssignPhotos;
    this.dividerLine = dividerLine;
    this.includeErrorLayout = includeErrorLayout;
    // Must follow the assignment it reads; once the binding is contained, rebind requests from the
    // included binding are routed to this binding.
    setContainedBinding(this.includeErrorLayout);
    this.loadingLayout = loadingLayout;
    this.rvAlbum = rvAlbum;
    this.skatingView = skatingView;
    this.swipeRefreshLayoutCommon = swipeRefreshLayoutCommon;
    this.tvAlbumDate = tvAlbumDate;
    this.tvAlbumName = tvAlbumName;
  }

  @NonNull
  public static FragmentAlbumManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the tree to root; false only takes root's layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAlbumManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAlbumManagerBinding>inflateInternal(inflater, R.layout.fragment_album_manager, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAlbumManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so the tree stays detached and gets no parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAlbumManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with root null and attachToRoot false.
    return ViewDataBinding.<FragmentAlbumManagerBinding>inflateInternal(inflater, R.layout.fragment_album_manager, null, false, component);
  }

  @NonNull
  public static FragmentAlbumManagerBinding bind(@NonNull View view) {
    // Uses the default component, as with inflate.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAlbumManagerBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated fragment_album_manager layout for this cast to hold.
    return (FragmentAlbumManagerBinding)bind(component, view, R.layout.fragment_album_manager);
  }
}
