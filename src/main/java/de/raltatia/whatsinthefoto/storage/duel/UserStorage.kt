/*
 * Stores the user as Gson JSON in the "user" SharedPreferences file and exposes it through an
 * ObservableValue. Every value the observable emits is written back to storage. Renaming is
 * limited by an isRenamed flag, which is cleared when a saved user's season differs from the
 * stored one. The class also keeps the set of reported user names for UserReporter.
 */
package de.raltatia.whatsinthefoto.storage.duel

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson

import de.raltatia.whatsinthefoto.entity.User
import de.raltatia.whatsinthefoto.model.UserReporter
import de.raltatia.whatsinthefoto.rx.ObservableValue
import de.raltatia.whatsinthefoto.tracking.CrashlyticsErrorTracker

import io.reactivex.Observable

import java.util.HashSet

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

@Singleton
class UserStorage @Inject constructor(@Named("ApplicationContext") context: Context) : UserReporter.UserReportsStore {

    private val preferences: SharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    private val observableUser: ObservableValue<User>

    init {
        observableUser = ObservableValue(loadUser())

        // This subscription is never disposed, so it lasts as long as the singleton.
        observableUser.observe().subscribe { user -> saveUser(user) }
    }

    var user: User
        get() = observableUser.value
        set(user) {
            val id = user.id
            // The Crashlytics identifier is set only when the id goes from null to non-null, not
            // when a later id changes.
            if (observableUser.value.id == null && id != null) {
                CrashlyticsErrorTracker.setUserIdentifier(id)
            }
            observableUser.value = user
        }

    val isRenamingAllowed: Boolean
        get() = !preferences.getBoolean(KEY_IS_RENAMED, false)

    fun user(): Observable<User> = observableUser.observe()

    /**
     * Giving a first name does not use up the rename; after that, one rename is allowed until a
     * season change clears the flag.
     */
    fun setName(name: String): Boolean {
        if (!user.hasName()) {
            user = user.withName(name)
            return true
        }

        if (!isRenamingAllowed) return false

        user = user.withName(name)
        preferences.edit().putBoolean(KEY_IS_RENAMED, true).apply()
        return true
    }

    private fun allowRenaming() {
        preferences.edit().putBoolean(KEY_IS_RENAMED, false).apply()
    }

    private fun loadUser(): User {
        val json = preferences.getString(KEY_USER, null)
        if (json != null) {
            return Gson().fromJson(json, UserDto::class.java).toUser()
        } else {
            return User.createNew()
        }
    }

    private fun saveUser(user: User) {
        // The stored user must be read before putString overwrites it; otherwise the season
        // comparison would always match.
        if (loadUser().season != user.season) {
            allowRenaming()
        }
        preferences.edit().putString(KEY_USER, Gson().toJson(UserDto.create(user))).apply()
    }

    @Synchronized override fun reportUserName(userName: String?) {
        if (userName == null) return

        // The contents are copied into a new set because the set returned by getStringSet must not
        // be modified. @Synchronized keeps concurrent reports from losing each other's entries
        // during this read-modify-write.
        val reportedUsers = HashSet<String>()
        reportedUsers.addAll(preferences.getStringSet(KEY_REPORT_USERS, HashSet<String>())!!)
        reportedUsers.add(userName)

        preferences.edit().putStringSet(KEY_REPORT_USERS, reportedUsers).apply()
    }

    /**
     * A null name is never reported.
     */
    override fun isUserNameReported(userName: String?): Boolean {
        if (userName == null) return false

        val reportedUsers = preferences.getStringSet(KEY_REPORT_USERS, HashSet<String>())!!
        return reportedUsers.contains(userName)
    }

    companion object {
        const val PREF_NAME = "user"
        private const val KEY_REPORT_USERS = "reportedUsers"
        private const val KEY_USER = "user"
        private const val KEY_IS_RENAMED = "isRenamed"
    }
}
