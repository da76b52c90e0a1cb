/*
 * Shows one image button per ShareChannel from a config, each button tagged with its channel. All
 * clicks go through one internal listener, which reads the tag back and passes the channel to the
 * OnShareClickListener set by setListener. animateInShareButtons then scales the buttons in one by
 * one over all current children.
 */
package de.raltatia.whatsinthefoto.sharing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.remote.config.AbTestShareButtons;
import de.raltatia.whatsinthefoto.sharing.config.ShareChannel;
import de.raltatia.whatsinthefoto.sharing.config.ShareChannelConfig;
import de.raltatia.whatsinthefoto.ui.animation.Animations;

import java.util.List;

import javax.inject.Inject;

public class ShareView extends LinearLayout {

    @Inject
    @AbTestShareButtons
    String abTestShareButtons;

    private OnShareClickListener listener;
    private final LayoutInflater inflater;

    /**
     * One listener instance serves every button, and the channel comes from the view tag. The cast
     * is only valid for children added by createShareButton.
     */
    private final OnClickListener internalListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Clicks made before setListener, or after it is given null, are dropped.
            if(listener != null) {
                listener.onShareButtonClick((ShareChannel) v.getTag());
            }
        }
    };

    public ShareView(Context context) {
        this(context, null);
    }

    public ShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Buttons are added after any children already present, and nothing is removed first. Calling
     * this twice therefore shows each channel twice, in list order.
     */
    public void setShareChannelConfig(ShareChannelConfig shareChannelConfig) {
        List<ShareChannel> shareChannels = shareChannelConfig.getShareChannels();
        for(int i = 0; i < shareChannels.size(); i++) {
            createShareButton(shareChannels.get(i));
        }
    }

    private void createShareButton(ShareChannel shareChannel) {
        // Passing this view as parent with attachToRoot false gives the button layout params for
        // this LinearLayout but does not add it yet. That way the tag and listener are set before
        // addView.
        ImageButton view = (ImageButton) inflater.inflate(R.layout.view_btn_share, this, false);
        view.setTag(shareChannel);
        view.setOnClickListener(internalListener);
        view.setImageDrawable(shareChannel.getDrawable());

        addView(view);
    }

    /** Scales the share buttons in, one after the other. */
    public void animateInShareButtons() {
        for (int i = 0; i < getChildCount(); i++) {
            // Child i is delayed by i * 100L. Three buttons therefore start at 0, 100 and 200, in
            // child order.
            Animations.INSTANCE.delay(Animations.INSTANCE.scaleIn(getChildAt(i), 400L, null), i * 100L).start();
        }
    }

    public void setListener(OnShareClickListener listener) {
        this.listener = listener;
    }

    public interface OnShareClickListener {
        void onShareButtonClick(ShareChannel channel);
    }
}
