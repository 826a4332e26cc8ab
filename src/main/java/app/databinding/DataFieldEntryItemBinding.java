/*
 * Binds the data_field_entry_item layout, whose root is a TextInputLayout holding one
 * TextInputEditText. inflate builds the tree and hands its root to bind; bind looks up only the
 * edit text and throws with its resource name if it is absent. rootView and dataFieldLayout end up
 * as the same object, so getRoot() and dataFieldLayout are interchangeable.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bankofthesierra.rdc.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds one editable data field. The root TextInputLayout is dataFieldLayout.
 */
public final class DataFieldEntryItemBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  @NonNull
  public final TextInputEditText dataField;

  @NonNull
  public final TextInputLayout dataFieldLayout;

  private DataFieldEntryItemBinding(@NonNull TextInputLayout rootView,
      @NonNull TextInputEditText dataField, @NonNull TextInputLayout dataFieldLayout) {
    this.rootView = rootView;
    this.dataField = dataField;
    this.dataFieldLayout = dataFieldLayout;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DataFieldEntryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching keeps the layout params from parent while
    // returning the item root itself; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.data_field_entry_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind requires rootView to be a TextInputLayout: any other root that still contains data_field
   * fails with ClassCastException at the casts, not with the missing-view exception.
   */
  @NonNull
  public static DataFieldEntryItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.data_field;
      TextInputEditText dataField = ViewBindings.findChildViewById(rootView, id);
      if (dataField == null) {
        break missingId;
      }

      // The root doubles as dataFieldLayout by cast, so it is never missing.
      TextInputLayout dataFieldLayout = (TextInputLayout) rootView;

      return new DataFieldEntryItemBinding((TextInputLayout) rootView, dataField, dataFieldLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
