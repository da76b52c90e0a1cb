/*
 * Shows a dark alert that cannot be cancelled and asks the user to confirm spending a joker. The
 * joker is passed through the fragment arguments as a Serializable, so it survives re-creation.
 * onCreate restores the joker and binds the hosting activity as the listener. The base class calls
 * the three create methods to build the title, the text and the buttons. Yes reports the joker to
 * the activity and then closes the alert; No only closes it.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.ui.controller.JokerController;
import de.raltatia.whatsinthefoto.util.Spannables;

/**
 * Alert to confirm the use of a Joker
 */
public class JokerFragment extends DarkAlertFragment {

    /**
     * The hosting activity must implement this, or onCreate throws.
     */
    public interface JokerListener {
        void onChooseJoker(JokerController.Joker joker);
    }

    private static final String ARG_JOKER = "joker";

    private JokerListener listener;
    /** type of joker */
    private JokerController.Joker joker;

    /**
     * One shared listener picks the action by view id. Clicks from any view other than btnNo and
     * btnYes match no case and do nothing.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnNo:    dismiss();                                break;
                // The listener runs before dismiss, so the activity gets the choice while the
                // alert is still showing.
                case R.id.btnYes:   listener.onChooseJoker(joker); dismiss(); break;
            }
        }
    };

    /**
     * Creates a new JokerFragment with the given JokerType
     * @param joker type of joker (specific costs, description...)
     * @return the new JokerFragment
     */
    public static JokerFragment newInstance(JokerController.Joker joker) {
        // The Bundle is sized for its single argument.
        final Bundle args = new Bundle(1);
        args.putSerializable(ARG_JOKER, joker);
        final JokerFragment f = new JokerFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host is checked at creation, so a wrong host fails before any button can be pressed.
        if (getActivity() instanceof JokerListener) {
            listener = (JokerListener) getActivity();
        } else {
            throw new RuntimeException("Activities who show JokerFragments must implement JokerListener.");
        }

        // getArguments() is used without a null check, so the fragment has to be built through
        // newInstance. A directly constructed instance has no arguments and fails here.
        joker = (JokerController.Joker) getArguments().getSerializable(ARG_JOKER);
        // Back press and outside touches cannot close the alert; only the two buttons can.
        setCancelable(false);
    }

    @Override
    protected View createTitleView(LayoutInflater li, FrameLayout container) {
        final TextView view = (TextView) li.inflate(R.layout.view_alert_title_green, container, false);
        view.setText(R.string.jokerTitel);
        view.setTextColor(getResources().getColor(R.color.green));
        return view;
    }

    @Override
    protected View createContentView(LayoutInflater li, FrameLayout container) {
        final TextView view = (TextView) li.inflate(R.layout.view_alert_content, container, false);
        // The description resource is a format string filled in with the joker's cost, then tinted
        // with a fixed ARGB color by Spannables.applyColor.
        final Spanned text = Spannables.applyColor(getString(joker.description, joker.cost), 0xFFE3C23C);
        view.setText(text);
        return view;
    }

    @Nullable
    @Override protected View createButtonView(LayoutInflater li, FrameLayout container) {
        final View view = li.inflate(R.layout.view_alert_joker_footer, container, false);
        view.findViewById(R.id.btnNo).setOnClickListener(clickListener);
        view.findViewById(R.id.btnYes).setOnClickListener(clickListener);
        return view;
    }
}
