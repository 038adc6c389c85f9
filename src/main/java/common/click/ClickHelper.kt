package common.click

import android.view.View
import app.base.ext.click.ClickHelper.clickThrottle

object ClickHelper {
    fun <T : View> T.setOnClick(clickCall: (T) -> Unit) = clickThrottle(clickCall)
}
