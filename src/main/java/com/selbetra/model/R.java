package com.selbetra.model;

public final class R {


    public static final class color {
        public static final int colorAccent=0x7f0b001a;
        public static final int colorPrimary=0x7f0b001b;
        public static final int colorPrimaryDark=0x7f0b001c;
    }
    public static final class string {
        public static final int app_name = 0x7f060010;
    }
    public static final class mipmap {
        public static final int ic_launcher = 0x7f030000;
    }
    public static final class style {
        public static final int AppTheme = 0x7f07006c;
    }
}
