/*
 * Binds activity_mfa, a RelativeLayout root holding one FrameLayout container. Both inflate
 * overloads reach bind, which needs only fragment_container below the root and throws with that
 * ID's resource name when it is absent. Otherwise the private constructor stores the container and
 * the root, which rootView and rootLayout both reference.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bankofthesierra.rdc.R;

/**
 * Binding for activity_mfa. The MFA fragments are placed in fragmentContainer.
 */
public final class MfaActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final RelativeLayout rootLayout;

  private MfaActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The no-parent overload gives the root no container layout params and never attaches it.
   */
  @NonNull
  public static MfaActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MfaActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root for bind to cast; with
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_mfa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MfaActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fragment_container;
      // A view of another class under fragment_container fails here with ClassCastException, since
      // the generic lookup casts on assignment.
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The root doubles as rootLayout by cast, so it is never missing.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      return new MfaActivityBinding((RelativeLayout) rootView, fragmentContainer, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
