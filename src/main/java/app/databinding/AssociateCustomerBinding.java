/*
 * Gives typed access to the views of the activity_associate_customer layout: an empty-result panel
 * with its message, three buttons in a toggle group, a search field with its layout, and a list
 * inside a swipe-to-refresh container. The inflate methods create the tree and hand its root to
 * bind, which looks up each view in a fixed order and throws naming the first one not found. Every
 * public field is set once in the constructor, and the root and container fields hold the same
 * object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bankofthesierra.rdc.R;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

@SuppressWarnings("unused")
public final class AssociateCustomerBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind also stores it as container.
   */
  private final RelativeLayout rootView;

  /**
   * Not looked up by id: bind casts the root itself into this field.
   */
  public final RelativeLayout container;

  public final LinearLayout noResultsFound;

  public final TextView noResultsFoundMessage;

  public final Button radioAccount;

  public final Button radioCustomer;

  public final Button radioName;

  public final MaterialButtonToggleGroup searchGroup;

  public final RecyclerView searchListView;

  public final TextInputEditText searchText;

  public final TextInputLayout searchTextLayout;

  public final SwipeRefreshLayout swipeContainer;

  private AssociateCustomerBinding(RelativeLayout rootView, RelativeLayout container,
      LinearLayout noResultsFound, TextView noResultsFoundMessage, Button radioAccount,
      Button radioCustomer, Button radioName, MaterialButtonToggleGroup searchGroup,
      RecyclerView searchListView, TextInputEditText searchText, TextInputLayout searchTextLayout,
      SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.container = container;
    this.noResultsFound = noResultsFound;
    this.noResultsFoundMessage = noResultsFoundMessage;
    this.radioAccount = radioAccount;
    this.radioCustomer = radioCustomer;
    this.radioName = radioName;
    this.searchGroup = searchGroup;
    this.searchListView = searchListView;
    this.searchText = searchText;
    this.searchTextLayout = searchTextLayout;
    this.swipeContainer = swipeContainer;
  }

  @Override
  public @NonNull RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout parameters from one and stays unattached.
   */
  @NonNull
  public static AssociateCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssociateCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that attaching is done only by addView below; with
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_associate_customer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssociateCustomerBinding bind(@NonNull View rootView) {
    int id;
    // Views are checked in the order written and the first null ends the search, so if both
    // radio_account and search_text are missing, only radio_account is reported.
    missingId: {
      // The root is cast rather than searched, so a root that is not a RelativeLayout throws
      // ClassCastException here, before any lookup runs.
      RelativeLayout container = (RelativeLayout) rootView;
      id = R.id.no_results_found;
      LinearLayout noResultsFound = ViewBindings.findChildViewById(rootView, id);
      if (noResultsFound == null) {
        break missingId;
      }
      id = R.id.no_results_found_message;
      TextView noResultsFoundMessage = ViewBindings.findChildViewById(rootView, id);
      if (noResultsFoundMessage == null) {
        break missingId;
      }
      id = R.id.radio_account;
      Button radioAccount = ViewBindings.findChildViewById(rootView, id);
      if (radioAccount == null) {
        break missingId;
      }
      id = R.id.radio_customer;
      Button radioCustomer = ViewBindings.findChildViewById(rootView, id);
      if (radioCustomer == null) {
        break missingId;
      }
      id = R.id.radio_name;
      Button radioName = ViewBindings.findChildViewById(rootView, id);
      if (radioName == null) {
        break missingId;
      }
      id = R.id.search_group;
      MaterialButtonToggleGroup searchGroup = ViewBindings.findChildViewById(rootView, id);
      if (searchGroup == null) {
        break missingId;
      }
      id = R.id.search_list_view;
      RecyclerView searchListView = ViewBindings.findChildViewById(rootView, id);
      if (searchListView == null) {
        break missingId;
      }
      id = R.id.search_text;
      TextInputEditText searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }
      id = R.id.searchTextLayout;
      TextInputLayout searchTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchTextLayout == null) {
        break missingId;
      }
      id = R.id.swipe_container;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }
      // Reached only when all ten lookups returned views, so no public field of the result is
      // null.
      return new AssociateCustomerBinding((RelativeLayout) rootView, container, noResultsFound,
          noResultsFoundMessage, radioAccount, radioCustomer, radioName, searchGroup, searchListView,
          searchText, searchTextLayout, swipeContainer);
    }
    // The exception type is NullPointerException even though the cause is a layout without the
    // expected id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
