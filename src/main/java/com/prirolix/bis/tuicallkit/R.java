package com.prirolix.bis.tuicallkit;

public final class R {
  private R() {}

  public static final class attr {
    /**
     * the corner radius of attr.
     */
    public static int corner_radius = 2130969000;

    /**
     * the default image of attr
     */
    public static int default_image = 2130969037;

    /**
     * the image background of attr
     */
    public static int image_background = 2130969244;

    /**
     * the image gap of attr
     */
    public static int image_gap = 2130969246;

    /**
     * the image size of attr
     */
    public static int image_size = 2130969248;

    /**
     * the left-bottom radius of attr
     */
    public static int left_bottom_radius = 2130969387;

    /**
     * the left-top radius of attr
     */
    public static int left_top_radius = 2130969389;

    /**
     * the right-bottom radius of attr
     */
    public static int right_bottom_radius = 2130969673;

    /**
     * the right-top radius of attr
     */
    public static int right_top_radius = 2130969675;

    private attr() {}
  }

  public static final class color {
    /**
     * the tuicallkit audio background color of color
     */
    public static int tuicallkit_color_audio_background = 2131100675;

    /**
     * the tuicallkit audio waiting hint color of color
     */
    public static int tuicallkit_color_audio_waiting_hint = 2131100676;

    /**
     * the tuicallkit float view background color of color
     */
    public static int tuicallkit_color_bg_float_view = 2131100677;

    /**
     * the tuicallkit black color of color
     */
    public static int tuicallkit_color_black = 2131100678;

    /**
     * the tuicallkit grey color of color
     */
    public static int tuicallkit_color_gray = 2131100679;

    /**
     * the tuicallkit green color of color
     */
    public static int tuicallkit_color_green = 2131100680;

    /**
     * the tuicallkit color join group separate of color
     */
    public static int tuicallkit_color_join_group_separate = 2131100681;

    /**
     * the tuicallkit second color of color
     */
    public static int tuicallkit_color_second = 2131100682;

    /**
     * the tuicallkit transparent color of color
     */
    public static int tuicallkit_color_transparent = 2131100683;

    /**
     * the tuicallkit video background color of color
     */
    public static int tuicallkit_color_video_background = 2131100684;

    /**
     * the tuicallkit white color of color
     */
    public static int tuicallkit_color_white = 2131100685;

    /**
     * the tuicallkit color edit call record of color
     */
    public static int tuicallkit_record_edit = 2131100686;

    /**
     * the tuicallkit color text red color of color
     */
    public static int tuicallkit_record_text_red = 2131100687;

    private color() {}
  }

  public static final class dimen {
    /**
     * the tuicallkit left margin of small image dimension
     */
    public static int tuicallkit_small_image_left_margin = 2131166119;

    /**
     * the tuicallkit size of small image dimension
     */
    public static int tuicallkit_small_image_size = 2131166120;

    /**
     * the tuicallkit text size hint of dimen
     */
    public static int tuicallkit_text_size_hint = 2131166121;

    /**
     * the tuicallkit height of video small view dimension
     */
    public static int tuicallkit_video_small_view_height = 2131166122;

    /**
     * the tuicallkit width of video small view dimension
     */
    public static int tuicallkit_video_small_view_width = 2131166123;

    private dimen() {}
  }

  public static final class drawable {
    /**
     * the tuicallkit bg blur background of drawable
     */
    public static int tuicallkit_bg_blur_background = 2131231712;

    /**
     * the tuicallkit bg camera of drawable
     */
    public static int tuicallkit_bg_camera = 2131231713;

    /**
     * the tuicallkit bg dialing of drawable
     */
    public static int tuicallkit_bg_dialing = 2131231714;

    /**
     * the tuicallkit bg group call bottom of drawable
     */
    public static int tuicallkit_bg_group_call_bottom = 2131231715;

    /**
     * the tuicallkit bg handsfree of drawable
     */
    public static int tuicallkit_bg_handsfree = 2131231716;

    /**
     * the tuicallkit bg hangup of drawable
     */
    public static int tuicallkit_bg_hangup = 2131231717;

    /**
     * the tuicallkit bg incoming background of drawable
     */
    public static int tuicallkit_bg_incoming_view = 2131231718;

    /**
     * the tuicallkit bg mute mic of drawable
     */
    public static int tuicallkit_bg_mute_mic = 2131231719;

    /**
     * the tuicallkit background of single video invitee render view of drawable
     */
    public static int tuicallkit_bg_render_view_single_video_invitee = 2131231720;

    /**
     * the tuicallkit bg single call of drawable
     */
    public static int tuicallkit_bg_single_call_view = 2131231721;

    /**
     * the tuicallkit tuicallkit_chat_title_bar_minimalist_audio_call_icon of drawable
     */
    public static int tuicallkit_chat_title_bar_minimalist_audio_call_icon = 2131231722;

    /**
     * the tuicallkit tuicallkit_chat_title_bar_minimalist_video_call_icon of drawable
     */
    public static int tuicallkit_chat_title_bar_minimalist_video_call_icon = 2131231723;

    /**
     * the tuicallkit drawable selected of drawable
     */
    public static int tuicallkit_check_box_group_selected = 2131231724;

    /**
     * the tuicallkit drawable unselected of drawable
     */
    public static int tuicallkit_check_box_group_unselected = 2131231725;

    /**
     * the tuicallkit drawable selected of drawable
     */
    public static int tuicallkit_checkbox_selected = 2131231726;

    /**
     * the tuicallkit dialog cancel of drawable
     */
    public static int tuicallkit_dialog_cancel = 2131231727;

    /**
     * the tuicallkit dialog sure of drawable
     */
    public static int tuicallkit_dialog_sure = 2131231728;

    /**
     * the tuicallkit group drawable checkbox of drawable
     */
    public static int tuicallkit_group_checkbox_selector = 2131231729;

    /**
     * the tuicallkit group select disable of drawable
     */
    public static int tuicallkit_group_select_disable = 2131231730;

    /**
     * the tuicallkit add user black of drawable
     */
    public static int tuicallkit_ic_add_user_black = 2131231731;

    /**
     * the tuicallkit audio call of drawable
     */
    public static int tuicallkit_ic_audio_call = 2131231732;

    /**
     * the tuicallkit audio input of drawable
     */
    public static int tuicallkit_ic_audio_input = 2131231733;

    /**
     * the tuicallkit avatar of drawable
     */
    public static int tuicallkit_ic_avatar = 2131231734;

    /**
     * the tuicallkit back of drawable
     */
    public static int tuicallkit_ic_back = 2131231735;

    /**
     * the tuicallkit ic blur background accept of drawable
     */
    public static int tuicallkit_ic_blur_background_accept = 2131231736;

    /**
     * the tuicallkit ic blur background waiting disable of drawable
     */
    public static int tuicallkit_ic_blur_background_waiting_disable = 2131231737;

    /**
     * the tuicallkit ic blur background waiting enable of drawable
     */
    public static int tuicallkit_ic_blur_background_waiting_enable = 2131231738;

    /**
     * the tuicallkit ic camera disable of drawable
     */
    public static int tuicallkit_ic_camera_disable = 2131231739;

    /**
     * the tuicallkit ic camera enable of drawable
     */
    public static int tuicallkit_ic_camera_enable = 2131231740;

    /**
     * the tuicallkit ic delete of drawable
     */
    public static int tuicallkit_ic_delete = 2131231741;

    /**
     * the tuicallkit dialing of drawable
     */
    public static int tuicallkit_ic_dialing = 2131231742;

    /**
     * the tuicallkit dialing pressed of drawable
     */
    public static int tuicallkit_ic_dialing_pressed = 2131231743;

    /**
     * the tuicallkit dialing video of drawable
     */
    public static int tuicallkit_ic_dialing_video = 2131231744;

    /**
     * the tuicallkit ic edit of drawable
     */
    public static int tuicallkit_ic_edit = 2131231745;

    /**
     * the tuicallkit float of drawable
     */
    public static int tuicallkit_ic_float = 2131231746;

    /**
     * the tuicallkit ic float audio off of drawable
     */
    public static int tuicallkit_ic_float_audio_off = 2131231747;

    /**
     * the tuicallkit ic float audio on of drawable
     */
    public static int tuicallkit_ic_float_audio_on = 2131231748;

    /**
     * the tuicallkit ic float video off of drawable
     */
    public static int tuicallkit_ic_float_video_off = 2131231749;

    /**
     * the tuicallkit ic float video on of drawable
     */
    public static int tuicallkit_ic_float_video_on = 2131231750;

    /**
     * the tuicallkit ic handsfree disable of drawable
     */
    public static int tuicallkit_ic_handsfree_disable = 2131231751;

    /**
     * the tuicallkit ic handsfree enable of drawable
     */
    public static int tuicallkit_ic_handsfree_enable = 2131231752;

    /**
     * the tuicallkit ic hangup of drawable
     */
    public static int tuicallkit_ic_hangup = 2131231753;

    /**
     * the tuicallkit ic hangup pressed of drawable
     */
    public static int tuicallkit_ic_hangup_pressed = 2131231754;

    /**
     * the tuicallkit ic join group call of drawable
     */
    public static int tuicallkit_ic_join_group_call = 2131231755;

    /**
     * the tuicallkit ic join group compress of drawable
     */
    public static int tuicallkit_ic_join_group_compress = 2131231756;

    /**
     * the tuicallkit ic join group expand of drawable
     */
    public static int tuicallkit_ic_join_group_expand = 2131231757;

    /**
     * the tuicallkit mute mic of drawable
     */
    public static int tuicallkit_ic_mic_mute = 2131231758;

    /**
     * the tuicallkit mic unmute of drawable
     */
    public static int tuicallkit_ic_mic_unmute = 2131231759;

    /**
     * the tuicallkit more info of drawable
     */
    public static int tuicallkit_ic_more_info = 2131231760;

    /**
     * the tuicallkit move back white of drawable
     */
    public static int tuicallkit_ic_move_back_white = 2131231761;

    /**
     * the tuicallkit ic network bad of drawable
     */
    public static int tuicallkit_ic_network_bad = 2131231762;

    /**
     * the tuicallkit self mute of drawable
     */
    public static int tuicallkit_ic_self_mute = 2131231763;

    /**
     * the tuicallkit start call of drawable
     */
    public static int tuicallkit_ic_start_call = 2131231764;

    /**
     * the tuicallkit switch camera of drawable
     */
    public static int tuicallkit_ic_switch_camera = 2131231765;

    /**
     * the tuicallkit ic group switch camera of drawable
     */
    public static int tuicallkit_ic_switch_camera_group = 2131231766;

    /**
     * the tuicallkit ic switch to audio call of drawable
     */
    public static int tuicallkit_ic_switch_to_audio_call = 2131231767;

    /**
     * the tuicallkit video call of drawable
     */
    public static int tuicallkit_ic_video_call = 2131231768;

    /**
     * the tuicallkit ic video incoming of drawable
     */
    public static int tuicallkit_ic_video_incoming = 2131231769;

    /**
     * the tuicallkit view expand of drawable
     */
    public static int tuicallkit_ic_view_expand = 2131231770;

    /**
     * the tuicallkit join group btn of drawable
     */
    public static int tuicallkit_join_group_btn = 2131231771;

    /**
     * the tuicallkit join group expand view of drawable
     */
    public static int tuicallkit_join_group_expand_view = 2131231772;

    /**
     * the tuicallkit tuicallkit_profile_minimalist_audio_icon of drawable
     */
    public static int tuicallkit_profile_minimalist_audio_icon = 2131231773;

    /**
     * the tuicallkit tuicallkit_profile_minimalist_video_icon of drawable
     */
    public static int tuicallkit_profile_minimalist_video_icon = 2131231774;

    /**
     * the tuicallkit ic audio of drawable
     */
    public static int tuicallkit_record_ic_audio_call = 2131231775;

    /**
     * the tuicallkit ic video of drawable
     */
    public static int tuicallkit_record_ic_video_call = 2131231776;

    /**
     * the tuicallkit tab item selector of drawable
     */
    public static int tuicallkit_tab_item_selector = 2131231777;

    /**
     * the tuicallkit tab selector of drawable
     */
    public static int tuicallkit_tab_selector = 2131231778;

    private drawable() {}
  }

  public static final class id {
    /**
     * the bottom_line of id
     */
    public static int bottom_line = 2131361901;

    /**
     * the bottom_wrapper_2 of id
     */
    public static int bottom_wrapper_2 = 2131361903;

    /**
     * the btn_accept of id
     */
    public static int btn_accept = 2131361911;

    /**
     * the btn_call_edit of id
     */
    public static int btn_call_edit = 2131361912;

    /**
     * the btn_clear of id
     */
    public static int btn_clear = 2131361914;

    /**
     * the btn_decline of id
     */
    public static int btn_decline = 2131361917;

    /**
     * the btn_edit_done of id
     */
    public static int btn_edit_done = 2131361918;

    /**
     * the btn_float_accept of id
     */
    public static int btn_float_accept = 2131361919;

    /**
     * the btn_float_decline of id
     */
    public static int btn_float_decline = 2131361920;

    /**
     * the btn_group_ok of id
     */
    public static int btn_group_ok = 2131361921;

    /**
     * the btn_join_call of id
     */
    public static int btn_join_call = 2131361922;

    /**
     * the btn_start_call of id
     */
    public static int btn_start_call = 2131361925;

    /**
     * the call_icon of id
     */
    public static int call_icon = 2131361931;

    /**
     * the call_media_type of id
     */
    public static int call_media_type = 2131361932;

    /**
     * the cb_call_select of id
     */
    public static int cb_call_select = 2131361941;

    /**
     * the cl_expand_view of id
     */
    public static int cl_expand_view = 2131361972;

    /**
     * the cl_group_user_title of id
     */
    public static int cl_group_user_title = 2131361973;

    /**
     * the cl_info of id
     */
    public static int cl_info = 2131361974;

    /**
     * the cl_info_layout of id
     */
    public static int cl_info_layout = 2131361975;

    /**
     * the cl_record_title of id
     */
    public static int cl_record_title = 2131361977;

    /**
     * the cl_root of id
     */
    public static int cl_root = 2131361978;

    /**
     * the cl_user_info_audio of id
     */
    public static int cl_user_info_audio = 2131361979;

    /**
     * the cl_view_video of id
     */
    public static int cl_view_video = 2131361980;

    /**
     * the constraint_layout of id
     */
    public static int constraint_layout = 2131361998;

    /**
     * the end of id
     */
    public static int end = 2131362076;

    /**
     * the fl_avatar of id
     */
    public static int fl_avatar = 2131362176;

    /**
     * the fl_call_tag of id
     */
    public static int fl_call_tag = 2131362177;

    /**
     * the gl_horizontal_top of id
     */
    public static int gl_horizontal_top = 2131362198;

    /**
     * the group_user_avatar of id
     */
    public static int group_user_avatar = 2131362206;

    /**
     * the group_user_check_box of id
     */
    public static int group_user_check_box = 2131362207;

    /**
     * the group_user_hint of id
     */
    public static int group_user_hint = 2131362208;

    /**
     * the group_user_name of id
     */
    public static int group_user_name = 2131362209;

    /**
     * the img_avatar of id
     */
    public static int img_avatar = 2131362245;

    /**
     * the img_blur_background of id
     */
    public static int img_blur_background = 2131362246;

    /**
     * the img_call_delete of id
     */
    public static int img_call_delete = 2131362247;

    /**
     * the img_call_details of id
     */
    public static int img_call_details = 2131362248;

    /**
     * the img_camera of id
     */
    public static int img_camera = 2131362249;

    /**
     * the img_float_avatar of id
     */
    public static int img_float_avatar = 2131362250;

    /**
     * the img_group_view_background of id
     */
    public static int img_group_view_background = 2131362251;

    /**
     * the img_handsfree of id
     */
    public static int img_handsfree = 2131362252;

    /**
     * the img_hangup of id
     */
    public static int img_hangup = 2131362253;

    /**
     * the img_head of id
     */
    public static int img_head = 2131362254;

    /**
     * the img_ic_expand of id
     */
    public static int img_ic_expand = 2131362255;

    /**
     * the img_incoming_avatar of id
     */
    public static int img_incoming_avatar = 2131362256;

    /**
     * the img_join_group_call_icon of id
     */
    public static int img_join_group_call_icon = 2131362257;

    /**
     * the img_loading of id
     */
    public static int img_loading = 2131362259;

    /**
     * the img_media_type of id
     */
    public static int img_media_type = 2131362260;

    /**
     * the img_mute of id
     */
    public static int img_mute = 2131362261;

    /**
     * the img_switch_camera of id
     */
    public static int img_switch_camera = 2131362262;

    /**
     * the img_user_background of id
     */
    public static int img_user_background = 2131362263;

    /**
     * the img_video_background of id
     */
    public static int img_video_background = 2131362264;

    /**
     * the iv_audio_input of id
     */
    public static int iv_audio_input = 2131362284;

    /**
     * the iv_audio_view_icon of id
     */
    public static int iv_audio_view_icon = 2131362285;

    /**
     * the iv_avatar of id
     */
    public static int iv_avatar = 2131362286;

    /**
     * the iv_blur_background of id
     */
    public static int iv_blur_background = 2131362287;

    /**
     * the iv_camera of id
     */
    public static int iv_camera = 2131362288;

    /**
     * the iv_dialing of id
     */
    public static int iv_dialing = 2131362289;

    /**
     * the iv_expanded of id
     */
    public static int iv_expanded = 2131362290;

    /**
     * the iv_float_audio_mark of id
     */
    public static int iv_float_audio_mark = 2131362291;

    /**
     * the iv_float_video_mark of id
     */
    public static int iv_float_video_mark = 2131362292;

    /**
     * the iv_function_switch_camera of id
     */
    public static int iv_function_switch_camera = 2131362293;

    /**
     * the iv_hang_up of id
     */
    public static int iv_hang_up = 2131362294;

    /**
     * the iv_mute of id
     */
    public static int iv_mute = 2131362299;

    /**
     * the iv_network of id
     */
    public static int iv_network = 2131362300;

    /**
     * the iv_speaker of id
     */
    public static int iv_speaker = 2131362307;

    /**
     * the iv_switch_camera of id
     */
    public static int iv_switch_camera = 2131362308;

    /**
     * the iv_user_avatar of id
     */
    public static int iv_user_avatar = 2131362309;

    /**
     * the iv_video_blur of id
     */
    public static int iv_video_blur = 2131362311;

    /**
     * the ll_answer of id
     */
    public static int ll_answer = 2131362338;

    /**
     * the ll_blur of id
     */
    public static int ll_blur = 2131362341;

    /**
     * the ll_call_delete of id
     */
    public static int ll_call_delete = 2131362342;

    /**
     * the ll_call_item of id
     */
    public static int ll_call_item = 2131362343;

    /**
     * the ll_call_item_left of id
     */
    public static int ll_call_item_left = 2131362344;

    /**
     * the ll_camera of id
     */
    public static int ll_camera = 2131362345;

    /**
     * the ll_cancel of id
     */
    public static int ll_cancel = 2131362346;

    /**
     * the ll_decline of id
     */
    public static int ll_decline = 2131362347;

    /**
     * the ll_float_container of id
     */
    public static int ll_float_container = 2131362348;

    /**
     * the ll_float_mark of id
     */
    public static int ll_float_mark = 2131362349;

    /**
     * the ll_handsfree of id
     */
    public static int ll_handsfree = 2131362351;

    /**
     * the ll_hangup of id
     */
    public static int ll_hangup = 2131362352;

    /**
     * the ll_layout_avatar of id
     */
    public static int ll_layout_avatar = 2131362354;

    /**
     * the ll_layout_invitee_avatar of id
     */
    public static int ll_layout_invitee_avatar = 2131362355;

    /**
     * the ll_mute of id
     */
    public static int ll_mute = 2131362356;

    /**
     * the ll_switch of id
     */
    public static int ll_switch = 2131362358;

    /**
     * the recycle_view_list of id
     */
    public static int recycle_view_list = 2131362637;

    /**
     * the rl_container of id
     */
    public static int rl_container = 2131362665;

    /**
     * the rl_layout_add_user of id
     */
    public static int rl_layout_add_user = 2131362666;

    /**
     * the rl_layout_call_status of id
     */
    public static int rl_layout_call_status = 2131362667;

    /**
     * the rl_layout_call_time of id
     */
    public static int rl_layout_call_time = 2131362668;

    /**
     * the rl_layout_caller_user_info of id
     */
    public static int rl_layout_caller_user_info = 2131362669;

    /**
     * the rl_layout_float_icon of id
     */
    public static int rl_layout_float_icon = 2131362670;

    /**
     * the rl_layout_function of id
     */
    public static int rl_layout_function = 2131362671;

    /**
     * the rl_layout_invitee_wait_hint of id
     */
    public static int rl_layout_invitee_wait_hint = 2131362672;

    /**
     * the rl_layout_render of id
     */
    public static int rl_layout_render = 2131362673;

    /**
     * the rl_render_invitee of id
     */
    public static int rl_render_invitee = 2131362674;

    /**
     * the rl_render_inviter of id
     */
    public static int rl_render_inviter = 2131362675;

    /**
     * the rl_single_function of id
     */
    public static int rl_single_function = 2131362676;

    /**
     * the rl_single_time of id
     */
    public static int rl_single_time = 2131362677;

    /**
     * the rl_user_info_layout of id
     */
    public static int rl_user_info_layout = 2131362679;

    /**
     * the rl_video_view of id
     */
    public static int rl_video_view = 2131362680;

    /**
     * the rv_user_list of id
     */
    public static int rv_user_list = 2131362688;

    /**
     * the scroll_view of id
     */
    public static int scroll_view = 2131362699;

    /**
     * the slide_reference_view of id
     */
    public static int slide_reference_view = 2131362737;

    /**
     * the start of id
     */
    public static int start = 2131362764;

    /**
     * the tab_layout of id
     */
    public static int tab_layout = 2131362787;

    /**
     * the toolbar_group of id
     */
    public static int toolbar_group = 2131362846;

    /**
     * the tv_audio_device of id
     */
    public static int tv_audio_device = 2131362868;

    /**
     * the tv_blur of id
     */
    public static int tv_blur = 2131362870;

    /**
     * the tv_call_delete of id
     */
    public static int tv_call_delete = 2131362871;

    /**
     * the tv_call_status of id
     */
    public static int tv_call_status = 2131362872;

    /**
     * the tv_call_time of id
     */
    public static int tv_call_time = 2131362873;

    /**
     * the tv_call_title of id
     */
    public static int tv_call_title = 2131362874;

    /**
     * the tv_call_user_id of id
     */
    public static int tv_call_user_id = 2131362875;

    /**
     * the tv_camera of id
     */
    public static int tv_camera = 2131362876;

    /**
     * the tv_clear_call_history of id
     */
    public static int tv_clear_call_history = 2131362878;

    /**
     * the tv_clear_cancel of id
     */
    public static int tv_clear_cancel = 2131362879;

    /**
     * the tv_desc of id
     */
    public static int tv_desc = 2131362885;

    /**
     * the tv_dialing of id
     */
    public static int tv_dialing = 2131362886;

    /**
     * the tv_float_desc of id
     */
    public static int tv_float_desc = 2131362889;

    /**
     * the tv_float_name of id
     */
    public static int tv_float_name = 2131362890;

    /**
     * the tv_float_title of id
     */
    public static int tv_float_title = 2131362891;

    /**
     * the tv_incoming_title of id
     */
    public static int tv_incoming_title = 2131362896;

    /**
     * the tv_join_call_limit of id
     */
    public static int tv_join_call_limit = 2131362897;

    /**
     * the tv_mic of id
     */
    public static int tv_mic = 2131362900;

    /**
     * the tv_name of id
     */
    public static int tv_name = 2131362901;

    /**
     * the tv_reject of id
     */
    public static int tv_reject = 2131362904;

    /**
     * the tv_speaker of id
     */
    public static int tv_speaker = 2131362906;

    /**
     * the tv_switch_camera of id
     */
    public static int tv_switch_camera = 2131362907;

    /**
     * the tv_user_hint of id
     */
    public static int tv_user_hint = 2131362910;

    /**
     * the tv_user_name of id
     */
    public static int tv_user_name = 2131362911;

    /**
     * the tv_video_camera of id
     */
    public static int tv_video_camera = 2131362912;

    /**
     * the tx_cloud_view of id
     */
    public static int tx_cloud_view = 2131362915;

    /**
     * the video_function_view_transition of id
     */
    public static int video_function_view_transition = 2131362940;

    /**
     * the video_view of id
     */
    public static int video_view = 2131362946;

    /**
     * the view_line of id
     */
    public static int view_line = 2131362953;

    /**
     * the view_separate of id
     */
    public static int view_separate = 2131362958;

    private id() {}
  }

  public static final class layout {
    /**
     * the tuicallkit activity call kit of layout
     */
    public static int tuicallkit_activity_call_kit = 2131558654;

    /**
     * the tuicallkit activity group user of layout
     */
    public static int tuicallkit_activity_group_user = 2131558655;

    /**
     * the tuicallkit float call group view of layout
     */
    public static int tuicallkit_float_call_group_view = 2131558656;

    /**
     * the tuicallkit float call view of layout
     */
    public static int tuicallkit_float_call_view = 2131558657;

    /**
     * the tuicallkit function view audio of layout
     */
    public static int tuicallkit_function_view_audio = 2131558658;

    /**
     * the tuicallkit function view invited waiting of layout
     */
    public static int tuicallkit_function_view_invited_waiting = 2131558659;

    /**
     * the tuicallkit function view video of layout
     */
    public static int tuicallkit_function_view_video = 2131558660;

    /**
     * the tuicallkit function view video inviting of layout
     */
    public static int tuicallkit_function_view_video_inviting = 2131558661;

    /**
     * the tuicallkit incoming float view of layout
     */
    public static int tuicallkit_incoming_float_view = 2131558662;

    /**
     * the tuicallkit incoming notification view of layout
     */
    public static int tuicallkit_incoming_notification_view = 2131558663;

    /**
     * the tuicallkit item head view of layout
     */
    public static int tuicallkit_item_head_view = 2131558664;

    /**
     * the tuicallkit join group call expand view of layout
     */
    public static int tuicallkit_join_group_call_expand_view = 2131558665;

    /**
     * the tuicallkit layout call list item of layout
     */
    public static int tuicallkit_layout_call_list_item = 2131558666;

    /**
     * the tuicallkit layout call list item sub of layout
     */
    public static int tuicallkit_layout_call_list_item_sub = 2131558667;

    /**
     * the tuicallkit list item group user of layout
     */
    public static int tuicallkit_list_item_group_user = 2131558668;

    /**
     * the tuicallkit record dialog of layout
     */
    public static int tuicallkit_record_dialog = 2131558669;

    /**
     * the tuicallkit record fragment main of layout
     */
    public static int tuicallkit_record_fragment_main = 2131558670;

    /**
     * the tuicallkit render view single of layout
     */
    public static int tuicallkit_render_view_single = 2131558671;

    /**
     * the tuicallkit root view group of layout
     */
    public static int tuicallkit_root_view_group = 2131558672;

    /**
     * the tuicallkit root view single of layout
     */
    public static int tuicallkit_root_view_single = 2131558673;

    /**
     * the tuicallkit user info audio of layout
     */
    public static int tuicallkit_user_info_audio = 2131558674;

    /**
     * the tuicallkit user info group caller of layout
     */
    public static int tuicallkit_user_info_group_caller = 2131558675;

    /**
     * the tuicallkit user info video of layout
     */
    public static int tuicallkit_user_info_video = 2131558676;

    /**
     * the tuicallkit video view of layout
     */
    public static int tuicallkit_video_view = 2131558677;

    private layout() {}
  }

  public static final class raw {
    /**
     * the phone dialing of raw
     */
    public static int phone_dialing = 2131886081;

    /**
     * the phone hangup of raw
     */
    public static int phone_hangup = 2131886082;

    /**
     * the phone ringing of raw
     */
    public static int phone_ringing = 2131886083;

    private raw() {}
  }

  public static final class string {
    /**
     * the tuicallkit accept single of string
     */
    public static int tuicallkit_accept_single = 2131953556;

    /**
     * the tuicallkit audio call of string
     */
    public static int tuicallkit_audio_call = 2131953557;

    /**
     * the tuicallkit blur background of string
     */
    public static int tuicallkit_blur_background = 2131953558;

    /**
     * the tuicallkit btn cancel of string
     */
    public static int tuicallkit_btn_cancel = 2131953559;

    /**
     * the tuicallkit contact default name of string
     */
    public static int tuicallkit_contact_default_name = 2131953560;

    /**
     * the tuicallkit error in peer blacklist of string
     */
    public static int tuicallkit_error_in_peer_blacklist = 2131953561;

    /**
     * the tuicallkit error invalid login of string
     */
    public static int tuicallkit_error_invalid_login = 2131953562;

    /**
     * the tuicallkit error parameter invalid of string
     */
    public static int tuicallkit_error_parameter_invalid = 2131953563;

    /**
     * the tuicallkit error request refused of string
     */
    public static int tuicallkit_error_request_refused = 2131953564;

    /**
     * the tuicallkit error request repeated of string
     */
    public static int tuicallkit_error_request_repeated = 2131953565;

    /**
     * the tuicallkit error scene not support of string
     */
    public static int tuicallkit_error_scene_not_support = 2131953566;

    /**
     * the tuicallkit group btn ok of string
     */
    public static int tuicallkit_group_btn_ok = 2131953567;

    /**
     * the tuicallkit group hint you of string
     */
    public static int tuicallkit_group_hint_you = 2131953568;

    /**
     * the tuicallkit group id is empty of string
     */
    public static int tuicallkit_group_id_is_empty = 2131953569;

    /**
     * the tuicallkit group recall unsupport of string
     */
    public static int tuicallkit_group_recall_unsupport = 2131953570;

    /**
     * the tuicallkit group title add user of string
     */
    public static int tuicallkit_group_title_add_user = 2131953571;

    /**
     * the tuicallkit have a new call of string
     */
    public static int tuicallkit_have_a_new_call = 2131953572;

    /**
     * the tuicallkit invite audio call of string
     */
    public static int tuicallkit_invite_audio_call = 2131953573;

    /**
     * the tuicallkit invite video call of string
     */
    public static int tuicallkit_invite_video_call = 2131953574;

    /**
     * the tuicallkit invitee user list of string
     */
    public static int tuicallkit_invitee_user_list = 2131953575;

    /**
     * the tuicallkit join group call of string
     */
    public static int tuicallkit_join_group_call = 2131953576;

    /**
     * the tuicallkit join group call users of string
     */
    public static int tuicallkit_join_group_call_users = 2131953577;

    /**
     * the tuicallkit other party network low quality of string
     */
    public static int tuicallkit_other_party_network_low_quality = 2131953578;

    /**
     * the tuicallkit package not purchased of string
     */
    public static int tuicallkit_package_not_purchased = 2131953579;

    /**
     * the tuicallkit package not support of string
     */
    public static int tuicallkit_package_not_support = 2131953580;

    /**
     * the tuicallkit permission bluetooth of string
     */
    public static int tuicallkit_permission_bluetooth = 2131953581;

    /**
     * the tuicallkit permission bluetooth reason of string
     */
    public static int tuicallkit_permission_bluetooth_reason = 2131953582;

    /**
     * the tuicallkit permission camera of string
     */
    public static int tuicallkit_permission_camera = 2131953583;

    /**
     * the tuicallkit permission camera reason of string
     */
    public static int tuicallkit_permission_camera_reason = 2131953584;

    /**
     * the tuicallkit permission mic reason of string
     */
    public static int tuicallkit_permission_mic_reason = 2131953585;

    /**
     * the tuicallkit permission microphone of string
     */
    public static int tuicallkit_permission_microphone = 2131953586;

    /**
     * the tuicallkit permission separator of string
     */
    public static int tuicallkit_permission_separator = 2131953587;

    /**
     * the tuicallkit permission tips of string
     */
    public static int tuicallkit_permission_tips = 2131953588;

    /**
     * the tuicallkit permission title of string
     */
    public static int tuicallkit_permission_title = 2131953589;

    /**
     * the tuicallkit record call delete of string
     */
    public static int tuicallkit_record_call_delete = 2131953590;

    /**
     * the tuicallkit record call title of string
     */
    public static int tuicallkit_record_call_title = 2131953591;

    /**
     * the tuicallkit record clear of string
     */
    public static int tuicallkit_record_clear = 2131953592;

    /**
     * the tuicallkit record dialog cancel of string
     */
    public static int tuicallkit_record_dialog_cancel = 2131953593;

    /**
     * the tuicallkit record dialog message of string
     */
    public static int tuicallkit_record_dialog_message = 2131953594;

    /**
     * the tuicallkit record done of string
     */
    public static int tuicallkit_record_done = 2131953595;

    /**
     * the tuicallkit record result incoming of string
     */
    public static int tuicallkit_record_result_incoming = 2131953596;

    /**
     * the tuicallkit record result missed of string
     */
    public static int tuicallkit_record_result_missed = 2131953597;

    /**
     * the tuicallkit record result outgoing of string
     */
    public static int tuicallkit_record_result_outgoing = 2131953598;

    /**
     * the tuicallkit record result unknown of string
     */
    public static int tuicallkit_record_result_unknown = 2131953599;

    /**
     * the tuicallkit record tab title all of string
     */
    public static int tuicallkit_record_tab_title_all = 2131953600;

    /**
     * the tuicallkit record tab title miss of string
     */
    public static int tuicallkit_record_tab_title_miss = 2131953601;

    /**
     * the tuicallkit self network low quality of string
     */
    public static int tuicallkit_self_network_low_quality = 2131953602;

    /**
     * the tuicallkit switch audio call of string
     */
    public static int tuicallkit_switch_audio_call = 2131953603;

    /**
     * the tuicallkit text camera of string
     */
    public static int tuicallkit_text_camera = 2131953604;

    /**
     * the tuicallkit text dialing of string
     */
    public static int tuicallkit_text_dialing = 2131953605;

    /**
     * the tuicallkit text hangup of string
     */
    public static int tuicallkit_text_hangup = 2131953606;

    /**
     * the tuicallkit text line busy of string
     */
    public static int tuicallkit_text_line_busy = 2131953607;

    /**
     * the tuicallkit text microphone of string
     */
    public static int tuicallkit_text_microphone = 2131953608;

    /**
     * the tuicallkit text reject of string
     */
    public static int tuicallkit_text_reject = 2131953609;

    /**
     * the tuicallkit text speaker of string
     */
    public static int tuicallkit_text_speaker = 2131953610;

    /**
     * the tuicallkit toast callee hangup of string
     */
    public static int tuicallkit_toast_callee_hangup = 2131953611;

    /**
     * the tuicallkit toast callee no response of string
     */
    public static int tuicallkit_toast_callee_no_response = 2131953612;

    /**
     * the tuicallkit toast callee reject of string
     */
    public static int tuicallkit_toast_callee_reject = 2131953613;

    /**
     * the tuicallkit toast disable camera of string
     */
    public static int tuicallkit_toast_disable_camera = 2131953614;

    /**
     * the tuicallkit toast disable mute of string
     */
    public static int tuicallkit_toast_disable_mute = 2131953615;

    /**
     * the tuicallkit toast enable camera of string
     */
    public static int tuicallkit_toast_enable_camera = 2131953616;

    /**
     * the tuicallkit toast enable mute of string
     */
    public static int tuicallkit_toast_enable_mute = 2131953617;

    /**
     * the tuicallkit toast speaker of string
     */
    public static int tuicallkit_toast_speaker = 2131953618;

    /**
     * the tuicallkit toast switch camera of string
     */
    public static int tuicallkit_toast_switch_camera = 2131953619;

    /**
     * the tuicallkit toast use earpiece of string
     */
    public static int tuicallkit_toast_use_earpiece = 2131953620;

    /**
     * the tuicallkit toast user end of string
     */
    public static int tuicallkit_toast_user_end = 2131953621;

    /**
     * the tuicallkit toast user reject of string
     */
    public static int tuicallkit_toast_user_reject = 2131953622;

    /**
     * the tuicallkit user exceed limit of string
     */
    public static int tuicallkit_user_exceed_limit = 2131953623;

    /**
     * the tuicallkit video call of string
     */
    public static int tuicallkit_video_call = 2131953624;

    /**
     * the tuicallkit wait accept group of string
     */
    public static int tuicallkit_wait_accept_group = 2131953625;

    /**
     * the tuicallkit wait response of string
     */
    public static int tuicallkit_wait_response = 2131953626;

    /**
     * the tuicallkit waiting accept of string
     */
    public static int tuicallkit_waiting_accept = 2131953627;

    private string() {}
  }

  public static final class style {
    /**
     * the tuicallkit call bottom select sheet of style
     */
    public static int TUICallBottomSelectSheet = 2132017621;

    /**
     * the tuicallkit tab layout style of style
     */
    public static int TUICallTabLayoutStyle = 2132017622;

    private style() {}
  }

  public static final class styleable {
    /**
     * the tuicallkit round corner image view of styleable
     */
    public static int RoundCornerImageView_corner_radius = 0;

    /**
     * the tuicallkit round corner image view of styleable
     */
    public static int RoundCornerImageView_left_bottom_corner_radius = 1;

    /**
     * the tuicallkit round corner image view of styleable
     */
    public static int RoundCornerImageView_left_bottom_radius = 2;

    /**
     * the tuicallkit round corner image view of styleable
     */
    public static int RoundCornerImageView_left_top_corner_radius = 3;

    /**
     * the tuicallkit round corner image view of styleable
     */
    public static int RoundCornerImageView_left_top_radius = 4;

    /**
     * the tuicallkit round corner image view of styleable
     */
    public static int RoundCornerImageView_right_bottom_corner_radius = 5;

    /**
     * the tuicallkit round corner image view of styleable
     */
    public static int RoundCornerImageView_right_bottom_radius = 6;

    /**
     * the tuicallkit round corner image view of styleable
     */
    public static int RoundCornerImageView_right_top_corner_radius = 7;

    /**
     * the tuicallkit round corner image view of styleable
     */
    public static int RoundCornerImageView_right_top_radius = 8;

    /**
     * the tuicallkit synthesized image view of styleable
     */
    public static int SynthesizedImageView_default_image = 0;

    /**
     * the tuicallkit synthesized image view of styleable
     */
    public static int SynthesizedImageView_image_background = 1;

    /**
     * the tuicallkit synthesized image view of styleable
     */
    public static int SynthesizedImageView_image_gap = 2;

    /**
     * the tuicallkit synthesized image view of styleable
     */
    public static int SynthesizedImageView_image_size = 3;

    /**
     * the tuicallkit synthesized image view of styleable
     */
    public static int SynthesizedImageView_synthesized_default_image = 4;

    /**
     * the tuicallkit synthesized image view of styleable
     */
    public static int SynthesizedImageView_synthesized_image_bg = 5;

    /**
     * the tuicallkit synthesized image view of styleable
     */
    public static int SynthesizedImageView_synthesized_image_gap = 6;

    /**
     * the tuicallkit synthesized image view of styleable
     */
    public static int SynthesizedImageView_synthesized_image_size = 7;

    /**
     * the tuicallkit RoundCornerImageView of styleable
     */
    public static int[] RoundCornerImageView = {
      2130969000, 2130969386, 2130969387, 2130969388, 2130969389,
      2130969672, 2130969673, 2130969674, 2130969675
    };

    /**
     * the tuicallkit SynthesizedImageView of styleable
     */
    public static int[] SynthesizedImageView = {
      2130969037, 2130969244, 2130969246, 2130969248, 2130969817,
      2130969818, 2130969819, 2130969820
    };

    private styleable() {}
  }

  public static final class xml {
    /**
     * the tuicallkit function view video expanded scene of xml
     */
    public static int tuicallkit_function_view_video_expanded_scene = 2132148229;

    private xml() {}
  }
}
