/*
 * Per-puzzle storage details. It takes a PuzzleImageInfo creator through a callback, builds the
 * image info from it, and names the database table and the coin reward.
 */
package de.raltatia.whatsinthefoto.entity;

import de.raltatia.whatsinthefoto.storage.PuzzleImageInfo;

public interface PuzzleMetadata {
    void receivePuzzleImageInfoCreator(PuzzleImageInfo.PuzzleImageInfoCreator puzzleImageInfoCreator);
    PuzzleImageInfo getPuzzleImageInfo();
    String getTableName();
    int getCoinsReward();
}
