/*
 * Drives a two-stage integer animation for a worm-shaped value. updateState stores the position,
 * radius and expanded flag, sets the range of value, and builds an AnimatorSet of two
 * ValueAnimators played one after the other, each half of totalDuration long. setProgress scrubs
 * that set by hand instead of running it. animator and totalDuration are inherited from
 * BaseAnimation, and both stages write into the single value field through their update listeners.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import geometry.RectValues;
import listener.UpdateListener;
import value.WormAnimationValue;

public class BoundsAnimator extends BaseAnimation {
    public int coordinateStart;
    public int coordinateEnd;
    public final WormAnimationValue value = new WormAnimationValue();
    public boolean expanded;
    public int radius;

    public BoundsAnimator(UpdateListener updateListener) {
        super(updateListener);
    }

    @Override
    public final Animator buildAnimator() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        return animatorSet;
    }

    /**
     * Gives the start and end of each stage. Expanded with x=100, y=300 and r=10, it yields 110,
     * 310, 90 and 290, so the first stage runs from 110 to 310 and the second from 90 to 290.
     * Collapsed swaps the signs, giving 90, 290, 110 and 310.
     */
    public final RectValues computeBounds(boolean isExpanded) {
        int first;
        int fourth;
        int third;
        int second;
        if (isExpanded) {
            int x = this.coordinateStart;
            int r = this.radius;
            first = x + r;
            int y = this.coordinateEnd;
            second = y + r;
            third = x - r;
            fourth = y - r;
        } else {
            int x = this.coordinateStart;
            int r = this.radius;
            first = x - r;
            int y = this.coordinateEnd;
            second = y - r;
            third = x + r;
            fourth = y + r;
        }
        return new RectValues(first, second, third, fourth);
    }

    public final ValueAnimator createAnimator(int from, int to, long duration, boolean reverse, WormAnimationValue animationValue) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(from, to);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.setDuration(duration);
        // The listener gets the shared value and the reverse flag, so both stages update the same
        // object.
        valueAnimator.addUpdateListener(new BoundsUpdateListener(this, animationValue, reverse));
        return valueAnimator;
    }

    public BoundsAnimator setDuration(long duration) {
        applyDuration(duration);
        return this;
    }

    public BaseAnimation setProgressChained(float progress) {
        return setProgress(progress);
    }

    /**
     * Identical input is skipped so a running animation is not replaced. value always spans x−r
     * to x+r, for example 90 to 110.
     */
    public BoundsAnimator updateState(int x, int y, int r, boolean isExpanded) {
        if (!(this.coordinateStart == x && this.coordinateEnd == y && this.radius == r && this.expanded == isExpanded)) {
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            // Later setProgress calls act on this new set rather than on the previous one.
            this.animator = animatorSet;
            this.coordinateStart = x;
            this.coordinateEnd = y;
            this.radius = r;
            this.expanded = isExpanded;
            WormAnimationValue animationValue = this.value;
            animationValue.min = x - r;
            animationValue.max = x + r;
            RectValues rectValues = computeBounds(isExpanded);
            // each of the two sequential parts takes half of the total duration
            long half = this.totalDuration / 2;
            ValueAnimator straightAnimator = createAnimator(rectValues.first, rectValues.second, half, false, animationValue);
            ValueAnimator reverseAnimator = createAnimator(rectValues.third, rectValues.fourth, half, true, animationValue);
            ((AnimatorSet) this.animator).playSequentially(straightAnimator, reverseAnimator);
        }
        return this;
    }

    /**
     * Does nothing before updateState has built a set. progress scales totalDuration, and each
     * child takes up to its own duration in turn. With a total of 400 ms and progress 0.75,
     * remaining is 300, so the first stage is set to 200 and the second to 100.
     */
    public BoundsAnimator setProgress(float progress) {
        Animator animator = this.animator;
        if (animator == null) {
            return this;
        }
        long remaining = (long) (progress * ((float) this.totalDuration));
        for (Animator child : ((AnimatorSet) animator).getChildAnimations()) {
            ValueAnimator valueAnimator = (ValueAnimator) child;
            long duration = valueAnimator.getDuration();
            // Once remaining reaches 0, any later stage is set to time 0, which is its start
            // value.
            if (remaining <= duration) {
                duration = remaining;
            }
            valueAnimator.setCurrentPlayTime(duration);
            remaining -= duration;
        }
        return this;
    }
}
