/*
 * Abstract subclass of AdSignalBase that declares no members of its own.
 */
package motion;

import base.AdSignalBase;

public abstract class MotionBase extends AdSignalBase {}
