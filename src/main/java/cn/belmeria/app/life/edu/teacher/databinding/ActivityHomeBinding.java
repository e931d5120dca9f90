/*
 * Exposes each identified view of the home screen layout as a non-null public field, and holds the
 * HomeViewModel whose flags drive which of those views are visible. The static inflate overloads
 * create the view tree and its binding in one step, while bind attaches a binding to a view tree
 * that already exists. Both paths pass the activity_home layout id to the data binding library,
 * which returns the concrete subclass that fills these fields. Callers hand over the model through
 * setViewModel, which the subclass implements so that a rebind is requested; getViewModel only
 * reads back what was last stored.
 */
package cn.belmeria.app.life.edu.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.belmeria.android.base.widget.ScalableImageView;
import cn.belmeria.android.base.widget.ScalableLinearLayout;
import cn.belmeria.app.life.edu.teacher.R;
import cn.belmeria.app.life.edu.teacher.mvvm.vm.HomeViewModel;

import com.zcs.autolayout.AutoLinearLayout;

public abstract class ActivityHomeBinding extends ViewDataBinding {
  @NonNull
  public final View bgLeft;

  @NonNull
  public final View btnAbout;

  @NonNull
  public final Button btnMock1;

  @NonNull
  public final Button btnMock2;

  @NonNull
  public final Button btnMock3;

  @NonNull
  public final Button btnMockClean;

  @NonNull
  public final Button btnNotify;

  @NonNull
  public final AutoLinearLayout cursorLine;

  @NonNull
  public final ImageView ivCursor;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ScalableImageView ivScanQrCode;

  @NonNull
  public final ImageView ivTab1;

  @NonNull
  public final ImageView ivTab2;

  @NonNull
  public final ImageView ivTab3;

  @NonNull
  public final ImageView ivTab4;

  @NonNull
  public final AutoLinearLayout loadingLayout;

  @NonNull
  public final FrameLayout mainContent;

  @NonNull
  public final View navBarFloat;

  @NonNull
  public final View rectQr;

  @NonNull
  public final ScalableLinearLayout tab1;

  @NonNull
  public final ScalableLinearLayout tab2;

  @NonNull
  public final ScalableLinearLayout tab3;

  @NonNull
  public final ScalableLinearLayout tab4;

  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final TextView tvTab1;

  @NonNull
  public final TextView tvTab2;

  @NonNull
  public final TextView tvTab3;

  @NonNull
  public final TextView tvTab4;

  @NonNull
  public final View vCircleOuter;

  /**
   * Bindable, so a change can be announced under the viewModel id. The subclass's setViewModel
   * writes it, and it is null until the first such call.
   */
  @Bindable
  protected HomeViewModel mViewModel;

  /**
   * Receives views that the subclass has already located, in the same order as the fields.
   * _localFieldCount tells the base class how many observable values this binding listens to; the
   * home subclass passes zero.
   */
  protected ActivityHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bgLeft, View btnAbout, Button btnMock1, Button btnMock2, Button btnMock3,
      Button btnMockClean, Button btnNotify, AutoLinearLayout cursorLine, ImageView ivCursor,
      ImageView ivLogo, ScalableImageView ivScanQrCode, ImageView ivTab1, ImageView ivTab2,
      ImageView ivTab3, ImageView ivTab4, AutoLinearLayout loadingLayout, FrameLayout mainContent,
      View navBarFloat, View rectQr, ScalableLinearLayout tab1, ScalableLinearLayout tab2,
      ScalableLinearLayout tab3, ScalableLinearLayout tab4, TextView tvAbout, TextView tvTab1,
      TextView tvTab2, TextView tvTab3, TextView tvTab4, View vCircleOuter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLeft = bgLeft;
    this.btnAbout = btnAbout;
    this.btnMock1 = btnMock1;
    this.btnMock2 = btnMock2;
    this.btnMock3 = btnMock3;
    this.btnMockClean = btnMockClean;
    this.btnNotify = btnNotify;
    this.cursorLine = cursorLine;
    this.ivCursor = ivCursor;
    this.ivLogo = ivLogo;
    this.ivScanQrCode = ivScanQrCode;
    this.ivTab1 = ivTab1;
    this.ivTab2 = ivTab2;
    this.ivTab3 = ivTab3;
    this.ivTab4 = ivTab4;
    this.loadingLayout = loadingLayout;
    this.mainContent = mainContent;
    this.navBarFloat = navBarFloat;
    this.rectQr = rectQr;
    this.tab1 = tab1;
    this.tab2 = tab2;
    this.tab3 = tab3;
    this.tab4 = tab4;
    this.tvAbout = tvAbout;
    this.tvTab1 = tvTab1;
    this.tvTab2 = tvTab2;
    this.tvTab3 = tvTab3;
    this.tvTab4 = tvTab4;
    this.vCircleOuter = vCircleOuter;
  }

  /**
   * The implementation stores the model, sets a dirty bit and requests a rebind. Passing null
   * makes all three visibility queries read as false.
   */
  public abstract void setViewModel(@Nullable HomeViewModel viewModel);

  @Nullable
  public HomeViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates with the library's default component, without a parent and without attaching, so the
   * caller must place the returned root itself, e.g. with setContentView(binding.getRoot()).
   */
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated form that lets the caller choose the binding component; the parent is fixed to null
   * and attachToRoot to false.
   */
  @NonNull
  @Deprecated
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, null, false, component);
  }

  /**
   * root supplies layout parameters for the inflated tree, and with attachToRoot true the tree is
   * also added to root.
   */
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated form that the overload without a component delegates to, passing the default
   * component.
   */
  @NonNull
  @Deprecated
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, root, attachToRoot, component);
  }

  /**
   * Wraps a view tree already inflated from the home layout instead of creating new views.
   */
  public static ActivityHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The library returns a general binding for the layout id, so this cast narrows it to this
    // type.
    return (ActivityHomeBinding)bind(component, view, R.layout.activity_home);
  }
}
