/*
 * Groups string constants in nested classes: app configuration, HTTP header and parameter names,
 * separators, and form field names for register, goods, search and suggestion calls. BaseRequest
 * joins SIGN_PREFIX, the app_* names, APP_ID and the separators into the Authorization header
 * value. It adds SIGN_SECRET only to the signing payload, and uses DEFAULT_EXPIRES to decide how
 * far ahead the signed expiry lies. Each nested class has a private constructor and only holds
 * constants.
 */
package com.tortatix.myscreen.net;

/**
 * Api 常量定义类
 */
public final class ApiConstants {
    /**
     * Api配置常量
     */
    public final class AppConfig {
        private AppConfig() {

        }

        public static final String API_VERSION = "2_1";
        public static final String APP_ID = "YOUR_APP_ID";
        /**
         * Used only as part of the MD5 payload in BaseRequest.sign; it is never written into a
         * header itself.
         */
        public static final String SIGN_SECRET = "YOUR_APP_SECRET";
        /**
         * First token of the Authorization value, followed by SPACE and then the app_* pairs.
         */
        public final static String SIGN_PREFIX = "DEMOAA0.1";
        public final static String USER_AGENT = "DemoKit App Android 2.1 debug";
        public static final String PLATFORM_CODE = "1";
    }

    /**
     * Seconds, not milliseconds: 5*60 = 300 is added to the current time in seconds to form
     * app_expires.
     */
    public static final int DEFAULT_EXPIRES = 5*60;

    /**
     * Http头常量
     */
    public final class HeaderNames {
        private HeaderNames() {

        }

        public final static String USER_AGENT_HEADER = "User-Agent";
        public final static String AUTHORIZATION = "Authorization";
        public final static String VERSION_ID = "version_id";
        public final static String PLATFORM_TYPE = "platform_type";

        /**
         * These four are key names inside the Authorization value, not separate headers, giving
         * for example app_id=...&app_token=...&app_sign=...&app_expires=....
         */
        public final static String APP_ID_PARAM = "app_id";
        public final static String APP_TOKEN = "app_token";
        public final static String APP_SIGN = "app_sign";
        public final static String APP_EXPIRES = "app_expires";
    }


    public final class Separator {
        private Separator() {

        }

        public static final String SPACE = " ";
        public static final String AMPERSAND = "&";
        public static final String EQUALS = "=";
    }

    public final class RegisterParams {
        public static final String USERNAME = "username";
        public static final String MOBILE = "mobile";
        public static final String EMAIL = "email";
        public static final String PASSWORD = "password";
        public static final String VERIFY_CODE = "verify_code";

        private RegisterParams() {

        }
    }

    public final class GoodsParams {
        public static final String GOODS_ID = "goods_id";
        public static final String SUGGESTION = "suggestion";

        private GoodsParams() {

        }
    }

    public final class SearchParams {
        public static final String KEYWORD = "keyword";
        public static final String PAGE = "page";
        public static final String PAGE_COUNT = "page_count";

        private SearchParams() {

        }
    }

    public final class SuggestionParams {
        public static final String SUGGESTION = "suggestion";

        private SuggestionParams() {

        }
    }

}
