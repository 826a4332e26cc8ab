/*
 * Gives typed fields for the MFA collection layout: three question spinners, each with an answer
 * input and that input's wrapper, plus a help text, an action button and a scroll view. inflate
 * creates the layout unattached, attaches it on request, and calls bind with the root. bind
 * searches twelve children by id in a fixed order and constructs the binding only if all are
 * present. Otherwise it throws a NullPointerException naming the first missing id. contentLayout
 * and the root are one RelativeLayout object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bankofthesierra.rdc.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Instances come only from bind, so each field refers to a view found under one root.
 */
public final class MfaCollectFragmentBinding implements ViewBinding {
    @NonNull
    public final Button actionButton;
    /**
     * contentLayout is filled from the cast root rather than an id lookup, so it is the same
     * object getRoot returns.
     */
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final TextView mfaHelp;
    /**
     * Bound from id question_1 as an AppCompatSpinner. The three spinner fields follow the same
     * pattern with question_1, question_2 and question_3.
     */
    @NonNull
    public final AppCompatSpinner question1Spinner;
    @NonNull
    public final TextInputEditText question1Answer;
    @NonNull
    public final TextInputLayout question1AnswerLayout;
    @NonNull
    public final AppCompatSpinner question2Spinner;
    @NonNull
    public final TextInputEditText question2Answer;
    @NonNull
    public final TextInputLayout question2AnswerLayout;
    @NonNull
    public final AppCompatSpinner question3Spinner;
    @NonNull
    public final TextInputEditText question3Answer;
    @NonNull
    public final TextInputLayout question3AnswerLayout;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * Fourteen parameters, with root passed in first and third. Any change to their order needs
     * the matching change to the call in bind.
     */
    private MfaCollectFragmentBinding(@NonNull final RelativeLayout rootLayout, @NonNull final Button actionButton, @NonNull final RelativeLayout contentLayout, @NonNull final TextView mfaHelp, @NonNull final AppCompatSpinner question1Spinner, @NonNull final TextInputEditText question1Answer, @NonNull final TextInputLayout question1AnswerLayout, @NonNull final AppCompatSpinner question2Spinner, @NonNull final TextInputEditText question2Answer, @NonNull final TextInputLayout question2AnswerLayout, @NonNull final AppCompatSpinner question3Spinner, @NonNull final TextInputEditText question3Answer, @NonNull final TextInputLayout question3AnswerLayout, @NonNull final ScrollView scrollView) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.mfaHelp = mfaHelp;
        this.question1Spinner = question1Spinner;
        this.question1Answer = question1Answer;
        this.question1AnswerLayout = question1AnswerLayout;
        this.question2Spinner = question2Spinner;
        this.question2Answer = question2Answer;
        this.question2AnswerLayout = question2AnswerLayout;
        this.question3Spinner = question3Spinner;
        this.question3Answer = question3Answer;
        this.question3AnswerLayout = question3AnswerLayout;
        this.scrollView = scrollView;
    }

    @NonNull
    public static MfaCollectFragmentBinding bind(@NonNull final View view) {
        // id holds the view currently looked up, so the error names the missing one
        int id = R.id.action_button;
        final Button actionButton = ViewBindings.findChildViewById(view, id);

        // A null at any level skips every deeper lookup and reaches the throw. For example, if
        // question_3 is missing, id holds R.id.question_3, and the three lookups after it never
        // run.
        if (actionButton != null) {
            // The cast runs once action_button is found. A root that is not a RelativeLayout but
            // contains that button fails here with ClassCastException, not the missing-view error.
            final RelativeLayout root = (RelativeLayout)view;
            id = R.id.mfa_help;
            final TextView mfaHelp = ViewBindings.findChildViewById(view, id);

            if (mfaHelp != null) {
                id = R.id.question_1;
                // findChildViewById is generic, so the result is cast to AppCompatSpinner at this
                // assignment. A view of another class under question_1 raises ClassCastException
                // here, not the missing-view error.
                final AppCompatSpinner question1Spinner = ViewBindings.findChildViewById(view, id);

                if (question1Spinner != null) {
                    id = R.id.question_1_answer;
                    final TextInputEditText question1Answer = ViewBindings.findChildViewById(view, id);

                    if (question1Answer != null) {
                        id = R.id.question_1_answer_layout;
                        final TextInputLayout question1AnswerLayout = ViewBindings.findChildViewById(view, id);

                        if (question1AnswerLayout != null) {
                            id = R.id.question_2;
                            final AppCompatSpinner question2Spinner = ViewBindings.findChildViewById(view, id);

                            if (question2Spinner != null) {
                                id = R.id.question_2_answer;
                                final TextInputEditText question2Answer = ViewBindings.findChildViewById(view, id);

                                if (question2Answer != null) {
                                    id = R.id.question_2_answer_layout;
                                    final TextInputLayout question2AnswerLayout = ViewBindings.findChildViewById(view, id);

                                    if (question2AnswerLayout != null) {
                                        id = R.id.question_3;
                                        final AppCompatSpinner question3Spinner = ViewBindings.findChildViewById(view, id);

                                        if (question3Spinner != null) {
                                            id = R.id.question_3_answer;
                                            final TextInputEditText question3Answer = ViewBindings.findChildViewById(view, id);

                                            if (question3Answer != null) {
                                                id = R.id.question_3_answer_layout;
                                                final TextInputLayout question3AnswerLayout = ViewBindings.findChildViewById(view, id);

                                                if (question3AnswerLayout != null) {
                                                    id = R.id.scrollView;
                                                    final ScrollView scrollView = ViewBindings.findChildViewById(view, id);

                                                    if (scrollView != null) {
                                                        // Reached only after all twelve lookups returned
                                                        // non-null views.
                                                        return new MfaCollectFragmentBinding(root, actionButton, root, mfaHelp, question1Spinner, question1Answer, question1AnswerLayout, question2Spinner, question2Answer, question2AnswerLayout, question3Spinner, question3Answer, question3AnswerLayout, scrollView);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Converts the id left by the failed lookup into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static MfaCollectFragmentBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root while still taking
        // layout params from parent, which is the view bind must search.
        final View root = inflater.inflate(R.layout.fragment_mfa_collect, parent, false);

        // parent may be null only when attachToParent is false.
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
