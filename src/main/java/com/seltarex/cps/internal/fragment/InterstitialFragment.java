/*
 * Shows a single promoted app as a full-screen interstitial and lets the user either follow its
 * store link or close the host activity. createInstance packs the AppDto into the fragment
 * arguments, onCreate reads it back and records the view, onCreateView binds the app's fields to
 * the inflated layout, and onResume starts the cancel button's countdown. Clicks and the back key
 * all end in finishing the activity, so this fragment expects to be the only content of that
 * activity.
 */
package com.seltarex.cps.internal.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltarex.cps.CpsController;
import com.seltarex.cps.R;
import com.seltarex.cps.internal.AppDto;
import com.seltarex.cps.internal.Flurry;
import com.seltarex.cps.internal.ImageSize;
import com.seltarex.cps.internal.Preferences;
import com.seltarex.cps.internal.widget.LargeTotalRatingView;
import com.seltarex.cps.internal.widget.PriceTagView;
import com.seltarex.cps.widget.CountdownButton;

public class InterstitialFragment extends Fragment implements View.OnClickListener, BackButtonInteraction {
  private static final String ARG_INTERSTITIAL = "interstitial";

  /**
   * Stores the app as a parcelable argument rather than in a field, so the framework can rebuild
   * the fragment with the same data after recreation.
   */
  public static Fragment createInstance(AppDto interstitial) {
    Fragment fragment = new InterstitialFragment();
    Bundle args = new Bundle();
    args.putParcelable(ARG_INTERSTITIAL, interstitial);
    fragment.setArguments(args);
    return fragment;
  }

  private CountdownButton btnCancel;

  private AppDto interstitial;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Reads the argument stored by createInstance; the view tracking and view counter below run in
    // every onCreate, so they repeat each time the fragment is created or recreated.
    this.interstitial = (AppDto) getArguments().get(ARG_INTERSTITIAL);
    Flurry.trackCpsView(interstitial.getName(), Flurry.Location.INTERSTITIAL);
    new Preferences(getActivity()).incrementInterstitialViews(interstitial.getId());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.cps_fragment_interstitial, container, false);

    // Action bar
    final TextView tvTitle = (TextView) v.findViewById(R.id.cpsActionBarTitle);
    tvTitle.setText(interstitial.getName());
    
    ImageView imageView = (ImageView) v.findViewById(R.id.imageView);
    String imageUrl = interstitial.getInterstitialImageUrl(ImageSize.createInstanceForInterstitialLogo(getActivity()));
    CpsController.getInstance().getCpsImageLoader().loadImage(getActivity(), imageView, imageUrl);
    TextView tvName = (TextView) v.findViewById(R.id.tvName);
    tvName.setText(interstitial.getName());
    PriceTagView priceTagView = (PriceTagView) v.findViewById(R.id.priceTagView);
    priceTagView.setText(interstitial.getPrice());
    // Without an evaluation the rating view and conclusion text keep whatever the layout defines.
    AppDto.Evaluation evaluation = interstitial.getEvaluation();
    if (evaluation != null) {
      LargeTotalRatingView totalRatingView = (LargeTotalRatingView) v.findViewById(R.id.totalRatingView);
      totalRatingView.setRating(evaluation.getTotalRating());
      TextView tvConclusion = (TextView) v.findViewById(R.id.tvConclusion);
      tvConclusion.setText(evaluation.getConclusion());
    }
    btnCancel = (CountdownButton) v.findViewById(R.id.btnCancel);
    btnCancel.setText(interstitial.getCancelButtonText());
    // The cancel button, the download button and the content area share this fragment as listener;
    // onClick tells them apart by view id.
    btnCancel.setOnClickListener(this);
    Button btnDownload = (Button) v.findViewById(R.id.fbtnDownload);
    btnDownload.setOnClickListener(this);
    btnDownload.setText(interstitial.getSubmitButtonText());
    v.findViewById(R.id.llContent).setOnClickListener(this);
    return v;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume, so the countdown starts again from the full getSeconds value each time
    // the fragment comes back to the foreground.
    btnCancel.startCountDown(interstitial.getSeconds());
  }

  @Override
  public void onClick(View v) {
    CpsController cpsController = CpsController.getInstance();
    if (v.getId() == R.id.btnCancel) {
      getActivity().finish();
    }
    else if (v.getId() == R.id.fbtnDownload || v.getId() == R.id.llContent) {
      Flurry.trackCpsClick(interstitial.getName(), Flurry.Location.INTERSTITIAL);
      cpsController.startCpsIntent(getActivity(), interstitial.getAndroidLink(cpsController.getAdvertiserId()), interstitial.getId());
      getActivity().finish();
    }
  }

  @Override
  public void onBackButtonPressed() {
    // Back closes the activity only when the cancel button is enabled, so it gives no way out that
    // tapping cancel would not.
    if (btnCancel.isEnabled()) {
      getActivity().finish();
    }
  }
}
