package com.prirolix.bis.friends;

public final class R {
    private R() {}

    public static final class drawable {
        public static int dynamic_home_publish = 2131231214;
        public static int dynamic_ic_action_like = 2131231215;
        public static int dynamic_ic_at = 2131231216;
        public static int dynamic_ic_background_add = 2131231217;
        public static int dynamic_ic_comment = 2131231218;
        public static int dynamic_ic_create_at = 2131231219;
        public static int dynamic_ic_create_at_selected = 2131231220;
        public static int dynamic_ic_create_group = 2131231221;
        public static int dynamic_ic_create_invisible = 2131231222;
        public static int dynamic_ic_create_location = 2131231223;
        public static int dynamic_ic_create_visible = 2131231224;
        public static int dynamic_ic_forward = 2131231225;
        public static int dynamic_ic_group = 2131231226;
        public static int dynamic_ic_group_create = 2131231227;
        public static int dynamic_ic_group_selected = 2131231228;
        public static int dynamic_ic_like = 2131231229;
        public static int dynamic_ic_location = 2131231230;
        public static int dynamic_ic_lock = 2131231231;
        public static int dynamic_ic_more = 2131231232;
        public static int dynamic_ic_notification = 2131231233;
        public static int dynamic_ic_unlike = 2131231234;

        private drawable() {}
    }

    public static final class string {
        public static int dynamic_background_change = 2131952793;
        public static int dynamic_background_manage_title = 2131952794;
        public static int dynamic_background_modify = 2131952795;
        public static int dynamic_background_view = 2131952796;
        public static int dynamic_comment = 2131952797;
        public static int dynamic_comment_delete = 2131952798;
        public static int dynamic_create = 2131952799;
        public static int dynamic_create_at = 2131952800;
        public static int dynamic_create_at_confirm = 2131952801;
        public static int dynamic_create_at_limit = 2131952802;
        public static int dynamic_create_cancel_continue = 2131952803;
        public static int dynamic_create_cancel_give_up = 2131952804;
        public static int dynamic_create_cancel_hint = 2131952805;
        public static int dynamic_create_cancel_title = 2131952806;
        public static int dynamic_create_group = 2131952807;
        public static int dynamic_create_input_hint = 2131952808;
        public static int dynamic_create_location = 2131952809;
        public static int dynamic_create_select_friend = 2131952810;
        public static int dynamic_create_select_tag = 2131952811;
        public static int dynamic_create_select_tag_finish = 2131952812;
        public static int dynamic_create_visible = 2131952813;
        public static int dynamic_create_visible_finish = 2131952814;
        public static int dynamic_create_visible_part_invisible = 2131952815;
        public static int dynamic_create_visible_part_visible = 2131952816;
        public static int dynamic_create_visible_private = 2131952817;
        public static int dynamic_create_visible_private_desc = 2131952818;
        public static int dynamic_create_visible_public = 2131952819;
        public static int dynamic_create_visible_public_desc = 2131952820;
        public static int dynamic_detail_at = 2131952821;
        public static int dynamic_detail_delete = 2131952822;
        public static int dynamic_detail_delete_hint = 2131952823;
        public static int dynamic_detail_delete_title = 2131952824;
        public static int dynamic_detail_like = 2131952825;
        public static int dynamic_detail_mine = 2131952826;
        public static int dynamic_detail_more = 2131952827;
        public static int dynamic_detail_relate = 2131952828;
        public static int dynamic_detail_reply = 2131952829;
        public static int dynamic_detail_reply_no_space = 2131952830;
        public static int dynamic_detail_title = 2131952831;
        public static int dynamic_detail_visible_part_invisible = 2131952832;
        public static int dynamic_detail_visible_part_visible = 2131952833;
        public static int dynamic_detail_visible_private = 2131952834;
        public static int dynamic_detail_visible_public = 2131952835;
        public static int dynamic_empty = 2131952836;
        public static int dynamic_group_create = 2131952837;
        public static int dynamic_group_create_finish = 2131952838;
        public static int dynamic_group_create_hint = 2131952839;
        public static int dynamic_group_create_title = 2131952840;
        public static int dynamic_group_delete_hint = 2131952841;
        public static int dynamic_group_manage_title = 2131952842;
        public static int dynamic_group_modify = 2131952843;
        public static int dynamic_group_relate = 2131952844;
        public static int dynamic_group_relate_desc = 2131952845;
        public static int dynamic_group_relate_finish = 2131952846;
        public static int dynamic_home_publish = 2131952847;
        public static int dynamic_home_title = 2131952848;
        public static int dynamic_notification_at = 2131952849;
        public static int dynamic_notification_clear = 2131952850;
        public static int dynamic_notification_clear_hint = 2131952851;
        public static int dynamic_notification_delete = 2131952852;
        public static int dynamic_notification_delete_hint = 2131952853;
        public static int dynamic_notification_empty = 2131952854;
        public static int dynamic_notification_title = 2131952855;
        public static int dynamic_reply = 2131952856;
        public static int dynamic_self_home_add_group = 2131952857;
        public static int dynamic_self_home_title = 2131952858;
        public static int dynamic_visible_dialog_friend_title = 2131952859;
        public static int dynamic_visible_dialog_tag_title = 2131952860;

        private string() {}
    }
}
