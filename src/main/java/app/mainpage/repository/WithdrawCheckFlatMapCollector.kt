/*
 * Replaces each WithdrawCheck with the repository's getWithdrawBigRb flow and forwards its results
 * to the collector; the check is never read.
 */
package app.mainpage.repository

import com.yx.bsdj.aext.ui.withdraw.data.WithdrawCheck
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class WithdrawCheckFlatMapCollector(private val viewModel: MainViewModel) {
    suspend operator fun invoke(collector: FlowCollector<WithdrawBigRedBag>, check: WithdrawCheck) {
        collector.emitAll(viewModel.repository.getWithdrawBigRb())
    }
}
