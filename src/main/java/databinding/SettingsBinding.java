// Hand-written in the shape of a generated view binding of R.layout.fragment_settings (the build has no Android Gradle plugin).
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import flashlight.by.whistle.R;

public final class SettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;
  /**
   * Thirteen child views are kept. bind also looks up button_privacy_policy, but it has no field.
   */
  public final ConstraintLayout buttonMoreGames;
  public final ConstraintLayout buttonRate;
  public final ConstraintLayout buttonSafeEnergy;
  public final ConstraintLayout buttonTheme;
  public final ImageView iconLockTheme;
  public final ConstraintLayout panelChooseFlashlight;
  public final SwitchCompat switchSafeEnergy;
  /**
   * Typed as a plain View, so any widget under switch_scope_safe_energy satisfies bind.
   */
  public final View switchScopeSafeEnergy;
  /**
   * Also a plain View; only its presence is checked.
   */
  public final View switchScopeTheme;
  public final SwitchCompat switchTheme;
  public final AppCompatTextView textAppVersion;
  public final AppCompatTextView textChooseFlashlight2;
  public final AppCompatTextView textPrivacyPolicy;

  /**
   * Takes the views in the same order bind finds them, minus button_privacy_policy.
   */
  public SettingsBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout buttonMoreGames,
      @NonNull ConstraintLayout buttonRate,
      @NonNull ConstraintLayout buttonSafeEnergy,
      @NonNull ConstraintLayout buttonTheme,
      @NonNull ImageView iconLockTheme,
      @NonNull ConstraintLayout panelChooseFlashlight,
      @NonNull SwitchCompat switchSafeEnergy,
      @NonNull View switchScopeSafeEnergy,
      @NonNull View switchScopeTheme,
      @NonNull SwitchCompat switchTheme,
      @NonNull AppCompatTextView textAppVersion,
      @NonNull AppCompatTextView textChooseFlashlight2,
      @NonNull AppCompatTextView textPrivacyPolicy) {
    this.rootView = rootView;
    this.buttonMoreGames = buttonMoreGames;
    this.buttonRate = buttonRate;
    this.buttonSafeEnergy = buttonSafeEnergy;
    this.buttonTheme = buttonTheme;
    this.iconLockTheme = iconLockTheme;
    this.panelChooseFlashlight = panelChooseFlashlight;
    this.switchSafeEnergy = switchSafeEnergy;
    this.switchScopeSafeEnergy = switchScopeSafeEnergy;
    this.switchScopeTheme = switchScopeTheme;
    this.switchTheme = switchTheme;
    this.textAppVersion = textAppVersion;
    this.textChooseFlashlight2 = textChooseFlashlight2;
    this.textPrivacyPolicy = textPrivacyPolicy;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // The same ScrollView that was passed to bind.
    return rootView;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_width and layout_height cannot be resolved into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only to build layout params. Attaching happens on the next line,
    // so the return value stays the layout root.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    // attachToParent with a null parent throws NullPointerException.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // The views are looked up in order; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.button_more_games;
      // Each lookup searches all of rootView's descendants, but not rootView itself.
      ConstraintLayout buttonMoreGames = ViewBindings.findChildViewById(rootView, id);
      if (buttonMoreGames == null) break missingId;
      id = R.id.button_privacy_policy;
      ConstraintLayout buttonPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      // button_privacy_policy must exist, though only text_privacy_policy is stored.
      if (buttonPrivacyPolicy == null) break missingId;
      id = R.id.button_rate;
      ConstraintLayout buttonRate = ViewBindings.findChildViewById(rootView, id);
      if (buttonRate == null) break missingId;
      id = R.id.button_safe_energy;
      ConstraintLayout buttonSafeEnergy = ViewBindings.findChildViewById(rootView, id);
      if (buttonSafeEnergy == null) break missingId;
      id = R.id.button_theme;
      ConstraintLayout buttonTheme = ViewBindings.findChildViewById(rootView, id);
      if (buttonTheme == null) break missingId;
      id = R.id.icon_lock_theme;
      ImageView iconLockTheme = ViewBindings.findChildViewById(rootView, id);
      if (iconLockTheme == null) break missingId;
      id = R.id.panel_choose_flashlight;
      ConstraintLayout panelChooseFlashlight = ViewBindings.findChildViewById(rootView, id);
      if (panelChooseFlashlight == null) break missingId;
      id = R.id.switch_safe_energy;
      // A view under this id that is not a SwitchCompat fails with ClassCastException on
      // assignment, not with the missing-view error.
      SwitchCompat switchSafeEnergy = ViewBindings.findChildViewById(rootView, id);
      if (switchSafeEnergy == null) break missingId;
      id = R.id.switch_scope_safe_energy;
      View switchScopeSafeEnergy = ViewBindings.findChildViewById(rootView, id);
      if (switchScopeSafeEnergy == null) break missingId;
      id = R.id.switch_scope_theme;
      // Because it is typed View, this lookup never fails on type, only on absence.
      View switchScopeTheme = ViewBindings.findChildViewById(rootView, id);
      if (switchScopeTheme == null) break missingId;
      id = R.id.switch_theme;
      SwitchCompat switchTheme = ViewBindings.findChildViewById(rootView, id);
      if (switchTheme == null) break missingId;
      id = R.id.text_app_version;
      AppCompatTextView textAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (textAppVersion == null) break missingId;
      id = R.id.text_choose_flashlight2;
      AppCompatTextView textChooseFlashlight2 = ViewBindings.findChildViewById(rootView, id);
      if (textChooseFlashlight2 == null) break missingId;
      id = R.id.text_privacy_policy;
      AppCompatTextView textPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (textPrivacyPolicy == null) break missingId;
      // The cast requires a ScrollView root; any other root type throws ClassCastException here.
      return new SettingsBinding((ScrollView) rootView, buttonMoreGames, buttonRate, buttonSafeEnergy, buttonTheme, iconLockTheme, panelChooseFlashlight, switchSafeEnergy, switchScopeSafeEnergy, switchScopeTheme, switchTheme, textAppVersion, textChooseFlashlight2, textPrivacyPolicy);
    }
    // id still holds the last id tried, which is the missing one. getResourceName turns it into
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException, so a layout lacking any of the fourteen ids cannot be
    // bound at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
