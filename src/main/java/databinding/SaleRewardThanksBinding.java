// Hand-written in the shape of a generated view binding of R.layout.fragment_sale_reward_thanks (the build has no Android Gradle plugin).
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import flashlight.by.whistle.R;

public final class SaleRewardThanksBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  /**
   * This is the only child view kept; bind throws unless the layout has btn_continue.
   */
  public final ConstraintLayout btnContinue;

  public SaleRewardThanksBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnContinue) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaleRewardThanksBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout_width and layout_height on the root go unresolved until
    // it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaleRewardThanksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand keeps the return value as the layout root, even
    // when attaching.
    View root = inflater.inflate(R.layout.fragment_sale_reward_thanks, parent, false);
    // A null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static SaleRewardThanksBinding bind(@NonNull View rootView) {
    // The views are looked up in order; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.btn_continue;
      // findChildViewById searches below rootView, so the root itself cannot stand in for
      // btn_continue.
      ConstraintLayout btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) break missingId;
      // rootView must be a ConstraintLayout, or the cast throws.
      return new SaleRewardThanksBinding((ConstraintLayout) rootView, btnContinue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
