/*
 * Gives a vertical RecyclerView a stretch effect at its ends: dragging past the top or bottom
 * accumulates an offset, and the list is drawn stretched by that offset. onInterceptTouchEvent and
 * onTouchEvent feed every event through handleDownEvent and handleTouchEvent, which share the
 * state, offset, last touch Y and active pointer fields. On release, a 300 ms cosine animation
 * shrinks the offset back to zero and returns the state to idle. While the list is stretched these
 * handlers consume the gesture; otherwise events fall through to normal RecyclerView scrolling.
 */
package com.yx.bsdj.normalbus.weights;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ElasticListView extends RecyclerView {
    private static final int INVALID_POINTER = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_OVERSCROLLED_TOP = 1;
    private static final int STATE_OVERSCROLLED_BOTTOM = 2;
    private static final int STATE_ANIMATING = 3;
    /**
     * Only the TOP and BOTTOM states count as overscrolling; in ANIMATING the handlers return
     * false, so touches reach the normal RecyclerView handling while the stretch springs back.
     */
    public int overscrollState = STATE_IDLE;
    /**
     * Signed drag distance in pixels while stretched: positive when pulled down past the top,
     * negative when pulled up past the bottom. draw() uses its sign to choose the scale pivot.
     */
    public float overscrollOffset;
    /**
     * Offset captured at release; the animation multiplies it by a factor falling from 1 to 0.
     */
    public float releaseOffset;

    public int activePointerId = INVALID_POINTER;
    /**
     * Y of the active pointer on the previous event, so each ACTION_MOVE adds only the change
     * since then.
     */
    public float lastTouchY;

    public Animation releaseAnimation;
    public Interpolator releaseInterpolator;

    public ElasticListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }


    public void init(Context context, AttributeSet attrs) {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL); //竖直方向的线性列表
        // The scroll-range checks in handleTouchEvent assume this vertical layout.
        setLayoutManager(manager);
        setOverScrollMode(OVER_SCROLL_ALWAYS);
        releaseAnimation = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // The interpolator turns time into a falling factor. For example, halfway through
                // a release from 200 px, the factor is cos(π/4) ≈ 0.707, giving about 141 px.
                overscrollOffset = releaseOffset * interpolatedTime;
                // The final frame forces exactly zero and idle, so draw() goes back to the plain
                // path. hasEnded() turns true only after that frame, whose cosine is about 1e-17.
                if (hasEnded() || interpolatedTime < 1e-6f) {
                    overscrollOffset = 0;
                    overscrollState = STATE_IDLE;
                }
                invalidate();
            }
        };
        releaseInterpolator = new Interpolator() {
            @Override
            public float getInterpolation(float input) {
                // Runs from 1 at the start to 0 at the end, slowly at first and fastest near the
                // end.
                return (float) Math.cos(input * Math.PI / 2.0);
            }
        };
        releaseAnimation.setInterpolator(releaseInterpolator);
        releaseAnimation.setDuration(300);
    }

    /**
     * Test if currently overscrolling.
     *
     * @return true if overscrolling, false otherwise
     */
    public boolean isOverscrolling() {
        return overscrollState == STATE_OVERSCROLLED_TOP ||
                overscrollState == STATE_OVERSCROLLED_BOTTOM;
    }


    @Override
    public void draw(Canvas canvas) {
        if (overscrollState == STATE_IDLE) {
            super.draw(canvas);
        } else {
            int restoreCount = canvas.save();
            final int height = getHeight();

            final float offset = Math.abs(overscrollOffset);
            // The stretch grows with the offset relative to the view height. For example, a 200 px
            // offset on a 1000 px view scales y by 1 + 0.2 × 0.3 = 1.06.
            float scale = 1 + offset / height * 0.3f;

            // The pivot is the edge being pulled from: the top when pulling down (offset ≥ 0) and
            // the bottom when pulling up, so the opposite edge stays fixed.
            canvas.scale(1, scale, 0, overscrollOffset >= 0 ? 0 : height);
            super.draw(canvas);
            canvas.restoreToCount(restoreCount);
        }
    }

    /**
     * @return if the event is handled
     */
    public boolean handleDownEvent(MotionEvent event) {
        final int action = MotionEventCompat.getActionMasked(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                activePointerId = event.getPointerId(0);

                // Make sure we stop any ongoing animations and continue from there.
                if (overscrollState == STATE_ANIMATING) {
                    if (overscrollOffset == 0) {
                        overscrollState = STATE_IDLE;
                        invalidate();
                    } else {
                        clearAnimation();
                        // The offset's sign decides which edge the gesture resumes overscrolling.
                        overscrollState = (overscrollOffset > 0) ? STATE_OVERSCROLLED_TOP : STATE_OVERSCROLLED_BOTTOM;
                        invalidate();
                    }
                }
                break;
            default:
                break;
        }
        // Returns true only after a caught animation, so onInterceptTouchEvent takes the gesture
        // away from child views.
        return isOverscrolling();
    }

    public boolean handleTouchEvent(MotionEvent event) {
        final int action = MotionEventCompat.getActionMasked(event);

        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                final int pointerIndex = event.findPointerIndex(activePointerId);
                final float eventY = event.getY(pointerIndex);
                float yDiff = eventY - lastTouchY;
                lastTouchY = eventY;

                // Check to see if the state needs changing for overscroll
                if (!isOverscrolling()) {
                    final int scrollRange = computeVerticalScrollRange() - computeVerticalScrollExtent();
                    boolean canOverscrollTop, canOverscrollBottom;
                    // A range of 0 means the content fits the view, so both flags stay false and a
                    // drag in either direction starts overscrolling.
                    if (scrollRange == 0) {
                        canOverscrollTop = canOverscrollBottom = false;
                    } else {
                        final int scrollY = computeVerticalScrollOffset();
                        canOverscrollTop = scrollY > 0;
                        canOverscrollBottom = scrollY < scrollRange;
                    }

                    // At the top (scrollY 0), canOverscrollTop is false, so a downward move (yDiff
                    // > 0) enters the TOP state. At the bottom, an upward move enters the BOTTOM
                    // state.
                    if (!canOverscrollTop || !canOverscrollBottom) {
                        if (!canOverscrollTop && yDiff > 0) {
                            overscrollState = STATE_OVERSCROLLED_TOP;
                        }
                        if (!canOverscrollBottom && yDiff < 0) {
                            overscrollState = STATE_OVERSCROLLED_BOTTOM;
                        }
                    }
                }

                if (isOverscrolling()) {
                    overscrollOffset += yDiff;
                    // Stop overscrolling if touch dragged far enough to wrap over the edge
                    if ((overscrollState == STATE_OVERSCROLLED_TOP && overscrollOffset < 0) ||
                            (overscrollState == STATE_OVERSCROLLED_BOTTOM && overscrollOffset > 0)) {
                        overscrollState = STATE_IDLE;
                        overscrollOffset = 0;
                    }
                    invalidate();
                }
                break;
            }

            case MotionEvent.ACTION_POINTER_DOWN: {
                final int index = MotionEventCompat.getActionIndex(event);
                // Switching to the new finger and reading its Y avoids a jump in yDiff on the next
                // move.
                lastTouchY = event.getY(index);
                activePointerId = event.getPointerId(index);
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                // The Y is re-read after onPointerUp may have changed the active pointer, so the
                // next move measures from the remaining finger.
                onPointerUp(event);
                final int index = event.findPointerIndex(activePointerId);
                lastTouchY = event.getY(index);
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // A zero offset needs no animation. Otherwise the state becomes ANIMATING, so this
                // call returns false and the event also goes to super.onTouchEvent.
                if (overscrollOffset != 0) {
                    releaseOffset = overscrollOffset;
                    startAnimation(releaseAnimation);
                    overscrollState = STATE_ANIMATING;
                }
                break;
            }
        }
        return isOverscrolling();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent me) {
        if (handleDownEvent(me)) return true;
        return super.onInterceptTouchEvent(me);
    }

    public void onPointerUp(MotionEvent ev) {
        final int pointerIndex = ev.getActionIndex();
        final int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId == activePointerId) {
            // Pick a new pointer to pick up the slack.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            activePointerId = ev.getPointerId(newPointerIndex);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While stretched, super.onTouchEvent is skipped so the list does not also scroll during
        // the drag.
        if (handleTouchEvent(event)) return true;
        return super.onTouchEvent(event);
    }
}
