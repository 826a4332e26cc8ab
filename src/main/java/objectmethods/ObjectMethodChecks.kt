package objectmethods

import objectmethods.g_2
import objectmethods.j_2
import objectmethods.q_2
import objectmethods.r_2

/**
 * True only when the first parameter's type chain ends in the name java.lang.Object; a null or
 * non-matching step anywhere gives false.
 */
private fun isEqualsWithObjectParam(r: r_2): Boolean =
    (y3.p_2.v0(r.i())?.type as? j_2)
        ?.e()
        ?.let { it as? g_2 }
        ?.d()
        ?.b() == "java.lang.Object"

private fun isObjectMethod(r: r_2): Boolean =
    when (r.name.c()) {
        "equals" -> isEqualsWithObjectParam(r)
        "hashCode",
        "toString" -> r.i().isEmpty()
        else -> false
    }

// Matches toString()/hashCode() without parameters and equals(java.lang.Object)
fun q_2.isAnyObjectMethod(): Boolean =
    L().B()
        && this is r_2
        && isObjectMethod(this)
