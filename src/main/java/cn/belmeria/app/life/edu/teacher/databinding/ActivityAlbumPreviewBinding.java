/*
 * Gives typed access to the views of the album preview screen, where a ViewPager pages through
 * items and an ImageView sits beside the toolbar. Callers get an instance by inflating
 * R.layout.activity_album_preview or by binding a view already inflated from it. The shorter
 * overloads fill in DataBindingUtil's default component and forward to the deprecated ones, which
 * hand the work to ViewDataBinding. All view fields are final and are assigned once in the
 * constructor, which only the subclass calls.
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
import androidx.viewpager.widget.ViewPager;

import cn.belmeria.android.base.widget.ScalableImageView;
import cn.belmeria.android.base.widget.ScalableTextView;
import cn.belmeria.app.life.edu.teacher.R;

public abstract class ActivityAlbumPreviewBinding extends ViewDataBinding {
  @NonNull
  public final View bgBottom;

  @NonNull
  public final ScalableTextView btnUpload;

  @NonNull
  public final TextView customToolbar;

  @NonNull
  public final ImageView ivCheckbox;

  @NonNull
  public final ScalableImageView ivToolbarBack;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final ViewPager vpCheckedAlbum;

  /**
   * Parameters arrive in alphabetical order of field name, not in layout order. The subclass does
   * the reordering from its slot array.
   */
  protected ActivityAlbumPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bgBottom, ScalableTextView btnUpload, TextView customToolbar, ImageView ivCheckbox,
      ScalableImageView ivToolbarBack, TextView tv1, TextView tv2, TextView tvCount,
      ViewPager vpCheckedAlbum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgBottom = bgBottom;
    this.btnUpload = btnUpload;
    this.customToolbar = customToolbar;
    this.ivCheckbox = ivCheckbox;
    this.ivToolbarBack = ivToolbarBack;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvCount = tvCount;
    this.vpCheckedAlbum = vpCheckedAlbum;
  }

  @NonNull
  public static ActivityAlbumPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null when the app has set none, and the library accepts that.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAlbumPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation and creation of the concrete binding both happen inside inflateInternal, keyed by
    // the layout id.
    return ViewDataBinding.<ActivityAlbumPreviewBinding>inflateInternal(inflater, R.layout.activity_album_preview, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAlbumPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAlbumPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the returned root view itself.
    return ViewDataBinding.<ActivityAlbumPreviewBinding>inflateInternal(inflater, R.layout.activity_album_preview, null, false, component);
  }

  @NonNull
  public static ActivityAlbumPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAlbumPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // Fails with a cast error if the view was not inflated from activity_album_preview, because
    // the library picks the binding class by layout id.
    return (ActivityAlbumPreviewBinding)bind(component, view, R.layout.activity_album_preview);
  }
}
