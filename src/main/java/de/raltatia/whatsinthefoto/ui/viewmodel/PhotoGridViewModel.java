package de.raltatia.whatsinthefoto.ui.viewmodel;

import android.net.Uri;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.entity.Puzzle;
import de.raltatia.whatsinthefoto.graphics.ImageLoader;
import de.raltatia.whatsinthefoto.storage.PuzzleImageInfo;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class PhotoGridViewModel {

	private final ImageLoader imageLoader;

	private final BehaviorSubject<PhotoGrid> photoGridChanges;

	public PhotoGridViewModel(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
		photoGridChanges = BehaviorSubject.create();
	}

	public void setPuzzle(Puzzle puzzle) {
		WhatsInTheFoto app = WhatsInTheFoto.getInstance();

		PuzzleImageInfo imageInfo = puzzle.getMetadata().getPuzzleImageInfo();
		String[] paths = imageInfo.getPicturePaths(app);

		Photo photo0 = new Photo(paths[0], puzzle.copyright1);
		Photo photo1 = new Photo(paths[1], puzzle.copyright2);
		Photo photo2 = new Photo(paths[2], puzzle.copyright3);
		Photo photo3 = new Photo(paths[3], puzzle.copyright4);

		photoGridChanges.onNext(new PhotoGrid(imageLoader, photo0, photo1, photo2, photo3));
	}

	public Observable<PhotoGrid> observePhotoGridChanges() {
		return photoGridChanges.asObservable();
	}

	public static class Photo {

		public final Uri path;
		public final String copyright;

		private Photo(String uri, String copyright) {
			this.path = Uri.parse(uri);
			this.copyright = copyright;
		}

	}

	public static final class PhotoGrid {

		public final ImageLoader imageLoader;
		public final Photo[] photos = new Photo[4];

		private PhotoGrid(ImageLoader imageLoader, Photo photo0, Photo photo1, Photo photo2, Photo photo3) {
			this.imageLoader = imageLoader;
			photos[0] = photo0;
			photos[1] = photo1;
			photos[2] = photo2;
			photos[3] = photo3;
		}

	}

}
