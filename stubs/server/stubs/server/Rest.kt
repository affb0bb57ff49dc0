// Part of the replacement server (stubs/server): the REST API of the app's sign-up and sign-in
// (app/network/graphql/AuthApi): token, signup, forgot, checkPersonField, token/via/{platform}.
// Errors carry {"msg", "err"} with the ServiceException.ErrorType names the app reads.
package stubs.server

class Rest(private val store: Store) {
    private val emailPattern = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")
    private val usernamePattern = Regex("^[A-Za-z0-9_.]{3,30}$")

    private fun error(code: Int, err: String, msg: String) = code to mapOf("msg" to msg, "err" to err)

    @Suppress("UNCHECKED_CAST")
    fun handle(path: String, body: Map<String, Any?>): Pair<Int, Any?> = when {
        path == "/token" -> {
            val person = store.personByLogin(body["email"]?.toString().orEmpty())
            when {
                person == null -> error(404, "GENERIC_ERROR", "No account for this email or username")
                person.password == null || person.password != body["password"] -> error(403, "GENERIC_ERROR", "Wrong password")
                else -> 200 to mapOf("token" to store.issueToken(person))
            }
        }
        path.startsWith("/token/via/") -> {
            val platform = path.removePrefix("/token/via/").lowercase()
            val userId = body["platformUserId"]?.toString().orEmpty()
            when {
                !verified(platform, userId, body["accessToken"]?.toString()) -> error(401, "GENERIC_ERROR", "The $platform sign-in could not be verified")
                else -> store.people.values.firstOrNull { it.integrations[platform] == userId }
                    ?.let { 200 to mapOf("token" to store.issueToken(it)) }
                    ?: error(404, "THIRD_PARTY_LOGIN_NON_EXISTING_USER", "No account for this $platform user")
            }
        }
        path == "/checkPersonField" -> {
            val value = body["value"]?.toString().orEmpty()
            when (body["field"]) {
                "email" -> checkEmail(value) ?: (200 to null)
                "username" -> checkUsername(value) ?: (200 to null)
                "name" -> if (value.isBlank()) error(400, "SIGNUP_NAME_NOT_VALID", "A name is needed") else 200 to null
                else -> error(400, "SIGNUP_VALIDATION_ERROR", "Unknown field ${body["field"]}")
            }
        }
        path == "/forgot" -> {
            val person = store.personByLogin(body["email"]?.toString().orEmpty())
            if (person == null) error(404, "RESET_PASSWORD_USER_NOT_FOUND_ERROR", "No account for this email")
            else {
                store.outbox += Mail(person.email, "Reset your password", "Reset code ${store.issueToken(person)}")
                200 to null
            }
        }
        path == "/signup" -> signup(body["person"] as? Map<String, Any?> ?: emptyMap(), body["integration"] as? Map<String, Any?>, body["onboardingInfo"] as? Map<String, Any?>)
        else -> error(404, "GENERIC_ERROR", "No route $path")
    }

    private fun verified(platform: String, userId: String, accessToken: String?) =
        accessToken != null && store.platformAccounts[platform]?.get(userId) == accessToken

    private fun checkEmail(email: String) = when {
        !emailPattern.matches(email) -> error(400, "SIGNUP_EMAIL_NOT_VALID", "Not a valid email")
        store.people.values.any { it.email.equals(email, true) } -> error(409, "SIGNUP_EMAIL_NOT_UNIQUE", "Email already in use")
        else -> null
    }

    private fun checkUsername(username: String) = when {
        !usernamePattern.matches(username) -> error(400, "SIGNUP_USERNAME_NOT_VALID", "Not a valid username")
        store.people.values.any { it.username.equals(username, true) } -> error(409, "SIGNUP_USERNAME_NOT_UNIQUE", "Username already taken")
        else -> null
    }

    private fun signup(person: Map<String, Any?>, integration: Map<String, Any?>?, onboardingInfo: Map<String, Any?>?): Pair<Int, Any?> {
        val email = person["email"]?.toString().orEmpty()
        val username = person["username"]?.toString().orEmpty()
        val name = person["name"]?.toString().orEmpty()
        val password = person["password"]?.toString().orEmpty()
        checkEmail(email)?.let { return it }
        checkUsername(username)?.let { return it }
        if (name.isBlank()) return error(400, "SIGNUP_NAME_NOT_VALID", "A name is needed")
        val platform = integration?.get("platform")?.toString()?.lowercase()
        val platformUserId = integration?.get("platformUserId")?.toString()
        if (platform != null) {
            if (!verified(platform, platformUserId.orEmpty(), integration["accessToken"]?.toString())) return error(401, "GENERIC_ERROR", "The $platform sign-in could not be verified")
            if (store.people.values.any { it.integrations[platform] == platformUserId }) return error(409, "SIGNUP_THIRD_PARTY_ALREADY_REGISTERED", "This $platform account already has an account")
        } else if (password.length < 6) {
            return error(400, "SIGNUP_PASSWORD_TOO_SHORT", "The password needs at least 6 characters")
        }
        val created = store.addPerson(email, username, name, password.takeIf { platform == null })
        created.photoUrl = person["photoUrl"]?.toString()
        (person["followingTags"] as? List<*>).orEmpty().mapNotNull { it?.toString() }.forEach { created.followingTags += it }
        if (platform != null) created.integrations[platform] = platformUserId.orEmpty()
        created.onboardingInfo = onboardingInfo?.get("favoriteCategories")?.toString()
        return 200 to null
    }
}
