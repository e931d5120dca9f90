package cn.belmeria.android.base.ui;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import cn.belmeria.android.base.utils.JColors;
import cn.belmeria.android.base.utils.Utils;

import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.mmkv.MMKV;
import com.zcs.autolayout.config.AutoLayoutConfig;

/**
 * Initialises the shared libraries before the first screen: MMKV storage, the Utils app
 * reference, JColors, AutoLayout and FileDownloader.
 */
public class BaseApplication extends Application {

    @SuppressLint("StaticFieldLeak")
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
        Utils.init(this);
        MMKV.initialize(this);
        JColors.init(this);
        AutoLayoutConfig.getInstance().init(this);
        FileDownloader.setup(this);
    }
}
