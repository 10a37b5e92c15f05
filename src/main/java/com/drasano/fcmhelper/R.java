package com.drasano.fcmhelper;

public final class R {
    public static final class attr {
        public static final int imageAspectRatio=2130772324;
        public static final int circleCrop=2130772325;
        public static final int buttonSize=2130772372;
        public static final int imageAspectRatioAdjust=2130772323;
        public static final int colorScheme=2130772373;
        public static final int scopeUris=2130772374;
    }
    public static final class string {
        public static final int app_name=2131165381;
        public static final int common_google_play_services_enable_button=2131165226;
        public static final int common_google_play_services_enable_text=2131165227;
        public static final int common_google_play_services_enable_title=2131165228;
        public static final int common_google_play_services_install_button=2131165229;
        public static final int common_google_play_services_install_text=2131165230;
        public static final int common_google_play_services_install_title=2131165231;
        public static final int common_google_play_services_notification_ticker=2131165233;
        public static final int common_google_play_services_unknown_issue=2131165234;
        public static final int common_google_play_services_unsupported_text=2131165235;
        public static final int common_google_play_services_update_button=2131165236;
        public static final int common_google_play_services_update_text=2131165237;
        public static final int common_google_play_services_update_title=2131165238;
        public static final int common_google_play_services_updating_text=2131165239;
        public static final int common_google_play_services_wear_update_text=2131165240;
        public static final int common_open_on_phone=2131165241;
        public static final int common_signin_button_text=2131165242;
        public static final int common_signin_button_text_long=2131165243;
        public static final int fcm_fallback_notification_channel_label=2131165244;
    }

    public static final class integer {
        public static final int google_play_services_version=2131492871;
    }
    public static final class id {
        public static final int adjust_height=2131624025;
        public static final int adjust_width=2131624026;
        public static final int auto=2131624006;
        public static final int button=2131624048;
        public static final int center=2131624007;
        public static final int dark=2131624040;
        public static final int date=2131624218;
        public static final int icon_only=2131624038;
        public static final int light=2131624041;
        public static final int none=2131623982;
        public static final int normal=2131623985;
        public static final int radio=2131624082;
        public static final int standard=2131623983;
        public static final int text=2131623952;
        public static final int text2=2131623953;
        public static final int toolbar=2131624155;
        public static final int wide=2131624039;
        public static final int wrap_content=2131624005;
    }
    public static final class styleable {
        public static final int LoadingImageView_imageAspectRatio=1;
        public static final int LoadingImageView_circleCrop=2;
        public static final int SignInButton_scopeUris=2;
        public static final int SignInButton_buttonSize=0;
        public static final int SignInButton_colorScheme=1;
        public static final int LoadingImageView_imageAspectRatioAdjust=0;
        public static final int[] LoadingImageView={2130772323, 2130772324, 2130772325};
        public static final int[] SignInButton={2130772372, 2130772373, 2130772374};
    }

    public static final class style {
    }

    public static final class array {
    }

    public static final class color {
        public static final int common_google_signin_btn_tint=2131558568;

        public static final int common_google_signin_btn_text_light_default=2131558405;
        public static final int common_google_signin_btn_text_light_disabled=2131558406;
        public static final int common_google_signin_btn_text_light_focused=2131558407;
        public static final int common_google_signin_btn_text_light_pressed=2131558408;
        public static final int common_google_signin_btn_text_dark_default=2131558401;
        public static final int common_google_signin_btn_text_dark_disabled=2131558402;
        public static final int common_google_signin_btn_text_dark_focused=2131558403;
        public static final int common_google_signin_btn_text_dark_pressed=2131558404;

        public static final int common_google_signin_btn_text_light=2131558567;
        public static final int common_google_signin_btn_text_dark=2131558566;
    }

    public static final class drawable {
        public static final int common_full_open_on_phone=2130837619;
        public static final int common_google_signin_btn_icon_dark=2130837620;
        public static final int common_google_signin_btn_icon_dark_focused=2130837621;
        public static final int common_google_signin_btn_icon_dark_normal=2130837622;
        public static final int common_google_signin_btn_icon_dark_normal_background=2130837623;
        public static final int common_google_signin_btn_icon_disabled=2130837624;
        public static final int common_google_signin_btn_icon_light=2130837625;
        public static final int common_google_signin_btn_icon_light_focused=2130837626;
        public static final int common_google_signin_btn_icon_light_normal=2130837627;
        public static final int common_google_signin_btn_icon_light_normal_background=2130837628;
        public static final int common_google_signin_btn_text_dark=2130837629;
        public static final int common_google_signin_btn_text_dark_focused=2130837630;
        public static final int common_google_signin_btn_text_dark_normal=2130837631;
        public static final int common_google_signin_btn_text_dark_normal_background=2130837632;
        public static final int common_google_signin_btn_text_disabled=2130837633;
        public static final int common_google_signin_btn_text_light=2130837634;
        public static final int common_google_signin_btn_text_light_focused=2130837635;
        public static final int common_google_signin_btn_text_light_normal=2130837636;
        public static final int common_google_signin_btn_text_light_normal_background=2130837637;
        public static final int googleg_disabled_color_18=2130837644;
        public static final int googleg_standard_color_18=2130837645;
    }

    public static final class layout {
    }

    public static final class raw {
    }
    public static final class dimen {
    }
}
