/*
 * Shows the full details of one app: its name, description, genre, icon, conclusion, rating rows
 * and a swipeable screenshot gallery, with back and download buttons, all built from an AppDto
 * passed as a parcelable argument. onCreate reads the app and records one details view in
 * analytics. onCreateView inflates the layout and fills in the text and icon, then wires the
 * clicks, the evaluation views and the gallery, in that order. The download button tracks a click
 * and passes the controller the app's store link, built with the advertiser id, together with the
 * app's id.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltarex.cps.CpsController;
import com.seltarex.cps.R;
import com.seltarex.cps.internal.AppDto;
import com.seltarex.cps.internal.AppDto.Evaluation;
import com.seltarex.cps.internal.Flurry;
import com.seltarex.cps.internal.Flurry.Location;
import com.seltarex.cps.internal.ImageSize;
import com.seltarex.cps.internal.widget.BackButtonView;
import com.seltarex.cps.internal.widget.GenreView;
import com.seltarex.cps.internal.widget.ImageGalleryPager;
import com.seltarex.cps.internal.widget.RatingView;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Map.Entry;

public class DetailsFragment extends Fragment {

	private static final String ARG_APP = "argument_app";

	private AppDto app;

	private BackButtonView btnBack;

	private Button btnDownload;

	/**
	 * onCreate reads the app from the arguments set here, so instances must be created through
	 * this factory.
	 */
	public static Fragment createInstance(AppDto appData) {
		DetailsFragment fragment = new DetailsFragment();
		Bundle args = new Bundle();
		args.putParcelable(ARG_APP, appData);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = getArguments().getParcelable(ARG_APP);
		// Unlike the app-of-the-day screen, this one increments no stored view counter.
		Flurry.trackCpsView(app.getName(), Location.DETAILS);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.cps_fragment_details, container, false);

		btnBack = (BackButtonView) view.findViewById(R.id.cpsActionBarBack);

		btnDownload = (Button) view.findViewById(R.id.fbtnDownload);
		btnDownload.setText(app.getSubmitButtonText());

		((TextView) view.findViewById(R.id.cpsActionBarTitle)).setText(app
				.getName());
		((TextView) view.findViewById(R.id.tvName)).setText(app.getName());
		((TextView) view.findViewById(R.id.tvDescription)).setText(app
				.getDescription());
		GenreView genreView = ((GenreView) view.findViewById(R.id.genreView));
		genreView.setGenre(app.getGenre());
		ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
		// The icon and the gallery URLs are both requested for the size that
		// ImageSize.createInstance derives from the activity.
		ImageSize imageSize = ImageSize.createInstance(getActivity());
		String imageUrl = app.getIconUrl(imageSize);

		CpsController.getInstance().getCpsImageLoader().loadImage(getActivity(), imageView, imageUrl);

		bindClickEvents(view);
		configureEvaluationViews(view);
		configureImageGallery(view);

		return view;
	}

	/**
	 * A missing evaluation hides the conclusion and adds no rating rows at all.
	 */
	private void configureEvaluationViews(View view) {
		TextView tvConclusion = (TextView) view.findViewById(R.id.tvConclusion);

		Evaluation evaluation = app.getEvaluation();
		if (evaluation != null) {
			tvConclusion.setText(evaluation.getConclusion());

			configureRatingViews(view, evaluation);
		} else {
			tvConclusion.setVisibility(View.GONE);
		}
	}

	/**
	 * Rows are appended in order: first a total row titled with the localized "cps_rating_sum"
	 * string, then one row for each entry of the ratings map, in the map's iteration order.
	 */
	private void configureRatingViews(View view, Evaluation evaluation) {
		LinearLayout llRatings = (LinearLayout) view.findViewById(R.id.llRatings);

		String totalRatingTitle = CpsController.getInstance().getString("cps_rating_sum");
		RatingView ratingView = new RatingView(getActivity());
		ratingView.setRating(totalRatingTitle, evaluation.getTotalRating());
		llRatings.addView(ratingView);

		// Each map value is unboxed with floatValue, so every entry in the ratings map needs a
		// non-null value.
		for (Entry<String, Float> rating : evaluation.getRatings().entrySet()) {
			RatingView ratingItem = new RatingView(getActivity());
			ratingItem.setRating(rating.getKey(), rating.getValue().floatValue());
			llRatings.addView(ratingItem);
		}
	}

	private void configureImageGallery(View view) {
		ImageGalleryPager viewPager = (ImageGalleryPager) view.findViewById(R.id.galleryPager);
		CirclePageIndicator indicator = (CirclePageIndicator) view.findViewById(R.id.viewPagerIndicator);
		ArrayList<String> imageUrls = app.getImageUrls(ImageSize.createInstance(getActivity()));
		// With no images, the pager receives no URLs and the indicator is never linked to it.
		if (imageUrls.isEmpty()) {
			indicator.setVisibility(View.GONE);
		} else {
			viewPager.setImageUrls(getFragmentManager(), imageUrls);
			indicator.setViewPager(viewPager);
		}

		// With exactly one image, the pager is filled and linked but the indicator is still
		// hidden; with two or more, it stays visible.
		if (imageUrls.size() == 1) {
			indicator.setVisibility(View.GONE);
		}
	}

	private void bindClickEvents(View view) {
		btnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Delegates to the activity's back handling rather than finishing it, so the
				// activity decides whether this fragment is popped or the screen closes.
				getActivity().onBackPressed();
			}
		});
		btnDownload.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Flurry.trackCpsClick(app.getName(), Location.DETAILS);
				CpsController controller = CpsController.getInstance();
				// The link and the id are read from the app only when the button is tapped.
				controller.startCpsIntent(
						getActivity(),
						app.getAndroidLink(controller.getAdvertiserId()),
						app.getId());
			}
		});
	}
}
