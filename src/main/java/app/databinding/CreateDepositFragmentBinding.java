/*
 * Gives typed fields for the create-deposit layout: an action button, a batch-number input with
 * its wrapper, a location auto-complete with its help label, layout and select wrapper, and a
 * locationsLoading button. inflate creates the layout unattached, attaches it when asked, and
 * calls bind. bind looks up eight children by id in a fixed order and builds the binding only when
 * every lookup succeeds. The first absent id stops the search and throws a NullPointerException
 * carrying that id's resource name. The root RelativeLayout is stored twice, as rootLayout and as
 * contentLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bankofthesierra.rdc.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Instances come only from bind, so each non-null field refers to a child found under the same
 * root view.
 */
public final class CreateDepositFragmentBinding implements ViewBinding {
    @NonNull
    public final Button actionButton;
    @NonNull
    public final TextInputEditText batchNumberInput;
    @NonNull
    public final TextInputLayout batchNumberLayout;
    /**
     * contentLayout is not looked up by id: bind supplies the root for it, so this field and
     * getRoot return one object.
     */
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final AutoCompleteTextView locationInput;
    @NonNull
    public final TextView locationHelpLabel;
    @NonNull
    public final RelativeLayout locationLayout;
    @NonNull
    public final TextInputLayout locationSelectLayout;
    /**
     * Filled from the view with id locations_loading. bind requires it just like the other
     * children.
     */
    @NonNull
    public final Button locationsLoading;
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * Argument order matters. bind passes root in the first and fifth positions, which fills
     * rootLayout and contentLayout with the same view.
     */
    private CreateDepositFragmentBinding(@NonNull final RelativeLayout rootLayout, @NonNull final Button actionButton, @NonNull final TextInputEditText batchNumberInput, @NonNull final TextInputLayout batchNumberLayout, @NonNull final RelativeLayout contentLayout, @NonNull final AutoCompleteTextView locationInput, @NonNull final TextView locationHelpLabel, @NonNull final RelativeLayout locationLayout, @NonNull final TextInputLayout locationSelectLayout, @NonNull final Button locationsLoadingButton) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.batchNumberInput = batchNumberInput;
        this.batchNumberLayout = batchNumberLayout;
        this.contentLayout = contentLayout;
        this.locationInput = locationInput;
        this.locationHelpLabel = locationHelpLabel;
        this.locationLayout = locationLayout;
        this.locationSelectLayout = locationSelectLayout;
        this.locationsLoading = locationsLoadingButton;
    }

    @NonNull
    public static CreateDepositFragmentBinding bind(@NonNull final View view) {
        // id holds the view currently looked up, so the error names the missing one
        int id = R.id.action_button;
        final Button actionButton = ViewBindings.findChildViewById(view, id);

        // On a null here or at any nested level, control drops past all remaining checks to the
        // throw. For example, a missing location_select leaves id at R.id.location_select, so
        // locations_loading is never searched.
        if (actionButton != null) {
            id = R.id.batch_number;
            final TextInputEditText batchNumberInput = ViewBindings.findChildViewById(view, id);

            if (batchNumberInput != null) {
                id = R.id.batch_number_layout;
                final TextInputLayout batchNumberLayout = ViewBindings.findChildViewById(view, id);

                if (batchNumberLayout != null) {
                    // The cast happens only after three lookups succeed. A root that is not a
                    // RelativeLayout but lacks action_button, batch_number or batch_number_layout
                    // still reports the missing view. With all three present, it fails here with
                    // ClassCastException.
                    final RelativeLayout root = (RelativeLayout)view;
                    id = R.id.location;
                    final AutoCompleteTextView locationInput = ViewBindings.findChildViewById(view, id);

                    if (locationInput != null) {
                        id = R.id.locationHelpLabel;
                        final TextView locationHelpLabel = ViewBindings.findChildViewById(view, id);

                        if (locationHelpLabel != null) {
                            id = R.id.location_layout;
                            final RelativeLayout locationLayout = ViewBindings.findChildViewById(view, id);

                            if (locationLayout != null) {
                                id = R.id.location_select;
                                final TextInputLayout locationSelectLayout = ViewBindings.findChildViewById(view, id);

                                if (locationSelectLayout != null) {
                                    id = R.id.locations_loading;
                                    final Button locationsLoadingButton = ViewBindings.findChildViewById(view, id);

                                    if (locationsLoadingButton != null) {
                                        // Reached only when all eight children were found.
                                        return new CreateDepositFragmentBinding(root, actionButton, batchNumberInput, batchNumberLayout, root, locationInput, locationHelpLabel, locationLayout, locationSelectLayout, locationsLoadingButton);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName turns the integer id left in id into its resource name for the message,
        // so the failure points at the exact layout entry.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static CreateDepositFragmentBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflating against parent with attachToRoot false applies the parent's layout params
        // while returning the layout's own root, which bind needs in order to search its children.
        final View root = inflater.inflate(R.layout.fragment_create_deposit, parent, false);

        // parent may be null only when attachToParent is false, since addView is called on it
        // otherwise.
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public RelativeLayout getRoot() {
        return this.rootLayout;
    }
}
