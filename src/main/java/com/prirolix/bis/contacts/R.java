package com.prirolix.bis.contacts;

public final class R {
    private R() {}

    public static final class drawable {
        public static int account_select = 2131230849;
        public static int account_un_select = 2131230864;
        public static int contact_home_scan = 2131231144;
        public static int contacts_check = 2131231145;
        public static int contacts_dis_send_img = 2131231146;
        public static int contacts_dis_send_msg = 2131231147;
        public static int contacts_en_send_img = 2131231148;
        public static int contacts_en_send_msg = 2131231149;
        public static int contacts_fold = 2131231150;
        public static int contacts_list_add_friend = 2131231151;
        public static int contacts_list_group = 2131231152;
        public static int contacts_list_group_notice = 2131231153;
        public static int contacts_list_send_group_msg = 2131231154;
        public static int contacts_list_tag = 2131231155;
        public static int contacts_msg = 2131231156;
        public static int contacts_qr_icon = 2131231157;
        public static int contacts_req_friend_del = 2131231158;
        public static int contacts_search = 2131231159;
        public static int contacts_send_check = 2131231160;
        public static int contacts_tag = 2131231161;
        public static int contacts_un_agree_privacy = 2131231162;
        public static int contacts_uncheck = 2131231163;
        public static int contcats_add_friend = 2131231164;

        private drawable() {}
    }

    public static final class string {
        public static int contacts_add = 2131952710;
        public static int contacts_apply = 2131952711;
        public static int contacts_apply_added = 2131952712;
        public static int contacts_create_group = 2131952713;
        public static int contacts_create_group_create = 2131952714;
        public static int contacts_create_group_info = 2131952715;
        public static int contacts_create_group_info_create = 2131952716;
        public static int contacts_create_group_info_group_name = 2131952717;
        public static int contacts_create_group_info_group_name_hint = 2131952718;
        public static int contacts_create_group_info_group_notice = 2131952719;
        public static int contacts_create_group_info_group_notice_hint = 2131952720;
        public static int contacts_create_group_next_step = 2131952721;
        public static int contacts_delete_num_tips = 2131952722;
        public static int contacts_delete_tips = 2131952723;
        public static int contacts_friend_already_expired = 2131952724;
        public static int contacts_friend_check = 2131952725;
        public static int contacts_friend_ok = 2131952726;
        public static int contacts_friend_req_btn = 2131952727;
        public static int contacts_group_apply = 2131952728;
        public static int contacts_group_apply_added = 2131952729;
        public static int contacts_group_at_member_select_title = 2131952730;
        public static int contacts_group_remove_member = 2131952731;
        public static int contacts_home_add = 2131952732;
        public static int contacts_id = 2131952733;
        public static int contacts_input_hint = 2131952734;
        public static int contacts_invitation_group = 2131952735;
        public static int contacts_list_group = 2131952736;
        public static int contacts_new_fried = 2131952737;
        public static int contacts_qy_ids = 2131952738;
        public static int contacts_request_cancel_btn = 2131952739;
        public static int contacts_request_del_btn = 2131952740;
        public static int contacts_search = 2131952741;
        public static int contacts_search_hint = 2131952742;
        public static int contacts_send_group_msg = 2131952743;
        public static int contacts_send_group_notice = 2131952744;
        public static int contacts_tag = 2131952745;
        public static int contacts_title = 2131952746;

        private string() {}
    }
}
