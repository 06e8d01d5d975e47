package com.torritor.wx.fx.sdk;

public final class R {
    private R() {}

    public static final class anim {
        public static final int yw_float_popupwindow_01 = 0x7f010014;
        public static final int yw_float_popupwindow_02 = 0x7f010015;
        private anim() {}
    }

    public static final class color {
        public static final int colorAccent = 0x7f05002a;
        public static final int colorPrimary = 0x7f05002b;
        public static final int colorPrimaryDark = 0x7f05002c;
        public static final int grey = 0x7f050042;
        public static final int wx_default_primary_color = 0x7f050094;
        public static final int wx_default_transparency_color = 0x7f050095;
        public static final int sy_button_blue_default = 0x7f050085;
        public static final int sy_button_orange_default_end = 0x7f050086;
        public static final int sy_button_orange_default_start = 0x7f050087;
        public static final int sy_button_orange_pressed_end = 0x7f050088;
        public static final int sy_button_orange_pressed_start = 0x7f050089;
        public static final int sy_float_select_color = 0x7f05008a;
        public static final int sy_height_weight_color = 0x7f05008b;
        public static final int sy_switch_continue_default = 0x7f05008c;
        public static final int sy_switch_continue_pressed = 0x7f05008d;
        public static final int sy_transparency = 0x7f05008e;
        public static final int yw_activity_container = 0x7f050096;
        public static final int yw_button_blue_default = 0x7f050097;
        public static final int yw_button_blue_press = 0x7f050098;
        public static final int yw_button_click_drawable = 0x7f050099;
        public static final int yw_button_click_focused = 0x7f05009a;
        public static final int yw_button_click_pressed = 0x7f05009b;
        public static final int yw_button_gray_default = 0x7f05009c;
        public static final int yw_button_gray_press = 0x7f05009d;
        public static final int yw_button_white_default = 0x7f05009e;
        public static final int yw_button_white_press = 0x7f05009f;
        public static final int yw_float_window_solid = 0x7f0500a0;
        public static final int yw_float_window_solids = 0x7f0500a1;
        public static final int yw_jh_button_orange_default = 0x7f0500a2;
        public static final int yw_jh_button_orange_press = 0x7f0500a3;
        public static final int yw_jh_title_bar = 0x7f0500a4;
        public static final int yw_label_edit_row = 0x7f0500a5;
        public static final int yw_list_item_click_drawable = 0x7f0500a6;
        public static final int yw_list_item_click_focused = 0x7f0500a7;
        public static final int yw_list_item_click_pressed = 0x7f0500a8;
        public static final int yw_test_green = 0x7f0500a9;
        public static final int wx_box_quick_login_button = 0x7f050091;
        public static final int wx_box_quick_login_top_left = 0x7f050092;
        public static final int wx_box_quick_login_top_right = 0x7f050093;
        private color() {}
    }

    public static final class dimen {
        public static final int ActionFloatSize = 0x7f060000;
        public static final int wx_default_smali_window_corner_radius = 0x7f0600db;
        public static final int sy_float_ball_red_point_size = 0x7f0600d0;
        public static final int sy_float_ball_size = 0x7f0600d1;
        public static final int sy_float_ball_size_padding = 0x7f0600d2;
        private dimen() {}
    }

    public static final class drawable {
        public static final int iyw_activity_container = 0x7f070067;
        public static final int iyw_button_orange = 0x7f070068;
        public static final int iyw_button_orange_default = 0x7f070069;
        public static final int iyw_button_orange_press = 0x7f07006a;
        public static final int shape_quick_login_btn = 0x7f07007f;
        public static final int shape_quick_login_tv = 0x7f070080;
        public static final int shape_sdk_quick_login = 0x7f070081;
        public static final int sy_age_eight = 0x7f070082;
        public static final int sy_age_sixteen = 0x7f070083;
        public static final int sy_age_twelve = 0x7f070084;
        public static final int sy_box_download_install_dialog_bg = 0x7f070085;
        public static final int sy_button_blue = 0x7f070086;
        public static final int sy_button_blue_default = 0x7f070087;
        public static final int sy_button_blue_press = 0x7f070088;
        public static final int sy_exit_background = 0x7f070089;
        public static final int sy_exit_default_image = 0x7f07008a;
        public static final int sy_float_fall_icon = 0x7f07008b;
        public static final int sy_float_hide_gif_01 = 0x7f07008c;
        public static final int sy_float_hide_gif_03 = 0x7f07008d;
        public static final int sy_float_hide_prompt = 0x7f07008e;
        public static final int sy_float_hide_prompt_circle = 0x7f07008f;
        public static final int sy_float_hide_prompt_clear = 0x7f070090;
        public static final int sy_red_point = 0x7f070091;
        public static final int sy_switch_cancel_btn = 0x7f070092;
        public static final int sy_switch_switch_btn = 0x7f070093;
        public static final int utils_toast_bg = 0x7f070096;
        public static final int yw_button_gray = 0x7f07009a;
        public static final int yw_button_gray_default = 0x7f07009b;
        public static final int yw_button_gray_press = 0x7f07009c;
        public static final int wx_user_guidance_bg = 0x7f070097;
        public static final int wx_user_guidance_btn_agree_bg = 0x7f070098;
        public static final int wx_user_guidance_btn_disagree_bg = 0x7f070099;
        private drawable() {}
    }

    public static final class id {
        public static final int textView = 0x7f080113;
        public static final int mi_btn_close = 0x7f080097;
        public static final int tv_show_tip = 0x7f08012c;
        public static final int tx_title = 0x7f08012d;
        public static final int yw_mi_web_view = 0x7f080142;

        public static final int syWebView = 0x7f0800f2;
        public static final int fl_image_container = 0x7f08006e;
        public static final int glide_custom_view_target_tag = 0x7f080073;
        public static final int sdk_dialog_title = 0x7f0800c7;
        public static final int sdk_cancel = 0x7f0800c6;
        public static final int sdk_start = 0x7f0800c8;
        public static final int sy_fl_panel = 0x7f0800f9;
        public static final int sy_progress = 0x7f080102;
        public static final int wx_iv_btbox_logo = 0x7f08013d;
        public static final int wx_tv_box_name = 0x7f080140;
        public static final int wx_btn_bt_login = 0x7f08013c;
        public static final int wx_tv_other_login_type = 0x7f080141;
        public static final int sy_float_container = 0x7f0800fb;
        public static final int sy_float_fall_iv = 0x7f0800fc;
        public static final int wx_protocol_container = 0x7f08013e;
        public static final int sy_register_account = 0x7f080103;
        public static final int wx_protocol_container_top_view = 0x7f08013f;
        public static final int sy_float_prompt_iv = 0x7f0800fd;
        public static final int sy_float_prompt_tv_tip = 0x7f0800ff;
        public static final int sy_float_prompt_ll = 0x7f0800fe;
        public static final int sy_float_red_point = 0x7f080100;
        public static final int sy_iv_float_flip_prompt_icon = 0x7f080101;
        public static final int sy_exit_iv_picture = 0x7f0800f8;
        public static final int sy_exit_btn_continue = 0x7f0800f7;
        public static final int sy_exit_btn_close = 0x7f0800f6;
        public static final int sy_start_switch_btn_continue = 0x7f080107;
        public static final int sy_start_switch_btn_switch = 0x7f080108;
        public static final int sy_fl_web_container = 0x7f0800fa;
        public static final int sy_register_pass = 0x7f080104;
        public static final int sy_btn_cancel = 0x7f0800f3;
        public static final int sy_btn_ok = 0x7f0800f5;
        public static final int sy_tv_iv_tag = 0x7f080109;
        public static final int sy_splash_iv = 0x7f080105;
        public static final int sy_btn_dismiss = 0x7f0800f4;
        public static final int sy_splash_video = 0x7f080106;
        public static final int btn_refuse = 0x7f080035;
        public static final int btn_agree = 0x7f080033;
        public static final int utvTopIconView = 0x7f080136;
        public static final int utvLeftIconView = 0x7f080134;
        public static final int utvRightIconView = 0x7f080135;
        public static final int utvBottomIconView = 0x7f080133;
        public static final int tv_content = 0x7f08012b;
        public static final int tvCancel = 0x7f080128;
        public static final int tvDownload = 0x7f080129;
        public static final int tvMessage = 0x7f08012a;
        private id() {}

    }

    public static final class layout {
        public static final int iyw_lib_view_protocol_web = 0x7f0b002c;
        public static final int iyw_lib_view_user_protocol = 0x7f0b002d;
        public static final int sy_activity_web_container = 0x7f0b003d;
        public static final int sy_float_hide_prompt = 0x7f0b0043;
        public static final int sy_float_hide_flip_prompt = 0x7f0b0042;
        public static final int sy_float_ball_view = 0x7f0b0041;
        public static final int sy_box_sdk_skip_wxbox_dialog = 0x7f0b0040;
        public static final int sy_box_install_box_yes_dialog = 0x7f0b003f;
        public static final int sy_box_download_install_dialog = 0x7f0b003e;
        public static final int sy_fragment_web_view = 0x7f0b0048;
        public static final int sy_fragment_web_loading_view = 0x7f0b0047;
        public static final int sy_fragment_splash_video = 0x7f0b0046;
        public static final int sy_fragment_splash_picture = 0x7f0b0045;
        public static final int sy_fragment_sign_up_prompt = 0x7f0b0044;
        public static final int sy_popup_switch = 0x7f0b004a;
        public static final int sy_popup_exit = 0x7f0b0049;
        public static final int utils_toast_view = 0x7f0b004b;
        public static final int wx_lib_protocol_container = 0x7f0b004c;
        public static final int wx_lib_view_guidance = 0x7f0b004d;
        public static final int wx_lib_view_guidance_disagree_tip = 0x7f0b004e;
        private layout() {}
    }

    public static final class string {
        public static final int app_lable_name = 0x7f0c0027;
        public static final int app_name = 0x7f0c0028;
        public static final int hours_ago = 0x7f0c0034;
        public static final int just_now = 0x7f0c0038;
        public static final int minutes_ago = 0x7f0c0039;
        public static final int other_login_type = 0x7f0c003e;
        public static final int sy_box_download_install_tip_str = 0x7f0c0048;
        public static final int sy_cancel = 0x7f0c0049;
        public static final int sy_dismiss = 0x7f0c004a;

        public static final int wx_person_provider_guidance_protocol_msg = 0x7f0c004e;
        public static final int wx_box_name = 0x7f0c004c;
        public static final int wx_person_provider_guidance_disagree_msg = 0x7f0c004d;
        public static final int wx_person_provider_guidance_welcome_msg = 0x7f0c004f;
        public static final int yw_jh_quit_btn_continue = 0x7f0c0050;
        public static final int yw_jh_quit_btn_quit = 0x7f0c0051;
        public static final int yw_jh_start_switch_btn_continue = 0x7f0c0052;
        public static final int yw_jh_start_switch_btn_switch = 0x7f0c0053;
        private string() {}
    }

    public static final class style {
        public static final int SyDefaultAppTheme = 0x7f0d00e6;
        public static final int ActivityTranslucent = 0x7f0d0000;
        public static final int jh_activity_style = 0x7f0d01f3;
        public static final int sy_activity_style = 0x7f0d01f4;
        public static final int sy_web_activity_style = 0x7f0d01f5;
        public static final int user_protocol_activity = 0x7f0d01f6;
        public static final int YWAppTheme = 0x7f0d01f2;
        public static final int yw_activity_container = 0x7f0d01f7;
        public static final int yw_float_popwin_anim_style = 0x7f0d01f8;
        public static final int yw_jh_quit_btn_continue = 0x7f0d01f9;
        public static final int yw_jh_quit_btn_quit = 0x7f0d01fa;
        public static final int yw_jh_title_bar = 0x7f0d01fb;
        public static final int yw_jh_web_activity_container = 0x7f0d01fc;
        private style() {}
    }
    public static final class xml {
        public static final int network_security_config = 0x7f0f0000;
        public static final int sy_file_paths = 0x7f0f0001;
        public static final int util_code_provider_paths = 0x7f0f0002;
        private xml() {}
    }
}
