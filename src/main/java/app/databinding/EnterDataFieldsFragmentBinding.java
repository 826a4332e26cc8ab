/*
 * Gives typed fields for the data-field entry layout: a download button, an entry RecyclerView, a
 * header layout and a header text. inflate creates the layout unattached, adds it to parent on
 * request, and passes it to bind. bind looks up the four children in a fixed order and constructs
 * the binding only when all are found. Otherwise it throws a NullPointerException naming the first
 * missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bankofthesierra.rdc.R;

public final class EnterDataFieldsFragmentBinding implements ViewBinding {
    /**
     * Set from the constructor parameter downloadDataFieldsButton, which bind fills from the
     * button_download_data_fields lookup.
     */
    @NonNull
    public final Button buttonDownloadDataFields;
    @NonNull
    public final RecyclerView dataFieldEntryList;
    @NonNull
    public final RelativeLayout dataFieldsHeaderLayout;
    @NonNull
    public final TextView header;
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * Private; bind calls it only after all four lookups succeed, so every field is non-null.
     */
    private EnterDataFieldsFragmentBinding(@NonNull final RelativeLayout rootLayout, @NonNull final Button downloadDataFieldsButton, @NonNull final RecyclerView dataFieldEntryList, @NonNull final RelativeLayout dataFieldsHeaderLayout, @NonNull final TextView header) {
        this.rootLayout = rootLayout;
        this.buttonDownloadDataFields = downloadDataFieldsButton;
        this.dataFieldEntryList = dataFieldEntryList;
        this.dataFieldsHeaderLayout = dataFieldsHeaderLayout;
        this.header = header;
    }

    @NonNull
    public static EnterDataFieldsFragmentBinding bind(@NonNull final View view) {
        // id holds the view currently looked up, so the error names the missing one
        int id = R.id.button_download_data_fields;
        final Button downloadDataFieldsButton = ViewBindings.findChildViewById(view, id);

        // The first null sends control to the throw. For example, if data_field_entry_list is
        // missing, id holds R.id.data_field_entry_list and the header layout and header are never
        // searched.
        if (downloadDataFieldsButton != null) {
            id = R.id.data_field_entry_list;
            final RecyclerView dataFieldEntryList = ViewBindings.findChildViewById(view, id);

            if (dataFieldEntryList != null) {
                id = R.id.dataFieldsHeaderLayout;
                final RelativeLayout dataFieldsHeaderLayout = ViewBindings.findChildViewById(view, id);

                if (dataFieldsHeaderLayout != null) {
                    id = R.id.header;
                    final TextView header = ViewBindings.findChildViewById(view, id);

                    if (header != null) {
                        // The root is cast only here, after every child is found. A root of
                        // another type therefore reports a missing view if one is absent, and
                        // ClassCastException only if all are present.
                        return new EnterDataFieldsFragmentBinding((RelativeLayout)view, downloadDataFieldsButton, dataFieldEntryList, dataFieldsHeaderLayout, header);
                    }
                }
            }
        }

        // Converts the last id looked up into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static EnterDataFieldsFragmentBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot is false so bind sees the inflated root. Attaching happens below only when
        // attachToParent is true, which needs a non-null parent.
        final View root = inflater.inflate(R.layout.fragment_enter_data_fields, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        // Binding happens after any attach, so getRoot returns a view that already has parent as
        // its parent when attachToParent is true.
        return bind(root);
    }

    @NonNull
    public RelativeLayout getRoot() {
        return this.rootLayout;
    }
}
