/*
 * Splits a URL in one left-to-right scan that records where the authority, path, query and
 * fragment start. It then cuts the substrings between those bounds and percent-decodes each one
 * through a shared scratch buffer. pathSegments then splits the decoded path on slashes.
 */
package loader

/** Splits [url] into scheme, authority, path, query and fragment, percent-decoding each part. */
fun parse(url: String): ParsedUrl = parseComponents(url)

// ── parse ────────────────────────────────────────────────────────────────────

private fun parseComponents(url: String): ParsedUrl {
    // Each bound stays -1 until its delimiter is found. The query and fragment bounds point just
    // past '?' and '#', but the path bound points at the '/' itself, so the path keeps its leading
    // slash.
    var queryBound = -1
    var fragmentBound = -1
    var pathBound = -1
    var authorityBound = -1
    var i = 0
    while (i < url.length) {
        when (url[i]) {
            ':' -> {
                // Only a "://" that comes before every other delimiter marks a scheme. Skipping
                // two characters stops its slashes from being taken as the start of the path.
                if (fragmentBound == -1 && queryBound == -1 && pathBound == -1 && authorityBound == -1 && i + 2 < url.length && url[i + 1] == '/' && url[i + 2] == '/') {
                    authorityBound = i + 3
                    i += 2
                }
            }

            '/' -> {
                if (queryBound == -1 && fragmentBound == -1 && pathBound == -1) pathBound = i
            }

            '?' -> {
                if (fragmentBound == -1 && queryBound == -1) queryBound = i + 1
            }

            '#' -> {
                if (fragmentBound == -1) fragmentBound = i + 1
            }
        }
        i++
    }
    val fragmentEnd = minOf(if (fragmentBound == -1) Int.MAX_VALUE else fragmentBound - 1, url.length)
    val queryEnd = minOf(if (queryBound == -1) Int.MAX_VALUE else queryBound - 1, fragmentEnd)
    val scheme = if (authorityBound != -1) url.substring(0, authorityBound - 3) else null
    val authority =
        if (authorityBound != -1) url.substring(authorityBound, minOf(if (pathBound != -1) pathBound else Int.MAX_VALUE, queryEnd)) else null
    val path = if (pathBound != -1) url.substring(pathBound, queryEnd) else null
    val query = if (queryBound != -1) url.substring(queryBound, fragmentEnd) else null
    val fragment = if (fragmentBound != -1) url.substring(fragmentBound, url.length) else null
    val maxDecoded = maxOf(lengthOrZero(scheme), lengthOrZero(authority), lengthOrZero(path), lengthOrZero(query), lengthOrZero(fragment))
    // Reusing one buffer sized for the longest part works because each decode copies its bytes
    // into a String before the next decode overwrites the buffer.
    val scratch = ByteArray(maxDecoded)
    val decodedScheme = scheme?.percentDecode(scratch)
    val decodedAuthority = authority?.percentDecode(scratch)
    val decodedPath = path?.percentDecode(scratch)
    val decodedQuery = query?.percentDecode(scratch)
    val decodedFragment = fragment?.percentDecode(scratch)
    return ParsedUrl(
        url = url,
        scheme = decodedScheme,
        authority = decodedAuthority,
        path = decodedPath,
        query = decodedQuery,
        fragment = decodedFragment
    )
}

// ── helpers ───────────────────────────────────────────────────────────────────

private fun lengthOrZero(value: String?): Int = value?.length ?: 0

/**
 * Decodes percent-encoded sequences in [this]. [scratchSizedAtLeast] is a caller-supplied byte buffer,
 * at least as long as [this], that the decoded bytes are written into. Returns [this] itself when no
 * sequence was decoded.
 */
private fun String.percentDecode(scratchSizedAtLeast: ByteArray): String {
    var s = 0
    var out = 0
    while (s < length) {
        // A '%' too close to the end, or one whose next two characters fail to parse in base 16,
        // is copied as is.
        if (this[s] != '%' || s + 2 >= length) {
            scratchSizedAtLeast[out++] = this[s].code.toByte()
            ++s
            continue
        }
        try {
            val decoded = substring(s + 1, s + 3).toInt(16).toByte()
            scratchSizedAtLeast[out++] = decoded
            s += 3
        } catch (e: NumberFormatException) {
            scratchSizedAtLeast[out++] = this[s].code.toByte()
            ++s
        }
    }
    // Each decoded sequence turns three characters into one byte, so equal lengths mean nothing
    // was decoded. For example, "a%20b" writes 3 bytes and becomes "a b".
    return if (out == length) this else scratchSizedAtLeast.decodeToString(0, out)
}

val ParsedUrl.pathSegments: List<String> get() {
    val p = path ?: return emptyList()
    var i = 0
    val segments = mutableListOf<String>()
    // Each pass starts at a slash and takes the text up to the next slash, dropping empty
    // segments, so "/a//b" yields ["a", "b"].
    while (i < p.length) {
        val e = p.indexOf('/', startIndex = i.inc())
        val end = if (e == -1) p.length else e
        val segment = p.substring(i + 1, end)
        if (segment.isNotEmpty()) segments += segment
        i = end
    }
    return segments
}
