/*
 * Gives every RecyclerView item the same 10 dp top offset.
 */
package com.yx.bsdj.aext.ui.withdrawhistory

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import modules.base.core.util.ViewUtils

/**
 * 一个用于在 RecyclerView 项目顶部添加间距的装饰器 (需增加间距写里面方法，否则不用写这个方法)
 */
class TopSpaceDecoration : RecyclerView.ItemDecoration() {
    /**
     * Position and parent are ignored, so each item, the first included, gets the same offset.
     */
    override fun getItemOffsets(
        outRect: Rect,
        itemPosition: Int,
        parent: RecyclerView
    ) {
        // 为每个子 item 的顶部添加指定的像素间距
        outRect.top = ViewUtils.dp(10)
    }
}
