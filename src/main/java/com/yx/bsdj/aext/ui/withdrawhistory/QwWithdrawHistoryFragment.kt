/*
 * Shows the withdrawal history page, with a list of past withdrawals, a cumulative withdrawn total
 * and an empty state. Data comes from WithdrawHistoryViewModel, which is asked to refresh on every
 * resume and on each pull-down. The list is observed with the view lifecycle owner, and the total
 * comes from a flow collected in the view lifecycle scope. Each list emission ends the
 * pull-to-refresh animation and switches between the empty view and the total section.
 */
package com.yx.bsdj.aext.ui.withdrawhistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.yx.bsdj.R
import com.yx.bsdj.normalbus.network.model.WithdrawHistory
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import lib.app.main.databinding.FragmentWithdrawHistoryBinding
import lib.app.main.feature.withdraw.history.WithdrawHistoryViewModel
import lib.app.main.feature.withdraw.history.adapter.WithdrawHistoryAdapter
import app.common.PriceFormatter.formatAmount
import app.page.BasePageFragment
import com.android.base.ext.ClickHelper.setDebounceClick
import com.android.base.ext.NavHelper as NavUtils
import common.ext.SpanBuilder
import modules.base.core.util.ViewUtils

class QwWithdrawHistoryFragment : BasePageFragment<FragmentWithdrawHistoryBinding>() {

    private val viewModel by viewModels<WithdrawHistoryViewModel>()
    private val adapter = WithdrawHistoryAdapter()

    override fun getPageName(): String {
        return "提现记录"
    }

    override fun getPageId() = R.id.qwWithdrawHistoryFragment

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        bundle: Bundle?
    ): FragmentWithdrawHistoryBinding {
        return FragmentWithdrawHistoryBinding.inflate(inflater, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Refreshing here reloads the list each time the page returns to the foreground, not only
        // when it is first shown.
        viewModel.refresh()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The system back press navigates up, while the on-screen back button pops the back stack
        // instead. Both do nothing if no controller is found for the page id.
        NavUtils.findNavController(
            this,
            getPageId()
        )?.navigateUp()
    }

    override fun initViews(view: View, bundle: Bundle?) {

        binding.backButton.setDebounceClick {
            NavUtils.findNavController(this@QwWithdrawHistoryFragment, getPageId())?.popBackStack()
        }

        // 设置 RecyclerView
        binding.recyclerView.layoutManager = LinearLayoutManager(getPageContext())
        binding.recyclerView.adapter = adapter
        // Each item gets a 10 dp top gap, including the first one.
        binding.recyclerView.addItemDecoration(TopSpaceDecoration())

        // --- 监听 ViewModel 中的数据状态 ---

        // 1. 监听提现列表
        viewModel.withdrawList.observe(viewLifecycleOwner) { list: List<WithdrawHistory>? ->
            binding.refreshLayout.finishRefresh() // 结束下拉刷新

            // A null emission still ends the refresh above, but leaves the adapter contents and
            // section visibility unchanged.
            if (list != null) {
                adapter.submitList(list)

                // An empty list also hides the total and the withdraw button, so the page shows
                // only the empty view.
                if (list.isEmpty()) {
                    ViewUtils.show(binding.emptyView)
                    ViewUtils.hideAll(
                        binding.totalLabel,
                        binding.totalAmount,
                        binding.totalCard,
                        binding.withdrawButton
                    )
                } else {
                    ViewUtils.hide(binding.emptyView)
                    ViewUtils.showAll(
                        binding.totalLabel,
                        binding.totalAmount,
                        binding.totalCard,
                        binding.withdrawButton
                    )
                }
            }
        }

        // 2. 监听累计提现金额
        viewModel.countMoney.onEach { countMoney: Long ->
            val amountText = countMoney.formatAmount()
            // The size-15 span covers only the last character. For a formatted text of length 5,
            // the range is 4 to 5.
            binding.totalAmount.text = SpanBuilder.of(amountText).setSize(15, amountText.length-1,amountText.length).build()
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // --- 启用、关闭下拉上拉 ---
        binding.refreshLayout.setEnableLoadMore(false) // 禁用上拉加载更多
        // A pull-down runs the same refresh as onResume, and the list observer stops the animation
        // when data arrives.
        binding.refreshLayout.setOnRefreshListener { // 设置下拉刷新监听
            viewModel.refresh()
        }

    }

    override fun initData() {}
}
