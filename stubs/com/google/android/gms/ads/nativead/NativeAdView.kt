// Stand-in for the Google Mobile Ads SDK's NativeAdView (an ad service, not served here): a
// FrameLayout that layouts inflate and that keeps the asset views and the ad registered with it,
// so that a caller can read back what was registered.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class NativeAdView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var iconView: View? = null
    var headlineView: View? = null
    var bodyView: View? = null
    var callToActionView: View? = null
    var advertiserView: View? = null
    var starRatingView: View? = null
    var mediaView: MediaView? = null
        private set
    var nativeAd: NativeAd? = null
        private set

    fun setMediaView(view: MediaView?) {
        mediaView = view
    }

    /**
     * Only stores the ad; the SDK's NativeAdView also uses it to track impressions and clicks on
     * the registered views.
     */
    fun setNativeAd(ad: NativeAd) {
        nativeAd = ad
    }
}
