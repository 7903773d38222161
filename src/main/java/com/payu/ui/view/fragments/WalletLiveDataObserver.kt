/*
 * Routes each value of one LiveData stream into WalletFragment's views, and the kind given at
 * construction picks the branch. One class therefore serves every stream, and each stream must be
 * paired with the kind whose cast matches its value type, or the cast throws. Most branches cast
 * the value and set a text, a visibility (a View constant carried as an Int), an enabled flag or
 * an error on a nullable view, so a missing view makes the update a no-op. The rest act instead:
 * they request the phone hint, hide the keyboard, load the wallet icon, show snack bars, progress
 * or a bottom sheet, or open the wallet screen through the offer view model.
 */
package com.payu.ui.view.fragments

import android.graphics.Bitmap
import android.text.InputFilter
import android.view.View
import androidx.lifecycle.Observer
import com.payu.assetprovider.AssetManager
import com.payu.assetprovider.BitmapCallback
import com.payu.assetprovider.model.ImageDetails
import com.payu.base.models.PaymentOption
import com.payu.ui.R
import com.payu.ui.model.utils.ViewUtils
import com.payu.ui.model.widgets.RoundedCornerBottomSheet
import com.payu.ui.viewmodel.Event

/** Binds one LiveData (case kind) of the wallet and checkout view models to WalletFragment's views. */
class WalletLiveDataObserver(private val fragment: WalletFragment, private val kind: Int) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (kind) {
            // The stream's true value and the view model's hintPending flag are both needed, and a
            // null view model counts as not pending.
            0 -> if (t == true && fragment.walletViewModel?.hintPending == true) fragment.requestPhoneHint()
            1 -> if (t == true) ViewUtils.hideSoftKeyboard(fragment.activity)
            // The value caps how many characters the phone field takes, and the new one-element
            // array replaces every filter set on the field before.
            2 -> fragment.phoneEditText?.filters = arrayOf(InputFilter.LengthFilter(t as Int))
            3 -> fragment.walletName?.text = t as String?
            4 -> if (t != fragment.phoneEditText?.text.toString()) fragment.phoneEditText?.setText(t as String?)
            5 -> fragment.verifiedText?.visibility = t as Int
            6 -> fragment.tpvAccountOptionsLayout?.visibility = t as Int
            7 -> fragment.verifyNumberText?.text = t as String?
            8 -> fragment.verifyNumberText?.isEnabled = t as Boolean
            // A null or empty offer text hides the view rather than leaving an empty label on
            // screen.
            9 -> fragment.offerAppliedView?.apply {
                text = t as String?
                visibility = if (t.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
            10 -> fragment.tpvInfoText?.text = t as String?
            11 -> fragment.consentText?.text = t as String?
            12 -> fragment.horizontalRecycler?.visibility = t as Int
            // The stream value only decides whether the offer row may show.
            13 -> {
                // Title, details and discount come from the offer view model's current summary.
                // The row is visible only when the value is true and a summary exists, but the
                // three texts are set either way, to null when there is no summary.
                val offer = fragment.offerViewModel?.offerSummaryData?.value
                fragment.changeOfferLayout?.visibility = if (t == true && offer != null) View.VISIBLE else View.GONE
                fragment.offerTitle?.text = offer?.first
                fragment.offerDetails?.text = offer?.second
                fragment.offerDiscount?.text = offer?.third
            }
            // The URL goes to the asset manager, whose callback carries either a Bitmap or a
            // drawable resource id. Any other image type, or no image, leaves the icon as it was.
            14 -> AssetManager.getInstance(fragment.requireContext())?.get(t as String?, object : BitmapCallback {
                override fun onBitmapReceived(url: String?, imageDetails: ImageDetails?) {
                    when (val image = imageDetails?.image) {
                        is Bitmap -> fragment.walletIcon?.setImageBitmap(image)
                        is Int -> fragment.walletIcon?.setImageResource(image)
                    }
                }
            })
            15 -> if (t == true) fragment.changeOfferLayout?.visibility = View.GONE
            16 -> if (t == true) ViewUtils.showSnackBar(fragment.getString(R.string.payu_please_try_another_payment),
                R.drawable.payu_no_internet, fragment.activity)
            // Unlike the other flags here, false also acts: it hides the progress dialog.
            17 -> if (t == true) ViewUtils.showProgressDialog(fragment.context) else ViewUtils.hideProgressDialog()
            18 -> fragment.phoneEditText?.error = t as String?
            19 -> (t as String?)?.let { ViewUtils.showSnackBar(it, R.drawable.payu_no_internet, fragment.activity) }
            20 -> (t as PaymentOption?)?.let { fragment.offerViewModel?.showWalletScreen(it) }
            // Only a non-null contentIfNotHandled opens the sheet. That content is the layout id
            // given to newInstance, and the sheet is added to the fragment's child fragment
            // manager under its fragmentTag.
            21 -> (t as Event<*>).contentIfNotHandled?.let {
                RoundedCornerBottomSheet.newInstance(it as Int).show(fragment.childFragmentManager, fragment.fragmentTag)
            }
            22 -> fragment.phoneNumberLabel?.text = t as String?
            23 -> fragment.verifyProgressBar?.visibility = t as Int
            24 -> fragment.verifiedIcon?.visibility = t as Int
            25 -> fragment.verifyNumberText?.visibility = t as Int
            // The save-wallet switch is looked up in the fragment's view each time instead of
            // being held in a field, so nothing happens before the view exists.
            26 -> fragment.view?.findViewById<View>(R.id.switchSaveWallet)?.visibility = t as Int
            27 -> fragment.payButton?.isEnabled = t as Boolean
            28 -> fragment.walletFooterLayout?.visibility = t as Int
            29 -> fragment.footerWalletName?.text = t as String?
        }
    }
}
