// Hand-written in the shape of a generated view binding of R.layout.activity_main (the build has no Android Gradle plugin).
package flashlight.by.whistle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import flashlight.by.whistle.R;

/**
 * Binding for activity_main: the root plus six views, among them toolbar, buttonBack, textTitle,
 * bottomNavigation and the FrameLayout bannerContainer. The fields are public and final, and only
 * the constructor assigns them.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  public final AppCompatTextView actionButton;
  public final BottomNavigationView bottomNavigation;
  public final ConstraintLayout toolbar;
  public final FrameLayout bannerContainer;
  public final ImageView buttonBack;
  public final TextView textTitle;

  public ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView actionButton,
      @NonNull BottomNavigationView bottomNavigation, @NonNull ConstraintLayout toolbar,
      @NonNull FrameLayout bannerContainer, @NonNull ImageView buttonBack, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.bottomNavigation = bottomNavigation;
    this.toolbar = toolbar;
    this.bannerContainer = bannerContainer;
    this.buttonBack = buttonBack;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for inflating with no container. It is the same as inflate(inflater, null,
    // false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent set the root's layout params without
    // adding the root yet. The addView below attaches it only on request.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The views are looked up in order; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.actionButton;
      // The generic result of findChildViewById is cast to the local's declared type. A view with
      // this id but another class therefore fails with ClassCastException, not with a null.
      AppCompatTextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) break missingId;
      id = R.id.bottomNavigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) break missingId;
      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) break missingId;
      // The lookup order follows the constructor's arguments. If both banner_container and
      // textTitle are absent, the error names banner_container, the earlier one.
      id = R.id.banner_container;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) break missingId;
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) break missingId;
      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) break missingId;
      return new ActivityMainBinding((ConstraintLayout) rootView, actionButton, bottomNavigation, toolbar,
          bannerContainer, buttonBack, textTitle);
    }
    // Reached only through a break, so id is always the first view found missing, and the
    // NullPointerException carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
