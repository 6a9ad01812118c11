/*
 * Checked cast that throws ClassCastException naming the class unless the value is an instance, so
 * null always fails.
 */
package app.util

import kotlin.reflect.KClass

fun <T : Any> KClass<T>.cast(value: Any?): T {
    if (!isInstance(value)) throw ClassCastException("Value cannot be cast to ${this.qualifiedName}")
    return value as T
}
