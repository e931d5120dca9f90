/*
 * Hosts a web courseware fragment and mirrors the teacher's photo and video actions to the web
 * side over MQTT. onInit loads the fragment, attaches the heartbeat, position and scale observers,
 * then starts a heartbeat coroutine; unanswered heartbeats lead to an exit dialog that stops the
 * heartbeat and releases MQTT. Photo URLs arrive through EventBus and are first shown as a grid
 * sized by their count. Tapping a thumbnail opens a ViewPager2 whose image pages register their
 * PhotoViews in the view model by position. The paging, rotate and zoom buttons act on the
 * PhotoView at currPosition, store per-page scale and rotation, and report each change through
 * mqttProvider.handler while connected.
 */
package cn.belmeria.app.life.edu.teacher.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.widget.ViewPager2
import cn.belmeria.android.app.mqtt.MqttProvider
import cn.belmeria.android.app.mqtt.enums.MqttState
import cn.belmeria.android.base.adapter.CommonRecyclerAdapter
import cn.belmeria.android.base.dialog.CustomDialogHelper
import cn.belmeria.android.base.event.VideoPlayerEvent
import cn.belmeria.android.base.helper.LoadVideoFirstFrameHelper
import cn.belmeria.android.base.utils.GlideStaticUtils
import cn.belmeria.android.base.utils.JLogUtil
import cn.belmeria.app.life.edu.teacher.R
import cn.belmeria.app.life.edu.teacher.base.BaseOccupyImplActivity
import cn.belmeria.app.life.edu.teacher.databinding.ActivityStartClassBinding
import cn.belmeria.app.life.edu.teacher.entity.PhotoPageEntity
import cn.belmeria.app.life.edu.teacher.entity.PhotoShowEntity
import cn.belmeria.app.life.edu.teacher.event.SendMqttEvent
import cn.belmeria.app.life.edu.teacher.event.UploadPhotosSuccessEvent
import cn.belmeria.app.life.edu.teacher.event.WebInitEvent
import cn.belmeria.app.life.edu.teacher.isVideoUrl
import cn.belmeria.app.life.edu.teacher.mvvm.vm.StartClassViewModel
import cn.belmeria.app.life.edu.teacher.preventQuickClick
import cn.belmeria.app.life.edu.teacher.ui.common.JZVDPlayerActivity
import cn.belmeria.app.life.edu.teacher.ui.fragment.CustomX5WebFragment
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.github.chrisbanes.photoview.PhotoView
import com.safframework.delegate.extras.extraDelegate
import kotlin.math.roundToInt
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 开始上课页（承载WEB课件页）
 */
class StartClassActivity : BaseOccupyImplActivity<ActivityStartClassBinding, StartClassViewModel>() {

    //H5页面地址
    private val h5Url: String by extraDelegate("KEY_H5_URL", "")

    //MQTT工具类
    private val mqttProvider: MqttProvider by lazy(LazyThreadSafetyMode.NONE) { MqttProvider.getInstance() }

    //承载WEB课件页 Fragment
    private val webFragment by lazy(LazyThreadSafetyMode.NONE) { CustomX5WebFragment.newInstance() }

    //作为触发样图按钮
    internal var clickCount = 7

    /**
     * The grid adapter and the pager adapter are both built from this list. showPhotos refills it,
     * and onPhotoWallClose empties it.
     */
    private val mItems: ArrayList<PhotoShowEntity> by lazy { ArrayList() }

    //精准跟踪当前页
    private var currPosition = 0

    //缩放大小liveData，便于触发UI变化
    internal val scaleLiveData = MutableLiveData<Float>()

    //发送心跳计数
    private var heartbeatCount = 1

    //心跳次数
    private var heartbeatTimes = 0
    //心跳成功次数
    private var heartbeatSuccessTimes = 0
    //心跳丢失次数
    private var lostTimes = 0
    //心跳发生器job
    private var heartbeatJob: Job? = null

    //下课确认弹窗
    private var classOverDialog: AlertDialog? = null

    /**
     * 下课
     */
    fun onClassOver() {
        // If the confirmation is already on screen, a repeated call returns here without stacking
        // a second dialog.
        classOverDialog?.run {
            if (isShowing) {
                return
            }
        }

        val param = CustomDialogHelper.DialogParam()
        param.apply {
            title = "下课"
            message = "您确定要结束课程吗？"
            positiveBtnText = "确认"
            showCloseIcon = true
        }

        // The returned dialog is kept for the isShowing check above. Confirming asks the MQTT
        // handler to finish the class; cancelling does nothing.
        classOverDialog = CustomDialogHelper.showCustomConfirmDialog(this, param, object : CustomDialogHelper.NativeDialogCallback {
            override fun onConfirm() {
                mqttProvider.handler.finishClass()
            }

            override fun onCancel() = Unit
        })
    }

    override fun isLazyInit(): Boolean {
        return true
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Reached from onBackPressed only while MQTT is connected. Confirming calls killMyself;
     * cancelling leaves the class screen as it is.
     */
    fun onExitSync() {

        val param = CustomDialogHelper.DialogParam()
        param.apply {
            title = "退出同步"
            message = "退出同步后，网页端将会停留在课件页，平板将退出上课环境，请确认是否退出？"
            positiveBtnText = "确认"
            showCloseIcon = true
        }

        CustomDialogHelper.showCustomConfirmDialog(this, param, object : CustomDialogHelper.NativeDialogCallback {
            override fun onConfirm() {
                killMyself()
            }

            override fun onCancel() = Unit
        })
    }

    /**
     * The order matters: the web fragment is loaded and the observers are attached before the
     * heartbeat loop starts. The loop's first beat waits 3 seconds.
     */
    override fun onInit() {
        initView()
        initObserve()
        startHeartbeat()
    }

    override fun initObserve() {
        // heartbeatTimes counts confirmed deliveries, heartbeatSuccessTimes counts replies, and
        // lostTimes counts deliveries since the last reply.
        mqttProvider.heartbeatLiveData.observe(this) {
            it ?: return@observe
            when (it.state) {
                MqttState.MQTT_STATE_MESSAGE_ARRIVED -> {
                    // A reply clears the lost streak. The success count is capped at the delivery
                    // count, so the log never shows more replies than sends.
                    lostTimes = 0
                    heartbeatSuccessTimes++
                    if (heartbeatSuccessTimes > heartbeatTimes) {
                        heartbeatSuccessTimes = heartbeatTimes
                    }
                    // Logs only the first event and every 30th after it, to keep the MQTT log
                    // short.
                    if (heartbeatSuccessTimes == 1 || heartbeatSuccessTimes % 30 == 0) {
                        JLogUtil.logMQTT_E("===== 收到心跳回执，回执次数：$heartbeatSuccessTimes 次，发送次数：$heartbeatTimes 次")
                    }
                }
                MqttState.MQTT_STATE_DELIVERY_SUCCESS -> {
                    // lostTimes rises on every delivery and falls back to 0 only on a reply. So
                    // four deliveries in a row with no reply make it 4 and trigger the dialog
                    // below.
                    lostTimes++
                    heartbeatTimes++
                    if (heartbeatTimes == 1 || heartbeatTimes % 30 == 0) {
                        // heartbeatCount is post-incremented in startHeartbeat, so it holds the
                        // next number to send; minus one gives the number of beats sent so far.
                        JLogUtil.logMQTT_E("===== 心跳发送成功，心跳成功：${heartbeatTimes} 次，心跳总数：${heartbeatCount - 1} 次")
                    }
                    if (lostTimes > 3) {
                        JLogUtil.logMQTT_E("===== Heartbeat lostTimes = $lostTimes")
                        // showExitMessageDialog cancels heartbeatJob, so no further beats are sent
                        // and this branch is not reached again by new beats.
                        showExitMessageDialog("Web端已断开连接，请检查网络后重试。")
                    }
                }
                else -> {}
            }
        }
        // Follows the position posted from the pager's onPageSelected, which also sets
        // currPosition directly.
        mViewModel.positionLiveData.observe(this) {
            currPosition = it
        }
        scaleLiveData.observe(this) {
            it ?: return@observe
            // The scale is rounded to the nearest tenth before display. For example, 1.26 becomes
            // 13 and shows "130%", and 0.94 becomes 9 and shows "90%".
            val scale = (it * 10).roundToInt()
            mBinding.tvScalePercent.text = "${10 * scale}%"
        }
    }

    /**
     * The heartbeat job is cancelled before the provider is released, so the loop stops sending
     * through it.
     */
    override fun showExitMessageDialog(msg: String?) {
        super.showExitMessageDialog(msg)
        //释放心跳处理
        heartbeatJob?.cancel()
        mqttProvider.release()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar up arrow finishes the activity directly. It does not go through the
            // photo-closing and exit-sync confirmation in onBackPressed.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun initView() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        loadFragment(webFragment)
    }

    override fun onBackPressed() {
        // Each back press closes one layer. The photo overlay goes first: hidePhotos closes the
        // pager if it is open, otherwise the grid.
        if (mBinding.bgPhotos.isVisible) {
            hidePhotos()
            return
        }
        // Only a connected session asks for confirmation first. Otherwise the default back
        // handling runs.
        if (mqttProvider.isConnected) {
            onExitSync()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Video pages are not put into mPhotoViewMap when the pager binds them, so a null here usually
     * means the current page is a video. The toast appears on every such call, including calls
     * from onPageSelected.
     */
    private fun currPhotoView(): PhotoView? {
        val view = mViewModel.mPhotoViewMap[currPosition]
        return if (view == null) {
            showToast("视频不支持此操作")
            null
        } else view
    }

    override fun addOnClickListener() {
        mBinding.apply {
            btnPhotoPrev.setOnClickListener {
                // Keeps currPosition within 0 until mItems.size - 1. Changing currentItem fires
                // onPageSelected, which reports the new page and restores that page's rotation and
                // scale.
                if (currPosition > 0) {
                    currPosition--
                    vpPhotos.currentItem = currPosition
                }
                it.preventQuickClick(lifecycleScope)
            }
            btnPhotoNext.setOnClickListener {
                if (currPosition < mItems.size - 1) {
                    currPosition++
                    vpPhotos.currentItem = currPosition
                }
                it.preventQuickClick(lifecycleScope)
            }
            btnRotationL.setOnClickListener {
                changeRotation(mViewModel.rotationLeft())
                it.preventQuickClick(lifecycleScope, 222L)
            }
            btnRotationR.setOnClickListener {
                changeRotation(mViewModel.rotationRight())
                it.preventQuickClick(lifecycleScope, 222L)
            }
            btnZoomOut.setOnClickListener {
                // A video page gives 0, so nothing happens. Above 1x the scale steps down to the
                // next fixed level: 3.5 becomes 3, 2.4 becomes 2, and 1.3 becomes 1.
                val scale = currPhotoView()?.scale ?: 0f
                val intScale = scale.roundToInt()
                if (scale > 1.0f || intScale > 1) {
                    val scaleNext = when {
                        scale > 3F -> 3f
                        scale > 2.0F -> 2f
                        else -> 1.0f
                    }
                    changeScale(scaleNext)
                } else {
                    // Returning here also skips preventQuickClick, so a press that does nothing is
                    // not throttled.
                    return@setOnClickListener
                }
                it.preventQuickClick(lifecycleScope)
            }
            btnZoomBig.setOnClickListener {
                // A video page gives 3, so nothing happens. Below 3x the scale steps up to the
                // next fixed level: 0.8 becomes 1, 1.5 becomes 2, and 2.5 becomes 3.
                val scale = currPhotoView()?.scale ?: 3f
                val intScale = scale.roundToInt()
                if (scale < 3f || intScale < 3) {
                    val scaleNext = when {
                        scale >= 2.0f -> 3f
                        scale >= 1.0F -> 2f
                        else -> 1f
                    }
                    changeScale(scaleNext)
                } else {
                    return@setOnClickListener
                }
                it.preventQuickClick(lifecycleScope)
            }
            btnBack.setOnClickListener { hidePhotos() }
        }
    }

    /**
     * The zoom buttons call this only after currPhotoView returned a view. It animates to the
     * target scale, reports it over MQTT, and stores it for this page so paging back restores it.
     */
    private fun changeScale(scale: Float) {
        try {
            currPhotoView()?.run {
                setScale(scale, true)
                onPhotoScale(scale)
            }
            mViewModel.mScaleMap[currPosition] = scale
        } catch (e: Exception) {

        }
    }

    /**
     * The rotation value comes from the view model's rotationLeft or rotationRight. After
     * rotating, the page's stored scale is applied again. If no scale is stored, the percent text
     * is reset to 100%.
     */
    private fun changeRotation(rotation: Float) {
        currPhotoView()?.run {
            setRotationTo(rotation)
            onPhotoRotation(rotation)
            mViewModel.mScaleMap[currPosition]?.let { scale ->
                setScale(scale, true)
            } ?: scaleLiveData.postValue(1f)
        }
    }

    //视频事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoPlayerEvent(event: VideoPlayerEvent) {
        // Forwards the video player's events to the MQTT handler with the video URL. The first
        // matching state wins, and an event that matches none is ignored.
        when {
            event.isOpen() -> mqttProvider.handler.onVideoOpen(event.url)
            event.isPlay() -> mqttProvider.handler.onVideoPlay(event.url)
            event.isPause() -> mqttProvider.handler.onVideoPause(event.url)
            event.isStop() -> mqttProvider.handler.onVideoStop(event.url)
            event.isClose() -> mqttProvider.handler.onVideoClose(event.url)
        }
    }

    //课堂图片、视频
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUploadPhotosSuccessEvent(event: UploadPhotosSuccessEvent) {
        val list = event.picList
        // A null or empty list is ignored, so whatever wall is currently shown stays as it is.
        if (list.isNullOrEmpty()) {
            return
        }
        showPhotos(list)
    }

    /**
     * Shows the grid group and replaces mItems. initPhotoAdapter then picks the item layout and
     * the column count from the new size, so mItems must be filled before that call.
     */
    private fun showPhotos(list: ArrayList<String>) {
        mBinding.groupRV.isVisible = true
        mItems.clear()
        for (url in list) {
            mItems.add(PhotoShowEntity(url = url))
        }
        initPhotoAdapter()
    }

    /**
     * If the pager is open, only the pager closes and the grid stays. Otherwise the grid closes,
     * mItems is emptied, and clickCount goes back to 0.
     */
    private fun hidePhotos() {
        if (mBinding.bgPhotosVp.isVisible) {
            mBinding.groupVP.isVisible = false
            onPhotoClose()
        } else {
            clickCount = 0
            mBinding.groupRV.isVisible = false
            onPhotoWallClose()
        }
    }

    private fun initPhotoAdapter() {
        // A new grid adapter is built on each showPhotos call, because layoutId depends on the
        // current item count.
        val adapter = object : CommonRecyclerAdapter<PhotoShowEntity>(layoutId, mItems) {
            override fun convert(holder: BaseViewHolder, item: PhotoShowEntity) {
                val url = item.url
                holder.getView<ImageView>(R.id.ivThumb).apply {
                    // The placeholder is set first so a recycled holder never shows the previous
                    // item's image while the new one loads.
                    setImageResource(R.drawable.empty_photo)
                    holder.setVisible(R.id.ivPlay, isVideoUrl(url))
                    if (!TextUtils.isEmpty(url)) {
                        if (isVideoUrl(url)) {
                            LoadVideoFirstFrameHelper.loadInRound(this, url)
                        } else {
                            GlideStaticUtils.displayRoundedImage(url, 0, this)
                        }
                    }
                    setOnClickListener {
                        // The thumbnail is disabled for one second so a double tap cannot open the
                        // pager twice. It is re-enabled in lifecycleScope, so that step is dropped
                        // if the activity is destroyed.
                        isEnabled = false
                        lifecycleScope.launch {
                            delay(1000)
                            isEnabled = true
                        }
                        initViewPager(holder.absoluteAdapterPosition)
                    }
                }
            }
        }
        mBinding.rvPhotos.adapter = adapter
        autoResize()
    }

    /**
     * The item layout depends on the item count: 1, 2, 3, 4, 5 or 6, and 7 or more each have their
     * own layout. For example, 5 and 6 items share the 3_2 layout.
     */
    private val layoutId: Int
        get() = when (mItems.size) {
            1 -> R.layout.item_video_photo_on_course_1
            2 -> R.layout.item_video_photo_on_course_2_1
            3 -> R.layout.item_video_photo_on_course_3_1
            4 -> R.layout.item_video_photo_on_course_2_2
            5, 6 -> R.layout.item_video_photo_on_course_3_2
            else -> R.layout.item_video_photo_on_course_3_3
        }

    private fun autoResize() {
        val lm = mBinding.rvPhotos.layoutManager as GridLayoutManager
        // The column count goes with layoutId: 1 item uses 1 column, 2 or 4 items use 2, and every
        // other count uses 3. For example, 4 items make a 2x2 grid. The cast requires rvPhotos to
        // use a GridLayoutManager.
        lm.spanCount = when (mItems.size) {
            1 -> 1
            2, 4 -> 2
            else -> 3
        }
    }

    internal fun initViewPager(position: Int) {
        // Cached PhotoViews are dropped because the pages are rebound below and register again
        // under their positions.
        mViewModel.mPhotoViewMap.clear()
        currPosition = position
        mBinding.groupVP.isVisible = true
        // The pager adapter and its page callback are created only the first time, so the callback
        // is registered once. Later opens only refresh the data.
        if (mBinding.vpPhotos.adapter == null) {
            val pageAdapter = object : CommonRecyclerAdapter<PhotoShowEntity>(R.layout.page_video_photo, mItems) {
                override fun convert(holder: BaseViewHolder, item: PhotoShowEntity) {
                    val url = item.url
                    val photoView = holder.getView<PhotoView>(R.id.ivThumb).apply {
                        setImageResource(R.drawable.empty_photo)
                    }
                    val ivPlay = holder.getView<ImageView>(R.id.ivPlay)
                    ivPlay.isVisible = false
                    //添加到缓存
                    if (!isVideoUrl(url)) {
                        // Pinch gestures change the scale too, so the view's actual scale is
                        // pushed to scaleLiveData to keep the percent text current.
                        photoView.setOnScaleChangeListener { scaleFactor, focusX, focusY ->
                            scaleLiveData.postValue(photoView.scale)
                        }
                        mViewModel.mPhotoViewMap[holder.absoluteAdapterPosition] = photoView
                    }
                    if (isVideoUrl(url)) {
                        // Video pages show the first frame with a play button that opens
                        // JZVDPlayerActivity. No PhotoView is cached for them, so the zoom and
                        // rotate buttons do nothing on these pages.
                        LoadVideoFirstFrameHelper.loadNormal(photoView, url)
                        ivPlay.isVisible = true
                        ivPlay.setOnClickListener {
                            //调用播放器
                            JZVDPlayerActivity.launch(this@StartClassActivity, url)
                        }
                    } else {
                        GlideStaticUtils.displayImage(url, 0, photoView)
                    }
                }
            }
            mBinding.vpPhotos.adapter = pageAdapter
            mBinding.vpPhotos.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    onPhotoPaged(position)
                    // Set at once, so currPhotoView below reads the page just selected; the
                    // observer of the posted value sets it again.
                    currPosition = position
                    mViewModel.positionLiveData.postValue(position)
                    // The page's stored rotation and scale are re-applied. A page with no stored
                    // scale resets the percent text to 100%.
                    mViewModel.mRotationMap[position]?.let {
                        currPhotoView()?.setRotationTo(it)
                    }
                    mViewModel.mScaleMap[position]?.let {
                        currPhotoView()?.setScale(it, true)
                        scaleLiveData.postValue(it)
                    } ?: scaleLiveData.postValue(1f)
                }
            })
        } else {
            mBinding.vpPhotos.adapter?.notifyDataSetChanged()
        }
        // ViewPager2 does not call onPageSelected when the item is unchanged, so reopening on the
        // same page reports it to the web side here instead.
        if (mBinding.vpPhotos.currentItem == currPosition) {
            onPhotoPaged(currPosition)
        }
        // false jumps straight to the page without a smooth-scroll animation.
        mBinding.vpPhotos.setCurrentItem(currPosition, false)
    }

    /**
     * Sends nothing while disconnected. The page number is 1-based, so position 0 is sent as page
     * 1. A page with no stored values is reported as rotation 0 and scale 1.
     */
    private fun onPhotoPaged(position: Int) {
        if (mqttProvider.isConnected) {
            mqttProvider.handler.onPhotoPaged(PhotoPageEntity().apply {
                page = position + 1
                rotation = mViewModel.mRotationMap[position] ?: 0f
                scale = mViewModel.mScaleMap[position] ?: 1f
                url = mItems[position].url
            })
        }
    }

    private fun onPhotoScale(scale: Float) {
        if (mqttProvider.isConnected) {
            mqttProvider.handler.onPhotoScale(scale)
        }
    }

    private fun onPhotoRotation(rotation: Float) {
        if (mqttProvider.isConnected) {
            mqttProvider.handler.onPhotoRotation(rotation)
        }
    }

    /**
     * The view model's caches are cleared through cleanCacheMap even when MQTT is disconnected.
     */
    private fun onPhotoClose() {
        if (mqttProvider.isConnected) {
            mqttProvider.handler.onPhotoClose()
        }
        mViewModel.cleanCacheMap()
    }

    /**
     * After the wall closes, mItems is empty, so a later onWebInitEvent has nothing to resend.
     */
    private fun onPhotoWallClose() {
        if (mqttProvider.isConnected) {
            mqttProvider.handler.onPhotoWallClose()
        }
        mItems.clear()
    }

    //WEB页加载成功事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWebInitEvent(event: WebInitEvent) {
        // When the web page loads while a wall is open, the full URL list is resent. If the pager
        // is also open, the current page is sent too, so the web side catches up. Nothing is sent
        // while disconnected.
        if (mItems.isNotEmpty()) {
            if (mqttProvider.isConnected) {
                mqttProvider.handler.sendPictures(ArrayList<String>().apply {
                    mItems.forEach {
                        add(it.url)
                    }
                })
                if (mBinding.bgPhotosVp.isVisible) {
                    onPhotoPaged(currPosition)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSendMqttEvent(event: SendMqttEvent) {
        // The message and cid from the event are passed to the MQTT handler unchanged.
        mqttProvider.handler.sendMessage(event.msg, event.cid)
    }

    private fun loadFragment(fragment: Fragment) {
        // The fragment receives the page address through its arguments, with the corner option
        // turned off.
        fragment.arguments = Bundle().apply {
            putString("KEY_H5_URL", h5Url)
            putBoolean("KEY_WITH_CORNER", false)
        }
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.mainContent, fragment)
                .commitNow()
    }

    private fun startHeartbeat() {
        // The first beat is sent after 3 seconds, with sequence numbers starting at 1. Cancelling
        // heartbeatJob stops the loop, and lifecycleScope also cancels it on destroy.
        heartbeatJob = lifecycleScope.launch {
            delay(3000)
            //每2秒发送一次 Heartbeat
            repeat(Int.MAX_VALUE) {
                mqttProvider.handler.onHeartbeat(heartbeatCount++)
                delay(2000)
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases MQTT and cancels the heartbeat job. showExitMessageDialog does the same, so
        // these steps may already have run.
        mqttProvider.release()
        heartbeatJob?.cancel()
    }
}
