package com.drasano.fcm;

public final class R {
    public static final class string {
        public static final int default_web_client_id = 2131165385;
        public static final int firebase_database_url = 2131165386;
        public static final int gcm_defaultSenderId = 2131165387;
        public static final int google_api_key = 2131165388;
        public static final int google_app_id = 2131165389;
        public static final int google_crash_reporting_api_key = 2131165390;
        public static final int google_storage_bucket = 2131165391;
        public static final int project_id = 2131165400;
    }
}
