package com.prirolix.bis.message;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static int conversation_disable_del = 0x7f0801bd;
        public static int ic_msg_batch = 0x7f080288;
        public static int ic_msg_disturb = 0x7f080289;
        public static int ic_msg_fold = 0x7f08028a;
        public static int ic_msg_top = 0x7f08028b;
        public static int icon_cancel = 0x7f0802a6;
        public static int message_back = 0x7f080322;
        public static int message_chat_hlep_icon = 0x7f080323;
        public static int message_conversation_add = 0x7f080324;
        public static int message_conversation_del = 0x7f080325;
        public static int message_conversation_select_all = 0x7f080326;
        public static int message_conversation_set_read = 0x7f080327;
        public static int message_conversation_sub = 0x7f080328;
        public static int message_del = 0x7f080329;
        public static int message_disturb = 0x7f08032a;
        public static int message_edit = 0x7f08032b;
        public static int message_fold = 0x7f08032c;
        public static int message_fold_bg = 0x7f08032d;
        public static int message_group_del = 0x7f08032e;
        public static int message_hide = 0x7f08032f;
        public static int message_look = 0x7f080330;
        public static int message_manager_menu = 0x7f080331;
        public static int message_menu = 0x7f080332;
        public static int message_scan = 0x7f080333;
        public static int message_select_disable_del = 0x7f080334;
        public static int message_up_down_ind = 0x7f080337;
        public static int round_arrow_drop_up_24 = 0x7f0803bd;
    }

    public static final class string {
        private string() {
        }

        public static int message_add_conversion_edit = 0x7f130631;
        public static int message_add_conversion_group = 0x7f130632;
        public static int message_add_conversion_save = 0x7f130633;
        public static int message_add_group = 0x7f130634;
        public static int message_all = 0x7f130635;
        public static int message_app = 0x7f130636;
        public static int message_at_all = 0x7f130637;
        public static int message_at_all_me = 0x7f130638;
        public static int message_at_me = 0x7f130639;
        public static int message_at_mine = 0x7f13063a;
        public static int message_cancel_do_not_disturb = 0x7f13063b;
        public static int message_cancel_fold = 0x7f13063c;
        public static int message_cancel_top = 0x7f13063d;
        public static int message_conversation = 0x7f13063e;
        public static int message_conversation_add = 0x7f13063f;
        public static int message_conversation_add_confirm = 0x7f130640;
        public static int message_conversation_add_item = 0x7f130641;
        public static int message_conversation_group = 0x7f130642;
        public static int message_conversation_manager = 0x7f130643;
        public static int message_conversation_modify = 0x7f130644;
        public static int message_conversation_select = 0x7f130645;
        public static int message_conversation_setting = 0x7f130646;
        public static int message_create_group_tips = 0x7f130647;
        public static int message_create_include = 0x7f130648;
        public static int message_del = 0x7f130649;
        public static int message_del_confirm_group = 0x7f13064a;
        public static int message_del_conversation_group = 0x7f13064b;
        public static int message_do_not_disturb = 0x7f13064c;
        public static int message_drafts = 0x7f13064d;
        public static int message_fold_title = 0x7f13064e;
        public static int message_group_apply = 0x7f13064f;
        public static int message_group_chat = 0x7f130650;
        public static int message_group_hide_title = 0x7f130651;
        public static int message_group_notify = 0x7f130652;
        public static int message_group_operator = 0x7f130653;
        public static int message_group_other = 0x7f130654;
        public static int message_group_title_prefix = 0x7f130655;
        public static int message_remove_all = 0x7f130656;
        public static int message_search = 0x7f130657;
        public static int message_search_all = 0x7f130658;
        public static int message_search_chat = 0x7f130659;
        public static int message_search_contact = 0x7f13065a;
        public static int message_search_group = 0x7f13065b;
        public static int message_select = 0x7f13065c;
        public static int message_send = 0x7f13065d;
        public static int message_send_card = 0x7f13065e;
        public static int message_send_card_tips = 0x7f13065f;
        public static int message_set_top = 0x7f130660;
        public static int message_show_group_title = 0x7f130661;
        public static int message_single_chat = 0x7f130662;
        public static int message_ui_at_all = 0x7f130663;
        public static int message_unread = 0x7f130664;
    }
}
