/*
 * Models one daily event together with its reward goals, a fixed list of bonus goals, the player's
 * progress counts and notification texts, and lets it be sent through an Android Parcel. The
 * progress helpers compare `rewards` against `solvedPuzzles` and `bonusRewards` against
 * `solvedBonusPuzzle`, each searching in list order. `writeToParcel` and
 * `Creator.createFromParcel` must handle fields in the same order. The nested `Reward`, `Colors`
 * and `Briefing` types follow the same pattern and are written inline inside the event's parcel.
 */
package de.raltatia.whatsinthefoto.daily.event

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import de.raltatia.whatsinthefoto.util.time.FourpicsDateString
import org.threeten.bp.format.DateTimeParseException
import org.threeten.bp.temporal.ChronoUnit

data class Event(
        val id: String,
        @SerializedName(value = "deleted") val isDeleted: Boolean = false,
        val name: String,
        val startDate: String,
        val endDate: String,
        val rewards: List<Reward>,
        val teaser: String = "",
        val briefing: Briefing,
        val colors: Colors = Colors(),
        val solvedPuzzles: Int,
        val solvedBonusPuzzle: Int,
        val notificationTexts: List<String>) : Parcelable {

    /**
     * No-argument constructor that sets every field to an empty string, empty list, false, zero or
     * a default nested object.
     */
    constructor() : this("", false, "", "", "", emptyList(), "", Briefing(),
            Colors(), 0, 0, emptyList())

    // The last bonus goal requires one bonus puzzle for every day of the event.
    @Transient
    val bonusRewards: List<Reward> = listOf(
            Reward(15, 25),
            Reward(20, 60),
            Reward(25, 100),
            Reward(dayCount(), 500)
    )

    /**
     * Called while `bonusRewards` is initialised, so the last bonus goal depends on the dates. An
     * unparseable date gives 0, which makes that goal count as reached for any solved count of
     * zero or more.
     */
    private fun dayCount(): Int {
        try {
            val start = FourpicsDateString.toLocalDate(startDate)
            val end = FourpicsDateString.toLocalDate(endDate)
            // The +1 counts both end days, so an end date seven days after the start gives 8.
            return ChronoUnit.DAYS.between(start, end).toInt() + 1
        } catch (e: DateTimeParseException) {
            return 0
        }
    }

    /**
     * Returns null for an out-of-range index instead of throwing.
     */
    fun getNotificationText(index: Int): String? = notificationTexts.getOrNull(index)

    fun getNotificationText1() = getNotificationText(0)

    fun getNotificationText2() = getNotificationText(1)

    fun getNotificationText3() = getNotificationText(2)

    fun getCountNotificationTexts() = notificationTexts.size

    /**
     * Counts goals already met. For example, goals 10, 20 and 30 with 20 solved give 2.
     */
    val reachedGoals get() = rewards.filter { it.goal <= solvedPuzzles }.size

    val reachedBonusGoals get() = bonusRewards.filter { it.goal <= solvedBonusPuzzle }.size

    /**
     * Takes the first reward in list order whose goal is still above the solved count and returns
     * the difference. For example, goals 10 and 20 with 12 solved give 8. Returns 0 once no goal
     * is left.
     */
    fun getCountNeededPuzzlesToReachNextGoal() =
            rewards.find { it.goal > solvedPuzzles }?.let { it.goal - solvedPuzzles } ?: 0

    val countNeededPuzzlesToReachNextBonusGoal get() =
            bonusRewards.find { it.goal > solvedBonusPuzzle }?.let { it.goal - solvedBonusPuzzle }
                    ?: 0

    /**
     * Returns 0 when every bonus goal has been reached.
     */
    val nextBonusGoal get() =
            bonusRewards.find { it.goal > solvedBonusPuzzle }?.goal ?: 0


    /**
     * Needs at least four rewards, because `rewards[3]` is the fourth goal. The result is clamped
     * at 0 once that goal is passed.
     */
    fun getCountNeededForSparklingSticker() = Math.max(0, rewards[3].goal - solvedPuzzles)

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeInt(if (isDeleted) 1 else 0)
        writeString(name)
        writeString(startDate)
        writeString(endDate)
        // The list size is written first so that `createFromParcel` knows how many `Reward`
        // entries to read back.
        writeInt(rewards.size)
        rewards.forEach { it.writeToParcel(dest, 0) }
        writeString(teaser)
        briefing.writeToParcel(dest, 0)
        colors.writeToParcel(dest, 0)
        writeInt(solvedPuzzles)
        writeInt(solvedBonusPuzzle)
        // Paired with `createStringArrayList` on the reading side.
        writeStringList(notificationTexts)
    }

    class Creator : Parcelable.Creator<Event> {
        override fun createFromParcel(source: Parcel) = with(source) {
            // Arguments are read in exactly the order `writeToParcel` wrote them. The `readInt`
            // inside the range supplies the reward count before the rewards themselves are read.
            Event(
                    readString(),
                    readInt() != 0,
                    readString(),
                    readString(),
                    readString(),
                    (0 until readInt()).map { Reward.CREATOR.createFromParcel(source) }.toList(),
                    readString(),
                    Briefing.CREATOR.createFromParcel(source),
                    Colors.CREATOR.createFromParcel(source),
                    readInt(),
                    readInt(),
                    createStringArrayList()
            )
        }

        override fun newArray(size: Int) = kotlin.arrayOfNulls<Event>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Event> = Creator()
    }

    data class Reward(
            val goal: Int = 0,
            val reward: Int = 0) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel,
                flags: Int) = with(dest) {
            // `Reward`'s `Creator` must read `goal` before `reward`, matching this order.
            writeInt(goal)
            writeInt(reward)
        }

        class Creator : Parcelable.Creator<Reward> {
            override fun createFromParcel(source: Parcel): Reward = with(source) {
                Reward(
                        readInt(),
                        readInt()
                )
            }

            override fun newArray(size: Int) = kotlin.arrayOfNulls<Reward>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Reward> = Creator()
        }
    }

    data class Colors(
            val halo: String = "",
            val star: String = "",
            val font: String = "") : Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(halo)
            writeString(star)
            writeString(font)
        }

        class Creator : Parcelable.Creator<Colors> {
            override fun createFromParcel(source: Parcel): Colors = with(source) {
                Colors(
                        readString(),
                        readString(),
                        readString()
                )
            }

            override fun newArray(size: Int) = kotlin.arrayOfNulls<Colors>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Colors> = Creator()
        }
    }

    data class Briefing(
            val title: String = "",
            val subtitle: String = "",
            val texts: List<String> = emptyList()) : Parcelable {

        /**
         * Returns null when the index is past the end of `texts`.
         */
        fun getText(index: Int): String? = texts.getOrNull(index)

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(title)
            writeString(subtitle)
            writeStringList(texts)
        }

        class Creator : Parcelable.Creator<Briefing> {
            override fun createFromParcel(source: Parcel) = with(source) {
                Briefing(
                        readString(),
                        readString(),
                        createStringArrayList()
                )
            }

            override fun newArray(size: Int) = kotlin.arrayOfNulls<Briefing>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Briefing> = Creator()
        }
    }
}
