// Hand-written in the shape of a generated view binding of R.layout.fragment_tutorial_safe (the build has no Android Gradle plugin).
package flashlight.by.whistle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import flashlight.by.whistle.R;

/**
 * Holds the root and the five views of R.layout.fragment_tutorial_safe, found once in bind, so
 * callers read fields instead of searching the tree again.
 */
public final class FragmentTutorialSafeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  /**
   * These public fields are set once in the constructor; bind never passes null for any of them.
   */
  public final AppCompatButton btnNext;
  public final ImageView phone1;
  public final ImageView phone2;
  public final ImageView whistle1;
  public final ImageView whistle2;

  public FragmentTutorialSafeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnNext,
      @NonNull ImageView phone1,
      @NonNull ImageView phone2,
      @NonNull ImageView whistle1,
      @NonNull ImageView whistle2) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.phone1 = phone1;
    this.phone2 = phone2;
    this.whistle1 = whistle1;
    this.whistle2 = whistle2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTutorialSafeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root takes no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTutorialSafeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching so the inflater builds the root's layout params
    // from the parent's type; attachToRoot stays false and the addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_tutorial_safe, parent, false);
    // attachToParent true needs a non-null parent.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static FragmentTutorialSafeBinding bind(@NonNull View rootView) {
    // The views are looked up in order; the first missing one is reported below.
    int id;
    // Each lookup that returns null breaks out of this labelled block with id still holding that
    // view's id, so the code after the block can name it.
    missingId: {
      id = R.id.btn_next;
      // findChildViewById searches rootView's descendants, and its generic return type lets the
      // result go straight into an AppCompatButton with no cast.
      AppCompatButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) break missingId;
      id = R.id.phone1;
      ImageView phone1 = ViewBindings.findChildViewById(rootView, id);
      if (phone1 == null) break missingId;
      id = R.id.phone2;
      ImageView phone2 = ViewBindings.findChildViewById(rootView, id);
      if (phone2 == null) break missingId;
      id = R.id.whistle1;
      ImageView whistle1 = ViewBindings.findChildViewById(rootView, id);
      if (whistle1 == null) break missingId;
      id = R.id.whistle2;
      ImageView whistle2 = ViewBindings.findChildViewById(rootView, id);
      if (whistle2 == null) break missingId;
      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentTutorialSafeBinding((ConstraintLayout) rootView, btnNext, phone1, phone2, whistle1, whistle2);
    }
    // getResourceName gives the id's full package:type/entry name, for example one ending in
    // id/whistle1 when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
