/*
 * Gives typed access to the views of the activity_app_info layout. Either inflate method builds
 * the tree from that layout and passes its root to bind, which finds the WebView and ScrollView
 * under it and throws if either is absent. The root is also exposed as container, so both fields
 * point at one RelativeLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bankofthesierra.rdc.R;

@SuppressWarnings("unused")
public final class AppInfoBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind stores the same object in container.
   */
  private final RelativeLayout rootView;

  public final RelativeLayout container;

  public final WebView resourceText;

  public final ScrollView scrollView;

  private AppInfoBinding(RelativeLayout rootView, RelativeLayout container, WebView resourceText,
      ScrollView scrollView) {
    this.rootView = rootView;
    this.container = container;
    this.resourceText = resourceText;
    this.scrollView = scrollView;
  }

  @Override
  public @NonNull RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets a non-null parent supply layout parameters without attaching;
    // attaching is done by addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_app_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before checking the result, so breaking out leaves id holding the
    // first missing view for the error below.
    missingId: {
      RelativeLayout container = (RelativeLayout) rootView;
      id = R.id.resource_text;
      WebView resourceText = ViewBindings.findChildViewById(rootView, id);
      if (resourceText == null) {
        break missingId;
      }
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }
      return new AppInfoBinding((RelativeLayout) rootView, container, resourceText, scrollView);
    }
    // Turns the numeric id into its resource name, so a missing scrollView gives a message ending
    // in id/scrollView rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
