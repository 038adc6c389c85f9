/*
 * Builds the level-list popup: each level config becomes an inflated row in the container. The
 * current level is highlighted, and levels two or more above it hide their episode count behind a
 * lock image. Once laid out, the list scrolls toward the current level.
 */
package app.reward.popup

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import com.yx.bsdj.R
import com.android.base.ext.ClickHelper.clickThrottle
import app.base.ext.util.dp
import app.base.ext.util.hide
import app.utils.widget.popup.PopupDialog
import app.databinding.LevelItemBinding
import app.databinding.LevelListBinding
import app.reward.theme.ThemeColors
import com.yx.bsdj.aext.ui.withdraw.data.CashLimit
import io.reactivex.disposables.CompositeDisposable

class LevelListBinder(private val mCur:Int, private val configs:List<CashLimit.LevelConf>, private val activity: Activity) :
    Function3<PopupDialog, View, CompositeDisposable, Unit> {
    override fun invoke(popup: PopupDialog, view: View, compositeDisposable: CompositeDisposable) {
        LevelListBinding.bind(view).apply {
            ivClose.clickThrottle { PopupDialog.close(popup) }
            // Per-row step for the scroll offset: the scroll math treats each row as 33dp tall.
            val h = 33.dp()
            var cur = mCur
            configs.forEachIndexed { index, conf ->
                val item = LevelItemBinding.inflate(LayoutInflater.from(activity))
                if (cur == conf.level) {
                    //选中当前
                    item.tvLevel.text = conf.level.toString() + "级(当前)"
                    item.tvEpisodes.text = conf.num.toString() + "集"
                    item.tvLevel.setTextColor(ThemeColors.highlightColor())
                    item.tvEpisodes.setTextColor(ThemeColors.highlightColor())
                } else {
                    // With current level 3, level 4 still shows its episode count, while level 5
                    // and above show the lock image instead.
                    if(conf.level >= cur + 2){
                        //比下一级更高的等级锁定
                        item.tvEpisodes.text = ""
                        item.tvEpisodes.setBackgroundResource(R.mipmap.lock_lv)
                    } else {
                        item.tvEpisodes.text = conf.num.toString() + "集"
                    }
                    item.tvLevel.text = conf.level.toString() + "级"
                    item.tvLevel.setTextColor(ThemeColors.normalColor())
                    item.tvEpisodes.setTextColor(ThemeColors.normalColor())
                }
                // The last row drops its divider.
                if (index == configs.size - 1) item.divider.hide()
                levelContainer.addView(item.root)
            }
            // Posted so scrolling runs after the rows are laid out. The offset is h times (cur -
            // 1), floored at 0, so level 3 scrolls by 66dp and level 0 or 1 stays at the top.
            scrollView.post { scrollView.smoothScrollTo(0, h * (cur - 1).coerceAtLeast(0)) }
        }
    }
}
