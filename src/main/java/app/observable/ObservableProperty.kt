/*
 * Wraps one stored value as a read/write delegate whose writes can be vetoed. Each write first
 * asks beforeChange, then stores the value, then calls afterChange, so subclasses can both filter
 * and react.
 */
package app.observable

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class ObservableProperty<T>(initialValue: T) : ReadWriteProperty<Any?, T> {
    private var value = initialValue

    override fun getValue(thisRef: Any?, property: KProperty<*>) = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val oldValue = this.value
        // A false result leaves the old value in place and skips afterChange.
        if (!beforeChange(property, oldValue, value)) {
            return
        }
        this.value = value
        afterChange(property, oldValue, value)
    }

    protected abstract fun beforeChange(property: KProperty<*>, oldValue: T, newValue: T): Boolean

    protected open fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {}

    override fun toString(): String =
        "ObservableProperty(value=$value)"
}
