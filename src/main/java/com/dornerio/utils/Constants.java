/*
 * Collects the program's shared fixed values and a few mutable global fields as static members of
 * one class. Most members are final: string keys whose text usually repeats the field name, date
 * patterns, integer tags and request codes that other classes compare against. The non-final
 * fields hold run-time state such as flags, coordinates, a selected address and location objects.
 * They start at false, 0.0 or null and are shared by every class that reads them, so readers must
 * cope with the default until some code assigns a value.
 */
package com.dornerio.utils;

import com.dornerio.address_book.AddressBookModel;
import com.dornerio.location.LocationServiceModel;
import com.dornerio.location.LocationServiceProvider;

/**
 * Holds only static members, so values are reached as Constants.NAME and never through an
 * instance.
 */
public class Constants {

    public static final String PAYMENT_ORDER_ID = "PAYMENT_ORDER_ID";
    /**
     * Mutable global flag, false at class load; every reader sees the last value written by any
     * class.
     */
    public static boolean PAYMENT = false;

    /**
     * Boxed Double rather than double, starting at 0.0, so a reader cannot tell an unset position
     * from real zero coordinates.
     */
    public static Double USER_LATITUDE = 0.0;
    public static Double USER_LONGITUDE = 0.0;
    /**
     * Mutable flag, false until some code sets it.
     */
    public static boolean ADDRESS_CART = false;
    /**
     * Final String fields with literal values are compile-time constants, so other classes copy
     * the text at compile time and changing a value needs those classes rebuilt.
     */
    public static final String ORDER_ID_INTENT = "ORDER_ID_INTENT";
    public static final String TOKEN_INTENT = "TOKEN_INTENT";
    public static final String FAQ_ID_INTENT = "FAQ_ID_INTENT";
    public static final String PRODUCT_CATEGORY_INTENT = "PRODUCT_CATEGORY_INTENT";
    public static final String PRODUCT_CATEGORY_TITLE_INTENT = "PRODUCT_CATEGORY_TITLE_INTENT";
    public static final String CATEGORY_INTENT = "CATEGORY_INTENT";
    public static final String STORES_INTENT = "STORES_INTENT";
    public static final String SUB_CATEGORY_INTENT = "SUB_CATEGORY_INTENT";
    public static final String PRODUCT_SUBCATEGORY_INTENT = "PRODUCT_SUBCATEGORY_INTENT";
    public static final String CART_ITEMS_INTENT = "CART_ITEMS_INTENT";
    public static final String CART_TYPE_INTENT = "CART_TYPE_INTENT";
    public static final String CONFIRM_INTENT = "CONFIRM_INTENT";
    public static final String DATA_INTENT = "DATA_INTENT";
    public static final String RETURN_INTENT = "RETURN_INTENT";
    public static final String REVIEW_INTENT = "REVIEW_INTENT";
    public static final String SUPPORT_REQUEST_ID_INTENT = "SUPPORT_REQUEST_ID_INTENT";
    public static final String PRODUCT_SUBCATEGORY_TITLE_INTENT = "PRODUCT_SUBCATEGORY_TITLE_INTENT";
    public static final String SELLER_STATUS = "SELLER_STATUS";
    public static final String SESSIONSEARCH = "SESSIONSEARCH";
    public static final String SEARCH_VALUE_INTENT = "SEARCH_VALUE_INTENT";
    public static final String SELLER_ID = "SELLER_ID";
    public static final String SELLER_UN_CATEGORIZED = "SELLER_UN_CATEGORIZED";

    /**
     * Unlike most keys here, the value is a lowercase word and not the field name, so lookups
     * match on "title" and "body".
     */
    public static final String NOTIFICATION_TITLE = "title";
    public static final String NOTIFICATION_BODY = "body";
    public static final String NOTIFICATION_OBJECT_INTENT = "NOTIFICATION_OBJECT_INTENT";
    public static final String OFFERS_MODEL = "OFFERS_MODEL";
    /**
     * The 'T' and 'Z' are quoted literals, so the pattern writes and expects a fixed letter Z
     * instead of formatting or parsing a time zone offset.
     */
    public static final String ISO_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    /**
     * The zzzz field gives the full time zone name when formatting.
     */
    public static final String GMT_DATE_FORMAT = "EEE MMM dd HH:mm:ss zzzz yyyy";
    public static final String DAY_MONTH_FORMAT = "MMM dd";
    public static final String DATE_MONTH_FORMAT = "yyyy-MM-dd";
    public static final String ORDER_DETAILS_DATE = "dd MMM yyyy hh:mm a";
    public static final String COUPON_DATE_FORMAT = "MMM dd, yyyy";
    /**
     * Despite the name, this pattern produces only the two-digit month number, such as 03;
     * YEAR_FORMAT below gives the four-digit year.
     */
    public static final String DATE_FORMAT = "MM";
    public static final String YEAR_FORMAT = "yyyy";
    public static final int DAYS_COUNT = 35;
    public static final String SERVICE_ORDER_PLACED = "SERVICE_ORDER_PLACED";
    /**
     * Lookups match on the lowercase text message_id, not on the field name.
     */
    public static final String NOTIFICATION_MESSAGE_ID = "message_id";
    public static final String NEW_MESSAGE_RECEIVED = "NEW_MESSAGE_RECEIVED";
    public static final String WEBVIEW_URL = "WEBVIEW_URL";

    public static final String SERVICE_CATEGORY_ID = "SERVICE_CATEGORY_ID";
    public static final String PASSWORD_DATA_INTENT = "PASSWORD_DATA_INTENT";
    public static final String VENDOR_TYPE_PLATFORM_INTENT = "VENDOR_TYPE_PLATFORM_INTENT";
    public static final String PHAROS_TIPTAP_KEY_NOTIFICATION_COUNT = "PHAROS_TIPTAP_KEY_NOTIFICATION_COUNT";
    /**
     * Not final, so unlike the final keys this is not a compile-time constant; it is read at run
     * time and any class could reassign it.
     */
    public static String DAY_DATE_SELECTED = "DAY_DATE_SELECTED";
    public static String TIME_SELECTED = "TIME_SELECTED";
    public static final String ORDER_TIMELINE_ARRAY_LIST = "ORDER_TIMELINE_ARRAY_LIST";
    /**
     * The day suffix is a fixed quoted literal, so this pattern prints th for every day; yy gives
     * a two-digit year.
     */
    public static final String TIMELINE_DATE_FORMAT = "dd'th' MMM yy";
    public static final String TIMELINE_TIME_FORMAT = "hh:mm a";
    public static final String SCHEDULED_DELIVERY_DATE_FORMAT = "dd MMM yyyy hh:mm a";
    public static final String TRANSACTIONS_DATE_FORMAT = "MMM dd yyyy";
    public static final String PHOTO_VIEW = "PHOTO_VIEW";
    public static final String ADDRESS_INTENT = "ADDRESS_INTENT";
    public static final String ADDRESS_MODEL = "ADDRESS_MODEL";
    /**
     * Each of these four patterns hard-codes one ordinal suffix, so the caller must choose the
     * pattern that suits the day: day 2 with the ND pattern gives "02nd" because dd pads to two
     * digits.
     */
    public static final String NOTIFICATION_ND_DATE_FORMAT = "dd'nd' MMM yyyy hh:mm a";
    public static final String NOTIFICATION_RD_DATE_FORMAT = "dd'rd' MMM yyyy hh:mm a";
    public static final String NOTIFICATION_TH_DATE_FORMAT = "dd'th' MMM yyyy hh:mm a";
    public static final String NOTIFICATION_ST_DATE_FORMAT = "dd'st' MMM yyyy hh:mm a";
    /**
     * Same suffix scheme as the notification patterns, without the time part.
     */
    public static final String TIMELINE_ND_DATE_FORMAT = "dd'nd' MMM yyyy";
    public static final String TIMELINE_RD_DATE_FORMAT = "dd'rd' MMM yyyy";
    public static final String TIMELINE_TH_DATE_FORMAT = "dd'th' MMM yyyy";
    public static final String TIMELINE_ST_DATE_FORMAT = "dd'st' MMM yyyy";
    public static final String PHOTO_VIEW_POSTION = "PHOTO_VIEW_POSTION";
    public static final String DOCUMENTS_DIR = "documents";
    /**
     * Integer tags from 1 to 57; each value is used once, with 24 and 28 skipped. A new tag must
     * take an unused number so code that branches on these values can still tell the cases apart.
     */
    public static final int ECOM_BROWSER_PRODUCT = 1;
    public static final int ECOM_POPULAR_STORIES = 2;
    public static final int ECOM_ORDER_AGAIN = 3;
    public static final int ECOM_STORES_SELLING = 4;
    public static final int ECOM_CART_LIST = 5;
    public static final int ECOM_CONFIRM_ORDER = 6;
    public static final int ECOM_NOTIFICATION = 7;
    public static final int ECOM_ADDRESS_BOOK = 8;
    public static final int ECOM_PRODUCTS = 9;
    public static final int ECOM_FAVORITE_STORES = 10;
    public static final int ECOM_HELP_SUPPORT = 11;
    public static final int ECOM_SEARCH_RECENT = 12;
    public static final int ECOM_SEARCH_RECENT_TOP = 13;
    public static final int ECOM_BOTTOM_CHECKBOX = 14;
    public static final int ECOM_RADIO_BUTTON = 15;
    public static final int ECOM_REVIEW_RATING = 16;
    public static final int ECOM_RATING_PROGRESS = 17;
    public static final int ECOM_GALLERY = 18;
    public static final int ECOM_ORDER_FILTER = 19;
    public static final int ECOM_SEARCHED = 20;
    public static final int ECOM_SEARCH_RECENT_TRENDING = 21;
    public static final int ECOM_ITEM_FOOTER_VIEW = 22;
    public static final int ECOM_ORDER_TIMELINE = 23;
    public static final int ECOM_ORDER_DETAILS = 25;
    public static final int ECOM_PROGRESS = 26;

    /**
     * The tags continue from 27, leaving 28 unused.
     */
    public static final int ECOM_ORDER_HEADER = 27;
    public static final int ECOM_TRACKING_ITEM = 29;
    public static final int ECOM_OFFERS_ITEM = 30;
    public static final int ECOM_PRODUCT_HEADER = 31;
    public static final int ECOM_PRODUCT_ITEMS = 32;
    public static final int ECOM_PRODUCT_SUBCATEGORY = 33;
    public static final int ECOM_PRODUCT_CATEGORY = 34;
    public static final int ECOM_CHECKBOX_HEADER = 35;
    public static final int ECOM_DELIVERY_OPTIONS = 36;
    public static final int ECOM_PAYMENT_OPTIONS = 37;
    public static final int ECOM_WALLET = 38;
    public static final int ECOM_SEARCH_MENU = 39;
    public static final int ECOM_PRODUCT_DETAIL_VARIANTS = 40;
    public static final int ECOM_OFFER_LIST = 41;
    public static final int ECOM_BANNER_LIST = 42;
    public static final int ECOM_CATEGORY_LIST_UI = 43;
    public static final int ECOM_STORES_LIST_DASHBOARD_UI = 44;
    public static final int ECOM_OFFER_LIST_DASHBOARD_UI = 45;
    public static final int ECOM_FINITE_STORES_LIST_DASHBOARD_UI = 46;
    public static final int ECOM_SECTIONS_LIST_DASHBOARD_UI = 47;
    public static final int ECOM_SECTIONS_LIST_ROW_UI = 48;
    public static final int ECOM_SERVICES_LIST_UI = 49;
    public static final int ECOM_DATE_SLOT = 50;
    public static final int ECOM_TIME_SLOT = 51;
    public static final int ECOM_SERVICE_TIMELINE = 52;
    public static final int ECOM_BROWSER_SERVICE = 53;
    public static final int ECOM_HOME_SEARCH = 54;
    public static final int ECOM_SERVICE_DETAIL_VARIANTS = 55;
    public static final int ECOM_SERVICE_SEARCH = 56;
    public static final int ECOM_PREVIOUS_REQUESTS = 57;

    public static final String TIPTAP = "tiptap";
    /**
     * The key text differs from the field name, and lookups through this constant match on the
     * text; renaming the field leaves lookups unchanged, while changing the text does not.
     */
    public static final String TIPTAP_PHAROS_PREF = "KIRANA_MANDI_CUSTOMER_PHAROS_PREF";
    public static final String TIPTAP_PHAROS_PRIMARY_LOGO = "TIPTAP_PHAROS_PRIMARY_LOGO";
    public static final String TIPTAP_PHAROS_SECONDARY_COLOR = "TIPTAP_PHAROS_SECONDARY_COLOR";
    public static final String TIPTAP_PHAROS_PRIMARY_COLOR = "TIPTAP_PHAROS_PRIMARY_COLOR";
    public static final String TIPTAP_PHAROS_LOGIN_PREF = "TIPTAP_PHAROS_LOGIN_PREF";
    public static final String TIPTAP_PHAROS_PLATFORM_SELLR_ID_PREF = "TIPTAP_PHAROS_PLATFORM_SELLR_ID_PREF";
    public static final String TIPTAP_PHAROS_PLATFORM_VENDOR_TYPE_PREF = "TIPTAP_PHAROS_PLATFORM_VENDOR_TYPE_PREF";
    public static final String TIPTAP_PHAROS_PLATFORM_WALLET_AVAILABLE = "TIPTAP_PHAROS_PLATFORM_WALLET_AVAILABLE";
    public static final String TIPTAP_PHAROS_PLATFORM_UPDATE_PASSWORD_AVAILABLE = "TIPTAP_PHAROS_PLATFORM_UPDATE_PASSWORD_AVAILABLE";
    public static final String TIPTAP_PHAROS_PLATFORM_PHONE_NUMBER_AVAILABLE = "TIPTAP_PHAROS_PLATFORM_PHONE_NUMBER_AVAILABLE";
    public static final String TIPTAP_PHAROS_PRIVACY_POLICY_URL = "TIPTAP_PHAROS_PRIVACY_POLICY_URL";
    public static final String TIPTAP_PHAROS_TERMS_URL = "TIPTAP_PHAROS_TERMS_URL";
    public static final String TIPTAP_PHAROS_PRIMARY_PRODUCT = "TIPTAP_PHAROS_PRIMARY_PRODUCT";
    public static final String TIPTAP_PHAROS_PRIMARY_SERVICE = "TIPTAP_PHAROS_PRIMARY_SERVICE";
    public static final String TIPTAP_PHAROS_LOGIN_CURRENCY = "TIPTAP_PHAROS_LOGIN_CURRENCY";
    public static final String TIPTAP_PHAROS_LOGIN_FCM_TOKEN = "TIPTAP_PHAROS_LOGIN_FCM_TOKEN";
    /**
     * Request codes are distinct multiples of 100 from 8000 to 9700, out of the range of the tags
     * above, so a returning result can be matched to its request by the code alone.
     */
    public static final int REQUEST_CHECK_SETTINGS = 8300;
    public static final int PLACE_AUTOCOMPLETE_REQUEST_CODE = 8400;
    public static final int LOCATION_PICKER = 8500;
    public static final int EDIT_ADDRESS = 8600;
    public static final int FAVORITE_CHANGES = 8700;
    /**
     * Listed out of numeric order; 8100 and 8000 below still fill the gaps, keeping every code
     * unique.
     */
    public static final int CART_CHANGES = 8100;
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 8200;
    public static final int PICK_IMAGE_REQUEST = 8800;
    public static final int PICK_MYACCOUNT_IMAGE_REQUEST = 8900;
    public static final int CART_ADDRESS = 8000;
    public static final int REQUEST_LOCATION = 9000;
    public static final int OPEN_SETTINGS = 9100;
    public static final int OPEN_SETTINGS_ACCOUNT = 9200;
    public static final int COUPON_RESPONSE_INTENT = 9300;
    public static final int WALLET_PAYMENT_INTENT = 9400;
    public static final int CART_ADD_WALLET_INTENT = 9500;
    public static final int SELLER_CATEGORIZED_LISTING = 9600;
    public static final int STORAGE_PERMISSION_CODE = 9700;
    /**
     * Not initialised, so it is null until assigned, like selectedAddress and notificationTag
     * below.
     */
    public static String CART_WALLET;
    /**
     * Shared location objects, null until set, so each reader must check for null before use.
     */
    public static LocationServiceProvider locationServiceProvider = null;
    public static LocationServiceModel locationServiceModelConstants = null;
    /**
     * A single global selection shared across classes; it is null until some code stores an
     * address.
     */
    public static AddressBookModel selectedAddress;
    /**
     * Separate from locationServiceModelConstants, so two location values can be held at once;
     * both start as null.
     */
    public static LocationServiceModel locationPassedCoordinates = null;
    public static String notificationTag;
    /**
     * Not final, so it is read at run time rather than inlined and could be reassigned by any
     * class.
     */
    public static String USER_ADDRESS = "USER_ADDRESS";
}
