package androidx.emoji2.text

import android.content.Context
import androidx.core.provider.FontRequest
import androidx.core.provider.FontsContractCompat

/**
 * Stands for emoji2's FontRequestEmojiCompatConfig.FontRequestMetadataLoader (private in the library), with the
 * members the app's copy of its font loading (androidx.activity.l kind 3) uses: [a_2] the context, [d] the lock,
 * [h] the callback that gets the metadata, [b] fetches the emoji font for the request, [a] cleans up.
 */
class q(@JvmField val a_2: Context, private val request: FontRequest) {
    @JvmField
    val d = Any()

    @JvmField
    var h: EmojiCompat.MetadataRepoLoaderCallback? = null

    fun b(): FontsContractCompat.FontInfo {
        val result = FontsContractCompat.fetchFonts(a_2, null, request)
        if (result.statusCode != FontsContractCompat.FontFamilyResult.STATUS_OK) {
            throw RuntimeException("fetchFonts failed (" + result.statusCode + ")")
        }
        return result.fonts.firstOrNull() ?: throw RuntimeException("fetchFonts failed (empty result)")
    }

    fun a() {
        synchronized(d) {
            h = null
        }
    }
}
