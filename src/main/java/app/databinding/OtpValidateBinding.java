/*
 * Gives typed access to the views of the fragment_otp_validate layout: a security-code field with
 * its input layout, a help text, a ScrollView and an action button. It matches the register
 * binding without the credential fields, using the same ids for the shared views. Inflate builds
 * the tree and passes its root to bind, which looks up each view in order and throws naming the
 * first one missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bankofthesierra.rdc.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * A ViewBinding creates a class, which allows you to reference views directly
 */

public final class OtpValidateBinding implements ViewBinding {
  /**
   * Root of the inflated tree; the same object is stored in container.
   */
  private final RelativeLayout rootView;

  public final Button actionButton;

  public final RelativeLayout container;

  public final TextView otpHelp;

  public final ScrollView scrollView;

  public final TextInputEditText securityCode;

  public final TextInputLayout securityCodeLayout;

  private OtpValidateBinding(RelativeLayout rootView, Button actionButton, RelativeLayout container,
      TextView otpHelp, ScrollView scrollView, TextInputEditText securityCode,
      TextInputLayout securityCodeLayout) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.container = container;
    this.otpHelp = otpHelp;
    this.scrollView = scrollView;
    this.securityCode = securityCode;
    this.securityCodeLayout = securityCodeLayout;
  }

  @Override
  public @NonNull RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the OtpValidate
   */
  public static OtpValidateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates without attaching so that only addView below attaches; attachToRoot true requires a
    // non-null root.
    View view = inflater.inflate(R.layout.fragment_otp_validate, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  /**
   * bind View Binding to view
   */
  public static OtpValidateBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves the failed id for the message below.
    missingId: {
      id = R.id.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The cast follows the action_button lookup, so a missing button is reported before a wrong
      // root type could throw ClassCastException.
      RelativeLayout container = (RelativeLayout) rootView;

      // This is the same otp_help1 id as in the register layout, stored under the field name
      // otpHelp.
      id = R.id.otp_help1;
      TextView otpHelp = ViewBindings.findChildViewById(rootView, id);
      if (otpHelp == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.security_code;
      TextInputEditText securityCode = ViewBindings.findChildViewById(rootView, id);
      if (securityCode == null) {
        break missingId;
      }

      id = R.id.security_code_layout;
      TextInputLayout securityCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (securityCodeLayout == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed, so the result has no null view fields.
      return new OtpValidateBinding((RelativeLayout) rootView, actionButton, container, otpHelp,
          scrollView, securityCode, securityCodeLayout);
    }
    // Resolves the id to its resource name, so a missing security_code_layout gives a message
    // ending in id/security_code_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
