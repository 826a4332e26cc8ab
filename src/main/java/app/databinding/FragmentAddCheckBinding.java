/*
 * Gives typed access to the views of the add-check screen layout, with a nested
 * SelectedCustomerBinding for the view under R.id.selected_customer_layout. inflate builds the
 * tree from R.layout.fragment_add_check and calls bind. bind searches for each required id in the
 * order the id names sort. It either builds the binding from all of them or throws a
 * NullPointerException naming the first id it could not find. The RelativeLayout root is kept
 * privately and returned by getRoot; every other reference is a public final field fixed at
 * construction.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bankofthesierra.rdc.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentAddCheckBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextInputEditText amount;

  @NonNull
  public final TextInputLayout amountLayout;

  @NonNull
  public final RelativeLayout associateCustomerContainer;

  @NonNull
  public final RelativeLayout associateCustomerDataLayout;

  @NonNull
  public final RelativeLayout associateCustomerHeaderLayout;

  @NonNull
  public final RelativeLayout backImageLayout;

  /**
   * The four button fields put their words in a different order from their ids: this one is found
   * under R.id.button_associate_customer.
   */
  @NonNull
  public final Button associateCustomerButton;

  @NonNull
  public final Button backImageButton;

  @NonNull
  public final Button frontImageButton;

  @NonNull
  public final Button removeCustomerButton;

  @NonNull
  public final RelativeLayout checkImagesHeaderLayout;

  @NonNull
  public final LinearLayout checkImagesLayout;

  /**
   * Found by id below the root, so it is a different RelativeLayout from the one getRoot returns.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView fdicInsured;

  @NonNull
  public final ImageView fdicLogo;

  @NonNull
  public final FrameLayout fragmentDataFieldsContainer;

  @NonNull
  public final RelativeLayout frontImageLayout;

  @NonNull
  public final TextView header;

  @NonNull
  public final ScrollView scrollView;

  /**
   * A nested binding rather than a view; its views are reached through selectedCustomer, which is
   * built from the view found under R.id.selected_customer_layout.
   */
  @NonNull
  public final SelectedCustomerBinding selectedCustomer;

  /**
   * Parameters are named after the ids while the fields use reordered names. Many adjacent
   * parameters share a type, so the order here and in the call from bind must match, or views
   * would land in the wrong fields without a compile error.
   */
  private FragmentAddCheckBinding(@NonNull RelativeLayout rootView, @NonNull Button actionButton,
      @NonNull TextInputEditText amount, @NonNull TextInputLayout amountLayout,
      @NonNull RelativeLayout associateCustomerContainer,
      @NonNull RelativeLayout associateCustomerDataLayout,
      @NonNull RelativeLayout associateCustomerHeaderLayout,
      @NonNull RelativeLayout backImageLayout, @NonNull Button buttonAssociateCustomer,
      @NonNull Button buttonBackImage, @NonNull Button buttonFrontImage,
      @NonNull Button buttonRemoveCustomer,
      @NonNull RelativeLayout checkImagesHeaderLayout, @NonNull LinearLayout checkImagesLayout,
      @NonNull RelativeLayout container, @NonNull TextView fdicInsured, @NonNull ImageView fdicLogo,
      @NonNull FrameLayout fragmentDataFieldsContainer,
      @NonNull RelativeLayout frontImageLayout, @NonNull TextView header,
      @NonNull ScrollView scrollView, @NonNull SelectedCustomerBinding selectedCustomer) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.amount = amount;
    this.amountLayout = amountLayout;
    this.associateCustomerContainer = associateCustomerContainer;
    this.associateCustomerDataLayout = associateCustomerDataLayout;
    this.associateCustomerHeaderLayout = associateCustomerHeaderLayout;
    this.backImageLayout = backImageLayout;
    this.associateCustomerButton = buttonAssociateCustomer;
    this.backImageButton = buttonBackImage;
    this.frontImageButton = buttonFrontImage;
    this.removeCustomerButton = buttonRemoveCustomer;
    this.checkImagesHeaderLayout = checkImagesHeaderLayout;
    this.checkImagesLayout = checkImagesLayout;
    this.container = container;
    this.fdicInsured = fdicInsured;
    this.fdicLogo = fdicLogo;
    this.fragmentDataFieldsContainer = fragmentDataFieldsContainer;
    this.frontImageLayout = frontImageLayout;
    this.header = header;
    this.scrollView = scrollView;
    this.selectedCustomer = selectedCustomer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false lets parent supply layout parameters for the root while the attach, if any, happens
    // once below.
    View root = inflater.inflate(R.layout.fragment_add_check, parent, false);
    // This branch dereferences parent, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddCheckBinding bind(@NonNull View rootView) {
    // Assigned before each search so that, after a break, it names the view that was not found.
    int id;
    // Every break out of this block skips the return and reaches the exception below; the return
    // at its end is the only normal exit.
    missingId: {
      id = R.id.action_button;
      // The found view is cast to Button; a view of another class under this id throws
      // ClassCastException here rather than the missing-id error.
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.amount;
      TextInputEditText amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.amountLayout;
      TextInputLayout amountLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountLayout == null) {
        break missingId;
      }

      id = R.id.associate_customer_container;
      RelativeLayout associateCustomerContainer = ViewBindings.findChildViewById(rootView, id);
      if (associateCustomerContainer == null) {
        break missingId;
      }

      id = R.id.associate_customer_data_layout;
      RelativeLayout associateCustomerDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (associateCustomerDataLayout == null) {
        break missingId;
      }

      id = R.id.associate_customer_header_layout;
      RelativeLayout associateCustomerHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (associateCustomerHeaderLayout == null) {
        break missingId;
      }

      id = R.id.back_image_layout;
      RelativeLayout backImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (backImageLayout == null) {
        break missingId;
      }

      id = R.id.button_associate_customer;
      Button buttonAssociateCustomer = ViewBindings.findChildViewById(rootView, id);
      if (buttonAssociateCustomer == null) {
        break missingId;
      }

      id = R.id.button_back_image;
      Button buttonBackImage = ViewBindings.findChildViewById(rootView, id);
      if (buttonBackImage == null) {
        break missingId;
      }

      id = R.id.button_front_image;
      Button buttonFrontImage = ViewBindings.findChildViewById(rootView, id);
      if (buttonFrontImage == null) {
        break missingId;
      }

      id = R.id.button_remove_customer;
      Button buttonRemoveCustomer = ViewBindings.findChildViewById(rootView, id);
      if (buttonRemoveCustomer == null) {
        break missingId;
      }

      // Upper-case letters sort before the underscore, so checkImagesHeaderLayout is searched
      // before check_images_layout.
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

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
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

      id = R.id.fragment_data_fields_container;
      FrameLayout fragmentDataFieldsContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDataFieldsContainer == null) {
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

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Only the root of the nested layout is checked here; its inner views are left to
      // SelectedCustomerBinding.bind, which therefore runs only after this lookup succeeds.
      id = R.id.selected_customer_layout;
      View selectedCustomerLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectedCustomerLayout == null) {
        break missingId;
      }
      // Runs only after every lookup above has found its view, so a view missing earlier in the
      // list is reported before the nested layout is bound.
      SelectedCustomerBinding selectedCustomer = SelectedCustomerBinding.bind(selectedCustomerLayout);

      // The root is cast here, after all lookups; a root that holds every id but is not a
      // RelativeLayout throws ClassCastException at this point.
      return new FragmentAddCheckBinding((RelativeLayout) rootView, actionButton, amount,
          amountLayout, associateCustomerContainer, associateCustomerDataLayout,
          associateCustomerHeaderLayout, backImageLayout, buttonAssociateCustomer, buttonBackImage,
          buttonFrontImage, buttonRemoveCustomer, checkImagesHeaderLayout, checkImagesLayout,
          container, fdicInsured, fdicLogo, fragmentDataFieldsContainer, frontImageLayout, header,
          scrollView, selectedCustomer);
    }
    // Example: a tree holding every view up to fdic_logo but lacking
    // fragment_data_fields_container breaks with id at R.id.fragment_data_fields_container.
    // getResourceName turns that id into a name ending in id/fragment_data_fields_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
