package com.prirolix.lib.base;

public final class R {

    private R() {
    }


    public static final class drawable {
        public static int base_back = 2131230874;
        public static int base_black_back = 2131230875;
        public static int base_close = 2131230876;


        private drawable() {
        }
    }


    public static final class string {
        public static int chat_time_today = 2131952619;
        public static int copy_success = 2131952748;
        public static int date_day_short = 2131952764;

        public static int date_hour_short = 2131952765;

        public static int date_minute_short = 2131952766;

        public static int date_month_short = 2131952767;

        public static int date_second_short = 2131952768;

        public static int date_year_short = 2131952769;

        public static int date_yesterday = 2131952770;

        public static int open_file_tips = 2131953341;

        public static int save_failed = 2131953476;

        public static int save_success = 2131953477;
        public static int time_format = 2131953545;


        private string() {
        }
    }

    public static final class xml {
        public static int file_paths_public = 2132148226;

        private xml() {
        }
    }
}
