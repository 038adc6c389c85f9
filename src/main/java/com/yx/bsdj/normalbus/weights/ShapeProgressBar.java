/*
 * Draws a horizontal progress bar: a background drawable fills the view, and a progress drawable
 * is drawn from the left edge over the fraction progress/maxProgress of the width. Optional items
 * are drawn on top: a centred label, a "progress/max" count, and vertical tick lines at fractional
 * positions. Drawables, text colour and size come from XML attributes in the constructor, with
 * built-in defaults. The progress, maximum, label and drawable setters invalidate the view; the
 * paint setters and setHideNum take effect on the next redraw.
 */
package com.yx.bsdj.normalbus.weights;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.yx.bsdj.R;

import modules.base.core.util.ViewUtils;

import java.util.List;

public class ShapeProgressBar extends View {
    public Drawable bgDrawable, progressDrawable;//背景和进度条
    public int progress;
    /**
     * A value of 0 is allowed; onDraw then draws no progress width.
     */
    public int maxProgress = 100; //最大进度
    public Paint contentPaint, numPaint, tickPaint;
    public String contentText;
    public boolean hideNum = true;

    public Rect textBounds;
    /**
     * Each entry is a fraction of the view width, not a progress value. For example, 0.25 on a 400
     * px view draws a line at x = 100.
     */
    public List<Float> ticks;//表示刻度

    /**
     * 视图的高度
     */
    public int viewHeight;

    /**
     * 视图的宽度
     */
    public int viewWidth;

    public ShapeProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }


    /**
     * 初始化属性
     */
    public final void initAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ShapeProgressBar);
        Drawable bgDrawable = attributes.getDrawable(R.styleable.ShapeProgressBar_barBackground);
        Drawable progressDrawable = attributes.getDrawable(R.styleable.ShapeProgressBar_barProgress);
        int contentColor = attributes.getColor(R.styleable.ShapeProgressBar_barTextColor, Color.WHITE);
        // The fallback of 12 is in raw pixels, because getDimension returns pixels.
        float contentTextSize = attributes.getDimension(R.styleable.ShapeProgressBar_barTextSize, 12);
        // 默认背景和进度条
        if (bgDrawable == null) {
            bgDrawable = getResources().getDrawable(R.drawable.progress_bg);
        }
        if (progressDrawable == null) {
            progressDrawable = getResources().getDrawable(R.drawable.progress_fg);
        }
        this.bgDrawable = bgDrawable;
        this.progressDrawable = progressDrawable;
        contentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        contentPaint.setColor(contentColor);
        contentPaint.setTextSize(contentTextSize);
        contentPaint.setFakeBoldText(true);
        numPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        numPaint.setColor(Color.parseColor("#ffffff"));
        numPaint.setTextSize(ViewUtils.sp2px(12));
        numPaint.setFakeBoldText(true);
        textBounds = new Rect();
        // Measured once with the initial content text size. Both texts use this height for
        // vertical centring, even after setContentSize or setNumSize.
        contentPaint.getTextBounds("00", 0, 2, textBounds);
        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint.setColor(Color.parseColor("#000000"));
        tickPaint.setStrokeWidth(ViewUtils.dp2px(1));
        tickPaint.setStyle(Paint.Style.FILL);
        attributes.recycle();
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public int getProgress() {
        return progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        bgDrawable.setBounds(0, 0, width, height);
        int progressWidth = 0;
        if (maxProgress == 0) {
            progressWidth = 0;
        } else {
            // The multiplication happens before the integer division. For example, progress 30 of
            // 100 on a 400 px width gives 30 × 400 / 100 = 120 px.
            progressWidth = progress * width / maxProgress;
        }
        // Any nonzero progress under 5% is drawn at 5% of the width, e.g. 3/100 on 400 px shows
        // 20 px instead of 12.
        if (progress > 0 && (progress * 1f / maxProgress) < 0.05) {
            progressWidth = (int) (width * 0.05f);
        }
        progressDrawable.setBounds(0, 0, progressWidth, height);
        bgDrawable.draw(canvas);
        progressDrawable.draw(canvas);
        if (!TextUtils.isEmpty(contentText)) {
            int textX = (int) ((width - contentPaint.measureText(contentText)) / 2f);
// 文字垂直居中
            int textY = (height - textBounds.height()) / 2 + textBounds.height();
            canvas.drawText(contentText, textX, textY, contentPaint);
        }
        if (!hideNum) {
            String countText = progress + "/" + maxProgress;
            int textX = (int) ((width - numPaint.measureText(countText)) / 2f);
            // The count is drawn 5 px lower than the label baseline.
            int textY = (height - textBounds.height()) / 2 + textBounds.height() + 5;
            canvas.drawText(countText, textX, textY, numPaint);
        }
        if (ticks != null && ticks.size() > 0) {
            //画刻度
            for (int i = 0; i < ticks.size(); i++) {
                Float v = ticks.get(i);
                // viewWidth and viewHeight come from onSizeChanged, so each tick spans the full
                // height at its fraction of the width.
                canvas.drawLine(v * viewWidth, 0 ,   v * viewWidth, viewHeight, tickPaint);
            }
        }


    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        this.viewHeight = h;
        this.viewWidth = w;
    }

    public void setContentColor(@ColorInt int color) {
        // This does not invalidate, and it also turns off the bold set at init.
        contentPaint.setColor(color);
        contentPaint.setFakeBoldText(false);
    }

    public void setContentSize(int size) {
        contentPaint.setTextSize(ViewUtils.sp2px(size));
    }

    public void setHideNum(boolean hideNum) {
        this.hideNum = hideNum;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setNumSize(int size) {
        numPaint.setTextSize(ViewUtils.sp2px(size));
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // Values above the maximum are clamped down to it; values below zero are kept as given.
        if (progress >= maxProgress) {
            this.progress = maxProgress;
        }
        invalidate();
    }

    public void setProgressBar(int img) {
        // Resource ids of 0 or below are ignored and the current drawable is kept.
        if (img > 0) {
            progressDrawable = getResources().getDrawable(img);
            invalidate();
        }
    }

    public void setProgressBg(int bgImg) {
        if (bgImg > 0) {
            bgDrawable = getResources().getDrawable(bgImg);
            invalidate();
        }

    }

    public void setShowContent(String content) {
        contentText = content;
        invalidate();
    }

}
