package app.input

import app.core.context.k
import app.core.context.l

/**
 * username and name are plain strings; every other field is a k.
 */
data class MyDetailsInput(
    val username: String,
    val name: String,
    val bio: k<String>,
    val link: k<String>,
    val instagram: k<String>,
    val youtube: k<String>,
    val facebook: k<String>,
    val snapchat: k<String>,
    val pinterest: k<String>,
    val twitter: k<String>,
    val tiktok: k<String>,
    val photoUrl: k<String>
) : l
