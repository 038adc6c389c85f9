package app.base.ext.click

import android.view.View
import com.android.base.ext.ClickHelper.setDebounceClick

object ClickHelper {
    fun <T : View> T.clickThrottle(block: (T) -> Unit) = setDebounceClick(false) { block(this) }
}
