// Hand-written in the shape of a generated view binding of R.layout.item_choose_music (the build has no Android Gradle plugin).
package flashlight.by.whistle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import flashlight.by.whistle.R;

/**
 * Binds a row of R.layout.item_choose_music: an icon, the item's name and a status image, each
 * looked up once so a row can be refilled without searching its tree again.
 */
public final class ItemChooseMusicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  /**
   * All three are non-null once bind returns.
   */
  public final ImageView iconImageView;
  public final TextView itemNameTextView;
  public final ImageView statusImageView;

  public ItemChooseMusicBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconImageView,
      @NonNull TextView itemNameTextView,
      @NonNull ImageView statusImageView) {
    this.rootView = rootView;
    this.iconImageView = iconImageView;
    this.itemNameTextView = itemNameTextView;
    this.statusImageView = statusImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a row with no parent, so it gets no layout params from a list container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the row's root, but attachToRoot is false; the row is
    // attached only below, when attachToParent asks for it.
    View root = inflater.inflate(R.layout.item_choose_music, parent, false);
    // This path needs a non-null parent.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static ItemChooseMusicBinding bind(@NonNull View rootView) {
    // The views are looked up in order; the first missing one is reported below.
    int id;
    // A null lookup breaks out with id left on the missing view, so the message names it; for
    // example, no item_name_text_view in the row stops here after the icon was found.
    missingId: {
      id = R.id.icon_image_view;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) break missingId;
      id = R.id.item_name_text_view;
      TextView itemNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemNameTextView == null) break missingId;
      id = R.id.status_image_view;
      ImageView statusImageView = ViewBindings.findChildViewById(rootView, id);
      if (statusImageView == null) break missingId;
      // The row's root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new ItemChooseMusicBinding((ConstraintLayout) rootView, iconImageView, itemNameTextView, statusImageView);
    }
    // The id becomes its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
