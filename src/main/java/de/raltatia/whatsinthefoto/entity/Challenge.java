/*
 * Immutable challenge record holding a type, a goal and the current progress. It formats the
 * progress text with a format string and can produce a copy whose progress is one step back.
 */
package de.raltatia.whatsinthefoto.entity;

public class Challenge
{
	private final int id;
	private final ChallengeType type;
	private final String description;
	private final String progressFmt;
	private final int goal;
	private final int progress;

	public Challenge(int id, ChallengeType type, String description, String progressFmt, int goal, int progress)
	{
		this.id = id;
		this.type = type;
		this.description = description;
		this.progressFmt = progressFmt;
		this.goal = goal;
		this.progress = progress;
	}

	/**
	 * Copy with progress lowered by one, for example progress 5 of goal 5 becomes 4. The copy
	 * reports isFinished false while the original reports true.
	 */
	public Challenge cloneWithPreviousProgress() {
		return new Challenge(id, type, description, progressFmt, goal, progress - 1);
	}

	public int getId() {
		return id;
	}

	public ChallengeType getType() {
		return type;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * MinLevel formats only the progress, so its format string takes one argument. Every other
	 * type passes progress and goal, for example "%d/%d" with 3 and 10 gives "3/10".
	 */
	public String getProgressDescription() {
		if (type == ChallengeType.MinLevel) {
			return String.format(progressFmt, progress);
		} else {
			return String.format(progressFmt, progress, goal);
		}
	}

	public String getProgressFormatString() {
		return progressFmt;
	}

	public int getGoal()
	{
		return goal;
	}

	public int getProgress()
	{
		return progress;
	}

	/**
	 * Progress beyond the goal still counts as finished.
	 */
	public boolean isFinished() {
		return progress >= goal;
	}
}
