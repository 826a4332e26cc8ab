/*
 * Binds the fragment_review_check_image layout, whose root must be a RelativeLayout, to two
 * required descendants: a TextView and a RelativeLayout. inflate builds the tree under the given
 * parent, optionally adds it, and calls bind, which looks up each ID in turn and throws a
 * NullPointerException naming the first one missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bankofthesierra.rdc.R;

public final class FragmentReviewCheckImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView checkSideText;

  @NonNull
  public final RelativeLayout reviewCheckImageLayout;

  private FragmentReviewCheckImageBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView checkSideText, @NonNull RelativeLayout reviewCheckImageLayout) {
    this.rootView = rootView;
    this.checkSideText = checkSideText;
    this.reviewCheckImageLayout = reviewCheckImageLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * To inflate detached, pass null with attachToParent false; true with a null parent fails at
   * addView.
   */
  @NonNull
  public static FragmentReviewCheckImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_review_check_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReviewCheckImageBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.checkSideText;
      TextView checkSideText = ViewBindings.findChildViewById(rootView, id);
      if (checkSideText == null) {
        break missingId;
      }

      // reviewCheckImageLayout is searched among the root's descendants, so it is a different view
      // from the RelativeLayout root even though both share that class.
      id = R.id.reviewCheckImageLayout;
      RelativeLayout reviewCheckImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (reviewCheckImageLayout == null) {
        break missingId;
      }

      return new FragmentReviewCheckImageBinding((RelativeLayout) rootView, checkSideText,
          reviewCheckImageLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
