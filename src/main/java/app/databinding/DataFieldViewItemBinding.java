/*
 * Binds a data_field_view_item row into its label and value TextViews. inflate builds the row
 * without attaching it and passes the root to bind, which looks up data_field_text, then
 * data_field_value, and throws naming the first absent one; with both found, the private
 * constructor stores them once.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bankofthesierra.rdc.R;

/**
 * Holds one read-only data field: its label and its value.
 */
public final class DataFieldViewItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dataFieldText;

  @NonNull
  public final TextView dataFieldValue;

  /**
   * Both text parameters are TextViews, so swapping their order in the call from bind would still
   * compile and put the label view in dataFieldValue.
   */
  private DataFieldViewItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dataFieldText, @NonNull TextView dataFieldValue) {
    this.rootView = rootView;
    this.dataFieldText = dataFieldText;
    this.dataFieldValue = dataFieldValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DataFieldViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.data_field_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: a root with data_field_text but no data_field_value ends in the throw below, with a
   * message ending in id/data_field_value; a root that is not a RelativeLayout fails at the cast
   * instead.
   */
  @NonNull
  public static DataFieldViewItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.data_field_text;
      TextView dataFieldText = ViewBindings.findChildViewById(rootView, id);
      if (dataFieldText == null) {
        break missingId;
      }

      id = R.id.data_field_value;
      TextView dataFieldValue = ViewBindings.findChildViewById(rootView, id);
      if (dataFieldValue == null) {
        break missingId;
      }

      return new DataFieldViewItemBinding((RelativeLayout) rootView, dataFieldText, dataFieldValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
