package flashlight.by.whistle.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.google.android.material.navigation.NavigationBarView;

import javax.inject.Inject;

import app.ads.MainViewModel;
import app.ads2.ConsentInfoHolder;
import app.billing.BillingActivity;
import app.billing.MainActivityInit;
import app.billing.ServiceUnbindCoroutine;
import app.core.ScreenNameMapping;
import app.flashlight.state.SettingsViewModel;
import app.service.ServiceBindingManager;
import flashlight.by.whistle.R;
import flashlight.by.whistle.databinding.ActivityMainBinding;

/**
 * Single activity that hosts every screen of the navigation graph: Game is gameFragment, Flash is
 * contentChooseFragment, Policy is privacyPolicyFragment, Sale is saleVipFragmentFirst, Settings is
 * settingsFragment and Rate is the rating dialog.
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
        // BillingActivity injects the fields and sets the theme before the views are inflated.
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Volume keys adjust the media stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        new MainActivityInit(this).invokeSuspend();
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
        // Flash returns to whichever bottom tab is selected.
        if (isShown(R.id.contentChooseFragment)) {
            navListener.onNavigationItemSelected(binding.bottomNavigation.getMenu().findItem(binding.bottomNavigation.getSelectedItemId()));
            return;
        }
        // The policy opened from Settings goes back to Settings; before it is accepted, back on
        // the policy screen falls through to default handling.
        NavBackStackEntry previous = navController != null ? navController.getPreviousBackStackEntry() : null;
        if (isShown(R.id.privacyPolicyFragment) && previous != null && previous.getDestination().getId() == R.id.settingsFragment) {
            navController.navigate(R.id.settingsFragment);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        new ServiceUnbindCoroutine(this).invokeSuspend();
        super.onDestroy();
    }

    /**
     * The tutorial is shown without the toolbar and the bottom navigation.
     */
    public final void prepareTutorial() {
        binding.toolbar.setVisibility(View.GONE);
        binding.bottomNavigation.setVisibility(View.GONE);
    }

    /**
     * Skipped while the rating dialog is already shown.
     */
    public final void showRateDialog() {
        if (navController != null && !isShown(R.id.dialogRatingFragment)) {
            navController.navigate(R.id.dialogRatingFragment);
        }
    }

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
        if (item.getItemId() == R.id.navigation_settings) {
            navController.navigate(R.id.settingsFragment);
            return true;
        } else if (item.getItemId() == R.id.navigation_home) {
            navController.navigate(R.id.gameFragment);
            return true;
        }
        return false;
    };
}
