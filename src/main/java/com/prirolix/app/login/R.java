package com.prirolix.app.login;

public final class R {
    private R() {
    }

    public static final class drawable {

        public static int ic_login_agree_privacy = 0x7f08027b;

        public static int ic_login_feed_back = 0x7f08027c;

        public static int ic_login_logo = 0x7f08027d;

        public static int ic_login_un_agree_privacy = 0x7f08027e;

        public static int login_bg_boot = 0x7f0802cb;

        public static int login_bg_shape = 0x7f0802cc;

        public static int login_disable_btn = 0x7f0802cd;

        public static int login_enable_btn = 0x7f0802ce;

        public static int login_password_set_success = 0x7f0802cf;

        public static int login_phone_bg = 0x7f0802d0;

        public static int login_title_back = 0x7f0802d1;

        public static int login_web_close = 0x7f0802d2;


        private drawable() {
        }
    }

    public static final class id {

        public static int check = 0x7f0a00ae;

        public static int container = 0x7f0a00d0;

        public static int div = 0x7f0a0100;

        public static int feedback = 0x7f0a0161;

        public static int login_id = 0x7f0a023b;

        public static int login_pwd = 0x7f0a023c;

        public static int logo = 0x7f0a023d;

        public static int other = 0x7f0a02d4;

        public static int phone = 0x7f0a02f0;

        public static int phone_number = 0x7f0a02f1;

        public static int phone_slog = 0x7f0a02f2;

        public static int privacy_data = 0x7f0a0306;

        public static int user = 0x7f0a0471;

        public static int view = 0x7f0a0484;


        private id() {
        }
    }

    public static final class layout {

        public static int login_j_verify_view = 0x7f0d0079;


        private layout() {
        }
    }

    public static final class string {

        public static int login_agree = 0x7f130591;

        public static int login_agree_1 = 0x7f130592;

        public static int login_agree_2 = 0x7f130593;

        public static int login_agree_3 = 0x7f130594;

        public static int login_agree_4 = 0x7f130595;

        public static int login_agree_5 = 0x7f130596;

        public static int login_app_name = 0x7f130597;

        public static int login_auto_register_tips = 0x7f130598;

        public static int login_btn = 0x7f130599;

        public static int login_cancel_login = 0x7f13059a;

        public static int login_changed_password = 0x7f13059b;

        public static int login_confirm_login = 0x7f13059c;

        public static int login_confirm_tips = 0x7f13059d;

        public static int login_feedback = 0x7f13059e;

        public static int login_get_check_code = 0x7f13059f;

        public static int login_id = 0x7f1305a0;

        public static int login_id_input_tips = 0x7f1305a1;

        public static int login_id_input_tips_error = 0x7f1305a2;

        public static int login_input_check_number_hint = 0x7f1305a3;

        public static int login_input_password_hint = 0x7f1305a4;

        public static int login_input_phone_hint = 0x7f1305a5;

        public static int login_key_login = 0x7f1305a6;

        public static int login_login_success = 0x7f1305a7;

        public static int login_modify_confirm = 0x7f1305a8;

        public static int login_modify_pwd_btn = 0x7f1305a9;

        public static int login_other_login = 0x7f1305aa;

        public static int login_password = 0x7f1305ab;

        public static int login_password_hint = 0x7f1305ac;

        public static int login_password_input_tips = 0x7f1305ad;

        public static int login_password_input_tips_error = 0x7f1305ae;

        public static int login_phone_forget_password = 0x7f1305af;

        public static int login_phone_input_hint = 0x7f1305b0;

        public static int login_phone_prefix = 0x7f1305b1;

        public static int login_please_input_phone_number = 0x7f1305b2;

        public static int login_re_get_code = 0x7f1305b3;

        public static int login_reset_password_back = 0x7f1305b4;

        public static int login_reset_password_title = 0x7f1305b5;

        public static int login_sms_check_success = 0x7f1305b6;

        public static int login_un_agree = 0x7f1305b7;


        private string() {
        }
    }
}
