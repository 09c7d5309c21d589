/*
 * Accepts a p1_2 when x0().a() is a g_2 or a z0_2, and rejects it when that value is null.
 */
package app.filters

import ia.z0_2
import la.g_2
import yb.p1_2

object ClassifierKindFilter : (p1_2) -> Boolean {
    override fun invoke(type: p1_2): Boolean {
        val classifier = type.x0().a()
        return classifier != null && (classifier is g_2 || classifier is z0_2)
    }
}
