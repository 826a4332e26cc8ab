/*
 * Gives typed access to the views of the activity_change_password layout: three text fields, each
 * wrapped in its own input layout, plus an action button. The inflate methods create the tree and
 * pass its root to bind, which looks up each view in a fixed order and throws naming the first one
 * absent. The root RelativeLayout is exposed both through getRoot and as container.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bankofthesierra.rdc.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

@SuppressWarnings("unused")
public final class ChangePasswordBinding implements ViewBinding {
  /**
   * Root of the inflated tree; the same object is stored in container.
   */
  private final RelativeLayout rootView;

  public final Button actionButton;

  public final TextInputEditText confirmPassword;

  public final TextInputLayout confirmPasswordLayout;

  public final RelativeLayout container;

  public final TextInputEditText newPassword;

  public final TextInputLayout newPasswordLayout;

  public final TextInputEditText password;

  public final TextInputLayout passwordLayout;

  private ChangePasswordBinding(RelativeLayout rootView, Button actionButton,
      TextInputEditText confirmPassword, TextInputLayout confirmPasswordLayout,
      RelativeLayout container, TextInputEditText newPassword, TextInputLayout newPasswordLayout,
      TextInputEditText password, TextInputLayout passwordLayout) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.confirmPassword = confirmPassword;
    this.confirmPasswordLayout = confirmPasswordLayout;
    this.container = container;
    this.newPassword = newPassword;
    this.newPasswordLayout = newPasswordLayout;
    this.password = password;
    this.passwordLayout = passwordLayout;
  }

  @Override
  public @NonNull RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that only addView below attaches; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangePasswordBinding bind(@NonNull View rootView) {
    int id;
    // The id variable is updated before each lookup, so a break leaves it on the view that was not
    // found.
    missingId: {
      id = R.id.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }
      id = R.id.confirm_password;
      TextInputEditText confirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (confirmPassword == null) {
        break missingId;
      }
      id = R.id.confirm_password_layout;
      TextInputLayout confirmPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordLayout == null) {
        break missingId;
      }
      // The cast comes after three lookups, so a root missing action_button reports that id before
      // a wrong root type could raise ClassCastException.
      RelativeLayout container = (RelativeLayout) rootView;
      id = R.id.new_password;
      TextInputEditText newPassword = ViewBindings.findChildViewById(rootView, id);
      if (newPassword == null) {
        break missingId;
      }
      id = R.id.new_password_layout;
      TextInputLayout newPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordLayout == null) {
        break missingId;
      }
      id = R.id.password;
      TextInputEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }
      id = R.id.password_layout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }
      // Reached only when all seven lookups returned views; each text field is paired with the
      // input layout found for it.
      return new ChangePasswordBinding((RelativeLayout) rootView, actionButton, confirmPassword,
          confirmPasswordLayout, container, newPassword, newPasswordLayout, password,
          passwordLayout);
    }
    // Resolves the id to its resource name, so a missing new_password_layout gives a message
    // ending in id/new_password_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
