/*
 * Wraps one inflated customer_list_item in typed references to its header, name, banking ID texts,
 * edit button and divider. bind walks the IDs in a fixed order, stops at the first absent one and
 * throws with its resource name. When all are present, the private constructor stores them once
 * and they never change.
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
 * Holds the views of one customer row. The layout is also included in fragment_review_check,
 * where the include id replaces the root id, so bind never looks the root up by id.
 */
public final class CustomerListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View customerDivider;

  @NonNull
  public final Button customerEdit;

  @NonNull
  public final TextView customerHeader;

  @NonNull
  public final TextView customerHomeBankingId;

  @NonNull
  public final TextView customerName;

  @NonNull
  public final TextView homeBankingId;

  /**
   * The four TextView parameters sit next to each other and share a type, so the call in bind must
   * keep their order: header, customerHomeBankingId, name, then homeBankingId.
   */
  private CustomerListItemBinding(@NonNull RelativeLayout rootView, @NonNull View customerDivider,
      @NonNull Button customerEdit, @NonNull TextView customerHeader,
      @NonNull TextView customerHomeBankingId, @NonNull TextView customerName,
      @NonNull TextView homeBankingId) {
    this.rootView = rootView;
    this.customerDivider = customerDivider;
    this.customerEdit = customerEdit;
    this.customerHeader = customerHeader;
    this.customerHomeBankingId = customerHomeBankingId;
    this.customerName = customerName;
    this.homeBankingId = homeBankingId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater is never told to attach, because attaching would make it return parent
    // instead of the row; the row is added by hand and then bound, and a true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.customer_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.customer_divider;
      // customerDivider is typed only as View, so any view class under customer_divider is
      // accepted here.
      View customerDivider = ViewBindings.findChildViewById(rootView, id);
      if (customerDivider == null) {
        break missingId;
      }

      id = R.id.customer_edit;
      // findChildViewById is generic, so the declared type acts as a cast: a view of another class
      // under customer_edit throws ClassCastException rather than yielding null.
      Button customerEdit = ViewBindings.findChildViewById(rootView, id);
      if (customerEdit == null) {
        break missingId;
      }

      id = R.id.customer_header;
      TextView customerHeader = ViewBindings.findChildViewById(rootView, id);
      if (customerHeader == null) {
        break missingId;
      }

      id = R.id.customer_name;
      TextView customerName = ViewBindings.findChildViewById(rootView, id);
      if (customerName == null) {
        break missingId;
      }

      id = R.id.home_banking_id;
      TextView customerHomeBankingId = ViewBindings.findChildViewById(rootView, id);
      if (customerHomeBankingId == null) {
        break missingId;
      }

      // The search rows read this view as customerHomeBankingId and the review screen as
      // homeBankingId: both fields hold the same TextView.
      return new CustomerListItemBinding((RelativeLayout) rootView, customerDivider, customerEdit,
          customerHeader, customerHomeBankingId, customerName, customerHomeBankingId);
    }
    // getResourceName gives the full package:type/entry form, so the message names the exact
    // layout ID that was absent, for example one ending in id/customer_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
