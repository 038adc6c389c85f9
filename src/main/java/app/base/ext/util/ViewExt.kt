package app.base.ext.util

import android.view.View
import common.ext.SpanBuilder
import lib.base.core.util.ToastHelper
import modules.base.core.util.ViewUtils

fun Int.dp() = ViewUtils.dp2px(this)

fun View.visible() = ViewUtils.show(this)

fun View.gone() = ViewUtils.gone(this)

fun View.hide() { visibility = View.INVISIBLE }

fun View.goneWith(vararg views: View) { gone(); views.forEach { it.gone() } }

fun String.toSpan() = SpanBuilder.of(this)

fun String.toast() = ToastHelper.show(this)
