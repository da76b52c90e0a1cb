/*
 * Publishes a four-picture preview of the current puzzle. When there is no current puzzle, or its
 * pictures are not on the device, it falls back to a puzzle from the first pool. update reads the
 * database and pushes a new Preview, and the BehaviorSubject replays the latest preview to each
 * new observer.
 */
package de.raltatia.whatsinthefoto.ui.viewmodel;

import android.content.Context;
import android.net.Uri;

import de.raltatia.whatsinthefoto.entity.Puzzle;
import de.raltatia.whatsinthefoto.graphics.ImageLoader;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class ImagePreviewModel {

	private final ImageLoader imageLoader;

	private final BehaviorSubject<Preview> puzzleChanges;

	public ImagePreviewModel(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
		puzzleChanges = BehaviorSubject.create();
	}

	public Observable<Preview> observePuzzleChanges() {
		return puzzleChanges.asObservable();
	}

	public void update(DatabaseAdapter da, Context c) {
		Puzzle p = da.getCurrentPuzzle();

		if(p == null || !p.getMetadata().getPuzzleImageInfo().hasLocalPictures(c))
			p = da.getPuzzleFromFirstPool();

		// Needs at least four picture paths; fewer throw ArrayIndexOutOfBoundsException.
		String[] paths = p.getMetadata().getPuzzleImageInfo().getPicturePaths(c);
		puzzleChanges.onNext(
			new Preview(imageLoader,
						Uri.parse(paths[0]),
						Uri.parse(paths[1]),
						Uri.parse(paths[2]),
						Uri.parse(paths[3]))
		);
	}

	public static final class Preview {

		public final ImageLoader imageLoader;
		/**
		 * Holds the four picture URIs in the same order as the paths.
		 */
		public final Uri[] uris = new Uri[4];

		private Preview(ImageLoader imageLoader, Uri uri0, Uri uri1, Uri uri2, Uri uri3) {
			this.imageLoader = imageLoader;
			uris[0] = uri0;
			uris[1] = uri1;
			uris[2] = uri2;
			uris[3] = uri3;
		}

	}

}
