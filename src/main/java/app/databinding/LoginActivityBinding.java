/*
 * Binds the activity_login tree: three text fields, each split into an input and its surrounding
 * layout, the login and biometrics buttons, the save-login checkbox, and the fdicInsured text and
 * fdicLogo image. Either inflate overload ends in bind, which checks eleven IDs in the same
 * alphabetical order as the fields and throws naming the first that is absent. Only a complete
 * tree yields a binding, so callers never hold a partly filled one, and the view references are
 * fixed after construction.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bankofthesierra.rdc.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for activity_login, the sign-in form with the FDIC notice and the biometrics button.
 */
public final class LoginActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextInputEditText companyInput;

  @NonNull
  public final TextInputLayout companyLayout;

  @NonNull
  public final TextView fdicInsured;

  @NonNull
  public final ImageView fdicLogo;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final TextInputEditText passwordInput;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final CheckBox saveLoginInfo;

  @NonNull
  public final MaterialButton useBiometrics;

  @NonNull
  public final TextInputEditText usernameInput;

  @NonNull
  public final TextInputLayout usernameLayout;

  /**
   * Parameters follow field order. companyInput, passwordInput and usernameInput share
   * TextInputEditText, and the three layouts share TextInputLayout, so a reordered call still
   * compiles while binding the wrong field; keep positions matched with the return in bind.
   */
  private LoginActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull TextInputEditText companyInput, @NonNull TextInputLayout companyLayout,
      @NonNull TextView fdicInsured, @NonNull ImageView fdicLogo, @NonNull Button loginButton,
      @NonNull TextInputEditText passwordInput, @NonNull TextInputLayout passwordLayout,
      @NonNull CheckBox saveLoginInfo, @NonNull MaterialButton useBiometrics,
      @NonNull TextInputEditText usernameInput, @NonNull TextInputLayout usernameLayout) {
    this.rootView = rootView;
    this.companyInput = companyInput;
    this.companyLayout = companyLayout;
    this.fdicInsured = fdicInsured;
    this.fdicLogo = fdicLogo;
    this.loginButton = loginButton;
    this.passwordInput = passwordInput;
    this.passwordLayout = passwordLayout;
    this.saveLoginInfo = saveLoginInfo;
    this.useBiometrics = useBiometrics;
    this.usernameInput = usernameInput;
    this.usernameLayout = usernameLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the returned root has no layout params from a
    // container; it is the same RelativeLayout that bind wraps.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so LayoutInflater returns the layout root rather than parent; a
    // true attachToParent then adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.company_input;
      TextInputEditText companyInput = ViewBindings.findChildViewById(rootView, id);
      if (companyInput == null) {
        break missingId;
      }

      // The layout is looked up separately from its input, so a TextInputLayout under
      // company_layout is required even when company_input was found; either one missing fails
      // bind.
      id = R.id.company_layout;
      TextInputLayout companyLayout = ViewBindings.findChildViewById(rootView, id);
      if (companyLayout == null) {
        break missingId;
      }

      id = R.id.fdic_insured;
      TextView fdicInsured = ViewBindings.findChildViewById(rootView, id);
      if (fdicInsured == null) {
        break missingId;
      }

      id = R.id.fdic_logo;
      ImageView fdicLogo = ViewBindings.findChildViewById(rootView, id);
      if (fdicLogo == null) {
        break missingId;
      }

      id = R.id.login_button;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.password_input;
      TextInputEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.password_layout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.save_login_info;
      CheckBox saveLoginInfo = ViewBindings.findChildViewById(rootView, id);
      if (saveLoginInfo == null) {
        break missingId;
      }

      id = R.id.use_biometrics;
      // useBiometrics must be a MaterialButton: the generic lookup casts on assignment, so a plain
      // Button under use_biometrics throws ClassCastException instead of being reported as a
      // missing view.
      MaterialButton useBiometrics = ViewBindings.findChildViewById(rootView, id);
      if (useBiometrics == null) {
        break missingId;
      }

      id = R.id.username_input;
      TextInputEditText usernameInput = ViewBindings.findChildViewById(rootView, id);
      if (usernameInput == null) {
        break missingId;
      }

      id = R.id.username_layout;
      TextInputLayout usernameLayout = ViewBindings.findChildViewById(rootView, id);
      if (usernameLayout == null) {
        break missingId;
      }

      return new LoginActivityBinding((RelativeLayout) rootView, companyInput, companyLayout,
          fdicInsured, fdicLogo, loginButton, passwordInput, passwordLayout, saveLoginInfo,
          useBiometrics, usernameInput, usernameLayout);
    }
    // This is reached only by a break, with id holding the ID that was absent; for instance, a
    // tree lacking both password_input and username_input reports password_input, the earlier
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
