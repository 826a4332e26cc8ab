/*
 * Keeps typed references to the views of the deposit list item layout so callers reach each one
 * without a lookup of their own. inflate builds the view tree from R.layout.deposit_list_item and
 * hands its root to bind. bind searches for each required child by id, in the order the id names
 * sort. It throws a NullPointerException naming the first id it cannot find; otherwise it passes
 * every view to the private constructor. The root must be a RelativeLayout, and it doubles as
 * depositDetails.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bankofthesierra.rdc.R;

public final class DepositListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView depositAmount;

  @NonNull
  public final TextView depositCheckCount;

  @NonNull
  public final TextView depositDate;

  /**
   * Not a child view: bind stores the root itself here, so this is the same object getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout depositDetails;

  @NonNull
  public final RelativeLayout depositLocationStatusLayout;

  @NonNull
  public final TextView depositName;

  @NonNull
  public final TextView depositStatus;

  @NonNull
  public final RelativeLayout depositTotalsLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView locationName;

  @NonNull
  public final ImageView statusImage;

  private DepositListItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView depositAmount,
      @NonNull TextView depositCheckCount, @NonNull TextView depositDate,
      @NonNull RelativeLayout depositDetails,
      @NonNull RelativeLayout depositLocationStatusLayout, @NonNull TextView depositName,
      @NonNull TextView depositStatus, @NonNull RelativeLayout depositTotalsLayout,
      @NonNull View divider, @NonNull TextView locationName, @NonNull ImageView statusImage) {
    this.rootView = rootView;
    this.depositAmount = depositAmount;
    this.depositCheckCount = depositCheckCount;
    this.depositDate = depositDate;
    this.depositDetails = depositDetails;
    this.depositLocationStatusLayout = depositLocationStatusLayout;
    this.depositName = depositName;
    this.depositStatus = depositStatus;
    this.depositTotalsLayout = depositTotalsLayout;
    this.divider = divider;
    this.locationName = locationName;
    this.statusImage = statusImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DepositListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout parameters for the root while leaving the attach to
    // the next step, so the root is added to parent at most once.
    View root = inflater.inflate(R.layout.deposit_list_item, parent, false);
    // parent is dereferenced on this branch, so a null parent is only allowed when attachToParent
    // is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DepositListItemBinding bind(@NonNull View rootView) {
    // Set before each search, so after a break it holds the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.deposit_amount;
      // findChildViewById searches only below rootView, and its result is cast to the declared
      // type, so a view of another class under this id throws ClassCastException here instead of
      // reaching the missing-id error.
      TextView depositAmount = ViewBindings.findChildViewById(rootView, id);
      if (depositAmount == null) {
        break missingId;
      }

      id = R.id.deposit_check_count;
      TextView depositCheckCount = ViewBindings.findChildViewById(rootView, id);
      if (depositCheckCount == null) {
        break missingId;
      }

      id = R.id.deposit_date;
      TextView depositDate = ViewBindings.findChildViewById(rootView, id);
      if (depositDate == null) {
        break missingId;
      }

      // The root is this view, so it is cast rather than searched for, since the search never
      // matches rootView itself. A root that is not a RelativeLayout throws ClassCastException
      // here once the three lookups above have succeeded.
      RelativeLayout depositDetails = (RelativeLayout) rootView;

      id = R.id.deposit_location_status_layout;
      RelativeLayout depositLocationStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (depositLocationStatusLayout == null) {
        break missingId;
      }

      id = R.id.deposit_name;
      TextView depositName = ViewBindings.findChildViewById(rootView, id);
      if (depositName == null) {
        break missingId;
      }

      id = R.id.deposit_status;
      TextView depositStatus = ViewBindings.findChildViewById(rootView, id);
      if (depositStatus == null) {
        break missingId;
      }

      id = R.id.deposit_totals_layout;
      RelativeLayout depositTotalsLayout = ViewBindings.findChildViewById(rootView, id);
      if (depositTotalsLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.location_name;
      TextView locationName = ViewBindings.findChildViewById(rootView, id);
      if (locationName == null) {
        break missingId;
      }

      id = R.id.status_image;
      ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      return new DepositListItemBinding((RelativeLayout) rootView, depositAmount, depositCheckCount,
          depositDate, depositDetails, depositLocationStatusLayout, depositName, depositStatus,
          depositTotalsLayout, divider, locationName, statusImage);
    }
    // Example: with deposit_amount and deposit_check_count present but deposit_date absent, the
    // break leaves id at R.id.deposit_date, and the message ends in id/deposit_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
