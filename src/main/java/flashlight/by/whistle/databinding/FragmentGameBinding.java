// Hand-written in the shape of a generated view binding of R.layout.fragment_game (the build has no Android Gradle plugin).
package flashlight.by.whistle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import flashlight.by.whistle.R;

/**
 * Binding for fragment_game: the root plus eight views, namely three ConstraintLayouts, a plain
 * View, an ImageView, a radio button, a switch and a text view. All eight are required.
 */
public final class FragmentGameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  /**
   * Typed as a plain View, so any view class under id button is accepted. The other fields need
   * their exact class or a subclass.
   */
  public final View button;
  public final ConstraintLayout buttonChangeFlashlight;
  public final ConstraintLayout buttonSafeEnergy;
  public final ConstraintLayout buttonService;
  public final ImageView lock;
  public final AppCompatRadioButton radioButton;
  public final SwitchCompat switchSafeEnergy;
  public final AppCompatTextView textButton;

  public FragmentGameBinding(@NonNull ConstraintLayout rootView,
      @NonNull View button,
      @NonNull ConstraintLayout buttonChangeFlashlight,
      @NonNull ConstraintLayout buttonSafeEnergy,
      @NonNull ConstraintLayout buttonService,
      @NonNull ImageView lock,
      @NonNull AppCompatRadioButton radioButton,
      @NonNull SwitchCompat switchSafeEnergy,
      @NonNull AppCompatTextView textButton) {
    this.rootView = rootView;
    this.button = button;
    this.buttonChangeFlashlight = buttonChangeFlashlight;
    this.buttonSafeEnergy = buttonSafeEnergy;
    this.buttonService = buttonService;
    this.lock = lock;
    this.radioButton = radioButton;
    this.switchSafeEnergy = switchSafeEnergy;
    this.textButton = textButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's root rather than the parent, which is
    // what bind expects. attachToParent true then adds that root to a parent that must not be
    // null.
    View root = inflater.inflate(R.layout.fragment_game, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static FragmentGameBinding bind(@NonNull View rootView) {
    // The views are looked up in order; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.button;
      // Assigned to View, so this lookup can't raise a cast error. It breaks out only when no
      // descendant has id button.
      View button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) break missingId;
      id = R.id.button_change_flashlight;
      ConstraintLayout buttonChangeFlashlight = ViewBindings.findChildViewById(rootView, id);
      if (buttonChangeFlashlight == null) break missingId;
      id = R.id.button_safe_energy;
      ConstraintLayout buttonSafeEnergy = ViewBindings.findChildViewById(rootView, id);
      if (buttonSafeEnergy == null) break missingId;
      id = R.id.button_service;
      ConstraintLayout buttonService = ViewBindings.findChildViewById(rootView, id);
      if (buttonService == null) break missingId;
      // If lock is missing, the four earlier lookups pass, id stays at R.id.lock, and the message
      // names id/lock.
      id = R.id.lock;
      ImageView lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) break missingId;
      id = R.id.radio_button;
      AppCompatRadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) break missingId;
      id = R.id.switch_safe_energy;
      SwitchCompat switchSafeEnergy = ViewBindings.findChildViewById(rootView, id);
      if (switchSafeEnergy == null) break missingId;
      id = R.id.text_button;
      AppCompatTextView textButton = ViewBindings.findChildViewById(rootView, id);
      if (textButton == null) break missingId;
      // The arguments follow the field order, and the cast requires fragment_game's root to be a
      // ConstraintLayout.
      return new FragmentGameBinding((ConstraintLayout) rootView, button, buttonChangeFlashlight, buttonSafeEnergy, buttonService, lock, radioButton, switchSafeEnergy, textButton);
    }
    // id always names the first missing view, because each break leaves it at the id just tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
