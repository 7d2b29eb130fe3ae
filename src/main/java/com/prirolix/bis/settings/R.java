package com.prirolix.bis.settings;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static int settings_contact_feedback_contact_hint = 0x7f13075c;
        public static int settings_contact_feedback_contact_label = 0x7f13075d;
        public static int settings_contact_feedback_content_hint = 0x7f13075e;
        public static int settings_feedback_label = 0x7f13075f;
        public static int settings_feedback_required = 0x7f130760;
        public static int settings_feedback_submit = 0x7f130761;
        public static int settings_feedback_submit_success = 0x7f130762;
        public static int settings_feedback_title = 0x7f130763;
        public static int settings_image_feedback_contact_label = 0x7f130764;
        public static int settings_image_feedback_content_hint = 0x7f130765;
    }
}
