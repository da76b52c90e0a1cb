/*
 * Maps an Event to and from one flat table row. eventContentValues writes each field into its own
 * column and spreads up to four rewards, three briefing texts and three notification texts over
 * numbered columns. Cursor.toEvent reads the same column names back and turns missing strings into
 * empty ones. Both functions must use the same column names, so renaming a column means changing
 * it in both.
 */
@file:JvmName("EventAdapterKt")

package de.raltatia.whatsinthefoto.storage.database

import android.content.ContentValues
import android.database.Cursor

import de.raltatia.whatsinthefoto.daily.event.Event
import de.raltatia.whatsinthefoto.storage.database.extensions.getInt
import de.raltatia.whatsinthefoto.storage.database.extensions.getString

fun eventContentValues(event: Event): ContentValues = ContentValues(25).apply {
    put("eventId", event.id)
    put("eventName", event.name)
    put("dateStart", event.startDate)
    put("dateEnd", event.endDate)
    put("colorFont", event.colors.font)
    put("colorHalo", event.colors.halo)
    put("colorStar", event.colors.star)
    // Only the first four rewards are stored. For an event with two rewards, getOrNull gives null,
    // so goal3, goal4, reward3 and reward4 are written as null.
    put("goal1", event.rewards.getOrNull(0)?.goal)
    put("goal2", event.rewards.getOrNull(1)?.goal)
    put("goal3", event.rewards.getOrNull(2)?.goal)
    put("goal4", event.rewards.getOrNull(3)?.goal)
    put("reward1", event.rewards.getOrNull(0)?.reward)
    put("reward2", event.rewards.getOrNull(1)?.reward)
    put("reward3", event.rewards.getOrNull(2)?.reward)
    put("reward4", event.rewards.getOrNull(3)?.reward)
    put("briefingTitle", event.briefing.title)
    put("briefingSubtitle", event.briefing.subtitle)
    put("briefingText1", event.briefing.getText(0))
    put("briefingText2", event.briefing.getText(1))
    put("briefingText3", event.briefing.getText(2))
    put("startNotification1", event.getNotificationText1())
    put("startNotification2", event.getNotificationText2())
    put("startNotification3", event.getNotificationText3())
    put("teaserText", event.teaser)
    put("solvedPuzzle", event.solvedPuzzles)
    put("solvedBonusPuzzle", event.solvedBonusPuzzle)
}

/**
 * Reads the row at the cursor's current position, so the caller must move the cursor onto a row
 * first.
 */
internal fun Cursor.toEvent(): Event {
    val id = getString("eventId") ?: ""
    val name = getString("eventName") ?: ""
    val startDate = getString("dateStart") ?: ""
    val endDate = getString("dateEnd") ?: ""
    // This always builds exactly four Reward objects, whatever number of rewards was written. An
    // event saved with two rewards therefore reads back as four entries.
    val rewards = listOf(
            Event.Reward(goal = getInt("goal1"), reward = getInt("reward1")),
            Event.Reward(goal = getInt("goal2"), reward = getInt("reward2")),
            Event.Reward(goal = getInt("goal3"), reward = getInt("reward3")),
            Event.Reward(goal = getInt("goal4"), reward = getInt("reward4"))
    )
    val teaser = getString("teaserText") ?: ""
    // Null briefing texts are dropped, not kept as gaps. Columns holding (a, null, c) give the
    // list [a, c], so later texts move to lower indexes.
    val briefing = Event.Briefing(
            getString("briefingTitle") ?: "",
            getString("briefingSubtitle") ?: "",
            arrayOf(
                            getString("briefingText1"),
                            getString("briefingText2"),
                            getString("briefingText3")
                    )
                    .mapNotNull { it }
    )
    val colors = Event.Colors(
            halo = getString("colorHalo") ?: "",
            star = getString("colorStar") ?: "",
            font = getString("colorFont") ?: ""
    )
    val solvedPuzzles = getInt("solvedPuzzle")
    val solvedBonusPuzzle = getInt("solvedBonusPuzzle")
    // Notification texts are filtered the same way: nulls are removed and the remaining texts keep
    // their column order.
    val startNotifications = arrayOf("startNotification1", "startNotification2", "startNotification3")
            .map { getString(it) }
            .filterNotNull()

    return Event(
            id = id,
            name = name,
            startDate = startDate,
            endDate = endDate,
            rewards = rewards,
            teaser = teaser,
            briefing = briefing,
            colors = colors,
            solvedPuzzles = solvedPuzzles,
            solvedBonusPuzzle = solvedBonusPuzzle,
            notificationTexts = startNotifications
    )
}
