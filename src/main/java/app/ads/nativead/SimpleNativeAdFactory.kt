/*
 * Builds a compact native ad view from the simple layout, showing the icon, headline and body, and
 * it ignores custom options. When the ad has an icon, the label view is shown and the fallback
 * view hidden, and the reverse when it has none. Absent assets are made INVISIBLE rather than
 * GONE, so the layout keeps their space and does not shift.
 */
package app.ads.nativead

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.R
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import io.flutter.plugins.googlemobileads.GoogleMobileAdsPlugin

class SimpleNativeAdFactory(val context: Context) : GoogleMobileAdsPlugin.NativeAdFactory{

    override fun createNativeAd(nativeAd: NativeAd, customOptions: MutableMap<String, Any>?): NativeAdView {
        val adView = LayoutInflater.from(context).inflate(R.layout.native_ad_simple, null) as NativeAdView
        val labelIcon = adView.findViewById<TextView>(R.id.simple_ad_icon_label)
        val fallbackIcon = adView.findViewById<TextView>(R.id.simple_ad_icon_fallback)
        val ic = adView.findViewById<ImageView>(R.id.simple_ad_icon)
        val icon = nativeAd.icon
        if (icon != null) {
            labelIcon.visibility = View.VISIBLE
            fallbackIcon.visibility = View.INVISIBLE
            ic.setImageDrawable(icon.drawable)
        } else {
            labelIcon.visibility = View.INVISIBLE
            fallbackIcon.visibility = View.VISIBLE
        }
        // The image view is registered as the icon even when no icon image was set on it.
        adView.iconView = ic

        val headline = adView.findViewById<TextView>(R.id.simple_ad_headline)
        headline.text = nativeAd.headline
        adView.headlineView = headline

        val body = adView.findViewById<TextView>(R.id.simple_ad_body)
        if (nativeAd.body == null) {
            body.visibility = View.INVISIBLE
        } else {
            body.text = nativeAd.body
            body.visibility = View.VISIBLE
            // The body view is registered only when the ad has a body.
            adView.bodyView = body
        }

        // Binding runs after all views are filled.
        adView.setNativeAd(nativeAd)

        return adView
    }
}
