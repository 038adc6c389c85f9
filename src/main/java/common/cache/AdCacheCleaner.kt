package common.cache

import com.android.base.application.BaseApp
import java.io.File

/** Clears the ad SDKs' cached creatives before they start. */
object AdCacheCleaner {
    fun clean() {
        File(BaseApp.instance().cacheDir, "ad").deleteRecursively()
    }
}
