/*
 * Prints, rather than asserts, what each of the three factories shows with the full options and
 * with null, on a 400 by 900 dp screen. Every returned view replaces the activity's content, and
 * the main looper is idled before printing, so layout has run and the printed sizes are measured
 * ones.
 */
package app.ads.nativead

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.nativead.NativeAd
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Does the Flutter ad plug-in's part: makes each factory, hands it a loaded ad and the options that
 * the app's Dart side passes, puts the returned view on an activity's window and prints what it shows.
 * Run with `mvn -B -q test -Dtest=NativeAdExample`.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h900dp")
class NativeAdExample {

    @Test
    fun run() {
        // setup() takes the activity through create, start and resume, so it has a window to lay
        // views out on.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val ad = NativeAd(
            icon = NativeAd.Image(ColorDrawable(Color.BLUE)), headline = "Fresh beans, daily",
            body = "Roasted this morning and at your door tomorrow.", callToAction = "Order",
            advertiser = "Bean Co.", starRating = 4.5, mediaContent = MediaContent()
        )
        val options = mutableMapOf<String, Any>(
            "height" to 600, "maxwidth" to 400, "background" to "#f1faee", "headtextcolor" to "#1d3557",
            "bodytextcolor" to "#457b9d", "buttonbackground" to "#e63946", "buttontextcolor" to "#ffffff",
            "adsymbolbackground" to "#ffba08"
        )
        val factories = listOf(
            SimpleNativeAdFactory(activity), SmallNativeAdFactory(activity), LargeNativeAdFactory(activity)
        )
        for (factory in factories) {
            // The same options map goes to every factory, then null, so each factory prints twice,
            // in that order.
            for (customOptions in listOf(options, null)) {
                val view = factory.createNativeAd(ad, customOptions)
                activity.setContentView(view)
                shadowOf(Looper.getMainLooper()).idle()
                println("\n== ${factory.javaClass.simpleName}, options: ${customOptions != null}")
                printAssets(view)
            }
        }
    }

    /**
     * Walks the tree depth first; views without an id print nothing, but their children are still
     * visited, and both INVISIBLE and GONE print as hidden.
     */
    private fun printAssets(view: View) {
        if (view.id != View.NO_ID) {
            // A Button is a TextView, so button labels print too; other views print no text.
            val text = (view as? TextView)?.text?.let { " \"$it\"" } ?: ""
            val shown = if (view.visibility == View.VISIBLE) "visible" else "hidden"
            println("${view.resources.getResourceEntryName(view.id)}: $shown$text ${view.width}x${view.height}")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) printAssets(view.getChildAt(i))
    }
}
