/*
 * Keeps the auth token, user profile, user hash and search history in one private
 * SharedPreferences file. The profile and the history are stored as Gson JSON and decoded again on
 * every read, so each read returns a new object. Every write goes through edit, which runs an
 * editor action on a fresh editor and then applies it. Changing the user hash also unloads and
 * then loads the two user-bound Koin modules, in that order.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import app.di.userDataModuleDeclaration
import app.di.userModuleDeclaration
import com.google.gson.Gson
import com.valrivel.data.models.User
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.dsl.module

class AppPrefs(
    private val context: Context,
    val gson: Gson
) {

    /**
     * Looked up on each access; with package app the file name becomes app-AUTH_STORAGE.
     */
    val preferences: SharedPreferences
        get() = context.getSharedPreferences(context.packageName + "-" + PREFS_FILE, Context.MODE_PRIVATE)

    /**
     * Setting null passes null to putString, which removes the key, so the getter then returns
     * null.
     */
    var authToken: String?
        @JvmName("authTokenValue") get() = preferences.getString(AUTH_TOKEN_KEY, null)
        set(value) {
            edit { putString(AUTH_TOKEN_KEY, value) }
        }

    val user: User?
        @JvmName("storedUser") get() {
            // A missing key returns null; stored JSON that does not fit User makes fromJson throw.
            val json: String = preferences.getString(USER_PROFILE, null) ?: return null
            return gson.fromJson(json, User::class.java)
        }

    val searchHistory: List<String>
        get() {
            val json = preferences.getString(SEARCH_HISTORY, null)
            val listType = SearchHistoryType().type
            // A missing key skips decoding, and stored JSON null also leaves history null.
            val history: List<String>? = if (json != null) gson.fromJson(json, listType) else null
            return history?.toMutableList() ?: mutableListOf()
        }

    fun edit(action: SharedPreferences.Editor.() -> SharedPreferences.Editor) {
        // apply changes the in-memory values at once and writes the file in the background without
        // reporting failure.
        action(preferences.edit()).apply()
    }

    fun setUser(user: User) {
        edit { putString(USER_PROFILE, gson.toJson(user)) }
    }

    fun getUser(): User? = user

    fun saveUser(user: User) = setUser(user)

    /** The id of the signed-in user, null when nobody is signed in. */
    fun userUuid(): String? = user?.id

    fun getAuthToken(): String? = authToken

    fun saveAuthToken(token: String?) {
        authToken = token
    }

    fun saveToken(token: String?) = saveAuthToken(token)

    /** Sign-up stores the new user's name as the user hash, as sign-in does through switchUser. */
    fun saveUsername(username: String) = switchUser(username)

    fun switchUser(userHash: String) {
        edit { putString(USER_HASH, userHash) }
        // Reload the user-bound DI modules after the user changed
        unloadKoinModules(
            listOf(
                module(moduleDeclaration = userModuleDeclaration),
                module(moduleDeclaration = userDataModuleDeclaration)
            )
        )
        // Each call builds new module objects from the same two declarations.
        loadKoinModules(
            listOf(
                module(moduleDeclaration = userModuleDeclaration),
                module(moduleDeclaration = userDataModuleDeclaration)
            )
        )
    }

    companion object {

        private const val PREFS_FILE = "AUTH_STORAGE"
        private const val AUTH_TOKEN_KEY = "AUTH_TOKEN_KEY"
        private const val USER_PROFILE = "USER_PROFILE"
        private const val USER_HASH = "USER_HASH"
        private const val SEARCH_HISTORY = "SEARCH_HISTORY"
    }
}
