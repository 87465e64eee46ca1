package com.cq.game;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int app_banner = 0x7f060054;
        public static final int app_icon = 0x7f060055;
        public static final int unity_static_splash = 0x7f060067;
        private drawable() {}
    }


    public static final class string {
        public static final int app_name = 0x7f0a0027;
        public static final int game_view_content_description = 0x7f0a0029;
        private string() {}
    }

    public static final class style {
        public static final int BaseUnityTheme = 0x7f0b00a0;
        public static final int UnityThemeSelector = 0x7f0b0110;
        public static final int UnityThemeSelector_Translucent = 0x7f0b0111;
        private style() {}
    }
}
