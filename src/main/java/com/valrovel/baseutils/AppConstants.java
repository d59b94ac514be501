/*
 * Holds the shared constants used across the app: preference key names, the default agreement page
 * addresses, ad source tags and fixed numbers such as timeouts and page size. Many key fields are
 * public static but not final, so any code can reassign them at runtime; the fields marked final
 * cannot change.
 */
package com.valrovel.baseutils;

public class AppConstants {


    /**
     * Tags that tell apart two ad sources by a short code string.
     */
    public static final String adSourceCsj = "CSJ";
    public static final String adSourceGdt = "GDT";


    public final static String musicBinderName = "music-binder";
    /**
     * Ends in '-', so it is a key prefix that is completed by appending a suffix, not a full key
     * by itself.
     */
    public final static String musicChapterListenedMillisKeyPrefix = "key-music-chapter-listened-millis-";
    public final static String onAppBackTimeMillisKey = "on_app_back_time_millis";
    /**
     * 5 * 60 * 1000 = 300000 milliseconds.
     */
    public final static int fiveMinutesMillis = 5 * 60 * 1000;

    //应用初始化是否是第一次安装
    public static final String openInstallFirstInstallKey="open_install_first_install";

    public static final String installIdKey="install_id";
    public static final String channelCodeKey="channel_code";
    public static final String firstOpenKey="first_open";

    /**
     * Each agreement pair sets a final default address next to a non-final key name. The key names
     * can be reassigned, but the addresses cannot.
     */
    public static String userAgreementUrlKey = "USER_AGREEMENT_URL";
    public static final String userAgreementUrl = "https://app.example/agreement/user/android.html";

    public static String privacyAgreementUrlKey = "PRIVACY_AGREEMENT_URL";
    public static final String privacyAgreementUrl = "https://app.example/agreement/privacy/android.html";


    public static String loginTypeKey = "LOGIN_TYPE";

    public static String captureListUrlKey = "CAPTURE_LIST_URL";
    public static String captureContentUrlKey = "CAPTURE_CONTENT_URL";
    public static String novelCoverUrlKey = "NOVEL_COVER_URL";

    public static String currentTabPositionKey = "CURRENT_TAB_POSITION";


    //域名主备信息
    public static String hostListKey = "HOST_LIST";
    //主域名
    public static String hostKey = "HOST";
    //统计服务地址 (replaces the base URL MyApplication gives NetworkConfigBuilder)
    public static String statBaseUrlKey = "STAT_BASE_URL";


    public static final String motivationReadingDurationKey = "motivation_reading_duration";
    public static final String motivationTotalTimeKey = "motivation_total_time";

    /**
     * 15 * 1000 = 15000 milliseconds; pageSize sits next to it as a fixed item count.
     */
    public static final int timeoutMillis = 15 * 1000;
    public static final int pageSize = 20;
    public static final String uuidKey = "UUID";
    public static String zeroValue = "0";
    public static String cachedValue = "";
    public static String bottomAdHeightKey = "BOTTOM_AD_HEIGHT";
    public static String readingBookIdKey = "READING_BOOK_ID";
    public static String lastReadingBookPositionKey = "LAST_READING_BOOK_POSITION";
    public static String isExitCommonKey = "IS_EXIT_COMMON";


    public static String extraValue1 = "";
    public static String extraValue2 = "";


    //是否是第一次打开app
    public static String isFirstKey = "is_first";
    /**
     * Plain key names with no value attached. Whoever reads or writes them must use the same
     * string.
     */
    public static String isNewDeviceKey = "is_new_device";
    public static String loginDaysKey = "login_days";
    public static String extraValue3 = "";
    public static String extraValue4 = "";


    public static String versionKey = "VERSION";

    public static String phoneNumberKey = "PHONE_NUMBER";
    public static String phoneImeiKey = "PHONE_IMEI";
    public static String tokenKey = "TOKEN";
    public static String fontNameKey = "FONT_NAME";
    public static String fontPathKey = "FONT_PATH";

    public static String visitorTokenKey = "VISITOR_TOKEN";

    public static String daySignNoticeKey = "DAY_SIGN_NOTICE";
    public static String preferenceGenderKey = "PREFERENCE_GENDER";
    public static String preferenceListKey = "PREFERENCE_LIST";

    public static String deviceTokenKey = "DEVICE_TOKEN";


    public static String searchKeywordListKey = "SEARCH_KEYWORD_LIST";



}
