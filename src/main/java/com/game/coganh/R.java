package com.game.coganh;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int bachground=0x7f020000;
        public static final int back=0x7f020001;
        public static final int banco=0x7f020002;
        public static final int butonselect=0x7f020003;
        public static final int button=0x7f020004;
        public static final int buttongreen=0x7f020005;
        public static final int buttonloose=0x7f020006;
        public static final int buttonred=0x7f020007;
        public static final int exit=0x7f020008;
        public static final int fire1=0x7f020009;
        public static final int fire2=0x7f02000a;
        public static final int fire3=0x7f02000b;
        public static final int help=0x7f02000c;
        public static final int ic_launcher=0x7f02000d;
        public static final int icon=0x7f02000e;
        public static final int newgame=0x7f02000f;
        public static final int number=0x7f020010;
        public static final int ping=0x7f020011;
        public static final int undo=0x7f020012;
    }
    public static final class id {
        public static final int LinearLayoutMain=0x7f070003;
        public static final int ads=0x7f070001;
        public static final int back=0x7f07000e;
        public static final int btn1Player=0x7f070004;
        public static final int btn2Player=0x7f070006;
        public static final int chkSoundOpen=0x7f070007;
        public static final int coganh=0x7f070000;
        public static final int exit=0x7f07000f;
        public static final int help=0x7f07000d;
        public static final int linearL1=0x7f070005;
        public static final int newgame=0x7f07000c;
        public static final int radioBegin=0x7f070009;
        public static final int radioHard=0x7f07000b;
        public static final int radioLevel=0x7f070008;
        public static final int radioMedium=0x7f07000a;
        public static final int textView1=0x7f070002;
    }
    public static final class layout {
        public static final int game=0x7f030000;
        public static final int help=0x7f030001;
        public static final int main=0x7f030002;
    }
    public static final class menu {
        public static final int menu=0x7f060000;
    }
    public static final class raw {
        public static final int gravitation=0x7f040000;
        public static final int message=0x7f040001;
        public static final int message_kill=0x7f040002;
    }
    public static final class string {
        public static final int CoGanh=0x7f050000;
        public static final int Version=0x7f050002;
        public static final int help=0x7f050001;
        public static final int lvBegin=0x7f050004;
        public static final int lvHard=0x7f050006;
        public static final int lvMedium=0x7f050005;
        public static final int oneplayer=0x7f050007;
        public static final int sound=0x7f050003;
        public static final int twoplayer=0x7f050008;
    }
}
