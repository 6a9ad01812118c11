/*
 * Builds views through SmallNativeAdFactory and LargeNativeAdFactory under Robolectric at density
 * 2, passing option maps the way the Flutter plug-in would. It then checks layout sizes, colours
 * and the views registered with the NativeAdView. The create helper and the assert helpers carry
 * the checks both factories share, so most tests loop over the factories list and expect one rule
 * to hold for each.
 */
package app.ads.nativead

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RatingBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.R
import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import io.flutter.plugins.googlemobileads.GoogleMobileAdsPlugin.NativeAdFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Density 2: 190dp is 380 px and 100dp is 200 px. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "xhdpi")
class AdaptiveNativeAdFactoryTest {

    private val context = RuntimeEnvironment.getApplication()
    private val factories = listOf(SmallNativeAdFactory(context), LargeNativeAdFactory(context))
    /**
     * Shared with fullAd so that assertMediaShown can check by identity that the media view got
     * the ad's own content.
     */
    private val media = MediaContent()
    private val fullAd = NativeAd(
        icon = NativeAd.Image(ColorDrawable(Color.BLUE)), headline = "Headline", body = "Body",
        callToAction = "Install", advertiser = "Maker", starRating = 4.5, mediaContent = media
    )
    /**
     * Option keys as the factories read them; each value parses with Color.parseColor, and the
     * tests compare against parseColor of the same string.
     */
    private val colours = mapOf(
        "background" to "#112233", "headtextcolor" to "#fefefe", "bodytextcolor" to "#dddddd",
        "buttonbackground" to "#223344", "buttontextcolor" to "#eeeeee", "adsymbolbackground" to "#ff0000"
    )

    /**
     * The interface takes a nullable mutable map, so a given map is copied into a mutable one,
     * while null passes through for the default-options tests.
     */
    private fun NativeAdFactory.create(options: Map<String, Any>?, ad: NativeAd = fullAd) =
        createNativeAd(ad, options?.toMutableMap())

    private fun NativeAdView.margins(id: Int) = findViewById<View>(id).layoutParams as ViewGroup.MarginLayoutParams

    private fun NativeAdView.adMedia() = findViewById<MediaView>(R.id.ad_media)

    private fun assertMediaShown(view: NativeAdView, heightPx: Int) {
        assertEquals(View.VISIBLE, view.adMedia().visibility)
        assertEquals(heightPx, view.adMedia().layoutParams.height)
        assertSame(view.adMedia(), view.mediaView)
        assertSame(media, view.adMedia().mediaContent)
    }

    /**
     * Order matters here: each registered asset must be the very view the layout holds under the
     * id at the same position.
     */
    private fun assertAssetsRegistered(view: NativeAdView) {
        val ids = listOf(R.id.ad_icon, R.id.ad_headline, R.id.ad_body, R.id.ad_advertiser, R.id.ad_stars, R.id.ad_call_to_action)
        val registered = with(view) { listOf(iconView, headlineView, bodyView, advertiserView, starRatingView, callToActionView) }
        assertEquals(ids.map { view.findViewById<View>(it) }, registered)
    }

    private fun assertMediaHidden(view: NativeAdView) {
        assertEquals(View.GONE, view.adMedia().visibility)
        assertNull(view.mediaView)
    }

    @Test
    fun smallAdIsSizedAndColouredFromOptions() {
        val view = SmallNativeAdFactory(context).create(colours + mapOf("height" to 600, "maxwidth" to 400))

        // The large test below expects 352 px from the same options; the 180 px gap equals 380
        // minus 200 px, the difference between the two text blocks.
        assertMediaShown(view, 172)
        assertAssetsRegistered(view)
        assertEquals(Color.parseColor("#112233"), (view.background as ColorDrawable).color)
        assertEquals(12, view.findViewById<View>(R.id.ad_container).paddingTop)
        val headline = view.findViewById<TextView>(R.id.ad_headline)
        assertEquals("Headline", headline.text.toString())
        assertEquals(Color.parseColor("#fefefe"), headline.currentTextColor)
        assertEquals(Color.parseColor("#dddddd"), view.findViewById<TextView>(R.id.ad_body).currentTextColor)
        val button = view.callToActionView as Button
        assertEquals("Install", button.text.toString())
        assertEquals(Color.parseColor("#eeeeee"), button.currentTextColor)
        assertEquals(Color.parseColor("#223344"), (button.background as ColorDrawable).color)
        val card = view.findViewById<CardView>(R.id.ad_card)
        // The ad symbol colour goes to the card and is read back as the default of its colour
        // state list.
        assertEquals(Color.parseColor("#ff0000"), card.cardBackgroundColor.defaultColor)
        assertEquals(4.5f, view.findViewById<RatingBar>(R.id.ad_stars).rating, 0.01f)
        assertEquals("Maker", view.findViewById<TextView>(R.id.ad_advertiser).text.toString())
        assertSame(fullAd, view.nativeAd)
    }

    @Test
    fun largeAdGivesMediaWhatIsLeftBesideText() {
        val view = LargeNativeAdFactory(context).create(colours + mapOf("height" to 600, "maxwidth" to 400))

        assertMediaShown(view, 352)
        assertAssetsRegistered(view)
        assertEquals(Color.parseColor("#112233"), (view.background as ColorDrawable).color)
        assertEquals("Install", (view.callToActionView as Button).text.toString())
    }

    @Test
    fun mediaHeightRule() {
        // Small at 850 and large at 652 leave 401 px of media, capped to 400.
        for ((factory, height) in factories.zip(listOf(850, 652))) {
            // Both factories cap media at 400 px; heights of 1 and 300 leave too little room, so
            // the media is hidden instead.
            assertMediaShown(factory.create(mapOf("height" to height)), 400)
            assertMediaHidden(factory.create(mapOf("height" to 1)))
            assertMediaHidden(factory.create(mapOf("height" to 300)))
        }
        // Large at 301: padding 9, so 301 - (200 + 9 + 12) = 80 px.
        assertMediaShown(LargeNativeAdFactory(context).create(mapOf("height" to 301)), 80)
        // Small at 447: padding 13, so 447 - (380 + 13 + 20) = 34 px, below 35.
        val view = SmallNativeAdFactory(context).create(mapOf("height" to 447))
        assertMediaHidden(view)
        // Hidden media still gets the computed height in its layout params, so the 35 px cut-off
        // only decides visibility.
        assertEquals(34, view.adMedia().layoutParams.height)
    }

    @Test
    fun paddingIsClamped() {
        for (factory in factories) {
            // Height 100 drives every margin to its lower bound: 4 px for the text container and
            // body, and 7 px for media. Height and maxwidth 2000 drive them to 22 and 25 px, with
            // 30 px side padding.
            val low = factory.create(mapOf("height" to 100))
            assertEquals(4, low.margins(R.id.ad_text_container).bottomMargin)
            assertEquals(7, low.margins(R.id.ad_media).bottomMargin)
            assertEquals(4, low.margins(R.id.ad_body).bottomMargin)
            val high = factory.create(mapOf("height" to 2000, "maxwidth" to 2000))
            assertEquals(22, high.margins(R.id.ad_text_container).bottomMargin)
            assertEquals(25, high.margins(R.id.ad_media).bottomMargin)
            assertEquals(30, high.findViewById<View>(R.id.ad_container).paddingLeft)
        }
    }

    @Test
    fun missingOrMistypedOptionsFallBackToDefaults() {
        // With no usable height option, media keeps its layout height, 220 px small and 310 px
        // large, paired with the factories by zip.
        val layoutMediaHeights = listOf(220, 310)
        for ((factory, mediaHeight) in factories.zip(layoutMediaHeights)) {
            // The second map has the keys but wrong types, a String height and an Int background,
            // which are expected to be ignored, not to throw.
            for (options in listOf(null, mapOf("height" to "600", "background" to 0x112233))) {
                val view = factory.create(options)
                assertEquals(Color.parseColor("#e0aaff"), (view.background as ColorDrawable).color)
                assertMediaShown(view, mediaHeight)
                assertEquals(0, view.margins(R.id.ad_media).bottomMargin)
                assertEquals(0, view.findViewById<View>(R.id.ad_container).paddingTop)
            }
        }
    }

    @Test
    fun malformedColourThrows() {
        for (factory in factories) {
            // A string that Color.parseColor cannot read throws IllegalArgumentException, unlike a
            // non-string value, which is ignored.
            assertThrows(IllegalArgumentException::class.java) { factory.create(mapOf("background" to "red-ish")) }
        }
    }

    @Test
    fun missingAssetsAreHidden() {
        for (factory in factories) {
            // A rating of 0.0 counts as absent, and with no media content the media is hidden too.
            val view = factory.create(null, NativeAd(headline = "Headline", starRating = 0.0))
            for (id in listOf(R.id.ad_icon, R.id.ad_call_to_action, R.id.ad_body, R.id.ad_advertiser, R.id.ad_stars)) {
                assertEquals(View.GONE, view.findViewById<View>(id).visibility)
            }
            assertMediaHidden(view)
            // The call-to-action view stays registered even though it is gone.
            assertSame(view.findViewById<View>(R.id.ad_call_to_action), view.callToActionView)
        }
    }
}
