package de.raltatia.whatsinthefoto.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.ui.shop.ShopActivity;

/**
 * Alert asking whether the user wants free coins; confirming opens the shop
 */
public class IncentivizeInfoFragment extends SimpleAlertFragment {

    public static IncentivizeInfoFragment newInstance() {
        final Bundle args = new Bundle();
        args.putInt("titleResId", R.string.alertInfoTitle);
        args.putInt("contentResId", R.string.wantFreeCoins);

        final IncentivizeInfoFragment f = new IncentivizeInfoFragment();
        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override protected View createButtonView(LayoutInflater li, FrameLayout container) {
        final View view = li.inflate(R.layout.view_alert_incentivizeinfo_footer, container, false);

        // as there is currently only one action we can simply find it and bind immediately
        view.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                sound.click();
                startActivity(ShopActivity.Companion.obtainIntent(getActivity(), false, ""));
                dismiss();
            }
        });

        return view;
    }
}
