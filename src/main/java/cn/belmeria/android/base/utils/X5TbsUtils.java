package cn.belmeria.android.base.utils;

import com.tencent.smtt.export.external.TbsCoreSettings;
import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;

/**
 * TBS (X5 WebView) settings. They only take effect when an X5 core is present; without one the
 * web views use the system WebView.
 */
public class X5TbsUtils {

    public static void init() {
        HashMap<String, Object> settings = new HashMap<>();
        settings.put(TbsCoreSettings.TBS_SETTINGS_USE_SPEEDY_CLASSLOADER, true);
        settings.put(TbsCoreSettings.TBS_SETTINGS_USE_DEXLOADER_SERVICE, true);
        QbSdk.initTbsSettings(settings);
        QbSdk.setDownloadWithoutWifi(true);
    }
}
