package com.prirolix.bis.me;

public final class R {
    private R() {}

    public static final class attr {
        public static int bigSize = 2130968704;
        public static int circleColorOne = 2130968833;
        public static int circleRadius = 2130968834;
        public static int defaultPosition = 2130969032;
        public static int lineColor = 2130969394;
        public static int lineWidth = 2130969397;
        public static int smallSize = 2130969750;
        public static int standerSize = 2130969772;
        public static int textFontColor = 2130969902;
        public static int totalCount = 2130969980;

        private attr() {}
    }

    public static final class dimen {
        public static int sp_stander = 2131166105;

        private dimen() {}
    }

    public static final class drawable {
        public static int logo = 2131231443;
        public static int me_add = 2131231465;
        public static int me_auto_replay = 2131231466;
        public static int me_banner_pwd = 2131231467;
        public static int me_bg = 2131231468;
        public static int me_clear = 2131231469;
        public static int me_collcation_icon = 2131231470;
        public static int me_collecation_forward = 2131231471;
        public static int me_collection_del = 2131231472;
        public static int me_delete_account_bg = 2131231473;
        public static int me_edit_add = 2131231474;
        public static int me_edit_b = 2131231475;
        public static int me_edit_b_sel = 2131231476;
        public static int me_edit_back = 2131231477;
        public static int me_edit_back_sel = 2131231478;
        public static int me_edit_del = 2131231479;
        public static int me_edit_del_sel = 2131231480;
        public static int me_edit_go = 2131231481;
        public static int me_edit_go_sel = 2131231482;
        public static int me_edit_italic = 2131231483;
        public static int me_edit_italic_sel = 2131231484;
        public static int me_edit_order_list = 2131231485;
        public static int me_edit_order_list_sel = 2131231486;
        public static int me_edit_task = 2131231487;
        public static int me_edit_un_order_list = 2131231488;
        public static int me_edit_un_order_list_sel = 2131231489;
        public static int me_edit_undeline = 2131231490;
        public static int me_edit_undeline_sel = 2131231491;
        public static int me_file = 2131231492;
        public static int me_gree = 2131231493;
        public static int me_head_bg = 2131231494;
        public static int me_head_t = 2131231495;
        public static int me_help_q = 2131231496;
        public static int me_item_conact = 2131231497;
        public static int me_item_fold = 2131231498;
        public static int me_item_help = 2131231499;
        public static int me_item_setting = 2131231500;
        public static int me_item_vip = 2131231501;
        public static int me_order_list = 2131231502;
        public static int me_out_success = 2131231503;
        public static int me_pwd = 2131231504;
        public static int me_qr = 2131231505;
        public static int me_qr_bg = 2131231506;
        public static int me_title_bg = 2131231507;
        public static int me_title_head = 2131231508;
        public static int me_version_title = 2131231509;
        public static int me_video = 2131231510;
        public static int me_vip = 2131231511;
        public static int me_warn = 2131231512;
        public static int vip_open = 2131231820;
        public static int vip_opened = 2131231821;

        private drawable() {}
    }

    public static final class id {
        public static int fsv_font_size = 2131362194;
        public static int ll_font_size_1 = 2131362350;
        public static int tv_font_size1 = 2131362893;
        public static int tv_font_size2 = 2131362894;
        public static int tv_font_size3 = 2131362895;

        private id() {}
    }

    public static final class layout {
        public static int activity_setting_text_size = 2131558432;

        private layout() {}
    }

    public static final class string {
        public static int me_account_change_bind = 2131953179;
        public static int me_account_check_title = 2131953180;
        public static int me_btn_edit_text = 2131953181;
        public static int me_chat_id = 2131953182;
        public static int me_get_check_code = 2131953184;
        public static int me_get_re_get_code = 2131953185;
        public static int me_id = 2131953186;
        public static int me_phone_tips = 2131953187;
        public static int me_plase_input = 2131953188;
        public static int me_please_input_code = 2131953189;
        public static int me_setting = 2131953190;
        public static int me_setting_pwd = 2131953191;
        public static int me_setting_security = 2131953192;

        private string() {}
    }

    public static final class styleable {
        public static int FontSizeView_bigSize = 0;
        public static int FontSizeView_circleColorOne = 1;
        public static int FontSizeView_circleRadius = 2;
        public static int FontSizeView_defaultPosition = 3;
        public static int FontSizeView_lineColor = 4;
        public static int FontSizeView_lineWidth = 5;
        public static int FontSizeView_smallSize = 6;
        public static int FontSizeView_standerSize = 7;
        public static int FontSizeView_textFontColor = 8;
        public static int FontSizeView_totalCount = 9;
        public static int[] FontSizeView = {2130968704, 2130968833, 2130968834, 2130969032, 2130969394, 2130969397,
                2130969750, 2130969772, 2130969902, 2130969980};

        private styleable() {}
    }
}
