/*
 * Shows one promoted app full-screen with its image, name, price, rating, conclusion and a
 * countdown close button, built from an AppDto passed as a parcelable argument. onCreate reads the
 * app and records one view both in analytics and in the per-app app-of-the-day counter.
 * onCreateView binds the layout, and onResume starts the countdown once per fragment instance. A
 * single click handler sends the download button and content area to the store intent, the close
 * button to finishing the activity and the details button to the details screen. A back press
 * finishes the activity only while the close button is enabled.
 */
package com.seltarex.cps.internal.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltarex.cps.CpsController;
import com.seltarex.cps.R;
import com.seltarex.cps.internal.AppDto;
import com.seltarex.cps.internal.AppDto.Evaluation;
import com.seltarex.cps.internal.Flurry;
import com.seltarex.cps.internal.Flurry.Location;
import com.seltarex.cps.internal.ImageSize;
import com.seltarex.cps.internal.Preferences;
import com.seltarex.cps.internal.widget.LargeTotalRatingView;
import com.seltarex.cps.internal.widget.PriceTagView;
import com.seltarex.cps.widget.CountdownButton;

public class AppOfTheDayFragment extends Fragment implements OnClickListener, BackButtonInteraction {

	private static final String ARG_APP = "argument_app";

	private AppDto app;

	private CountdownButton btnCancel;

	private Button btnMoreInfo;

	private boolean countDownPlayed = false;

	/**
	 * Use this factory rather than the bare constructor, because onCreate reads the app from the
	 * arguments bundle and fails without one.
	 */
	public static Fragment createInstance(AppDto appData) {
		AppOfTheDayFragment fragment = new AppOfTheDayFragment();
		Bundle args = new Bundle();
		args.putParcelable(ARG_APP, appData);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = getArguments().getParcelable(ARG_APP);

		// Both the analytics event and the stored counter are recorded each time onCreate runs,
		// not each time the view is rebuilt.
		Flurry.trackCpsView(app.getName(), Location.APP_OF_THE_DAY);
		new Preferences(getActivity()).incrementAppOfTheDayViews(app.getId());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.cps_fragment_appoftheday, container, false);

		btnMoreInfo = (Button) v.findViewById(R.id.btnDetails);
		btnCancel = (CountdownButton) v.findViewById(R.id.cpsActionBarCountDownBack);

		bindStrings(v);

		ImageView imageView = (ImageView) v.findViewById(R.id.imageView);
		String imageUrl = app.getAppOfTheDayImageUrl(ImageSize.createInstanceForInterstitialLogo(getActivity()));
		CpsController.getInstance().getCpsImageLoader().loadImage(getActivity(), imageView, imageUrl);

		((TextView) v.findViewById(R.id.tvName)).setText(app.getName());
		((PriceTagView) v.findViewById(R.id.priceTagView)).setText(app.getPrice());
		Evaluation evaluation = app.getEvaluation();
		// Without an evaluation, the rating and conclusion views keep whatever the layout defines.
		if (evaluation != null) {
			((LargeTotalRatingView) v.findViewById(R.id.totalRatingView)).setRating(evaluation.getTotalRating());
			((TextView) v.findViewById(R.id.tvConclusion)).setText(evaluation.getConclusion());
		}

		btnMoreInfo.setOnClickListener(this);

		Button btnDownload = (Button) v.findViewById(R.id.fbtnDownload);
		btnDownload.setText(app.getSubmitButtonText());
		btnDownload.setOnClickListener(this);

		btnCancel.setOnClickListener(this);

		v.findViewById(R.id.llContent).setOnClickListener(this);

		return v;
	}

	private void bindStrings(View v) {
		CpsController controller = CpsController.getInstance();
		btnMoreInfo.setText(controller.getString("more_info"));
		btnCancel.setText(controller.getString("close"));

		TextView tvTitle = (TextView) v.findViewById(R.id.cpsActionBarTitle);
		tvTitle.setText(controller.getString("app_ot_day"));
	}

	@Override
	public void onResume() {
		super.onResume();
		// The flag keeps the countdown from restarting on later resumes, such as returning from
		// the details screen.
		if (!countDownPlayed) {
			countDownPlayed = true;
			btnCancel.startCountDown(app.getSeconds());
		}
	}

	@Override
	public void onClick(View v) {
		CpsController controller = CpsController.getInstance();
		// A tap anywhere on the content area counts as a download click and is tracked and handled
		// exactly like the download button.
		if (v.getId() == R.id.fbtnDownload || v.getId() == R.id.llContent) {
			Flurry.trackCpsClick(app.getName(), Location.APP_OF_THE_DAY);
			controller.startCpsIntent(
					getActivity(),
					app.getAndroidLink(controller.getAdvertiserId()),
					app.getId());
		} else if (v.getId() == R.id.cpsActionBarCountDownBack) {
			getActivity().finish();
		} else if (v.getId() == R.id.btnDetails) {
			CpsController.startDetailsActivity(getActivity(), app);
		}
	}

	@Override
	public void onBackButtonPressed() {
		// While the close button is disabled, back presses are ignored, so leaving this screen
		// follows the close button's enabled state.
		if (btnCancel.isEnabled()) {
			getActivity().finish();
		}
	}
}
