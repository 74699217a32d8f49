/*
 * Opens three outside screens for the app: its store listing, a share sheet and a feedback email.
 * Each action builds an Intent and starts it from the given Context. Every intent it starts
 * carries FLAG_ACTIVITY_NEW_TASK, which lets it start from a non-activity Context. The store
 * action tries a market URI first and falls back to a web URL.
 */
package app.support

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

class AppActionsImpl(private val context: Context) : AppActions {

    /**
     * Built from the package name on each read. The share text uses it as well.
     */
    private val storeUrl
        get() = "https://play.google.com/store/apps/details?id=${context.packageName}"

    override fun openStore() {
        println("AppOpenerUtilImpl: ${context.packageName}")

        val uri = Uri.parse("market://details?id=${context.packageName}")


        val linkToMarket = Intent(Intent.ACTION_VIEW, uri)
                .apply {
                    flags = Intent.FLAG_ACTIVITY_NO_HISTORY or
                            Intent.FLAG_ACTIVITY_NEW_TASK
                }

        // If no app can handle the market scheme, this throws ActivityNotFoundException, and the
        // catch opens the web URL instead.
        try {
            context.startActivity(linkToMarket)
        } catch (e: ActivityNotFoundException) {
            // No market app installed: open the store page in a browser instead.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl))
                    .apply {
                        flags = Intent.FLAG_ACTIVITY_NO_HISTORY or
                                Intent.FLAG_ACTIVITY_NEW_TASK
                    })
        }
    }

    override fun shareApp() {
        context.startActivity(Intent.createChooser(Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, "FindTravelNow")
            putExtra(Intent.EXTRA_TEXT, "Let us find cheap flight, hotel, car prices together\n\n$storeUrl")
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }, "Choose one").also { it.flags = Intent.FLAG_ACTIVITY_NEW_TASK })
    }

    override fun sendFeedbackEmail() {
        context.startActivity(Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:feedback@mail.example")
            // With a package set, only that app can take the intent.
            setPackage("com.google.android.gm")
            putExtra(Intent.EXTRA_SUBJECT, "FindTravelNow")
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        })
    }

}
