package cn.belmeria.android.base.provider;

import android.content.ContentResolver;

import cn.belmeria.android.R;
import cn.belmeria.android.base.utils.Utils;

/**
 * Portrait pictures for sample data.
 */
public class PicProvider {

    /**
     * The app's default avatar as an android.resource URI, which Glide loads like any URL.
     */
    public static String getPicture() {
        return ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + Utils.getApp().getPackageName() + "/" + R.mipmap.ic_dft_avatar;
    }
}
