/*
 * Holds the views of the login screen as non-null public fields, together with a bindable
 * LoginKtModel. The static inflate overloads build the view tree and its binding from the
 * activity_login layout, and bind wraps a tree that was inflated elsewhere. In both cases the data
 * binding library supplies the concrete subclass, which fills the fields and implements setModel.
 * getModel only reads back the stored model.
 */
package cn.belmeria.app.life.edu.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.belmeria.android.base.widget.ScaleVideoView;
import cn.belmeria.app.life.edu.teacher.R;
import cn.belmeria.app.life.edu.teacher.mvvm.model.LoginKtModel;

import com.zcs.autolayout.AutoConstraintLayout;

public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final ScaleVideoView bgLoopVideo;

  @NonNull
  public final View bgPwd;

  @NonNull
  public final View bgUser;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final EditText etUserName;

  @NonNull
  public final ImageView idAgreementCheckbox;

  @NonNull
  public final View idHiddenViewDoor;

  @NonNull
  public final ImageView ivLoginLogo;

  @NonNull
  public final ImageView ivPwdIcon;

  @NonNull
  public final ImageView ivPwdVis;

  @NonNull
  public final ImageView ivUserIcon;

  @NonNull
  public final AutoConstraintLayout loginContainer;

  @NonNull
  public final TextView tvLoginName;

  @NonNull
  public final TextView tvLoginTitle;

  @NonNull
  public final TextView tvUserAgreement;

  @NonNull
  public final View vLine1;

  /**
   * Bindable, so a change can be announced under the model id. It is null until setModel stores a
   * value.
   */
  @Bindable
  protected LoginKtModel mModel;

  /**
   * Views arrive in the same order as the fields. _localFieldCount tells the base class how many
   * observable values the subclass tracks.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScaleVideoView bgLoopVideo, View bgPwd, View bgUser, Button btnLogin, EditText etPwd,
      EditText etUserName, ImageView idAgreementCheckbox, View idHiddenViewDoor,
      ImageView ivLoginLogo, ImageView ivPwdIcon, ImageView ivPwdVis, ImageView ivUserIcon,
      AutoConstraintLayout loginContainer, TextView tvLoginName, TextView tvLoginTitle,
      TextView tvUserAgreement, View vLine1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLoopVideo = bgLoopVideo;
    this.bgPwd = bgPwd;
    this.bgUser = bgUser;
    this.btnLogin = btnLogin;
    this.etPwd = etPwd;
    this.etUserName = etUserName;
    this.idAgreementCheckbox = idAgreementCheckbox;
    this.idHiddenViewDoor = idHiddenViewDoor;
    this.ivLoginLogo = ivLoginLogo;
    this.ivPwdIcon = ivPwdIcon;
    this.ivPwdVis = ivPwdVis;
    this.ivUserIcon = ivUserIcon;
    this.loginContainer = loginContainer;
    this.tvLoginName = tvLoginName;
    this.tvLoginTitle = tvLoginTitle;
    this.tvUserAgreement = tvUserAgreement;
    this.vLine1 = vLine1;
  }

  /**
   * The concrete subclass implements this; getModel returns whatever it last stored.
   */
  public abstract void setModel(@Nullable LoginKtModel model);

  @Nullable
  public LoginKtModel getModel() {
    return mModel;
  }

  /**
   * Inflates with the default component, without a parent and without attaching, so the caller
   * must add the returned root itself.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated form that lets the caller pass a specific binding component.
   */
  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  /**
   * root supplies layout parameters, and with attachToRoot true the new tree is also added to it.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  /**
   * Binds a view tree already inflated from the login layout instead of creating a new one.
   */
  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the general binding that the library returns to this type.
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
