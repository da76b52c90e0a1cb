/*
 * Loads an API response and attaches the sets of content pools it still lacks, split into pools
 * required now and pools to preload. One missing-pool lookup at the higher of the two pool ids
 * serves both sets, so the required set is filtered from the same result.
 */
package de.raltatia.whatsinthefoto.model.loader;

import android.content.Context;

import de.raltatia.whatsinthefoto.error.ApiException;
import de.raltatia.whatsinthefoto.model.MissingPoolDetermination;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

abstract class ContentAwareLoader<ResultT extends DownloadAwareResponse> {
	private final ApiLoader<?, ResultT> apiLoader;
	private final MissingPoolDetermination missingPoolDetermination;

	ContentAwareLoader(ApiLoader<?, ResultT> apiLoader,
					   MissingPoolDetermination missingPoolDetermination) {
		this.apiLoader = apiLoader;
		this.missingPoolDetermination = missingPoolDetermination;
	}

	ContentAwareResponse<ResultT> load(Context context) throws ApiException {
		final ResultT response = apiLoader.load();

		Set<Integer> missingRequiredPools = Collections.emptySet();
		Set<Integer> missingPreloadingPools = Collections.emptySet();
		// Example: preloading id 5 and required id 3 give 5; if the lookup returns {2,4,5}, the
		// required set becomes {2}.
		int highestPoolId = Math.max(response.preloadingPoolId(), response.requiredPoolId());

		// Ids of zero or below mean no pool, leaving both sets empty.
		if (highestPoolId > 0) {
			Set<Integer> missingPools = missingPoolDetermination.missingPools(highestPoolId);

			if(response.preloadingPoolId() > 0) {
				missingPreloadingPools = missingPools;
			}
			if (response.requiredPoolId() > 0) {
				missingRequiredPools = new HashSet<>();
				for (int poolId : missingPools) {
					// Keeps only pools at or below the required id.
					if (poolId <= response.requiredPoolId()) missingRequiredPools.add(poolId);
				}
			}
		}

		return new ContentAwareResponse<>(response, missingRequiredPools, missingPreloadingPools);
	}
}
