/*
 * Shows a paged grid of class albums. loadDataFromNet fetches one page through CloudAlbumRequest,
 * rewrites protocol-relative photo URLs, caches the album list in GlobalCache, and flattens each
 * album that has photos into a title row followed by its photo rows in mItems. mItems is shared by
 * the adapter, the span lookup, the sticky-header scroll listener, the gallery launcher and the
 * assign-event handler. titleMap lets the pinned header show the album at the top of the screen.
 * currPage drives paging and decides whether errors appear as a toast or as the full error layout.
 */
package cn.belmeria.app.life.edu.teacher.ui.fragment

import android.Manifest
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belmeria.android.base.account.SAccountUtil
import cn.belmeria.android.base.app.ActivityStackManger
import cn.belmeria.android.base.event.RefreshDataEvent
import cn.belmeria.android.base.kt.BaseSwipeKtFragmentAdv
import cn.belmeria.android.base.kt.BaseViewModel
import cn.belmeria.android.base.okhttp.HttpCallback
import cn.belmeria.android.base.utils.JLogUtil
import cn.belmeria.android.base.utils.SxwMobileSSOUtil
import cn.belmeria.app.life.edu.teacher.R
import cn.belmeria.app.life.edu.teacher.adapter.DailyAlbumMultiAdapter
import cn.belmeria.app.life.edu.teacher.cache.GlobalCache
import cn.belmeria.app.life.edu.teacher.databinding.FragmentAlbumManagerBinding
import cn.belmeria.app.life.edu.teacher.entity.AlbumSingleEntity
import cn.belmeria.app.life.edu.teacher.entity.CloudAlbumResponse
import cn.belmeria.app.life.edu.teacher.event.AssignSuccessEvent
import cn.belmeria.app.life.edu.teacher.helper.CeilingBuilder
import cn.belmeria.app.life.edu.teacher.mvvm.request.CloudAlbumRequest
import cn.belmeria.app.life.edu.teacher.ui.AssignPhotosActivity
import cn.belmeria.app.life.edu.teacher.ui.CameraXActivity
import cn.belmeria.app.life.edu.teacher.ui.GalleryActivity
import cn.belmeria.app.life.edu.teacher.ui.HomeActivity
import cn.belmeria.app.life.edu.teacher.ui.LoginActivity
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.zcs.autolayout.utils.AutoUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 班级-相册
 */
class AlbumFragment : BaseSwipeKtFragmentAdv<FragmentAlbumManagerBinding, BaseViewModel>() {

    companion object {

        fun newInstance(): AlbumFragment {
            return AlbumFragment()
        }
    }

    /**
     * Created once in initAdapter; later calls keep this instance and hand it mItems again.
     */
    private var adapter: DailyAlbumMultiAdapter? = null
    /**
     * Guards addOnScrollListener so the sticky-header listener is attached only once, even when
     * initAdapter runs again.
     */
    var hasAddListener = false
    /**
     * The same list instance is given to the adapter and changed in place, so changes appear only
     * after notifyDataSetChanged.
     */
    private val mItems by lazy { ArrayList<AlbumSingleEntity>() }
    /**
     * Maps a row index in mItems to the album that row belongs to, whether it is a title or a
     * photo. For example, a first album with two photos fills rows 0, 1 and 2, all mapped to it.
     * On reload, entries are overwritten by index.
     */
    private val titleMap = HashMap<Int, AlbumSingleEntity>()
    /**
     * One-based page number sent as pageableDto.page. onLoadMore raises it, onRefresh resets it
     * and onFail rolls it back.
     */
    private var currPage = 1
    override fun needViewModel(): Boolean {
        return false
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun isLazyInit(): Boolean {
        return true
    }

    /**
     * The adapter must exist before initData, because the request callbacks reach it through
     * adapter?.
     */
    override fun onInit() {
        initView()
        initObserve()
        initAdapter()
        initData()
    }


    override fun initView() {

    }

    override fun initObserve() {


    }

    override fun initData() {
        loadDataFromNet()
    }

    private fun loadDataFromNet() {
        val request = CloudAlbumRequest(requireActivity())
        request.pageableDto.page = currPage
        request.setHttpCallback(object : HttpCallback<CloudAlbumRequest, CloudAlbumResponse> {
            override fun onStart() {

            }

            // Hides both the shared loading overlay and the in-layout loading view.
            override fun onFinish() {
                hideLoading()
                mBinding.loadingLayout.visibility = View.GONE
            }

            override fun onFail(req: CloudAlbumRequest, code: Int, msg: String?) {
                // With currPage or mItems already set, this usually becomes a toast rather than
                // the full error layout.
                showCustomError(msg ?: "相册加载失败")
                // A failed later page is asked for again by the next load-more.
                if (currPage > 1) {
                    currPage--
                    adapter?.loadMoreModule?.loadMoreFail()
                }
            }

            override fun onResult(req: CloudAlbumRequest, result: CloudAlbumResponse?) {

                // Page one replaces the list; later pages append to it.
                if (currPage == 1) {
                    mItems.clear()
                }
                val albumList = result?.dataList
                // An empty page-one result leaves mItems empty, because it was cleared above, so
                // showCustomError shows the full error layout.
                if (albumList.isNullOrEmpty()) {
                    kotlin.run {
                        showCustomError("暂时还没有相关的相册哦")
                        adapter?.loadMoreModule?.loadMoreEnd(false)
                    }
                } else {
                    albumList.forEach { album ->
                        album.albumDetails?.forEach { detail ->
                            detail.mediaUrl?.let {
                                if (it.startsWith("//")) {
                                    detail.mediaUrl = "https:${detail.mediaUrl}"
                                }
                            }
                            detail.originalUrl?.let {
                                if (it.startsWith("//")) {
                                    detail.originalUrl = "https:${detail.originalUrl}"
                                }
                            }
                        }
                    }
                    // The cached list is the one with normalized URLs and still includes albums
                    // with no photos. Later pages are added to it, so every listed album can be assigned.
                    GlobalCache.albumList = if (currPage == 1) albumList else GlobalCache.albumList.orEmpty() + albumList
                    run {
                        albumList.forEach { single ->
                            val details = single.albumDetails
                            //去掉空相册
                            if (!details.isNullOrEmpty()) {
                                // The title row is built from the album's own fields. The same
                                // object is reused as the titleMap value for each of its photo
                                // rows.
                                val album = AlbumSingleEntity(
                                    single.className,
                                    single.lessonName,
                                    single.date,
                                    single.albumId,
                                    single.classId
                                )
                                // Recorded before the add, so mItems.size is the index the title
                                // is about to take.
                                titleMap[mItems.size] = album

                                mItems.add(
                                    album
                                )
                                // Photos are listed in the reverse of the response order.
                                details.reversed().forEach {
                                    titleMap[mItems.size] = album
                                    mItems.add(AlbumSingleEntity(it))
                                }
                            }
                        }
                    }
                }
                hideLoading()
                // Rebinds the whole list, since rows may have been cleared and rebuilt.
                adapter?.notifyDataSetChanged()
                // A null result skips the load-more update and leaves its state as it was.
                result?.let {
                    adapter?.loadMoreModule?.isEnableLoadMore = true
                    // With currentPage 3 and totalPage 3, paging ends; with 2 of 3, load-more is
                    // marked complete and may fire again.
                    if (it.currentPage >= it.totalPage) {
                        adapter?.loadMoreModule?.loadMoreEnd(false)
                    } else {
                        adapter?.loadMoreModule?.loadMoreComplete()
                    }
                }
            }
        }).request()
    }


    /**
     * The page is raised before the request; onFail lowers it again if that page fails.
     */
    private fun onLoadMore() {
        hideLoading()
        hideCustomError()
        currPage++
        initData()
    }

    override fun onRefresh() {
        // Load-more stays off during the reset until the page-one result turns it back on.
        adapter?.loadMoreModule?.isEnableLoadMore = false

        hideCustomError()
        currPage = 1
        initData()
    }

    private fun initAdapter() {
        if (adapter == null) {
            adapter = DailyAlbumMultiAdapter(mItems) { pos ->
                openPicture(pos)
            }

            mBinding.rvAlbum.adapter = adapter
            adapter?.loadMoreModule?.isEnableLoadMore = true
            adapter?.loadMoreModule?.setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore() {
                    this@AlbumFragment.onLoadMore()
                }
            })
        } else {
            // On a repeat call the existing adapter is pointed at the same mItems list.
            adapter?.setNewInstance(mItems)
        }
        addOnScrollListener()

        // Relies on the layout giving rvAlbum a GridLayoutManager; any other manager makes this
        // cast throw.
        val manager = mBinding.rvAlbum.layoutManager as GridLayoutManager
        // Each row takes mItems[position].spanSize of these 5 columns.
        manager.spanCount = 5
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // An empty list or an out-of-range position yields a span of 0 instead of
                // throwing.
                return try {
                    if (mItems.isEmpty()) {
                        0
                    } else {
                        mItems[position].spanSize
                    }
                } catch (e: Exception) {
                    0
                }
            }
        }
        mBinding.rvAlbum.layoutManager = manager
    }

    /**
     * 粘性标题处理
     */
    private fun addOnScrollListener() {
        if (hasAddListener) return
        hasAddListener = true
        mBinding.rvAlbum.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (mItems.isEmpty()) return

                // A new CeilingBuilder is built on each scroll event. Its listener gets a row
                // index and fills the pinned header from titleMap.
                CeilingBuilder()
                    .recyclerView(recyclerView)
                    .ceilingView(mBinding.skatingView)
                    .dividerLine(mBinding.dividerLine)
                    .childId(R.id.tvAlbumName)
                    .listener { index ->
                        titleMap[index]?.let {
                            mBinding.tvAlbumName.text = it.classAndName()
                            mBinding.tvAlbumDate.text = it.date
                            // Stores "albumId,classId", which addOnClickListener splits back into
                            // two ids.
                            mBinding.btnAssignPhotos.tag = "${it.albumId},${it.classId}"
                        }
                    }
                    .build()

            }
        })
    }

    /**
     * Public so the host screen can start the camera. All three permissions must be granted for
     * the camera to open.
     */
    fun openCamera() {
        rxPermissions
            .request(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .subscribe {
                // If any permission is refused, the user is told through onNeverAsk instead.
                if (!it) {
                    onNeverAsk("相机/录音")
                } else {
                    JLogUtil.d("授权成功，启动相机")
                    val intent = Intent(requireContext(), CameraXActivity::class.java)
                    if (mItems.isNotEmpty()) {
                        // Index 1 exists whenever mItems is non-empty, because a title is only
                        // added together with at least one photo row after it.
                        intent.putExtra("KEY_FIRST_PIC", mItems[1].albumDetail?.requiredUrl())
                    }

                    launchActivity(intent)
                }
            }

    }

    /**
     * 查看照片
     */
    private fun openPicture(position: Int) {
        //相册中的大图数据
        val photoUrlList = ArrayList<String>()
        // Converts an adapter position into a photo-only index by subtracting the titles before
        // it. For rows [T,P,P,T,P], tapping 4 passes two titles, so the gallery opens at 2, the
        // third photo.
        var galleryPosition = position
        mItems.forEachIndexed { index, item ->
            if (item.isTitle()) {
                if (index < position) {
                    galleryPosition -= 1
                }
            } else {
                // A photo with no detail still adds "", so gallery indices stay aligned with photo
                // rows.
                val url = item.albumDetail?.requiredUrl() ?: ""
                photoUrlList.add(url)
            }
        }
        startActivity(
            Intent(requireContext(), GalleryActivity::class.java)
                .putExtra(GalleryActivity.POSITION, galleryPosition)
                .putExtra(GalleryActivity.PIC_LIST, photoUrlList)
        )

    }

    private fun showCustomError(msg: String) {
        // The re-login case is detected only by the message text.
        val needReLogin = msg.contains("重新登录")
        // Once data is shown or a later page failed, a plain toast is enough. Only an empty first
        // page or a re-login error takes over the screen.
        if ((currPage > 1 || mItems.isNotEmpty()) && !needReLogin) {
            showMessage(msg)
        } else {
            mBinding.includeErrorLayout.errorLayout.visibility = View.VISIBLE
            mBinding.includeErrorLayout.tvErrorMsg.text = msg
            if (needReLogin) {
                mBinding.includeErrorLayout.tvErrorMsg.setTextColor(0XFF555555.toInt())
                mBinding.includeErrorLayout.tvErrorMsg.textSize =
                    (AutoUtils.getPercentWidthSize(32)).toFloat()
            } else {
                mBinding.includeErrorLayout.tvErrorMsg.setTextColor(0XFF999999.toInt())
                mBinding.includeErrorLayout.tvErrorMsg.textSize =
                    (AutoUtils.getPercentWidthSize(24)).toFloat()
            }

            // The retry button shows only for re-login; other errors retry through a tap on the
            // whole layout.
            mBinding.includeErrorLayout.btnRetry.text = if (needReLogin) "重新登录" else "重新加载"
            mBinding.includeErrorLayout.btnRetry.visibility =
                if (needReLogin) View.VISIBLE else View.GONE
            mBinding.includeErrorLayout.ivTips.setImageResource(
                if (needReLogin) {
                    R.mipmap.ic_error_notice
                } else {
                    R.mipmap.ic_tips_bear
                }
            )
            mBinding.includeErrorLayout.btnRetry.setOnClickListener {
                if (needReLogin) {
                    doLogout()
                } else {
                    onRefresh()
                }
            }
            // Tapping the layout refreshes only for non-login errors; the re-login case must use
            // the button.
            mBinding.includeErrorLayout.errorLayout.setOnClickListener {
                if (!needReLogin) {
                    onRefresh()

                }
            }
        }
    }


    /**
     * 登出操作
     */
    private fun doLogout() {
        // Clears the account and stored OSS info, opens login, then closes HomeActivity and this
        // host.
        SAccountUtil.logout()
        SxwMobileSSOUtil.saveOSSInfo(null)
        launchActivity(LoginActivity::class.java)
        ActivityStackManger.getInstance().finishActivity(HomeActivity::class.java)
        killMyself()
    }

    private fun hideCustomError() {
        mBinding.includeErrorLayout.errorLayout.visibility = View.GONE
    }


    /**
     * 指派照片按钮的点击事件
     */
    override fun addOnClickListener() {
        mBinding.btnAssignPhotos.setOnClickListener {
            // Depends on the tag set by the sticky-header listener; ids[0] is the album id and
            // ids[1] the class id.
            val ids = (it.tag as String).split(",")
            AssignPhotosActivity.launch(requireActivity(), ids[0], ids[1])
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshDataEvent(event: RefreshDataEvent) {
        // Other refresh types are ignored here.
        if (event.type == RefreshDataEvent.REFRESH_ALBUM) {
            onRefresh()
        }
    }

    /**
     * 更新指派状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAssignSuccessEvent(event: AssignSuccessEvent) {
        // A null or empty id list changes nothing.
        val assignIds = event.mAssignIds ?: return
        if (assignIds.isEmpty()) return

        // Each assigned id is checked against every row. Both the detail and the row flag are set,
        // so the adapter can read either one.
        assignIds.forEach {
            mItems.forEach { item ->
                if (item.albumDetail?.attachmentId == it) {
                    item.albumDetail?.isAssigned = true
                    item.assigned = true

                }
            }
        }
        // The full list is rebound because the matching rows are not tracked.
        adapter?.notifyDataSetChanged()
    }


}
