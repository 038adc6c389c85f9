/*
 * Applies a withdrawal selection result: when the result is non-null, it runs the success callback
 * and replaces the game message with a copy that carries the result.
 */
package app.mainpage.repository

import com.yx.bsdj.aext.net.model.GameMessage
import com.yx.bsdj.aext.net.model.SelectResult

suspend fun MainViewModel.pushSelectCashCoroutine(
    result: SelectResult?,
    success: () -> Unit,
    type: Int
) {
    result?.let {
        // ### 成功操作 ###
        success.invoke()
        gameMessageFlow().value =
            gameMessageFlow().value?.let { message: GameMessage ->
                message.copy(withdrawInfo = result).also { it.stage = type }
            }
    }
}
