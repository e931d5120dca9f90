/*
 * Turns file paths into Uris that other apps can open: plain file Uris below Android N, and from N
 * on, content Uris from either a FileProvider or a new MediaStore image row.
 */
package cn.belmeria.android.base.utils;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

public class JUriUtil {

    /**
     * Authority of the FileProvider declared in the manifest: the app's package name followed by ".FileProvider".
     */
    public final static String TAG_FILE_PROVIDER = Utils.getApp().getPackageName() + ".FileProvider";

    public static Uri getUriForFile(Context context, String path) {
        return getUriForFile(context, new File(path));
    }

    public static Uri getUriForFile(Context context, File file) {
        // From N on, FileProvider maps the file under the authority above, and it throws
        // IllegalArgumentException for a file outside its configured paths.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            return Uri.fromFile(file);
        else
            return FileProvider.getUriForFile(context, TAG_FILE_PROVIDER, file);
    }


    public static Uri getPictureUri(Context context, String path) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            return Uri.fromFile(new File(path));
        else {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, path);
            // Each call inserts a new image row whose DATA column holds the path, then returns
            // that row's Uri.
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        }
    }



}
