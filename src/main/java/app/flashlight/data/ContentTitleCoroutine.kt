/*
 * Maps the stored content title to a display string by reading the current title once from
 * contentStore and loading the matching string resource through the context held by
 * contentResources.
 */
package app.flashlight.data

import flashlight.by.whistle.R
import kotlinx.coroutines.flow.first

suspend fun FlashlightDataSources.contentTitle():String{

    val title = contentStore.contentTitleFlow().first()
    val result = when(title){
        "FLASHLIGHT_CLUB" -> {
            contentResources.context.getString(
                R.string.flashlight3
            )
        }
        "FLASHLIGHT_APPACHE" -> {
            contentResources.context.getString(
                R.string.flashlight4
            )
        }
        "FLASHLIGHT_STROBOSCOPE" -> {
            contentResources.context.getString(
                R.string.flashlight1
            )
        }
        "FLASHLIGHT_SOS" -> {
            contentResources.context.getString(
                R.string.flashlight2
            )
        }
        else -> {
            contentResources.context.getString(
                R.string.flashlight0
            )
        }

    }
    return result;
}
