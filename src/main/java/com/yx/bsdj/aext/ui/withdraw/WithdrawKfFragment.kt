/*
 * Shows the withdraw page titled "说明" and lets the user leave it or open the kf service. The back
 * icon and a back press both call navigateUp on the controller that NavHelper finds for this
 * page's id, so both exits behave alike. The kf button hands the host activity to a KfContext.
 * Resume and pause only log through Timber after the base calls.
 */
package com.yx.bsdj.aext.ui.withdraw

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import lib.app.core.databinding.WithdrawKfBinding
import app.page.BasePageFragment
import com.yx.bsdj.R
import lib.app.core.service.kf.context.KfContext
import com.android.base.ext.ClickHelper
import com.android.base.ext.NavHelper
import timber.log.Timber

class WithdrawKfFragment : BasePageFragment<WithdrawKfBinding>() {
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): WithdrawKfBinding {
        return WithdrawKfBinding.inflate(inflater, container, false);
    }

    override fun getPageName(): String {
        return "说明"
    }

    override fun getPageId(): Int {
        return R.id.withdrawKfFragment
    }

    /**
     * A back press navigates up; with no controller found it stays.
     */
    override fun onBackPressed() {
        super.onBackPressed();
        NavHelper.findNavController(this, getPageId())?.navigateUp()
    }

    override fun initView() {

    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        // One KfContext is made per initViews call and captured by the click lambda, so every tap
        // reuses it.
        val kfContext = KfContext()
        with(ClickHelper) {
            binding.backIcon.click {
                // Inside with(ClickHelper), a bare this could resolve to ClickHelper, so the
                // fragment is named through the qualified this.
                val fragment = this@WithdrawKfFragment
                NavHelper.findNavController(fragment, fragment.getPageId())?.navigateUp()
            }
            binding.kfService.click {
                kfContext.openKf(hostActivity)
            }
        }
    }

    override fun onPageResume() {
        super.onPageResume()
        Timber.d(logTag, "pageShowAfter");
    }

    override fun onPagePause() {
        super.onPagePause()
        Timber.d(logTag, "pageHideAfter");
    }
}
