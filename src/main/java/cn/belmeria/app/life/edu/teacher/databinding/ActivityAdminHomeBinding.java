/*
 * Typed, final references to the admin home screen's views, from the search box and filter lists
 * to the refreshable lesson list, plus static factories. The inflate overloads route through
 * ViewDataBinding.inflateInternal with R.layout.activity_admin_home, and bind routes through
 * ViewDataBinding.bind with that layout id. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(). ActivityAdminHomeBindingImpl locates the views and passes
 * them to the constructor in its declared order.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.belmeria.android.base.widget.ScalableTextView;
import cn.belmeria.app.life.edu.teacher.R;

/**
 * Views of activity_admin_home: title, search box, the two tag filters and the pull-to-refresh lesson grid.
 */
public abstract class ActivityAdminHomeBinding extends ViewDataBinding {
  @NonNull
  public final ScalableTextView btnLogout;

  /**
   * Despite its name this is a plain TextView, not an included toolbar binding as in
   * ActivityAiAssignBinding.
   */
  @NonNull
  public final TextView customToolbar;

  @NonNull
  public final EditText etKeyword;

  @NonNull
  public final RecyclerView rvCategory;

  @NonNull
  public final RecyclerView rvGrade;

  @NonNull
  public final RecyclerView rvLesson;

  /**
   * Bound from the view id swipe_refresh_layout_common; the field name is the camel-case form of
   * that id.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayoutCommon;

  @NonNull
  public final TextView tvErrorTips;

  /**
   * The subclass passes in eight views that it has already cast; this constructor only stores
   * them.
   */
  protected ActivityAdminHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScalableTextView btnLogout, TextView customToolbar, EditText etKeyword,
      RecyclerView rvCategory, RecyclerView rvGrade, RecyclerView rvLesson,
      SwipeRefreshLayout swipeRefreshLayoutCommon, TextView tvErrorTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogout = btnLogout;
    this.customToolbar = customToolbar;
    this.etKeyword = etKeyword;
    this.rvCategory = rvCategory;
    this.rvGrade = rvGrade;
    this.rvLesson = rvLesson;
    this.swipeRefreshLayoutCommon = swipeRefreshLayoutCommon;
    this.tvErrorTips = tvErrorTips;
  }

  @NonNull
  public static ActivityAdminHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAdminHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal picks the binding class for R.layout.activity_admin_home; the explicit type
    // argument only fixes the result type for the compiler.
    return ViewDataBinding.<ActivityAdminHomeBinding>inflateInternal(inflater, R.layout.activity_admin_home, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAdminHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAdminHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAdminHomeBinding>inflateInternal(inflater, R.layout.activity_admin_home, null, false, component);
  }

  @NonNull
  public static ActivityAdminHomeBinding bind(@NonNull View view) {
    // Reuses an existing view tree; nothing is inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAdminHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated activity_admin_home layout for this cast to hold.
    return (ActivityAdminHomeBinding)bind(component, view, R.layout.activity_admin_home);
  }
}
