/*
 * App-wide constants: activity request codes, a key string, server URLs and relative paths in URL,
 * category ids as strings in CATEGORY, a preferences key in PREFS, and menu titles in MENUNAME.
 */
package app.belderex.yeti.utils;

public class Constants {
    /**
     * Request codes only need to differ within one activity's result callbacks; 100 and 1 keep the
     * permission and file-picker results apart.
     */
    public static final int REQUEST_CODE_READ_EXTERNAL_STORAGE_PERMISSION = 100;

    public static final String GCM_URL = "gemUrl";

    public static final int FILE_SELECT_CODE = 1;

    public static class URL {
        public static final String BASE_URL = "https://www.carrier.example/pndcapi/";
        public static final String CARGO_TRACKING = "http://tracking.carrier.example:8889/";
        /**
         * Relative segments with no scheme or host, so they must be joined to a base URL before
         * use.
         */
        public static final String DESTINATIONS = "destinations";
        public static final String MOBILE_NOTICE = "mobile-notice";

        public static final String DESTINATION_IMAGE_PATH = "https://www.carrier.example/images/destination/";

        public static final String SKYCLUB = "http://skyclub.carrier.example:8181/Default1" ;

    }

    public static class CATEGORY {
        /**
         * Ids are kept as strings, so they can be used as text without conversion.
         */
        public static final String NOTICES = "2";
        public static final String NEWS = "3";
        public static final String PUBLICATION = "4";
    }

    public static class PREFS {
        /**
         * Key under which Util.setLoginStatus and getLoginStatus store the login flag.
         */
        public static final String PREFS_LOGIN_STATUS = "prefs_login_status";

    }


    public static class MENUNAME {
        public static final String DASHBOARD = "Dashboard";
        public static final String DESTINATION = "Destinations";
        public static final String CONTACT_US = "Contact Us";
        public static final String NOTICE = "Notice";
    }
}
