/*
 * The app's general helpers, static so that Java and Kotlin screens call them alike. They group as:
 * money text (an amount in the locale of its currency, with or without the symbol, the "free" text
 * or parentheses), date and time (ISO-8601 server times to epoch seconds, durations as hours and
 * minutes, dates in a given language), countries and phone numbers (the country picker's rows and
 * letter index, a number's calling code, from libphonenumber's regions), device and screen
 * (network, keyboard, sizes, ids, dialing, notification colour and icon), and small text rules
 * (version comparison, phone clean-up).
 */
package com.lanlatix.user.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.lanlatix.user.R;
import com.lanlatix.user.model.AlphabetLetterModel;
import com.lanlatix.user.model.CountryModel;
import com.lanlatix.user.storage.DSharedPref;

import org.threeten.bp.OffsetDateTime;
import org.threeten.bp.format.DateTimeFormatter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class Utils {

    /** The small icon of the app's notifications; Kotlin also reads it as Utils.iconNotification. */
    public static final int iconNotification = R.drawable.ic_lanlatix_logo;

    private Utils() {
    }

    public static int getIconNotification() {
        return iconNotification;
    }

    public static int getNotificationColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    // region money

    /**
     * The locale whose number format an amount uses, found by currency code or symbol ("IDR" or
     * "Rp" give Indonesian); any other currency uses US English.
     */
    public static Locale getLocale(String currency) {
        if (currency == null) return Locale.US;
        switch (currency.trim().toUpperCase(Locale.ROOT)) {
            case "IDR":
            case "RP":
                return new Locale("id", "ID");
            case "THB":
            case "฿":
                return new Locale("th", "TH");
            case "PHP":
            case "₱":
                return new Locale("en", "PH");
            case "VND":
            case "₫":
                return new Locale("vi", "VN");
            default:
                return Locale.US;
        }
    }

    /** Whole units, grouped as the currency's locale groups them: 1500000 in "Rp" gives "1.500.000". */
    private static String formatNumber(double amount, String currency) {
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getNumberInstance(getLocale(currency));
        formatter.setMaximumFractionDigits(0);
        formatter.setDecimalFormatSymbols(new DecimalFormatSymbols(getLocale(currency)));
        return formatter.format(amount);
    }

    /** Rounds up like the booking prices: 10.2 gives 11, -3.7 gives -3. */
    private static String formatWithSymbol(double fee, String currency) {
        double rounded = Math.ceil(fee);
        if (rounded == 0.0) rounded = 0.0;
        String symbol = currency == null ? "" : currency + " ";
        String text = rounded < 0 ? "-" + symbol + formatNumber(-rounded, currency) : symbol + formatNumber(rounded, currency);
        return removeWhiteSpace(text);
    }

    /** A fee that rounds to 0 is the "free" text unless isNoMoney asks for the amount. */
    public static String getFeeAsString(Context context, double fee, String currency, boolean isNoMoney) {
        if (Math.ceil(fee) == 0.0 && !isNoMoney) return context.getString(R.string.txt_free);
        return formatWithSymbol(fee, currency);
    }

    public static String getFeeAsString(Context context, float fee, String currency, boolean isNoMoney) {
        return getFeeAsString(context, (double) fee, currency, isNoMoney);
    }

    public static String getFeeAsString(double fee, String currency) {
        return formatWithSymbol(fee, currency);
    }

    /** Always the amount, 0 included. */
    public static String getFeeAsStringWithoutFree(double fee, String currency, boolean isNoMoney) {
        return formatWithSymbol(fee, currency);
    }

    /** The number alone; a fee that rounds to 0 is the "free" text unless isNoMoney is set. */
    public static String getFeeAsStringWithoutSymbol(Context context, double fee, String currency, boolean isNoMoney) {
        double rounded = Math.ceil(fee);
        if (rounded == 0.0 && !isNoMoney) return context.getString(R.string.txt_free);
        return removeWhiteSpace((rounded < 0 ? "-" : "") + formatNumber(Math.abs(rounded), currency));
    }

    /** A typed amount such as "1500000" grouped for the currency; text that is no number is kept. */
    public static String getFeeAsStringWithoutSymbol(String amount, String currency) {
        if (TextUtils.isEmpty(amount)) return "";
        try {
            return formatNumber(Double.parseDouble(amount.replace(",", "")), currency);
        } catch (NumberFormatException e) {
            return amount;
        }
    }

    /** A negative amount in accounting style: -1500 in "Rp" gives "(Rp 1.500)". */
    public static String getFeeAsStringWithParenthesis(Context context, double fee, String currency, boolean isNoMoney) {
        if (fee < 0) return "(" + getFeeAsString(context, -fee, currency, true) + ")";
        return getFeeAsString(context, fee, currency, isNoMoney);
    }

    /** Turns no-break spaces into plain ones, collapses runs of spaces and trims. */
    public static String removeWhiteSpace(String text) {
        if (text == null) return "";
        return text.replace('\u00A0', ' ').replace('\u202F', ' ').replaceAll(" {2,}", " ").trim();
    }

    // endregion

    // region date and time

    /** Epoch seconds of a server time such as "2024-05-01T08:30:00.000+07:00"; 0 when absent or unreadable. */
    public static long convertDateStringToSeconds(Context context, String date) {
        if (TextUtils.isEmpty(date)) return 0;
        try {
            return OffsetDateTime.parse(date, DateTimeFormatter.ISO_OFFSET_DATE_TIME).toEpochSecond();
        } catch (RuntimeException e) {
            Logger.Companion.e("ExceptionLog", e);
            return 0;
        }
    }

    public static long getSystemCurrentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    /** 5400 gives "1 hr 30 min", 3600 "1 hr", 600 "10 min"; the numbers in the currency's locale. */
    public static String convertSecondsToHourMinute2(Context context, long seconds, String currency) {
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        Locale locale = getLocale(currency);
        String hourText = String.format(locale, "%d %s", hours, context.getString(R.string.txt_hr));
        String minuteText = String.format(locale, "%d %s", minutes, context.getString(R.string.txt_min));
        if (hours == 0) return minuteText;
        return minutes == 0 ? hourText : hourText + " " + minuteText;
    }

    /** The date in the given pattern, with month and day names in the language code ("id", "th"). */
    public static String localDateToStringByLanguage(java.time.LocalDate date, String pattern, String languageCode) {
        if (date == null) return "";
        return date.format(java.time.format.DateTimeFormatter.ofPattern(pattern, new Locale(languageCode)));
    }

    /** Whole months from the given day (month 1-12) to today: from 1 January 2015 to 15 March 2016 is 14. */
    public static long getNumberOfMonthsFromNow(int day, int month, int year) {
        return java.time.temporal.ChronoUnit.MONTHS.between(java.time.LocalDate.of(year, month, day), java.time.LocalDate.now());
    }

    // endregion

    // region countries and phone numbers

    /** The countries the app serves, offered before the full list. */
    private static final String[] APP_COUNTRIES = {"id", "ph", "th", "vn"};

    /**
     * The country picker's rows: the selected country as header, a divider row ("n/a"), then the
     * app's countries and a "show all countries" row, or with showAll every country libphonenumber
     * knows, by name in the app language. The selected country also stays in its place in the
     * list, marked selected (the picker hides it there).
     */
    public static List<CountryModel> getLocalCountries(Context context, String selectedCode, boolean showAll) {
        Locale language = context.getResources().getConfiguration().getLocales().get(0);
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        List<CountryModel> countries = new ArrayList<>();
        if (showAll) {
            for (String region : phoneUtil.getSupportedRegions()) {
                countries.add(country(region.toLowerCase(Locale.ROOT), language, selectedCode));
            }
        } else {
            for (String code : APP_COUNTRIES) countries.add(country(code, language, selectedCode));
        }
        Collections.sort(countries, (a, b) -> a.getCountry_name().compareToIgnoreCase(b.getCountry_name()));
        List<CountryModel> rows = new ArrayList<>();
        if (!TextUtils.isEmpty(selectedCode)) {
            rows.add(country(selectedCode.toLowerCase(Locale.ROOT), language, selectedCode));
            rows.add(new CountryModel("", "n/a", null, false, false, false));
        }
        rows.addAll(countries);
        if (!showAll) rows.add(new CountryModel("", "", null, false, true, false));
        return rows;
    }

    private static CountryModel country(String code, Locale language, String selectedCode) {
        int callingCode = PhoneNumberUtil.getInstance().getCountryCodeForRegion(code.toUpperCase(Locale.ROOT));
        String name = new Locale("", code.toUpperCase(Locale.ROOT)).getDisplayCountry(language);
        return new CountryModel(name, code, "+" + callingCode, code.equalsIgnoreCase(selectedCode), false, false);
    }

    /**
     * Marks the first country of each letter and fills alphabets with that letter and the row's
     * position, for the picker's index. The header, the divider and the show-all row take no
     * letter.
     */
    public static void configCountryAndAlphabet(List<CountryModel> countries, List<AlphabetLetterModel> alphabets) {
        if (countries == null || alphabets == null) return;
        String previous = null;
        for (int i = 0; i < countries.size(); i++) {
            CountryModel country = countries.get(i);
            if (country == null || TextUtils.isEmpty(country.getCountry_name()) || (i == 0 && country.isSelected())) continue;
            String letter = country.getCountry_name().substring(0, 1).toUpperCase(Locale.ROOT);
            boolean first = !letter.equals(previous);
            country.setFirstItemAlphabet(first);
            if (first) alphabets.add(new AlphabetLetterModel(letter, i));
            previous = letter;
        }
    }

    /** The country whose calling code starts the "+" number, the longest code winning; null when none does. */
    private static CountryModel dialCountry(List<CountryModel> countries, String phone) {
        if (countries == null || phone == null) return null;
        String number = phone.replaceAll("[^+0-9]", "");
        if (!number.startsWith("+")) return null;
        CountryModel best = null;
        for (CountryModel country : countries) {
            String code = country == null ? null : country.getCountry_calling_code();
            if (TextUtils.isEmpty(code) || !number.startsWith(code)) continue;
            if (best == null || code.length() > best.getCountry_calling_code().length()) best = country;
        }
        return best;
    }

    /** The number without its country's calling code and trunk zero: "+62 0812-34" gives "81234". */
    public static String countryCodeFilter(List<CountryModel> countries, String phone) {
        if (phone == null) return "";
        String number = phone.replaceAll("[^+0-9]", "");
        CountryModel country = dialCountry(countries, number);
        if (country != null) number = number.substring(country.getCountry_calling_code().length());
        return removeZeroNumber(number);
    }

    /** The code ("id") of the country whose calling code starts the number, or "" when none does. */
    public static String getCountryCodefromString(List<CountryModel> countries, String phone) {
        CountryModel country = dialCountry(countries, phone);
        return country == null ? "" : country.getCountry_code();
    }

    // endregion

    // region device and screen

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) return false;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return false;
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static float convertDpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /** The device language ("en", "id", "th" ...) the app starts in before the user picks one. */
    public static String getLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return locale == null ? "en" : locale.getLanguage();
    }

    public static boolean isEnglish(String text) {
        return text != null && text.matches("\\p{ASCII}*");
    }

    public static void hideKeyboard(Context context) {
        if (context instanceof android.app.Activity) {
            View focus = ((android.app.Activity) context).getCurrentFocus();
            if (focus == null) focus = ((android.app.Activity) context).getWindow().getDecorView();
            hideKeyboard(context, focus);
        }
    }

    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(Context context, View view) {
        if (context == null || view == null) return;
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showKeyboard(View view, Context context) {
        showKeyboard(context, view);
    }

    public static void showToast(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) return;
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Opens the dialer with the number filled in; the user still places the call. */
    public static void showDial(Context context, String phone) {
        if (context == null || TextUtils.isEmpty(phone)) return;
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.replace(" ", "")));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startAnimation(Context context, View view, int animRes) {
        if (context == null || view == null) return;
        view.startAnimation(AnimationUtils.loadAnimation(context, animRes));
    }

    /** Draws a laid-out or unattached view into a width x height bitmap for a notification. */
    public static Bitmap createBitmapFromXMLForNotification(Context context, View view, int width, int height) {
        float density = context.getResources().getDisplayMetrics().density;
        int w = (int) (width * density);
        int h = (int) (height * density);
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static String generateUUID() {
        return UUID.randomUUID().toString();
    }

    /** The device's Android id, or a random UUID where the device has none. */
    @SuppressLint("HardwareIds")
    public static String getDeviceIdOrUUID() {
        Context context = org.koin.java.KoinJavaComponent.get(Context.class);
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(id) ? generateUUID() : id;
    }

    // endregion

    // region text rules

    /**
     * Compares dotted versions part by part as numbers: positive when v1 is newer, so ("2.10",
     * "2.9") is positive and ("2.1", "2.1.0") is 0. Non-digits in a part are ignored.
     */
    public static int versionCompare(String v1, String v2) {
        String[] a = v1 == null ? new String[0] : v1.split("\\.");
        String[] b = v2 == null ? new String[0] : v2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length ? parseVersionPart(a[i]) : 0;
            long y = i < b.length ? parseVersionPart(b[i]) : 0;
            if (x != y) return Long.compare(x, y);
        }
        return 0;
    }

    private static long parseVersionPart(String part) {
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    /** A local number keeps no trunk prefix: "0812" gives "812". */
    public static String removeZeroNumber(String phone) {
        if (phone == null) return "";
        String result = phone.trim();
        while (result.startsWith("0")) result = result.substring(1);
        return result;
    }

    /** The terms page of the country, in the app language when the site has it. */
    public static String getTCUrl(String countryCode, String language) {
        return sitePage(countryCode, language, "terms-of-service");
    }

    public static String getPrivacyPolicyUrl(String countryCode, String language) {
        return sitePage(countryCode, language, "privacy-policy");
    }

    private static String sitePage(String countryCode, String language, String page) {
        String country = TextUtils.isEmpty(countryCode) ? "id" : countryCode.toLowerCase(Locale.ROOT);
        String lang = TextUtils.isEmpty(language) ? "en" : language.toLowerCase(Locale.ROOT);
        return "https://www.courier-one.example/" + country + "/" + lang + "/" + page;
    }

    // endregion

    public static void showDebugLog(String tag, String message) {
        Dlog.d(tag + ": " + message);
    }

    /** Records a failed request in the crash reports without raising a crash. */
    public static void errorFirebaseTracking(String message) {
        Log.w("ErrorTracking", message);
        FirebaseCrashlytics.getInstance().log(message);
    }

    /** Clears the signed-in user's stored data (sign-out, or a 401 from the server). */
    public static void clearStored(Context context) {
        DSharedPref.UserData.INSTANCE.clearCache();
    }
}
