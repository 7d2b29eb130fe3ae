package com.prirolix.bis.vip;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int vip_alipay = 2131231813;
        public static int vip_bg = 2131231814;
        public static int vip_h_l = 2131231816;
        public static int vip_h_r = 2131231818;
        public static int vip_item_index = 2131231819;
        public static int vip_wx = 2131231822;

        private drawable() {
        }
    }

    public static final class string {
        public static int alipay_sdk_version_is = 2131952386;
        public static int app_name = 2131952392;
        public static int auth_failed = 2131952400;
        public static int auth_success = 2131952401;
        public static int auth_with_alipay = 2131952402;
        public static int check_sdk_version = 2131952628;
        public static int confirm = 2131952709;
        public static int demo_info_text = 2131952778;
        public static int error = 2131952861;
        public static int error_auth_missing_partner_appid_rsa_private_target_id = 2131952863;
        public static int error_missing_appid_rsa_private = 2131952865;
        public static int error_missing_global_partner_seller_rsa_private = 2131952866;
        public static int error_missing_h5_pay_url = 2131952867;
        public static int error_missing_hk_partner_seller_rsa_private = 2131952868;
        public static int pay_cross_border = 2131953349;
        public static int pay_failed = 2131953350;
        public static int pay_result = 2131953351;
        public static int pay_success = 2131953352;
        public static int pay_with_alipay = 2131953353;
        public static int pay_with_alipay_hk = 2131953354;
        public static int payment_inst_cn = 2131953355;
        public static int payment_inst_hk = 2131953356;
        public static int vip_pay = 2131953659;
        public static int web_to_native = 2131953662;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2132017163;

        private style() {
        }
    }
}
