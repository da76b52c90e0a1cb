/*
 * Contract for storing game progress: level, coins, current photo id, generated keys and joker
 * indices, kept separately for the regular and the bonus puzzle, plus the date the bonus was last
 * solved. Joker index lists travel as strings, and each update writes the remove and show lists
 * together.
 */
package de.raltatia.whatsinthefoto.adapter;

import de.raltatia.whatsinthefoto.entity.Puzzle;

public interface GameStateStorage {
	int getLevel();
	int getCoins();
	void updateCoins(int coins);
	void updateJokerIndices(String removeJokerIndices, String showJokerIndices);
	String getRemoveJokerIndices();
	String getShowJokerIndices();	
	String getGeneratedKeys();
	void updateGeneratedKeys(String keys);
	int getCurrentPhotoId();
	void updateCurrentPhotoId(int photoId);
	Puzzle getBonusPuzzle();
	void updateBonusPuzzle(Puzzle puzzle);
	String getBonusGeneratedKeys();
	void updateBonusGeneratedKeys(String keys);
	void updateBonusJokerIndices(String removeJokerIndices, String showJokerIndices);
	String getBonusRemoveJokerIndices();
	String getBonusShowJokerIndices();
	void updateSolvedBonusDate(String date);
	String getSolvedBonusDate();
}
