/*
 * Signs a video number or a time as a lowercase hex MD5 digest of a prefixed string, writing each
 * digest byte as two hex digits.
 */
package app.sign

import java.security.MessageDigest

object SignHelper {
    val signer = Signer

    object Signer {
        fun signVideo(num: Int) = md5("video$num")

        fun signTime(time: Long) = md5("time$time")

        private fun md5(text: String) = MessageDigest.getInstance("MD5").digest("bsdj:$text".toByteArray())
            .joinToString("") { "%02x".format(it) }
    }
}
