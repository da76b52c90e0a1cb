/*
 * Immutable snapshot of one numbered goal of an event: its threshold, its reward, its sticker
 * asset type and the solved-puzzle count at the time it was built. It is taken from an Event
 * through fromEvent and can be copied with the count one lower.
 */
package de.raltatia.whatsinthefoto.entity;

import de.raltatia.whatsinthefoto.remote.EventAssetLoader;

public class EventGoal
{
	private final String eventId;
	private final int goal;
	private final int goalNr;
	private final int reward;
	private final EventAssetLoader.AssetType stickerAssetType;
	private final int solvedPuzzles;

	public static EventGoal fromEvent(Event event, int goalNr)
	{
		// Goal numbers are 1-based and limited to 1 through 4, so any other value is rejected
		// before the list lookup.
		if (goalNr < 1 || goalNr > 4) {
			throw new IllegalArgumentException("expect goalNr between 1 and 4");
		}

		// Converts to a zero-based index, so goal 1 reads rewards[0]. The event must have at least
		// goalNr rewards, or getReward throws.
		Event.Reward reward = event.getReward(goalNr - 1);
		// The sticker asset type is chosen by goal number.
		EventAssetLoader.AssetType stickerAssetType = EventAssetLoader.AssetType.forSticker(goalNr);
		return new EventGoal(event.getId(), reward.getGoal(), goalNr, reward.getReward(), stickerAssetType, event.getSolvedPuzzles());
	}

	/**
	 * Copies every field except solvedPuzzles, which is lowered by one. For example, 10 solved
	 * becomes 9.
	 */
	public static EventGoal createCloneWithPreviousProgress(EventGoal eventGoal) {
		return new EventGoal(eventGoal.eventId, eventGoal.goal, eventGoal.goalNr, eventGoal.reward, eventGoal.stickerAssetType, eventGoal.solvedPuzzles - 1);
	}

	/**
	 * Private, so instances come only from fromEvent or createCloneWithPreviousProgress.
	 */
	private EventGoal(String eventId, int goal, int goalNr, int reward, EventAssetLoader.AssetType stickerAssetType, int solvedPuzzles)
	{
		this.eventId = eventId;
		this.goal = goal;
		this.goalNr = goalNr;
		this.reward = reward;
		this.stickerAssetType = stickerAssetType;
		this.solvedPuzzles = solvedPuzzles;
	}

	public int getGoalNr() {
		return this.goalNr;
	}

	public String getEventId()
	{
		return eventId;
	}

	public int getGoal()
	{
		return goal;
	}

	public int getReward()
	{
		return reward;
	}

	public EventAssetLoader.AssetType getStickerAssetType()
	{
		return stickerAssetType;
	}

	public int getSolvedPuzzles() {
		return solvedPuzzles;
	}
}
