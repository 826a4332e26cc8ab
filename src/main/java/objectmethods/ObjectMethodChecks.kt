package objectmethods

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClass
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClassifierType
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaMember
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaMethod

/**
 * True only when the single parameter's type chain ends in the name java.lang.Object; a null or
 * non-matching step anywhere gives false.
 */
private fun isEqualsWithObjectParam(method: JavaMethod): Boolean =
    (method.valueParameters.singleOrNull()?.type as? JavaClassifierType)
        ?.classifier
        ?.let { it as? JavaClass }
        ?.fqName
        ?.asString() == "java.lang.Object"

private fun isObjectMethod(method: JavaMethod): Boolean =
    when (method.name.asString()) {
        "equals" -> isEqualsWithObjectParam(method)
        "hashCode",
        "toString" -> method.valueParameters.isEmpty()
        else -> false
    }

// Matches toString()/hashCode() without parameters and equals(java.lang.Object) of an interface
fun JavaMember.isObjectMethodInInterface(): Boolean =
    containingClass.isInterface
        && this is JavaMethod
        && isObjectMethod(this)
