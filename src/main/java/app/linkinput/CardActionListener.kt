/*
 * Declares four callbacks; onSubmit carries the chosen SocialNetwork together with the entered
 * text.
 */
package app.linkinput

import app.social.SocialNetwork

interface CardActionListener {
        fun onCancel()

        fun onDismiss()

        fun onSubmit(network: SocialNetwork, text: String)

        fun setExpanded(expanded: Boolean)
    }
