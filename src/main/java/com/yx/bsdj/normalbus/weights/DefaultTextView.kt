/*
 * An AppCompatTextView subclass, left open so other text views can extend it.
 */
package com.yx.bsdj.normalbus.weights

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

open class DefaultTextView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs)
