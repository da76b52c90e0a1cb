/*
 * Shows a horizontally paged strip of promoted apps, two per page, fed by the shared
 * CpsController. The constructors inflate the layout only when the controller has already been set
 * up, and load() retries that setup before asking the controller's repository for the app list. An
 * empty list or a failed fetch makes the view invisible. A non-empty result makes it visible,
 * filters and sorts the bar apps, and hands them to a new CpsAppAdapter on the auto-swiping pager.
 * Tapping an entry opens its link through the controller, and tapping the "more" label opens the
 * list activity.
 */
package com.seltarex.cps;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltarex.cps.internal.AppDto;
import com.seltarex.cps.internal.CpsRepository;
import com.seltarex.cps.internal.Flurry;
import com.seltarex.cps.internal.ImageSize;
import com.seltarex.cps.internal.request.CpsListResult;
import com.seltarex.cps.internal.widget.AutoViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * view displaying a bar with cross-promoted apps<br>
 * - will be hidden if no apps are available
 */
public class CpsBarView extends LinearLayout {

	private AutoViewPager viewPager;
	private TextView tvMore;
	private CpsController controller;
	private ArrayList<AppDto> cpsBarDtos;
	/**
	 * True only after the layout was inflated and the views were bound; it stays false when the
	 * controller was not set up at construction time, so load() can retry.
	 */
	private boolean isInitialized;
	
	public CpsBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public CpsBarView(Context context) {
		super(context);
		init();
	}
	
	/**
	 * Returns early without inflating when CpsController.init() has not run, which leaves
	 * viewPager, tvMore and controller null.
	 */
	private void init() {
		if(!CpsController.isInitialized()) {
			isInitialized = false;
			return;
		}
		inflate(getContext(), R.layout.cps_view_bar, this);
		viewPager = (AutoViewPager)findViewById(R.id.cps_viewPager);
		tvMore = (TextView)findViewById(R.id.cpsBar_tvMore);
		
		// In the layout editor preview the controller singleton is not fetched, so controller
		// stays null there.
		if (!isInEditMode()) {
			controller = CpsController.getInstance();
		}
		
		tvMore.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Flurry.trackCpsBarMoreClick();
				CpsController.startListActivity(getContext());
			}
		});
		isInitialized = true;
	}
	
	public boolean isInitialized() {
		return isInitialized;
	}

	/**
	 * loads and shows all apps for this view
	 */
	public void load() {
		// Retries the setup in case CpsController.init() ran after this view was constructed.
		if(!isInitialized) {
			init();
		}
		// The result arrives through the listener: a result with an empty app list hides the bar
		// just as a failure does.
		controller.getRepository().fetchList(controller.getUserInfo(), new CpsRepository.OnFetchedListener<CpsListResult>() {
			@Override
			public void onFetched(CpsListResult result) {
				if (result.getApps().isEmpty()) {
					hide();
				} else {
					setCpsListResult(result);
				}
			}
			
			@Override
			public void onFailed() {
				hide();
			}
		});
	}
	
	private void hide() {
		// INVISIBLE keeps the bar's space in the layout, unlike GONE.
		this.setVisibility(INVISIBLE);
	}
	
	private void show() {
		this.setVisibility(VISIBLE);
	}
	
	private void setCpsListResult(CpsListResult list) {
		// The view is shown and its label bound before the pager's adapter is replaced wholesale;
		// the auto-swipe interval comes from the same result.
		show();
		bindStrings();
		cpsBarDtos = filterAppsForBar(list);
		viewPager.setAdapter(new CpsAppAdapter(getContext(), cpsBarDtos));
		viewPager.setIntervalSeconds(list.getAutoswipeSeconds());
	}
	
	/**
	 * Keeps only apps with a positive bar position; for premium users it also requires
	 * isRaltatiaApp() to be true. Example: a non-premium user with positions 3, 0 and 1 gets the
	 * apps at 3 and 1, which the sort orders as 1, 3.
	 */
	private static ArrayList<AppDto> filterAppsForBar(CpsListResult list) {
		ArrayList<AppDto> apps = list.getApps();
		ArrayList<AppDto> result = new ArrayList<AppDto>(apps.size());
		final boolean isPremium = CpsController.getInstance().getUserInfo().isPremium();
		for (AppDto dto : apps) {
			boolean isBarApp = dto.getBarPosition() > 0;
			boolean passesPremiumFilter = !isPremium || dto.isRaltatiaApp();
			if (isBarApp && passesPremiumFilter) {
				result.add(dto);
			}
		}
		// order by bar position, ascending
		Collections.sort(result, new Comparator<AppDto>() {
			@Override
			public int compare(AppDto lhs, AppDto rhs) {
				// Equal positions compare as 0, and Collections.sort is stable, so such apps keep
				// their order from the result.
				return lhs.getBarPosition() - rhs.getBarPosition();
			}
		});
		return result;
	}

	private void bindStrings() {
		// getString falls back to the key itself when no strings were set.
		tvMore.setText(CpsController.getInstance().getString(CpsController.STRING_MORE_BAR));
	}
	
	/**
	 * Pages the filtered apps in pairs: page i shows apps 2i and 2i+1.
	 */
	private static class CpsAppAdapter extends PagerAdapter {

		private Context context;
		private ArrayList<AppDto> apps;
		private LayoutInflater inflater;
		private LinearLayout.LayoutParams params;
		/**
		 * One shared listener serves every entry; it reads the tapped AppDto from the view's tag
		 * set in createPage.
		 */
		private OnClickListener onClickListener;
		
		public CpsAppAdapter(Context context, ArrayList<AppDto> apps) {
			this.context = context;
			this.apps = apps;
			inflater = LayoutInflater.from(context);
			params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
			onClickListener = new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					AppDto app = (AppDto)v.getTag();
					Flurry.trackCpsClick(app.getName(), Flurry.Location.BAR);
					CpsController controller = CpsController.getInstance();
					// The advertiser id can still be null here if the background lookup has not
					// finished or has failed.
					controller.startCpsIntent(CpsAppAdapter.this.context, app.getAndroidLink(controller.getAdvertiserId()), app.getId());
				}
				
			};
		}
		
		@Override
		public int getCount() {
			// Example: 5 apps give ceil(2.5) = 3 pages, and 0 apps give 0 pages.
			return (int) Math.ceil(apps.size()/2f);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ArrayList<AppDto> appsPerPage = new ArrayList<AppDto>();
			appsPerPage.add(apps.get(position*2));
			// On the last page of an odd count, only one app is added.
			if (position*2+1 < apps.size()) {
				appsPerPage.add(apps.get(position*2+1));
			}
			View wrapper = createPage(appsPerPage);
			container.addView(wrapper);
			return wrapper;
		}
		
		private View createPage(ArrayList<AppDto> apps) {
			LinearLayout llWrapper = new LinearLayout(context);
			llWrapper.setOrientation(LinearLayout.HORIZONTAL);
			// A weight sum of 2 with weight 1 per child gives each entry half the width.
			llWrapper.setWeightSum(2);
			for (AppDto app : apps) {
				View entry = inflater.inflate(R.layout.cps_view_bar_entry, null);
				
				ImageView imageView = (ImageView)entry.findViewById(R.id.cpsBar_ivImage);
				String imageUrl = app.getIconUrl(ImageSize.createInstance(context));
				CpsController.getInstance().getCpsImageLoader().loadImage(context, imageView, imageUrl);
				
				TextView tvName = (TextView) entry.findViewById(R.id.cpsBar_tvName);
				tvName.setText(app.getName());
				
				entry.setTag(app);
				entry.setOnClickListener(onClickListener);

				if (app.isRegistered()) {
					entry.findViewById(R.id.cpsBar_viewRegistered).setVisibility(VISIBLE);
				} else {
					entry.findViewById(R.id.cpsBar_viewRegistered).setVisibility(GONE);
				}

				llWrapper.addView(entry, params);
			}
			// An empty placeholder keeps a lone app in the left half instead of stretching it
			// across the page.
			if (apps.size() < 2) {
				llWrapper.addView(new View(context), params);
			}
			return llWrapper;
		}
		
		@Override
		public Parcelable saveState() {
			return null;
		}
		
		@Override
	    public int getItemPosition(Object object) {
	        // POSITION_NONE makes the pager rebuild every page on a data set change.
	        return POSITION_NONE;
	    }
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The page view itself is the key returned by instantiateItem, which is why
			// isViewFromObject compares by identity.
			container.removeView((View) object);
		}

	}
	
}
