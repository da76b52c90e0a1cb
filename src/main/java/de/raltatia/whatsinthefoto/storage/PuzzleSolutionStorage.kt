/*
 * Stores each puzzle's solution state as Gson JSON in a private SharedPreferences file, keyed by
 * the puzzle id as a decimal string. Reads deserialize the same type, and clearing removes that
 * key.
 */
package de.raltatia.whatsinthefoto.storage

import android.content.Context

import com.google.gson.Gson

import de.raltatia.whatsinthefoto.solving.SolutionMachine
import de.raltatia.whatsinthefoto.storage.preferences.saveString

import javax.inject.Inject
import javax.inject.Named

class PuzzleSolutionStorage @Inject constructor(
        @Named("ApplicationContext") context: Context
) {

    private val prefs = context.getSharedPreferences("4Pics.PuzzleSolutionStorage", Context.MODE_PRIVATE)

    fun saveSolutionStateFor(puzzleId: Int, state: SolutionMachine.SolutionState) {
        val json = Gson().toJson(state)
        prefs.saveString(puzzleId.toString(), json)
    }

    fun solutionStateFor(puzzleId: Int): SolutionMachine.SolutionState? {
        // A missing key returns null, which separates an unsaved puzzle from a stored state.
        val json = prefs.getString(puzzleId.toString(), null) ?: return null
        return Gson().fromJson(json, SolutionMachine.SolutionState::class.java)
    }

    fun clearFor(puzzleId: Int) {
        // apply drops the key from memory at once and writes to disk in the background.
        prefs.edit().remove(puzzleId.toString()).apply()
    }

}
