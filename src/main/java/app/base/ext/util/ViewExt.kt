/*
 * Small extensions that forward to the project's view, span and toast helpers. The
 * nullable-receiver ones do nothing when the view is null.
 */
package app.base.ext.util

import android.view.View
import common.ext.SpanBuilder
import lib.base.core.util.ToastHelper
import modules.base.core.util.ViewUtils

fun Int.dp() = ViewUtils.dp2px(this)

fun View?.visible() { this?.let(ViewUtils::show) }

fun View?.gone() { this?.let(ViewUtils::gone) }

/**
 * INVISIBLE keeps the view's space in layout, unlike gone().
 */
fun View?.hide() { this?.visibility = View.INVISIBLE }

fun View?.invisible() = hide()

fun View.goneWith(vararg views: View) { gone(); views.forEach { it.gone() } }

fun String.toSpan() = SpanBuilder.of(this)

fun String.toast() = ToastHelper.show(this)
