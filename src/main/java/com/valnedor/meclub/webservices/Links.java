/*
 * Names the preference keys as constants so that every reader and writer uses the same text. Each
 * value is the key the data is stored under, so editing a string orphans what existing installs
 * saved under the old text, while renaming the Java constant changes nothing stored.
 * SSO_AUTH_TOKEN is the only key whose text differs from its constant's name. Counts such as
 * COUPON_COUNT are stored as text and parsed by their readers, and unreadable text counts as 0.
 */
package com.valnedor.meclub.webservices;

/**
 * The keys of the values the app keeps in the default shared preferences (read and written
 * through {@link com.valnedor.meclub.Common.SharedPreferencesHelper}). One key per stored value.
 */
public class Links {

    // Signed-in user (written at login and profile refresh)
    /** The signed-in member's SSO id; an empty value means nobody is signed in. */
    public static final String SSO_ID = "SSO_ID";
    /** The backend access token sent in the accesstoken header. */
    public static final String ACCESS_TOKEN = "ACCESS_TOKEN";
    /** The sign-in provider's token (sent as sso_auth_token). Same key as the literal "sso_token" written at login. */
    public static final String SSO_AUTH_TOKEN = "sso_token";
    /** Expiry time of the sign-in token (a long). */
    public static final String TOKEN_EXPIRY = "TOKEN_EXPIRY";
    /** The external id claim of the sign-in token. */
    public static final String EXTERNAL_ID = "EXTERNAL_ID";
    public static final String LOGIN_TYPE = "LOGIN_TYPE";
    public static final String USER_FIRST_NAME = "USER_FIRST_NAME";
    public static final String USER_LAST_NAME = "USER_LAST_NAME";
    public static final String USER_FULL_NAME = "USER_FULL_NAME";
    public static final String USER_MOBILE = "USER_MOBILE";
    public static final String USER_DOB = "USER_DOB";
    public static final String USER_GENDER = "USER_GENDER";
    public static final String USER_IMAGE = "USER_IMAGE";
    /** Stored encrypted by the login screens. */
    public static final String USER_EMAIL = "USER_EMAIL";
    public static final String REWARD_POINTS = "REWARD_POINTS";
    public static final String CASHBACK_EARNED = "CASHBACK_EARNED";
    /** Unread coupon count shown on the badges. */
    public static final String COUPON_COUNT = "COUPON_COUNT";
    /** New survey count shown on the badges. */
    public static final String SURVEY_COUNT = "SURVEY_COUNT";

    // Ad targeting and audience ids
    /** The audience id sent as the ad "uid"; the same key the audience SDK stores it under. */
    public static final String LotameID = "LotameID";
    /** The member audience id; also the ad targeting key it is sent under. */
    public static final String meId = "meId";
    /** The ad targeting key for the member's audience segments. */
    public static final String meSegments = "meSegments";
    /** The last result of the audience id call-back. */
    public static final String CALLBACK_RESULT = "CALLBACK_RESULT";

    // Device and screens
    /** Screen width in pixels (an int), written by the splash screen; card widths are derived from it. */
    public static final String SCREEN_WIDTH = "SCREEN_WIDTH";
    public static final String SCREEN_HEIGHT = "SCREEN_HEIGHT";
    /** "true" on tablets. */
    public static final String SCREEN_WIDTH_DP = "SCREEN_WIDTH_DP";
    /** Non-empty when swiping between pager pages is enabled. */
    public static final String PAGING_PREF_KEY = "PAGING_PREF_KEY";
    /** The kind of purchase in progress ("giftCard"). */
    public static final String PAYMENT_TYPE = "PAYMENT_TYPE";
    /**
     * Each travel widget keeps a pair of keys, one for its id and one for its URL.
     */
    public static final String HOTEL_WIDGET_ID = "HOTEL_WIDGET_ID";
    public static final String HOTEL_WIDGET_URL = "HOTEL_WIDGET_URL";
    public static final String FLIGHT_WIDGET_ID = "FLIGHT_WIDGET_ID";
    public static final String FLIGHT_WIDGET_URL = "FLIGHT_WIDGET_URL";
    /** Game settings (booleans). */
    public static final String KEY_MUSIC = "KEY_MUSIC";
    /**
     * GameSound reads KEY_SOUND with a default of true, so the click plays until the member
     * switches it off and false is stored.
     */
    public static final String KEY_SOUND = "KEY_SOUND";
    /** Set when the member chose not to see the game introduction again (a boolean). */
    public static final String SHOULD_HIDE_GAME_INTRODUCTION = "SHOULD_HIDE_GAME_INTRODUCTION";
    /** Set to 1 once the game has been played (ints). */
    public static final String GAME_1_FIRST_PLAY = "GAME_1_FIRST_PLAY";
    /**
     * Games 2 and 3 follow the same rule as game 1, each with its own key, so one game's first
     * play does not mark the others.
     */
    public static final String GAME_2_FIRST_PLAY = "GAME_2_FIRST_PLAY";
    public static final String GAME_3_FIRST_PLAY = "GAME_3_FIRST_PLAY";
}
