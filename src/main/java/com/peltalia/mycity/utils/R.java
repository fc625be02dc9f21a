package com.peltalia.mycity.utils;

/**
 * A class: R are used for resource ids.
 */
public final class R {
    private R() {
    }

    public static final class string {
        public static int cancel = 2131820698;
        public static int gps_settings = 2131820989;
        public static int gps_enable_settings = 2131820988;
        public static int settings = 2131821580;
        public static int yesterday = 2131821837;
        public static int just_now = 2131821155;
        public static int seconds_ago = 2131821559;
        public static int a_minute_ago = 2131820554;
        private string() {
        }
        public static int minutes_ago = 2131821253;
        public static int an_hour_ago = 2131820620;
        public static int ok = 2131821407;
        public static int hours_ago = 2131821123;
        public static int days_ago = 2131820801;
        public static int month_ago = 2131821271;
        public static int months_ago = 2131821272;
        public static int year_ago = 2131821833;
        public static int years_ago = 2131821834;
        public static int please_check_internet_connection = 2131821461;
        public static int some_thing_went_wrong = 2131821616;

    }

    public static final class bool {
        public static int is_tabet = 2131034114;
        private bool() {
        }
    }

    public static final class plurals {
        public static int hours = 2131755012;
        public static int days = 2131755009;
        public static int minutes = 2131755014;
        private plurals() {
        }
    }
}
