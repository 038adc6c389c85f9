package app.mainpage.repository

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class BooleanFlatMapCollector(private val viewModel: MainViewModel) {
    suspend operator fun invoke(collector: FlowCollector<GameMessage>, state: Boolean) {
        // state is unused; each upstream value collects gameMessage again with the same handler.
        collector.emitAll(viewModel.repository.gameMessage(GameMessageHandler))
    }
}
