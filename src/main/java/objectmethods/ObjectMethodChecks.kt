package objectmethods

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClass as g_2
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClassifierType as j_2
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaMember as q_2
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaMethod as r_2

/**
 * True only when the first parameter's type chain ends in the name java.lang.Object; a null or
 * non-matching step anywhere gives false.
 */
private fun isEqualsWithObjectParam(r: r_2): Boolean =
    (r.valueParameters.singleOrNull()?.type as? j_2)
        ?.classifier
        ?.let { it as? g_2 }
        ?.fqName
        ?.asString() == "java.lang.Object"

private fun isObjectMethod(r: r_2): Boolean =
    when (r.name.asString()) {
        "equals" -> isEqualsWithObjectParam(r)
        "hashCode",
        "toString" -> r.valueParameters.isEmpty()
        else -> false
    }

// Matches toString()/hashCode() without parameters and equals(java.lang.Object)
fun q_2.isAnyObjectMethod(): Boolean =
    containingClass.isInterface
        && this is r_2
        && isObjectMethod(this)
