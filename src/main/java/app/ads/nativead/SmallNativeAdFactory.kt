/*
 * Builds a Google Mobile Ads native ad view for the Flutter plugin from the small layout, sized
 * and colored from the custom options map. The options give a height, a max width and hex color
 * strings, and an absent or wrongly typed entry keeps its default. The height yields a clamped
 * padding that sets margins and decides whether and how tall the media view is, while the width
 * sets the container padding. The asset views are filled or hidden by which NativeAd fields exist,
 * each one is registered on the NativeAdView, and setNativeAd binds the ad at the end.
 */
package app.ads.nativead

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.R
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import io.flutter.plugins.googlemobileads.GoogleMobileAdsPlugin

/**
 * Implements the plugin's NativeAdFactory, and the stored context is used only to inflate the
 * layout.
 */
class SmallNativeAdFactory(val context: Context) : GoogleMobileAdsPlugin.NativeAdFactory{

    /**
     * Converts dp to pixels by display density with truncation, so 190 dp at density 2.75 is
     * 522.5, which becomes 522.
     */
    fun dpToPx( context : Context , dp : Int ) : Int {
        val px = dp * context.resources.displayMetrics.density
        return px.toInt();
    }

    override fun createNativeAd(nativeAd: NativeAd, customOptions: MutableMap<String, Any>?): NativeAdView {

        print("custom options are : ")
        print(customOptions)

        // A zero height or width means the option was absent. A zero height leaves margins and
        // media height as the layout defines them and keeps media eligible, while a zero width
        // gives no container padding.
        var adHeight = 0;
        var adWidth = 0;
        var adBackgroud = "#e0aaff"
        var headColor = "#001233"
        var bodyColor = "#001233"
        var buttonBackground = "#0081a7"
        var buttonColor = "#f7fff7"
        var adSymbolBackground = "#ffba08"
        if (customOptions != null) {
             // With the as? cast and a default, a missing key or a value of another type falls
             // back instead of throwing.
             adHeight =  customOptions["height"] as? Int ?: 0
             adWidth = customOptions["maxwidth"] as? Int ?: 0
             adBackgroud = customOptions["background"] as? String ?: "#e0aaff"
             headColor = customOptions["headtextcolor"] as? String ?: "#001233"
             bodyColor = customOptions["bodytextcolor"] as? String ?: "#001233"
             buttonBackground = customOptions["buttonbackground"] as? String ?: "#0081a7"
             buttonColor = customOptions["buttontextcolor"] as? String ?: "#f7fff7"
             adSymbolBackground = customOptions["adsymbolbackground"] as? String ?: "#ffba08"
        }


        // The layout is inflated without a parent, and the cast needs a NativeAdView as its root.
        val adView = LayoutInflater.from(context)
            .inflate(R.layout.native_ad_small, null) as NativeAdView


        //first we will change the height and width of containers and layouts and components of ad templates depending on the layout size
        //this will allow our ad templates to become adaptive to almost any size
        var containerPadding = (adHeight*0.03).toInt()
        // Padding is 3% of the height held within 7..25. Height 400 gives 12, height 150 gives 4,
        // which becomes 7, and height 900 gives 27, which becomes 25.
        if (containerPadding > 25 ){
            containerPadding = 25
        }
        else if (containerPadding < 7){
            containerPadding = 7
        }

        //now lets see if we should use media or not ?? on smaller heights we don't support media
        var shouldAddMedia = (adHeight==0)
        // Without a height, media shows at its layout size. Heights from 1 to 300 keep media off,
        // but this 110 is still applied to the media params below.
        var mediaHeight = 110;
        if(adHeight>300){
            // 190 dp is reserved for the rest of the template plus one padding and two
            // padding-minus-3 margins. At density 2 and height 600, 600 - (380 + 18 + 30) = 172
            // px. At height 400, 400 - (380 + 12 + 18) = -10, which hides the media.
            val dimen = adHeight - (dpToPx(adView.context, 190)+containerPadding+ (containerPadding-3)*2)
            // Media is capped at 400 px and hidden below 35 px.
            if(dimen > 400){
                mediaHeight = 400
                shouldAddMedia = true
            }
            else if(dimen < 35 ){
                mediaHeight = dimen;
                shouldAddMedia = false
            }
            else{
                mediaHeight = dimen;
                shouldAddMedia = true
            }

        }


        // Color.parseColor throws IllegalArgumentException for an unparsable string, so a
        // malformed color option aborts the call. This applies to every parseColor call here.
        adView.setBackgroundColor(Color.parseColor(adBackgroud))

        //lets adjust the padding of the ad container
        val adContainer = adView.findViewById<LinearLayout>(R.id.ad_container)

        // Container padding is 3% of the width capped at 30 with no floor, so width 500 gives 15
        // and no width gives 0.
        var paddingVal = (adWidth * 0.03).toInt()
        paddingVal = if (paddingVal>30) 30 else paddingVal
        adContainer.setPadding(paddingVal,paddingVal,paddingVal,paddingVal)

        //now lets change the layout of textcontainer and its bottom margin
        val textContainer = adView.findViewById<LinearLayout>(R.id.ad_text_container)
        // This margin is only changed for a given height, and padding minus 3 stays within 4..22.
        if(adHeight > 0) {
            val textConLayout = textContainer.layoutParams as ViewGroup.MarginLayoutParams
            textConLayout.bottomMargin = containerPadding - 3
            textContainer.layoutParams = textConLayout
        }

        val adIcon = adView.findViewById<ImageView>(R.id.ad_icon)
        // The icon view is registered whether it is shown or hidden.
        adView.iconView = adIcon
        if (nativeAd.icon == null) {
            adIcon.visibility = View.GONE
        } else {
            adIcon.visibility = View.VISIBLE
            adIcon.setImageDrawable(nativeAd.icon?.drawable)
        }


        //add media
        val adMedia = adView.findViewById<MediaView>(R.id.ad_media)
        // The media height and margin are set for any given height, including when the media is
        // hidden next.
        if(adHeight > 0) {
            val adMediaParams = adMedia.layoutParams as ViewGroup.MarginLayoutParams
            adMediaParams.bottomMargin = containerPadding
            adMediaParams.height = mediaHeight
            adMedia.layoutParams = adMediaParams
        }
        // Media needs both the height rules and actual media content. Otherwise it is GONE and no
        // media view is registered.
        if(shouldAddMedia && nativeAd.mediaContent!=null){
            nativeAd.mediaContent?.let { adMedia.setMediaContent(it) }
            adView.setMediaView(adMedia)
            adMedia.visibility = View.VISIBLE
        }
        else{
            adMedia.visibility = View.GONE
        }


        //cardview
        val cardView = adView.findViewById<CardView>(R.id.ad_card)
        // The card is colored with the ad-symbol option.
        cardView.setCardBackgroundColor(Color.parseColor(adSymbolBackground))


        val adCallToAction = adView.findViewById<Button>(R.id.ad_call_to_action)
        adView.callToActionView = adCallToAction
        // Without a call to action the button is hidden and its colors are never parsed.
        if (nativeAd.callToAction == null) {
            adCallToAction.visibility = View.GONE
        } else {
            adCallToAction.setBackgroundColor(Color.parseColor(buttonBackground))
            adCallToAction.setTextColor(Color.parseColor(buttonColor))
            adCallToAction.text = nativeAd.callToAction
            adCallToAction.visibility = View.VISIBLE
        }



        val adHeadline = adView.findViewById<TextView>(R.id.ad_headline)
        adView.headlineView = adHeadline
        // The headline is filled and colored every time, and a null headline shows as empty.
        adHeadline.text = nativeAd.headline
        adHeadline.setTextColor(Color.parseColor(headColor))

        val adBody = adView.findViewById<TextView>(R.id.ad_body)
        adView.bodyView = adBody
        // The body's color and margin are only applied when the ad has a body.
        if (nativeAd.body == null) {
            adBody.visibility = View.GONE
        } else {
            adBody.text = nativeAd.body
            adBody.setTextColor(Color.parseColor(bodyColor))
            adBody.visibility = View.VISIBLE
            if (adHeight > 0){
                val bodyLayout =adBody.layoutParams as ViewGroup.MarginLayoutParams
                bodyLayout.bottomMargin = containerPadding - 3
                adBody.layoutParams = bodyLayout
            }
        }



        val adAdvertiser = adView.findViewById<TextView>(R.id.ad_advertiser)
        adView.advertiserView = adAdvertiser
        if (nativeAd.advertiser == null) {
            adAdvertiser.visibility = View.GONE
        } else {
            // The advertiser text shares the headline color.
            adAdvertiser.setTextColor(Color.parseColor(headColor))
            adAdvertiser.text = nativeAd.advertiser
            adAdvertiser.visibility = View.VISIBLE
        }

        val adStars = adView.findViewById<RatingBar>(R.id.ad_stars)
        adView.starRatingView = adStars
        // The rating bar shows only for a rating above zero.
        if(nativeAd.starRating == null) adStars.visibility = View.GONE
        else{
            val rating = nativeAd.starRating
            if(rating != null &&rating.toFloat()>0f){
                adStars.rating = rating.toFloat()
                adStars.visibility = View.VISIBLE
            }
            else{
                adStars.visibility = View.GONE
            }
        }

        // Binding happens after all asset views are populated and registered.
        adView.setNativeAd(nativeAd)

        return adView
    }
}
