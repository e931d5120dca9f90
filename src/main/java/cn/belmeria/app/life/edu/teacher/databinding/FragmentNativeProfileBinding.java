/*
 * Gives typed access to the fragment_native_profile layout: avatar images and a decorative circle,
 * text fields for the teacher's name, school and teaching details, a menu RecyclerView, a logout
 * button, agreement links, and the shadow and rectangle containers behind them. The static inflate
 * and bind methods pass that layout id to ViewDataBinding, which creates the concrete subclass.
 * The subclass then passes all fifteen views to the protected constructor in a fixed order.
 * Overloads without a component argument fill in DataBindingUtil's default component.
 */
package cn.belmeria.app.life.edu.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.belmeria.android.base.widget.ScalableTextView;
import cn.belmeria.app.life.edu.teacher.R;

import com.lihang.ShadowLayout;

public abstract class FragmentNativeProfileBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bgAvatar;

  @NonNull
  public final View bgOutCircle;

  @NonNull
  public final ScalableTextView btnLogout;

  @NonNull
  public final ShadowLayout contentMenu;

  @NonNull
  public final ShadowLayout contentProfile;

  @NonNull
  public final View contentRect;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final RecyclerView rvMenus;

  @NonNull
  public final ScalableTextView tvAgreementPrivacy;

  @NonNull
  public final ScalableTextView tvAgreementUser;

  @NonNull
  public final TextView tvBottomInfo;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSchoolName;

  @NonNull
  public final TextView tvTeachingAge;

  @NonNull
  public final TextView tvTeachingInfo;

  /**
   * Arguments arrive in the same alphabetical order as the fields. Many share a type, such as the
   * five TextViews and the three ScalableTextViews, so swapping two of them would still compile
   * but attach a field to the wrong view.
   */
  protected FragmentNativeProfileBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView bgAvatar, View bgOutCircle, ScalableTextView btnLogout,
      ShadowLayout contentMenu, ShadowLayout contentProfile, View contentRect, ImageView ivAvatar,
      RecyclerView rvMenus, ScalableTextView tvAgreementPrivacy, ScalableTextView tvAgreementUser,
      TextView tvBottomInfo, TextView tvName, TextView tvSchoolName, TextView tvTeachingAge,
      TextView tvTeachingInfo) {
    // _localFieldCount is zero for FragmentNativeProfileBindingImpl, because the profile layout
    // observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.bgAvatar = bgAvatar;
    this.bgOutCircle = bgOutCircle;
    this.btnLogout = btnLogout;
    this.contentMenu = contentMenu;
    this.contentProfile = contentProfile;
    this.contentRect = contentRect;
    this.ivAvatar = ivAvatar;
    this.rvMenus = rvMenus;
    this.tvAgreementPrivacy = tvAgreementPrivacy;
    this.tvAgreementUser = tvAgreementUser;
    this.tvBottomInfo = tvBottomInfo;
    this.tvName = tvName;
    this.tvSchoolName = tvSchoolName;
    this.tvTeachingAge = tvTeachingAge;
    this.tvTeachingInfo = tvTeachingInfo;
  }

  @NonNull
  public static FragmentNativeProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The root only provides layout params unless attachToRoot is true, and in that case the
    // inflated tree is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentNativeProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every factory path names R.layout.fragment_native_profile, so the binding returned is the
    // one for this layout.
    return ViewDataBinding.<FragmentNativeProfileBinding>inflateInternal(inflater, R.layout.fragment_native_profile, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNativeProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentNativeProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the root view is neither attached nor given container layout params.
    return ViewDataBinding.<FragmentNativeProfileBinding>inflateInternal(inflater, R.layout.fragment_native_profile, null, false, component);
  }

  @NonNull
  public static FragmentNativeProfileBinding bind(@NonNull View view) {
    // The default component comes from DataBindingUtil, the same as in the inflate overloads
    // without a component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentNativeProfileBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view should be the root of an inflated fragment_native_profile layout, or the cast
    // cannot hold.
    return (FragmentNativeProfileBinding)bind(component, view, R.layout.fragment_native_profile);
  }
}
