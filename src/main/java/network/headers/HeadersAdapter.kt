/*
 * Exposes an OkHttp header set through Ktor's Headers interface, reading each lookup straight from
 * the wrapped instance. Header names are gathered only on the first names() call and kept
 * afterwards.
 */
package network.headers

import io.ktor.http.Headers
import java.util.LinkedHashSet

internal class HeadersAdapter(private val headers: okhttp3.Headers) : Headers {

    // OkHttp matches header names without regard to case.
    override val caseInsensitiveName: Boolean = true

    override fun isEmpty(): Boolean {
        return headers.size == 0
    }

    override fun get(name: String): String? {
        return headers[name]
    }

    override fun getAll(name: String): List<String>? {
        val result = headers.values(name)
        // A name with no values gives null, not an empty list.
        return if (result.isEmpty()) null else result
    }

    override fun entries(): Set<Map.Entry<String, List<String>>> {
        // Each header line becomes its own entry, so a name sent twice yields two entries with one
        // value each.
        return (0 until headers.size).map { HeaderEntry(it) }.toSet()
    }

    override fun names(): Set<String> = namesLazy

    /**
     * NONE skips locking, so threads calling names() for the first time at once may each build the
     * set.
     */
    private val namesLazy: Set<String> by lazy(LazyThreadSafetyMode.NONE) {
        LinkedHashSet<String>(headers.size).apply {
            repeat(headers.size) { this.add(headers.name(it)) }
        }
    }

    private inner class HeaderEntry(private val index: Int) : Map.Entry<String, List<String>> {
        override val key get() = headers.name(index)
        override val value get() = listOf(headers.value(index))
    }
}
