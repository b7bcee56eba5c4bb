/*
 * Describes one transition of a MotionScene between a start and an end constraint set, together
 * with its interpolator, duration, stagger and touch settings. One constructor copies timing and
 * interpolation from another transition. The other seeds duration and stagger from the scene's
 * defaults and then reads a styled XML element. While parsing, a start or end that names a layout
 * resource is loaded into a new ConstraintSet and added to the scene's constraintSets, and a
 * transition with no end id becomes an autoTransition.
 */
package motion;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.SparseArray;
import android.util.Xml;

import java.util.ArrayList;

import constraint.ConstraintSet;

import constraint.MotionAttrs;

public final class Transition {
    public int constraintSetStart = -1;
    public boolean autoTransition = false;
    public int startConstraintSetId = -1;
    public int endConstraintSetId = -1;
    public int pathMotion = -1;
    public int interpolatorType = 0;
    public String interpolatorString = null;
    public int interpolatorId = -1;
    public int duration = 400;
    public float staggered = 0.0f;
    public ArrayList keyFrames = new ArrayList<>();
    public int stagger = 0;
    public TouchResponse onSwipe = null;
    public final ArrayList keyFrameTargets = new ArrayList<>();
    public final MotionScene scene;
    public int priority = 0;
    public boolean viewTransitionOnCross = false;
    public int onSwipeMode = 0;

    /**
     * Start and end ids stay -1 for the caller to set. keyFrames is the other transition's own
     * list, so both transitions share it. A null source leaves every default in place.
     */
    public Transition(MotionScene motionScene, Transition transition) {
        this.scene = motionScene;
        if (transition != null) {
            this.pathMotion = transition.pathMotion;
            this.interpolatorType = transition.interpolatorType;
            this.interpolatorString = transition.interpolatorString;
            this.interpolatorId = transition.interpolatorId;
            this.duration = transition.duration;
            this.keyFrames = transition.keyFrames;
            this.staggered = transition.staggered;
            this.stagger = transition.stagger;
        }
    }

    public Transition(MotionScene motionScene, Context context, XmlResourceParser parser) {
        this.duration = motionScene.defaultDuration;
        this.stagger = motionScene.defaultStagger;
        this.scene = motionScene;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(Xml.asAttributeSet(parser), MotionAttrs.Transition);
        int indexCount = obtainStyledAttributes.getIndexCount();
        // getIndex yields only the attributes that are present, as indices into
        // MotionAttrs.Transition, so absent ones keep their earlier values.
        for (int i = 0; i < indexCount; i++) {
            int index = obtainStyledAttributes.getIndex(i);
            SparseArray sparseArray = motionScene.constraintSets;
            if (index == 2) {
                this.startConstraintSetId = obtainStyledAttributes.getResourceId(index, this.startConstraintSetId);
                // Only a layout reference becomes a ConstraintSet here; the id is stored either
                // way.
                if ("layout".equals(context.getResources().getResourceTypeName(this.startConstraintSetId))) {
                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.load(this.startConstraintSetId, context);
                    sparseArray.append(this.startConstraintSetId, constraintSet);
                }
            } else if (index == 3) {
                this.endConstraintSetId = obtainStyledAttributes.getResourceId(index, this.endConstraintSetId);
                if ("layout".equals(context.getResources().getResourceTypeName(this.endConstraintSetId))) {
                    ConstraintSet constraintSet2 = new ConstraintSet();
                    constraintSet2.load(this.endConstraintSetId, context);
                    sparseArray.append(this.endConstraintSetId, constraintSet2);
                }
            } else if (index == 6) {
                // TypedValue type 1 is a reference and type 3 a string. A reference sets
                // interpolatorId, and sets type -2 when it resolves. A string with a slash after
                // its first character, such as "a/b", is also read as a resource. A string like
                // "/b" or "b" keeps its text with type -1. Any other type is read as an integer.
                int type = obtainStyledAttributes.peekValue(index).type;
                if (type != 1) {
                    if (type != 3) {
                        this.interpolatorType = obtainStyledAttributes.getInteger(index, this.interpolatorType);
                    } else {
                        this.interpolatorString = obtainStyledAttributes.getString(index);
                        if (this.interpolatorString.indexOf("/") > 0) {
                            this.interpolatorId = obtainStyledAttributes.getResourceId(index, -1);
                            this.interpolatorType = -2;
                        } else {
                            this.interpolatorType = -1;
                        }
                    }
                } else {
                    this.interpolatorId = obtainStyledAttributes.getResourceId(index, -1);
                    if (this.interpolatorId != -1) {
                        this.interpolatorType = -2;
                    }
                }
            } else if (index == 4) {
                this.duration = obtainStyledAttributes.getInt(index, this.duration);
            } else if (index == 8) {
                this.staggered = obtainStyledAttributes.getFloat(index, this.staggered);
            } else if (index == 1) {
                this.priority = obtainStyledAttributes.getInteger(index, this.priority);
            } else if (index == 0) {
                this.constraintSetStart = obtainStyledAttributes.getResourceId(index, this.constraintSetStart);
            } else if (index == 9) {
                this.viewTransitionOnCross = obtainStyledAttributes.getBoolean(index, this.viewTransitionOnCross);
            } else if (index == 7) {
                // These three reads default to fixed values rather than to the field's current
                // value.
                this.pathMotion = obtainStyledAttributes.getInteger(index, -1);
            } else if (index == 5) {
                this.stagger = obtainStyledAttributes.getInteger(index, 0);
            } else if (index == 10) {
                this.onSwipeMode = obtainStyledAttributes.getInteger(index, 0);
            }
        }
        // Set only when no end id appeared; nothing here clears it.
        if (this.endConstraintSetId == -1) {
            this.autoTransition = true;
        }
        // The TypedArray is returned to the system pool and must not be read after this.
        obtainStyledAttributes.recycle();
    }
}
