// Hand-written in the shape of a generated view binding of R.layout.fragment_sale_page (the build has no Android Gradle plugin).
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
 * Binding for fragment_sale_page: the root, one ImageView and two TextViews, all set once by the
 * constructor.
 */
public final class FragmentSalePageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  public final ImageView iconImageView;
  public final TextView textInfo;
  public final TextView textInfo2;

  public FragmentSalePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconImageView,
      @NonNull TextView textInfo,
      @NonNull TextView textInfo2) {
    this.rootView = rootView;
    this.iconImageView = iconImageView;
    this.textInfo = textInfo;
    this.textInfo2 = textInfo2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSalePageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no container, the root is inflated detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSalePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params, and addView below does the attaching, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_sale_page, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static FragmentSalePageBinding bind(@NonNull View rootView) {
    // The views are looked up in order; the first missing one is reported below.
    int id;
    missingId: {
      // The lookups run in order: icon_image_view, text_info, text_info2. A missing text_info
      // stops the search before text_info2 is tried.
      id = R.id.icon_image_view;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) break missingId;
      id = R.id.text_info;
      TextView textInfo = ViewBindings.findChildViewById(rootView, id);
      if (textInfo == null) break missingId;
      // text_info and text_info2 are separate ids. Both must be present as TextViews or
      // subclasses, or bind fails.
      id = R.id.text_info2;
      TextView textInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (textInfo2 == null) break missingId;
      return new FragmentSalePageBinding((ConstraintLayout) rootView, iconImageView, textInfo, textInfo2);
    }
    // Only reached after a break; getResourceName yields the package:type/entry name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
