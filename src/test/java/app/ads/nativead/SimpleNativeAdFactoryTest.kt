/*
 * Checks SimpleNativeAdFactory's two shapes. With an icon and body, the icon is drawn with its
 * label and the body is shown; without them, a fallback replaces the icon and the body is hidden
 * and left unregistered. One test passes null options and the other an empty map.
 */
package app.ads.nativead

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.R
import com.google.android.gms.ads.nativead.NativeAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SimpleNativeAdFactoryTest {

    private val factory = SimpleNativeAdFactory(RuntimeEnvironment.getApplication())

    @Test
    fun showsIconHeadlineAndBody() {
        val drawable = ColorDrawable(Color.BLUE)
        val ad = NativeAd(icon = NativeAd.Image(drawable), headline = "Headline", body = "Body")
        val view = factory.createNativeAd(ad, null)

        val icon = view.findViewById<ImageView>(R.id.simple_ad_icon)
        assertSame(icon, view.iconView)
        // The icon shows the very drawable from the ad's image, not a copy.
        assertSame(drawable, icon.drawable)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.simple_ad_icon_label).visibility)
        // The fallback is INVISIBLE, not GONE, so it keeps its place in the layout while the label
        // shows.
        assertEquals(View.INVISIBLE, view.findViewById<View>(R.id.simple_ad_icon_fallback).visibility)
        assertEquals("Headline", (view.headlineView as TextView).text.toString())
        assertEquals("Body", (view.bodyView as TextView).text.toString())
        assertEquals(View.VISIBLE, view.bodyView!!.visibility)
        assertSame(ad, view.nativeAd)
    }

    @Test
    fun withoutIconOrBodyShowsFallbackAndRegistersNoBody() {
        val view = factory.createNativeAd(NativeAd(headline = "Headline"), mutableMapOf())

        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.simple_ad_icon_fallback).visibility)
        assertEquals(View.INVISIBLE, view.findViewById<View>(R.id.simple_ad_icon_label).visibility)
        // The icon view is registered even without an icon, while the body below is not.
        assertSame(view.findViewById<View>(R.id.simple_ad_icon), view.iconView)
        assertEquals(View.INVISIBLE, view.findViewById<View>(R.id.simple_ad_body).visibility)
        assertNull(view.bodyView)
    }
}
