package com.dz.yzf;

public final class R {

    public static final class drawable {
        public static final int icon = 2130771968;
    }

    public static final class id {
        public static final int Text1 = 2130837504;
        public static final int button_login = 2130837505;
        public static final int button_pay = 2130837506;
        public static final int button_realname = 2130837507;
    }

    public static final class layout {
        public static final int activity_demo = 2130903040;
    }

    public static final class string {
        public static final int app_name = 2130968576;
        public static final int hello_world = 2130968577;
        public static final int king_game_id = 2130968578;
        public static final int king_game_version = 2130968579;
        public static final int sdk_version = 2130968580;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131034112;
        public static final int AppTheme = 2131034113;
    }
}
