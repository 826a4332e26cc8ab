/*
 * Binds fragment_otp into its expiration text and its cancel and register buttons. inflate builds
 * the tree unattached, optionally adds it to parent, and passes the root to bind, which looks up
 * cancel_button, expiration_text and register_button in that order and throws naming the first
 * absent one. The three references are fixed once the private constructor runs.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bankofthesierra.rdc.R;

/**
 * Binding for fragment_otp: the registration deadline with the register and cancel buttons.
 */
public final class OtpFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView expirationText;

  @NonNull
  public final Button registerButton;

  /**
   * cancelButton and registerButton share the Button type, so their order in the call from bind is
   * kept only by position.
   */
  private OtpFragmentBinding(@NonNull RelativeLayout rootView, @NonNull Button cancelButton,
      @NonNull TextView expirationText, @NonNull Button registerButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.expirationText = expirationText;
    this.registerButton = registerButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtpFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the root take parent's layout params while inflate
    // still returns the fragment's own root; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtpFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.expiration_text;
      TextView expirationText = ViewBindings.findChildViewById(rootView, id);
      if (expirationText == null) {
        break missingId;
      }

      id = R.id.register_button;
      Button registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      return new OtpFragmentBinding((RelativeLayout) rootView, cancelButton, expirationText,
          registerButton);
    }
    // Example: a tree with cancel_button but no expiration_text or register_button reports
    // expiration_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
