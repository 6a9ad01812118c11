// Stand-in for the Flutter ad plug-in (the host program, not served here): only the factory
// interface that it calls to turn a loaded ad into a view.
package io.flutter.plugins.googlemobileads

import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * Lacks the real plug-in's static factory registration methods.
 */
class GoogleMobileAdsPlugin {
    interface NativeAdFactory {
        fun createNativeAd(nativeAd: NativeAd, customOptions: MutableMap<String, Any>?): NativeAdView
    }
}
