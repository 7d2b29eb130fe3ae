package com.prirolix.lib.third;

public final class R {

    private R() {
    }

    public static final class style {

        private style() {
        }

        public static int AppTheme_Transparent = 2132017164;
        public static int AppTheme_WithStatusBar = 2132017165;
    }

}
