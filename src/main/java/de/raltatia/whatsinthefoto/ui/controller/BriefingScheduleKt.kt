@file:JvmName("BriefingScheduleKt")

package de.raltatia.whatsinthefoto.ui.controller

import androidx.fragment.app.FragmentManager

internal const val TAG = "BriefingSchedule"

// always-ready sentinel that marks the end of the briefing sequence
internal val lastBriefing =
    BriefingSchedule.FutureBriefing(object : BriefingSchedule.Briefing {
        override fun show(fm: FragmentManager) {
        }

        override fun prepare(cb: BriefingSchedule.BriefingCallback) = cb.onPrepared(true)
    })
