// Hand-written in the shape of a generated view binding of R.layout.fragment_store (the build has no Android Gradle plugin).
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import flashlight.by.whistle.R;

/**
 * Holds the inflated fragment_store root and direct references to seven of its views, so callers
 * read fields instead of searching the tree. Every field is set once in the constructor.
 */
public final class StoreBinding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot with its ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;
  public final ConstraintLayout btnBuy;
  public final ConstraintLayout btnReward;
  public final ProgressBar progressBar;
  public final AppCompatTextView salePrice;
  public final ImageView statusBought;
  public final ImageView statusReward;
  public final AppCompatTextView textReward;

  public StoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnBuy,
      @NonNull ConstraintLayout btnReward,
      @NonNull ProgressBar progressBar,
      @NonNull AppCompatTextView salePrice,
      @NonNull ImageView statusBought,
      @NonNull ImageView statusReward,
      @NonNull AppCompatTextView textReward) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.btnReward = btnReward;
    this.progressBar = progressBar;
    this.salePrice = salePrice;
    this.statusBought = statusBought;
    this.statusReward = statusReward;
    this.textReward = textReward;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent, when given, only supplies layout params, and
    // the next line does the attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_store, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static StoreBinding bind(@NonNull View rootView) {
    // The views are looked up in order; the first missing one is reported below.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the missing view's
    // id, which skips the return.
    missingId: {
      id = R.id.btn_buy;
      ConstraintLayout btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) break missingId;
      id = R.id.btn_reward;
      ConstraintLayout btnReward = ViewBindings.findChildViewById(rootView, id);
      if (btnReward == null) break missingId;
      // item0 and item1 are required like the other views: a layout without either one makes bind
      // throw with that id's name.
      id = R.id.item0;
      ConstraintLayout item0 = ViewBindings.findChildViewById(rootView, id);
      if (item0 == null) break missingId;
      id = R.id.item1;
      ConstraintLayout item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) break missingId;
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) break missingId;
      id = R.id.sale_price;
      AppCompatTextView salePrice = ViewBindings.findChildViewById(rootView, id);
      if (salePrice == null) break missingId;
      id = R.id.status_bought;
      ImageView statusBought = ViewBindings.findChildViewById(rootView, id);
      if (statusBought == null) break missingId;
      id = R.id.status_reward;
      ImageView statusReward = ViewBindings.findChildViewById(rootView, id);
      if (statusReward == null) break missingId;
      id = R.id.text_reward;
      AppCompatTextView textReward = ViewBindings.findChildViewById(rootView, id);
      if (textReward == null) break missingId;
      // The root itself must be a ConstraintLayout; any other root class throws ClassCastException
      // here, even after every lookup has succeeded.
      return new StoreBinding((ConstraintLayout) rootView, btnBuy, btnReward, progressBar, salePrice, statusBought, statusReward, textReward);
    }
    // If sale_price is absent, the first five lookups pass and the message ends with
    // ":id/sale_price", from the package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
