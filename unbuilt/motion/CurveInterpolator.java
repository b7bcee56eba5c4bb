/*
 * Maps animation progress through one of two modes chosen by type. Type 0 passes progress to an
 * Easing. Any other value looks progress up in the source key array and interpolates between the
 * matching entries of values. The constructor shown sets type 0.
 */
package motion;

import android.view.animation.Interpolator;

import easing.Easing;

import math.MathUtils;

public final class CurveInterpolator implements Interpolator {
    public final Object values;
    public final Object source;
    public final int type;

    public CurveInterpolator(MotionScene scene, Easing easing) {
        this.type = 0;
        this.values = scene;
        this.source = easing;
    }

    @Override
    public final float getInterpolation(float progress) {
        switch (type) {
            case 0:
                return (float) ((Easing) source).ease((double) progress);
            default: {
                float result;
                // Progress at or beyond 0 and 1 returns exactly 0 or 1, not the table's end
                // values.
                if (progress <= 0.0f) {
                    return 0.0f;
                }

                if (progress >= 1.0f) {
                    return 1.0f;
                }
                int index = 0;
                // look for the pair to interpolate between
                int high = ((float[]) this.source).length - 1;
                // Keys must be ascending. The loop narrows index and high until they are
                // neighbours; for example, keys 0, 0.5 and 1 with progress 0.25 end with index 0
                // and high 1.
                while (high - index > 1) {
                    // use binary search to find the index.
                    int i = (index + high) / 2;
                    if (progress < ((float[]) this.source)[i]) {
                        high = i;
                    } else {
                        index = i;
                    }
                }
                float sourceHigh = ((float[]) this.source)[high] - ((float[]) this.source)[index];
                // Equal neighbouring keys would divide by zero, so the lower value is returned
                // instead; a one-entry table also lands here.
                if (sourceHigh != 0.0f) {
                    float src_diff = (progress - ((float[]) this.source)[index]) / sourceHigh;
                    float prev = ((float[]) this.values)[index];
                    float high_value = ((float[]) this.values)[high];

                    // apply interpolation
                    result = MathUtils.lerp(high_value, prev, src_diff, prev);
                } else {
                    result = ((float[]) this.values)[index];
                }
                return result;
            }
        }
    }
}
