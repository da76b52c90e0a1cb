package de.raltatia.whatsinthefoto.ui.viewmodel;

import de.raltatia.whatsinthefoto.entity.manager.PuzzleManager;
import de.raltatia.whatsinthefoto.graphics.PuzzleImageLoader;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class PhotoGridViewModel {

	private final PuzzleImageLoader imageLoader;

	private final BehaviorSubject<PhotoGrid> photoGridChanges;

	private boolean isZoomingEnabled = true;

	public PhotoGridViewModel(PuzzleImageLoader imageLoader) {
		this.imageLoader = imageLoader;
		photoGridChanges = BehaviorSubject.create();
	}

	/**
	 * Shows the puzzle's photos in the given order (indices 0..3 of its pictures).
	 */
	public void setPuzzle(PuzzleManager puzzleManager, List<Integer> imageOrder) {
		String[] paths = puzzleManager.getPicturePaths();
		List<Photo> photos = new ArrayList<>(paths.length);
		// Each entry of imageOrder picks a picture index. Order [2,0,3,1] puts the third picture
		// first, a repeated index repeats a photo, and an index outside the paths array throws.
		for (int i : imageOrder) {
			photos.add(new Photo(paths[i], puzzleManager.getCopyright(i)));
		}

		photoGridChanges.onNext(new PhotoGrid(photos));
	}

	public Observable<PhotoGrid> observePhotoGridChanges() {
		return photoGridChanges.asObservable();
	}

	public PuzzleImageLoader getImageLoader() {
		return imageLoader;
	}

	public boolean isZoomingEnabled() {
		return isZoomingEnabled;
	}

	public void setZoomingEnabled(boolean isZoomingEnabled) {
		this.isZoomingEnabled = isZoomingEnabled;
	}

}
