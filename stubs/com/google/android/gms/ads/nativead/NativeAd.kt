// Stand-in for the Google Mobile Ads SDK's NativeAd (an ad service, not served here): a loaded ad
// made by the caller from the assets it is given, with the members the factories read.
package com.google.android.gms.ads.nativead

import android.graphics.drawable.Drawable
import com.google.android.gms.ads.MediaContent

/**
 * Built directly from its assets here; the SDK's NativeAd is abstract and comes from an ad load.
 */
class NativeAd(
    val icon: Image? = null,
    val headline: String? = null,
    val body: String? = null,
    val callToAction: String? = null,
    val advertiser: String? = null,
    val starRating: Double? = null,
    val mediaContent: MediaContent? = null
) {
    class Image(val drawable: Drawable?)
}
