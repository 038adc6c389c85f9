/*
 * Supplies the user agreement and privacy page addresses: local copies bundled under the app's
 * dist asset folder, and remote pages chosen by distribution channel, with Oppo checked before
 * Vivo and one shared page for every other channel.
 */
package app.common

import app.channel.config.ChannelChecker
import app.channel.config.ServerConfig

object AgreementUrls {

    fun getAgreementAssetUrl(): String = "file:///android_asset/dist/${"bsdj"}_agreement.html"

    fun getAgreementUrl(): String = when {
        ChannelChecker.isOppo() -> "https://privacy.example/${"bsdj"}_oppo_agreement.html"
        ChannelChecker.isVivo() -> "https://privacy.example/${"bsdj"}_vivo_agreement.html"
        else -> "https://privacy.example/${"bsdj"}_agreement.html"
    }

    fun getPrivacyAssetUrl(): String = "file:///android_asset/dist/${"bsdj"}_privacy.html"

    fun getPrivacyUrl(): String = when {
        ChannelChecker.isOppo() -> "https://privacy.example/${"bsdj"}_oppo_privacy.html"
        ChannelChecker.isVivo() -> "https://privacy.example/${"bsdj"}_vivo_privacy.html"
        else -> "https://privacy.example/${"bsdj"}_privacy.html"
    }

    /**
     * Maps a remote page back to its bundled copy by substring, testing privacy first; any other
     * URL is returned as is, and a null url throws.
     */
    fun resolveAssetUrl(url: String?): String {
        val source = url!!
        return when {
            source.contains("_privacy.html") -> getPrivacyAssetUrl()
            source.contains("_agreement.html") -> getAgreementAssetUrl()
            else -> source
        }
    }

    fun buildWebUrl(path: String?): String? {
        val builder = UrlBuilder.obtain(ServerConfig.webUrl + path).apply {
            addCommonParams()
        }
        return builder.getUrl()
    }

}
