/*
 * Checks that parse splits a URL into scheme, authority, path, query and fragment and
 * percent-decodes each part. Parts that are absent are expected as null, and pathSegments is
 * expected to hold only the non-empty path pieces.
 */
package loader

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import android.app.Application
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UrlParserTest {
    @Test
    fun splitsAndPercentDecodesEachPart() {
        // The second '?' sits inside the fragment, so the expected fragment is the decoded %3F
        // followed by that literal '?'.
        val url = "https://user@host:8080/a%20b//c/?q=1%2F2&r=/x#frag%3F?"
        assertEquals(
            ParsedUrl(url, "https", "user@host:8080", "/a b//c/", "q=1/2&r=/x", "frag??"),
            parse(url)
        )
        // The empty piece from '//' and the one after the trailing '/' are expected to be dropped.
        assertEquals(listOf("a b", "c"), parse(url).pathSegments)
    }

    @Test
    fun missingPartsAndMalformedEscapes() {
        assertEquals(ParsedUrl("/p?q", null, null, "/p", "q", null), parse("/p?q"))
        // With no path, the path and query are expected to be null rather than empty strings.
        assertEquals(ParsedUrl("http://h", "http", "h", null, null, null), parse("http://h"))
        assertEquals(emptyList<String>(), parse("http://h").pathSegments)
        // A '%' that isn't followed by two hex digits stays as it is.
        assertEquals("/100%zz%", parse("http://h/100%zz%").path)
    }
}
