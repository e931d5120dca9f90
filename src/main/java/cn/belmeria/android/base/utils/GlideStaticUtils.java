/*
 * Static helpers that normalise image addresses and start Glide requests for them. Every URL-based
 * loader first passes its input through transPicUrl. It then builds a request with a placeholder
 * or error drawable, an optional crop or rounding transform and usually a RESOURCE disk cache, and
 * hands the request to an ImageView, a PhotoView or a caller's target. The Base64 loader decodes
 * bytes locally instead of using an address. checkBitmapSize works apart from the loaders,
 * downscaling an already decoded bitmap relative to the screen size. No state is shared beyond the
 * log tag.
 */
package cn.belmeria.android.base.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.zcs.autolayout.config.AutoLayoutConfig;
import com.zcs.autolayout.utils.AutoUtils;

import java.io.File;

/**
 * Glide 管理工具类
 * 本工具类提供尽可能多的功能，包括获取图片文件
 */
public class GlideStaticUtils {
    private final static String TAG = "GlideStaticUtils";

    private static String transPicUrl(String loadUrl) {
        JLogUtil.e("transPicUrl called with url = " + loadUrl);
        if (TextUtils.isEmpty(loadUrl)) {
            return "";
        }
        if (loadUrl.startsWith("http://")) {
            return loadUrl.replace("http://","https://");
        }
        if (loadUrl.startsWith("https://")) {
            return loadUrl;
        }
        if (loadUrl.startsWith("//")) {
            return "https:" + loadUrl;
        }
        if (loadUrl.startsWith("/") && !new File(loadUrl).exists()) {
            return "https:/" + loadUrl;
        }
        if (loadUrl.startsWith("sxjy")) {
            return "https://" + loadUrl;
        }
        return loadUrl;
    }

    // ============================ ImageLoader 常用方法 ============================ //

    // 普通加载
    public static void displayImage(String url, @DrawableRes int errorResId, ImageView view) {
        Context context = view.getContext();
        loadNormal(context, url, errorResId, view);
    }

    /**
     * Same as the other overload, but the context is passed in explicitly instead of being read
     * from the view, and the arguments come in a different order.
     */
    public static void displayImage(Context context, String url, ImageView view, @DrawableRes int errorResId) {
        loadNormal(context, url, errorResId, view);
    }

    /**
     * errorResId is set only as the placeholder. Because no error drawable is given, Glide keeps
     * showing the placeholder when the load fails. dontAnimate skips the cross-fade, and RESOURCE
     * stores only the decoded result on disk, not the source bytes.
     */
    private static void loadNormal(Context context, String url, @DrawableRes int errorResId, ImageView view) {

        Glide.with(context)
                .load(transPicUrl(url))
                .dontAnimate()
                .placeholder(errorResId)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Logs the normalised address and the exception; returning false lets
                        // Glide go on with its own failure handling on the view.
                        JLogUtil.e("Glide加载图片失败 --> " + transPicUrl(url));
                        JLogUtil.e(e);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false leaves Glide to set the drawable on the view itself.
                        return false;
                    }
                })
                .into(view);
    }

    // 普通加载
    public static void loadInPhotoView(String url, @DrawableRes int errorResId, PhotoView photoView) {
        // Same request as loadNormal, but it targets a PhotoView.
        Glide.with(photoView.getContext())
                .load(transPicUrl(url))
                .dontAnimate()
                .placeholder(errorResId)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        JLogUtil.e("Glide加载图片失败 --> " + transPicUrl(url));
                        JLogUtil.e(e);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Runs before Glide sets the image, so a loaded image is shown with
                        // zooming turned off; a failed load leaves the zoomable state as it was.
                        photoView.setZoomable(false);
                        return false;
                    }
                }).into(photoView);
    }

    /**
     * 加载用户头像
     */
    public static void displayAvatarImage(String url, @DrawableRes int errorResId, ImageView view) {
        JLogUtil.w(TAG, "displayAvatarImage() called with: url = [" + url + "]");
        Context context = view.getContext();

        // No placeholder is set, so the view shows no image while loading, and errorResId appears
        // only on failure.
        Glide.with(context)
                .load(transPicUrl(url))
                .transform(new CircleCrop())
                .error(errorResId)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(view);
    }

    /**
     * 加载圆形图片
     */
    public static void displayCircleImage(String url, @DrawableRes int defaultResId, ImageView view) {
        JLogUtil.w(TAG, "displayCircleImage() called with: url = [" + url + "]");
        Context context = view.getContext();

        // Unlike the avatar loader, defaultResId serves as both placeholder and error drawable, so
        // it shows while loading and on failure.
        Glide.with(context)
                .load(transPicUrl(url))
                .placeholder(defaultResId)
                .transform(new CircleCrop())
                .error(defaultResId)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(view);
    }

    public static void displayRoundedImage(String url, @DrawableRes int defaultResId, ImageView view) {
        // Defaults to center-crop and a corner radius of AutoUtils.getPercentWidthSize(10).
        displayRoundedImage(url, defaultResId, view, true, AutoUtils.getPercentWidthSize(10));
    }

    public static void displayRoundedImage(String url, @DrawableRes int defaultResId, ImageView view, boolean cropCenter, int round) {
        String loadUrl = url;

        Context context = view.getContext();
        // Only this loader checks the context: for a finishing activity no request is started and
        // the view is left as it is.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (cropCenter) {
            // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped bitmap
            // that fills the view.
            Glide.with(context)
                    .load(transPicUrl(loadUrl))
                    .placeholder(defaultResId)
                    .dontAnimate()
                    .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(round)))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(view);
        } else {
            // Only RoundedCorners is applied; with an explicit transform, Glide does not add the
            // crop it would otherwise pick from the ImageView scale type.
            Glide.with(context)
                    .load(transPicUrl(loadUrl))
                    .placeholder(defaultResId)
                    .dontAnimate()
                    .transform(new RoundedCorners(round))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(view);
        }

    }

    /**
     * 用于加载来自base64的图片
     */
    public static void displayBase64Image(Context context, String base64, @DrawableRes int defaultResId, ImageView view) {
        // Null or empty input returns without touching the view, so the view keeps its current
        // image.
        if (TextUtils.isEmpty(base64)) {
            return;
        }
        // Expects a header before a comma, as in a data URI. Only the text between the first and
        // second comma is decoded. Input with no comma throws ArrayIndexOutOfBoundsException
        // before any request starts.
        byte[] imgBytes = Base64.decode(base64.split(",")[1], Base64.DEFAULT);

        // The bytes go straight to Glide, so no address normalisation applies.
        Glide.with(context)
                .asBitmap()
                .load(imgBytes)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(defaultResId)
                .dontAnimate()
                .into(view);
    }

    /**
     * 以最基础的方式加载图片
     */
    public static void loadPicAsBitmap(Context context, String url, CustomTarget<Bitmap> target) {
        // Delivers the decoded bitmap to the caller's target instead of a view; the target decides
        // what happens on ready, clear and failure.
        Glide.with(context)
                .asBitmap()
                .load(transPicUrl(url))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(target);
    }

    /**
     * 以最基础的方式加载图片，不使用磁盘缓存
     */
    public static void loadPicAsBitmapNoCache(Context context, String url, SimpleTarget<Bitmap> target) {
        // DiskCacheStrategy.NONE skips the disk cache for both reading and writing, so the source
        // is fetched again unless the memory cache still holds the result.
        Glide.with(context)
                .asBitmap()
                .load(transPicUrl(url))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(target);
    }

    /**
     * 下载图片为文件
     */
    public static void loadPicAsFile(Context context, String url, SimpleTarget<File> target) {
        // downloadOnly fetches the source data into Glide's disk cache and passes the target a
        // File instead of a decoded image.
        Glide.with(context)
                .load(transPicUrl(url))
                .downloadOnly(target);
    }

    /**
     * 限制图片大小，以来减少内存占用
     */
    public static Bitmap checkBitmapSize(Bitmap bitmap) {
        // Null input returns null; otherwise the result is either the same bitmap or a scaled
        // copy.
        if (null != bitmap) {
            float scale;
            // The two brands listed get a limit of 2.5 times the screen size per side; all other
            // devices get 2.0.
            if ("HUAWEI".equalsIgnoreCase(Build.BRAND) || "samsung".equalsIgnoreCase(Build.BRAND)) {
                scale = 2.5f;
            } else {
                scale = 2.0f;
            }
            float maxSize_w = AutoLayoutConfig.getInstance().getScreenWidth() * scale;
            float maxSize_h = AutoLayoutConfig.getInstance().getScreenHeight() * scale;

            // Either side reaching its limit triggers scaling. On a 1080x1920 screen with scale
            // 2.0 the limits are 2160x3840. A 4320x3000 bitmap gives ww 0.5 and hh 1.28; the
            // smaller ratio, 0.5, wins, and the copy is 2160x1500. A side exactly at the limit
            // still triggers a pass, possibly at ratio 1.
            if (bitmap.getHeight() >= maxSize_h || bitmap.getWidth() >= maxSize_w) {
                Matrix matrix = new Matrix();
                float ww = maxSize_w / bitmap.getWidth();
                float hh = maxSize_h / bitmap.getHeight();

                float scaleSize;
                // Taking the smaller ratio keeps the aspect ratio and brings the side that
                // overshoots most within its limit.
                if (ww >= hh) {
                    scaleSize = hh;
                } else {
                    scaleSize = ww;
                }

                matrix.setScale(scaleSize, scaleSize);
                // With filter set to false, the scaled copy is sampled without bilinear filtering.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            }

            return bitmap;
        }
        return null;
    }

}
