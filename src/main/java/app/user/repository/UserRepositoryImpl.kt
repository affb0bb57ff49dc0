/*
 * Wraps GraphQL operations for user profiles, follows, account deletion and push tokens, and turns
 * each response into a Data result. One-shot operations are suspend functions built on
 * performApolloRequest. Operations that return LiveData go through performRequestWithCallback or
 * performRequest, which also take a save step and, in one case, a read step. Each mapCall turns
 * the response fragments into a User with User.fromProfileFields or User.fromBasicFields, and a
 * null response maps to a null value.
 */
package app.user.repository

import androidx.lifecycle.LiveData
import app.data.base.BaseRepository
import app.input.MyDetailsInput
import app.input.PersonIdInput
import app.input.PushNotificationTokenInput
import app.network.graphql.DeleteAccountContinuation
import app.network.graphql.FollowRequest
import app.network.graphql.FollowersFetch
import app.network.graphql.GetFollowsContinuation
import app.network.graphql.GraphQLApi
import app.network.graphql.RegisterPushTokenContinuation
import app.network.graphql.UnfollowState
import app.network.graphql.UpdateProfileCall
import app.network.graphql.getProfile
import app.prefs.AppPrefs
import app.prefs.Data
import com.valrivel.data.models.User

/**
 * All calls go through graphQLApi. Only observeUser and observeUserWithOptions write to sessionStorage.
 */
class UserRepositoryImpl(private val graphQLApi: GraphQLApi,
                         private val sessionStorage: AppPrefs) : BaseRepository(), UserRepository {

    /**
     * The LiveData is created on the first read and then reused, so every reader of userLiveData
     * shares the one LiveData from observeUser instead of starting a new request.
     */
    override val userLiveData: LiveData<Data<User>> by lazy { observeUser() }

    override suspend fun getUserIds(): Data<HashSet<String>> {
        // The response is the list of follows, so mapCall only turns it into a set.
        return performApolloRequest(apolloCall = suspend { graphQLApi.execute(GetFollowsContinuation(graphQLApi)) },
                                    mapCall = { it?.toHashSet() })
    }

    /**
     * Builds the user from userFields and adds two extras. hasShopProducts is true only when
     * featuredProducts is neither null nor empty. followedBy drops null entries before converting,
     * so [a, null, b] gives two users.
     */
    override suspend fun fetchUser(id: String): Data<User> {
        return performApolloRequest(apolloCall = suspend {
            graphQLApi.exceptionHandler { graphQLApi.getProfile(id) }
        },
                                    mapCall = { person ->
                                        person?.run {
                                            User.fromProfileFields(person.fragments.userFields).apply {
                                                hasShopProducts = !featuredProducts.isNullOrEmpty()
                                                followedBy =
                                                    person.followedBy
                                                        ?.filterNotNull()
                                                        ?.map { User.fromBasicFields(it.fragments.simpleUserFields) }
                                            }
                                        }
                                    })
    }

    /**
     * Sends a FollowRequest with PersonIdInput(username) and converts the returned profile fields
     * straight into a User.
     */
    override suspend fun updateUser(username: String): Data<User> {
        return performApolloRequest(apolloCall = suspend {
            FollowRequest(
                graphQLApi,
                PersonIdInput(username)
            ).execute()
        },
                                    mapCall = { it?.let { User.fromProfileFields(it) } })
    }

    /**
     * Unlike the other operations, this one also gets readCall, which reads the stored user from
     * sessionStorage. followingTags skips both null entries and entries whose tag is null.
     */
    override fun observeUser(): LiveData<Data<User>> {
        return performRequestWithCallback(apolloCall = {
            graphQLApi.exceptionHandler { graphQLApi.getProfile() }
        }, mapCall = { profile ->
            profile?.run {
                User.fromProfileFields(profile.fragments.userFields).apply {
                    followingTags = profile.followingTags?.mapNotNull { it?.tag }
                }
            }
        }, saveCall = { sessionStorage.saveUser(it) }, readCall = { sessionStorage.getUser() })
    }

    /**
     * Runs UnfollowState with PersonIdInput(username) inside graphQLApi.execute's lambda and maps
     * the returned profile fields to a User.
     */
    override suspend fun findUser(username: String): Data<User> {
        return performApolloRequest(apolloCall = suspend {
            graphQLApi.execute { UnfollowState(graphQLApi, PersonIdInput(username)).execute() }
        }, mapCall = { it?.let { User.fromProfileFields(it) } })
    }

    /**
     * Both follows and followedBy are built from the userFields fragment, while fetchUser uses
     * simpleUserFields. Null list entries are dropped, and a null list stays null.
     */
    override suspend fun loadCurrentUser(): Data<User> {
        return performApolloRequest(apolloCall = suspend { graphQLApi.execute(FollowersFetch(graphQLApi)) }, mapCall = { profile ->
            profile?.run {
                User.fromProfileFields(profile.fragments.userFields).apply {
                    follows = profile.follows?.filterNotNull()
                        ?.map { User.fromBasicFields(it.fragments.userFields) }
                    followedBy =
                        profile.followedBy?.filterNotNull()
                            ?.map { User.fromBasicFields(it.fragments.userFields) }
                }
            }
        })
    }

    /**
     * Passes an empty saveCall, so the User mapped from the deletion response is not written to
     * sessionStorage.
     */
    override fun deleteAccount(): LiveData<Data<User>> {
        return performRequest(apolloCall = {
            graphQLApi.execute(DeleteAccountContinuation(graphQLApi))
        }, mapCall = { it?.let { User.fromProfileFields(it) } }, saveCall = { })
    }

    /**
     * mapCall returns the response unchanged, so the Boolean from register() becomes the result.
     */
    override suspend fun registerPushToken(token: String): Data<Boolean> {
        return performApolloRequest(apolloCall = suspend {
            graphQLApi.execute { RegisterPushTokenContinuation(graphQLApi, PushNotificationTokenInput(token)).register() }
        }, mapCall = { it })
    }

    /**
     * Sends UpdateProfileCall with the given options and passes the mapped User to
     * sessionStorage.saveUser. Unlike observeUser, it has no readCall.
     */
    override fun observeUserWithOptions(options: MyDetailsInput): LiveData<Data<User>> {
        return performRequest(apolloCall = {
            graphQLApi.execute(UpdateProfileCall(graphQLApi, options))
        }, mapCall = {
            it?.let { User.fromProfileFields(it) }
        }, saveCall = {
            sessionStorage.saveUser(it)
        })
    }
}
