/*
 * Accepts a p1_2 only when x0().a() is a z0_2 whose h_4() result is a g_2.
 */
package app.filters

import ia.z0_2
import la.g_2
import yb.p1_2

object ClassifierChainFilter : (p1_2) -> Boolean {
    override fun invoke(type: p1_2): Boolean {
        val classifier = type.x0().a()
        return classifier is z0_2 && classifier.h_4() is g_2
    }
}
