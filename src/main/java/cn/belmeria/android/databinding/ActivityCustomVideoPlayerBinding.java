/*
 * Binding type for activity_custom_video_player. It holds the background ImageView and the
 * CustomJzvd player as final fields. The static inflate and bind overloads all go through
 * ViewDataBinding with that layout id, so callers get both views without calling findViewById.
 */
package cn.belmeria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.belmeria.android.R;
import cn.belmeria.android.base.jzvd.CustomJzvd;

/**
 * Views of activity_custom_video_player: the player and the disc shown while audio plays.
 */
public abstract class ActivityCustomVideoPlayerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView idIvVoiceBg;

  @NonNull
  public final CustomJzvd jzvd;

  /**
   * Called only by subclasses, which pass views already found in the inflated layout.
   */
  protected ActivityCustomVideoPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView idIvVoiceBg, CustomJzvd jzvd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idIvVoiceBg = idIvVoiceBg;
    this.jzvd = jzvd;
  }

  @NonNull
  public static ActivityCustomVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component; the deprecated overloads do the actual
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCustomVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated layout is added to root. The returned binding
    // wraps the layout's root view either way.
    return ViewDataBinding.<ActivityCustomVideoPlayerBinding>inflateInternal(inflater, R.layout.activity_custom_video_player, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCustomVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCustomVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the result is detached and the caller must add it to a
    // container.
    return ViewDataBinding.<ActivityCustomVideoPlayerBinding>inflateInternal(inflater, R.layout.activity_custom_video_player, null, false, component);
  }

  @NonNull
  public static ActivityCustomVideoPlayerBinding bind(@NonNull View view) {
    // For a view already inflated from activity_custom_video_player, such as one passed to
    // setContentView.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCustomVideoPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated activity_custom_video_player layout for this cast to hold.
    return (ActivityCustomVideoPlayerBinding)bind(component, view, R.layout.activity_custom_video_player);
  }
}
