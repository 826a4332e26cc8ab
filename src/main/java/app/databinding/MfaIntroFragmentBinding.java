/*
 * Gives typed fields for the MFA intro layout: three question TextViews, three answer TextViews, a
 * MaterialButton and a scroll view, all under a ConstraintLayout root. inflate creates the layout
 * unattached, adds it to parent on request, and passes it to bind. bind looks up the answers
 * first, then the questions, then the button and scroll view. It builds the binding only when all
 * eight are found, otherwise it throws a NullPointerException naming the first missing id. Unlike
 * the RelativeLayout-rooted bindings beside it, there is no contentLayout field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bankofthesierra.rdc.R;
import com.google.android.material.button.MaterialButton;

/**
 * Created only by bind, so each field refers to a view found under one root.
 */
public final class MfaIntroFragmentBinding implements ViewBinding {
    @NonNull
    public final TextView mfaAnswer1;
    @NonNull
    public final TextView mfaAnswer2;
    @NonNull
    public final TextView mfaAnswer3;
    @NonNull
    public final TextView mfaQuestion1;
    @NonNull
    public final TextView mfaQuestion2;
    @NonNull
    public final TextView mfaQuestion3;
    @NonNull
    public final MaterialButton nextButton;
    @NonNull
    public final ScrollView scrollView;
    /**
     * Typed as ConstraintLayout, so the view passed to bind must be one for the cast at
     * construction to succeed.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Private; bind calls it only when every lookup has returned a view, so no field is null.
     */
    private MfaIntroFragmentBinding(@NonNull final ConstraintLayout rootLayout, @NonNull final TextView mfaAnswer1, @NonNull final TextView mfaAnswer2, @NonNull final TextView mfaAnswer3, @NonNull final TextView mfaQuestion1, @NonNull final TextView mfaQuestion2, @NonNull final TextView mfaQuestion3, @NonNull final MaterialButton nextButton, @NonNull final ScrollView scrollView) {
        this.rootLayout = rootLayout;
        this.mfaAnswer1 = mfaAnswer1;
        this.mfaAnswer2 = mfaAnswer2;
        this.mfaAnswer3 = mfaAnswer3;
        this.mfaQuestion1 = mfaQuestion1;
        this.mfaQuestion2 = mfaQuestion2;
        this.mfaQuestion3 = mfaQuestion3;
        this.nextButton = nextButton;
        this.scrollView = scrollView;
    }

    @NonNull
    public static MfaIntroFragmentBinding bind(@NonNull final View view) {
        // id holds the view currently looked up, so the error names the missing one
        int id = R.id.mfa_answer_1;
        final TextView mfaAnswer1 = ViewBindings.findChildViewById(view, id);

        // The first null skips every deeper lookup and falls to the throw. For example, with
        // mfa_question_2 absent, id equals R.id.mfa_question_2, and mfa_question_3, next_button
        // and scrollView are never searched.
        if (mfaAnswer1 != null) {
            id = R.id.mfa_answer_2;
            final TextView mfaAnswer2 = ViewBindings.findChildViewById(view, id);

            if (mfaAnswer2 != null) {
                id = R.id.mfa_answer_3;
                final TextView mfaAnswer3 = ViewBindings.findChildViewById(view, id);

                if (mfaAnswer3 != null) {
                    id = R.id.mfa_question_1;
                    final TextView mfaQuestion1 = ViewBindings.findChildViewById(view, id);

                    if (mfaQuestion1 != null) {
                        id = R.id.mfa_question_2;
                        final TextView mfaQuestion2 = ViewBindings.findChildViewById(view, id);

                        if (mfaQuestion2 != null) {
                            id = R.id.mfa_question_3;
                            final TextView mfaQuestion3 = ViewBindings.findChildViewById(view, id);

                            if (mfaQuestion3 != null) {
                                id = R.id.next_button;
                                final MaterialButton nextButton = ViewBindings.findChildViewById(view, id);

                                if (nextButton != null) {
                                    id = R.id.scrollView;
                                    final ScrollView scrollView = ViewBindings.findChildViewById(view, id);

                                    if (scrollView != null) {
                                        // The root is cast only here, after all children are
                                        // found. A root of another type yields the missing-view
                                        // error when a child is absent, and ClassCastException
                                        // only when all are present.
                                        return new MfaIntroFragmentBinding((ConstraintLayout)view, mfaAnswer1, mfaAnswer2, mfaAnswer3, mfaQuestion1, mfaQuestion2, mfaQuestion3, nextButton, scrollView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Turns the last id looked up into its resource name for the exception message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static MfaIntroFragmentBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot false keeps the returned view as the layout's own root, with parent used
        // only for layout params, so bind sees the ConstraintLayout.
        final View root = inflater.inflate(R.layout.fragment_mfa_intro, parent, false);

        // A true flag needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
