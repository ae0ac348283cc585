package com.ixdenex.weltedor.vkandroid;

public final class R {

    public static final class attr {
        public static final int fontProviderAuthority = 0x7f01000e;
        public static final int fontProviderCerts = 0x7f010011;
        public static final int fontProviderFetchStrategy = 0x7f010012;
        public static final int fontProviderFetchTimeout = 0x7f010013;
        public static final int fontProviderPackage = 0x7f01000f;
        public static final int fontProviderQuery = 0x7f010010;
        public static final int font = 0x7f010015;
        public static final int fontStyle = 0x7f010014;
        public static final int fontWeight = 0x7f010016;
    }
    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 0x7f050000;
    }
    public static final class color {
        public static final int notification_action_color_filter = 0x7f080000;
        public static final int notification_icon_bg_color = 0x7f08001f;
        public static final int notification_material_background_media_default_color = 0x7f080020;
        public static final int primary_text_default_material_dark = 0x7f080021;
        public static final int ripple_material_light = 0x7f080022;
        public static final int secondary_text_default_material_dark = 0x7f080023;
        public static final int secondary_text_default_material_light = 0x7f080024;
        public static final int vk_black = 0x7f080025;
        public static final int vk_black_pressed = 0x7f080026;
        public static final int vk_clear = 0x7f080027;
        public static final int vk_color = 0x7f080028;
        public static final int vk_grey_color = 0x7f080029;
        public static final int vk_light_color = 0x7f08002a;
        public static final int vk_share_blue_color = 0x7f08002b;
        public static final int vk_share_gray_line = 0x7f08002c;
        public static final int vk_share_link_color = 0x7f08002d;
        public static final int vk_share_link_title_color = 0x7f08002e;
        public static final int vk_share_top_blue_color = 0x7f08002f;
        public static final int vk_white = 0x7f080030;
    }
    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 0x7f07001e;
        public static final int compat_button_inset_vertical_material = 0x7f07001f;
        public static final int compat_button_padding_horizontal_material = 0x7f070020;
        public static final int compat_button_padding_vertical_material = 0x7f070021;
        public static final int compat_control_corner_material = 0x7f070022;
        public static final int notification_action_icon_size = 0x7f070023;
        public static final int notification_action_text_size = 0x7f070024;
        public static final int notification_big_circle_margin = 0x7f070025;
        public static final int notification_content_margin_start = 0x7f070001;
        public static final int notification_large_icon_height = 0x7f070026;
        public static final int notification_large_icon_width = 0x7f070027;
        public static final int notification_main_column_padding_top = 0x7f070002;
        public static final int notification_media_narrow_margin = 0x7f070003;
        public static final int notification_right_icon_size = 0x7f070028;
        public static final int notification_right_side_padding_top = 0x7f070000;
        public static final int notification_small_icon_background_padding = 0x7f070029;
        public static final int notification_small_icon_size_as_large = 0x7f07002a;
        public static final int notification_subtext_size = 0x7f07002b;
        public static final int notification_top_pad = 0x7f07002c;
        public static final int notification_top_pad_large_text = 0x7f07002d;
        public static final int vk_share_dialog_padding = 0x7f07002e;
        public static final int vk_share_dialog_padding_top = 0x7f07002f;
        public static final int vk_share_dialog_view_padding = 0x7f070004;
        public static final int vk_share_link_top_margin = 0x7f070030;
        public static final int vk_share_send_text_size = 0x7f070031;
        public static final int vk_share_settings_button_min_height = 0x7f070032;
        public static final int vk_share_title_link_host_size = 0x7f070033;
        public static final int vk_share_title_link_title_size = 0x7f070034;
        public static final int vk_share_title_text_size = 0x7f070035;
        public static final int vk_share_top_button_padding_left = 0x7f070036;
        public static final int vk_share_top_button_padding_right = 0x7f070037;
        public static final int vk_share_top_image_margin = 0x7f070038;
        public static final int vk_share_top_line_margin = 0x7f070039;
        public static final int vk_share_top_panel_height = 0x7f07003a;
        public static final int vk_share_top_title_margin = 0x7f07003b;
    }
    public static final class drawable {
        public static final int bg_toolbar_shadow_dark = 0x7f020002;
        public static final int ic_ab_app = 0x7f020032;
        public static final int ic_close_white_24dp = 0x7f020034;
        public static final int notification_action_background = 0x7f02003f;
        public static final int notification_bg = 0x7f020040;
        public static final int notification_bg_low = 0x7f020041;
        public static final int notification_bg_low_normal = 0x7f020042;
        public static final int notification_bg_low_pressed = 0x7f020043;
        public static final int notification_bg_normal = 0x7f020044;
        public static final int notification_bg_normal_pressed = 0x7f020045;
        public static final int notification_icon_background = 0x7f020046;
        public static final int notification_template_icon_bg = 0x7f02004e;
        public static final int notification_template_icon_low_bg = 0x7f02004f;
        public static final int notification_tile_bg = 0x7f020047;
        public static final int notify_panel_notification_icon_bg = 0x7f020049;
        public static final int vk_clear_shape = 0x7f02004b;
        public static final int vk_gray_transparent_shape = 0x7f02004c;
        public static final int vk_share_send_button_background = 0x7f02004d;
    }
    public static final class id {
        public static final int action0 = 0x7f090033;
        public static final int action_container = 0x7f090030;
        public static final int action_divider = 0x7f090037;
        public static final int action_image = 0x7f090031;
        public static final int action_text = 0x7f090032;
        public static final int actions = 0x7f090041;
        public static final int async = 0x7f090005;
        public static final int attachmentLinkLayout = 0x7f090052;
        public static final int blocking = 0x7f090006;
        public static final int cancel_action = 0x7f090034;
        public static final int captchaAnswer = 0x7f090048;
        public static final int captcha_container = 0x7f090045;
        public static final int chronometer = 0x7f09003c;
        public static final int close_btn = 0x7f09004c;
        public static final int copyUrl = 0x7f09004a;
        public static final int end_padder = 0x7f090043;
        public static final int forever = 0x7f090007;
        public static final int icon = 0x7f09003e;
        public static final int icon_group = 0x7f090042;
        public static final int imageView = 0x7f090047;
        public static final int imagesContainer = 0x7f090051;
        public static final int imagesScrollView = 0x7f090050;
        public static final int info = 0x7f09003d;
        public static final int italic = 0x7f090008;
        public static final int line1 = 0x7f090000;
        public static final int line3 = 0x7f090001;
        public static final int linkHost = 0x7f090054;
        public static final int linkTitle = 0x7f090053;
        public static final int media_actions = 0x7f090036;
        public static final int none = 0x7f09000c;
        public static final int normal = 0x7f090009;
        public static final int notification_background = 0x7f09003f;
        public static final int notification_main_column = 0x7f090039;
        public static final int notification_main_column_container = 0x7f090038;
        public static final int postContent = 0x7f09004d;
        public static final int postContentLayout = 0x7f09004e;
        public static final int postSettingsLayout = 0x7f090055;
        public static final int progress = 0x7f090049;
        public static final int progressBar = 0x7f090046;
        public static final int right_icon = 0x7f090040;
        public static final int right_side = 0x7f09003a;
        public static final int sendButton = 0x7f090058;
        public static final int sendButtonLayout = 0x7f090056;
        public static final int sendProgress = 0x7f090057;
        public static final int shareText = 0x7f09004f;
        public static final int status_bar_latest_event_content = 0x7f090035;
        public static final int text = 0x7f090002;
        public static final int text2 = 0x7f090003;
        public static final int time = 0x7f09003b;
        public static final int title = 0x7f090004;
        public static final int topBarLayout = 0x7f09004b;
    }
    public static final class integer {
        public static final int cancel_button_image_alpha = 0x7f0a0000;
        public static final int status_bar_notification_info_maxnum = 0x7f0a0002;
    }
    public static final class layout {
        public static final int notification_action = 0x7f03000a;
        public static final int notification_action_tombstone = 0x7f03000b;
        public static final int notification_media_action = 0x7f03000c;
        public static final int notification_media_cancel_action = 0x7f03000d;
        public static final int notification_template_big_media = 0x7f03000e;
        public static final int notification_template_big_media_custom = 0x7f03000f;
        public static final int notification_template_big_media_narrow = 0x7f030010;
        public static final int notification_template_big_media_narrow_custom = 0x7f030011;
        public static final int notification_template_custom_big = 0x7f030012;
        public static final int notification_template_icon_group = 0x7f030013;
        public static final int notification_template_lines_media = 0x7f030014;
        public static final int notification_template_media = 0x7f030015;
        public static final int notification_template_media_custom = 0x7f030016;
        public static final int notification_template_part_chronometer = 0x7f030017;
        public static final int notification_template_part_time = 0x7f030018;
        public static final int vk_captcha_dialog = 0x7f03001d;
        public static final int vk_open_auth_dialog = 0x7f03001e;
        public static final int vk_share_dialog = 0x7f03001f;
    }
    public static final class string {
        public static final int app_name = 0x7f040049;
        public static final int status_bar_notification_info_overflow = 0x7f04002c;
        public static final int vk_enter_captcha_text = 0x7f040042;
        public static final int vk_name = 0x7f040043;
        public static final int vk_new_message_text = 0x7f040044;
        public static final int vk_new_post_settings = 0x7f040045;
        public static final int vk_retry = 0x7f040046;
        public static final int vk_send = 0x7f040047;
    }
    public static final class style {
        public static final int TextAppearance_Compat_Notification = 0x7f060005;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f060006;
        public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f060007;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f060022;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f060023;
        public static final int TextAppearance_Compat_Notification_Media = 0x7f060008;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f060009;
        public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f06000a;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f06000b;
        public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f06000c;
        public static final int VKAlertDialog = 0x7f060002;
        public static final int VK_Transparent = 0x7f060001;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f06000d;
        public static final int Widget_Compat_NotificationActionText = 0x7f06000e;
    }
    public static final class styleable {
        /**
         * Attributes that can be used with a FontFamily.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #FontFamily_fontProviderAuthority com.ixdenex.weltedor.vkandroid:fontProviderAuthority}</code></td><td></td></tr>
         * <tr><td><code>{@link #FontFamily_fontProviderCerts com.ixdenex.weltedor.vkandroid:fontProviderCerts}</code></td><td></td></tr>
         * <tr><td><code>{@link #FontFamily_fontProviderFetchStrategy com.ixdenex.weltedor.vkandroid:fontProviderFetchStrategy}</code></td><td></td></tr>
         * <tr><td><code>{@link #FontFamily_fontProviderFetchTimeout com.ixdenex.weltedor.vkandroid:fontProviderFetchTimeout}</code></td><td></td></tr>
         * <tr><td><code>{@link #FontFamily_fontProviderPackage com.ixdenex.weltedor.vkandroid:fontProviderPackage}</code></td><td></td></tr>
         * <tr><td><code>{@link #FontFamily_fontProviderQuery com.ixdenex.weltedor.vkandroid:fontProviderQuery}</code></td><td></td></tr>
         * </table>
         * @see #FontFamily_fontProviderAuthority
         * @see #FontFamily_fontProviderCerts
         * @see #FontFamily_fontProviderFetchStrategy
         * @see #FontFamily_fontProviderFetchTimeout
         * @see #FontFamily_fontProviderPackage
         * @see #FontFamily_fontProviderQuery
         */
        public static final int[] FontFamily = {
            0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011,
            0x7f010012, 0x7f010013
        };
        /**
         * <p>This symbol is the offset where the {@link com.ixdenex.weltedor.vkandroid.R.attr#fontProviderAuthority}
         * attribute's value can be found in the {@link #FontFamily} array.
         */
        public static final int FontFamily_fontProviderAuthority = 0;
        /**
         * <p>This symbol is the offset where the {@link com.ixdenex.weltedor.vkandroid.R.attr#fontProviderCerts}
         * attribute's value can be found in the {@link #FontFamily} array.
         */
        public static final int FontFamily_fontProviderCerts = 3;
        /**
         * <p>This symbol is the offset where the {@link com.ixdenex.weltedor.vkandroid.R.attr#fontProviderFetchStrategy}
         * attribute's value can be found in the {@link #FontFamily} array.
         */
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        /**
         * <p>This symbol is the offset where the {@link com.ixdenex.weltedor.vkandroid.R.attr#fontProviderFetchTimeout}
         * attribute's value can be found in the {@link #FontFamily} array.
         */
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        /**
         * <p>This symbol is the offset where the {@link com.ixdenex.weltedor.vkandroid.R.attr#fontProviderPackage}
         * attribute's value can be found in the {@link #FontFamily} array.
         */
        public static final int FontFamily_fontProviderPackage = 1;
        /**
         * <p>This symbol is the offset where the {@link com.ixdenex.weltedor.vkandroid.R.attr#fontProviderQuery}
         * attribute's value can be found in the {@link #FontFamily} array.
         */
        public static final int FontFamily_fontProviderQuery = 2;
        /**
         * Attributes that can be used with a FontFamilyFont.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #FontFamilyFont_font com.ixdenex.weltedor.vkandroid:font}</code></td><td></td></tr>
         * <tr><td><code>{@link #FontFamilyFont_fontStyle com.ixdenex.weltedor.vkandroid:fontStyle}</code></td><td></td></tr>
         * <tr><td><code>{@link #FontFamilyFont_fontWeight com.ixdenex.weltedor.vkandroid:fontWeight}</code></td><td></td></tr>
         * </table>
         * @see #FontFamilyFont_font
         * @see #FontFamilyFont_fontStyle
         * @see #FontFamilyFont_fontWeight
         */
        public static final int[] FontFamilyFont = {
            0x7f010014, 0x7f010015, 0x7f010016
        };
        /**
         * <p>This symbol is the offset where the {@link com.ixdenex.weltedor.vkandroid.R.attr#font}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         */
        public static final int FontFamilyFont_font = 1;
        /**
         * <p>This symbol is the offset where the {@link com.ixdenex.weltedor.vkandroid.R.attr#fontStyle}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         */
        public static final int FontFamilyFont_fontStyle = 0;
        /**
         * <p>This symbol is the offset where the {@link com.ixdenex.weltedor.vkandroid.R.attr#fontWeight}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         */
        public static final int FontFamilyFont_fontWeight = 2;
    };
}
