/*
 * Contract for querying the photo catalog: whether unsolved photos remain, a random unsolved photo
 * from the first pool that still has one, lookup by id, the photo count and last pool id, and
 * marking a photo solved.
 */
package de.raltatia.whatsinthefoto.adapter;

import de.raltatia.whatsinthefoto.entity.Puzzle;

public interface PhotoMetadataStorage {	
	boolean hasUnsolvedPhoto();
	Puzzle getRandomPhotoFromFirstPoolWithUnsolvedPhotos();
	Puzzle getPhoto(int photoId);	
	int getCountPhotos();
	int getLastPoolId();
	void markPhotoAsSolved(int id);
}
