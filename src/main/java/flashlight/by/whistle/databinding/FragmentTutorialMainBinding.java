// Hand-written in the shape of a generated view binding of R.layout.fragment_tutorial_main (the build has no Android Gradle plugin).
package flashlight.by.whistle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.rd.PageIndicatorView;
import flashlight.by.whistle.R;

/**
 * Binding for fragment_tutorial_main: the root, pager (a ViewPager2), pageIndicator, btnNext (a
 * ConstraintLayout), and btnSkip and tvNext (text views).
 */
public final class FragmentTutorialMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  public final ConstraintLayout btnNext;
  public final AppCompatTextView btnSkip;
  public final PageIndicatorView pageIndicator;
  public final ViewPager2 pager;
  public final AppCompatTextView tvNext;

  public FragmentTutorialMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnNext,
      @NonNull AppCompatTextView btnSkip,
      @NonNull PageIndicatorView pageIndicator,
      @NonNull ViewPager2 pager,
      @NonNull AppCompatTextView tvNext) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnSkip = btnSkip;
    this.pageIndicator = pageIndicator;
    this.pager = pager;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTutorialMainBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTutorialMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root itself, which bind expects.
    // Attaching is left to the next line.
    View root = inflater.inflate(R.layout.fragment_tutorial_main, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static FragmentTutorialMainBinding bind(@NonNull View rootView) {
    // The views are looked up in order; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.btn_next;
      ConstraintLayout btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) break missingId;
      id = R.id.btn_skip;
      AppCompatTextView btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) break missingId;
      id = R.id.page_indicator;
      // PageIndicatorView comes from the com.rd package. The view must be that class or a
      // subclass, or the assignment throws ClassCastException.
      PageIndicatorView pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) break missingId;
      id = R.id.pager;
      // If pager is missing while page_indicator is present, the first three lookups pass and the
      // message names id/pager.
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) break missingId;
      id = R.id.tv_next;
      AppCompatTextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) break missingId;
      // The cast needs the inflated root to be a ConstraintLayout.
      return new FragmentTutorialMainBinding((ConstraintLayout) rootView, btnNext, btnSkip, pageIndicator, pager, tvNext);
    }
    // id holds the first missing view, since every break leaves it at the id just looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
