package com.aldenor.gampalermo;

/**
 * Enables static access to all resources in the project
 */
public final class R {
    private R() {
    }

    public static final class bool {
        public static int ble = 0x7f050005;
        public static int ble_use_sdk = 0x7f050009;
        public static int gps = 0x7f05000f;
        public static int languages_auto_select_depending_on_device_locale = 0x7f050015;
        public static int languages_hide_flags = 0x7f050017;
        public static int tour_activity_use_old_design = 0x7f05003b;
        public static int trigger_display_popup = 0x7f050042;
        public static int trigger_even_if_a_poi_is_playing = 0x7f050043;
        public static int trigger_even_in_background = 0x7f050045;

        private bool() {
        }
    }

    public static final class color {
        public static int icon_background = 0x7f060074;
        public static int loading_text = 0x7f06007a;

        private color() {
        }
    }

    public static final class drawable {
        public static int background_loading = 0x7f080061;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static int icon = 0x7f0e0001;
        public static int icon_foreground = 0x7f0e0002;
        public static int icon_round = 0x7f0e0003;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name_title_bar = 0x7f11004c;
        public static int app_name_under_icon = 0x7f11004d;
        public static int application_id = 0x7f11004f;
        public static int hockeyapp_app_id = 0x7f1100a0;
        public static int mapbox_access_token = 0x7f1100bd;
        public static int mapbox_account_name = 0x7f1100be;
        public static int mapbox_default_style = 0x7f1100c8;

        private string() {
        }
    }
}
