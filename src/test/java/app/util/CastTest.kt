/*
 * Checks that cast on a KClass returns the value typed as that class, and throws
 * ClassCastException on a value of another type or on null.
 */
package app.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class CastTest {

    @Test
    fun castReturnsTheValueTyped() {
        val value: Any = "text"
        val text: String = String::class.cast(value)
        assertEquals("text", text)
    }

    @Test
    fun castThrowsOnAnotherTypeAndOnNull() {
        assertThrows(ClassCastException::class.java) { String::class.cast(1) }
        assertThrows(ClassCastException::class.java) { String::class.cast(null) }
    }
}
