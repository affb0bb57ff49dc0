package app.data.repository.facebook

import b.k.k
import b.k.l
import b.k.o0.w
import b.k.p
import k3.i.b.f

class FetchMeTask(
    private val loginResult: w
) : Function0<p> {
    override fun invoke(): p {
        val accessToken = loginResult.a

        // Queries the "me" path with the access token from this login.
        val request = l(accessToken, "me", null, null, k(null))

        // The field list comes from profileFields.
        request.i_3 = f.d(FacebookLoginHelper.profileFields)

        return request.d()
    }
}
