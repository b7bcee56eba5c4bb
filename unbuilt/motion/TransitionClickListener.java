/*
 * Wires a view click to a Transition of a MotionScene. The constructor reads a target id and a
 * flag mask from an OnClick element. attach sets this listener on that view, or on the
 * MotionLayout when the id is -1, depending on the current state, and detach clears it. onClick
 * picks a direction from the mask and moves the layout through motionLayout.o for bits 1 and 16,
 * or through setProgress for bits 256 and 4096.
 */
package motion;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Log;
import android.util.Xml;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;

import constraint.MotionAttrs;

public final class TransitionClickListener implements View.OnClickListener {
    public int clickTargetId;
    public int clickFlags;
    public final Transition transition;

    public TransitionClickListener(Context context, Transition transition, XmlResourceParser parser) {
        this.clickTargetId = -1;
        // 17 sets bits 1 and 16, the end-bound and start-bound options, so a bare OnClick toggles.
        this.clickFlags = 17;
        this.transition = transition;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(Xml.asAttributeSet(parser), MotionAttrs.OnClick);
        int indexCount = obtainStyledAttributes.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = obtainStyledAttributes.getIndex(i);
            if (index == 1) {
                this.clickTargetId = obtainStyledAttributes.getResourceId(index, this.clickTargetId);
            } else if (index == 0) {
                this.clickFlags = obtainStyledAttributes.getInt(index, this.clickFlags);
            }
        }
        obtainStyledAttributes.recycle();
    }

    public final void attach(MotionLayout motionLayout, int currentState, Transition transition) {
        View target;
        boolean listen;
        int targetId = this.clickTargetId;
        if (targetId != -1) {
            target = motionLayout.findViewById(targetId);
        } else {
            target = motionLayout;
        }
        // A missing view only logs and returns, leaving no listener attached.
        if (target == null) {
            Log.e("MotionScene", "OnClick could not find id " + targetId);
            return;
        }
        // Uses the ids of the transition argument, not those of this.transition.
        int endId = transition.endConstraintSetId;
        int startId = transition.startConstraintSetId;
        if (endId == -1) {
            target.setOnClickListener(this);
            return;
        }
        int flags = this.clickFlags;
        boolean listenAtStart = false;
        // Bits 1 and 256 need the layout at the end state, and bits 16 and 4096 need it at the
        // start state. With flags 17 the listener is set at either end but not in between.
        if ((flags & 1) != 0 && currentState == endId) {
            listen = true;
        } else {
            listen = false;
        }
        if ((flags & 256) != 0 && currentState == endId) {
            listen = true;
        }
        if ((flags & 16) != 0 && currentState == startId) {
            listen = true;
        }
        if ((flags & 4096) != 0 && currentState == startId) {
            listenAtStart = true;
        }
        if (listen || listenAtStart) {
            target.setOnClickListener(this);
        }
    }

    public final void detach(MotionLayout motionLayout) {
        // With no explicit id, nothing is cleared.
        int targetId = this.clickTargetId;
        if (targetId == -1) {
            return;
        }
        View target = motionLayout.findViewById(targetId);
        if (target == null) {
            Log.e("MotionScene", " (*)  could not find id " + targetId);
            return;
        }
        target.setOnClickListener(null);
    }

    @Override
    public final void onClick(View view) {
        Transition transition = this.transition;
        MotionScene scene = transition.scene;
        MotionLayout motionLayout = scene.motionLayout;
        // Clicks do nothing while motionLayout.z is false.
        if (!motionLayout.z) {
            return;
        }
        // Without an end set, a click builds a transition from the current state to the start set.
        // An unknown state (-1) goes to the start set through x instead.
        if (transition.endConstraintSetId == -1) {
            int currentState = motionLayout.getCurrentState();
            if (currentState == -1) {
                motionLayout.x(transition.startConstraintSetId);
                return;
            }
            // The copy takes duration, interpolator and stagger from this transition.
            Transition newTransition = new Transition(transition.scene, transition);
            newTransition.startConstraintSetId = currentState;
            newTransition.endConstraintSetId = transition.startConstraintSetId;
            motionLayout.setTransition(newTransition);
            motionLayout.o(1.0f);
            return;
        }
        Transition current = scene.currentTransition;
        int flags = this.clickFlags;
        int toEndFlag = flags & 1;
        boolean backward = true;
        boolean goForward = false;
        boolean forward;
        if (toEndFlag == 0 && (flags & 256) == 0) {
            forward = false;
        } else {
            forward = true;
        }
        int toStartFlag = flags & 16;
        if (toStartFlag == 0 && (flags & 4096) == 0) {
            backward = false;
        }
        // With both directions set, flags 17 at progress 0.3 go forward, while progress 0.7 or the
        // end state go back.
        if (forward && backward) {
            if (current != transition) {
                motionLayout.setTransition(transition);
            }
            // toggle: go forward unless already at or past the middle towards the end
            if (motionLayout.getCurrentState() != motionLayout.getEndState() && !(motionLayout.getProgress() > 0.5f)) {
                goForward = forward;
                backward = false;
            }
        } else {
            goForward = forward;
        }
        // A click for a transition that isn't current acts only when motionLayout.v equals this
        // transition's start or end id.
        if (transition != current) {
            int startId = transition.startConstraintSetId;
            int endId = transition.endConstraintSetId;
            if (endId == -1) {
                if (motionLayout.v == startId) {
                    return;
                }
            } else {
                int state = motionLayout.v;
                if (state != endId && state != startId) {
                    return;
                }
            }
        }
        // Bits 1 and 16 are checked before 256 and 4096, so a mask such as 257 going forward uses
        // o, not setProgress.
        if (goForward && toEndFlag != 0) {
            motionLayout.setTransition(transition);
            motionLayout.o(1.0f);
        } else if (backward && toStartFlag != 0) {
            motionLayout.setTransition(transition);
            motionLayout.o(0.0f);
        } else if (goForward && (flags & 256) != 0) {
            motionLayout.setTransition(transition);
            motionLayout.setProgress(1.0f);
        } else if (backward && (flags & 4096) != 0) {
            motionLayout.setTransition(transition);
            motionLayout.setProgress(0.0f);
        }
    }
}
