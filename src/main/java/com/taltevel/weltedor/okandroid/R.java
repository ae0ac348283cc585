package com.taltevel.weltedor.okandroid;

public final class R {
    public static final class attr {
        public static final int font = 2130771989;
        public static final int fontProviderAuthority = 2130771982;
        public static final int fontProviderCerts = 2130771985;
        public static final int fontProviderFetchStrategy = 2130771986;
        public static final int fontProviderFetchTimeout = 2130771987;
        public static final int fontProviderPackage = 2130771983;
        public static final int fontProviderQuery = 2130771984;
        public static final int fontStyle = 2130771988;
        public static final int fontWeight = 2130771990;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131230720;
        public static final int notification_icon_bg_color = 2131230751;
        public static final int notification_material_background_media_default_color = 2131230752;
        public static final int primary_text_default_material_dark = 2131230753;
        public static final int ripple_material_light = 2131230754;
        public static final int secondary_text_default_material_dark = 2131230755;
        public static final int secondary_text_default_material_light = 2131230756;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165214;
        public static final int compat_button_inset_vertical_material = 2131165215;
        public static final int compat_button_padding_horizontal_material = 2131165216;
        public static final int compat_button_padding_vertical_material = 2131165217;
        public static final int compat_control_corner_material = 2131165218;
        public static final int notification_action_icon_size = 2131165219;
        public static final int notification_action_text_size = 2131165220;
        public static final int notification_big_circle_margin = 2131165221;
        public static final int notification_content_margin_start = 2131165185;
        public static final int notification_large_icon_height = 2131165222;
        public static final int notification_large_icon_width = 2131165223;
        public static final int notification_main_column_padding_top = 2131165186;
        public static final int notification_media_narrow_margin = 2131165187;
        public static final int notification_right_icon_size = 2131165224;
        public static final int notification_right_side_padding_top = 2131165184;
        public static final int notification_small_icon_background_padding = 2131165225;
        public static final int notification_small_icon_size_as_large = 2131165226;
        public static final int notification_subtext_size = 2131165227;
        public static final int notification_top_pad = 2131165228;
        public static final int notification_top_pad_large_text = 2131165229;
    }

    public static final class drawable {
        public static final int notification_action_background = 2130837567;
        public static final int notification_bg = 2130837568;
        public static final int notification_bg_low = 2130837569;
        public static final int notification_bg_low_normal = 2130837570;
        public static final int notification_bg_low_pressed = 2130837571;
        public static final int notification_bg_normal = 2130837572;
        public static final int notification_bg_normal_pressed = 2130837573;
        public static final int notification_icon_background = 2130837574;
        public static final int notification_template_icon_bg = 2130837582;
        public static final int notification_template_icon_low_bg = 2130837583;
        public static final int notification_tile_bg = 2130837575;
        public static final int notify_panel_notification_icon_bg = 2130837577;
    }

    public static final class id {
        public static final int action0 = 2131296307;
        public static final int action_container = 2131296304;
        public static final int action_divider = 2131296311;
        public static final int action_image = 2131296305;
        public static final int action_text = 2131296306;
        public static final int actions = 2131296321;
        public static final int async = 2131296261;
        public static final int blocking = 2131296262;
        public static final int cancel_action = 2131296308;
        public static final int chronometer = 2131296316;
        public static final int end_padder = 2131296323;
        public static final int forever = 2131296263;
        public static final int icon = 2131296318;
        public static final int icon_group = 2131296322;
        public static final int info = 2131296317;
        public static final int italic = 2131296264;
        public static final int line1 = 2131296256;
        public static final int line3 = 2131296257;
        public static final int media_actions = 2131296310;
        public static final int none = 2131296268;
        public static final int normal = 2131296265;
        public static final int notification_background = 2131296319;
        public static final int notification_main_column = 2131296313;
        public static final int notification_main_column_container = 2131296312;
        public static final int right_icon = 2131296320;
        public static final int right_side = 2131296314;
        public static final int status_bar_latest_event_content = 2131296309;
        public static final int text = 2131296258;
        public static final int text2 = 2131296259;
        public static final int time = 2131296315;
        public static final int title = 2131296260;
        public static final int web_view = 2131296324;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131361792;
        public static final int status_bar_notification_info_maxnum = 2131361794;
    }

    public static final class layout {
        public static final int notification_action = 2130903050;
        public static final int notification_action_tombstone = 2130903051;
        public static final int notification_media_action = 2130903052;
        public static final int notification_media_cancel_action = 2130903053;
        public static final int notification_template_big_media = 2130903054;
        public static final int notification_template_big_media_custom = 2130903055;
        public static final int notification_template_big_media_narrow = 2130903056;
        public static final int notification_template_big_media_narrow_custom = 2130903057;
        public static final int notification_template_custom_big = 2130903058;
        public static final int notification_template_icon_group = 2130903059;
        public static final int notification_template_lines_media = 2130903060;
        public static final int notification_template_media = 2130903061;
        public static final int notification_template_media_custom = 2130903062;
        public static final int notification_template_part_chronometer = 2130903063;
        public static final int notification_template_part_time = 2130903064;
        public static final int ok_app_invite_activity = 2130903065;
        public static final int ok_app_suggest_activity = 2130903066;
        public static final int ok_auth_activity = 2130903067;
        public static final int ok_posting_activity = 2130903068;
    }

    public static final class string {
        public static final int api_method_cant_be_empty = 2130968621;
        public static final int app_name = 2130968649;
        public static final int authorization_canceled = 2130968622;
        public static final int cancel = 2130968623;
        public static final int error_connect = 2130968624;
        public static final int error_failed_ssl_handshake = 2130968625;
        public static final int error_host_lookup = 2130968626;
        public static final int error_ssl_date_invalid = 2130968627;
        public static final int error_ssl_expired = 2130968628;
        public static final int error_ssl_id_mismatch = 2130968629;
        public static final int error_ssl_not_yet_valid = 2130968630;
        public static final int error_ssl_untrusted = 2130968631;
        public static final int error_timeout = 2130968632;
        public static final int error_unknown = 2130968633;
        public static final int friend_uids_cant_be_empty = 2130968634;
        public static final int invite_canceled = 2130968635;
        public static final int no_application_data = 2130968636;
        public static final int no_ok_application_installed = 2130968637;
        public static final int no_valid_token = 2130968638;
        public static final int posting_canceled = 2130968639;
        public static final int retry = 2130968640;
        public static final int status_bar_notification_info_overflow = 2130968620;
        public static final int suggest_canceled = 2130968641;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131099653;
        public static final int TextAppearance_Compat_Notification_Info = 2131099654;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131099655;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131099682;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131099683;
        public static final int TextAppearance_Compat_Notification_Media = 2131099656;
        public static final int TextAppearance_Compat_Notification_Time = 2131099657;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131099658;
        public static final int TextAppearance_Compat_Notification_Title = 2131099659;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131099660;
        public static final int Widget_Compat_NotificationActionContainer = 2131099661;
        public static final int Widget_Compat_NotificationActionText = 2131099662;
    }

    public static final class styleable {
        public static final int[] FontFamily = { 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987 };
        public static final int[] FontFamilyFont = { 2130771988, 2130771989, 2130771990 };
        public static final int FontFamilyFont_font = 1;
        public static final int FontFamilyFont_fontStyle = 0;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;
    }
}
