// Hand-written in the shape of a generated view binding of R.layout.fragment_content_choose (the build has no Android Gradle plugin).
package flashlight.by.whistle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import flashlight.by.whistle.R;

/**
 * The smallest binding here: the fragment_content_choose root and its single RecyclerView.
 */
public final class FragmentContentChooseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  public final RecyclerView recyclerView;

  public FragmentContentChooseBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContentChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): nothing is attached and no parent sets layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so inflate returns the new root. If attaching is requested,
    // addView on the next line does it.
    View root = inflater.inflate(R.layout.fragment_content_choose, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static FragmentContentChooseBinding bind(@NonNull View rootView) {
    // The views are looked up in order; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.recycler_view;
      // If rootView isn't a ViewGroup, findChildViewById finds nothing. This single check then
      // breaks out, and bind throws naming recycler_view.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) break missingId;
      return new FragmentContentChooseBinding((ConstraintLayout) rootView, recyclerView);
    }
    // Reached only when recycler_view wasn't found; getResourceName turns the id into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
