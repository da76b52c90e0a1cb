/*
 * Premium purchase dialog. It picks one promotion image at random, inflates the header and text
 * layouts that match it, and keeps the price and buy button locked until setPrice supplies a
 * price. The host activity must implement Listener, which receives buy clicks, and dismissing the
 * dialog finishes that activity. For the premium_02 image, a Handler loop rotates through three
 * image/text pairs every two seconds while the fragment is attached. inflateViewStubs stores the
 * chosen image id, which initViews later reads.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.core.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import de.raltatia.photon.core.locker.Locker;
import de.raltatia.photon.core.locker.LockerList;
import de.raltatia.photon.ui.locker.TextViewProgressLocker;
import de.raltatia.photon.ui.locker.ViewLocker;
import de.raltatia.whatsinthefoto.R;

import java.util.Random;

public class PremiumDialogFragment extends DarkAlertFragment {

    /**
     * These five drawables are the candidates for the promotion. Only premium_02 triggers the
     * rotation, and only premium_07 uses the layout with a header.
     */
    private static final int[] RES_PROMOTION = {
            R.drawable.premium_01,
            R.drawable.premium_02,
            R.drawable.premium_05,
            R.drawable.premium_06,
            R.drawable.premium_07
    };

    public interface Listener {
        void onBuyClicked();
    }

    private View llbtnBuy;
    private TextView tvPrice;
    private ImageView ivPromotion;
    private int resIdPromotion;

    private Listener listener;
    private Locker priceLocker;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check runs once, at creation. An activity that does not implement Listener makes
        // creation throw, instead of failing later on a buy click.
        if (!(getActivity() instanceof Listener)) {
            throw new IllegalArgumentException("Activity must implement PremiumDialogFragment.Listener.");
        }
        this.listener = (Listener)getActivity();
    }

    @Override
    protected void inflateViewStubs() {
        super.inflateViewStubs();

        // A new image is drawn at random each time the stubs are inflated. Each of the five
        // entries has an equal chance.
        resIdPromotion = RES_PROMOTION[new Random().nextInt(RES_PROMOTION.length)];

        ViewStub vsPromotion = (ViewStub) findById(R.id.vsPromotion);
        if(resIdPromotion == R.drawable.premium_07)
            vsPromotion.setLayoutResource(R.layout.view_alert_premium_content_promo_with_header);
        else
            vsPromotion.setLayoutResource(R.layout.view_alert_premium_content_promo_default);
        vsPromotion.inflate();

        ViewStub vsPromotionText = (ViewStub) findById(R.id.vsPromotionText);
        // The text layout follows the chosen image: premium_01 and premium_02 share the default
        // text, and each of the other three has its own layout.
        switch(resIdPromotion) {
            case R.drawable.premium_01:
            case R.drawable.premium_02:
                vsPromotionText.setLayoutResource(R.layout.view_alert_premium_content_promo_text_default);
                break;
            case R.drawable.premium_05:
                vsPromotionText.setLayoutResource(R.layout.view_alert_premium_content_promo_text_support);
                break;
            case R.drawable.premium_06:
                vsPromotionText.setLayoutResource(R.layout.view_alert_premium_content_promo_text_no_ads);
                break;
            case R.drawable.premium_07:
                vsPromotionText.setLayoutResource(R.layout.view_alert_premium_content_promo_text_stats);
                break;
            default:
                break;
        }
        vsPromotionText.inflate();
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        llbtnBuy = findById(R.id.llbtnBuy);
        tvPrice = (TextView) findById(R.id.tvPrice);
        ivPromotion = (ImageView) findById(R.id.ivPromotion);
    }

    @Override
    protected void initViews() {
        super.initViews();
        ivPromotion.setImageResource(resIdPromotion);
        // Only the premium_02 image starts the rotation. The other images stay static.
        if(resIdPromotion == R.drawable.premium_02)
            rotatePremium2Promotions();
    }

    private void rotatePremium2Promotions() {
        TextView tvNoAds = (TextView) findById(R.id.tvNoAds);
        final int defaultTextColor = tvNoAds.getCurrentTextColor();
        final int highlightTextColor = getResources().getColor(R.color.premiumHighlight);
        // Index 0 pairs the image already shown with tvNoAds, so the rotation begins from the
        // current state.
        final Pair<Drawable, TextView>[] promoImgsAndTexts = new Pair[] {
                new Pair<>(ivPromotion.getDrawable(), tvNoAds),
                new Pair<>(getResources().getDrawable(R.drawable.premium_03), (TextView) findById(R.id.tvMoreCoins)),
                new Pair<>(getResources().getDrawable(R.drawable.premium_04), (TextView) findById(R.id.tvSupportTeam))
        };

        tvNoAds.setTextColor(highlightTextColor); // start with highlight

        postPromoRotation(new Runnable() {
            private int iPromotion = 0;
            @Override
            public void run() {
                if(getActivity() == null)
                    return;
                resetTextColors();
                // Steps to the next pair, wrapping around: 0→1, 1→2, then 2→0. Before highlighting
                // the new text, every text is reset to its default colour.
                iPromotion = (iPromotion + 1) % promoImgsAndTexts.length;
                ivPromotion.setImageDrawable(promoImgsAndTexts[iPromotion].first);
                promoImgsAndTexts[iPromotion].second.setTextColor(highlightTextColor);
            }

            private void resetTextColors() {
                for (int i = 0; i < promoImgsAndTexts.length; i++)
                    promoImgsAndTexts[i].second.setTextColor(defaultTextColor);
            }
        });
    }

    private void postPromoRotation(final Runnable rotateRunnable) {
        // The Handler is bound to the looper of the thread that calls this method. Each run
        // schedules the next one 2000 ms later, but only while getActivity() is not null, so
        // detaching stops the loop after at most one more run.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                rotateRunnable.run();
                if(getActivity() != null)
                    postPromoRotation(rotateRunnable);
            }
        }, 2000);
    }

    @Override
    protected void wireEvents() {
        super.wireEvents();
        llbtnBuy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onBuyClicked();
            }
        });
    }

    @Override
    protected View createTitleView(LayoutInflater li, FrameLayout container) {
        return li.inflate(R.layout.view_alert_premium_title, container, false);
    }

    @Override
    protected View createContentView(LayoutInflater li, FrameLayout container) {
        return li.inflate(R.layout.view_alert_premium_content, container, false);
    }

    @Nullable
    @Override
    protected View createButtonView(LayoutInflater li, FrameLayout container) {
        return li.inflate(R.layout.view_alert_premium_footer, container, false);
    }

    @Override
    protected void onDialogCreated(Dialog dialog) {
        super.onDialogCreated(dialog);

        // The price text and the buy button are locked as one group, so buying stays unavailable
        // until a price arrives.
        priceLocker = new LockerList(
                new TextViewProgressLocker(tvPrice, -1),
                new ViewLocker<>(llbtnBuy));

        priceLocker.lock();
    }

    /**
     * priceLocker is assigned only in onDialogCreated, so setPrice must be called after the dialog
     * has been created. Setting the text and then unlocking releases both the price view and the
     * buy button.
     */
    public void setPrice(String price) {
        tvPrice.setText(price);
        priceLocker.unlock();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Dismissing the dialog also finishes the host activity, if the fragment is still attached
        // to one.
        super.onDismiss(dialog);
        FragmentActivity activity = getActivity();
        if (activity != null)
            activity.finish();
    }
}
