/*
 * Plays a splash video and then sends the user on to the right screen. onInit starts log4j setup
 * on an IO coroutine, starts the video once the view is ready, and picks the server environment
 * from a stored index. When playback ends, or setup throws IOException, checkState shows a privacy
 * dialog on first run or calls intoApp directly. Agreeing to the privacy dialog also leads to
 * intoApp, which starts X5/TBS setup, opens the home, admin home or login screen, and finishes
 * this activity.
 */
package cn.belmeria.app.life.edu.teacher.ui

import android.util.Log

import androidx.lifecycle.lifecycleScope

import cn.belmeria.android.base.account.SAccountUtil
import cn.belmeria.android.base.dialog.SplashPrivacyDialog
import cn.belmeria.android.base.kt.BaseNormalKtActivity
import cn.belmeria.android.base.kt.BaseViewModel
import cn.belmeria.android.base.net.CustomNetConfig
import cn.belmeria.android.base.okhttp.HttpManager
import cn.belmeria.android.base.utils.JLogUtil
import cn.belmeria.android.base.utils.MMKVUtils
import cn.belmeria.android.base.utils.X5TbsUtils
import cn.belmeria.app.life.edu.teacher.R
import cn.belmeria.app.life.edu.teacher.databinding.ActivityVideoSplashBinding
import cn.belmeria.app.life.edu.teacher.ui.admin.AdminHomeActivity

import com.tencent.smtt.sdk.QbSdk

import de.mindpipe.android.logging.log4j.LogConfigurator

import java.io.File
import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.apache.log4j.Level
import org.apache.log4j.Logger

/**
 * 开场视频界面
 */
class VideoSplashActivity : BaseNormalKtActivity<ActivityVideoSplashBinding, BaseViewModel>()
{
    /**
     * Set in onPause and never cleared, so onResume restarts playback only after a pause has
     * happened, not on the first resume.
     */
    private var hasPause = false

    override fun onInit()
    {
        JLogUtil.d("onInit")
        initLog4j()

        JLogUtil.d("initView")
        initView()

        // A missing or negative stored index falls back to environment 0; for example the default
        // -1 gives updateEnvironment(0), while a stored 2 gives updateEnvironment(2).
        val environmentInt: Int? = MMKVUtils.getInteger(
            "KEY_CURR_ENVIRONMENT_V2",
            -1
        )

        if (environmentInt != null && environmentInt > -1)
            CustomNetConfig.updateEnvironment(environmentInt)
        else
            CustomNetConfig.updateEnvironment(0)

        JLogUtil.d("当前服务器类型为 >>> ${CustomNetConfig.getCurrServerTypeName()}")

        JLogUtil.d("当前服务器类型为 >>> ${HttpManager.getInstance().host}")


    }

    /**
     * 在[GlobalScope]中初始化第三方插件
     */
    private fun initThirdPluginsInGlobalScope() = GlobalScope.launch(Dispatchers.IO)
    {
        // Runs in GlobalScope, not lifecycleScope, so it keeps going after killMyself ends this
        // activity; X5TbsUtils.init runs before initTbs on the same IO coroutine.
        JLogUtil.d("=== initThirdPluginsInGlobalScope ===")
        //初始化X5内核
        X5TbsUtils.init()

        initTbs()
    }

    override fun initView()
    {
        showSplashVideo()
    }

    /**
     * 播放视频
     */
    private fun showSplashVideo()
    {
        JLogUtil.d("=== showSplashVideo ===")
        lifecycleScope.launch(Dispatchers.Main) {

            // post defers the player setup until the view has been processed by its message queue.
            mBinding.bgLoopVideo.post {

                try {
                    //播放raw下的资源文件
                    mBinding.bgLoopVideo.setRawData(R.raw.splash_video)

                    mBinding.bgLoopVideo.isLooping = false
                    // Playback starts only inside the prepare callback, after the raw data source
                    // is ready.
                    mBinding.bgLoopVideo.prepare {
                        mBinding.bgLoopVideo.start()
                    }

                    // With looping off, completion fires once and hands control to checkState.
                    mBinding.bgLoopVideo.setOnCompletionListener {
                        JLogUtil.d("=== OnCompletion ===")
                        checkState()
                    }
                } catch (e: IOException)
                {
                    // If the video cannot be loaded, the app moves on at once instead of stalling
                    // on the splash screen.
                    checkState()
                }
            }

        }
    }

    private fun checkState()
    {
        JLogUtil.d("checkState called")

        // Defaults to true, so a fresh install with no stored flag shows the privacy dialog.
        val isFirstRun = MMKVUtils.getBoolean("KEY_IS_FIRST_RUN", true)

        if (isFirstRun)
            SplashPrivacyDialog().show(this@VideoSplashActivity)
        else
            intoApp()
    }

    //同意隐私后的回调
    override fun onUserAgreePrivacy()
    {
        //保存状态
        MMKVUtils.put("KEY_IS_FIRST_RUN", false)

        // The flag is saved before intoApp, so later launches skip the dialog and go straight to
        // intoApp.
        intoApp()
    }

    /**
     * 判断是否登录，跳转相应界面
     */
    private fun intoApp()
    {
        initThirdPluginsInGlobalScope()

        lifecycleScope.launch(Dispatchers.Main) {

            //延时一点点
            delay(200)

            //判断是否登录
            val hasLogin = SAccountUtil.hasLogin()
            if (hasLogin)
            {
                JLogUtil.d("已登录,进入主页")
                // A package name ending in ".admin" selects the admin home; every other logged-in
                // build opens HomeActivity.
                if (packageName.endsWith(".admin"))
                    launchActivity(AdminHomeActivity::class.java)
                else
                    launchActivity(HomeActivity::class.java)
            } else
            {
                JLogUtil.d("未登录,进入登录")
                launchActivity(LoginActivity::class.java)
            }

            // Runs after the 200 ms delay and the launch, so this activity is finished only once
            // the next screen has been started.
            killMyself()
        }
    }

    override fun addOnClickListener()
    {
    }

    override fun initObserve()
    {
    }

    /**
     * 初始化log4j
     */
    private fun initLog4j()
    {
        lifecycleScope.launch(Dispatchers.IO) {
            // From here on JLogUtil writes through log4j and not to logcat.
            JLogUtil.useLog4j = true
            JLogUtil.enableLogcat = false
            JLogUtil.isDebug = false
            try {
                // The !! throws if no external files directory is available; the catch below logs
                // it and log4j stays unconfigured.
                val externalFilesDir = getExternalFilesDir("log4j")!!
                val logPath: String =
                    externalFilesDir.absolutePath + File.separatorChar + "log.txt"
                val logConfigurator = LogConfigurator()
                logConfigurator.setUseLogCatAppender(false)
                logConfigurator.setFileName(logPath)
                logConfigurator.setRootLevel(Level.INFO)
                logConfigurator.setLevel("org.apache", Level.INFO)
                logConfigurator.setFilePattern("%d %-5p [%c{2}]-[%L] %m%n")
                // 1024 * 1024 * 2 is 2,097,152 bytes, so each log file is capped at 2 MB.
                logConfigurator.setMaxFileSize((1024 * 1024 * 2).toLong())
                logConfigurator.setImmediateFlush(true)
                logConfigurator.configure()

                val logger = Logger.getLogger("SplashLogger")
                logger.info("初始化Log4j成功，日志文件路径 = " + logConfigurator.fileName)
            } catch (e: Exception)
            {
                e.printStackTrace()
                JLogUtil.e(e)
                JLogUtil.d("初始化Log4j失败" + Log.getStackTraceString(e))
            }
        }
    }

    override fun onDestroy()
    {
        super.onDestroy()
        JLogUtil.d("release the loop video")
        // Stops and releases the player so it does not outlive the activity.
        mBinding.bgLoopVideo.apply {
            stop()
            release()
        }
    }

    override fun onPause()
    {
        super.onPause()
        mBinding.bgLoopVideo.apply {
            pause()
            hasPause = true
        }
        JLogUtil.d("pause the loop video")
    }

    override fun onResume()
    {
        super.onResume()
        if (hasPause)
        {
            JLogUtil.d("resume the loop video")
            mBinding.bgLoopVideo.start()
        }
    }

    override fun needViewModel(): Boolean
    {
        return false
    }

    private fun initTbs()
    {
        // x5内核初始化接口
        val map: MutableMap<String, Any> = HashMap()
        // These settings are passed to QbSdk before initX5Environment so they apply to that
        // initialization.
        map["use_speedy_classloader"] = true
        map["use_dexloader_service"] = true
        QbSdk.initTbsSettings(map)

        // Lets the X5 core download over mobile data as well as Wi-Fi.
        QbSdk.setDownloadWithoutWifi(true)
        QbSdk.initX5Environment(applicationContext, object : QbSdk.PreInitCallback
        {
            override fun onCoreInitFinished()
            {
                JLogUtil.d("TBS", "onCoreInitFinished")
            }

            override fun onViewInitFinished(isX5: Boolean)
            {
                JLogUtil.d("TBS", "onViewInitFinished isX5 = $isX5")
            }
        })
    }
}
