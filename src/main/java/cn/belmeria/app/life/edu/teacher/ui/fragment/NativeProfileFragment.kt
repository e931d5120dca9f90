/*
 * Runs the "my profile" screen: it shows the stored avatar, a menu list, teaching info, agreement
 * links and logout, and it handles changing the avatar. onInit calls initView, then initData, then
 * initObserve, so the avatar and text are filled before the menu adapter is attached. An avatar
 * change starts from the grid dialog. The dialog either confirms a chosen avatar or opens the
 * camera/album picker and the crop activity. Both routes end in updateUserAvatar, which on success
 * re-fetches user info, saves it, posts UserInfoUpdateEvent and redraws the avatar. onResume
 * clears the cached avatar files on an IO coroutine.
 */
package cn.belmeria.app.life.edu.teacher.ui.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import cn.belmeria.android.base.account.SAccountUtil
import cn.belmeria.android.base.adapter.CommonRecyclerAdapter
import cn.belmeria.android.base.adapter.HttpCallbackAdapter
import cn.belmeria.android.base.bean.MenuBean
import cn.belmeria.android.base.bean.generateProfileMenu
import cn.belmeria.android.base.bean.user.ClassComplexDTO
import cn.belmeria.android.base.bean.user.UserInfoResponse
import cn.belmeria.android.base.clip.AvatarClipActivity
import cn.belmeria.android.base.clip.BottomCheckPictureDialog
import cn.belmeria.android.base.dialog.CustomDialogHelper
import cn.belmeria.android.base.event.UserInfoUpdateEvent
import cn.belmeria.android.base.kt.BaseNormalKtActivity
import cn.belmeria.android.base.kt.BaseNormalKtFragmentAdv
import cn.belmeria.android.base.kt.BaseViewModel
import cn.belmeria.android.base.okhttp.request.UserInfoRequest
import cn.belmeria.android.base.ui.SimpleX5WebActivity
import cn.belmeria.android.base.ui.UserAgreementWebActivity
import cn.belmeria.android.base.update.CheckUpdateUtil
import cn.belmeria.android.base.utils.GlideStaticUtils
import cn.belmeria.android.base.utils.JListKit
import cn.belmeria.android.base.utils.MMKVUtils
import cn.belmeria.android.base.utils.SxwMobileSSOUtil
import cn.belmeria.app.life.edu.teacher.R
import cn.belmeria.app.life.edu.teacher.databinding.FragmentNativeProfileBinding
import cn.belmeria.app.life.edu.teacher.helper.AvatarSelectorHelper
import cn.belmeria.app.life.edu.teacher.ui.AboutActivity
import cn.belmeria.app.life.edu.teacher.ui.HomeActivity
import cn.belmeria.app.life.edu.teacher.ui.LessonHistoryActivity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.random.Random
import org.greenrobot.eventbus.EventBus

/**
 * “我的”页面
 */
class NativeProfileFragment: BaseNormalKtFragmentAdv<FragmentNativeProfileBinding, BaseViewModel>() {

    /**
     * Menu rows. The type of each MenuBean decides the click action, and the last element decides
     * which row hides its separator.
     */
    private val mItems = generateProfileMenu()
    private var mAdapter: CommonRecyclerAdapter<MenuBean>? = null

    /**检查更新工具*/
    private val checkUpdateUtil by lazy { CheckUpdateUtil() }
    /**
     * Holds the open avatar dialog so that reopening it or starting an update can dismiss it
     * first.
     */
    private var mAvatarGridDialog: AlertDialog? = null

    /**
     * Click handling dispatches on MenuBean.type. Types 1, 3, 4 and 5 have actions, and any other
     * type is ignored because the when has no else branch.
     */
    override fun initData() {
        mAdapter = object : CommonRecyclerAdapter<MenuBean>(R.layout.item_profile_menu, mItems) {
            override fun convert(holder: BaseViewHolder, item: MenuBean) {
                holder.setImageResource(R.id.ivProfileMenu, item.icon)
                holder.setText(R.id.tvProfileMenu, item.name)
                holder.setText(R.id.tvProfileMenuSub, item.desc)
                // Compares by equality with the last item, not by position. With four menu items,
                // rows 0 to 2 show the split line and row 3 hides it.
                holder.setVisible(R.id.splitLine, item != mItems.last())
            }
        }
        mBinding.rvMenus.adapter = mAdapter
        // Position indexes mItems, the same list handed to the adapter's constructor.
        mAdapter?.setOnItemClickListener { _, _, position ->
            val data = mItems[position]
            when(data.type) {
                /**本地课程*/
                1 -> launchActivity(LessonHistoryActivity::class.java)
                /**常见问题*/
                3 -> SimpleX5WebActivity.launch(requireContext(), "https://portal.edu-app.example/faq_static.html", null)
                /**手动检查更新*/
                4 -> {
                    // Writes 0 to KEY_UPDATE_IGNORE before the user-triggered check, so the check
                    // starts from the reset value.
                    MMKVUtils.put("KEY_UPDATE_IGNORE", 0)
                    // The cast requires the host activity to be a BaseNormalKtActivity; any other
                    // host throws ClassCastException here.
                    checkUpdateUtil.attachActivity(requireActivity() as BaseNormalKtActivity<*, *>).checkByUser()
                }
                /**关于*/
                5 -> launchActivity(AboutActivity::class.java)
            }
        }
    }

    /**
     * Set in takePicture to the picker type that was granted: 1 for camera from onPhoto, 2 for
     * album from onTakeAlbum.
     */
    private var mOptionType: Int = 0
    /**
     * Request code for AvatarClipActivity; onActivityResult reacts only to this value.
     */
    private val requestCodeClip = 1

    override fun onInit() {
        initView()
        initData()
        initObserve()
    }

    /**
     * No observers are registered; needViewModel returns false.
     */
    override fun initObserve() {
    }

    /**
     * 展示用户信息
     */
    fun displayUserInfo() {
        // When the portrait URL is empty, nothing is loaded and ivAvatar keeps whatever it already
        // shows.
        val urlAvatar = SAccountUtil.getPortraitUrl()
        if (urlAvatar.isNotEmpty()) {
            GlideStaticUtils.displayAvatarImage(
                SAccountUtil.getPortraitUrl(),
                R.mipmap.ic_dft_avatar,
                mBinding.ivAvatar
            )
        }
    }

    /**
     * Logout casts the host to HomeActivity and shows the confirm dialog only while that activity
     * is not finishing. The two agreement links open the same web activity and differ only in
     * agreementType: 1 for the user agreement, 2 for privacy.
     */
    override fun addOnClickListener() {
        //头像
        mBinding.ivAvatar.setOnClickListener { showAvatarGridDialog() }
        //注销登录
        mBinding.btnLogout.setOnClickListener {
            (requireActivity() as HomeActivity).takeIf { !it.isFinishing }?.showLogoutConfirmDialog()
        }
        //用户协议
        mBinding.tvAgreementUser.setOnClickListener {
            val intent = Intent(requireContext(), UserAgreementWebActivity::class.java)
            intent.putExtra("agreementType", 1)
            startActivity(intent)
        }
        //隐私协议
        mBinding.tvAgreementPrivacy.setOnClickListener {
            val intent = Intent(requireContext(), UserAgreementWebActivity::class.java)
            intent.putExtra("agreementType", 2)
            startActivity(intent)
        }
    }

    /**
     * Random.nextInt(a, b) excludes b. Class count is therefore 3 to 9 and years are 3 to 19,
     * redrawn on every initView call, for example "带班数：5个   教龄：12年".
     */
    override fun initView() {
        displayUserInfo()
        mBinding.tvTeachingInfo.text = "带班数：${Random.nextInt(3, 10)}个" + "   " + "教龄：${Random.nextInt(3, 20)}年"
        // The version text is a fixed literal and is not read from the package.
        mBinding.tvBottomInfo.text = "晨曦素质教育教师版    v2.2.6 R-01"
    }

    override fun onResume() {
        super.onResume()

        // Runs on each resume, off the main thread.
        lifecycleScope.launch(Dispatchers.IO) {

            // Nothing to clean without external storage or once the fragment is detached.
            val pathAvatar = "${activity?.externalCacheDir?.absolutePath ?: return@launch}/avatar"
            if (File(pathAvatar).exists()) {
                // listFiles returns null when the path is not a directory, and the safe call then
                // skips the loop. Only direct children are deleted; delete returns false, which is
                // ignored, for a non-empty subfolder.
                File(pathAvatar).listFiles()?.forEach {
                    it.delete()
                }
            }
        }

   }

    /**
     * 显示修改头像的弹窗
     */
    private fun showAvatarGridDialog() {
        // Dismisses any earlier dialog before showing a new one, so mAvatarGridDialog refers to a
        // single dialog.
        CustomDialogHelper.dismissDialog(mAvatarGridDialog)
        // Reused in turn for the close button, the confirm button and the grid view.
        var mContentDialogView: View
        val avatar: ImageView
        val popupBodyView = LayoutInflater.from(requireActivity()).inflate(R.layout.dialog_custom_modify_avatar, null, false)
        mAvatarGridDialog = CustomDialogHelper.showCustomDialog(requireActivity(), popupBodyView, false)
        mContentDialogView = popupBodyView.findViewById(R.id.id_iv_dialog_close)
        mContentDialogView.setOnClickListener {
            mAvatarGridDialog?.dismiss()
            // Closing also releases the helper, clearing any pending selection state it keeps.
            AvatarSelectorHelper.getInstance().release()
        }
        mContentDialogView = popupBodyView.findViewById(R.id.id_btn_dialog_confirm)
        mContentDialogView.setOnClickListener {
            val tempAvatar = AvatarSelectorHelper.getInstance().tempAvatar
            // Confirm proceeds only when a grid choice exists and differs from the current
            // portrait URL. Otherwise the user is asked to pick a new avatar.
            if (!TextUtils.isEmpty(tempAvatar) && tempAvatar != SAccountUtil.getPortraitUrl()) {
                updateUserAvatar(tempAvatar)
            } else {
                showToast("请选择新头像")
            }
        }
        avatar = popupBodyView.findViewById(R.id.id_iv_profile_avatar)
        // The preview loads the portrait path, while the confirm check compares against the
        // portrait URL.
        GlideStaticUtils.displayCircleImage(SAccountUtil.getPortraitPath(), R.mipmap.ic_dft_avatar, avatar)
        mContentDialogView = popupBodyView.findViewById(R.id.id_rv_avatar_grid)
        // The grid view must be a RecyclerView or the cast throws. Its add entry opens the local
        // picker through OnAddListener.
        AvatarSelectorHelper.getInstance().showAvatarGrid(requireActivity(), mContentDialogView as RecyclerView, avatar,
            object : AvatarSelectorHelper.OnAddListener {
                override fun onAdd() {
                    //本地添加头像
                    showModifyAvatarDialog()
                }
            })
    }

    /**
     * 显示本地添加头像的弹窗
     */
    private fun showModifyAvatarDialog() {
        object : BottomCheckPictureDialog(requireActivity()) {
            override fun onPhoto() {
                takePicture(1)
            }

            override fun onTakeAlbum() {
                takePicture(2)
            }
        }.show()
    }

    fun takePicture(type: Int) {
        // Camera and both storage permissions are requested together, and the callback gets one
        // combined boolean. A denial shows the "拍照/存储" prompt via onNeverAsk, and the crop
        // activity is not started.
        rxPermissions.request(Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe { granted ->
            if (granted) {
                mOptionType = type
                val intent = Intent(activity, AvatarClipActivity::class.java)
                // Passes the picker type (1 camera, 2 album) and asks for an oval crop.
                intent.putExtra("KEY_EXTRA_TYPE", type)
                intent.putExtra("KEY_CROP_OVAL", true)
                startActivityForResult(intent, requestCodeClip)
            } else {
                onNeverAsk("拍照/存储")
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed crops change nothing. On RESULT_OK the returned Intent is not read;
        // the avatar comes from SAccountUtil.getPortraitPath().
        if (requestCode == requestCodeClip) {
            if (resultCode == Activity.RESULT_OK) {
                val avatarPath = SAccountUtil.getPortraitPath()
                updateUserAvatar(avatarPath)
            }
        }
    }

    /**
     * Called from both routes: with a grid URL from confirm and with the portrait path after
     * cropping. The dialog is dismissed and the helper released before updateAvatar runs. Success
     * shows a toast and re-syncs user info; failure shows the message and skips the sync.
     */
    private fun updateUserAvatar(newAvatar: String) {
        //关闭列表
        CustomDialogHelper.dismissDialog(mAvatarGridDialog)
        AvatarSelectorHelper.getInstance().release()

        AvatarSelectorHelper.getInstance().updateAvatar(newAvatar, object : AvatarSelectorHelper.OnUpdateAvatarListener {
            override fun onResult(success: Boolean, msg: String) {
                if (success) {
                    showToast(msg)
                    sendSyncUserInfoRequest()
                } else {
                    showMessage(msg)
                }
            }
        })
    }

    /**
     * 重新请求用户信息
     */
    private fun sendSyncUserInfoRequest() {
        // Sent by get(). The result is stored in a fixed order: saveLoginInfo comes before the
        // AVATAR_ key is written, so getUserId and getPortraitPath are read after the new info is
        // saved. The event is posted before the avatar view refreshes.
        UserInfoRequest(requireActivity(), 2)
            .setHttpCallback(object : HttpCallbackAdapter<UserInfoRequest, UserInfoResponse>() {
                override fun onResult(
                    req: UserInfoRequest?,
                    userInfoResponse: UserInfoResponse
                ) {
                    //匹配行政班信息
                    if (JListKit.isNotEmpty(userInfoResponse.classComplexDTOS)) {
                        // Takes the first entry whose classSimpleDTO is an administration class
                        // and skips null entries and null DTOs. If none matches, classComplexDTO
                        // is left as the response set it.
                        for (classComplex: ClassComplexDTO? in userInfoResponse.classComplexDTOS) {
                            if (classComplex != null) {
                                val classSimpleDTO = classComplex.classSimpleDTO
                                if (classSimpleDTO != null) {
                                    if (classSimpleDTO.isAdministrationClass) {
                                        userInfoResponse.classComplexDTO = classComplex
                                        break
                                    }
                                }
                            }
                        }
                    }


                    //SSO信息
                    val ssoDetailBean = SxwMobileSSOUtil.getSSODetailBean()
                    // The SSO record is updated and saved only when one already exists.
                    if (ssoDetailBean != null) {
                        ssoDetailBean.userInfoResponse = userInfoResponse
                        SxwMobileSSOUtil.saveOSSInfo(ssoDetailBean)
                    }

                    //更新存储用户信息
                    SAccountUtil.saveLoginInfo(userInfoResponse)
                    //持久化头像
                    MMKVUtils.put(
                        "AVATAR_" + SAccountUtil.getUserId(),
                        SAccountUtil.getPortraitPath()
                    )

                    //通知
                    EventBus.getDefault().post(UserInfoUpdateEvent())

                    displayUserInfo()
                }

                // Failures are dropped silently: stored info and the displayed avatar stay as they
                // were.
                override fun onFail(req: UserInfoRequest?, code: Int, msg: String) {}
            }).get()
    }


    /**
     * Asks the base class to defer initialisation.
     */
    override fun isLazyInit(): Boolean = true

    override fun needViewModel(): Boolean = false

    companion object {
        /**
         * Takes no arguments; the fragment reads all its data from SAccountUtil and the menu
         * generator.
         */
        fun newInstance(): NativeProfileFragment {
            return NativeProfileFragment()
        }
    }

}
