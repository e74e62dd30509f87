package com.renronor.thirdparty.mintegral;

public final class R {
    private R() {}

    public static final class anim {
        public static final int mintegral_anim_scale = 2130772007;
        public static final int mintegral_reward_activity_open = 2130772008;
        public static final int mintegral_reward_activity_stay = 2130772009;

        private anim() {
        }
    }

    public static final class color {
        public static final int mintegral_feeds_blank = 2131100132;
        public static final int mintegral_feeds_blue_normal = 2131100133;
        public static final int mintegral_feeds_blue_pressed = 2131100134;
        public static final int mintegral_feeds_gray = 2131100135;
        public static final int mintegral_feeds_playerview_bg = 2131100136;
        public static final int mintegral_feeds_white = 2131100137;
        public static final int mintegral_interstitial_black = 2131100138;
        public static final int mintegral_interstitial_white = 2131100139;
        public static final int mintegral_nativex_cta_txt_nor = 2131100140;
        public static final int mintegral_nativex_cta_txt_pre = 2131100141;
        public static final int mintegral_nativex_land_cta_bg_nor = 2131100142;
        public static final int mintegral_nativex_por_cta_bg_nor = 2131100143;
        public static final int mintegral_nativex_por_cta_bg_pre = 2131100144;
        public static final int mintegral_nativex_sound_bg = 2131100145;
        public static final int mintegral_reward_black = 2131100146;
        public static final int mintegral_reward_cta_bg = 2131100147;
        public static final int mintegral_reward_desc_textcolor = 2131100148;
        public static final int mintegral_reward_endcard_hor_bg = 2131100149;
        public static final int mintegral_reward_endcard_land_bg = 2131100150;
        public static final int mintegral_reward_endcard_line_bg = 2131100151;
        public static final int mintegral_reward_endcard_vast_bg = 2131100152;
        public static final int mintegral_reward_kiloo_background = 2131100153;
        public static final int mintegral_reward_minicard_bg = 2131100154;
        public static final int mintegral_reward_six_black_transparent = 2131100155;
        public static final int mintegral_reward_title_textcolor = 2131100156;
        public static final int mintegral_reward_white = 2131100157;
        public static final int mintegral_video_common_alertview_bg = 2131100158;
        public static final int mintegral_video_common_alertview_cancel_button_bg_default = 2131100159;
        public static final int mintegral_video_common_alertview_cancel_button_bg_pressed = 2131100160;
        public static final int mintegral_video_common_alertview_cancel_button_textcolor = 2131100161;
        public static final int mintegral_video_common_alertview_confirm_button_bg_default = 2131100162;
        public static final int mintegral_video_common_alertview_confirm_button_bg_pressed = 2131100163;
        public static final int mintegral_video_common_alertview_confirm_button_textcolor = 2131100164;
        public static final int mintegral_video_common_alertview_content_textcolor = 2131100165;
        public static final int mintegral_video_common_alertview_title_textcolor = 2131100166;

        private color() {
        }
    }

    public static final class dimen {
        public static final int mintegral_video_common_alertview_bg_padding = 2131165790;
        public static final int mintegral_video_common_alertview_button_height = 2131165791;
        public static final int mintegral_video_common_alertview_button_margintop = 2131165792;
        public static final int mintegral_video_common_alertview_button_radius = 2131165793;
        public static final int mintegral_video_common_alertview_button_textsize = 2131165794;
        public static final int mintegral_video_common_alertview_button_width = 2131165795;
        public static final int mintegral_video_common_alertview_content_margintop = 2131165796;
        public static final int mintegral_video_common_alertview_content_size = 2131165797;
        public static final int mintegral_video_common_alertview_contentview_maxwidth = 2131165798;
        public static final int mintegral_video_common_alertview_contentview_minwidth = 2131165799;
        public static final int mintegral_video_common_alertview_title_size = 2131165800;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int mintegral_banner_close = 2131231645;
        public static final int mintegral_close = 2131231646;
        public static final int mintegral_close_background = 2131231647;
        public static final int mintegral_cm_backward = 2131231648;
        public static final int mintegral_cm_backward_disabled = 2131231649;
        public static final int mintegral_cm_backward_nor = 2131231650;
        public static final int mintegral_cm_backward_selected = 2131231651;
        public static final int mintegral_cm_end_animation = 2131231652;
        public static final int mintegral_cm_exits = 2131231653;
        public static final int mintegral_cm_exits_nor = 2131231654;
        public static final int mintegral_cm_exits_selected = 2131231655;
        public static final int mintegral_cm_forward = 2131231656;
        public static final int mintegral_cm_forward_disabled = 2131231657;
        public static final int mintegral_cm_forward_nor = 2131231658;
        public static final int mintegral_cm_forward_selected = 2131231659;
        public static final int mintegral_cm_head = 2131231660;
        public static final int mintegral_cm_highlight = 2131231661;
        public static final int mintegral_cm_progress = 2131231662;
        public static final int mintegral_cm_refresh = 2131231663;
        public static final int mintegral_cm_refresh_nor = 2131231664;
        public static final int mintegral_cm_refresh_selected = 2131231665;
        public static final int mintegral_cm_tail = 2131231666;
        public static final int mintegral_demo_star_nor = 2131231667;
        public static final int mintegral_demo_star_sel = 2131231668;
        public static final int mintegral_feeds_btn = 2131231669;
        public static final int mintegral_feeds_close = 2131231670;
        public static final int mintegral_feeds_cta_atv_btn = 2131231671;
        public static final int mintegral_feeds_cta_normal = 2131231672;
        public static final int mintegral_feeds_cta_pressed = 2131231673;
        public static final int mintegral_feeds_play = 2131231674;
        public static final int mintegral_feeds_play_progress = 2131231675;
        public static final int mintegral_feeds_sound_close = 2131231676;
        public static final int mintegral_feeds_sound_open = 2131231677;
        public static final int mintegral_interstitial_close = 2131231678;
        public static final int mintegral_interstitial_over = 2131231679;
        public static final int mintegral_loading_bg = 2131231680;
        public static final int mintegral_native_bg_loading_camera = 2131231681;
        public static final int mintegral_nativex_close = 2131231682;
        public static final int mintegral_nativex_cta_land_nor = 2131231683;
        public static final int mintegral_nativex_cta_land_pre = 2131231684;
        public static final int mintegral_nativex_cta_por_nor = 2131231685;
        public static final int mintegral_nativex_cta_por_pre = 2131231686;
        public static final int mintegral_nativex_full_land_close = 2131231687;
        public static final int mintegral_nativex_full_protial_close = 2131231688;
        public static final int mintegral_nativex_fullview_background = 2131231689;
        public static final int mintegral_nativex_pause = 2131231690;
        public static final int mintegral_nativex_play = 2131231691;
        public static final int mintegral_nativex_play_bg = 2131231692;
        public static final int mintegral_nativex_play_progress = 2131231693;
        public static final int mintegral_nativex_sound1 = 2131231694;
        public static final int mintegral_nativex_sound2 = 2131231695;
        public static final int mintegral_nativex_sound3 = 2131231696;
        public static final int mintegral_nativex_sound4 = 2131231697;
        public static final int mintegral_nativex_sound5 = 2131231698;
        public static final int mintegral_nativex_sound6 = 2131231699;
        public static final int mintegral_nativex_sound7 = 2131231700;
        public static final int mintegral_nativex_sound8 = 2131231701;
        public static final int mintegral_nativex_sound_animation = 2131231702;
        public static final int mintegral_nativex_sound_bg = 2131231703;
        public static final int mintegral_nativex_sound_close = 2131231704;
        public static final int mintegral_nativex_sound_open = 2131231705;
        public static final int mintegral_reward_activity_ad_end_land_des_rl_hot = 2131231706;
        public static final int mintegral_reward_close = 2131231707;
        public static final int mintegral_reward_end_close_shape_oval = 2131231708;
        public static final int mintegral_reward_end_land_shape = 2131231709;
        public static final int mintegral_reward_end_pager_logo = 2131231710;
        public static final int mintegral_reward_end_shape_oval = 2131231711;
        public static final int mintegral_reward_shape_end_pager = 2131231712;
        public static final int mintegral_reward_shape_progress = 2131231713;
        public static final int mintegral_reward_sound_close = 2131231714;
        public static final int mintegral_reward_sound_open = 2131231715;
        public static final int mintegral_reward_vast_end_close = 2131231716;
        public static final int mintegral_reward_vast_end_ok = 2131231717;
        public static final int mintegral_video_common_alertview_bg = 2131231718;
        public static final int mintegral_video_common_alertview_cancel_bg = 2131231719;
        public static final int mintegral_video_common_alertview_cancel_bg_nor = 2131231720;
        public static final int mintegral_video_common_alertview_cancel_bg_pressed = 2131231721;
        public static final int mintegral_video_common_alertview_confirm_bg = 2131231722;
        public static final int mintegral_video_common_alertview_confirm_bg_nor = 2131231723;
        public static final int mintegral_video_common_alertview_confirm_bg_pressed = 2131231724;
        public static final int mintegral_video_common_full_star = 2131231725;
        public static final int mintegral_video_common_full_while_star = 2131231726;
        public static final int mintegral_video_common_half_star = 2131231727;

        private drawable() {
        }
    }

    public static final class id {
        public static final int linescroll = 2131297713;
        public static final int mintegral_close = 2131297965;
        public static final int mintegral_close_imageview = 2131297966;
        public static final int mintegral_fb_mediaview_layout = 2131297967;
        public static final int mintegral_feeds_fl = 2131297968;
        public static final int mintegral_feeds_iv_icon = 2131297969;
        public static final int mintegral_feeds_iv_play = 2131297970;
        public static final int mintegral_feeds_iv_playend_pic = 2131297971;
        public static final int mintegral_feeds_iv_sound = 2131297972;
        public static final int mintegral_feeds_ll_loading = 2131297973;
        public static final int mintegral_feeds_ll_main = 2131297974;
        public static final int mintegral_feeds_ll_pro_dur = 2131297975;
        public static final int mintegral_feeds_ll_sur_container = 2131297976;
        public static final int mintegral_feeds_probar = 2131297977;
        public static final int mintegral_feeds_progress = 2131297978;
        public static final int mintegral_feeds_rl_main = 2131297979;
        public static final int mintegral_feeds_rl_playend = 2131297980;
        public static final int mintegral_feeds_rl_playroot = 2131297981;
        public static final int mintegral_feeds_rl_root = 2131297982;
        public static final int mintegral_feeds_sv_level = 2131297983;
        public static final int mintegral_feeds_tv_alldur = 2131297984;
        public static final int mintegral_feeds_tv_appName = 2131297985;
        public static final int mintegral_feeds_tv_cta = 2131297986;
        public static final int mintegral_feeds_tv_cur_pos = 2131297987;
        public static final int mintegral_feeds_tv_desc = 2131297988;
        public static final int mintegral_feeds_vfpv = 2131297989;
        public static final int mintegral_full_animation_content = 2131297990;
        public static final int mintegral_full_animation_player = 2131297991;
        public static final int mintegral_full_iv_close = 2131297992;
        public static final int mintegral_full_pb_loading = 2131297993;
        public static final int mintegral_full_player_parent = 2131297994;
        public static final int mintegral_full_rl_close = 2131297995;
        public static final int mintegral_full_rl_playcontainer = 2131297996;
        public static final int mintegral_full_tv_display_content = 2131297997;
        public static final int mintegral_full_tv_display_description = 2131297998;
        public static final int mintegral_full_tv_display_icon = 2131297999;
        public static final int mintegral_full_tv_display_title = 2131298000;
        public static final int mintegral_full_tv_feeds_star = 2131298001;
        public static final int mintegral_full_tv_install = 2131298002;
        public static final int mintegral_interstitial_iv_close = 2131298003;
        public static final int mintegral_interstitial_pb = 2131298004;
        public static final int mintegral_interstitial_wv = 2131298005;
        public static final int mintegral_iv_adbanner = 2131298006;
        public static final int mintegral_iv_appicon = 2131298007;
        public static final int mintegral_iv_close = 2131298008;
        public static final int mintegral_iv_hottag = 2131298009;
        public static final int mintegral_iv_icon = 2131298010;
        public static final int mintegral_iv_iconbg = 2131298011;
        public static final int mintegral_iv_pause = 2131298012;
        public static final int mintegral_iv_play = 2131298013;
        public static final int mintegral_iv_playend_pic = 2131298014;
        public static final int mintegral_iv_sound = 2131298015;
        public static final int mintegral_iv_sound_animation = 2131298016;
        public static final int mintegral_iv_vastclose = 2131298017;
        public static final int mintegral_iv_vastok = 2131298018;
        public static final int mintegral_jscommon_checkBox = 2131298019;
        public static final int mintegral_jscommon_okbutton = 2131298020;
        public static final int mintegral_jscommon_webcontent = 2131298021;
        public static final int mintegral_left = 2131298022;
        public static final int mintegral_ll_bottomlayout = 2131298023;
        public static final int mintegral_ll_loading = 2131298024;
        public static final int mintegral_ll_playerview_container = 2131298025;
        public static final int mintegral_middle = 2131298026;
        public static final int mintegral_my_big_img = 2131298027;
        public static final int mintegral_native_pb = 2131298028;
        public static final int mintegral_native_rl_root = 2131298029;
        public static final int mintegral_nativex_webview_layout = 2131298030;
        public static final int mintegral_nativex_webview_layout_webview = 2131298031;
        public static final int mintegral_playercommon_ll_loading = 2131298032;
        public static final int mintegral_playercommon_ll_sur_container = 2131298033;
        public static final int mintegral_playercommon_rl_root = 2131298034;
        public static final int mintegral_progress = 2131298035;
        public static final int mintegral_right = 2131298036;
        public static final int mintegral_rl_bodycontainer = 2131298037;
        public static final int mintegral_rl_bottomcontainer = 2131298038;
        public static final int mintegral_rl_close = 2131298039;
        public static final int mintegral_rl_content = 2131298040;
        public static final int mintegral_rl_mediaview_root = 2131298041;
        public static final int mintegral_rl_playing_close = 2131298042;
        public static final int mintegral_rl_top = 2131298043;
        public static final int mintegral_rl_topcontainer = 2131298044;
        public static final int mintegral_sound_switch = 2131298045;
        public static final int mintegral_sv_starlevel = 2131298046;
        public static final int mintegral_textureview = 2131298047;
        public static final int mintegral_tv_adtag = 2131298048;
        public static final int mintegral_tv_appdesc = 2131298049;
        public static final int mintegral_tv_apptitle = 2131298050;
        public static final int mintegral_tv_cta = 2131298051;
        public static final int mintegral_tv_desc = 2131298052;
        public static final int mintegral_tv_install = 2131298053;
        public static final int mintegral_tv_sound = 2131298054;
        public static final int mintegral_tv_vasttag = 2131298055;
        public static final int mintegral_tv_vasttitle = 2131298056;
        public static final int mintegral_vfpv = 2131298057;
        public static final int mintegral_video_common_alertview_cancel_button = 2131298058;
        public static final int mintegral_video_common_alertview_confirm_button = 2131298059;
        public static final int mintegral_video_common_alertview_contentview = 2131298060;
        public static final int mintegral_video_common_alertview_titleview = 2131298061;
        public static final int mintegral_video_templete_container = 2131298062;
        public static final int mintegral_video_templete_progressbar = 2131298063;
        public static final int mintegral_video_templete_videoview = 2131298064;
        public static final int mintegral_video_templete_webview_parent = 2131298065;
        public static final int mintegral_view_bottomline = 2131298066;
        public static final int mintegral_view_cover = 2131298067;
        public static final int mintegral_view_shadow = 2131298068;
        public static final int mintegral_viewgroup_ctaroot = 2131298069;
        public static final int mintegral_windwv_close = 2131298070;
        public static final int mintegral_windwv_content_rl = 2131298071;
        public static final int progressBar = 2131298341;
        public static final int progressBar1 = 2131298342;
        public static final int textView = 2131299041;

        private id() {
        }
    }

    public static final class layout {
        public static final int loading_alert = 2131493216;
        public static final int mintegral_close_imageview_layout = 2131493378;
        public static final int mintegral_feeds_activity = 2131493379;
        public static final int mintegral_feeds_ad_view = 2131493380;
        public static final int mintegral_feeds_player_view = 2131493381;
        public static final int mintegral_interstitial_activity = 2131493382;
        public static final int mintegral_jscommon_authoritylayout = 2131493383;
        public static final int mintegral_loading_dialog = 2131493384;
        public static final int mintegral_loading_view = 2131493385;
        public static final int mintegral_nativex_fullbasescreen = 2131493386;
        public static final int mintegral_nativex_fullscreen_top = 2131493387;
        public static final int mintegral_nativex_mtgmediaview = 2131493388;
        public static final int mintegral_nativex_playerview = 2131493389;
        public static final int mintegral_playercommon_player_view = 2131493390;
        public static final int mintegral_reward_activity_video_templete = 2131493391;
        public static final int mintegral_reward_activity_video_templete_transparent = 2131493392;
        public static final int mintegral_reward_clickable_cta = 2131493393;
        public static final int mintegral_reward_endcard_h5 = 2131493394;
        public static final int mintegral_reward_endcard_native_hor = 2131493395;
        public static final int mintegral_reward_endcard_native_land = 2131493396;
        public static final int mintegral_reward_endcard_vast = 2131493397;
        public static final int mintegral_reward_videoview_item = 2131493398;
        public static final int mintegral_video_common_alertview = 2131493399;

        private layout() {
        }
    }

    public static final class string {
        public static final int mintegral_reward_appdesc = 2131820916;
        public static final int mintegral_reward_apptitle = 2131820917;
        public static final int mintegral_reward_clickable_cta_btntext = 2131820918;
        public static final int mintegral_reward_endcard_ad = 2131820919;
        public static final int mintegral_reward_endcard_vast_notice = 2131820920;
        public static final int mintegral_reward_install = 2131820921;

        private string() {
        }
    }

    public static final class style {
        public static final int mintegral_reward_theme = 2131886648;
        public static final int mintegral_transparent_theme = 2131886649;

        private style() {
        }
    }

    public static final class xml {
        public static final int mtg_provider_paths = 2132017159;

        private xml() {
        }
    }
}
