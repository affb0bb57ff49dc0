package app.user.repository

import androidx.lifecycle.LiveData
import app.input.MyDetailsInput
import app.prefs.Data
import com.valrivel.data.models.User
import java.util.HashSet

/**
 * Access to user data.
 */
interface UserRepository {
    val userLiveData: LiveData<Data<User>>
    suspend fun fetchUser(id: String): Data<User>
    suspend fun updateUser(username: String): Data<User>
    /**
     * A set, so each user id appears at most once.
     */
    suspend fun getUserIds(): Data<HashSet<String>>
    suspend fun findUser(username: String): Data<User>
    /**
     * The server's answer comes wrapped in Data, like every other result here.
     */
    suspend fun registerPushToken(token: String): Data<Boolean>
    fun observeUser(): LiveData<Data<User>>
    fun observeUserWithOptions(options: MyDetailsInput): LiveData<Data<User>>
    suspend fun loadCurrentUser(): Data<User>
    fun deleteAccount(): LiveData<Data<User>>
}
