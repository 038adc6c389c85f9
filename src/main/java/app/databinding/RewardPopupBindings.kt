/*
 * Each class holds the views of one reward popup layout, looked up by id once in its constructor
 * from the given root. The static bind factories only wrap the constructor, and LevelItemBinding
 * can also inflate its own layout. Because every lookup runs at construction, a root that lacks an
 * id fails at once: the null from findViewById cannot be stored in a non-null property. A view of
 * the wrong class fails in the same way, through the typed assignment.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import com.yx.bsdj.R
import com.yx.bsdj.normalbus.weights.DefaultTextView
import com.yx.bsdj.normalbus.weights.LightView

// The view bindings of the reward popups, written by hand as the view-binding generator would write them.

class ChoiceItemsBinding(val root: View) {
    /**
     * These views are typed TextView, so the layout must use TextView or a subclass for tvMale,
     * tvFemale, btnSkip and btnCancel.
     */
    val tvMale: TextView = root.findViewById(R.id.tvMale)
    val tvFemale: TextView = root.findViewById(R.id.tvFemale)
    /**
     * The two layout ids are typed plain View, so any view class works for them.
     */
    val layoutMale: View = root.findViewById(R.id.layoutMale)
    val layoutFemale: View = root.findViewById(R.id.layoutFemale)
    val btnSkip: TextView = root.findViewById(R.id.btnSkip)
    val btnCancel: TextView = root.findViewById(R.id.btnCancel)

    companion object {
        @JvmStatic fun bind(view: View) = ChoiceItemsBinding(view)
    }
}

/**
 * Views of the image reward popup, where both the button and the picture are ImageViews.
 */
class RewardImageBinding(val root: View) {
    val btnReward: ImageView = root.findViewById(R.id.btnReward)
    val rewardImage: ImageView = root.findViewById(R.id.rewardImage)

    companion object {
        @JvmStatic fun bind(view: View) = RewardImageBinding(view)
    }
}

/**
 * Views of the gold reward popup. Here btnConfirm is a TextView, not an ImageView.
 */
class RewardGoldBinding(val root: View) {
    val ivLight: ImageView = root.findViewById(R.id.ivLight)
    val btnConfirm: TextView = root.findViewById(R.id.btnConfirm)
    val tvNum: TextView = root.findViewById(R.id.tvNum)
    val tvGold: TextView = root.findViewById(R.id.tvGold)

    companion object {
        @JvmStatic fun bind(view: View) = RewardGoldBinding(view)
    }
}

class ContinueRewardBinding(val root: View) {
    /**
     * lightView and the two close views use the app's own widget classes. The layout must declare
     * those exact classes, or a subclass, for these ids, or construction throws
     * ClassCastException.
     */
    val lightView: LightView = root.findViewById(R.id.lightView)
    val lightImage: ImageView = root.findViewById(R.id.lightImage)
    val titleText: TextView = root.findViewById(R.id.titleText)
    val descText: TextView = root.findViewById(R.id.descText)
    val rewardText: TextView = root.findViewById(R.id.rewardText)
    val priceText: TextView = root.findViewById(R.id.priceText)
    val closeIcon: ImageView = root.findViewById(R.id.closeIcon)
    val closeText: DefaultTextView = root.findViewById(R.id.closeText)

    companion object {
        @JvmStatic fun bind(view: View) = ContinueRewardBinding(view)
    }
}

class DoubleRewardBinding(val root: View) {
    val numText: TextView = root.findViewById(R.id.numText)
    val goldText: TextView = root.findViewById(R.id.goldText)
    val descText: TextView = root.findViewById(R.id.descText)
    /**
     * The video button is a RelativeLayout, so the layout's view with this id must be a
     * RelativeLayout or a subclass.
     */
    val videoButton: RelativeLayout = root.findViewById(R.id.videoButton)
    val closeText: DefaultTextView = root.findViewById(R.id.closeText)
    val closeIcon: ImageView = root.findViewById(R.id.closeIcon)

    companion object {
        @JvmStatic fun bind(view: View) = DoubleRewardBinding(view)
    }
}

/**
 * Views of the unlock popup: a hint, a number icon with its label and value, and the unlock
 * button.
 */
class UnlockBinding(val root: View) {
    val tvHint: TextView = root.findViewById(R.id.tvHint)
    val numIcon: ImageView = root.findViewById(R.id.numIcon)
    val numLabel: TextView = root.findViewById(R.id.numLabel)
    val tvNum: TextView = root.findViewById(R.id.tvNum)
    val btnUnlock: TextView = root.findViewById(R.id.btnUnlock)

    companion object {
        @JvmStatic fun bind(view: View) = UnlockBinding(view)
    }
}

class PlayFinishedBinding(val root: View) {
    /**
     * The two action buttons use DefaultTextView. The same ids are ImageViews in BoxRewardBinding,
     * so the type depends on which layout is bound.
     */
    val contentText: TextView = root.findViewById(R.id.contentText)
    val cancelButton: DefaultTextView = root.findViewById(R.id.cancelButton)
    val confirmButton: DefaultTextView = root.findViewById(R.id.confirmButton)

    companion object {
        @JvmStatic fun bind(view: View) = PlayFinishedBinding(view)
    }
}

/**
 * Here confirmButton and closeButton are ImageViews, unlike the DefaultTextView buttons in
 * PlayFinishedBinding.
 */
class BoxRewardBinding(val root: View) {
    val numText: TextView = root.findViewById(R.id.numText)
    val closeButton: ImageView = root.findViewById(R.id.closeButton)
    val confirmButton: ImageView = root.findViewById(R.id.confirmButton)

    companion object {
        @JvmStatic fun bind(view: View) = BoxRewardBinding(view)
    }
}

class LevelListBinding(val root: View) {
    val ivClose: ImageView = root.findViewById(R.id.ivClose)
    val scrollView: ScrollView = root.findViewById(R.id.scrollView)
    /**
     * levelContainer is typed LinearLayout inside the ScrollView, so rows added to it can scroll.
     */
    val levelContainer: LinearLayout = root.findViewById(R.id.levelContainer)

    companion object {
        @JvmStatic fun bind(view: View) = LevelListBinding(view)
    }
}

class LevelItemBinding(val root: View) {
    val tvLevel: TextView = root.findViewById(R.id.tvLevel)
    val tvEpisodes: TextView = root.findViewById(R.id.tvEpisodes)
    val divider: View = root.findViewById(R.id.divider)

    companion object {
        @JvmStatic fun bind(view: View) = LevelItemBinding(view)
        // Inflates level_item with a null parent, so the XML root's layout_ attributes are
        // ignored. The caller must add root to a container itself, and that container decides the
        // layout params.
        @JvmStatic fun inflate(inflater: LayoutInflater) = LevelItemBinding(inflater.inflate(R.layout.level_item, null, false))
    }
}

class WithdrawTypeBinding(val root: View) {
    /**
     * Each withdraw item has its own check view. All of these are typed plain View except
     * btnWithdraw, which must be a TextView.
     */
    val itemFirst: View = root.findViewById(R.id.itemFirst)
    val checkFirst: View = root.findViewById(R.id.checkFirst)
    val itemSecond: View = root.findViewById(R.id.itemSecond)
    val checkSecond: View = root.findViewById(R.id.checkSecond)
    val tip: View = root.findViewById(R.id.tip)
    val btnWithdraw: TextView = root.findViewById(R.id.btnWithdraw)
    val guide: View = root.findViewById(R.id.guide)

    companion object {
        @JvmStatic fun bind(view: View) = WithdrawTypeBinding(view)
    }
}
