/*
 * Gives typed access to the views of the fragment_otp_register layout: credential and
 * security-code fields with their input layouts, a help text, a ScrollView and an action button.
 * There is only the three-argument inflate, so callers must pass a parent, possibly null, and say
 * whether to attach. Inflate hands the new root to bind, which looks up each view in order and
 * throws naming the first one missing.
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

public final class OtpRegisterBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind stores the same object as container.
   */
  private final RelativeLayout rootView;

  public final Button actionButton;

  public final RelativeLayout container;

  public final TextInputEditText credentialId;

  public final TextInputLayout credentialIdLayout;

  public final TextView otpHelp;

  public final ScrollView scrollView;

  public final TextInputEditText securityCode;

  public final TextInputLayout securityCodeLayout;

  private OtpRegisterBinding(RelativeLayout rootView, Button actionButton,
      RelativeLayout container, TextInputEditText credentialId,
      TextInputLayout credentialIdLayout, TextView otpHelp, ScrollView scrollView,
      TextInputEditText securityCode, TextInputLayout securityCodeLayout) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.container = container;
    this.credentialId = credentialId;
    this.credentialIdLayout = credentialIdLayout;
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
   * Inflates the Otp Register
   */
  public static OtpRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates without attaching so that only the addView below attaches, which avoids adding the
    // view twice.
    View view = inflater.inflate(R.layout.fragment_otp_register, root, false);
    // With attachToRoot true, root must be non-null or addView throws NullPointerException.
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  /**
   * bind View Binding to view
   */
  public static OtpRegisterBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips the constructor and goes to the error path, with id still
    // holding the failed lookup.
    missingId: {
      id = R.id.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The cast runs after the action_button lookup, so a missing button is reported before a
      // root of the wrong type can throw ClassCastException.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.credential_id;
      TextInputEditText credentialId = ViewBindings.findChildViewById(rootView, id);
      if (credentialId == null) {
        break missingId;
      }

      id = R.id.credential_id_layout;
      TextInputLayout credentialIdLayout = ViewBindings.findChildViewById(rootView, id);
      if (credentialIdLayout == null) {
        break missingId;
      }

      // The otpHelp field is filled from the otp_help1 id, so a search for the field name will not
      // find the layout entry.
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

      // Reached only after all seven lookups succeed, so no public field is null.
      return new OtpRegisterBinding((RelativeLayout) rootView, actionButton, container,
          credentialId, credentialIdLayout, otpHelp, scrollView, securityCode,
          securityCodeLayout);
    }
    // Resolves the id to its resource name for the message, such as one ending in id/security_code
    // when that field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
