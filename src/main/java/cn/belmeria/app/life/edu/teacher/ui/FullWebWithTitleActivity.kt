/*
 * Hosts a CustomX5WebFragment under a custom toolbar with a fixed title. It passes the fragment
 * the URL from the intent's "KEY_H5_URL" extra, empty when absent, with corners turned off. onInit
 * loads the fragment into mainContent and then sets the title. The toolbar back icon goes through
 * normal back handling, and selecting the action bar up arrow finishes the activity.
 */
package cn.belmeria.app.life.edu.teacher.ui

import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import cn.belmeria.android.base.kt.BaseViewModel
import cn.belmeria.app.life.edu.teacher.R
import cn.belmeria.app.life.edu.teacher.base.BaseOccupyImplActivity
import cn.belmeria.app.life.edu.teacher.databinding.ActivityFullTitleWebBinding
import cn.belmeria.app.life.edu.teacher.ui.fragment.CustomX5WebFragment
import com.safframework.delegate.extras.extraDelegate

class FullWebWithTitleActivity : BaseOccupyImplActivity<ActivityFullTitleWebBinding, BaseViewModel>() {
    private val h5Url by extraDelegate("KEY_H5_URL", "")
    /**
     * Created lazily on the main thread only, hence no locking; each activity gets its own
     * instance.
     */
    private val webFragment by lazy(LazyThreadSafetyMode.NONE) { CustomX5WebFragment.newInstance() }
    override fun onInit() {
        initView()
        initObserve()
        mBinding.customToolbar.tvToolbarTitle.text = "生学素质教育平台"
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun initView() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        loadFragment(webFragment)
    }

    override fun addOnClickListener() {
        // The custom toolbar's back icon behaves like the system back button.
        mBinding.customToolbar.ivToolbarBack.setOnClickListener {
            onBackPressed()
        }
    }

    private fun loadFragment(fragment: Fragment) {
        val bundle = Bundle()
        bundle.putString("KEY_H5_URL", h5Url)
        bundle.putBoolean("KEY_WITH_CORNER", false)
        // The arguments are set before the transaction so the fragment can read them from the
        // point it is added.
        fragment.arguments = bundle
        supportFragmentManager.beginTransaction()
            .replace(R.id.mainContent, fragment)
            .commitNow()
    }
    override fun initObserve() {
    }

    /**
     * No view model is wanted; the screen only hosts the web fragment.
     */
    override fun needViewModel(): Boolean = false

}
