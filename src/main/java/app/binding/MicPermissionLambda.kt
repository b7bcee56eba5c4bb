/*
 * Puts three GameFragment actions behind one callable chosen by index: set up watched data, mark
 * the service started, or run the microphone permission flow. The flow checks granted permissions
 * first, then whether a rationale applies, then whether a request was already shown, and picks a
 * dialog to match. When access is already granted it calls a new instance of itself with index 1.
 * The dialog request actions get an AccessAnalyticsFunction with index 1, which launches the mic
 * analytic.
 */
package app.binding

import android.Manifest.permission.POST_NOTIFICATIONS
import android.Manifest.permission.RECORD_AUDIO
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import dialogs.PermissionDialog
import flashlight.by.whistle.R
import flashlight.by.whistle.view.GameFragment
import kotlinx.coroutines.launch
import permissions.OpenAppSettingsAction
import permissions.RequestPermissionAction

class MicPermissionLambda(
    val fragment: GameFragment,
    val index: Int
) : () -> Any? {

    /**
     * Returns Any? because the branches differ: index 0 yields whatever setupWatchData returns,
     * and the others yield Unit.
     */
    override fun invoke(): Any? = when (index) {

        0 -> fragment.setupWatchData()
        1 -> {
            val viewModel = fragment.viewModel
            // setServiceStarted runs in a coroutine on the view model's scope, so invoke returns
            // before it completes.
            viewModel.scope.launch { viewModel.setServiceStarted(true) }
            Unit
        }
        else -> {
            // If the fragment has no activity, nothing is shown and Unit is still returned.
            fragment.activity?.let { activity ->

                // Save temp permission requested
                val permissionRequested = fragment.microphoneAcceptShown
                // Create analytics listener
                val listener = AccessAnalyticsFunction(fragment, 1)
                // Function for access to mic
                val onMicAccessGranted = MicPermissionLambda(fragment, 1)

                // On API 33 (TIRAMISU) and later both notifications and the microphone are
                // checked; older versions check only RECORD_AUDIO.
                when {
                    // Notifications and mic are both needed on Android 13+
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> when {

                        // Both permissions must be granted; if only one is, control falls through
                        // to the rationale or request dialogs.
                        ContextCompat.checkSelfPermission(activity, POST_NOTIFICATIONS) == PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(activity, RECORD_AUDIO) == PERMISSION_GRANTED ->
                            onMicAccessGranted()

                        // A rationale for either permission shows the info dialog with request
                        // action 4. For example, notifications granted but a rationale reported
                        // for RECORD_AUDIO still lands here.
                        ActivityCompat.shouldShowRequestPermissionRationale(activity,
                            POST_NOTIFICATIONS) ||
                        ActivityCompat.shouldShowRequestPermissionRationale(activity,
                            RECORD_AUDIO) ->
                            PermissionDialog.permission(activity, R.drawable.ic_mic,
                                R.string.permission_mic_info_tiramisu, false, false,
                                RequestPermissionAction(listener, activity, 4))

                        else -> when {

                            // When microphoneAcceptShown is false the first-request dialog is shown;
                            // otherwise the dialog sends the user to the app settings screen.
                            !permissionRequested ->
                                PermissionDialog.permission(activity, R.drawable.ic_mic,
                                    R.string.permission_mic_new_tiramisu, true, false,
                                    RequestPermissionAction(listener, activity, 5))
                            else -> PermissionDialog.permission(activity, R.drawable.ic_mic,
                                R.string.permission_mic_last_tiramisu, false, false,
                                OpenAppSettingsAction(activity, 2))
                        }
                    }
                    else -> when {

                        // On older versions only RECORD_AUDIO decides: a rationale gives request
                        // action 2, a first request gives action 3, and otherwise settings action
                        // 1 is used.
                        ContextCompat.checkSelfPermission(activity, RECORD_AUDIO) ==
                                PERMISSION_GRANTED ->
                            onMicAccessGranted()

                        ActivityCompat.shouldShowRequestPermissionRationale(activity,
                            RECORD_AUDIO) ->
                            PermissionDialog.permission(activity, R.drawable.ic_mic,
                                R.string.permission_mic_info, false, false,
                                RequestPermissionAction(listener, activity, 2))

                        else -> when {

                            // Same choice as on Android 13 and later: a first request, or the app
                            // settings screen once microphoneAcceptShown is true.
                            !permissionRequested ->
                                PermissionDialog.permission(activity, R.drawable.ic_mic,
                                    R.string.permission_mic_new, true, false,
                                    RequestPermissionAction(listener, activity, 3))
                            else -> PermissionDialog.permission(activity, R.drawable.ic_mic,
                                R.string.permission_mic_last, false, false,
                                OpenAppSettingsAction(activity, 1))
                        }
                    }
                }
            }
            // This branch must yield a value, so Unit is returned whichever dialog, if any, was
            // shown.
            Unit
        }
    }
}
