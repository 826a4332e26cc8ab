/*
 * Gives typed access to the views of the fragment_otp_register_success layout, whose root is a
 * ConstraintLayout holding a button, a text view and a ScrollView. Inflate builds the tree and
 * passes the root to bind, which finds those three views and throws naming the first one absent.
 * Unlike the RelativeLayout bindings, there is no container field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bankofthesierra.rdc.R;
import com.google.android.material.button.MaterialButton;

/**
 * A ViewBinding creates a class, which allows you to reference views directly
 */

public final class OtpRegisterSuccessBinding implements ViewBinding {
  /**
   * Root of the inflated tree, typed as ConstraintLayout to match the cast in bind.
   */
  private final ConstraintLayout rootView;

  public final MaterialButton nextButton;

  public final TextView registrationSuccess;

  public final ScrollView scrollView;

  private OtpRegisterSuccessBinding(ConstraintLayout rootView, MaterialButton nextButton,
      TextView registrationSuccess, ScrollView scrollView) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.registrationSuccess = registrationSuccess;
    this.scrollView = scrollView;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the OtpRegisterSuccess
   */
  public static OtpRegisterSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates without attaching so that addView below is the only attach step; attachToRoot true
    // needs a non-null root.
    View view = inflater.inflate(R.layout.fragment_otp_register_success, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  /**
   * bind View Binding to view
   */
  public static OtpRegisterSuccessBinding bind(@NonNull View rootView) {
    int id;
    // The three lookups run in order and the first null breaks out with id still set to it.
    missingId: {
      id = R.id.next_button;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // The registrationSuccess field comes from the otp_registration_success id, so the field and
      // id names differ.
      id = R.id.otp_registration_success;
      TextView registrationSuccess = ViewBindings.findChildViewById(rootView, id);
      if (registrationSuccess == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root is cast only after all lookups pass, so a missing view is reported before a
      // non-ConstraintLayout root could throw ClassCastException.
      return new OtpRegisterSuccessBinding((ConstraintLayout) rootView, nextButton,
          registrationSuccess, scrollView);
    }
    // Resolves the failed id to its resource name, so a missing next_button gives a message ending
    // in id/next_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
