/*
 * Shows a dark alert dialog that asks the player for a username, prefilled with the stored name,
 * and saves the name once it passes UsernameValidator. start stores the league flag in the
 * arguments and shows the fragment from an activity whose type bound forces it to implement
 * Listener. onCreate injects the dependencies and keeps that activity as the listener. On confirm,
 * a failed check attaches a live TextWatcher and shows the reason. A passing name is stored
 * locally, sent to the API, the dialog is dismissed and the listener is notified.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.entity.User;
import de.raltatia.whatsinthefoto.model.UsernameValidator;
import de.raltatia.whatsinthefoto.remote.api.ApiService;
import de.raltatia.whatsinthefoto.storage.duel.UserStorage;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UsernameFragment extends DarkAlertFragment {

    private static final String ARG_IS_LEAGUE = "isLeague";

    @Inject
    ApiService api;
    @Inject
    UserStorage userStorage;
    @Inject
    UsernameValidator validator;
    private Listener listener;
    /**
     * Assigned in createContentView, so showInvalidReason and the watcher may only run after the
     * content view exists.
     */
    TextView tvUsernameInvalid;
    // reused so that re-adding it on each confirm does not stack duplicate watchers
    private TextWatcher textWatcher;


    /**
     * The intersection bound means only an activity that also implements Listener compiles here,
     * which is what makes the cast in onCreate hold for dialogs opened this way.
     */
    public static <TActivity extends WhatsInTheFotoActivity & Listener> void start(final TActivity activity, final boolean isLeague) {

        final UsernameFragment f = new UsernameFragment();
        final Bundle b = new Bundle();
        b.putBoolean(ARG_IS_LEAGUE, isLeague);
        f.setArguments(b);

        // A null tag is passed, so nothing stops a second call from showing a second dialog.
        f.show(activity.getSupportFragmentManager(), null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before createContentView, because that method reads userStorage and
        // the confirm handler uses validator and api.
        Components.getApplicationComponent().inject(this);

        // Holds the host activity as the listener. A host that does not implement Listener fails
        // here with a ClassCastException.
        this.listener = (Listener) getActivity();
    }

    @Override
    protected void onDialogCreated(Dialog dialog) {
        super.onDialogCreated(dialog);
        setCancelable(true);
    }

    @Override
    protected View createTitleView(LayoutInflater inflater, FrameLayout parent) {
        TextView tvTitle = (TextView) inflater.inflate(R.layout.view_alert_title_green, parent, false);
        tvTitle.setText(R.string.duelYourName);
        tvTitle.setTextColor(getResources().getColor(R.color.green));
        return tvTitle;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, FrameLayout parent) {
        final View view = inflater.inflate(R.layout.view_alert_duel_name_content, parent, false);

        final TextView tvContent = (TextView) view.findViewById(R.id.tvContent);
        // A missing flag falls back to false, which picks the friends prompt instead of the duel
        // prompt.
        final boolean isLeague = getArguments().getBoolean(ARG_IS_LEAGUE, false);
        tvContent.setText(isLeague ? R.string.duelRequestName : R.string.friendsRequestName);
        final EditText etName = (EditText) view.findViewById(R.id.etName);
        // When a name is stored, it is prefilled and the cursor is placed after its last
        // character. For example, a stored name of five characters gives selection 5.
        final String su = getUser().getName();
        if(su != null) {
            etName.setText(su);
            etName.setSelection(su.length());
        }
        tvUsernameInvalid = (TextView) view.findViewById(R.id.tvInvalidHint);

        view.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String name = etName.getText().toString();
                final UsernameValidator.CheckResult invalidReason = validator.checkInput(name);
                // The default branch catches every result other than PASSED.
                switch(invalidReason) {
                    default:
                        // The watcher is attached only after a failed confirm, so live checking
                        // starts once the user has seen an error.
                        final TextWatcher tw = getTextWatcher();
                        etName.removeTextChangedListener(tw);
                        etName.addTextChangedListener(tw);
                        showInvalidReason(invalidReason);
                        break;
                    case PASSED:
                        // The name is saved before the listener runs, so onConfirmedName can
                        // already read the new name from UserStorage.
                        saveUsername(name);
                        dismiss();
                        listener.onConfirmedName();
                        break;
                }

            }
        });

        return view;
    }

    private User getUser() {
        return userStorage.getUser();
    }

    private void saveUsername(final String name) {
        // The local name is written at once, whatever the server later answers.
        userStorage.setName(name);
        // enqueue runs the request off the main thread. Both callbacks are empty, so neither
        // success nor failure changes the stored name or the UI.
        api.setUsername(name).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
            }
            @Override
            public void onFailure(Call<Void> call, Throwable t) {
            }
        });
    }

    private TextWatcher getTextWatcher() {
        if (textWatcher != null) {
            return textWatcher;
        }
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Revalidates the whole text on every edit. A passing name hides the hint, and any
                // other result shows its reason.
                final UsernameValidator.CheckResult invalidReason = validator.checkInput(s.toString());

                switch(invalidReason) {
                    default:
                        showInvalidReason(invalidReason);
                        break;
                    case PASSED:
                        // INVISIBLE keeps the hint's layout space, so the dialog does not change
                        // size as the hint toggles.
                        tvUsernameInvalid.setVisibility(View.INVISIBLE);
                        break;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        return textWatcher;
    }

    private void showInvalidReason(final UsernameValidator.CheckResult invalidReason) {
        tvUsernameInvalid.setVisibility(View.VISIBLE);
        switch(invalidReason) {
            case TOO_SHORT:
                // The limits 3 and 12 are fixed here as message arguments and are not read from
                // the validator.
                tvUsernameInvalid.setText(getString(R.string.duelUsernameTooShort, 3));
                break;
            case TOO_LONG:
                tvUsernameInvalid.setText(getString(R.string.duelUsernameTooLong, 12));
                break;
            case UNACCEPTED_CHARACTER:
                tvUsernameInvalid.setText(getString(R.string.duelUsernameUnacceptedSpecialChars));
                break;
        }
    }

    @Override
    protected View createButtonView(LayoutInflater inflater, FrameLayout parent) {
        // Returns null because confirmation goes through btnConfirm inside the content layout.
        return null;
    }


    public interface Listener {
        void onConfirmedName();
    }
}
