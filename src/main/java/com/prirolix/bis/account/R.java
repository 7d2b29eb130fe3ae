package com.prirolix.bis.account;

public final class R {
    private R() {
    }

    public static final class drawable {

        public static int account_add_friend = 0x7f080077;

        public static int account_back = 0x7f080078;

        public static int account_bg = 0x7f080079;

        public static int account_bg_fill_account_info = 0x7f08007a;

        public static int account_close_add_friend_requset = 0x7f08007b;

        public static int account_copy = 0x7f08007c;

        public static int account_del = 0x7f08007d;

        public static int account_ic_top_message_arrow = 0x7f08007e;

        public static int account_msg = 0x7f08007f;

        public static int account_save = 0x7f080080;

        public static int account_select = 0x7f080081;

        public static int account_tag_add = 0x7f080082;

        public static int account_tag_del = 0x7f080083;

        public static int account_tag_del_disable = 0x7f080084;

        public static int account_tag_edit = 0x7f080085;

        public static int account_tag_empty = 0x7f080086;

        public static int account_tag_lock = 0x7f080087;

        public static int account_talk_bar = 0x7f080088;

        public static int account_talk_bg = 0x7f080089;

        public static int account_talk_edit = 0x7f08008a;

        public static int account_talk_head = 0x7f08008b;

        public static int account_talk_im_head = 0x7f08008c;

        public static int account_talk_im_link = 0x7f08008d;

        public static int account_talk_im_qr = 0x7f08008e;

        public static int account_talk_im_talk = 0x7f08008f;

        public static int account_un_select = 0x7f080090;

        public static int account_video_call = 0x7f080091;

        public static int account_vip = 0x7f080092;


        private drawable() {
        }
    }

    public static final class string {

        public static int account_add_friend = 0x7f130268;

        public static int account_delete_friend_tips = 0x7f130269;

        public static int account_done = 0x7f13026a;

        public static int account_feedback_submit = 0x7f13026b;

        public static int account_fill_account_info_birth = 0x7f13026c;

        public static int account_fill_account_info_enter = 0x7f13026d;

        public static int account_fill_account_info_label = 0x7f13026e;

        public static int account_fill_account_info_nickname = 0x7f13026f;

        public static int account_fill_account_info_skip = 0x7f130270;

        public static int account_fill_account_info_welcome = 0x7f130271;

        public static int account_friend_req_btn = 0x7f130272;

        public static int account_from_card = 0x7f130273;

        public static int account_from_group = 0x7f130274;

        public static int account_from_other = 0x7f130275;

        public static int account_from_phone = 0x7f130276;

        public static int account_from_qr = 0x7f130277;

        public static int account_from_wtid = 0x7f130278;

        public static int account_input_hint = 0x7f130279;

        public static int account_more = 0x7f13027a;

        public static int account_remark_tag = 0x7f13027b;

        public static int account_send_msg = 0x7f13027d;

        public static int account_tag = 0x7f13027e;

        public static int account_title = 0x7f13027f;

        public static int account_user_group_info = 0x7f130280;

        public static int account_user_report_desc = 0x7f130281;

        public static int account_user_report_desc_hint = 0x7f130282;

        public static int account_user_report_image = 0x7f130283;

        public static int account_user_report_image_desc = 0x7f130284;

        public static int account_user_report_success = 0x7f130285;

        public static int account_user_report_title = 0x7f130286;

        public static int account_user_report_type = 0x7f130287;

        public static int account_video_call = 0x7f130288;

        public static int account_wtid = 0x7f130289;


        private string() {
        }
    }
}
