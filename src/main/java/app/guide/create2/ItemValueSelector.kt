/*
 * Predicate that accepts product instances for which hasNoRange returns true.
 */
package app.guide.create2

import app.selredex.entity.LocalProductV2InstanceEntity

object ItemValueSelector : (LocalProductV2InstanceEntity) -> Boolean {
    override fun invoke(it: LocalProductV2InstanceEntity): Boolean {
        return it.hasNoRange()
    }
}
