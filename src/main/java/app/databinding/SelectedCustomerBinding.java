/*
 * Binds selected_customer into its banking ID text, name text and dataLayout container. inflate
 * builds the tree without attaching and hands the root to bind, which checks banking_id_text,
 * data_layout and name_text in that order and throws naming the first absent one. With all three
 * present, the private constructor stores them, and they never change.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bankofthesierra.rdc.R;

/**
 * Binding for selected_customer, the customer chosen for a new check. fragment_add_check
 * includes it as selected_customer_layout.
 */
public final class SelectedCustomerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bankingIdText;

  @NonNull
  public final LinearLayout dataLayout;

  @NonNull
  public final TextView nameText;

  /**
   * bankingIdText and nameText are both TextViews with a LinearLayout between them, so swapping
   * them in the call from bind would compile and bind each to the other's view.
   */
  private SelectedCustomerBinding(@NonNull RelativeLayout rootView, @NonNull TextView bankingIdText,
      @NonNull LinearLayout dataLayout, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.bankingIdText = bankingIdText;
    this.dataLayout = dataLayout;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectedCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.selected_customer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If the layout is bound through an include whose id replaces the root's, nothing breaks, since
   * bind only looks up the three child IDs below the root.
   */
  @NonNull
  public static SelectedCustomerBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.banking_id_text;
      TextView bankingIdText = ViewBindings.findChildViewById(rootView, id);
      if (bankingIdText == null) {
        break missingId;
      }

      id = R.id.data_layout;
      LinearLayout dataLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataLayout == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new SelectedCustomerBinding((RelativeLayout) rootView, bankingIdText, dataLayout,
          nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
