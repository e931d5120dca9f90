/*
 * Shows a photo wall screen. It sets the toolbar title and back action, then puts a single
 * AlbumFragment into the mainContent container.
 */
package cn.belmeria.app.life.edu.teacher.ui

import androidx.fragment.app.Fragment
import cn.belmeria.android.base.kt.BaseNormalKtActivity
import cn.belmeria.android.base.kt.BaseViewModel
import cn.belmeria.app.life.edu.teacher.R
import cn.belmeria.app.life.edu.teacher.databinding.ActivityPhotoWallBinding
import cn.belmeria.app.life.edu.teacher.ui.fragment.AlbumFragment

/**
 * 说明 : 照片墙
 */
class PhotoWallActivity : BaseNormalKtActivity<ActivityPhotoWallBinding, BaseViewModel>() {

    override fun needViewModel(): Boolean {
        return false
    }

    /**
     * The fragment is created once, on first access from initView, and is only used on the main
     * thread, so no lazy locking is needed.
     */
    private val albumFragment: AlbumFragment by lazy(LazyThreadSafetyMode.NONE) {
        AlbumFragment.newInstance()
    }

    override fun onInit() {
        initView()
        initObserve()
    }

    override fun initView() {
        mBinding.customToolbar.tvToolbarTitle.text = "照片墙"
        mBinding.customToolbar.ivToolbarBack.setOnClickListener { onBackPressed() }
        loadFragment(albumFragment)
    }

    private fun loadFragment(fragment: Fragment) {
        // commitNow applies the replace synchronously, so the fragment is attached before initView
        // returns. Anything already in mainContent is removed.
        supportFragmentManager.beginTransaction()
            .replace(R.id.mainContent, fragment)
            .commitNow()
    }

    override fun initObserve() {

    }

    override fun addOnClickListener() {
    }
}
