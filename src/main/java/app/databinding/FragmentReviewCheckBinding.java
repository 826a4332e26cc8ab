/*
 * Binds the fragment_review_check layout to typed fields: inflate builds the tree and passes its
 * root to bind, which resolves each required descendant by ID in a fixed order. bind also wraps
 * the included customer item in its own CustomerListItemBinding and hands everything to the
 * private constructor. Every field is final and non-null once construction succeeds, so callers
 * can use the fields without checks. A layout missing any ID instead stops bind with a
 * NullPointerException naming that ID. The root must be a RelativeLayout, and getRoot returns that
 * same view for the caller to attach or display.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bankofthesierra.rdc.R;

public final class FragmentReviewCheckBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to RelativeLayout; getRoot is its only reader, so callers
   * reach it only through the ViewBinding interface.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView amountLabel;

  @NonNull
  public final RelativeLayout amountLayout;

  @NonNull
  public final RelativeLayout associateCustomerContainer;

  /**
   * Typed as plain View, so the lookup accepts any view class the layout uses for this ID, and
   * only View methods are available through this field.
   */
  @NonNull
  public final View associateCustomerDivider;

  @NonNull
  public final RelativeLayout associateCustomerHeader;

  @NonNull
  public final TextView associateCustomerLabel;

  @NonNull
  public final TextView backImage;

  @NonNull
  public final RelativeLayout backImageLayout;

  @NonNull
  public final Button buttonDeleteCheck;

  @NonNull
  public final Button buttonDownloadImages;

  @NonNull
  public final RelativeLayout checkActionsLayout;

  @NonNull
  public final RelativeLayout checkImagesHeaderLayout;

  @NonNull
  public final LinearLayout checkImagesLayout;

  @NonNull
  public final View checksDivider;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView created;

  @NonNull
  public final TextView createdLabel;

  @NonNull
  public final RelativeLayout dateLayout;

  @NonNull
  public final FrameLayout fragmentDataFieldsContainer;

  @NonNull
  public final FrameLayout fragmentEventsContainer;

  @NonNull
  public final TextView frontImage;

  @NonNull
  public final RelativeLayout frontImageLayout;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView processingStatus;

  @NonNull
  public final TextView processingStatusLabel;

  @NonNull
  public final RelativeLayout processingStatusLayout;

  @NonNull
  public final ScrollView scrollView;

  /**
   * A nested binding rather than a view: it wraps the included layout found under
   * selected_customer_layout, so its own fields reach into that sub-tree; the include root itself
   * is not kept in a separate field here.
   */
  @NonNull
  public final CustomerListItemBinding selectedCustomer;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView statusLabel;

  @NonNull
  public final RelativeLayout statusLayout;

  @NonNull
  public final TextView tranRef;

  @NonNull
  public final TextView tranRefLabel;

  @NonNull
  public final RelativeLayout tranRefLayout;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument can be null. Several
   * parameters share a type, so the argument order in bind's return statement is what puts each
   * view into the right field, and a swap would still compile.
   */
  private FragmentReviewCheckBinding(@NonNull RelativeLayout rootView, @NonNull TextView amount,
      @NonNull TextView amountLabel, @NonNull RelativeLayout amountLayout,
      @NonNull RelativeLayout associateCustomerContainer, @NonNull View associateCustomerDivider,
      @NonNull RelativeLayout associateCustomerHeader, @NonNull TextView associateCustomerLabel,
      @NonNull TextView backImage, @NonNull RelativeLayout backImageLayout,
      @NonNull Button buttonDeleteCheck, @NonNull Button buttonDownloadImages,
      @NonNull RelativeLayout checkActionsLayout, @NonNull RelativeLayout checkImagesHeaderLayout,
      @NonNull LinearLayout checkImagesLayout, @NonNull View checksDivider,
      @NonNull RelativeLayout container, @NonNull TextView created, @NonNull TextView createdLabel,
      @NonNull RelativeLayout dateLayout, @NonNull FrameLayout fragmentDataFieldsContainer,
      @NonNull FrameLayout fragmentEventsContainer, @NonNull TextView frontImage,
      @NonNull RelativeLayout frontImageLayout, @NonNull TextView header,
      @NonNull TextView processingStatus, @NonNull TextView processingStatusLabel,
      @NonNull RelativeLayout processingStatusLayout, @NonNull ScrollView scrollView,
      @NonNull CustomerListItemBinding selectedCustomer, @NonNull TextView status,
      @NonNull TextView statusLabel, @NonNull RelativeLayout statusLayout,
      @NonNull TextView tranRef, @NonNull TextView tranRefLabel,
      @NonNull RelativeLayout tranRefLayout) {
    this.rootView = rootView;
    this.amount = amount;
    this.amountLabel = amountLabel;
    this.amountLayout = amountLayout;
    this.associateCustomerContainer = associateCustomerContainer;
    this.associateCustomerDivider = associateCustomerDivider;
    this.associateCustomerHeader = associateCustomerHeader;
    this.associateCustomerLabel = associateCustomerLabel;
    this.backImage = backImage;
    this.backImageLayout = backImageLayout;
    this.buttonDeleteCheck = buttonDeleteCheck;
    this.buttonDownloadImages = buttonDownloadImages;
    this.checkActionsLayout = checkActionsLayout;
    this.checkImagesHeaderLayout = checkImagesHeaderLayout;
    this.checkImagesLayout = checkImagesLayout;
    this.checksDivider = checksDivider;
    this.container = container;
    this.created = created;
    this.createdLabel = createdLabel;
    this.dateLayout = dateLayout;
    this.fragmentDataFieldsContainer = fragmentDataFieldsContainer;
    this.fragmentEventsContainer = fragmentEventsContainer;
    this.frontImage = frontImage;
    this.frontImageLayout = frontImageLayout;
    this.header = header;
    this.processingStatus = processingStatus;
    this.processingStatusLabel = processingStatusLabel;
    this.processingStatusLayout = processingStatusLayout;
    this.scrollView = scrollView;
    this.selectedCustomer = selectedCustomer;
    this.status = status;
    this.statusLabel = statusLabel;
    this.statusLayout = statusLayout;
    this.tranRef = tranRef;
    this.tranRefLabel = tranRefLabel;
    this.tranRefLayout = tranRefLayout;
  }

  /**
   * Returns the same object bind received, typed as RelativeLayout through a covariant override of
   * ViewBinding.getRoot.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Works on any tree that is already inflated and inflates nothing itself. Lookups run top to
   * bottom and stop at the first miss, so only that one ID is reported even when several are
   * absent.
   */
  @NonNull
  public static FragmentReviewCheckBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    // The labelled block lets each failed check jump past the constructor call to the shared error
    // path below, with id still holding the ID that failed.
    missingId: {
      id = R.id.amount;
      // findChildViewById is generic, so the target type comes from the assignment; a view with
      // this ID but another class throws ClassCastException here instead of taking the
      // missing-view path.
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.amountLabel;
      // The search covers the descendants of rootView, not rootView itself, and keeps the first
      // match in child order if an ID repeats.
      TextView amountLabel = ViewBindings.findChildViewById(rootView, id);
      if (amountLabel == null) {
        break missingId;
      }

      id = R.id.amount_layout;
      RelativeLayout amountLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountLayout == null) {
        break missingId;
      }

      id = R.id.associate_customer_container;
      RelativeLayout associateCustomerContainer = ViewBindings.findChildViewById(rootView, id);
      if (associateCustomerContainer == null) {
        break missingId;
      }

      id = R.id.associate_customer_divider;
      View associateCustomerDivider = ViewBindings.findChildViewById(rootView, id);
      if (associateCustomerDivider == null) {
        break missingId;
      }

      id = R.id.associate_customer_header;
      RelativeLayout associateCustomerHeader = ViewBindings.findChildViewById(rootView, id);
      if (associateCustomerHeader == null) {
        break missingId;
      }

      id = R.id.associate_customer_label;
      TextView associateCustomerLabel = ViewBindings.findChildViewById(rootView, id);
      if (associateCustomerLabel == null) {
        break missingId;
      }

      id = R.id.back_image;
      TextView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.back_image_layout;
      RelativeLayout backImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (backImageLayout == null) {
        break missingId;
      }

      id = R.id.button_delete_check;
      Button buttonDeleteCheck = ViewBindings.findChildViewById(rootView, id);
      if (buttonDeleteCheck == null) {
        break missingId;
      }

      id = R.id.button_download_images;
      Button buttonDownloadImages = ViewBindings.findChildViewById(rootView, id);
      if (buttonDownloadImages == null) {
        break missingId;
      }

      id = R.id.check_actions_layout;
      RelativeLayout checkActionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkActionsLayout == null) {
        break missingId;
      }

      id = R.id.checkImagesHeaderLayout;
      RelativeLayout checkImagesHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkImagesHeaderLayout == null) {
        break missingId;
      }

      id = R.id.check_images_layout;
      LinearLayout checkImagesLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkImagesLayout == null) {
        break missingId;
      }

      id = R.id.checks_divider;
      View checksDivider = ViewBindings.findChildViewById(rootView, id);
      if (checksDivider == null) {
        break missingId;
      }

      // IDs such as container, created and status are also used by the deposit review layout; only
      // the tree passed in is searched, so a match in another layout on screen does not count.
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

      id = R.id.date_layout;
      RelativeLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.fragment_data_fields_container;
      FrameLayout fragmentDataFieldsContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDataFieldsContainer == null) {
        break missingId;
      }

      id = R.id.fragment_events_container;
      FrameLayout fragmentEventsContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEventsContainer == null) {
        break missingId;
      }

      id = R.id.front_image;
      TextView frontImage = ViewBindings.findChildViewById(rootView, id);
      if (frontImage == null) {
        break missingId;
      }

      id = R.id.front_image_layout;
      RelativeLayout frontImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (frontImageLayout == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.processingStatus;
      TextView processingStatus = ViewBindings.findChildViewById(rootView, id);
      if (processingStatus == null) {
        break missingId;
      }

      id = R.id.processingStatusLabel;
      TextView processingStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (processingStatusLabel == null) {
        break missingId;
      }

      id = R.id.processing_status_layout;
      RelativeLayout processingStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (processingStatusLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The included item is found by the ID on its include root. Only its presence is checked
      // here; the found view is then passed to CustomerListItemBinding.bind, whose result becomes
      // selectedCustomer.
      id = R.id.selected_customer_layout;
      View selectedCustomerLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectedCustomerLayout == null) {
        break missingId;
      }
      // id is not reassigned for this call, so an exception thrown inside it bypasses this
      // method's error path and propagates as raised; the lookups for status and later IDs then
      // never run.
      CustomerListItemBinding selectedCustomer = CustomerListItemBinding.bind(selectedCustomerLayout);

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

      id = R.id.status_layout;
      RelativeLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.tranRef;
      TextView tranRef = ViewBindings.findChildViewById(rootView, id);
      if (tranRef == null) {
        break missingId;
      }

      id = R.id.tranRefLabel;
      TextView tranRefLabel = ViewBindings.findChildViewById(rootView, id);
      if (tranRefLabel == null) {
        break missingId;
      }

      // This is the last lookup; getting past it means every required view was found.
      id = R.id.tran_ref_layout;
      RelativeLayout tranRefLayout = ViewBindings.findChildViewById(rootView, id);
      if (tranRefLayout == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a RelativeLayout fails with
      // ClassCastException only after all lookups have passed.
      return new FragmentReviewCheckBinding((RelativeLayout) rootView, amount, amountLabel,
          amountLayout, associateCustomerContainer, associateCustomerDivider,
          associateCustomerHeader, associateCustomerLabel, backImage, backImageLayout,
          buttonDeleteCheck, buttonDownloadImages, checkActionsLayout, checkImagesHeaderLayout,
          checkImagesLayout, checksDivider, container, created, createdLabel, dateLayout,
          fragmentDataFieldsContainer, fragmentEventsContainer, frontImage, frontImageLayout,
          header, processingStatus, processingStatusLabel, processingStatusLayout, scrollView,
          selectedCustomer, status, statusLabel, statusLayout, tranRef, tranRefLabel,
          tranRefLayout);
    }
    // Reached only through break, so id is the ID that failed; getResourceName yields a name in
    // the form package:id/entry, for example ending in id/amount when R.id.amount is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Callers supply the parent for layout params. With attachToParent true the root is added with
   * addView after inflation, so a null parent then fails there. Because attachment happens before
   * bind, a bind failure leaves the attached view in place.
   */
  @NonNull
  public static FragmentReviewCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root itself rather than the parent, which is
    // the view bind needs.
    View root = inflater.inflate(R.layout.fragment_review_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
