/*
 * Replaces each Boolean state with the repository's checkBigRedbag flow and forwards every
 * WithdrawCheck to the collector; state is never read.
 */
package app.mainpage.repository

import com.yx.bsdj.aext.ui.withdraw.data.WithdrawCheck
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class BooleanFlatMapUserCollector(private val viewModel: MainViewModel) {
    suspend operator fun invoke(collector: FlowCollector<WithdrawCheck>, state: Boolean) {
        collector.emitAll(viewModel.repository.checkBigRedbag())
    }
}
