/*
 * Supplies images to callers through BitmapCallback, either by turning a known code string into a
 * bundled drawable or by downloading an image from a URL. The code lookup in get matches the
 * string against PaymentTypes codes, falls back to a caller-given drawable id, converts the
 * drawable to a bitmap and calls back within the same call. The URL path in getBitmapFromURL keeps
 * waiting callbacks per URL in CallbackRegistry and results in ImageCache. Requests for the same
 * URL therefore share one load, and a stored image is reused unless a newer updatedOn is asked
 * for. Both paths read the stored Context to resolve drawables.
 */
package com.payu.assetprovider

import android.content.Context
import androidx.annotation.Keep
import com.payu.assetprovider.completionmanager.CallbackRegistry
import com.payu.assetprovider.enums.DrawableType
import com.payu.assetprovider.imagecache.ImageCache
import com.payu.assetprovider.model.ImageDetails
import com.payu.assetprovider.task.ImageDownloadTask
import com.payu.checkoutpro.utils.DrawableUtils
import com.payu.gpay.utils.code

/**
 * Holds the Context used to resolve drawable ids. Because _context is a public var, a caller can
 * swap it, and later calls then resolve drawables against the new context.
 */
class AssetManager(var _context: Context) {

    @Keep
    companion object {
        // never assigned, so every call builds a new manager
        private var INSTANCE: AssetManager? = null
        @Synchronized
        fun getInstance(context: Context): AssetManager? {
            // With INSTANCE null, each call returns a manager built around the context passed in
            // that call. Two calls with different contexts therefore yield managers holding
            // different contexts.
            return if (INSTANCE == null) {
                AssetManager(context)
            } else {
                INSTANCE
            }
        }
    }

    /**
     * Uses the placeholder drawable as the fallback, so an unrecognised or null url still yields
     * the placeholder bitmap.
     */
    fun get(url: String?, bitmapCallback: BitmapCallback) {
        get(url, DrawableIds.payu_placeholder, bitmapCallback)
    }

    /**
     * Loads the image for imageUrl and answers every callback registered for that URL with one
     * shared result. updatedOn decides whether a cached entry is fresh enough, and
     * defaultDrawableId supplies a fallback when the download gives no image.
     */
    fun getBitmapFromURL(
        imageUrl: String?,
        updatedOn: Long,
        defaultDrawableId: Int,
        bitmapCallback: BitmapCallback
    ) {
        // Reads the mutable _context once, so the fallback drawable below is resolved against the
        // context current at the start of the call.
        val appContext = _context

        // A null or empty URL is answered at once with an empty string and a default ImageDetails.
        // The callback is never registered, so no other caller is told about it.
        if (imageUrl.isNullOrEmpty()) {
            bitmapCallback.onBitmapReceived("", ImageDetails())
            return
        }

        // Built from the request and later filled with image and type; when the download branch
        // stores a result, this object becomes the cache entry.
        val imageDetails = ImageDetails(
            imageUrl = imageUrl,
            defaultDrawableId = defaultDrawableId,
            updatedOn = updatedOn
        )

        // CallbackRegistry.callbacks maps a URL to the callbacks waiting on it. An entry exists
        // only between the first request for that URL and the removal after dispatch below.
        var callbackList = CallbackRegistry.callbacks[imageDetails.imageUrl]
        // only the first request for a URL loads the image; later ones are answered with its result
        val isFirstRequest = callbackList == null
        // A fresh list is created only when the URL has no entry, which is exactly the
        // first-request case.
        if (callbackList == null) {
            callbackList = ArrayList()
        }
        // The new callback is appended even on the first request, so the dispatch loop below also
        // answers the caller that started the load. If the same callback object is added twice, it
        // is called twice.
        callbackList.add(bitmapCallback)
        CallbackRegistry.callbacks[imageDetails.imageUrl] = callbackList

        // Requests that find a list already present stop here. Their callback waits in the list
        // and is answered by the call that created it.
        if (isFirstRequest) {
            val cachedImageDetails: ImageDetails? =
                ImageCache.cache[imageDetails.imageUrl]
            // Downloads when nothing is cached or the request is strictly newer. For example, with
            // cached updatedOn 100, a request with 150 downloads, while a request with 100 or 90
            // reuses the cached image.
            if (cachedImageDetails == null || imageDetails.updatedOn > cachedImageDetails.updatedOn) {
                val imageDownloadTask = ImageDownloadTask().apply {
                    execute(imageDetails.imageUrl)
                }
                // The download outcome comes from result.get(). Everything below uses this value,
                // which may be null.
                val newImageDetails = imageDownloadTask.result.get()

                // Fallback case: there is no downloaded image and a default id is set. The bitmap
                // from the default drawable is handed out but not put in ImageCache, so the next
                // first request for this URL downloads again.
                if (newImageDetails?.image == null && imageDetails.defaultDrawableId != null) {

                    imageDetails.image =
                        DrawableUtils.getDrawable(
                            appContext,
                            imageDetails.defaultDrawableId
                        ).let { drawable ->
                            if (drawable != null) org.chromium.support_lib_boundary.util.CommonUtils.drawableToBitmap(drawable) else null
                        }
                    // The type is set to Bitmap even when the drawable lookup returned null and
                    // image is therefore null.
                    imageDetails.drawableType = DrawableType.Bitmap
                } else {
                    // Also reached when the download has no image and defaultDrawableId is null.
                    // The null image and type are then cached under the URL with the request's
                    // updatedOn, so later requests without a newer updatedOn reuse that empty
                    // entry.
                    imageDetails.image = newImageDetails?.image
                    imageDetails.drawableType = newImageDetails?.drawableType
                    // The whole imageDetails, including this request's updatedOn, becomes the
                    // cache entry that later freshness checks compare against.
                    ImageCache.cache.put(imageDetails.imageUrl, imageDetails)
                }
            } else {
                // Cache hit: type and image are copied from the stored entry, and no download
                // happens.
                imageDetails.drawableType = cachedImageDetails.drawableType
                imageDetails.image = cachedImageDetails.image
            }
            // Each waiting callback gets its own ImageDetails carrying only drawableType and
            // image. The URL, default id and updatedOn in what callers receive stay at the
            // ImageDetails defaults.
            CallbackRegistry.callbacks[imageDetails.imageUrl]?.forEach { callback ->
                callback.onBitmapReceived(
                    imageDetails.imageUrl,
                    ImageDetails(drawableType = imageDetails.drawableType, image = imageDetails.image)
                )
            }
            // Removing the entry after dispatch lets the next request for this URL become a first
            // request and run the cache check again.
            CallbackRegistry.callbacks.remove(imageDetails.imageUrl)
        }
    }

    /**
     * Maps url, treated as a payment code, to a bundled drawable and answers the callback within
     * this call. A code matching no branch, or a null url, keeps defaultId. No network or cache is
     * involved.
     */
    fun get(url: String?, defaultId: Int, bitmapCallback: BitmapCallback) {
        val appContext = _context
        // Starts as the fallback and is overwritten only by a matching branch below; the empty
        // else leaves it unchanged.
        var drawableId = defaultId

        // when tests branches from top to bottom and takes the first match, so if a code appeared
        // in two branches only the earlier one would count. Several branches map different codes
        // to one drawable, and some drawables are picked in more than one branch.
        when (url) {
            //Bank Logos
            PaymentTypes.ALLB.code -> {
                drawableId = DrawableIds.payu_allahabadbank
            }
            PaymentTypes.ADBB.code,
            PaymentTypes.ANDBENCC.code,
            PaymentTypes.ABNBTPV.code -> {
                drawableId = DrawableIds.payu_andhrabank
            }
            PaymentTypes.ABIRLA.code -> {
                drawableId = DrawableIds.payu_aditya_birla_payments
            }
            // A comma-separated list matches any one of its codes: AXISCNB, AXIS, AXIB, UTIBENCC,
            // AXNBTPV and AXISD all select the same drawable.
            PaymentTypes.AXISCNB.code,
            PaymentTypes.AXIS.code,
            PaymentTypes.AXIB.code,
            PaymentTypes.UTIBENCC.code,
            PaymentTypes.AXNBTPV.code,
            PaymentTypes.AXISD.code -> {
                drawableId = DrawableIds.payu_axisbank
            }
            PaymentTypes.AIRNB.code,
            PaymentTypes.AMON.code -> {
                drawableId = DrawableIds.payu_airtel
            }
            PaymentTypes.BBRB.code,
            PaymentTypes.BOB.code,
            PaymentTypes.BBCB.code,
            PaymentTypes.BARBENCC.code,
            PaymentTypes.BOBD.code -> {
                drawableId = DrawableIds.payu_bank_of_baroda
            }
            PaymentTypes.BBKB.code -> {
                drawableId = DrawableIds.payu_bankofbahrainkuwait
            }
            PaymentTypes.BHNB.code -> {
                drawableId = DrawableIds.payu_the_bharat_co_op_bank_ltd
            }
            PaymentTypes.BMNN.code -> {
                drawableId = DrawableIds.payu_payzapp
            }
            PaymentTypes.BOIB.code,
            PaymentTypes.BKIDENCC.code -> {
                drawableId = DrawableIds.payu_bank_of_india
            }
            PaymentTypes.BOMB.code,
            PaymentTypes.MAHBENCC.code -> {
                drawableId = DrawableIds.payu_bank_of_maharastra
            }
            PaymentTypes.CABB.code,
            PaymentTypes.CNRBENCC.code,
            PaymentTypes.CBNBTPV.code -> {
                drawableId = DrawableIds.payu_canara_bank
            }
            PaymentTypes.CBIB.code,
            PaymentTypes.CBINENCC.code -> {
                drawableId = DrawableIds.payu_central_bank_of_india
            }
            PaymentTypes.CITNB.code,
            PaymentTypes.CITIRDR.code,
            PaymentTypes.CITI.code -> {
                drawableId = DrawableIds.payu_citi
            }
            PaymentTypes.CORP.code,
            PaymentTypes.CRPB.code,
            PaymentTypes.CRBP.code -> {
                drawableId = DrawableIds.payu_corporation_bank
            }
            PaymentTypes.CSBN.code,
            PaymentTypes.CSBNBTPV.code -> {
                drawableId = DrawableIds.payu_catholic_syrianbank
            }
            PaymentTypes.CSMSNB.code,
            PaymentTypes.COSBENCC.code -> {
                drawableId = DrawableIds.payu_cosmos_bank
            }
            PaymentTypes.CUBB.code,
            PaymentTypes.CIUBENCC.code -> {
                drawableId = DrawableIds.payu_city_union_bank
            }
            PaymentTypes.DBSB.code,
            PaymentTypes.DBSSENCC.code -> {
                drawableId = DrawableIds.payu_dbs_bank
            }
            PaymentTypes.DCBB.code,
            PaymentTypes.DCBLENCC.code,
            PaymentTypes.DCBCORP.code -> {
                drawableId = DrawableIds.payu_dcb
            }
            PaymentTypes.DENN.code -> {
                drawableId = DrawableIds.payu_dena_bank
            }
            PaymentTypes.DLSB.code,
            PaymentTypes.DLXBENCC.code,
            PaymentTypes.DLSBCORP.code,
            PaymentTypes.DLSNBTPV.code -> {
                drawableId = DrawableIds.payu_dhanlaxmi_bank
            }
            PaymentTypes.DSHB.code,
            PaymentTypes.DEUTENCC.code -> {
                drawableId = DrawableIds.payu_deutsche_bank
            }
            PaymentTypes.FEDB.code,
            PaymentTypes.FDRLENCC.code,
            PaymentTypes.FEDERAL.code,
            PaymentTypes.FEDED.code -> {
                drawableId = DrawableIds.payu_federal_bank
            }
            PaymentTypes.HDFB.code,
            PaymentTypes.HDFCENCC.code,
            PaymentTypes.HDFCCONB.code,
            PaymentTypes.HDFC.code,
            PaymentTypes.HDFCD.code,
            PaymentTypes.HDFNBTPV.code -> {
                drawableId = DrawableIds.payu_hdfc_bank
            }
            PaymentTypes.ICIB.code,
            PaymentTypes.ICICB.code,
            PaymentTypes.ICICENCC.code,
            PaymentTypes.ICICICNB.code,
            PaymentTypes.ICICI.code,
            PaymentTypes.ICICID.code,
            PaymentTypes.ICINBTPV.code -> {
                drawableId = DrawableIds.payu_icici_bank
            }
            PaymentTypes.IDBB.code,
            PaymentTypes.IBKLENCC.code,
            PaymentTypes.IDBC.code -> {
                drawableId = DrawableIds.payu_idbi
            }
            PaymentTypes.IDFCNB.code,
            PaymentTypes.IDFBENCC.code,
            PaymentTypes.IDFNBTPV.code -> {
                drawableId = DrawableIds.payu_idfc_bank
            }
            PaymentTypes.INDB.code -> {
                drawableId = DrawableIds.payu_indian_bank
            }
            PaymentTypes.INGB.code -> {
                drawableId = DrawableIds.payu_ing_vysya_bank
            }
            PaymentTypes.INIB.code,
            PaymentTypes.INDUS.code,
            PaymentTypes.INDBENCC.code -> {
                drawableId = DrawableIds.payu_indus_ind_bank
            }
            PaymentTypes.INOB.code,
            PaymentTypes.IOBAENCC.code,
            PaymentTypes.IOB.code,
            PaymentTypes.IOBNBTPV.code -> {
                drawableId = DrawableIds.payu_indian_overseas_bank
            }
            PaymentTypes.JAKB.code -> {
                drawableId = DrawableIds.payu_j_k_bank
            }
            PaymentTypes.JSBNB.code -> {
                drawableId = DrawableIds.payu_janata_sahakari_bank_pune
            }
            PaymentTypes.KRKB.code,
            PaymentTypes.KARBENCC.code -> {
                drawableId = DrawableIds.payu_karnataka_bank
            }
            PaymentTypes.KRVB.code,
            PaymentTypes.KVBLENCC.code,
            PaymentTypes.KRVBC.code,
            PaymentTypes.KVBNBTPV.code -> {
                drawableId = DrawableIds.payu_karur_vysya_bank
            }
            PaymentTypes.LAZYPAY.code -> {
                drawableId = DrawableIds.payu_emi_lazy_pay
            }
            PaymentTypes.LVBD.code,
            PaymentTypes.LVRB.code,
            PaymentTypes.LVBNBTPV.code,
            PaymentTypes.LVCB.code -> {
                drawableId = DrawableIds.payu_laxmi_vilas_bank
            }
            PaymentTypes.OBCB.code,
            PaymentTypes.ORBCENCC.code,
            PaymentTypes.OBCNBTPV.code -> {
                drawableId = DrawableIds.payu_oriental_bank_of_commerce
            }
            PaymentTypes.PMNB.code -> {
                drawableId = DrawableIds.payu_punjab_maharashtra_co_operative_bank_limited
            }
            PaymentTypes.PNBB.code,
            PaymentTypes.PUNBENCC.code,
            PaymentTypes.PNBNBTPV.code,
            PaymentTypes.CPNB.code -> {
                drawableId = DrawableIds.payu_punjab_national_bank
            }
            PaymentTypes.PSBNB.code,
            PaymentTypes.PSIBENCC.code -> {
                drawableId = DrawableIds.payu_punjab_sind_bank
            }
            PaymentTypes.RBL.code,
            PaymentTypes.RATNENCC.code,
            PaymentTypes.RTN.code -> {
                drawableId = DrawableIds.payu_rbl
            }
            PaymentTypes.RYBS.code -> {
                drawableId = DrawableIds.payu_royal_bank_of_scotland
            }
            PaymentTypes.SBBJB.code,
            PaymentTypes.SBNCORP.code,
            PaymentTypes.SBTB.code,
            PaymentTypes.SBI.code,
            PaymentTypes.SBPB.code,
            PaymentTypes.SBINBTPV.code,
            PaymentTypes.SBMB.code,
            PaymentTypes.SBIB.code,
            PaymentTypes.SBINENCC.code,
            PaymentTypes.SBHB.code -> {
                // Ten codes, the largest group in this when, share this one drawable.
                drawableId = DrawableIds.payu_state_bank_of_india_corporate
            }
            PaymentTypes.SCBNB.code,
            PaymentTypes.SDCB.code,
            PaymentTypes.SCB.code,
            PaymentTypes.SCBLENCC.code,
            PaymentTypes.SCBNBTPV.code -> {
                drawableId = DrawableIds.payu_standard_chartered_bank
            }
            PaymentTypes.SOIB.code,
            PaymentTypes.SIBLENCC.code -> {
                drawableId = DrawableIds.payu_south_india_bank
            }
            PaymentTypes.SRSWT.code -> {
                drawableId = DrawableIds.payu_saraswat_bank
            }
            PaymentTypes.SVCB.code,
            PaymentTypes.SVCNB.code -> {
                drawableId = DrawableIds.payu_shamrao_vithal
            }
            PaymentTypes.SYDB.code,
            PaymentTypes.SYNBENCC.code,
            PaymentTypes.SYNDB.code -> {
                drawableId = DrawableIds.payu_syndicate_bank
            }
            PaymentTypes.TBON.code -> {
                drawableId = DrawableIds.payu_the_nainital_bank
            }
            PaymentTypes.TMBB.code,
            PaymentTypes.TMBLENCC.code -> {
                drawableId = DrawableIds.payu_tamilnad_mercantile_bank
            }
            PaymentTypes.UBIB.code,
            PaymentTypes.UBINENCC.code,
            PaymentTypes.UBIBC.code -> {
                drawableId = DrawableIds.payu_union_bankof_india
            }
            PaymentTypes.UCOB.code,
            PaymentTypes.UCBAENCC.code -> {
                drawableId = DrawableIds.payu_uco_bank
            }
            PaymentTypes.UNIB.code,
            PaymentTypes.UTBIENCC.code -> {
                drawableId = DrawableIds.payu_united_bank_of_india
            }
            PaymentTypes.VJYB.code -> {
                drawableId = DrawableIds.payu_vijaya_bank
            }
            PaymentTypes.YESB.code,
            PaymentTypes.YES.code,
            PaymentTypes.YESBENCC.code,
            PaymentTypes.YESNBTPV.code -> {
                drawableId = DrawableIds.payu_yes_bank
            }
            PaymentTypes.HSBC.code -> {
                drawableId = DrawableIds.payu_hsbc
            }
            PaymentTypes.ONEC.code -> {
                drawableId = DrawableIds.payu_one_card
            }
            PaymentTypes.AUSF.code -> {
                drawableId = DrawableIds.payu_au_bank
            }

            //Other Logos
            PaymentTypes.AMZPAY.code -> {
                drawableId = DrawableIds.payu_amazon
            }
            PaymentTypes.BKASH.code -> {
                drawableId = DrawableIds.payu_bkash
            }
            PaymentTypes.CPMC.code,
            PaymentTypes.CITIENCC.code -> {
                // Selects the same drawable as the CITNB, CITIRDR and CITI branch above; these two
                // codes simply sit in a separate branch.
                drawableId = DrawableIds.payu_citi
            }
            PaymentTypes.DONE.code -> {
                drawableId = DrawableIds.payu_done_card
            }
            PaymentTypes.FREC.code -> {
                drawableId = DrawableIds.payu_freecharge
            }
            PaymentTypes.ICASH.code,
            PaymentTypes.IDM.code -> {
                drawableId = DrawableIds.payu_icash
            }
            PaymentTypes.ITZC.code -> {
                drawableId = DrawableIds.payu_itzcash
            }
            PaymentTypes.JIOM.code -> {
                drawableId = DrawableIds.payu_jio_money
            }
            PaymentTypes.OLAM.code -> {
                drawableId = DrawableIds.payu_ola_money
            }
            PaymentTypes.OXICASH.code -> {
                drawableId = DrawableIds.payu_oxigen
            }
            PaymentTypes.PAYCASH.code -> {
                drawableId = DrawableIds.payu_paycash
            }
            PaymentTypes.PAYTM.code,
            PaymentTypes.PYTMENCC.code -> {
                drawableId = DrawableIds.payu_paytm
            }
            PaymentTypes.PAYZ.code,
            PaymentTypes.ZIPCASH.code -> {
                // Shares its drawable with the BMNN branch higher up.
                drawableId = DrawableIds.payu_payzapp
            }
            PaymentTypes.PHONEPE.code,
            PaymentTypes.PPINAPP.code,
            PaymentTypes.PPINTENT.code,
            PaymentTypes.PPSDKLES.code -> {
                drawableId = DrawableIds.payu_phonepe
            }
            // Matches a plain string literal as well as the TEZ code, so either value picks this
            // drawable.
            PaymentTypes.TEZ.code,
            "google_pay" -> {
                drawableId = DrawableIds.payu_google_pay
            }
            PaymentTypes.YESW.code -> {
                drawableId = DrawableIds.payu_yespay
            }
            "162b",
            PaymentTypes.KOTAK.code,
            PaymentTypes.KKBKENCC.code,
            PaymentTypes.KOTAKD.code -> {
                // This branch also accepts a bare string literal alongside three enum codes.
                drawableId = DrawableIds.payu_kotak
            }

            //Card Logos
            PaymentTypes.VISA.code -> {
                drawableId = DrawableIds.payu_visa
            }
            PaymentTypes.DISCOVER.code -> {
                drawableId = DrawableIds.payu_discover
            }
            PaymentTypes.MAST.code -> {
                drawableId = DrawableIds.payu_master_card
            }
            PaymentTypes.MAES.code,
            PaymentTypes.SMAE.code -> {
                drawableId = DrawableIds.payu_maestro
            }
            PaymentTypes.JCB.code -> {
                drawableId = DrawableIds.payu_jcb
            }
            PaymentTypes.RUPAY.code,
            PaymentTypes.RUPAYCC.code -> {
                drawableId = DrawableIds.payu_rupay
            }
            PaymentTypes.AMEX.code -> {
                drawableId = DrawableIds.payu_amex
            }
            PaymentTypes.DINR.code -> {
                drawableId = DrawableIds.payu_dinersclub
            }

            // Small Finance bank
            PaymentTypes.USFBENCC.code -> {
                drawableId = DrawableIds.payu_ujjivan_bank
            }
            PaymentTypes.AUBLENCC.code -> {
                // AUBLENCC selects the same drawable as the AUSF branch above.
                drawableId = DrawableIds.payu_au_bank
            }
            PaymentTypes.ESFBENCC.code -> {
                drawableId = DrawableIds.payu_equitas_bank
            }
            PaymentTypes.JSFBENCC.code,
            PaymentTypes.JANANB.code -> {
                drawableId = DrawableIds.payu_jana_bank
            }

            // From here through INR, each branch maps exactly one code to its own drawable.
            PaymentTypes.USD.code -> {
                drawableId = DrawableIds.payu_usd
            }
            PaymentTypes.EUR.code -> {
                drawableId = DrawableIds.payu_eur
            }
            PaymentTypes.JPY.code -> {
                drawableId = DrawableIds.payu_jpy
            }
            PaymentTypes.GBP.code -> {
                drawableId = DrawableIds.payu_gbp
            }
            PaymentTypes.CHF.code -> {
                drawableId = DrawableIds.payu_chf
            }
            PaymentTypes.SEK.code -> {
                drawableId = DrawableIds.payu_sek
            }
            PaymentTypes.DKK.code -> {
                drawableId = DrawableIds.payu_dkk
            }
            PaymentTypes.NOK.code -> {
                drawableId = DrawableIds.payu_nok
            }
            PaymentTypes.SGD.code -> {
                drawableId = DrawableIds.payu_sgd
            }
            PaymentTypes.AUD.code -> {
                drawableId = DrawableIds.payu_aud
            }
            PaymentTypes.CAD.code -> {
                drawableId = DrawableIds.payu_cad
            }
            PaymentTypes.AED.code -> {
                drawableId = DrawableIds.payu_aed
            }
            PaymentTypes.HKD.code -> {
                drawableId = DrawableIds.payu_hkd
            }
            PaymentTypes.QAR.code -> {
                drawableId = DrawableIds.payu_qar
            }
            PaymentTypes.SAR.code -> {
                drawableId = DrawableIds.payu_sar
            }
            PaymentTypes.OMR.code -> {
                drawableId = DrawableIds.payu_omr
            }
            PaymentTypes.ZAR.code -> {
                drawableId = DrawableIds.payu_zar
            }
            PaymentTypes.MYR.code -> {
                drawableId = DrawableIds.payu_myr
            }
            PaymentTypes.KWD.code -> {
                drawableId = DrawableIds.payu_kwd
            }
            PaymentTypes.MUR.code -> {
                drawableId = DrawableIds.payu_mur
            }
            PaymentTypes.LKR.code -> {
                drawableId = DrawableIds.payu_lkr
            }
            PaymentTypes.KES.code -> {
                drawableId = DrawableIds.payu_kes
            }
            PaymentTypes.NZD.code -> {
                drawableId = DrawableIds.payu_nzd
            }
            PaymentTypes.THB.code -> {
                drawableId = DrawableIds.payu_thb
            }
            PaymentTypes.BDT.code -> {
                drawableId = DrawableIds.payu_bdt
            }
            PaymentTypes.CNY.code -> {
                drawableId = DrawableIds.payu_cny
            }
            PaymentTypes.NPR.code -> {
                drawableId = DrawableIds.payu_npr
            }
            PaymentTypes.BHD.code -> {
                drawableId = DrawableIds.payu_bhd
            }
            PaymentTypes.INR.code -> {
                drawableId = DrawableIds.payu_inr
            }

            PaymentTypes.BAJFIN.code -> {
                drawableId = DrawableIds.payu_emi_bajaj_finserv
            }

            PaymentTypes.TWID.code -> {
                drawableId = DrawableIds.payu_rewards_twid
            }
            PaymentTypes.BDBLENCC.code -> {
                drawableId = DrawableIds.payu_bandhan_bank
            }
            PaymentTypes.SODEXO.code -> {
                drawableId = DrawableIds.payu_sodexo
            }
            PaymentTypes.ZESTMONEY.code -> {
                drawableId = DrawableIds.payu_emi_zest_money
            }
            PaymentTypes.SIMPL.code -> {
                drawableId = DrawableIds.payu_simpl
            }
            else -> { }
        }
        // Resolves drawableId against the context and converts it with drawableToBitmap. If
        // getDrawable returns null, image stays null and the callback still runs with it.
        val image = appContext.let {
            val theDrawable = DrawableUtils.getDrawable(it, drawableId)
            if (theDrawable != null) org.chromium.support_lib_boundary.util.CommonUtils.drawableToBitmap(theDrawable) else null
        }

        // The type is always Bitmap here, whether or not an image was found.
        val imageDetails = ImageDetails(
            drawableType = DrawableType.Bitmap,
            image = image
        )

        // The callback receives url exactly as passed, including null or an unmatched code.
        bitmapCallback.onBitmapReceived(url, imageDetails)

    }

    /**
     * Simpler download path with no CallbackRegistry entry, no ImageCache lookup or store and no
     * default drawable. Each call downloads and passes the task's result, possibly null, straight
     * to the callback.
     */
    fun getBitmapFromURL(imageUrl: String, bitmapCallback: BitmapCallback) {
        val imageDownloadTask = ImageDownloadTask().apply {
            execute(imageUrl)
        }
        // The callback runs only after result.get() returns, inside this same call.
        val result = imageDownloadTask.result.get()
        bitmapCallback.onBitmapReceived(imageUrl, result)
    }
}
