/*
 * Runs the launch screen. At init it routes logging to a log4j file, starts the logo's spring
 * animation, and selects the server environment from the stored index. When the spring settles,
 * the stored "KEY_IS_FIRST_RUN" flag decides the next step: if it is still true, the privacy
 * dialog is shown; otherwise intoApp runs. onUserAgreePrivacy clears that flag before calling
 * intoApp, so later launches skip the dialog. intoApp sets up the X5 web core, waits briefly, then
 * opens the admin home, the normal home or the login screen, depending on login state and package
 * name.
 */
package cn.belmeria.app.life.edu.teacher.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.util.Log

import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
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
import cn.belmeria.app.life.edu.teacher.databinding.ActivitySplashBinding
import cn.belmeria.app.life.edu.teacher.ui.admin.AdminHomeActivity

import com.tencent.smtt.sdk.QbSdk
import com.zcs.autolayout.utils.AutoUtils

import de.mindpipe.android.logging.log4j.LogConfigurator

import java.io.File
import java.util.HashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.apache.log4j.Level
import org.apache.log4j.Logger

class SplashActivity : BaseNormalKtActivity<ActivitySplashBinding, BaseViewModel>() {

    /**
     * initLog4j runs first because it sets JLogUtil.useLog4j, so the environment log lines below
     * go through the newly configured file logger.
     */
    override fun onInit() {
        // 日志初始化
        initLog4j()
        // 初始化UI
        initView()
        // 当前仅加载本地的服务器类型
        val index = MMKVUtils.getInteger("KEY_CURR_ENVIRONMENT_V2", -1)
        // The default of -1 means nothing is stored, and that case, like a null or negative value,
        // falls back to environment 0; a stored 2 selects environment 2.
        if (index != null && index > -1) {
            CustomNetConfig.updateEnvironment(index)
        } else {
            CustomNetConfig.updateEnvironment(0)
        }
        JLogUtil.d("当前服务器类型为 >>> " + CustomNetConfig.getCurrServerTypeName())

        // Read after updateEnvironment, so the host logged matches the environment just chosen.
        JLogUtil.d("当前服务器类型为 >>> " + HttpManager.getInstance().host)
    }

    override fun initView() {
        showBearWithSpringAnim()
    }

    /**
     * 小熊展示的移动动画。[使用属性动画实现，已弃用]
     */
    @Deprecated("use showBearWithSpringAnim() instead")
    private fun showBearWithInto() {
        // The 100 ms delay means the logo's width and height are read after init has returned
        // rather than immediately.
        lifecycleScope.launch {
            delay(100)
            // The horizontal target is the scaled size of 960 minus half the logo width; if that
            // size came out as 540 and the logo were 200 px wide, translationX would animate to
            // 440.
            val distance =
                AutoUtils.getPercentWidthSize(960)
                    .toFloat() - mBinding.ivLogo.width / 2f


            val rise =
                AutoUtils.getPercentWidthSize(600)
                    .toFloat() - mBinding.ivLogo.height / 2f

            val animatorSet = AnimatorSet()
            val animator1 = ObjectAnimator.ofFloat(
                mBinding.ivLogo,
                "translationX",
                mBinding.ivLogo.translationX,
                distance
            )
            val animator2 = ObjectAnimator.ofFloat(
                mBinding.ivLogo,
                "translationY",
                mBinding.ivLogo.translationY,
                rise
            )
            val animator3 = ObjectAnimator.ofFloat(mBinding.ivLogo, "scaleX", 0.2f, 1.0f)
            val animator4 = ObjectAnimator.ofFloat(mBinding.ivLogo, "scaleY", 0.2f, 1.0f)
            // All four animators share 1666 ms, so the logo moves and grows from 0.2 to full scale
            // at the same time.
            animatorSet.duration = 1666
            animatorSet.playTogether(animator1, animator2, animator3, animator4)
            animatorSet.start()

            // The 2000 ms wait starts right after the set begins, so the shake follows about 334
            // ms after the move ends.
            delay(2000)
            // translationX is read at this point, after the move, so the shake swings 80 px either
            // side of the final position twice and returns to it, over 600 ms.
            val animator5 = ObjectAnimator.ofFloat(
                mBinding.ivLogo, "translationX",
                mBinding.ivLogo.translationX,
                mBinding.ivLogo.translationX - 80,
                mBinding.ivLogo.translationX,
                mBinding.ivLogo.translationX + 80,
                mBinding.ivLogo.translationX,
                mBinding.ivLogo.translationX - 80,
                mBinding.ivLogo.translationX,
                mBinding.ivLogo.translationX + 80,
                mBinding.ivLogo.translationX
            )
            animator5.duration = 600
            animator5.start()

            // Returning users go to intoApp after 1000 ms; on a first run the privacy dialog
            // appears after 666 ms.
            val isFirstRun = MMKVUtils.getBoolean("KEY_IS_FIRST_RUN", true)
            if (!isFirstRun) {
                delay(1000)
                intoApp()
            } else {
                delay(666)
                SplashPrivacyDialog().show(this@SplashActivity)
            }
        }
    }

    override fun addOnClickListener() {
        // Each tap starts another spring run whose end listener repeats the first-run check and
        // routing.
        mBinding.ivLogo.setOnClickListener {
            showBearWithSpringAnim()
        }
    }

    /**
     * 小熊展示的移动动画。[使用弹簧动画实现，推荐]
     */
    private fun showBearWithSpringAnim() {
        lifecycleScope.launch {
            delay(100)
            // The target value 0 springs translationY back to the logo's laid-out position.
            SpringAnimation(mBinding.ivLogo, SpringAnimation.TRANSLATION_Y, 0f).apply {
                spring.stiffness = SpringForce.STIFFNESS_VERY_LOW
                spring.dampingRatio = SpringForce.DAMPING_RATIO_MEDIUM_BOUNCY
                // Positive Y velocity points down the screen, so the logo is first thrown downward
                // before it settles.
                setStartVelocity(
                    10000f)  // Set an initial velocity to "wake up" the spring, makes the motion look better

                // Runs when the spring comes to rest, so routing waits for the whole bounce to
                // finish.
                addEndListener { _, _, _, _ ->
                    val isFirstRun = MMKVUtils.getBoolean("KEY_IS_FIRST_RUN", true)
                    if (isFirstRun) {
                        SplashPrivacyDialog().show(this@SplashActivity)
                    } else {
                        intoApp()
                    }
                }
            }.start()

        }
    }

    override fun onUserAgreePrivacy() {
        // The flag is saved before intoApp runs, so the dialog is not shown again on the next
        // launch.
        MMKVUtils.put("KEY_IS_FIRST_RUN", false)
        intoApp()
    }

    fun intoApp() {
        // X5 setup runs in order before the 333 ms pause; navigation follows, and killMyself is
        // called only after the target activity has been launched.
        lifecycleScope.launch(Dispatchers.Main) {
            X5TbsUtils.init()
            initTbs()
            delay(333)
            if (SAccountUtil.hasLogin()) {
                // A package name ending in ".admin" routes a logged-in user to AdminHomeActivity;
                // any other package goes to HomeActivity.
                if (packageName.endsWith(".admin")) {
                    launchActivity(AdminHomeActivity::class.java)
                } else {
                    launchActivity(HomeActivity::class.java)
                }
            } else {
                launchActivity(LoginActivity::class.java)
            }
            killMyself()
        }
    }

    private fun initLog4j() {
        JLogUtil.useLog4j = true
        JLogUtil.enableLogcat = false
        JLogUtil.isDebug = false
        try {
            // The log file is log4j/log.txt under the app's external files directory; if that
            // directory is null, the !! throws and the catch below logs the failure instead.
            val logPath =
                getExternalFilesDir("log4j")!!.absolutePath + File.separatorChar + "log.txt"
            val logConfigurator = LogConfigurator()
            logConfigurator.isUseLogCatAppender = false
            logConfigurator.fileName = logPath
            logConfigurator.rootLevel = Level.INFO
            logConfigurator.setLevel("org.apache", Level.INFO)
            // Each line holds the date, the level padded to five characters, the last two parts of
            // the logger name, the source line number and the message.
            logConfigurator.filePattern = "%d %-5p [%c{2}]-[%L] %m%n"
            // 1024 * 1024 * 2 = 2,097,152 bytes, a 2 MiB cap per log file.
            logConfigurator.maxFileSize = 1024 * 1024 * 2
            logConfigurator.isImmediateFlush = true
            logConfigurator.configure()
            val logger = Logger.getLogger("DemoUser")
            logger.info("初始化Log4j成功，日志文件路径 = ${logConfigurator.fileName}")
        } catch (e: Exception) {
            e.printStackTrace()
            JLogUtil.e(e)
            JLogUtil.d("初始化Log4j失败" + Log.getStackTraceString(e))
        }
    }

    private fun initTbs() {
        val map: MutableMap<String, Any> = HashMap()
        map["use_speedy_classloader"] = true
        map["use_dexloader_service"] = true
        // The settings map is passed to QbSdk before initX5Environment is called.
        QbSdk.initTbsSettings(map)

        // Lets the X5 core download over mobile data as well as Wi-Fi.
        QbSdk.setDownloadWithoutWifi(true)
        //x5内核初始化接口
        QbSdk.initX5Environment(applicationContext, object : QbSdk.PreInitCallback {
            override fun onCoreInitFinished() {
                JLogUtil.d("TBS", "onCoreInitFinished")
            }

            /**
             * isX5 表示是否使用x5引擎
             */
            override fun onViewInitFinished(isX5: Boolean) {
                JLogUtil.d("TBS", "onViewInitFinished isX5 = $isX5")
            }
        })
    }


    override fun initObserve() {
    }

    override fun needViewModel(): Boolean {
        return false
    }
}
