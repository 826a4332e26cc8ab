/*
 * Turns one inflated check_list_item row into a typed holder of its amount, date and status texts
 * and its status icon. inflate builds the view tree and passes its root to bind, which finds each
 * child by ID in a fixed order and returns the binding only when all four exist; otherwise it
 * throws naming the first absent ID. The binding keeps no state beyond the view references, which
 * are set once in the private constructor.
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

/**
 * Holds the views of one check row in a deposit.
 */
public final class CheckListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView checkAmount;

  @NonNull
  public final TextView checkDate;

  @NonNull
  public final TextView checkStatus;

  @NonNull
  public final ImageView statusImage;

  /**
   * The three TextView parameters share a type, so only their position keeps amount, date and
   * status from being swapped in the call from bind.
   */
  private CheckListItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView checkAmount,
      @NonNull TextView checkDate, @NonNull TextView checkStatus, @NonNull ImageView statusImage) {
    this.rootView = rootView;
    this.checkAmount = checkAmount;
    this.checkDate = checkDate;
    this.checkStatus = checkStatus;
    this.statusImage = statusImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take the parent's layout params
    // while the returned view stays the row root that bind casts and searches; when attachToParent
    // is true, parent must be non-null.
    View root = inflater.inflate(R.layout.check_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.check_amount;
      TextView checkAmount = ViewBindings.findChildViewById(rootView, id);
      if (checkAmount == null) {
        break missingId;
      }

      id = R.id.check_date;
      TextView checkDate = ViewBindings.findChildViewById(rootView, id);
      if (checkDate == null) {
        break missingId;
      }

      id = R.id.check_status;
      TextView checkStatus = ViewBindings.findChildViewById(rootView, id);
      if (checkStatus == null) {
        break missingId;
      }

      id = R.id.status_image;
      ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      return new CheckListItemBinding((RelativeLayout) rootView, checkAmount, checkDate,
          checkStatus, statusImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
