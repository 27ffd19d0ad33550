/*
 * Collects the app's shared constants in a static-only class. They cover numeric page indexes,
 * data-loading flow types, activity and permission request codes, Intent and Bundle extra keys, ad
 * unit paths, deep link identifiers and a few key values. Keys are looked up by exact string, so a
 * sender and a receiver must use the same constant. Each numeric code must also stay unique within
 * the group it is compared against.
 */
package com.valnedor.meclub.utils;

/**
 * <H3>AppConstant</H3>
 * <P>
 * This class defines all application constant.
 * </P>
 */

public class AppConstant {
    
    /** PAGE INDEXES */
    public static final int all_offers = 5;
    /**
     * Together with survey (22) and make_a_wish (23), declared further down, the page indexes use
     * every value from 1 to 26 exactly once. A new page should take 27 so that it never matches an
     * existing index in a comparison or switch.
     */
    public static final int coupons = 20;
    public static final int shop_Cachback = 15;
    public static final int shop_mediastore = 16;
    public static final int story_listing_all = 24;
    /**
     * The story listing indexes are 17, 18 and 19 for feast, travel and shop, with 24 for the
     * combined listing. They are not consecutive with each other.
     */
    public static final int story_listing_feast = 17;
    public static final int story_listing_shop = 19;
    public static final int story_listing_travel = 18;
    public static final int one_for_one_details = 1;
    public static final int book_a_table_details = 2;
    public static final int travel_landing_hotel_detail = 3;
    public static final int travel_landing_flight_detail = 4;
    public static final int coupons_details = 8;
    public static final int send_a_love_details = 9;
    public static final int survey_response = 10;
    public static final int feast_types_one_for_one = 11;
    public static final int feast_types_book_a_table = 12;
    public static final int travel_types_hotel = 13;
    public static final int travel_types_flight = 14;
    public static final int send_a_love = 21;
    public static final int valnedor_fragment_detail = 6;
    public static final int story_details = 7;
    public static final int event_landing = 25;
    public static final int home = 26;

    /** FLOW TYPE TO GET AND LOAD DATA */
    public static final int FLOW_GET_DATA = 0;
    /**
     * Flow values 0 to 2 overlap page indexes 1 and 2. The two groups must never be compared with
     * each other or mixed in one switch.
     */
    public static final int FLOW_SEARCH = 1;
    public static final int FLOW_SURPRISE_HUNGRY_SUGGEST = 2;

    /**
     * These two belong to the page index numbering above and fill values 22 and 23.
     */
    public static final int survey = 22;
    public static final int make_a_wish = 23;
    /**
     * 86400 equals 24 × 60 × 60, which is one day when read as seconds. Because it is a long,
     * products such as SSO_EXPIRY × 1000 are computed in long arithmetic.
     */
    public static final long SSO_EXPIRY = 86400;
    public static final String SSO_SECRET_KEY = "00000000-0000-0000-0000-000000000000";


    public static final String TAG_STORIES = "tagWordStories";
    /**
     * Key strings for flags handed between screens or stored locally. Each value must stay
     * unchanged, or data saved under the old key can no longer be found.
     */
    public static final String IS_VISITED_WELCOME_PAGE = "is_visited_welcome_page";
    public static final String IS_FROM_PRIVACY_POLICY = "is_from_privacy_policy";
    public static final String COMING_FROM = "coming_from";

    public static final String IS_FROM_LOGIN_PAGE = "isFromLogin";


    public static final String LINK_SHOP_BUY_NOW = "linkShopBuyNow";
    public static final String COMPLETE_BOOK_NOW_FOOD = "completeBookNowFood";


    public static final String PAYMENT_URL = "payment_url";
    public static final String WEB_URL = "web_url";


    /**
     * Activity result code.
     */
    public static final int RC_ADD_TO_WISHLIST = 100;
    /**
     * Activity request codes run without gaps from 100 to 130, one per result source, so
     * onActivityResult can tell callers apart. A new code should take 131. All of them fit within
     * the 16-bit range that fragment request codes allow.
     */
    public static final int RC_SEND_A_LOVE = 101;
    public static final int RC_EXPLORE_FLIGHT = 102;
    public static final int RC_SHOP_CASHBACK = 103;
    public static final int RC_BOOK_TABLE = 104;

    public static final int RC_VALNEDOR = 105;
    public static final int RC_SURVEY = 106;
    public static final int RC_HOTEL = 107;
    public static final int RC_VALNEDOR_PAYPAL = 108;
    public static final int RC_GET_COUPON = 109;
    public static final int RC_REDEEM_1FOR1 = 110;
    public static final int RC_HOTEL_COMBINE = 111;
    public static final int RC_MAKE_A_WISH = 112;
    public static final int RC_SUBMIT_PROMO_CODE = 113;
    public static final int RC_WIDGET_STORY = 114;
    public static final int RC_3RD_STORY = 115;
    public static final int RC_PROFILE = 116;
    public static final int RC_ONE_FOR_ONE = 117;

    public static final int RC_FLIGHT = 118;

    public static final int RC_COMPLETE_BOOK_NOW_FOOD = 119;

    public static final int RC_EARN_SURVEY = 120;

    public static final int RC_EARN_SCANNER = 121;
    /**
     * The login-related codes (122 to 125 and 128 to 130) are distinct, so each login entry point
     * can resume its own flow after the result returns.
     */
    public static final int RC_UNIVERSAL_LOGIN = 122;
    public static final int RC_NAVIGATE_ACCOUNT = 123;
    public static final int RC_LEFT_MENU_LOGIN = 124;
    public static final int RC_NOTIFICATION_LOGIN = 125;
    public static final int RC_REDEEM_CASHBACK = 126;
    public static final int RC_SURVEY_DETAIL = 127;
    public static final int RC_CONTACT_LEFT_MENU_LOGIN = 128;
    public static final int RC_NORMAL_LOGIN = 129;
    public static final int RC_NEED_LOGIN = 130;

    public static final String GET_WIDGET_INFO = "getWidgetInfo";
    public static final String THIRD_PARTY_WIDGET = "thirdPartyWidget";
    /**
     * Extra keys used to pass a card id for each widget type, one distinct key per type.
     */
    public static final String CASHBACK_CARD_ID = "cashBackCardID";
    public static final String VALNEDOR_CARD_ID = "valneDorID";
    public static final String FLIGHT_CARD_ID = "flightCardId";
    public static final String HOTEL_CARD_ID = "hotelCardId";
    public static final String ONE_FOR_ONE_CARD_ID = "oneForOneCardId";
    public static final String BOOK_TABLE_CARD_ID = "bookTableCardId";

    /**
     * Keys for configuring a web view screen: the URL, the title, whether HTML is loaded directly,
     * and whether a timer is shown.
     */
    public static final String OTHERS_URL_WEBVIEW = "otherUrlWebView";
    public static final String HAS_TIMER_WEBVIEW = "hasTimerWebView";
    public static final String IS_LOAD_HTML_WEBVIEW = "isLoadHtmlWebView";
    public static final String TITLE_WEBVIEW = "titleWebView";
    public static final String TYPE_URL_WEBVIEW = "typeUrlWebView";
    public static final String TERM_OF_USE = "termOfUser";

    /**
     * Login extras. LOGIN_REQUIRED and LOGIN_SKIPPABLE are separate keys, so a receiver can read
     * both independently.
     */
    public static final String LOGIN_TYPE = "loginType";
    public static final String LOGIN_REQUIRED = "loginRequired";
    public static final String LOGIN_SKIPPABLE = "loginSkippable";

    public static final String MECHANT_ID = "merchantId";
    /**
     * The value contains a space. Bundle keys match exactly, so pass this constant rather than
     * retyping the text.
     */
    public static final String COUPAN_ID = "coupan id";
    public static final String PRODUCT_TITLE = "productTitle";
    public static final String THIRD_PARTY_URL = "thirdPartyUrl";

    public static final String CROUSAL = "courasal";
    public static final String IS_TO_SHOW_SHARE = "is_to_show_share";

    public static final String INTENT_COUPON_ID = "intent_coupon_id";
    public static final String INTENT_COUPON_PAGE_TAB_ACTION = "intent_coupon_page_tab_action";
    public static final String INTENT_DATA_TAB = "intent_data_tab";

    public static final String OFFER_DATA = "offer_data";

    public static final String VOUCHER_DATA = "voucher_data";

    public static final String ORDER_ID = "order_id";


    /**
     * The value begins with a space and must match exactly. Always use this constant on both the
     * sending and the receiving side.
     */
    public static final String STORY_DETAILED_URL = " story detaild url";

    /**
     * Keys for the food widget's merchant, date-time and capacity entries.
     */
    public static final String KEY_WIDGET_FOOD_MERCHANT_NAME = "merchantName";
    public static final String KEY_WIDGET_FOOD_DATETIME = "dateTime";
    public static final String KEY_WIDGET_FOOD_CAPACITY = "capacity";


    /**
     * The flight "from" key has the same value as FROM below. If both are put into one Bundle,
     * only the later value remains.
     */
    public static final String KEY_WIDGET_FLIGHT_FROM = "from";
    public static final String KEY_WIDGET_FLIGHT_TO = "to";
    public static final String KEY_WIDGET_FLIGHT_DEPARTURE_DATE = "departDate";
    public static final String KEY_WIDGET_FLIGHT_RETURN_DATE = "returnDate";


    /**
     * Keys for the hotel widget's check-in and check-out dates, adult and room counts, and search
     * keyword.
     */
    public static final String KEY_WIDGET_HOTEL_CHECKIN_DATE = "checkInDate";
    public static final String KEY_WIDGET_HOTEL_CHECKOUT_DATE = "checkOutDate";
    public static final String KEY_WIDGET_HOTEL_ADULT = "adult";
    public static final String KEY_WIDGET_HOTEL_ROOM = "rooms";
    public static final String KEY_WIDGET_HOTEL_SEARCHKEYWORD = "searchKeyword";

    /**
     * The generic "type" key marks which widget kind a Bundle describes.
     */
    public static final String KEY_WIDGET_TYPE = "type";

    public static final String SITE_KEY = "YOUR_RECAPTCHA_SITE_KEY";
    public static final String SITE_SECRET_KEY = "YOUR_RECAPTCHA_SECRET_KEY";
    public static final String SSO_CLIENT_KEY = "YOUR_SSO_CLIENT_KEY";

    public static final String IS_FIRST_OPEN = "isFirstOpen";
    public static final String IS_ONE_FOR_ONE = "isOneForOne";

    public static final String SURVEY_URL = "surveyUrl";

    /**
     * Slash-separated ad unit paths that share one prefix, one per listing screen. The whole
     * string is passed on as a single value.
     */
    public static final String SEARCH_AD_UNIT_ID = "/4654/merewards_app_android/search/na/na/leaderboard1";
    public static final String HOME_AD_UNIT_ID = "/4654/merewards_app_android/home/na/na/leaderboard1";
    public static final String WISHLIST_AD_UNIT_ID = "/4654/merewards_app_android/wishlist/na/na/imu1";
    public static final String COUPON_AD_UNIT_ID = "/4654/merewards_app_android/coupons/na/na/leaderboard1";
    public static final String FOOD_AD_UNIT_ID = "/4654/merewards_app_android/food/na/na/leaderboard1";
    public static final String TRAVEL_AD_UNIT_ID = "/4654/merewards_app_android/travel/na/na/leaderboard1";
    public static final String STORY_AD_UNIT_ID = "/4654/merewards_app_android/story-listing/na/na/leaderboard1";
    public static final String SURVEY_AD_UNIT_ID = "/4654/merewards_app_android/survey/na/na/leaderboard1";
    public static final String SEND_A_LOVE_AD_UNIT_ID = "/4654/merewards_app_android/redeem/send-a-loves-listing/na/leaderboard1";
    public static final String SHOP_AD_UNIT_ID = "/4654/merewards_app_android/shop/na/na/leaderboard1";

    /**
     * Ad unit paths for detail screens, kept separate from the listing paths above.
     */
    public static final String COUPON_DETAIL_AD_UNIT_ID =  "/4654/merewards_app_android/coupons-details/na/na/leaderboard1";
    public static final String STORY_DETAIL_AD_UNIT_ID =  "/4654/merewards_app_android/stories-details/na/na/leaderboard1";
    public static final String BOOK_TABLE_DETAIL_AD_UNIT_ID =  "/4654/merewards_app_android/food/book-a-table-details/na/leaderboard1";
    public static final String ONE_FOR_ONE_DETAIL_AD_UNIT_ID =  "/4654/merewards_app_android/food/1-for-1-details/na/leaderboard1";
    public static final String HOTEL_DETAIL_AD_UNIT_ID =  "/4654/merewards_app_android/travel/hotels-details/na/leaderboard1";
    public static final String FLIGHT_DETAIL_AD_UNIT_ID =  "/4654/merewards_app_android/travel/flights-details/na/leaderboard1";
    public static final String VALNEDOR_DETAIL_AD_UNIT_ID =  "/4654/merewards_app_android/shop/valnedor-store-details/na/leaderboard1";
    public static final String SEND_A_LOVE_DETAIL_AD_UNIT_ID =  "/4654/merewards_app_android/send-a-loves/na/na/leaderboard1";
    public static final String CASHBACK_DETAIL_AD_UNIT_ID =  "/4654/merewards_app_android/shop/cashback-details/na/leaderboard1";

    /**
     * Keys for passing a category id and a subcategory name between screens.
     */
    public static final String CATEGORY_ID ="category_id";
    public static final String SUB_CATEGORY_NAME = "sub_category_name";

    /**
     * App routing
     * */
    public static final String DEEPLINK_COUPON = "com.merewards:coupon";
    public static final String DEEPLINK_SURVEY = "com.merewards:survey";

    /**
     * 555 lies outside the 100 to 130 request-code range and away from 1001, so a survey opened
     * from a deep link returns a code no other caller uses.
     */
    public static final int DEEPLINK_SURVEY_REQUEST_CODE = 555;


    /**
     * Details
     */
    public static final String COUPON_DETAILS_ID = "coupon_details_id";


    /**
     * Keys for passing detail ids and a story category into detail screens.
     */
    public static final String STORY_DETAILS_ID = "story_details_id";
    public static final String FEAST_RESULT_ITEM_ID = "feast_result_item_id";
    public static final String STORY_DETAILS_CATEGORY = "story_details_category";

    /**
     * UserInterface
     */
    public static final String BANNER_STORY = "BANNER_STORY";
    /**
     * Each banner value equals its constant name, so the string can be compared or logged without
     * any mapping.
     */
    public static final String BANNER_SHOP = "BANNER_SHOP";
    public static final String BANNER_FLIGHT = "BANNER_FLIGHT";
    public static final String BANNER_HOTEL = "BANNER_HOTEL";
    public static final String BANNER_BOOK_TABLE = "BANNER_BOOK_TABLE";
    public static final String BANNER_ONE_FOR_ONE = "BANNER_ONE_FOR_ONE";

    public static final String TOKEN_ME_ID = "YOUR_TOKEN_ME_ID";

    public static final String DATA = "data";

    /**
     * Navigation extras. FROM shares its value with KEY_WIDGET_FLIGHT_FROM, so the two must not
     * appear in the same Bundle.
     */
    public static final String IS_NEW_VISITOR = "isNewVisitor";
    public static final String CATEGORY_SELECT_TAB_STORY = "Category";
    public static final String FROM = "from";
    public static final String FOOD_ID = "foodId";

    public static final String EXTRA_FROM_MENU_AVATAR_CLICKED = "EXTRA_FROM_MENU_AVATAR_CLICKED";

    /**
     * Permission request code handed to onRequestPermissionsResult for the call-phone permission.
     * It sits outside the activity request-code ranges above.
     */
    public static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1001;
}
