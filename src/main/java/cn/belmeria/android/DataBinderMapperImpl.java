/*
 * Maps seven layouts of this module to their binding classes, in both directions. getDataBinder
 * turns an R.layout id into a small local number through INTERNAL_LAYOUT_ID_LOOKUP, then the
 * switch checks the root view's tag and builds the matching binding. getLayoutId goes the other
 * way, from a tag string to the R.layout id through InnerLayoutIdLookup. Layouts or tags this
 * mapper does not know give null or 0, so the caller can ask other mappers. collectDependencies
 * hands back the base adapters mapper so that it is consulted too.
 */
package cn.belmeria.android;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.belmeria.android.databinding.ActivityClipSquareBindingImpl;
import cn.belmeria.android.databinding.ActivityCustomVideoPlayerBindingImpl;
import cn.belmeria.android.databinding.DialogCustomAboutBindingImpl;
import cn.belmeria.android.databinding.DialogCustomErrorBindingImpl;
import cn.belmeria.android.databinding.DialogCustomUpdateBindingImpl;
import cn.belmeria.android.databinding.DialogSplashPrivacyBindingImpl;
import cn.belmeria.android.databinding.LayoutDialogChangeServerInnerBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Resolves the base library's data-binding layouts to their binding classes, the same way as the
 * app's mapper does for its own layouts. The LAYOUT_ constants, INTERNAL_LAYOUT_ID_LOOKUP and
 * InnerLayoutIdLookup describe the same 7 layouts and must be changed together.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 is kept
   * to mean "not one of these layouts".
   */
  private static final int LAYOUT_ACTIVITYCLIPSQUARE = 1;

  private static final int LAYOUT_ACTIVITYCUSTOMVIDEOPLAYER = 2;

  private static final int LAYOUT_DIALOGCUSTOMABOUT = 3;

  private static final int LAYOUT_DIALOGCUSTOMERROR = 4;

  private static final int LAYOUT_DIALOGCUSTOMUPDATE = 5;

  private static final int LAYOUT_DIALOGSPLASHPRIVACY = 6;

  private static final int LAYOUT_LAYOUTDIALOGCHANGESERVERINNER = 7;

  /**
   * Keys are R.layout ids and values are the LAYOUT_ constants; the capacity of 7 matches the
   * seven entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_clip_square, LAYOUT_ACTIVITYCLIPSQUARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_custom_video_player, LAYOUT_ACTIVITYCUSTOMVIDEOPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_custom_about, LAYOUT_DIALOGCUSTOMABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_custom_error, LAYOUT_DIALOGCUSTOMERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_custom_update, LAYOUT_DIALOGCUSTOMUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_splash_privacy, LAYOUT_DIALOGSPLASHPRIVACY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_dialog_change_server_inner, LAYOUT_LAYOUTDIALOGCHANGESERVERINNER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.dialog_custom_error gives 4 and leads to the
    // DialogCustomErrorBindingImpl case, while a layout id from another module gives 0 and skips
    // to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // 0 means the layout is not one of this module's, so another mapper must answer.
    if(localizedLayoutId > 0) {
      // The root view's tag names the layout with a suffix, such as
      // "layout/dialog_custom_about_0". A root without a tag cannot be matched, so it throws
      // instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCLIPSQUARE: {
          // Calling equals on the literal also copes with tags that are not strings. A mismatched
          // tag throws IllegalArgumentException with the received value instead of falling through
          // to null.
          if ("layout/activity_clip_square_0".equals(tag)) {
            return new ActivityClipSquareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_clip_square is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCUSTOMVIDEOPLAYER: {
          if ("layout/activity_custom_video_player_0".equals(tag)) {
            return new ActivityCustomVideoPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_custom_video_player is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCUSTOMABOUT: {
          if ("layout/dialog_custom_about_0".equals(tag)) {
            return new DialogCustomAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_custom_about is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCUSTOMERROR: {
          if ("layout/dialog_custom_error_0".equals(tag)) {
            return new DialogCustomErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_custom_error is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCUSTOMUPDATE: {
          if ("layout/dialog_custom_update_0".equals(tag)) {
            return new DialogCustomUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_custom_update is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSPLASHPRIVACY: {
          if ("layout/dialog_splash_privacy_0".equals(tag)) {
            return new DialogSplashPrivacyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_splash_privacy is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDIALOGCHANGESERVERINNER: {
          if ("layout/layout_dialog_change_server_inner_0".equals(tag)) {
            return new LayoutDialogChangeServerInnerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_dialog_change_server_inner is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller that this mapper does not know the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Only the first view's tag is looked at. Because no case lists any of these seven layouts,
    // every path ends in null or in the missing-tag exception.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same value an unknown tag gives, meaning no layout.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/dialog_custom_update_0" returns R.layout.dialog_custom_update. The null
    // check guards the unboxing of a missing entry.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Id 0 gives "_all"; any other id gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list is sized for its single entry, the base adapters mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    // The library layouts declare no variables; only "_all" is known.
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      // Keys must equal the tag strings that getDataBinder checks, and values must be keys of
      // INTERNAL_LAYOUT_ID_LOOKUP. That way a tag maps to its layout id and that id leads back to
      // the same binding.
      sKeys.put("layout/activity_clip_square_0", R.layout.activity_clip_square);
      sKeys.put("layout/activity_custom_video_player_0", R.layout.activity_custom_video_player);
      sKeys.put("layout/dialog_custom_about_0", R.layout.dialog_custom_about);
      sKeys.put("layout/dialog_custom_error_0", R.layout.dialog_custom_error);
      sKeys.put("layout/dialog_custom_update_0", R.layout.dialog_custom_update);
      sKeys.put("layout/dialog_splash_privacy_0", R.layout.dialog_splash_privacy);
      sKeys.put("layout/layout_dialog_change_server_inner_0", R.layout.layout_dialog_change_server_inner);
    }
  }
}
