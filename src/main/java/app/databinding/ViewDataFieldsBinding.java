/*
 * Binds view_data_fields, a LinearLayout root with a RelativeLayout header and a RecyclerView
 * list. inflate builds the tree unattached and passes its root to bind, which looks up
 * dataFieldsHeaderLayout before data_field_entry_list and throws naming the first absent one. When
 * both exist, the private constructor stores them once.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bankofthesierra.rdc.R;

/**
 * Binding for view_data_fields, the read-only data field list of a reviewed check.
 */
public final class ViewDataFieldsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView dataFieldEntryList;

  @NonNull
  public final RelativeLayout dataFieldsHeaderLayout;

  /**
   * The constructor takes the list before the header, the reverse of the lookup order in bind;
   * their distinct types make a swapped call fail to compile.
   */
  private ViewDataFieldsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView dataFieldEntryList, @NonNull RelativeLayout dataFieldsHeaderLayout) {
    this.rootView = rootView;
    this.dataFieldEntryList = dataFieldEntryList;
    this.dataFieldsHeaderLayout = dataFieldsHeaderLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDataFieldsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the LinearLayout root that bind casts;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_data_fields, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDataFieldsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.dataFieldsHeaderLayout;
      RelativeLayout dataFieldsHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataFieldsHeaderLayout == null) {
        break missingId;
      }

      id = R.id.data_field_entry_list;
      RecyclerView dataFieldEntryList = ViewBindings.findChildViewById(rootView, id);
      if (dataFieldEntryList == null) {
        break missingId;
      }

      // The root must be a LinearLayout; a root of any other type that still holds both children
      // fails here with ClassCastException.
      return new ViewDataFieldsBinding((LinearLayout) rootView, dataFieldEntryList,
          dataFieldsHeaderLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
