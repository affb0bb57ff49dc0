/*
 * Supplies the WelcomeMessage type that WelcomeMessageConfig passes to Gson.fromJson.
 */
package app.config.remote

import com.google.gson.reflect.TypeToken

class WelcomeMessageTypeToken : TypeToken<WelcomeMessageConfig.WelcomeMessage>()
