package com.velvavo.ondapueblainfantes;

public final class R {
    private R() {}

    public static final class color {
        public static int black = 2131034145;
        public static int purple_200 = 2131034736;
        public static int purple_500 = 2131034737;
        public static int purple_700 = 2131034738;
        public static int teal_200 = 2131034751;
        public static int teal_700 = 2131034752;
        public static int white = 2131034755;
        private color() {}
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131099729;
        public static int activity_vertical_margin = 2131099730;
        private dimen() {}
    }

    public static final class drawable {
        public static int altavoz = 2131165304;
        public static int animacion = 2131165305;
        public static int celtimaticaandroid = 2131165316;
        public static int dial = 2131165322;
        public static int dial2 = 2131165323;
        public static int dial2m = 2131165324;
        public static int dial3 = 2131165325;
        public static int dialcarga = 2131165326;
        public static int dialcarga2 = 2131165327;
        public static int dialstop = 2131165328;
        public static int dialvacio = 2131165329;
        public static int doublebutton = 2131165330;
        public static int ic_launcher = 2131165335;
        public static int ic_launcher_background = 2131165336;
        public static int ic_launcher_foreground = 2131165337;
        public static int metal = 2131165367;
        public static int ondapueblafondo = 2131165418;
        public static int pausa = 2131165419;
        public static int play = 2131165420;
        public static int playp = 2131165421;
        public static int radio = 2131165422;
        public static int rounededbutton = 2131165423;
        public static int stop = 2131165424;
        public static int stopp = 2131165425;
        private drawable() {}
    }

    public static final class id {
        public static int PlayButton = 2131230727;
        public static int StopButton = 2131230733;
        public static int imageView1 = 2131230939;
        public static int imageView2 = 2131230940;
        public static int informacion = 2131230945;
        private id() {}
    }

    public static final class layout {
        public static int activity_velvavo = 2131427356;
        public static int activity_velvavo2 = 2131427357;
        public static int activity_main = 2131427358;
        private layout() {}
    }

    public static final class menu {
        public static int main = 2131558400;
        private menu() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_round = 2131623937;
        private mipmap() {}
    }

    public static final class string {
        public static int action_settings = 2131755035;
        public static int app_name = 2131755037;
        public static int hello_world = 2131755054;
        public static int informacion = 2131755057;
        public static int title_activity_velvavo = 2131755166;
        private string() {}
    }

    public static final class style {
        public static int AppBaseTheme = 2131820553;
        public static int AppTheme = 2131820554;
        public static int Theme_Radio = 2131821156;
        private style() {}
    }

    public static final class xml {
        public static int backup_rules = 2131951616;
        public static int data_extraction_rules = 2131951617;
        public static int network_security_config = 2131951618;
        private xml() {}
    }
}
