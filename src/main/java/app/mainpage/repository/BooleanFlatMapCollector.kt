/*
 * Forwards every game message from the repository's gameMessage flow, using GameMessageHandler, to
 * the collector; the state argument is never read.
 */
package app.mainpage.repository

import com.yx.bsdj.aext.net.model.GameMessage
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class BooleanFlatMapCollector(private val viewModel: MainViewModel) {
    suspend operator fun invoke(collector: FlowCollector<GameMessage>, state: Boolean) {
        collector.emitAll(viewModel.repository.gameMessage(GameMessageHandler))
    }
}
