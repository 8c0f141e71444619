package com.dornerio.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.R;
import com.dornerio.custom_helper_classes.EComBaseActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Static helpers shared by the screens and adapters.
 */
public class UtilMethods {

    /**
     * FontAwesome font in the app's assets. Without it the glyph strings are drawn in the default
     * typeface.
     */
    private static final String FONT_AWESOME_ASSET = "fonts/fontawesome-webfont.ttf";

    /**
     * Average speed in metres per minute (20 km/h) behind the straight-line time estimate.
     */
    private static final double METRES_PER_MINUTE = 20000.0 / 60.0;

    private static Typeface fontAwesome;

    /**
     * Color.parseColor throws IllegalArgumentException for strings it cannot parse.
     */
    public static int parseColor(String color) {
        return Color.parseColor(color);
    }

    /**
     * Same as EComBaseActivity.drawableFromUrl: the bundled icon when the image cannot be loaded.
     */
    public static Drawable drawableFromUrl(Context context, String url) {
        return EComBaseActivity.drawableFromUrl(context, url);
    }

    /**
     * Upper-cases the first letter, e.g. "order placed" gives "Order placed". Null gives "".
     */
    public static String capitalize(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }

    /**
     * The app works in one currency, the one of R.string.currency_symbol.
     */
    public static String getCurrency(String contactNumber, Context context) {
        return context.getResources().getString(R.string.currency_symbol);
    }

    public static RecyclerView.LayoutManager getVerticalLayout(Context context) {
        return new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
    }

    public static RecyclerView.LayoutManager getHorizontalLayout(Context context) {
        return new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
    }

    /**
     * True for null, "" and blanks only.
     */
    public static boolean getEmptyCheck(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean isValidEmail(String email) {
        return !getEmptyCheck(email) && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /**
     * 7 to 15 digits, spaces and dashes ignored, an optional leading "+".
     */
    public static boolean isValidMobile(String mobile) {
        return mobile != null && mobile.replaceAll("[\\s-]", "").matches("\\+?[0-9]{7,15}");
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static Typeface getFontAwesome(Context context) {
        if (fontAwesome == null) {
            try {
                fontAwesome = Typeface.createFromAsset(context.getAssets(), FONT_AWESOME_ASSET);
            } catch (RuntimeException e) {
                fontAwesome = Typeface.DEFAULT;
            }
        }
        return fontAwesome;
    }

    public static float pxFromDp(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Re-formats a date string. A pattern with a literal 'Z' is read as UTC; the result is in the
     * device's zone. Input that does not match the pattern is returned unchanged, null gives "".
     */
    public static String changeDateFormat(String value, String inPattern, String outPattern) {
        Date date = parseDate(value, inPattern);
        if (date == null) {
            return value == null ? "" : value;
        }
        return new SimpleDateFormat(outPattern, Locale.getDefault()).format(date);
    }

    /**
     * Formats an ISO date (Constants.ISO_FORMAT) with the pattern whose ordinal suffix fits the
     * day of the month: 1, 21, 31 take st; 2, 22 nd; 3, 23 rd; all others th.
     */
    public static String getFormattedDate(String value, String stPattern, String ndPattern, String rdPattern, String thPattern) {
        Date date = parseDate(value, Constants.ISO_FORMAT);
        if (date == null) {
            return value == null ? "" : value;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String pattern;
        if (day == 1 || day == 21 || day == 31) {
            pattern = stPattern;
        } else if (day == 2 || day == 22) {
            pattern = ndPattern;
        } else if (day == 3 || day == 23) {
            pattern = rdPattern;
        } else {
            pattern = thPattern;
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * An ISO date as "Today", "Yesterday", "3 days ago" and so on.
     */
    public static String getNotificationDate(String value) {
        Date date = parseDate(value, Constants.ISO_FORMAT);
        if (date == null) {
            return value == null ? "" : value;
        }
        return DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS).toString();
    }

    /**
     * A shop time ("9:30", "09:30", "9:30 AM" or an ISO date) as "H:mm", e.g. "21:05".
     */
    public static String openNowData(String time) {
        if (getEmptyCheck(time)) {
            return "";
        }
        for (String pattern : new String[]{"h:mm a", "H:mm", Constants.ISO_FORMAT}) {
            Date date = parseDate(time.trim(), pattern);
            if (date != null) {
                return new SimpleDateFormat("H:mm", Locale.getDefault()).format(date);
            }
        }
        return time;
    }

    /**
     * Straight-line travel time as "N mins"; N is a whole number of minutes.
     */
    public static String getTimeTaken(Location from, Location to) {
        long minutes = Math.round(from.distanceTo(to) / METRES_PER_MINUTE);
        return minutes + " mins";
    }

    /**
     * The label with any part from "(" on in smaller type, e.g. "Delivery charge (incl. taxes)".
     */
    public static CharSequence deliveryChargesString(String text) {
        SpannableString spannable = new SpannableString(text);
        int start = text.indexOf('(');
        if (start >= 0) {
            spannable.setSpan(new RelativeSizeSpan(0.8f), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * "<currency> <amount> <note>": currency and amount in bold, the note in smaller type.
     */
    public static CharSequence refundChargesString(String text) {
        SpannableString spannable = new SpannableString(text);
        int firstSpace = text.indexOf(' ');
        int amountEnd = firstSpace < 0 ? -1 : text.indexOf(' ', firstSpace + 1);
        if (amountEnd < 0) {
            amountEnd = text.length();
        }
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, amountEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (amountEnd < text.length()) {
            spannable.setSpan(new RelativeSizeSpan(0.8f), amountEnd, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * Machine-written dates are read in English; a literal 'Z' in the pattern means UTC.
     * Returns null when the value is empty or does not match.
     */
    private static Date parseDate(String value, String pattern) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        if (pattern.contains("'Z'")) {
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        try {
            return format.parse(value);
        } catch (ParseException e) {
            return null;
        }
    }
}
