// Hand-written in the shape of a generated view binding of R.layout.fragment_policy (the build has no Android Gradle plugin).
package flashlight.by.whistle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import flashlight.by.whistle.R;

/**
 * Binding for fragment_policy with nine views: three AppCompatButtons, two checkboxes, an image, a
 * ScrollView and two text views. bind never passes null for any of them.
 */
public final class FragmentPolicyBinding implements ViewBinding {
  /**
   * Private; getRoot returns it with its ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;
  public final AppCompatButton buttonAccept;
  public final AppCompatButton buttonPrivacyPolicy;
  public final AppCompatCheckBox checkBoxCancelPolicy;
  public final AppCompatCheckBox checkBoxPersonalAds;
  public final AppCompatButton gdprButton;
  public final ImageView policyImage;
  public final ScrollView privacyScrollView;
  public final TextView textPolicy;
  public final AppCompatTextView textRules;

  public FragmentPolicyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonAccept,
      @NonNull AppCompatButton buttonPrivacyPolicy,
      @NonNull AppCompatCheckBox checkBoxCancelPolicy,
      @NonNull AppCompatCheckBox checkBoxPersonalAds,
      @NonNull AppCompatButton gdprButton,
      @NonNull ImageView policyImage,
      @NonNull ScrollView privacyScrollView,
      @NonNull TextView textPolicy,
      @NonNull AppCompatTextView textRules) {
    this.rootView = rootView;
    this.buttonAccept = buttonAccept;
    this.buttonPrivacyPolicy = buttonPrivacyPolicy;
    this.checkBoxCancelPolicy = checkBoxCancelPolicy;
    this.checkBoxPersonalAds = checkBoxPersonalAds;
    this.gdprButton = gdprButton;
    this.policyImage = policyImage;
    this.privacyScrollView = privacyScrollView;
    this.textPolicy = textPolicy;
    this.textRules = textRules;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container: the parent is null and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. attachToRoot stays false so that inflate
    // returns the new root, which bind needs, and attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_policy, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static FragmentPolicyBinding bind(@NonNull View rootView) {
    // The views are looked up in order; the first missing one is reported below.
    int id;
    // Nine lookups run in constructor order. The first null breaks out with id naming that view,
    // and a complete set falls through to the return.
    missingId: {
      id = R.id.button_accept;
      AppCompatButton buttonAccept = ViewBindings.findChildViewById(rootView, id);
      if (buttonAccept == null) break missingId;
      id = R.id.button_privacy_policy;
      AppCompatButton buttonPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrivacyPolicy == null) break missingId;
      // Both checkboxes must be AppCompatCheckBox or a subclass. A view of another class under
      // either id raises ClassCastException at the assignment, not a missing-view error.
      id = R.id.check_box_cancel_policy;
      AppCompatCheckBox checkBoxCancelPolicy = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxCancelPolicy == null) break missingId;
      id = R.id.check_box_personal_ads;
      AppCompatCheckBox checkBoxPersonalAds = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxPersonalAds == null) break missingId;
      id = R.id.gdpr_button;
      AppCompatButton gdprButton = ViewBindings.findChildViewById(rootView, id);
      if (gdprButton == null) break missingId;
      id = R.id.policy_image;
      ImageView policyImage = ViewBindings.findChildViewById(rootView, id);
      if (policyImage == null) break missingId;
      // Each lookup searches every descendant of the root, so views nested inside this ScrollView
      // can still be found.
      id = R.id.privacy_scroll_view;
      ScrollView privacyScrollView = ViewBindings.findChildViewById(rootView, id);
      if (privacyScrollView == null) break missingId;
      id = R.id.text_policy;
      TextView textPolicy = ViewBindings.findChildViewById(rootView, id);
      if (textPolicy == null) break missingId;
      id = R.id.text_rules;
      AppCompatTextView textRules = ViewBindings.findChildViewById(rootView, id);
      if (textRules == null) break missingId;
      // Needs rootView to be a ConstraintLayout; otherwise this cast throws after all nine views
      // were found.
      return new FragmentPolicyBinding((ConstraintLayout) rootView, buttonAccept, buttonPrivacyPolicy, checkBoxCancelPolicy, checkBoxPersonalAds, gdprButton, policyImage, privacyScrollView, textPolicy, textRules);
    }
    // If only gdpr_button is absent, four lookups pass first and the message ends with
    // ":id/gdpr_button".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
