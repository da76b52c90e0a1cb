/*
 * Shows a shop dialog inside the Shop activity that lists products and reports taps on them back
 * to the Shop. The Shop supplies the product list as an observable, which is combined with the
 * premium setting. When the user already has premium, one premium product is dropped before the
 * list reaches ShopAdapter, which picks one of three row kinds per product. Taps are pushed into a
 * subject that the Shop consumes, throttled. The host must be a Shop, onActivityCreated relies on
 * the adapter built in onCreate, and onDetach completes the click stream and ends the list
 * subscription.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.billing.Product;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;
import de.raltatia.whatsinthefoto.ui.activity.Shop;
import de.raltatia.whatsinthefoto.ui.widget.ShadowTextView;
import de.raltatia.whatsinthefoto.util.UiHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.subjects.PublishSubject;

public class ShopFragment extends DarkAlertFragment implements AdapterView.OnItemClickListener {

	/**
	 * Read for the premium flag; it is filled by the application component in onCreate, so it is
	 * null before that call.
	 */
	@Inject
	SettingsStorage settings;


	/**
	 * Binds products to rows of view_alert_shop_item and keeps its own copy of the list, so later
	 * changes to a list passed to setData do not reach the rows until setData is called again.
	 */
	private static class ShopAdapter extends BaseAdapter {

		/**
		 * Row kinds returned by getItemViewType; they must stay between 0 and getViewTypeCount() -
		 * 1 because the ListView uses them to index its recycled views.
		 */
		private static final int ITEM_PREMIUM     = 0;
		private static final int ITEM_DEFAULT     = 1;
		private static final int ITEM_SPONSOR_PAY = 2;

		private final List<Product> products = new ArrayList<>();

		private final LayoutInflater inflater;
		private final Resources resources;
		private final String packageName;

		public ShopAdapter(LayoutInflater inflater, Resources resources, String packageName) {
			this.inflater = inflater;
			this.resources = resources;
			this.packageName = packageName;
		}

		/**
		 * Replaces the contents instead of keeping the caller's list, then makes the ListView
		 * redraw; an empty list leaves zero rows.
		 */
		public void setData(List<Product> products) {
			this.products.clear();
			this.products.addAll(products);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return products.size();
		}

		@Override
		public Product getItem(int position) {
			return products.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public int getViewTypeCount() {
			// One count for each of the three ITEM_ constants.
			return 3;
		}

		@Override
		public int getItemViewType(int position) {
			// Sponsor-pay is checked first, so a product flagged as both sponsor-pay and premium
			// gets the sponsor-pay row.
			return  isSponsorPayItem(position) ? ITEM_SPONSOR_PAY : isPremium(position) ? ITEM_PREMIUM : ITEM_DEFAULT;
		}

		private boolean isPremium(int position) {
			return getItem(position).isPremiumProduct();
		}

		private boolean isSponsorPayItem(int position) {
			return getItem(position).isSponsorPay();
		}

		@Nullable
		private String getPrice(Product item) {
			// When the package name starts with this prefix, the shown price comes from the
			// product's default price string resource instead of getPriceString.
			if (packageName.startsWith("de.raltatia.whatsinthefoto.amzn.")) {
				return resources.getString(item.getDefaultPriceStringId());
			} else {
				return item.getPriceString();
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final int itemType = getItemViewType(position);
			ViewHolder holder;
			// A new row is inflated and its child views are cached in a ViewHolder tag; recycled
			// rows reuse that tag, which works because all three row kinds share one layout.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.view_alert_shop_item, parent, false);
				holder = new ViewHolder(
						(ImageView) UiHelper.findById(convertView, R.id.imageView),
						(TextView) UiHelper.findById(convertView, R.id.textView),
						(ShadowTextView) UiHelper.findById(convertView, R.id.shadowTextView)
				);
				convertView.setTag(holder);
			}
			else {
				holder = (ViewHolder) convertView.getTag();
			}

			final Product item = getItem(position);
			String price = getPrice(item);

			switch (itemType) {
				case ITEM_PREMIUM:
					holder.imageView.setImageResource(R.drawable.ic_shop_02_premium);
					holder.textView.setText(R.string.premium);
					holder.shadowTextView.setText(price);
					break;
				case ITEM_DEFAULT:
					holder.imageView.setImageResource(R.drawable.level_coins);
					// The coin count also sets the drawable level, so a 100-coin product sets
					// level 100.
					holder.imageView.setImageLevel(item.getCoins());
					holder.textView.setText(String.valueOf(item.getCoins()));
					holder.shadowTextView.setText(price);
					break;
				case ITEM_SPONSOR_PAY:
					holder.imageView.setImageResource(R.drawable.ic_shop_01_free);
					holder.textView.setText(R.string.earnCoins);
					// Sponsor-pay rows ignore the computed price and show a fixed label.
					holder.shadowTextView.setText(R.string.shopSponsorpayPrice);
					break;
			}

			return convertView;
		}

	}

	/**
	 * Child views of one row, stored as the row's tag so getView skips the lookups on recycled
	 * rows.
	 */
	private static class ViewHolder {
		public final ImageView imageView;
		public final TextView textView;
		public final ShadowTextView shadowTextView;

		private ViewHolder(ImageView imageView, TextView textView, ShadowTextView shadowTextView) {
			this.imageView = imageView;
			this.textView = textView;
			this.shadowTextView = shadowTextView;
		}
	}

	/**
	 * Stays null until createContentView runs, so the list callback checks it before use.
	 */
	private View waitingView;
	private ShopAdapter adapter;
	private Subscription subscription;

	/**
	 * Receives each tapped product; it is created in onActivityCreated and completed in onDetach.
	 */
	private PublishSubject<Product> productItemClicks;


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// onActivityCreated casts the host to Shop, so any other host is rejected here with an
		// exception instead of failing later.
		if (!(activity instanceof Shop)) {
			throw new RuntimeException("ShopFragment must be start from Shop.");
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Injection has to happen before onActivityCreated reads settings.
		Components.getApplicationComponent().inject(this);

		final FragmentActivity activity = getActivity();
		// The adapter is built before any view, so createContentView can bind it and list updates
		// always have a target.
		adapter = new ShopAdapter(LayoutInflater.from(activity), getResources(), activity.getPackageName());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		final Shop shop = (Shop) getActivity();
		productItemClicks = PublishSubject.create();

		// Only the first tap in each 500 ms window reaches the Shop: taps at 0, 200 and 600 ms
		// deliver only the products tapped at 0 and 600 ms.
		shop.consumeProductClicks(productItemClicks.throttleFirst(500, TimeUnit.MILLISECONDS));

		// combineLatest emits only after both the product list and the premium flag have a value,
		// and again whenever either one changes, so a change of premium status refreshes the list.
		this.subscription = Observable
				.combineLatest(
						shop.observeProductListAssignment(),
						settings.premium().asObservable(),
						new Func2<List<Product>, Boolean, List<Product>>() {
							@Override
							public List<Product> call(List<Product> products, Boolean isPremium) {
								// For premium users, the first premium product is removed from the
								// received list itself and the loop stops there, so only one is
								// removed even if several are premium.
								if (isPremium) {
									Iterator<Product> iter = products.iterator();
									while (iter.hasNext()) {
										if (iter.next().isPremiumProduct()) {
											iter.remove();
											break;
										}
									}
								}
								return products;
							}
						}
				)
				.subscribe(new Action1<List<Product>>() {
					@Override
					public void call(List<Product> products) {
						// The waiting view is visible while the list is empty, for example before
						// any products arrive, and is hidden once a product is present.
						if (waitingView != null) {
							waitingView.setVisibility(products.isEmpty() ? View.VISIBLE : View.INVISIBLE);
						}
						adapter.setData(products);
					}
				});
	}

	@Override
	protected View createTitleView(LayoutInflater li, FrameLayout container) {
		final TextView view = (TextView) li.inflate(R.layout.view_alert_shop_title, container, false);
		view.setText(R.string.shopTitelBuyCoins);
		return view;
	}

	@Override
	protected View createContentView(LayoutInflater li, FrameLayout container) {
		final ViewGroup root = (ViewGroup) li.inflate(R.layout.view_alert_shop_content, container, false);
		waitingView = UiHelper.findById(root, R.id.waitingView);

		final ListView listView = (ListView) UiHelper.findById(root, R.id.listView);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);

		return root;
	}

	@Nullable
	@Override
	protected View createButtonView(LayoutInflater li, FrameLayout container) {
		return null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Every tap is emitted here; the 500 ms throttle is applied only on the stream handed to
		// the Shop.
		sound.click();
		productItemClicks.onNext(adapter.getItem(position));
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Completing the subject ends the click stream given to the Shop, and unsubscribing stops
		// list updates from reaching this fragment's adapter.
		productItemClicks.onCompleted();
		if (!subscription.isUnsubscribed()) {
			subscription.unsubscribe();
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Closing the dialog also finishes the host activity; getActivity can be null once the
		// fragment is detached, hence the check.
		final FragmentActivity activity = getActivity();
		if (activity != null) {
			activity.finish();
		}
	}
}
