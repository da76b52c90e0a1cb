/*
 * Shows a fetched list of apps in a support-library list fragment, with one app of the day pinned
 * as a header row and the rest sortable by a toggle. When the view is created it shows a progress
 * dialog and asks the repository for the list. On success, onDataFetched binds labels, splits off
 * the app of the day, wraps the remaining apps in an adapter and sorts them. The adapter and the
 * fragment share filteredDtos, so each toggle re-sorts that list in place and notifies the
 * adapter. Tapping a row, including the header, opens the details screen for that app.
 */
package com.seltarex.cps.internal.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.seltarex.cps.CpsController;
import com.seltarex.cps.R;
import com.seltarex.cps.internal.AppDto;
import com.seltarex.cps.internal.CpsRepository;
import com.seltarex.cps.internal.Flurry;
import com.seltarex.cps.internal.ImageSize;
import com.seltarex.cps.internal.request.CpsListResult;
import com.seltarex.cps.internal.widget.GenreView;
import com.seltarex.cps.internal.widget.ListSortToggleView;
import com.seltarex.cps.internal.widget.TotalRatingView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ListFragment extends android.support.v4.app.ListFragment {
	/**
	 * Fills an entry layout from an AppDto; the adapter rows and the app-of-the-day header both
	 * use it, so they show the same fields.
	 */
	private static class ListViewConfigurator {
		private static class ViewHolder {
			ImageView imageView;

			TextView tvName;

			GenreView genreView;

			TotalRatingView totalRatingView;

			TextView tvPrice;
		}

		private Context context;

		public ListViewConfigurator(Context context) {
			this.context = context;
		}

		public View configureView(View view, AppDto app) {
			ViewHolder holder = initViewHolder(view);
			CpsController.getInstance().getCpsImageLoader().loadImage(context, holder.imageView,
					app.getIconUrl(ImageSize.createInstance(context)));
			holder.tvName.setText(app.getName());
			holder.genreView.setGenre(app.getGenre());
			if (app.getEvaluation() != null) {
				holder.totalRatingView.setVisibility(View.VISIBLE);
				holder.totalRatingView.setRating(app.getEvaluation().getTotalRating());
			}
			else {
				// INVISIBLE, unlike GONE, keeps the space the rating takes in the layout.
				holder.totalRatingView.setVisibility(View.INVISIBLE);
			}
			holder.tvPrice.setText(app.getPrice());
			return view;
		}

		/**
		 * The first call on a view looks up its five children and stores them in the view's tag,
		 * so recycled views skip findViewById; the layout must contain all five ids.
		 */
		private static ViewHolder initViewHolder(View view) {
			ViewHolder holder = (ViewHolder) view.getTag();
			if (holder == null) {
				holder = new ViewHolder();
				holder.imageView = (ImageView) view.findViewById(R.id.imageView);
				holder.tvName = (TextView) view.findViewById(R.id.tvName);
				holder.genreView = (GenreView) view.findViewById(R.id.genreView);
				holder.totalRatingView = (TotalRatingView) view.findViewById(R.id.totalRatingView);
				holder.tvPrice = (TextView) view.findViewById(R.id.tvPrice);
				view.setTag(holder);
			}
			return holder;
		}
	}

	private static class AppAdapter extends BaseAdapter {

		private Context context;

		private ListViewConfigurator viewConfigurator;

		private ArrayList<AppDto> dtos;

		public AppAdapter(Context context, ArrayList<AppDto> dtos) {
			this.context = context;
			this.viewConfigurator = new ListViewConfigurator(context);
			this.dtos = dtos;
		}

		@Override
		public int getCount() {
			return dtos.size();
		}

		@Override
		public AppDto getItem(int position) {
			return dtos.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so with hasStableIds false an id names a different
			// app after each sort.
			return position;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getView(int position, View reuse, ViewGroup parent) {
			AppDto app = getItem(position);
			View view;
			if (reuse == null) {
				view = LayoutInflater.from(context).inflate(R.layout.cps_fragment_list_entry, parent, false);
			}
			else {
				view = reuse;
			}
			viewConfigurator.configureView(view, app);
			// The background is chosen on every call, so a recycled view never keeps the wrong
			// one; with three items, position 0 gets first, 1 the plain default and 2 last, while
			// a lone item gets single.
			int bgId = R.drawable.cps_bg_list_entry;
			if (getCount() == 1) {
				bgId = R.drawable.cps_bg_list_entry_single;
			}
			else if (position == 0) {
				bgId = R.drawable.cps_bg_list_entry_first;
			}
			else if (position == getCount() - 1) {
				bgId = R.drawable.cps_bg_list_entry_last;
			}
			view.setBackgroundResource(bgId);
			return view;
		}
	}

	private static final class ListPositionComparator implements Comparator<AppDto> {
		@Override
		public int compare(AppDto lhs, AppDto rhs) {
			// A negative result puts lhs first, so apps sort in ascending list position.
			return lhs.getListPosition() - rhs.getListPosition();
		}
	}

	private static final class RandomComparator implements Comparator<AppDto> {
		@Override
		public int compare(AppDto lhs, AppDto rhs) {
			return lhs.getRandomListPosition() - rhs.getRandomListPosition();
		}
	}

	private AppAdapter appAdapter;

	/**
	 * This is the same list the adapter holds, so sorting it changes what the adapter shows.
	 */
	private ArrayList<AppDto> filteredDtos;

	private ListSortToggleView listSortToggleView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Flurry.trackCpsListView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.cps_fragment_list, container, false);
	}
	
	@Override
	public void onViewCreated(final View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.listSortToggleView = (ListSortToggleView) view.findViewById(R.id.toggleView);

		// Configure action bar
		view.findViewById(R.id.cpsActionBarBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});

		// Fetch data
		final ProgressDialog progressDialog = new ProgressDialog(getActivity());
		// The dialog is dismissed in both callbacks.
		progressDialog.show();

		CpsController controller = CpsController.getInstance();
		CpsRepository repository = controller.getRepository();
		repository.fetchList(controller.getUserInfo(), new CpsRepository.OnFetchedListener<CpsListResult>() {

			@Override
			public void onFetched(CpsListResult result) {
				// The result may arrive after the fragment has left its activity or lost its view;
				// binding is skipped then, but the dialog is still dismissed.
				if (getActivity() != null && getView() != null) {
					onDataFetched(view, result);
				}
				progressDialog.dismiss();
			}

			@Override
			public void onFailed() {
				progressDialog.dismiss();
				Activity activity = getActivity();
				if (activity != null) {
					Toast.makeText(activity, R.string.cps_failedToLoadCpsData, Toast.LENGTH_LONG).show();
					// A failed fetch closes the hosting activity after the toast.
					activity.finish();
				}
			}
		});
	}

	private void onDataFetched(View view, CpsListResult result) {
		// Bind string
		bindStrings(result);
		// Bind array
		ArrayList<AppDto> dtos = result.getApps();

		AppDto appOfTheDay = findAppOfTheDay(dtos);
		if (appOfTheDay != null) {
			// The header is added before setListAdapter below, the order ListView needs on older
			// platform versions.
			addAppOfTheDayView(appOfTheDay);
		}

		// Every flagged app is left out of the rows, though only the first one appears as the
		// header.
		this.filteredDtos = withoutAppOfTheDay(dtos);
		this.appAdapter = new AppAdapter(getActivity(), filteredDtos);
		setListAdapter(appAdapter);
		// Sort
		sort(new RandomComparator());
		listSortToggleView.setOnToggleListener(new ListSortToggleView.OnToggleListener() {
			@Override
			public void onToggledToRight() {
				sort(new ListPositionComparator());
			}

			@Override
			public void onToggledToLeft() {
				sort(new RandomComparator());
			}

		});
	}

	private void bindStrings(CpsListResult result) {
		CpsController controller = CpsController.getInstance();
		View v = getView();
		((TextView) v.findViewById(R.id.cpsActionBarTitle)).setText(controller.getString("finder_title"));
		listSortToggleView.setLabels(controller.getString("tipps"), controller.getString("popular"));
	}

	private static ArrayList<AppDto> withoutAppOfTheDay(ArrayList<AppDto> dtos) {
		ArrayList<AppDto> result = new ArrayList<AppDto>(dtos.size());
		for (AppDto app : dtos) {
			if (!app.isAppOfTheDay()) {
				result.add(app);
			}
		}
		return result;
	}

	private void addAppOfTheDayView(AppDto appOfTheDay) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.cps_fragment_list_entry_appoftheday, null);
		view = new ListViewConfigurator(getActivity()).configureView(view, appOfTheDay);
		view.findViewById(R.id.listEntry).setBackgroundResource(R.drawable.cps_bg_list_entry_single);
		// The header carries the dto as its data and is selectable, so getItemAtPosition returns
		// it when it is tapped.
		getListView().addHeaderView(view, appOfTheDay, true);
	}

	private static AppDto findAppOfTheDay(ArrayList<AppDto> list) {
		// Returns the first flagged app, or null if there is none or the list is empty.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).isAppOfTheDay()) {
				return list.get(i);
			}
		}
		return null;
	}

	private void sort(Comparator<AppDto> comparator) {
		Collections.sort(filteredDtos, comparator);
		// Without this the rows would keep showing the old order.
		appAdapter.notifyDataSetChanged();
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// getItemAtPosition counts the header, so position 0 is the app of the day when one
		// exists; the instanceof check skips any row whose data is not an AppDto.
		Object app = l.getItemAtPosition(position);
		if (app instanceof AppDto) {
			Flurry.trackCpsClick(((AppDto) app).getName(), Flurry.Location.LIST);
			CpsController.getInstance().startDetailsActivity(getActivity(), (AppDto) app);
		}
	}
}
