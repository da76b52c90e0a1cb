package com.seltarex.cps;

import android.app.Activity;

import com.seltarex.cps.internal.CpsImageLoader;
import com.seltarex.cps.internal.CpsRepository;
import com.seltarex.cps.internal.LayerFragmentLayout;
import com.seltarex.cps.internal.request.CpsAppOfTheDayResult;

/**
 * "app of the day"-cps square<br>
 * - load the app of the day with <code>loadIntoCache()</code>
 * - show it with <code>showIfCached()</code> when needed<br>
 */
public class CpsAppOfTheDay {

	private Activity context;
	private CpsController controller;
	private FeatureHandler customFeatureHandler;
	
	public CpsAppOfTheDay(Activity context) {
		this.context = context;
		this.controller = CpsController.getInstance();
	}
	
	/**
	 * loads the app of the day into the cache<br>
	 * you can then show the app of the day with <code>showIfCached()</code>
	 */
	public void loadIntoCache() {
		loadIntoCache(nullListener);
	}
	
	/**
	 * loads the app of the day into the cache<br>
	 * the provided listener is notified when the operation is complete
	 */
	public void loadIntoCache(final Listener listener) {
		controller.getRepository().loadAppOfTheDay(controller.getUserInfo(), new CpsRepository.OnFetchedListener<CpsAppOfTheDayResult>() {
			@Override
			public void onFetched(CpsAppOfTheDayResult result) {
				if (result.getApp() != null && result.getApp().isFullScreenCampaign()) {
					preloadImage(result);
				} else {
					listener.onSuccess();
				}
			}
			
			private void preloadImage(CpsAppOfTheDayResult appOfTheDay) {
				String imageUrl = LayerFragmentLayout.getFullscreenImageUrl(context, appOfTheDay.getApp());
				controller.getCpsImageLoader().preloadImage(imageUrl, new CpsImageLoader.Listener() {
					
					@Override
					public void onImageLoaded() {
						listener.onSuccess();
					}
					
					@Override
					public void onImageLoadFailed() {
						listener.onSuccess();
					}
				});
			}
			
			@Override
			public void onFailed() {
				listener.onFail();
			}
		});
	}
	
	/**
	 * allows to implement custom features
	 * if the registered handler returns true, this signals that the feature was handled
	 * otherwise the app of the day is shown
	 */
	public void registerCustomFeature(FeatureHandler handler) {
		customFeatureHandler = handler;
	}
	
	/**
	 * the currently registered feature handler (or null)
	 */
	public FeatureHandler getCustomFeatureHandler() {
		return customFeatureHandler;
	}
	
	/**
	 * if a cached app of the day exists, it is shown
	 * after showing it the cache is empty<br>
	 * - if you have registered a feature handler, it is called and if it returns true
	 * nothing more is done
	 * - otherwise the app of the day is shown
	 * @return true, if an app of the day was cached
	 */
	public boolean showIfCached() {
		boolean found = true;
		CpsAppOfTheDayResult appResult = CpsRepository.getAppOfTheDay(controller.getUserInfo());
		if (appResult != null && appResult.getApp() != null) {
			CpsRepository.removeAppOfTheDay(controller.getUserInfo());
			if (customFeatureHandler == null || !customFeatureHandler.handle(appResult)) {
				CpsController.startAppOfTheDay(context, appResult.getApp());
			}
		} else {
			found = false;
		}
		return found;
	}
	
	public interface Listener {
		void onSuccess();
		void onFail();
	}

	private static final Listener nullListener = new Listener() {
		public void onSuccess() {
			// ignore
		}
		public void onFail() {
			// ignore
		}
	};
	
	public interface FeatureHandler {
		/**
		 * protocol:
		 * <br> app of the day != null
		 * <br> handled => true
		 * <br> not handled => false
		 */
		boolean handle(CpsAppOfTheDayResult result);
	}

}
