/*
 * JVM tests, with no Robolectric runner, of how fromProfileFields builds a User from UserFields
 * and how equality, hashCode and containsUserWithId compare users.
 */
package data

import app.fragments.UserFields
import com.valrivel.data.models.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The profile a screen shows is built from the server's UserFields by User.fromProfileFields. */
class UserRulesTest {
    /**
     * Only topTags and isAdmin vary; the 3 just before isAdmin is what publishedGuidesCount must
     * read back.
     */
    private fun fields(topTags: List<String?>?, isAdmin: Boolean?) = UserFields(
        "Person", "u1", "ana", null, "Ana", null, null, null, null, null, null, null, null, null, null,
        3, isAdmin, topTags, 10
    )

    @Test
    fun topTagsDropNullAndBlankEntriesAndStayNullWhenMissing() {
        // Of the five entries, the null, blank and empty ones drop out, leaving a and b in order;
        // a null isAdmin reads back as false.
        val user = User.fromProfileFields(fields(listOf("a", null, " ", "", "b"), null))
        assertEquals(listOf("a", "b"), user.topTags)
        assertFalse(user.isAdmin)
        assertEquals(3, user.publishedGuidesCount)

        val noTags = User.fromProfileFields(fields(null, true))
        assertNull(noTags.topTags)
        assertTrue(noTags.isAdmin)
    }

    @Test
    fun usersAreEqualByIdAndUsernameAndFoundById() {
        // a and b differ only in name and bio, and c only in username, so only id and username
        // decide equality and the hash.
        val a = User().apply { id = "u1"; username = "ana"; name = "Ana" }
        val b = User().apply { id = "u1"; username = "ana"; name = "Other"; bio = "x" }
        val c = User().apply { id = "u1"; username = "bob" }
        assertEquals(a, b)
        assertEquals(a.hashCode(), b.hashCode())
        assertFalse(a == c)
        assertTrue(User.containsUserWithId("u1", listOf(c)))
        assertFalse(User.containsUserWithId("u2", listOf(a, c)))
        assertFalse(User.containsUserWithId("u1", null))
    }
}
