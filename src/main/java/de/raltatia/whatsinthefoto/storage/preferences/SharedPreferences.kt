/*
 * Android SharedPreferences extensions that store typed values, or a batch of Preference items,
 * each call opening one editor and finishing with apply, except saveIntSync, which uses commit.
 */
package de.raltatia.whatsinthefoto.storage.preferences

import android.content.SharedPreferences
import de.raltatia.whatsinthefoto.storage.Preference

/**
 * apply changes the in-memory values at once and writes to disk in the background.
 */
fun SharedPreferences.saveBoolean(key: String, value: Boolean) {
    edit().putBoolean(key, value).apply()
}

fun SharedPreferences.saveInt(key: String, value: Int) {
    edit().putInt(key, value).apply()
}

// Writes synchronously
fun SharedPreferences.saveIntSync(key: String, value: Int) {
    edit().putInt(key, value).commit()
}

fun SharedPreferences.saveLong(key: String, value: Long) {
    edit().putLong(key, value).apply()
}

fun SharedPreferences.saveString(key: String, value: String) {
    edit().putString(key, value).apply()
}

fun SharedPreferences.saveStringSet(key: String, value: Set<String>) {
    edit().putStringSet(key, value).apply()
}

// Writes all given preferences in a single edit
fun SharedPreferences.save(vararg prefItems: Preference<*>) {
    val editor = edit()
    for (preference in prefItems) {
        // Each item writes into the shared editor; nothing is stored until apply.
        preference.put(editor)
    }
    editor.apply()
}
