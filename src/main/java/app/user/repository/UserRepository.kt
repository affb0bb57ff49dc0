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
    suspend fun updateUser(id: String): Data<User>
    /**
     * A set, so each user id appears at most once.
     */
    suspend fun getUserIds(): Data<HashSet<String>>
    suspend fun findUser(email: String): Data<User>
    /**
     * The availability answer comes wrapped in Data, like every other result here.
     */
    suspend fun isUsernameAvailable(username: String): Data<Boolean>
    fun observeUser(): LiveData<Data<User>>
    fun observeUserWithOptions(options: MyDetailsInput): LiveData<Data<User>>
    suspend fun loadCurrentUser(): Data<User>
}
