// Hand-written in the shape of a generated view binding of R.layout.fragment_sale_reward (the build has no Android Gradle plugin).
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import flashlight.by.whistle.R;

public final class SaleRewardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  /**
   * These are the views callers can use; bind found each one under its id.
   */
  public final ConstraintLayout btnBuy;
  public final AppCompatTextView btnNo;
  public final AppCompatTextView txtWatchCount;

  public SaleRewardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnBuy,
      @NonNull AppCompatTextView btnNo,
      @NonNull AppCompatTextView txtWatchCount) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.btnNo = btnNo;
    this.txtWatchCount = txtWatchCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaleRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params for the root, so its layout_width
    // and layout_height go unused until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaleRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by hand below, so inflate
    // returns the layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_sale_reward, parent, false);
    // attachToParent requires a non-null parent.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static SaleRewardBinding bind(@NonNull View rootView) {
    // The views are looked up in order; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.btn_buy;
      ConstraintLayout btnBuy = ViewBindings.findChildViewById(rootView, id);
      // break leaves the block with id still naming the view just looked up.
      if (btnBuy == null) break missingId;
      id = R.id.btn_no;
      AppCompatTextView btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) break missingId;
      id = R.id.image_view6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      // image_view6 must exist, although no field keeps it.
      if (imageView6 == null) break missingId;
      id = R.id.txt_watch_count;
      AppCompatTextView txtWatchCount = ViewBindings.findChildViewById(rootView, id);
      if (txtWatchCount == null) break missingId;
      // The cast fails with ClassCastException if the layout root is not a ConstraintLayout.
      return new SaleRewardBinding((ConstraintLayout) rootView, btnBuy, btnNo, txtWatchCount);
    }
    // getResourceName gives the full package:type/entry form, such as package:id/btn_no.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
