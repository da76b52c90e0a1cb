/*
 * Holds the table and column names of the app's database as string constants, one region per
 * table: app metadata, puzzles, game state, challenges, bonus puzzles and daily events. Some code,
 * such as JokerAdapter, writes the same column names as literals instead of using these constants.
 * A rename here therefore has to be repeated there.
 */
package de.raltatia.whatsinthefoto.storage.database;

public class Schema {

  // region Meta data table definition
  // ================================

  public static final String TABLE_METADATA = "AppMetadata";

  /**
   * Row id of the metadata table; rows are looked up by METADATA_KEY instead, as
   * SinglePassJsonArrayImporter does.
   */
  public static final String METADATA_ID = "id";

  /**
   * The metadata table works as a key-value store: each entry is one row whose key column names it
   * and whose value column holds it as text.
   */
  public static final String METADATA_KEY = "key";
  public static final String METADATA_VALUE = "value";

  /**
   * Revision keys hold the number of the last imported data set. SinglePassJsonArrayImporter
   * imports only when a higher revision is offered, and it writes the new number under its key
   * through the same transaction as the import.
   */
  public static final String KEY_METADATA_PUZZLES_REVISION = "puzzlesRevision";
  public static final String KEY_METADATA_CHALLENGES_REVISION = "challengesRevision";
  public static final String KEY_METADATA_SOLVED_PUZZLES_MIGRATED = "solvedPuzzlesMigrated";
  public static final String KEY_METADATA_GAMESTATE_MIGRATED = "gameStateMigrated";

  // endregion

  // region Puzzle table definition
  // ==============================

  public static final String TABLE_PUZZLE = "Puzzle";

  /**
   * Puzzle rows are addressed by this id; JokerAdapter reads and updates with id = ? on it.
   */
  public static final String PUZZLE_ID = "id";

  public static final String PUZZLE_POOL_ID = "poolId";

  /**
   * Both joker columns hold comma-separated key positions, read and appended to by JokerAdapter;
   * an empty string means no joker has been used.
   */
  public static final String PUZZLE_SHOW_JOKER_INDICES = "showJokerIndices";
  public static final String PUZZLE_REMOVE_JOKER_INDICES = "removeJokerIndices";
  public static final String PUZZLE_KEY_PERMUTATION = "keyPermutation";

  public static final String PUZZLE_COUNT_HINTS = "countHints";
  public static final String PUZZLE_SOLUTION = "solution";

  public static final String PUZZLE_IS_SOLVED = "isSolved";

  public static final String PUZZLE_CHALLENGE_ID = "challengeId";

  public static final String PUZZLE_COPYRIGHT1 = "copyright1";
  public static final String PUZZLE_COPYRIGHT2 = "copyright2";
  public static final String PUZZLE_COPYRIGHT3 = "copyright3";
  public static final String PUZZLE_COPYRIGHT4 = "copyright4";
  // endregion

  // region  GameState table definition
  // ==================================

  public static final String TABLE_GAMESTATE = "GameState";

  public static final String GAMESTATE_ID = "id";

  public static final String GAMESTATE_PUZZLE_ID = "puzzleId";
  public static final String GAMESTATE_COINS = "coins";
  // endregion

  // region Challenge table definition
  // =================================

  public static final String TABLE_CHALLENGE = "Challenge";

  public static final String CHALLENGE_ID = "id";

  public static final String CHALLENGE_GOAL = "goal";
  public static final String CHALLENGE_PROGRESS = "progress";
  public static final String CHALLENGE_DESCRIPTION = "description";
  public static final String CHALLENGE_TYPE = "type";
  // endregion

  // region Bonus Puzzle table definition
  // ====================================

  public static final String TABLE_BONUS = "BonusPuzzle";

  public static final String BONUS_DATE = "date";
  public static final String BONUS_DESCRIPTION1 = "description1";
  public static final String BONUS_DESCRIPTION2 = "description2";
  public static final String BONUS_DESCRIPTION3 = "description3";
  public static final String BONUS_DESCRIPTION4 = "description4";
  // endregion

  // region Daily Events table definition
  // ====================================

  public static final String TABLE_DAILY_EVENT = "DailyEvent";

  /**
   * Daily events are keyed by eventId rather than id, unlike the other tables with an id column.
   */
  public static final String DAILY_EVENT_ID = "eventId";

  public static final String DAILY_EVENT_BRIEFING_TITLE = "briefingTitle";
  public static final String DAILY_EVENT_BRIEFING_SUBTITLE = "briefingSubtitle";
  public static final String DAILY_EVENT_BRIEFING_TEXT_1 = "briefingText1";
  public static final String DAILY_EVENT_BRIEFING_TEXT_2 = "briefingText2";
  public static final String DAILY_EVENT_BRIEFING_TEXT_3 = "briefingText3";
  public static final String DAILY_EVENT_START = "dateStart";
  public static final String DAILY_EVENT_END = "dateEnd";
  public static final String DAILY_EVENT_TEASER_TEXT = "teaserText";
  public static final String DAILY_EVENT_NAME = "eventName";
  public static final String DAILY_EVENT_COLOR_STAR = "colorStar";
  public static final String DAILY_EVENT_COLOR_FONT = "colorFont";
  public static final String DAILY_EVENT_COLOR_HALO = "colorHalo";
  /**
   * Goals and rewards each come in four numbered columns, so an event holds at most four goals and
   * four rewards.
   */
  public static final String DAILY_EVENT_GOAL1 = "goal1";
  public static final String DAILY_EVENT_GOAL2 = "goal2";
  public static final String DAILY_EVENT_GOAL3 = "goal3";
  public static final String DAILY_EVENT_GOAL4 = "goal4";
  public static final String DAILY_EVENT_REWARD1 = "reward1";
  public static final String DAILY_EVENT_REWARD2 = "reward2";
  public static final String DAILY_EVENT_REWARD3 = "reward3";
  public static final String DAILY_EVENT_REWARD4 = "reward4";
  public static final String DAILY_EVENT_START_NOTIFICATION_1 = "startNotification1";
  public static final String DAILY_EVENT_START_NOTIFICATION_2 = "startNotification2";
  public static final String DAILY_EVENT_START_NOTIFICATION_3 = "startNotification3";
  public static final String DAILY_EVENT_SOLVED_PUZZLE = "solvedPuzzle";
  // endregion

}
