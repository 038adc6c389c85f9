/*
 * Shows any message string it is given as a toast.
 */
package com.yx.bsdj.aext.ui.dj

import lib.base.core.util.ToastHelper

internal object ToastMessageHandler : Function1<String, Unit> {
    override fun invoke(message: String) {
        ToastHelper.show(message)
    }
}
