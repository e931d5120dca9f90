/*
 * Maps the app's 38 data-bound layout resource ids and root-view tags to the binding classes built
 * for them, so that an inflated view can be handed its binding object. A static SparseIntArray
 * first turns an R.layout id into a small local number from 1 to 38, and getDataBinder switches on
 * that number. It then checks that the view's tag equals the expected "layout/<name>_0" string
 * before constructing the matching BindingImpl. getLayoutId runs the other way, from tag to
 * resource id, through a nested holder map, and convertBrIdToString names the three bindable
 * variable ids. collectDependencies lists three further mappers for layouts this table does not
 * cover.
 */
package cn.belmeria.app.life.edu.teacher;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.belmeria.app.life.edu.teacher.databinding.ActivityAboutBindingImpl;
import cn.belmeria.app.life.edu.teacher.databinding.ActivityAdminHomeBindingImpl;
import cn.belmeria.app.life.edu.teacher.databinding.ActivityAiAssignBindingImpl;
import cn.belmeria.app.life.edu.teacher.databinding.ActivityAlbumBindingImpl;
import cn.belmeria.app.life.edu.teacher.databinding.ActivityAlbumPreviewBindingImpl;
import cn.belmeria.app.life.edu.teacher.databinding.ActivityAssignPhotosAiBindingImpl;
import cn.belmeria.app.life.edu.teacher.databinding.ActivityAssignPhotosAiResultBindingImpl;
import cn.belmeria.app.life.edu.teacher.databinding.ActivityAssignPhotosBindingImpl;
import cn.belmeria.app.life.edu.teacher.databinding.ActivityAssignPhotosManualBindingImpl;
import cn.belmeria.app.life.edu.teacher.databinding.ActivityBrowserBindingImpl;
import cn.belmeria.app.life.edu.teacher.databinding.ActivityCameraXBindingImpl;
import cn.belmeria.app.life.edu.teacher.databinding.ActivityDocPreviewBindingImpl;
import cn.belmeria.app.life.edu.teacher.databinding.ActivityFullTitleWebBindingImpl;
import cn.belmeria.app.life.edu.teacher.databinding.ActivityFullWebBindingImpl;
import cn.belmeria.app.life.edu.teacher.databinding.ActivityGalleryBindingImpl;
import cn.belmeria.app.life.edu.teacher.databinding.ActivityHomeBindingImpl;
import cn.belmeria.app.life.edu.teacher.databinding.ActivityLessonHistoryBindingImpl;
import cn.belmeria.app.life.edu.teacher.databinding.ActivityLoginBindingImpl;
import cn.belmeria.app.life.edu.teacher.databinding.ActivityMainBindingImpl;
import cn.belmeria.app.life.edu.teacher.databinding.ActivityMqttDemoBindingImpl;
import cn.belmeria.app.life.edu.teacher.databinding.ActivityPhotoWallBindingImpl;
import cn.belmeria.app.life.edu.teacher.databinding.ActivitySplashBindingImpl;
import cn.belmeria.app.life.edu.teacher.databinding.ActivityStartClassBindingImpl;
import cn.belmeria.app.life.edu.teacher.databinding.ActivityUploadDemoBindingImpl;
import cn.belmeria.app.life.edu.teacher.databinding.ActivityVideoSplashBindingImpl;
import cn.belmeria.app.life.edu.teacher.databinding.DialogAiResultPreviewBindingImpl;
import cn.belmeria.app.life.edu.teacher.databinding.DialogInputSyncCodeBindingImpl;
import cn.belmeria.app.life.edu.teacher.databinding.DialogLessonDetailBindingImpl;
import cn.belmeria.app.life.edu.teacher.databinding.FragmentAlbumManagerBindingImpl;
import cn.belmeria.app.life.edu.teacher.databinding.FragmentCustomWebBindingImpl;
import cn.belmeria.app.life.edu.teacher.databinding.FragmentCustomWebX5BindingImpl;
import cn.belmeria.app.life.edu.teacher.databinding.FragmentNativeProfileBindingImpl;
import cn.belmeria.app.life.edu.teacher.databinding.FragmentVideoPhotoBindingImpl;
import cn.belmeria.app.life.edu.teacher.databinding.LayoutErrorViewBindingImpl;
import cn.belmeria.app.life.edu.teacher.databinding.LayoutErrorViewV2BindingImpl;
import cn.belmeria.app.life.edu.teacher.databinding.LayoutValidateCodeBindingImpl;
import cn.belmeria.app.life.edu.teacher.databinding.PageVideoPhotoBindingImpl;
import cn.belmeria.app.life.edu.teacher.databinding.ToolbarCustomNormalBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1, not 0, because SparseIntArray.get returns 0 for a missing key.
   * getDataBinder reads 0 as "not one of these layouts" through its > 0 test, so no layout may
   * ever be given local id 0.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  private static final int LAYOUT_ACTIVITYADMINHOME = 2;

  private static final int LAYOUT_ACTIVITYAIASSIGN = 3;

  private static final int LAYOUT_ACTIVITYALBUM = 4;

  private static final int LAYOUT_ACTIVITYALBUMPREVIEW = 5;

  private static final int LAYOUT_ACTIVITYASSIGNPHOTOS = 6;

  private static final int LAYOUT_ACTIVITYASSIGNPHOTOSAI = 7;

  private static final int LAYOUT_ACTIVITYASSIGNPHOTOSAIRESULT = 8;

  private static final int LAYOUT_ACTIVITYASSIGNPHOTOSMANUAL = 9;

  private static final int LAYOUT_ACTIVITYBROWSER = 10;

  private static final int LAYOUT_ACTIVITYCAMERAX = 11;

  private static final int LAYOUT_ACTIVITYDOCPREVIEW = 12;

  private static final int LAYOUT_ACTIVITYFULLTITLEWEB = 13;

  private static final int LAYOUT_ACTIVITYFULLWEB = 14;

  private static final int LAYOUT_ACTIVITYGALLERY = 15;

  private static final int LAYOUT_ACTIVITYHOME = 16;

  private static final int LAYOUT_ACTIVITYLESSONHISTORY = 17;

  private static final int LAYOUT_ACTIVITYLOGIN = 18;

  private static final int LAYOUT_ACTIVITYMAIN = 19;

  private static final int LAYOUT_ACTIVITYMQTTDEMO = 20;

  private static final int LAYOUT_ACTIVITYPHOTOWALL = 21;

  private static final int LAYOUT_ACTIVITYSPLASH = 22;

  private static final int LAYOUT_ACTIVITYSTARTCLASS = 23;

  private static final int LAYOUT_ACTIVITYUPLOADDEMO = 24;

  private static final int LAYOUT_ACTIVITYVIDEOSPLASH = 25;

  /**
   * The dialog, fragment, layout, page and toolbar entries continue the same 1-based numbering
   * after the 25 activity layouts, up to 38. The only requirement on each value is that it is
   * unique and matches its switch case.
   */
  private static final int LAYOUT_DIALOGAIRESULTPREVIEW = 26;

  private static final int LAYOUT_DIALOGINPUTSYNCCODE = 27;

  private static final int LAYOUT_DIALOGLESSONDETAIL = 28;

  private static final int LAYOUT_FRAGMENTALBUMMANAGER = 29;

  private static final int LAYOUT_FRAGMENTCUSTOMWEB = 30;

  private static final int LAYOUT_FRAGMENTCUSTOMWEBX5 = 31;

  private static final int LAYOUT_FRAGMENTNATIVEPROFILE = 32;

  private static final int LAYOUT_FRAGMENTVIDEOPHOTO = 33;

  private static final int LAYOUT_LAYOUTERRORVIEW = 34;

  private static final int LAYOUT_LAYOUTERRORVIEWV2 = 35;

  private static final int LAYOUT_LAYOUTVALIDATECODE = 36;

  private static final int LAYOUT_PAGEVIDEOPHOTO = 37;

  private static final int LAYOUT_TOOLBARCUSTOMNORMAL = 38;

  /**
   * Keyed by R.layout resource id with a local id as the value. The initial capacity of 38 equals
   * the number of entries put in the static block below. The array is filled once during class
   * initialisation and only read afterwards.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(38);

  static {
    // Each resource id is put exactly once. Adding a layout takes four matching edits: a constant
    // above, a put here, a case in getDataBinder, and a tag entry in InnerLayoutIdLookup. If one
    // is missing, that layout either returns null or throws.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_admin_home, LAYOUT_ACTIVITYADMINHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ai_assign, LAYOUT_ACTIVITYAIASSIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_album, LAYOUT_ACTIVITYALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_album_preview, LAYOUT_ACTIVITYALBUMPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_assign_photos, LAYOUT_ACTIVITYASSIGNPHOTOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_assign_photos_ai, LAYOUT_ACTIVITYASSIGNPHOTOSAI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_assign_photos_ai_result, LAYOUT_ACTIVITYASSIGNPHOTOSAIRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_assign_photos_manual, LAYOUT_ACTIVITYASSIGNPHOTOSMANUAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_browser, LAYOUT_ACTIVITYBROWSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_camera_x, LAYOUT_ACTIVITYCAMERAX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_doc_preview, LAYOUT_ACTIVITYDOCPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_full_title_web, LAYOUT_ACTIVITYFULLTITLEWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_full_web, LAYOUT_ACTIVITYFULLWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_gallery, LAYOUT_ACTIVITYGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lesson_history, LAYOUT_ACTIVITYLESSONHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mqtt_demo, LAYOUT_ACTIVITYMQTTDEMO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_photo_wall, LAYOUT_ACTIVITYPHOTOWALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_start_class, LAYOUT_ACTIVITYSTARTCLASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_upload_demo, LAYOUT_ACTIVITYUPLOADDEMO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_splash, LAYOUT_ACTIVITYVIDEOSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_ai_result_preview, LAYOUT_DIALOGAIRESULTPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_input_sync_code, LAYOUT_DIALOGINPUTSYNCCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_lesson_detail, LAYOUT_DIALOGLESSONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_album_manager, LAYOUT_FRAGMENTALBUMMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_custom_web, LAYOUT_FRAGMENTCUSTOMWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_custom_web_x5, LAYOUT_FRAGMENTCUSTOMWEBX5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_native_profile, LAYOUT_FRAGMENTNATIVEPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_photo, LAYOUT_FRAGMENTVIDEOPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_error_view, LAYOUT_LAYOUTERRORVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_error_view_v2, LAYOUT_LAYOUTERRORVIEWV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_validate_code, LAYOUT_LAYOUTVALIDATECODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.page_video_photo, LAYOUT_PAGEVIDEOPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_custom_normal, LAYOUT_TOOLBARCUSTOMNORMAL);
  }

  /**
   * Builds the binding for a single root view. A resource id that this table knows, together with
   * a view whose tag matches, yields a new BindingImpl. An unknown id yields null. A known id with
   * a missing or wrong tag throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.activity_home gives 16, while a layout id that none of the puts above
    // register gives 0 and skips straight to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to be in this table, so views from unrelated
      // layouts are never required to carry a tag.
      final Object tag = view.getTag();
      // A null tag is rejected once, before the switch, so all 38 cases share this check instead
      // of each case's IllegalArgumentException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts one exact tag string and either returns or throws, so no case falls
      // through to the next one or to the null return at the end.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUT: {
          // equals is called on the string literal, so a tag of any type can be compared without a
          // cast. Only the identical String passes. A non-String tag or one that differs in any
          // character, such as a different trailing number, goes to the throw below.
          if ("layout/activity_about_0".equals(tag)) {
            return new ActivityAboutBindingImpl(component, view);
          }
          // For a recognised layout id, a wrong tag raises an error carrying the received value
          // rather than returning null, so a caller cannot confuse it with the unknown-layout
          // result.
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADMINHOME: {
          if ("layout/activity_admin_home_0".equals(tag)) {
            return new ActivityAdminHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_admin_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAIASSIGN: {
          if ("layout/activity_ai_assign_0".equals(tag)) {
            return new ActivityAiAssignBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ai_assign is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYALBUM: {
          if ("layout/activity_album_0".equals(tag)) {
            return new ActivityAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_album is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYALBUMPREVIEW: {
          if ("layout/activity_album_preview_0".equals(tag)) {
            return new ActivityAlbumPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_album_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYASSIGNPHOTOS: {
          if ("layout/activity_assign_photos_0".equals(tag)) {
            return new ActivityAssignPhotosBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_assign_photos is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYASSIGNPHOTOSAI: {
          if ("layout/activity_assign_photos_ai_0".equals(tag)) {
            return new ActivityAssignPhotosAiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_assign_photos_ai is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYASSIGNPHOTOSAIRESULT: {
          if ("layout/activity_assign_photos_ai_result_0".equals(tag)) {
            return new ActivityAssignPhotosAiResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_assign_photos_ai_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYASSIGNPHOTOSMANUAL: {
          if ("layout/activity_assign_photos_manual_0".equals(tag)) {
            return new ActivityAssignPhotosManualBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_assign_photos_manual is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBROWSER: {
          if ("layout/activity_browser_0".equals(tag)) {
            return new ActivityBrowserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_browser is invalid. Received: " + tag);
        }
        // Like every case, the tag string here, "layout/activity_camera_x_0", must stay identical
        // to the key stored for R.layout.activity_camera_x in InnerLayoutIdLookup, so that
        // getLayoutId and this method agree on the same view.
        case  LAYOUT_ACTIVITYCAMERAX: {
          if ("layout/activity_camera_x_0".equals(tag)) {
            return new ActivityCameraXBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_camera_x is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDOCPREVIEW: {
          if ("layout/activity_doc_preview_0".equals(tag)) {
            return new ActivityDocPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_doc_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFULLTITLEWEB: {
          if ("layout/activity_full_title_web_0".equals(tag)) {
            return new ActivityFullTitleWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_full_title_web is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFULLWEB: {
          if ("layout/activity_full_web_0".equals(tag)) {
            return new ActivityFullWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_full_web is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGALLERY: {
          if ("layout/activity_gallery_0".equals(tag)) {
            return new ActivityGalleryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gallery is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOME: {
          if ("layout/activity_home_0".equals(tag)) {
            return new ActivityHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLESSONHISTORY: {
          if ("layout/activity_lesson_history_0".equals(tag)) {
            return new ActivityLessonHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lesson_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMQTTDEMO: {
          if ("layout/activity_mqtt_demo_0".equals(tag)) {
            return new ActivityMqttDemoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mqtt_demo is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPHOTOWALL: {
          if ("layout/activity_photo_wall_0".equals(tag)) {
            return new ActivityPhotoWallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_photo_wall is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTARTCLASS: {
          if ("layout/activity_start_class_0".equals(tag)) {
            return new ActivityStartClassBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_start_class is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUPLOADDEMO: {
          if ("layout/activity_upload_demo_0".equals(tag)) {
            return new ActivityUploadDemoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_upload_demo is invalid. Received: " + tag);
        }
        // The tag text is the layout's resource file name between "layout/" and "_0". For example,
        // R.layout.activity_video_splash is looked up to 25, then matched against
        // "layout/activity_video_splash_0".
        case  LAYOUT_ACTIVITYVIDEOSPLASH: {
          if ("layout/activity_video_splash_0".equals(tag)) {
            return new ActivityVideoSplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGAIRESULTPREVIEW: {
          if ("layout/dialog_ai_result_preview_0".equals(tag)) {
            return new DialogAiResultPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_ai_result_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGINPUTSYNCCODE: {
          if ("layout/dialog_input_sync_code_0".equals(tag)) {
            return new DialogInputSyncCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_input_sync_code is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLESSONDETAIL: {
          if ("layout/dialog_lesson_detail_0".equals(tag)) {
            return new DialogLessonDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_lesson_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTALBUMMANAGER: {
          if ("layout/fragment_album_manager_0".equals(tag)) {
            return new FragmentAlbumManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_album_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCUSTOMWEB: {
          if ("layout/fragment_custom_web_0".equals(tag)) {
            return new FragmentCustomWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_custom_web is invalid. Received: " + tag);
        }
        // fragment_custom_web and fragment_custom_web_x5 are separate resource ids with local ids
        // 30 and 31. A view tagged for one of them is rejected by the other's case even though the
        // names share a prefix.
        case  LAYOUT_FRAGMENTCUSTOMWEBX5: {
          if ("layout/fragment_custom_web_x5_0".equals(tag)) {
            return new FragmentCustomWebX5BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_custom_web_x5 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNATIVEPROFILE: {
          if ("layout/fragment_native_profile_0".equals(tag)) {
            return new FragmentNativeProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_native_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEOPHOTO: {
          if ("layout/fragment_video_photo_0".equals(tag)) {
            return new FragmentVideoPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTERRORVIEW: {
          if ("layout/layout_error_view_0".equals(tag)) {
            return new LayoutErrorViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_error_view is invalid. Received: " + tag);
        }
        // Likewise layout_error_view (34) and layout_error_view_v2 (35) each have their own tag
        // and binding class, so the error-view layouts never share a binding instance type.
        case  LAYOUT_LAYOUTERRORVIEWV2: {
          if ("layout/layout_error_view_v2_0".equals(tag)) {
            return new LayoutErrorViewV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_error_view_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTVALIDATECODE: {
          if ("layout/layout_validate_code_0".equals(tag)) {
            return new LayoutValidateCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_validate_code is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGEVIDEOPHOTO: {
          if ("layout/page_video_photo_0".equals(tag)) {
            return new PageVideoPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for page_video_photo is invalid. Received: " + tag);
        }
        // The last case, local id 38, is the highest value placed in INTERNAL_LAYOUT_ID_LOOKUP.
        // Any number above it could only reach the switch if a put were added without a matching
        // case, and it would then fall through to null.
        case  LAYOUT_TOOLBARCUSTOMNORMAL: {
          if ("layout/toolbar_custom_normal_0".equals(tag)) {
            return new ToolbarCustomNormalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_custom_normal is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id is absent from INTERNAL_LAYOUT_ID_LOOKUP. A null result
    // therefore means "not this table's layout", never "bad tag".
    return null;
  }

  /**
   * Variant for a layout whose content is given as several root views. Only views[0] is consulted,
   * and only for its tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always in bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same id-to-local-id step as the single-view method, with the same 0 result for unknown
    // ids.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // No case here constructs a binding. For a known id, the only effect is the null-tag check on
    // the first view: a null tag throws, and any non-null tag falls through to return null, just
    // as an unknown id does.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a view tag to its R.layout id, using the strings that getDataBinder
   * checks.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0 without touching the map. Because of this check, the nested lookup
    // class is not loaded for null input.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup initialises that class, so its 38-entry map is built
    // on the first non-null call rather than when this outer class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A tag absent from the map yields 0. For example, "layout/activity_login_0" returns
    // R.layout.activity_login, and an unrelated string returns 0. The non-null Integer is unboxed
    // only after the null test, so no NullPointerException can arise here.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Names a bindable variable id. Known ids are 0, 1 and 2 only. Any other value, including
   * negatives, makes SparseArray.get return null, which is passed straight back to the caller.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // For example, localId 1 gives "model", 2 gives "viewModel" and 3 gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a fresh list on every call, holding a new instance of each dependency mapper. The
   * caller receives its own list, and no state is shared between calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 equals the three adds that follow, so the list never grows.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // The order of these three entries is the order in which the caller receives them.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Mapper from the cn.belmeria.android package; its layouts are absent from
    // INTERNAL_LAYOUT_ID_LOOKUP and so return null from this class.
    result.add(new cn.belmeria.android.DataBinderMapperImpl());
    // Mapper from the com.chad.library package, listed last.
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for the id-to-name table used by convertBrIdToString. As a nested static class, it is
   * initialised only when that method first reads sKeys.
   */
  private static class InnerBrLookup {
    /**
     * Holds exactly the three entries put below, which is the stated capacity. The map is
     * read-only after initialisation.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Id 0 is the data binding library's "_all" entry, which stands for every bindable property
      // at once. The two named variables follow at ids 1 and 2.
      sKeys.put(0, "_all");
      sKeys.put(1, "model");
      sKeys.put(2, "viewModel");
    }
  }

  /**
   * Holder for the tag-to-resource-id map read by getLayoutId. It is loaded lazily on first use,
   * separately from INTERNAL_LAYOUT_ID_LOOKUP, which is built when the outer class initialises.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Sized 38 to match the 38 layouts in INTERNAL_LAYOUT_ID_LOOKUP. Each key is a tag string, and
     * each value is the R.layout id that getDataBinder expects alongside that tag.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(38);

    static {
      // Each key is identical to the literal tested in the matching getDataBinder case, so a tag
      // round-trips. getLayoutId("layout/activity_about_0") gives R.layout.activity_about, which
      // maps to local id 1, whose case accepts that same tag.
      sKeys.put("layout/activity_about_0", R.layout.activity_about);
      sKeys.put("layout/activity_admin_home_0", R.layout.activity_admin_home);
      sKeys.put("layout/activity_ai_assign_0", R.layout.activity_ai_assign);
      sKeys.put("layout/activity_album_0", R.layout.activity_album);
      sKeys.put("layout/activity_album_preview_0", R.layout.activity_album_preview);
      sKeys.put("layout/activity_assign_photos_0", R.layout.activity_assign_photos);
      sKeys.put("layout/activity_assign_photos_ai_0", R.layout.activity_assign_photos_ai);
      sKeys.put("layout/activity_assign_photos_ai_result_0", R.layout.activity_assign_photos_ai_result);
      sKeys.put("layout/activity_assign_photos_manual_0", R.layout.activity_assign_photos_manual);
      sKeys.put("layout/activity_browser_0", R.layout.activity_browser);
      sKeys.put("layout/activity_camera_x_0", R.layout.activity_camera_x);
      sKeys.put("layout/activity_doc_preview_0", R.layout.activity_doc_preview);
      sKeys.put("layout/activity_full_title_web_0", R.layout.activity_full_title_web);
      sKeys.put("layout/activity_full_web_0", R.layout.activity_full_web);
      sKeys.put("layout/activity_gallery_0", R.layout.activity_gallery);
      sKeys.put("layout/activity_home_0", R.layout.activity_home);
      sKeys.put("layout/activity_lesson_history_0", R.layout.activity_lesson_history);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_mqtt_demo_0", R.layout.activity_mqtt_demo);
      sKeys.put("layout/activity_photo_wall_0", R.layout.activity_photo_wall);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_start_class_0", R.layout.activity_start_class);
      sKeys.put("layout/activity_upload_demo_0", R.layout.activity_upload_demo);
      sKeys.put("layout/activity_video_splash_0", R.layout.activity_video_splash);
      // Tags from here down cover the dialog, fragment, layout, page and toolbar resources, in the
      // same order as their local ids 26 to 38.
      sKeys.put("layout/dialog_ai_result_preview_0", R.layout.dialog_ai_result_preview);
      sKeys.put("layout/dialog_input_sync_code_0", R.layout.dialog_input_sync_code);
      sKeys.put("layout/dialog_lesson_detail_0", R.layout.dialog_lesson_detail);
      sKeys.put("layout/fragment_album_manager_0", R.layout.fragment_album_manager);
      sKeys.put("layout/fragment_custom_web_0", R.layout.fragment_custom_web);
      sKeys.put("layout/fragment_custom_web_x5_0", R.layout.fragment_custom_web_x5);
      sKeys.put("layout/fragment_native_profile_0", R.layout.fragment_native_profile);
      sKeys.put("layout/fragment_video_photo_0", R.layout.fragment_video_photo);
      sKeys.put("layout/layout_error_view_0", R.layout.layout_error_view);
      sKeys.put("layout/layout_error_view_v2_0", R.layout.layout_error_view_v2);
      sKeys.put("layout/layout_validate_code_0", R.layout.layout_validate_code);
      sKeys.put("layout/page_video_photo_0", R.layout.page_video_photo);
      // The last of the 38 entries. Any tag not listed here makes getLayoutId return 0.
      sKeys.put("layout/toolbar_custom_normal_0", R.layout.toolbar_custom_normal);
    }
  }
}
