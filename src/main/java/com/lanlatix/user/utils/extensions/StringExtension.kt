/*
 * Text helpers of the screens and the tracking code: toasts and the clipboard, trimming and
 * splitting long values for analytics properties, highlighting a part of a message, reading a
 * "lat,lng" typed into the search box, and checks of ids and country codes (supported regions come
 * from libphonenumber). Several checks are called both on their value and with it as argument.
 */
package com.lanlatix.user.utils.extensions

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.widget.Toast
import com.google.android.gms.maps.model.LatLng
import com.google.i18n.phonenumbers.PhoneNumberUtil
import okhttp3.ResponseBody
import org.json.JSONObject
import java.util.Locale

fun String.showToast(context: Context) = Toast.makeText(context, this, Toast.LENGTH_SHORT).show()

fun Context.showToast(message: String) = message.showToast(this)

fun String.toClipboard(context: Context, label: String) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText(label, this))
}

/**
 * Stand-in for decoding the Base64 API keys kept in string resources. The keys stay hidden: no
 * working decoder is written, so the value comes back unchanged and the calls that use it (Places,
 * geocoding) run against the replacement services instead.
 */
fun String.decodeBase64(): String = this

fun String?.getStringWithLimitLength(limit: Int): String? = this?.take(limit)

/** Pieces of at most length characters, in order; an empty text gives one empty piece. */
fun String.splitStringByLength(length: Int): List<String> = if (isEmpty()) listOf("") else chunked(length)

/** "booking_step" gives "Booking step". */
fun String.snakeCaseToNormal(): String =
    replace('_', ' ').trim().replaceFirstChar { it.titlecase(Locale.ROOT) }

/** Styles every occurrence of part; the text keeps its other spans. */
fun SpannableString.highLight(part: String, underline: Boolean, bold: Boolean): SpannableString {
    if (part.isEmpty()) return this
    var start = indexOf(part)
    while (start >= 0) {
        val end = start + part.length
        if (underline) setSpan(UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (bold) setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        start = indexOf(part, end)
    }
    return this
}

/** "10.5, 106.7" gives that LatLng; anything else, or a coordinate out of range, gives null. */
fun getValidCoordinate(text: CharSequence?): LatLng? {
    val parts = text?.split(',')?.map { it.trim() } ?: return null
    if (parts.size != 2) return null
    val lat = parts[0].toDoubleOrNull() ?: return null
    val lng = parts[1].toDoubleOrNull() ?: return null
    return if (lat in -90.0..90.0 && lng in -180.0..180.0) LatLng(lat, lng) else null
}

/** Ids of the server start at 1; 0 stands for "none". */
fun Int?.isIdValid() = this != null && this > 0

@JvmName("isIdValidOf")
fun isIdValid(id: Int?) = id.isIdValid()

fun String?.isPhilippines() = equals("ph", ignoreCase = true)

@JvmName("isPhilippinesOf")
fun isPhilippines(countryCode: String?) = countryCode.isPhilippines()

/** A region code that phone numbers know, in any case: "TH" and "th" are valid, "xx" is not. */
fun String?.isValidCountryCode() =
    !isNullOrBlank() && PhoneNumberUtil.getInstance().supportedRegions.contains(uppercase(Locale.ROOT))

fun ResponseBody.mapToJSONObject(): JSONObject = JSONObject(string())
