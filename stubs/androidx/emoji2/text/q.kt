package androidx.emoji2.text

import android.content.Context
import androidx.core.provider.FontRequest
import androidx.core.provider.FontsContractCompat

/**
 * Stands for emoji2's FontRequestEmojiCompatConfig.FontRequestMetadataLoader (private in the library), with the
 * members the app's copy of its font loading (androidx.activity.l kind 3) uses: [context] the context, [lock] the lock,
 * [callback] the callback that gets the metadata, [retrieveFontInfo] fetches the emoji font for the request, [cleanUp] cleans up.
 */
class q(@JvmField val context: Context, private val request: FontRequest) {
    @JvmField
    val lock = Any()

    @JvmField
    var callback: EmojiCompat.MetadataRepoLoaderCallback? = null

    fun retrieveFontInfo(): FontsContractCompat.FontInfo {
        // emoji2 wraps a NameNotFoundException here, but this lets it escape.
        val result = FontsContractCompat.fetchFonts(context, null, request)
        if (result.statusCode != FontsContractCompat.FontFamilyResult.STATUS_OK) {
            throw RuntimeException("fetchFonts failed (" + result.statusCode + ")")
        }
        return result.fonts.firstOrNull() ?: throw RuntimeException("fetchFonts failed (empty result)")
    }

    fun cleanUp() {
        synchronized(lock) {
            // emoji2 also unregisters its observer and shuts down its own executor here.
            callback = null
        }
    }
}
