/*
 * Binds the fragment_review_deposit layout: inflate creates the view tree under a parent supplied
 * by the caller and passes the root to bind. bind finds each required descendant by ID in a fixed
 * order and builds the holder through the private constructor. After construction every public
 * field refers to a view in that tree and none is null. If any ID is missing, bind throws a
 * NullPointerException naming the first one absent. The root must be a RelativeLayout and is
 * returned by getRoot.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bankofthesierra.rdc.R;

public final class FragmentReviewDepositBinding implements ViewBinding {
  /**
   * Kept only for getRoot; no public field exposes the root in this binding.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView amountLabel;

  /**
   * Both buttons are found but given no behaviour here; any listener has to be attached by whoever
   * holds the binding.
   */
  @NonNull
  public final Button buttonCloseDeposit;

  @NonNull
  public final Button buttonDeleteDeposit;

  @NonNull
  public final TextView checkCount;

  @NonNull
  public final TextView checkCountLabel;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView created;

  @NonNull
  public final TextView createdLabel;

  @NonNull
  public final RelativeLayout createdLayout;

  /**
   * A LinearLayout, unlike most layout fields here; the view at deposit_actions_layout must be of
   * that class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout depositActionsLayout;

  @NonNull
  public final RelativeLayout depositAmountLayout;

  @NonNull
  public final RelativeLayout depositCountLayout;

  @NonNull
  public final TextView depositName;

  @NonNull
  public final TextView depositNameLabel;

  @NonNull
  public final RelativeLayout depositNameLayout;

  @NonNull
  public final FrameLayout fragmentChecksContainer;

  @NonNull
  public final TextView location;

  @NonNull
  public final TextView locationLabel;

  @NonNull
  public final RelativeLayout locationLayout;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView statusLabel;

  @NonNull
  public final RelativeLayout statusLayout;

  /**
   * Called only from bind once all lookups succeed. Neighbouring parameters often share a type,
   * such as the TextView pairs, so the argument order in bind is all that keeps each view in its
   * own field.
   */
  private FragmentReviewDepositBinding(@NonNull RelativeLayout rootView, @NonNull TextView amount,
      @NonNull TextView amountLabel, @NonNull Button buttonCloseDeposit,
      @NonNull Button buttonDeleteDeposit, @NonNull TextView checkCount,
      @NonNull TextView checkCountLabel, @NonNull RelativeLayout container,
      @NonNull TextView created, @NonNull TextView createdLabel,
      @NonNull RelativeLayout createdLayout, @NonNull LinearLayout depositActionsLayout,
      @NonNull RelativeLayout depositAmountLayout, @NonNull RelativeLayout depositCountLayout,
      @NonNull TextView depositName, @NonNull TextView depositNameLabel,
      @NonNull RelativeLayout depositNameLayout, @NonNull FrameLayout fragmentChecksContainer,
      @NonNull TextView location, @NonNull TextView locationLabel,
      @NonNull RelativeLayout locationLayout, @NonNull TextView status,
      @NonNull TextView statusLabel, @NonNull RelativeLayout statusLayout) {
    this.rootView = rootView;
    this.amount = amount;
    this.amountLabel = amountLabel;
    this.buttonCloseDeposit = buttonCloseDeposit;
    this.buttonDeleteDeposit = buttonDeleteDeposit;
    this.checkCount = checkCount;
    this.checkCountLabel = checkCountLabel;
    this.container = container;
    this.created = created;
    this.createdLabel = createdLabel;
    this.createdLayout = createdLayout;
    this.depositActionsLayout = depositActionsLayout;
    this.depositAmountLayout = depositAmountLayout;
    this.depositCountLayout = depositCountLayout;
    this.depositName = depositName;
    this.depositNameLabel = depositNameLabel;
    this.depositNameLayout = depositNameLayout;
    this.fragmentChecksContainer = fragmentChecksContainer;
    this.location = location;
    this.locationLabel = locationLabel;
    this.locationLayout = locationLayout;
    this.status = status;
    this.statusLabel = statusLabel;
    this.statusLayout = statusLayout;
  }

  /**
   * Returns the view bind was given, which is also the view that inflate produced or attached.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With attachToParent false the new tree uses parent only for layout params and the caller adds
   * it later. With true it is added at once, which requires a non-null parent.
   */
  @NonNull
  public static FragmentReviewDepositBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_review_deposit, parent, false);
    // Attachment happens before bind, so if the layout is missing an ID, the new view is still
    // inside parent when the exception propagates.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a tree inflated elsewhere. IDs are checked in the order written, and the first miss
   * ends the search.
   */
  @NonNull
  public static FragmentReviewDepositBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    // break skips the constructor call and falls through to the error code, with id left
    // unchanged.
    missingId: {
      id = R.id.amount;
      // The result type is inferred from the variable, so a view with this ID but a different
      // class fails with ClassCastException, not through the missing-ID path.
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.amountLabel;
      TextView amountLabel = ViewBindings.findChildViewById(rootView, id);
      if (amountLabel == null) {
        break missingId;
      }

      id = R.id.button_close_deposit;
      Button buttonCloseDeposit = ViewBindings.findChildViewById(rootView, id);
      if (buttonCloseDeposit == null) {
        break missingId;
      }

      id = R.id.button_delete_deposit;
      Button buttonDeleteDeposit = ViewBindings.findChildViewById(rootView, id);
      if (buttonDeleteDeposit == null) {
        break missingId;
      }

      id = R.id.checkCount;
      TextView checkCount = ViewBindings.findChildViewById(rootView, id);
      if (checkCount == null) {
        break missingId;
      }

      id = R.id.checkCountLabel;
      TextView checkCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (checkCountLabel == null) {
        break missingId;
      }

      // container, created and status are also used in the check review layout; since only
      // descendants of rootView are searched, matching views in another layout are never picked
      // up.
      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.created;
      TextView created = ViewBindings.findChildViewById(rootView, id);
      if (created == null) {
        break missingId;
      }

      id = R.id.createdLabel;
      TextView createdLabel = ViewBindings.findChildViewById(rootView, id);
      if (createdLabel == null) {
        break missingId;
      }

      id = R.id.created_layout;
      RelativeLayout createdLayout = ViewBindings.findChildViewById(rootView, id);
      if (createdLayout == null) {
        break missingId;
      }

      id = R.id.deposit_actions_layout;
      LinearLayout depositActionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (depositActionsLayout == null) {
        break missingId;
      }

      id = R.id.deposit_amount_layout;
      RelativeLayout depositAmountLayout = ViewBindings.findChildViewById(rootView, id);
      if (depositAmountLayout == null) {
        break missingId;
      }

      id = R.id.deposit_count_layout;
      RelativeLayout depositCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (depositCountLayout == null) {
        break missingId;
      }

      id = R.id.depositName;
      TextView depositName = ViewBindings.findChildViewById(rootView, id);
      if (depositName == null) {
        break missingId;
      }

      id = R.id.depositNameLabel;
      TextView depositNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (depositNameLabel == null) {
        break missingId;
      }

      id = R.id.deposit_name_layout;
      RelativeLayout depositNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (depositNameLayout == null) {
        break missingId;
      }

      id = R.id.fragment_checks_container;
      FrameLayout fragmentChecksContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChecksContainer == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.locationLabel;
      TextView locationLabel = ViewBindings.findChildViewById(rootView, id);
      if (locationLabel == null) {
        break missingId;
      }

      id = R.id.location_layout;
      RelativeLayout locationLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationLayout == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.statusLabel;
      TextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      // This is the final lookup; past it every required view has been found.
      id = R.id.status_layout;
      RelativeLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      // rootView is cast only here, so a root of the wrong class is detected as a
      // ClassCastException only after all child lookups succeed.
      return new FragmentReviewDepositBinding((RelativeLayout) rootView, amount, amountLabel,
          buttonCloseDeposit, buttonDeleteDeposit, checkCount, checkCountLabel, container, created,
          createdLabel, createdLayout, depositActionsLayout, depositAmountLayout,
          depositCountLayout, depositName, depositNameLabel, depositNameLayout,
          fragmentChecksContainer, location, locationLabel, locationLayout, status, statusLabel,
          statusLayout);
    }
    // Only the break path arrives here, with id left at the failed lookup; for example, a missing
    // location view yields a message ending in id/location.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
