/*
 * Derives server URLs and an environment name from the mutable buildType. The getters re-evaluate
 * on every read, so they follow later writes. apiHost, apiBaseUrl and envName match
 * "productionlog", while userUrl and dataUrl match "production". Any unlisted value, including the
 * empty default, takes the else branch.
 */
package app.channel.config

object ServerConfig {
    /**
     * Until this is set, envName reads "none", so AdManager.isNonProduction returns true.
     */
    var buildType = ""

    // API 主机
    val apiHost: String get() = when (buildType) {
        "debug" -> "http://api-test.example/"
        "release", "productionlog" -> "https://api.example/"
        else -> "https://api.example/"
    }

    // API BaseUrl
    val apiBaseUrl: String get() = when (buildType) {
        "debug" -> "http://api-test.example/bubuduo-bsdj/"
        "release", "productionlog" -> "https://api.example/bubuduo-bsdj/"
        else -> "https://api.example/bubuduo-bsdj/"
    }

    // 用户服务
    val userUrl: String get() = when (buildType) {
        "debug" -> "http://api-test.example/"
        "release", "production" -> "https://user.example/"
        else -> "https://user.example/"
    }

    // 数据上报
    val dataUrl: String get() = when (buildType) {
        "debug" -> "http://data.example/data/v1?project=test"
        "release", "production" -> "http://data.example/data/v1?project=mvp"
        else -> "http://data.example/data/v1?project=mvp"
    }

    // Web
    val webUrl: String get() = "http://web.example/"

    // 环境名
    val envName: String get() = when (buildType) {
        "debug" -> "test"
        "release", "productionlog" -> "production"
        else -> "none"
    }
}
