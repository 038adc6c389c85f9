package app.mainpage.repository

import com.yx.bsdj.aext.net.model.MallTips
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class MallTipsFetchCollector(private val viewModel: MainViewModel) {
    suspend operator fun invoke(collector: FlowCollector<MallWithdrawResponse>, value: MallTips) {
        // subType, gameIndex and model are fixed, so only the id changes between calls.
        collector.emitAll(
            viewModel.repository.mallWithdraw(
                subType = 0,
                gameIndex = 0,
                isPay = true,
                model = "",
                // A missing id throws NullPointerException, ending this flow with an error.
                id = value.data.id!!.toLong(),
                onError = ReportNoopHandler
            )
        )

    }
}
