/*
 * Holds a MainStore reference and an enabled flag that starts true.
 */
package app.flashlight.data

import app.session.MainStore

public class FlashlightState(val mainStore: MainStore){
    var enabled = true;
}
