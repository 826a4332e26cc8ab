/*
 * Holds typed references to the views of the add-customer screen layout. These include a
 * customer-type toggle group with two material buttons, a location picker, a required-fields
 * switch, and field sections that each pair a header layout and header text with a RecyclerView.
 * inflate builds the tree from R.layout.fragment_add_customer and passes its root to bind. bind
 * looks up each id in the order the id names sort and throws a NullPointerException naming the
 * first one not found. When all are present it calls the private constructor, which stores each
 * reference in a public final field; the RelativeLayout root is returned by getRoot.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bankofthesierra.rdc.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentAddCustomerBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; bind fills it by casting the view it was given, not
   * by a lookup.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button actionButton;

  /**
   * Each section list is held as found; nothing in this class sets an adapter or layout manager on
   * any RecyclerView.
   */
  @NonNull
  public final RecyclerView addressFields;

  @NonNull
  public final RelativeLayout addressFieldsHeaderLayout;

  @NonNull
  public final TextView addressHeader;

  @NonNull
  public final MaterialButton businessButton;

  @NonNull
  public final Button buttonDownloadCustomerFields;

  @NonNull
  public final RecyclerView contactFields;

  @NonNull
  public final RelativeLayout contactFieldsHeaderLayout;

  @NonNull
  public final TextView contactHeader;

  /**
   * Found by id below the root, so it is not the RelativeLayout that getRoot returns.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView customerTypeLabel;

  @NonNull
  public final RelativeLayout customerTypeLayout;

  /**
   * The group and the business and individual buttons are separate fields. Each lookup searches
   * the whole tree below the root, so bind does not check how they are nested.
   */
  @NonNull
  public final MaterialButtonToggleGroup customerTypeToggle;

  @NonNull
  public final RecyclerView dlFields;

  @NonNull
  public final RelativeLayout dlFieldsHeaderLayout;

  @NonNull
  public final TextView dlHeader;

  @NonNull
  public final RecyclerView federalFields;

  @NonNull
  public final RelativeLayout federalFieldsHeaderLayout;

  @NonNull
  public final TextView federalHeader;

  @NonNull
  public final MaterialButton individualButton;

  /**
   * Bound on its own rather than through locationSelect; bind finds both from the root, so their
   * nesting in the layout does not matter here.
   */
  @NonNull
  public final AutoCompleteTextView location;

  @NonNull
  public final TextView locationLabel;

  @NonNull
  public final RelativeLayout locationLayout;

  @NonNull
  public final TextInputLayout locationSelect;

  /**
   * The view under R.id.locations_loading must be a Button or a subclass, or the cast in bind
   * throws ClassCastException.
   */
  @NonNull
  public final Button locationsLoading;

  @NonNull
  public final RecyclerView nameFields;

  @NonNull
  public final RelativeLayout nameFieldsHeaderLayout;

  @NonNull
  public final TextView nameHeader;

  @NonNull
  public final RecyclerView otherFields;

  @NonNull
  public final RelativeLayout otherFieldsHeaderLayout;

  @NonNull
  public final TextView otherHeader;

  @NonNull
  public final TextView requiredFieldsOnlyLabel;

  @NonNull
  public final RelativeLayout requiredFieldsOnlyLayout;

  /**
   * Typed as SwitchMaterial, so a plain switch under R.id.required_fields_only_switch would fail
   * the cast in bind.
   */
  @NonNull
  public final SwitchMaterial requiredFieldsOnlySwitch;

  @NonNull
  public final ScrollView scrollView;

  private FragmentAddCustomerBinding(@NonNull RelativeLayout rootView, @NonNull Button actionButton,
      @NonNull RecyclerView addressFields,
      @NonNull RelativeLayout addressFieldsHeaderLayout, @NonNull TextView addressHeader,
      @NonNull MaterialButton businessButton,
      @NonNull Button buttonDownloadCustomerFields, @NonNull RecyclerView contactFields,
      @NonNull RelativeLayout contactFieldsHeaderLayout, @NonNull TextView contactHeader,
      @NonNull RelativeLayout container, @NonNull TextView customerTypeLabel,
      @NonNull RelativeLayout customerTypeLayout,
      @NonNull MaterialButtonToggleGroup customerTypeToggle, @NonNull RecyclerView dlFields,
      @NonNull RelativeLayout dlFieldsHeaderLayout, @NonNull TextView dlHeader,
      @NonNull RecyclerView federalFields, @NonNull RelativeLayout federalFieldsHeaderLayout,
      @NonNull TextView federalHeader, @NonNull MaterialButton individualButton,
      @NonNull AutoCompleteTextView location, @NonNull TextView locationLabel,
      @NonNull RelativeLayout locationLayout,
      @NonNull TextInputLayout locationSelect, @NonNull Button locationsLoading,
      @NonNull RecyclerView nameFields, @NonNull RelativeLayout nameFieldsHeaderLayout,
      @NonNull TextView nameHeader, @NonNull RecyclerView otherFields,
      @NonNull RelativeLayout otherFieldsHeaderLayout, @NonNull TextView otherHeader,
      @NonNull TextView requiredFieldsOnlyLabel,
      @NonNull RelativeLayout requiredFieldsOnlyLayout,
      @NonNull SwitchMaterial requiredFieldsOnlySwitch, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.addressFields = addressFields;
    this.addressFieldsHeaderLayout = addressFieldsHeaderLayout;
    this.addressHeader = addressHeader;
    this.businessButton = businessButton;
    this.buttonDownloadCustomerFields = buttonDownloadCustomerFields;
    this.contactFields = contactFields;
    this.contactFieldsHeaderLayout = contactFieldsHeaderLayout;
    this.contactHeader = contactHeader;
    this.container = container;
    this.customerTypeLabel = customerTypeLabel;
    this.customerTypeLayout = customerTypeLayout;
    this.customerTypeToggle = customerTypeToggle;
    this.dlFields = dlFields;
    this.dlFieldsHeaderLayout = dlFieldsHeaderLayout;
    this.dlHeader = dlHeader;
    this.federalFields = federalFields;
    this.federalFieldsHeaderLayout = federalFieldsHeaderLayout;
    this.federalHeader = federalHeader;
    this.individualButton = individualButton;
    this.location = location;
    this.locationLabel = locationLabel;
    this.locationLayout = locationLayout;
    this.locationSelect = locationSelect;
    this.locationsLoading = locationsLoading;
    this.nameFields = nameFields;
    this.nameFieldsHeaderLayout = nameFieldsHeaderLayout;
    this.nameHeader = nameHeader;
    this.otherFields = otherFields;
    this.otherFieldsHeaderLayout = otherFieldsHeaderLayout;
    this.otherHeader = otherHeader;
    this.requiredFieldsOnlyLabel = requiredFieldsOnlyLabel;
    this.requiredFieldsOnlyLayout = requiredFieldsOnlyLayout;
    this.requiredFieldsOnlySwitch = requiredFieldsOnlySwitch;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false lets parent supply the root's layout parameters without attaching it, so the optional
    // attach below adds the root once.
    View root = inflater.inflate(R.layout.fragment_add_customer, parent, false);
    // This branch dereferences parent, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddCustomerBinding bind(@NonNull View rootView) {
    // Assigned before each search, so after a break it holds the id of the view that was not
    // found.
    int id;
    // A break skips the return at the end of this block and falls to the exception below; that
    // return is the block's only normal exit.
    missingId: {
      id = R.id.action_button;
      // findChildViewById searches only below rootView, never rootView itself, and returns null
      // when nothing matches; the result is cast to the declared type. A rootView with no
      // children, or one that is not a ViewGroup, therefore breaks here on action_button.
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.address_fields;
      RecyclerView addressFields = ViewBindings.findChildViewById(rootView, id);
      if (addressFields == null) {
        break missingId;
      }

      id = R.id.address_fields_header_layout;
      RelativeLayout addressFieldsHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressFieldsHeaderLayout == null) {
        break missingId;
      }

      id = R.id.address_header;
      TextView addressHeader = ViewBindings.findChildViewById(rootView, id);
      if (addressHeader == null) {
        break missingId;
      }

      // Ids are checked in the order their names sort, so when several views are missing the error
      // names the first alphabetically, not the first in the layout; business_button comes before
      // button_download_customer_fields for that reason.
      id = R.id.business_button;
      MaterialButton businessButton = ViewBindings.findChildViewById(rootView, id);
      if (businessButton == null) {
        break missingId;
      }

      id = R.id.button_download_customer_fields;
      Button buttonDownloadCustomerFields = ViewBindings.findChildViewById(rootView, id);
      if (buttonDownloadCustomerFields == null) {
        break missingId;
      }

      id = R.id.contact_fields;
      RecyclerView contactFields = ViewBindings.findChildViewById(rootView, id);
      if (contactFields == null) {
        break missingId;
      }

      id = R.id.contact_fields_header_layout;
      RelativeLayout contactFieldsHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactFieldsHeaderLayout == null) {
        break missingId;
      }

      id = R.id.contact_header;
      TextView contactHeader = ViewBindings.findChildViewById(rootView, id);
      if (contactHeader == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.customer_type_label;
      TextView customerTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (customerTypeLabel == null) {
        break missingId;
      }

      id = R.id.customer_type_layout;
      RelativeLayout customerTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (customerTypeLayout == null) {
        break missingId;
      }

      id = R.id.customer_type_toggle;
      MaterialButtonToggleGroup customerTypeToggle = ViewBindings.findChildViewById(rootView, id);
      if (customerTypeToggle == null) {
        break missingId;
      }

      // Like every section, the list id sorts ahead of its header layout and header text, so a
      // section missing all three reports its list.
      id = R.id.dl_fields;
      RecyclerView dlFields = ViewBindings.findChildViewById(rootView, id);
      if (dlFields == null) {
        break missingId;
      }

      id = R.id.dl_fields_header_layout;
      RelativeLayout dlFieldsHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (dlFieldsHeaderLayout == null) {
        break missingId;
      }

      id = R.id.dl_header;
      TextView dlHeader = ViewBindings.findChildViewById(rootView, id);
      if (dlHeader == null) {
        break missingId;
      }

      id = R.id.federal_fields;
      RecyclerView federalFields = ViewBindings.findChildViewById(rootView, id);
      if (federalFields == null) {
        break missingId;
      }

      id = R.id.federal_fields_header_layout;
      RelativeLayout federalFieldsHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (federalFieldsHeaderLayout == null) {
        break missingId;
      }

      id = R.id.federal_header;
      TextView federalHeader = ViewBindings.findChildViewById(rootView, id);
      if (federalHeader == null) {
        break missingId;
      }

      id = R.id.individual_button;
      MaterialButton individualButton = ViewBindings.findChildViewById(rootView, id);
      if (individualButton == null) {
        break missingId;
      }

      // A view under R.id.location of another class throws ClassCastException on this assignment
      // rather than the missing-id error.
      id = R.id.location;
      AutoCompleteTextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.location_label;
      TextView locationLabel = ViewBindings.findChildViewById(rootView, id);
      if (locationLabel == null) {
        break missingId;
      }

      id = R.id.location_layout;
      RelativeLayout locationLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationLayout == null) {
        break missingId;
      }

      id = R.id.location_select;
      TextInputLayout locationSelect = ViewBindings.findChildViewById(rootView, id);
      if (locationSelect == null) {
        break missingId;
      }

      // location_select is searched before locations_loading because the underscore sorts before
      // the letter s.
      id = R.id.locations_loading;
      Button locationsLoading = ViewBindings.findChildViewById(rootView, id);
      if (locationsLoading == null) {
        break missingId;
      }

      id = R.id.name_fields;
      RecyclerView nameFields = ViewBindings.findChildViewById(rootView, id);
      if (nameFields == null) {
        break missingId;
      }

      id = R.id.name_fields_header_layout;
      RelativeLayout nameFieldsHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameFieldsHeaderLayout == null) {
        break missingId;
      }

      id = R.id.name_header;
      TextView nameHeader = ViewBindings.findChildViewById(rootView, id);
      if (nameHeader == null) {
        break missingId;
      }

      id = R.id.other_fields;
      RecyclerView otherFields = ViewBindings.findChildViewById(rootView, id);
      if (otherFields == null) {
        break missingId;
      }

      id = R.id.other_fields_header_layout;
      RelativeLayout otherFieldsHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherFieldsHeaderLayout == null) {
        break missingId;
      }

      id = R.id.other_header;
      TextView otherHeader = ViewBindings.findChildViewById(rootView, id);
      if (otherHeader == null) {
        break missingId;
      }

      id = R.id.required_fields_only_label;
      TextView requiredFieldsOnlyLabel = ViewBindings.findChildViewById(rootView, id);
      if (requiredFieldsOnlyLabel == null) {
        break missingId;
      }

      id = R.id.required_fields_only_layout;
      RelativeLayout requiredFieldsOnlyLayout = ViewBindings.findChildViewById(rootView, id);
      if (requiredFieldsOnlyLayout == null) {
        break missingId;
      }

      id = R.id.required_fields_only_switch;
      SwitchMaterial requiredFieldsOnlySwitch = ViewBindings.findChildViewById(rootView, id);
      if (requiredFieldsOnlySwitch == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means every id above was found.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root is cast only here, so a rootView holding every id but not a RelativeLayout throws
      // ClassCastException at this step.
      return new FragmentAddCustomerBinding((RelativeLayout) rootView, actionButton, addressFields,
          addressFieldsHeaderLayout, addressHeader, businessButton, buttonDownloadCustomerFields,
          contactFields, contactFieldsHeaderLayout, contactHeader, container, customerTypeLabel,
          customerTypeLayout, customerTypeToggle, dlFields, dlFieldsHeaderLayout, dlHeader,
          federalFields, federalFieldsHeaderLayout, federalHeader, individualButton, location,
          locationLabel, locationLayout, locationSelect, locationsLoading, nameFields,
          nameFieldsHeaderLayout, nameHeader, otherFields, otherFieldsHeaderLayout, otherHeader,
          requiredFieldsOnlyLabel, requiredFieldsOnlyLayout, requiredFieldsOnlySwitch, scrollView);
    }
    // Example: if every view through otherHeader is found but required_fields_only_label is
    // missing, id stays at R.id.required_fields_only_label and the message ends in
    // id/required_fields_only_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
