package com.prirolix.bis.home;

public final class R {
    private R() {}

    public static final class color {
        public static int black = 2131099681;
        public static int purple_200 = 2131100637;
        public static int purple_500 = 2131100638;
        public static int purple_700 = 2131100639;
        public static int teal_200 = 2131100661;
        public static int teal_700 = 2131100662;
        public static int white = 2131100720;

        private color() {}
    }

    public static final class drawable {
        public static int home_add = 2131231319;
        public static int home_add_friend = 2131231320;
        public static int home_add_group = 2131231321;
        public static int home_friend_circle = 2131231322;
        public static int home_scan = 2131231323;
        public static int home_search = 2131231324;
        public static int ic_contact = 2131231344;
        public static int ic_contact_dis = 2131231345;
        public static int ic_friend_circle = 2131231347;
        public static int ic_friend_circle_dis = 2131231348;
        public static int ic_home_msg = 2131231350;
        public static int ic_home_msg_dis = 2131231351;
        public static int ic_home_splash = 2131231352;
        public static int ic_me = 2131231362;
        public static int ic_me_dis = 2131231363;

        private drawable() {}
    }

    public static final class string {
        public static int account_scan_other = 2131952252;
        public static int app_name = 2131952392;
        public static int home_app_name = 2131952972;
        public static int home_connect = 2131952978;
        public static int home_contacts = 2131952979;
        public static int home_friend_circle = 2131952980;
        public static int home_me = 2131952981;
        public static int home_message = 2131952982;

        private string() {}
    }

    public static final class style {
        public static int Theme_txzy = 2132017857;

        private style() {}
    }

    public static final class xml {
        public static int backup_rules = 2132148224;
        public static int data_extraction_rules = 2132148225;

        private xml() {}
    }
}
