// Hand-written in the shape of a generated view binding of R.layout.fragment_sale_vip_first (the build has no Android Gradle plugin).
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.rd.PageIndicatorView;
import flashlight.by.whistle.R;

public final class SaleViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  /**
   * btnNo is a ConstraintLayout here, while SaleRewardBinding types btn_no as AppCompatTextView.
   */
  public final ConstraintLayout btnBuy;
  public final ConstraintLayout btnNo;
  /**
   * Found under page_indicator_view, an id that differs from the field name.
   */
  public final PageIndicatorView pageIndicator;
  public final ViewPager2 pager;
  public final ProgressBar progressBar;
  public final AppCompatTextView salePrice;

  public SaleViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnBuy,
      @NonNull ConstraintLayout btnNo,
      @NonNull PageIndicatorView pageIndicator,
      @NonNull ViewPager2 pager,
      @NonNull ProgressBar progressBar,
      @NonNull AppCompatTextView salePrice) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.btnNo = btnNo;
    this.pageIndicator = pageIndicator;
    this.pager = pager;
    this.progressBar = progressBar;
    this.salePrice = salePrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the layout root itself, the same view that was passed to bind.
    return rootView;
  }

  @NonNull
  public static SaleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. inflate returns the layout root, never
    // the parent, because attaching happens on the next line.
    View root = inflater.inflate(R.layout.fragment_sale_vip_first, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static SaleViewBinding bind(@NonNull View rootView) {
    // The views are looked up in order; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.btn_buy;
      // The type comes from the assignment, so a view of another class under this id throws
      // ClassCastException rather than the missing-view error.
      ConstraintLayout btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) break missingId;
      id = R.id.btn_no;
      ConstraintLayout btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) break missingId;
      id = R.id.dial;
      // dial is required but not kept; removing it from the layout makes bind throw.
      ConstraintLayout dial = ViewBindings.findChildViewById(rootView, id);
      if (dial == null) break missingId;
      id = R.id.page_indicator_view;
      // The view can be anywhere below rootView, not only among its direct children.
      PageIndicatorView pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) break missingId;
      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) break missingId;
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) break missingId;
      id = R.id.sale_price;
      AppCompatTextView salePrice = ViewBindings.findChildViewById(rootView, id);
      if (salePrice == null) break missingId;
      // Seven ids are checked but six views are stored; dial is the one dropped.
      return new SaleViewBinding((ConstraintLayout) rootView, btnBuy, btnNo, pageIndicator, pager, progressBar, salePrice);
    }
    // id holds the missing view's id, turned into a readable name such as package:id/dial.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
