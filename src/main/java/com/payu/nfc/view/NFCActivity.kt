/*
 * While the activity is in front, reader mode passes each tapped card off the main thread. There
 * the card is connected, read through NfcTask over a CommandHandler, and closed again. A good read
 * is handed to the main thread, which clears NfcCardForm.waiting and finishes the screen. A failed
 * read drops only that tap, and reader mode stays on for the next one. The smartcard list download
 * starts alongside in onCreate.
 */
package com.payu.nfc.view

import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.internal.measurement.CardUnreachableException
import com.payu.india.Payu.CommandHandler
import com.payu.nfc.model.CardData
import com.payu.nfc.tasks.NfcTask
import com.payu.nfc.tasks.SmartcardDownloadTask
import com.payu.ui.R
import java.io.IOException

/**
 * The screen that reads a contactless card: while it is in front, NFC reader mode hands each card
 * that is tapped to [onTagDiscovered], which reads its number and expiry with [NfcTask].
 */
class NFCActivity : androidx.fragment.app.M(), NfcAdapter.ReaderCallback {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.payu_activity_nfc)
        // This runs on every onCreate, so a recreated activity starts the download again.
        SmartcardDownloadTask(this, this).execute(SmartcardDownloadTask.listUrl)
        // With NFC off (or no adapter) the system's NFC settings open first.
        androidx.activity.p(this, 4).invoke()
    }

    override fun onResume() {
        super.onResume()
        // Only NFC-A and NFC-B cards are reported, and the NDEF probe is skipped.
        // getDefaultAdapter returns null on a device without NFC, which leaves reader mode off.
        NfcAdapter.getDefaultAdapter(this)?.enableReaderMode(
            this, this,
            NfcAdapter.FLAG_READER_NFC_A or NfcAdapter.FLAG_READER_NFC_B or NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK,
            null
        )
    }

    override fun onPause() {
        super.onPause()
        NfcAdapter.getDefaultAdapter(this)?.disableReaderMode(this)
    }

    /** Called on a binder thread for each card tapped; a card that is not ISO-DEP is ignored. */
    override fun onTagDiscovered(tag: Tag) {
        val isoDep = IsoDep.get(tag) ?: return
        // An IOException or a CardUnreachableException yields null, and the trailing ?: return
        // turns that into an ignored tap.
        val card: CardData = try {
            isoDep.connect()
            NfcTask(CommandHandler(0, isoDep)).readCard()
        } catch (e: IOException) {
            null
        } catch (e: CardUnreachableException) {
            null
        } finally {
            // close runs after success and failure alike, and its own IOException is swallowed so
            // it cannot replace the outcome of the read.
            try {
                isoDep.close()
            } catch (e: IOException) {
            }
        } ?: return
        runOnUiThread {
            androidx.activity.q(this, 21, card).run()
            // The card form is filled: it is no longer held, and the screen closes.
            com.google.firebase.NfcCardForm.waiting = null
            finish()
        }
    }

    /** Shows a read state: the screen's [background], an [icon] and a [text]. */
    fun showReadState(background: Int, icon: Int, text: Int, flag: Boolean) {
        findViewById<View>(R.id.payu_nfc_container)?.setBackgroundResource(background)
        findViewById<ImageView>(R.id.payu_nfc_icon)?.setImageResource(icon)
        findViewById<TextView>(R.id.payu_nfc_text)?.setText(text)
    }
}
