package lib.app.core.data.episode

/** An episode picked in the drama widget's episode list, numbered from 1. */
class EpisodeItem(private val index: Int) {
    fun index() = index
}
