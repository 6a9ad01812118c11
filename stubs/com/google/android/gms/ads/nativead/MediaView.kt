// Stand-in for the Google Mobile Ads SDK's MediaView (an ad service, not served here): a
// FrameLayout that layouts inflate and that keeps the media content it is given.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.gms.ads.MediaContent

class MediaView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var mediaContent: MediaContent? = null
        private set

    /**
     * Only stores the content; the SDK's MediaView also displays it.
     */
    fun setMediaContent(content: MediaContent) {
        mediaContent = content
    }
}
