/*
 * The app's one activity hosts every screen as a fragment in a single container. It builds the
 * view model, navigator and billing manager, then picks the first screen from the premium flag and
 * the stored policy acceptance. Screen changes go through the navigator with callback objects that
 * call back into this activity. The back button, the power-save detector service and the mic and
 * camera permission flow all read and write the static AppSettings fields and its shared
 * preferences. A local broadcast lets other code open the rating dialog.
 */
package flashlight.by.whistle;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import d.a.n0;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import flashlight.by.whistle.service.ServiceDetector;

import app.whistle.core.ActivityHost;
import app.whistle.core.AppSettings;
import app.whistle.core.BackButtonClickListener;
import app.whistle.core.GameFragment;
import app.whistle.core.MainViewModel;
import app.whistle.core.MicPermissionClickListener;
import app.whistle.core.MicPermissionLastClickListener;
import app.whistle.core.MicRationaleClickListener;
import app.whistle.core.Navigator;
import app.whistle.core.NoAdsClickListener;
import app.whistle.core.OpenGameTabCallback;
import app.whistle.core.OpenSettingsTabCallback;
import app.whistle.core.PolicyAcceptedGameCallback;
import app.whistle.core.PolicyAcceptedSaleCallback;
import app.whistle.core.PolicyBackCallback;
import app.whistle.core.RateFragment;
import app.whistle.core.ScreenObserver;
import app.whistle.core.ShowFlashCallback;
import app.whistle.core.ShowGameCallback;
import app.whistle.core.ShowPolicyCallback;
import app.whistle.core.ShowSkinsCallback;
import app.whistle.core.SkinsBackCallback;
import app.whistle.core.SkinsFragment;
import app.whistle.core.StartPolicyCallback;
import app.whistle.core.StartSaleCallback;
import app.whistle.core.analytics.Analytics;
import app.whistle.core.analytics.AnalyticsClient;
import app.whistle.core.analytics.ScreenLogger;
import app.whistle.core.analytics.ServiceStopLogger;
import app.whistle.core.billing.BillingListener;
import app.whistle.core.billing.BillingManager;
import app.whistle.core.billing.BillingProvider;
import app.whistle.core.flash.FlashFragment;
import app.whistle.core.policy.PolicyFragment;
import app.whistle.core.settings.SettingsFragment;

public class MainActivity extends AppCompatActivity implements BillingProvider,
        Navigator.Callback,
        PolicyFragment.Listener,
        BillingListener.Host,
        SkinsFragment.Listener, SettingsFragment.Listener, ActivityHost {

    /**
     * Assigned 0 in the static block at the end of the class, and passed as the animation argument
     * by openScreenDefault.
     */
    public static final int DEFAULT_SCREEN;
    /**
     * The same code is used to request the permissions and to filter the results, so results for
     * other request codes are ignored.
     */
    private final static int PERMISSION_CODE = 429;
    public BillingManager billingManager;
    public Navigator navigator;
    public ImageView backButton;
    public TextView titleView;
    public BottomNavigationView navView;
    public ConstraintLayout toolbar;

    public MainViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so that the inflated layout
        // uses it; themeIndex must be a valid index into AppSettings.themes.
        setTheme(AppSettings.themes[AppSettings.themeIndex]);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The provider is scoped to this activity, so the same view model instance is returned
        // after a configuration change.
        viewModel = new ViewModelProvider(this).get(MainViewModel.class);

        // Analytics keeps a static reference to this activity, replaced on each creation.
        Analytics.context = this;
        Analytics.client = new AnalyticsClient(this);
        Analytics.initialized = true;
        // While this activity is in front, the hardware volume keys change the music stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        navigator = new Navigator(this, this);
        billingManager = new BillingManager(this, new BillingListener(this));
        navView = findViewById(R.id.nav_view);
        toolbar = findViewById(R.id.toolbar);

        titleView = findViewById(R.id.textTitle);
        backButton = findViewById(R.id.buttonBack);
        setupNoAdsButton();
        backButton.setOnClickListener(new BackButtonClickListener(this));

        viewModel.getScreen().d(this, new ScreenObserver(this));

        // Premium users who have not accepted the policy start at POLICY_FIRST, premium users who
        // have accepted start at GAME_FIRST, and everyone else starts at SPLASH.
        if (AppSettings.isPremium) {
            if (!AppSettings.prefs.getBoolean("PrivacyPoliticsApplied", false)) {
                viewModel.getScreen().h(MainViewModel.Screen.POLICY_FIRST);
            } else {
                viewModel.getScreen().h(MainViewModel.Screen.GAME_FIRST);
            }
        } else {
            viewModel.getScreen().h(MainViewModel.Screen.SPLASH);
        }
        // This receiver is unregistered in onDestroy; the two calls must stay paired.
        LocalBroadcastManager.getInstance(this).registerReceiver(ratingReceiver, new IntentFilter("flashlight.by.whistle.rating"));
    }

    /**
     * Premium users get a hidden button with no click listener; other users get a visible button
     * that opens the no-ads flow.
     */
    public final void setupNoAdsButton() {
        ImageView buttonNoAds = findViewById(R.id.buttonNoAds);
        if (!AppSettings.isPremium) {
            buttonNoAds.setOnClickListener(new NoAdsClickListener(this));
        }
        buttonNoAds.setVisibility(AppSettings.isPremium ?  View.GONE : View.VISIBLE);
    }

    public final void showFragment(Fragment fragment, String tag, boolean addToBackStack) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        f.m.b.a transaction = new f.m.b.a(fragmentManager);

        transaction.d(R.id.layout, fragment, tag, 2);
        try {
            // Put the transaction on the back stack, if the transaction allows it
            if (addToBackStack) {
                // If a back-stack entry is requested but the transaction does not allow one, the
                // exception thrown here is caught below, so the final call on the transaction
                // never runs and the fragment is not shown.
                if (!transaction.h) {
                    throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                }
                transaction.g_4 = true;
                transaction.i = null;
            }
            transaction.h();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        // Navigator.isResumed is cleared before super.onPause, and set again in onResume before
        // super.onResume.
        Navigator.isResumed = false;
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back presses are handled in this order: Flash, then Skins, then Policy (only once the
        // policy is accepted). Each branch logs the current screen in the background, navigates
        // and returns, so the default handling runs only when no branch matches.
        FragmentManager manager = getSupportFragmentManager();
        FlashFragment flashFragment = (FlashFragment) manager.findFragmentByTag("Flash");
        if (flashFragment != null && flashFragment.C()) {
            // Log the current screen in the background
            String screen = Analytics.currentScreen;
            g.e.b.c.a.g0(g.e.b.c.a.a(n0.b_3), null, null, new ScreenLogger(screen, null), 3, null);
            // From Flash, back returns to whichever bottom tab is selected. For any other item id
            // nothing is navigated, but the method still returns.
            int idBottomNavView = navView.getSelectedItemId();
            switch (idBottomNavView) {
                case R.id.navigation_home:
                    navigator.navigate(this, "Game", new OpenGameTabCallback(this));
                    break;
                case R.id.navigation_settings:
                    navigator.navigate(this, "Settings", new OpenSettingsTabCallback(this));
                    break;
                default: break;
            }
            return;
        }
        SkinsFragment skinsFragment = (SkinsFragment) manager.findFragmentByTag("Skins");
        if (skinsFragment != null && skinsFragment.C()) {
            String screen = Analytics.currentScreen;
            g.e.b.c.a.g0(g.e.b.c.a.a(n0.b_3), null, null, new ScreenLogger(screen, null), 3, null);
            navigator.navigate(this, "Settings", new SkinsBackCallback(this));
            return;
        }
        // Before the policy has been accepted, back on the policy screen is not intercepted and
        // falls through to the default handling.
        if (AppSettings.prefs.getBoolean("PrivacyPoliticsApplied", false)) {
            PolicyFragment policyFragment = (PolicyFragment) manager.findFragmentByTag("Policy");
            if (policyFragment != null && policyFragment.C()) {
                String screen = Analytics.currentScreen;
                g.e.b.c.a.g0(g.e.b.c.a.a(n0.b_3), null, null, new ScreenLogger(screen, null), 3, null);
                navigator.navigate(this, "Settings", new PolicyBackCallback(this));
                return;
            }
        }
        // Default back handling
        k_3.a();
    }

    @Override
    public void showGameScreen() {
        navigator.navigate(this, "Game", new ShowGameCallback(this));
    }

    @Override
    public void showFlashScreen() {
        navigator.navigate(this, "Flash", new ShowFlashCallback(this));
    }

    @Override
    public void showSkins() {
        navigator.navigate(this, "Skins", new ShowSkinsCallback(this));
    }

    @Override
    public void showPolicyScreen() {
        navigator.navigate(this, "Policy", new ShowPolicyCallback(this));
    }

    @Override
    public void onPolicyResult(boolean accepted) {
        // An accepted policy leads to Game for premium users and to Sale for others. A rejection
        // is treated like a back press.
        if (accepted) {
            if (AppSettings.isPremium) {
                navigator.navigate(this, "Game", new PolicyAcceptedGameCallback(this));
            } else {
                navigator.navigate(this, "Sale", new PolicyAcceptedSaleCallback(this));
            }
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onResume() {
        Navigator.isResumed = true;
        super.onResume();
    }

    @Override
    public void onStart() {
        // inForeground is set before super.onStart. The detector is told to start only when the
        // service is on, power-save mode is enabled and the detector is allowed.
        AppSettings.inForeground = true;
        super.onStart();
        try {
            if (AppSettings.isOn && AppSettings.powerSafeMode && AppSettings.detectorAllowed) {
                sendServiceAction("flashlight.by.whistle.service.init.detector");
            }
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // This mirrors onStart: the same three flags gate the stop action, and inForeground is
        // cleared afterwards.
        if (AppSettings.isOn && AppSettings.powerSafeMode && AppSettings.detectorAllowed) {
            sendServiceAction("flashlight.by.whistle.service.stop.detector");
        }
        AppSettings.inForeground = false;
        // Run the stop task in the background
        g.e.b.c.a.g0(g.e.b.c.a.a(n0.b_3), null, null, new ServiceStopLogger(null), 3, null);
    }

    @Override
    public void onServiceActionRequested(String action) {
        // Actions are forwarded to the detector service only while AppSettings.isOn is true;
        // otherwise they are dropped.
        if (AppSettings.isOn) sendServiceAction(action);
    }

    @Override
    public void stopDetectorService() {
        if (AppSettings.isOn) {
            stopService(new Intent(getApplicationContext(), ServiceDetector.class));
        }
    }

    @Override
    public void startDetectorService() {
        // From API 26 the service is started as a foreground service, which requires the service
        // to call startForeground soon after it starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Context appContext = getApplicationContext();
            Intent intent = new Intent(getApplicationContext(), ServiceDetector.class);
            int i = Build.VERSION.SDK_INT;
            if (i >= 26) {
                appContext.startForegroundService(intent);
            } else {
                appContext.startService(intent);
            }
        } else {
            startService(new Intent(getApplicationContext(), ServiceDetector.class));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The billing manager is released only if it was created.
        if (billingManager != null) billingManager.destroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(ratingReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // An empty results array is ignored, which is what the system delivers when a request is
        // interrupted. Both entries must be granted, in the order RECORD_AUDIO then CAMERA as
        // requested in askPermissions.
        if (requestCode == PERMISSION_CODE && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                // On grant, the detector starts and power-save mode is saved as on. Only if the
                // Game fragment exists is isOn also set and saved and the game refreshed;
                // otherwise isOn keeps its old value.
                startDetectorService();
                AppSettings.powerSafeMode = true;
                AppSettings.prefs.edit().putBoolean("isPowerSafeMode", AppSettings.powerSafeMode).apply();
                GameFragment game = (GameFragment) getSupportFragmentManager().findFragmentByTag("Game");
                if (game != null) {
                    game.onPermissionsGranted();
                    SharedPreferences.Editor editor = AppSettings.prefs.edit();
                    AppSettings.isOn = true;
                    editor.putBoolean("isOn", true).apply();
                    game.refreshState();
                }
            } else {
                // Saving ShowAccept makes the next prompt use the final wording. For example,
                // after a first denial without a rationale, requestMicPermission picks
                // permission_mic_last instead of permission_mic.
                AppSettings.prefs.edit().putBoolean("ShowAccept", true).apply();
                requestMicPermission();
            }
        }
    }

    @Override
    public void showPolicyOrSale() {
        // Policy is shown until it has been accepted, then Sale; both go through navigateInitial
        // instead of navigate.
        if (!AppSettings.prefs.getBoolean("PrivacyPoliticsApplied", false)) {
            navigator.navigateInitial(this, "Policy", new StartPolicyCallback(this));
        } else navigator.navigateInitial(this, "Sale", new StartSaleCallback(this));
    }

    @Override
    public void recreateActivity() {
        recreate();
    }

    @Override
    public void onRateRequested() {
        showRateDialog();
    }

    @Override
    public void onMicPermissionRequested() {
        requestMicPermission();
    }

    /**
     * Tags are checked in argument order and the first fragment found that passes the check is
     * returned. It returns null when no tags are given or none match.
     */
    public final Fragment findFragmentByTags(String... tags) {
        Fragment found;
        for (String tag : tags) {
            found = getSupportFragmentManager().findFragmentByTag(tag);
            if (found != null && found.C()) {
                return found;
            }
        }
        return null;
    }

    @Override
    public BillingManager getBillingManager() {
        return billingManager;
    }

    @Override
    public void openScreen(Navigator.Destination screen, int anim) {
        navigator.open(this, screen, anim);
    }

    @Override
    public void openScreenDefault(Navigator.Destination screen) {
        navigator.open(this, screen, DEFAULT_SCREEN);
    }

    @Override
    public void hideToolbar() {
        toolbar.setVisibility(View.GONE);
        navView.setVisibility(View.GONE);
        // The navigator's banner is hidden together with the toolbar and the bottom navigation.
        navigator.bannerView.setVisibility(View.GONE);
    }

    /**
     * The Game fragment is always shown without a back-stack entry, and the toolbar, bottom
     * navigation and banner are made visible again.
     */
    public final void showHome(final boolean animation) {
        if (titleView != null) titleView.setText(R.string.app_name);
        backButton.setImageResource(R.drawable.btn_info);
        if (animation) {
            // The listener is detached while the home item is selected in code, because
            // setSelectedItemId triggers the listener and would navigate to Game a second time. It
            // is reattached afterwards.
            navView.setOnNavigationItemSelectedListener(null);
            navView.setSelectedItemId(R.id.navigation_home);
            navView.setOnNavigationItemSelectedListener(navListener);
        }
        navView.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.VISIBLE);
        navigator.showBanner();
        showFragment(new GameFragment(), "Game", false);
    }

    public final void showPolicy(boolean accept) {
        // An existing policy fragment is reused by its tag, so repeated calls do not create
        // duplicates.
        PolicyFragment policyFragment = (PolicyFragment) getSupportFragmentManager().findFragmentByTag("Policy");
        if (policyFragment == null) {
            policyFragment = new PolicyFragment();
        }
        Bundle bundle = new Bundle();
        // The accept flag is stored under the key "Policy". The screen gets a back-stack entry
        // only when accept is false.
        bundle.putBoolean("Policy", accept);
        policyFragment.o0(bundle);
        showFragment(policyFragment, "Policy", !accept);
    }

    public final void showRateDialog() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        RateFragment rateDialog = (RateFragment) fragmentManager.findFragmentByTag("Rate");
        // The dialog is looked up by the "Rate" tag and reused, so only one instance is created
        // for that tag. An IllegalStateException while showing it is printed and swallowed.
        if (rateDialog == null) rateDialog = new RateFragment();
        try {
            if (!rateDialog.y() && !rateDialog.C()) {
                rateDialog.C0(fragmentManager, "Rate");
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public final void requestMicPermission() {
        // When the system asks for a rationale (API 23 and up), the info message is shown.
        // Otherwise the ShowAccept preference chooses between the first-time message and the final
        // message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
            showPermissionDialog(R.string.permission_mic_info, new MicRationaleClickListener(this));
        } else {
            if (!AppSettings.prefs.getBoolean("ShowAccept", false)) {
                showPermissionDialog(R.string.permission_mic, new MicPermissionClickListener(this));
            } else {
                showPermissionDialog(R.string.permission_mic_last, new MicPermissionLastClickListener(this));
            }
        }
    }

    public final void showPermissionDialog(int infoId, Dialog.OnClickListener listener) {
        // No dialog is built while the activity is finishing.
        if (!isFinishing()) {
            AlertDialog primaryDialog = new AlertDialog.Builder(this, R.style.AlertDialog)
                    .setMessage(infoId)
                    .setCancelable(false)
                    .setPositiveButton(R.string.permission_accept, listener)
                    .create();
            // The dialog cannot be cancelled and has only an accept button. The search key is
            // consumed and all other keys pass through.
            primaryDialog.setOnKeyListener((arg0, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_SEARCH) return true;
                return false;
            });
            primaryDialog.show();
        }
    }

    public final void askPermissions() {
        String[] permissions;
        // The microphone and camera are requested together; onRequestPermissionsResult relies on
        // this order.
        permissions = new String[] {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            b(PERMISSION_CODE);
            requestPermissions(permissions, PERMISSION_CODE);

        } else {
            final Activity activity = this;
            String[] finalPermissions = permissions;
            // Below API 23 the request is posted to the main looper instead of calling
            // requestPermissions.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new f.i.b.a(finalPermissions, activity, PERMISSION_CODE));
        }
    }

    public final BroadcastReceiver ratingReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The rating count is set to -1 both in memory and in preferences before the dialog
            // opens. Preferences are skipped when they are not set up yet.
            if (action != null && action.equals("flashlight.by.whistle.rating")) {
                AppSettings.ratingCount = -1;
                if (AppSettings.prefs != null) {
                    AppSettings.prefs.edit().putInt("mCountRating", -1).apply();
                }
                showRateDialog();
            }
        }
    };

    /**
     * Returning true for the two known items lets the bar show them as selected. Returning false
     * for any other item leaves the selection unchanged.
     */
    public final BottomNavigationView.b navListener = item -> {
        switch (item.getItemId()) {
            case R.id.navigation_settings:
                navigator.navigate(MainActivity.this, "Settings", new OpenSettingsTabCallback(this));
                return true;
            case R.id.navigation_home:
                navigator.navigate(MainActivity.this, "Game", new OpenGameTabCallback(this));
               return true;
            default: return false;
        }
    };

    /**
     * Same start path as startDetectorService, but the action string is attached to the intent so
     * the service can tell init, stop and other requests apart.
     */
    public final void sendServiceAction(String action) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Context appContext = getApplicationContext();
            Intent intent = new Intent(getApplicationContext(), ServiceDetector.class).setAction(action);
            int i = Build.VERSION.SDK_INT;
            if (i >= 26) {
                appContext.startForegroundService(intent);
            } else {
                appContext.startService(intent);
            }
        } else {
            startService(new Intent(getApplicationContext(), ServiceDetector.class).setAction(action));
        }
    }

    static {
        // 0 is the animation value that openScreenDefault passes to navigator.open.
        DEFAULT_SCREEN = 0;
    }
}
