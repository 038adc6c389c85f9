/*
 * Thin wrappers over android.util.Log; every method but d(tag, msg) uses the tag bsdj.
 */
package logging

import android.util.Log

object Logger {
    private const val TAG = "bsdj"

    fun d(tag: String, msg: String) = Log.d(tag, msg)

    fun d(msg: String) = Log.d(TAG, msg)

    /**
     * String.format runs only when args are given, so a message containing % is logged unchanged
     * without args.
     */
    fun debug(msg: String, vararg args: Any?) = Log.d(TAG, if (args.isEmpty()) msg else msg.format(*args))

    fun info(msg: String) = Log.i(TAG, msg)

    fun log(msg: String) = Log.d(TAG, msg)
}
