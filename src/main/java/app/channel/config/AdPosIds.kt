/*
 * Each ad position id is fixed once, on first use of this object: the first number of each pair in
 * non-production builds, the second otherwise.
 */
package app.channel.config

import ad.manager.AdManager

object AdPosIds {
    val posFirst = if (AdManager.isNonProduction()) 1001742 else 1003612
    val posSecond = if (AdManager.isNonProduction()) 1001336 else 1003613
    val posThird = if (AdManager.isNonProduction()) 1001744 else 1003614
    val posFourth = if (AdManager.isNonProduction()) 1001745 else 1003615
    val posFifth = if (AdManager.isNonProduction()) 1001746 else 1003616

    init {
        // 额外调用一次，仅输出当前环境日志
        AdManager.isNonProduction()
    }
}
