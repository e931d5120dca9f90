/*
 * Hosts a CustomX5WebFragment full screen. It passes the fragment the URL from the launching
 * intent's "KEY_H5_URL" extra, which is empty when absent, with corners turned off. onInit calls
 * initView, which enables the up arrow and swaps the fragment into mainContent; selecting the up
 * arrow finishes the activity.
 */
package cn.belmeria.app.life.edu.teacher.ui

import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import cn.belmeria.android.base.kt.BaseViewModel
import cn.belmeria.app.life.edu.teacher.R
import cn.belmeria.app.life.edu.teacher.base.BaseOccupyImplActivity
import cn.belmeria.app.life.edu.teacher.databinding.ActivityFullWebBinding
import cn.belmeria.app.life.edu.teacher.ui.fragment.CustomX5WebFragment
import com.safframework.delegate.extras.extraDelegate

class FullWebActivity : BaseOccupyImplActivity<ActivityFullWebBinding, BaseViewModel>() {
    private val h5Url by extraDelegate("KEY_H5_URL", "")
    /**
     * One fragment instance per activity, created on first use from the main thread only, so no
     * locking is needed.
     */
    private val webFragment by lazy(LazyThreadSafetyMode.NONE) { CustomX5WebFragment.newInstance() }
    override fun onInit() {
        initView()
        initObserve()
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

    private fun loadFragment(fragment: Fragment) {
        val bundle = Bundle()
        bundle.putString("KEY_H5_URL", h5Url)
        bundle.putBoolean("KEY_WITH_CORNER", false)
        // The arguments are attached before the transaction so the fragment can read them from the
        // point it is added.
        fragment.arguments = bundle
        supportFragmentManager.beginTransaction()
            .replace(R.id.mainContent, fragment)
            .commitNow()
    }
    override fun initObserve() {
    }

    override fun addOnClickListener() {
    }

    override fun needViewModel(): Boolean = false

}
