package flashlight.by.whistle.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.google.android.material.navigation.NavigationBarView;

import javax.inject.Inject;

import app.ads.MainViewModel;
import app.ads2.ConsentInfoHolder;
import app.billing.BillingActivity;
import app.billing.SettingsButtonCoroutineKt;
import app.billing.MainActivityClickListener;
import app.billing.MainActivityInit;
import app.billing.HomeButtonCoroutineKt;
import app.billing.ServiceUnbindCoroutine;
import app.core.ScreenNameMapping;
import app.flashlight.state.SettingsViewModel;
import app.service.ServiceBindingManager;
import flashlight.by.whistle.R;
import flashlight.by.whistle.databinding.ActivityMainBinding;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * Single activity that hosts every screen of the navigation graph: "Game" is gameFragment, "Flash"
 * contentChooseFragment, "Policy" privacyPolicyFragment, "Sale" saleVipFragmentFirst, "Settings"
 * settingsFragment and "Rate" the rating dialog. It tells the settings when the app enters or
 * leaves the foreground, which detection in safe-energy mode depends on.
 */
public class MainActivity extends BillingActivity {

    @Inject
    public ServiceBindingManager serviceBindingManager;
    @Inject
    public ConsentInfoHolder consentInfoHolder;
    @Inject
    public ScreenNameMapping screenNameMapping;

    public ActivityMainBinding binding;
    public NavController navController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // BillingActivity injects the fields and sets the theme before super.onCreate and
        // setContentView, so views are inflated with the saved theme.
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The detector service is started and bound from this activity.
        serviceBindingManager.setActivity(this);
        // Volume keys adjust the media stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // The rating receiver is registered here and unregistered in onDestroy (through
        // ServiceUnbindCoroutine); the two calls must stay paired.
        new MainActivityInit(this).run();
        // The info button opens the tutorial, which hides the bars; any other screen shows them.
        // Each screen starts with the app's name as its title; a screen with a title of its own emits it.
        binding.buttonBack.setOnClickListener(new MainActivityClickListener(this, 0));
        navController.addOnDestinationChangedListener((controller, destination, arguments) -> {
            binding.textTitle.setText(R.string.app_name);
            if (destination.getId() != R.id.tutorialMainFragment) {
                binding.toolbar.setVisibility(View.VISIBLE);
                binding.bottomNavigation.setVisibility(View.VISIBLE);
            }
        });
    }

    public final SettingsViewModel settingsViewModel() {
        return new ViewModelProvider(this, factory).get(SettingsViewModel.class);
    }

    public final MainViewModel mainViewModel() {
        return new ViewModelProvider(this, factory).get(MainViewModel.class);
    }

    private boolean isShown(int destinationId) {
        NavDestination current = navController != null ? navController.getCurrentDestination() : null;
        return current != null && current.getId() == destinationId;
    }

    @Override
    public void onBackPressed() {
        // Back is checked in a fixed order: Flash, then Policy.
        if (isShown(R.id.contentChooseFragment)) {
            // Flash returns to whichever bottom tab is selected.
            int selectedTab = binding.bottomNavigation.getSelectedItemId();
            if (selectedTab == R.id.navigation_home) {
                showGameScreen();
            } else if (selectedTab == R.id.navigation_settings) {
                navController.navigate(R.id.settingsFragment);
            }
            return;
        }
        // Before the policy is accepted, back on the policy screen falls through to default
        // handling instead of going to Settings; once accepted it opens from Settings as a page.
        if (isShown(R.id.privacyPolicyFragment) && navController.getPreviousBackStackEntry() != null
                && navController.getPreviousBackStackEntry().getDestination().getId() == R.id.settingsFragment) {
            navController.navigate(R.id.settingsFragment);
            return;
        }
        // Default back handling
        super.onBackPressed();
    }

    public void showGameScreen() {
        navController.navigate(R.id.gameFragment);
    }

    @Override
    public void onStart() {
        // Set before super.onStart so code run during start sees the app as foreground.
        settingsViewModel().onAppForeground();
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        settingsViewModel().onAppBackground();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0) {
            SettingsViewModel settings = settingsViewModel();
            boolean granted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            // Request codes 0 and 1 ask for the camera, 2 to 5 for the microphone (index 0).
            if (requestCode <= 1) {
                // A camera denial makes the Game screen check the camera again.
                if (!granted) launch((scope, continuation) -> settings.setCameraAcceptShown(true, continuation));
            } else if (granted) {
                launch((scope, continuation) -> settings.setServiceStarted(true, continuation));
            } else {
                // Marks a denial so the next request shows the final-wording dialog.
                launch((scope, continuation) -> settings.setMicrophoneAcceptShown(true, continuation));
            }
        }
    }

    private void launch(Function2<CoroutineScope, Continuation<? super Unit>, Object> block) {
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }

    @Override
    public void onDestroy() {
        new ServiceUnbindCoroutine(this).run();
        super.onDestroy();
    }

    /**
     * The tutorial is shown without the toolbar and the bottom navigation.
     */
    public void prepareTutorial() {
        binding.toolbar.setVisibility(View.GONE);
        binding.bottomNavigation.setVisibility(View.GONE);
    }

    /**
     * Reuses the rating dialog already shown; an IllegalStateException from showing is printed and
     * no dialog appears.
     */
    public final void showRateDialog() {
        try {
            if (navController != null && !isShown(R.id.dialogRatingFragment)) {
                navController.navigate(R.id.dialogRatingFragment);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the rate dialog when the service reports the fifth toggle.
     */
    public final BroadcastReceiver ratingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals("flashlight.by.whistle.rating")) {
                showRateDialog();
            }
        }
    };

    /**
     * Returns true only for the two known tabs; false for any other item.
     */
    public final NavigationBarView.OnItemSelectedListener navListener = item -> {
        switch (item.getItemId()) {
            case R.id.navigation_settings:
                launch((scope, continuation) -> SettingsButtonCoroutineKt.settingsButtonCoroutine(this, continuation));
                navController.navigate(R.id.settingsFragment);
                return true;
            case R.id.navigation_home:
                launch((scope, continuation) -> HomeButtonCoroutineKt.homeButtonCoroutine(this, continuation));
                showGameScreen();
               return true;
            default: return false;
        }
    };
}
