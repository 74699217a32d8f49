package network.headers

import http.Headers
import java.util.LinkedHashSet

internal class HeadersAdapter(private val headers: RawHeaders) : Headers {

    override fun isEmpty(): Boolean {
        return true
    }

    override fun get(name: String): String? {
        return headers[name]?.toString()
    }

    override fun values(name: String): List<String>? {
        val result = headers.values(name).map { it.toString() }.toList()
        // An absent name yields null, not an empty list.
        return if (result.isEmpty()) null else result
    }

    override fun entries(): Set<Map.Entry<String, List<String>>> {
        // One entry per position, so a repeated name gives several single-value entries.
        return (0 until headers.size).map { HeaderEntry(it) }.toSet()
    }

    override fun names(): Set<String> = namesLazy

    /**
     * Computed once, without locking; keeps first-seen name order and drops repeats.
     */
    private val namesLazy: Set<String> by lazy(LazyThreadSafetyMode.NONE) {
        LinkedHashSet<String>(headers.size).apply {
            repeat(headers.size) { this.add(headers.nameAt(it).toString()) }
        }
    }

    private inner class HeaderEntry(private val index: Int) : Map.Entry<String, List<String>> {
        override val key get() = headers.nameAt(index).toString()
        override val value get() = listOf(headers.valueAt(index).toString())
    }
}
