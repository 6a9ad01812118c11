// Stand-in for the Google Mobile Ads SDK's media content (an ad service, not served here): the
// media of a loaded ad, handed from the NativeAd to a MediaView.
package com.google.android.gms.ads

/**
 * Has no members, unlike the SDK's MediaContent interface, which reports aspect ratio and video
 * content.
 */
class MediaContent
