// Hand-written in the shape of a generated view binding of R.layout.dialog_rating (the build has no Android Gradle plugin).
package flashlight.by.whistle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import flashlight.by.whistle.R;

/**
 * Binding for dialog_rating with ten views: five ImageViews, a send button, a close text view, a
 * review EditText, a thanks ConstraintLayout and a MotionLayout. The MotionLayout is a descendant
 * found by id, not the root.
 */
public final class DialogRatingBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the only field that isn't public.
   */
  @NonNull
  private final ConstraintLayout rootView;
  public final ImageView animDiamond;
  public final ImageView animDialog;
  public final ImageView animDialogStar;
  public final ImageView animFor5Stars;
  public final ImageView animHole;
  public final AppCompatButton buttonSend;
  public final AppCompatTextView imageViewClose;
  public final AppCompatEditText reviewInput;
  public final ConstraintLayout thanksLayout;
  public final MotionLayout window;

  public DialogRatingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView animDiamond,
      @NonNull ImageView animDialog,
      @NonNull ImageView animDialogStar,
      @NonNull ImageView animFor5Stars,
      @NonNull ImageView animHole,
      @NonNull AppCompatButton buttonSend,
      @NonNull AppCompatTextView imageViewClose,
      @NonNull AppCompatEditText reviewInput,
      @NonNull ConstraintLayout thanksLayout,
      @NonNull MotionLayout window) {
    this.rootView = rootView;
    this.animDiamond = animDiamond;
    this.animDialog = animDialog;
    this.animDialogStar = animDialogStar;
    this.animFor5Stars = animFor5Stars;
    this.animHole = animHole;
    this.buttonSend = buttonSend;
    this.imageViewClose = imageViewClose;
    this.reviewInput = reviewInput;
    this.thanksLayout = thanksLayout;
    this.window = window;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRatingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root has no layout params from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes the root's layout params here. attachToParent true therefore
    // needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.dialog_rating, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static DialogRatingBinding bind(@NonNull View rootView) {
    // The views are looked up in order; the first missing one is reported below.
    int id;
    // A null from any lookup breaks out early and leaves id set to that view. The block ends
    // normally only through its return, so the code after it runs only on failure.
    missingId: {
      id = R.id.anim_diamond;
      ImageView animDiamond = ViewBindings.findChildViewById(rootView, id);
      if (animDiamond == null) break missingId;
      id = R.id.anim_dialog;
      ImageView animDialog = ViewBindings.findChildViewById(rootView, id);
      if (animDialog == null) break missingId;
      id = R.id.anim_dialog_star;
      ImageView animDialogStar = ViewBindings.findChildViewById(rootView, id);
      if (animDialogStar == null) break missingId;
      // Ids are checked one at a time. If anim_for5_stars and review_input are both missing, only
      // anim_for5_stars is reported.
      id = R.id.anim_for5_stars;
      ImageView animFor5Stars = ViewBindings.findChildViewById(rootView, id);
      if (animFor5Stars == null) break missingId;
      id = R.id.anim_hole;
      ImageView animHole = ViewBindings.findChildViewById(rootView, id);
      if (animHole == null) break missingId;
      id = R.id.button_send;
      AppCompatButton buttonSend = ViewBindings.findChildViewById(rootView, id);
      if (buttonSend == null) break missingId;
      id = R.id.image_view_close;
      AppCompatTextView imageViewClose = ViewBindings.findChildViewById(rootView, id);
      if (imageViewClose == null) break missingId;
      id = R.id.review_input;
      AppCompatEditText reviewInput = ViewBindings.findChildViewById(rootView, id);
      if (reviewInput == null) break missingId;
      id = R.id.thanks_layout;
      ConstraintLayout thanksLayout = ViewBindings.findChildViewById(rootView, id);
      if (thanksLayout == null) break missingId;
      // findChildViewById searches the root's children and their subtrees, so the root itself is
      // never matched, even if it carries this id.
      id = R.id.window;
      MotionLayout window = ViewBindings.findChildViewById(rootView, id);
      if (window == null) break missingId;
      // A root that isn't a ConstraintLayout fails with ClassCastException here, even when all ten
      // views are present.
      return new DialogRatingBinding((ConstraintLayout) rootView, animDiamond, animDialog, animDialogStar, animFor5Stars, animHole, buttonSend, imageViewClose, reviewInput, thanksLayout, window);
    }
    // Turns the numeric id into its package:type/entry name, for example one ending in
    // ":id/review_input", for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
