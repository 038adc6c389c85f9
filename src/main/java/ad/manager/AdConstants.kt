package ad.manager

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import timber.log.Timber
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

object AdConstants {

    // 广告类型常量
    const val adTypeOne = 1
    const val adTypeThree = 3
    const val adTypeFour = 4
    const val adTypeFive = 5
    const val adTypeSix = 6

    // 埋点事件名称
    const val eventLogin = "login"
    const val eventRegister = "register"
    const val eventActivity = "activity"
    const val eventSendInvite = "send_invite"
    const val eventAcceptInvite = "accept_invite"

    const val limitFive = 5
    const val limitSix = 6
/**
 * Both report functions are no-ops, so calling them has no effect.
 */
fun reportEvent(key: String, position: Int) {
    // 空实现
}

fun reportEventWithCount(key: String, withCount: Int, position: Int) {
    // 空实现
}

    // 主线程协程作用域
    val mainScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    // 协程异常捕获，仅打印日志
    private object ExceptionHandlerFactory : () -> CoroutineExceptionHandler {
        override fun invoke(): CoroutineExceptionHandler {
            return AdExceptionHandler(CoroutineExceptionHandler.Key)
        }

        private class AdExceptionHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                Timber.d("广告初始化失败=$exception")
            }
        }
    }

    /**
     * The handler is built on first access only, and it just logs the exception.
     */
    private val exceptionHandler: CoroutineExceptionHandler by lazy(ExceptionHandlerFactory)
}
