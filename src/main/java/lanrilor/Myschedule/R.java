package lanrilor.Myschedule;

public final class R {
    public static final class anim {
        public static final int anim=0x7f040000;
        public static final int fade=0x7f040001;
        public static final int hold=0x7f040002;
        public static final int listanim=0x7f040003;
        public static final int slide_in_right=0x7f040004;
        public static final int slide_out_left=0x7f040005;
    }
    public static final class array {
        public static final int background=0x7f070002;
        public static final int num=0x7f070001;
        public static final int week=0x7f070000;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int about=0x7f020000;
        public static final int add=0x7f020001;
        public static final int addnote=0x7f020002;
        public static final int bg=0x7f020003;
        public static final int bg1=0x7f020004;
        public static final int bg2=0x7f020005;
        public static final int bg3=0x7f020006;
        public static final int bg4=0x7f020007;
        public static final int bg5=0x7f020008;
        public static final int bg6=0x7f020009;
        public static final int bg7=0x7f02000a;
        public static final int bgb=0x7f02000b;
        public static final int black=0x7f020022;
        public static final int blue=0x7f02001f;
        public static final int button_n=0x7f02000c;
        public static final int button_p=0x7f02000d;
        public static final int buttonselector=0x7f02000e;
        public static final int delete=0x7f02000f;
        public static final int exit=0x7f020010;
        public static final int gfan_analyse_feedback_bar_bg=0x7f020011;
        public static final int gfan_analyse_gradient_green=0x7f020012;
        public static final int gfan_analyse_gradient_orange=0x7f020013;
        public static final int gfan_analyse_submit_selector=0x7f020014;
        public static final int green=0x7f020020;
        public static final int icon=0x7f020015;
        public static final int ivdown=0x7f020016;
        public static final int ivup=0x7f020017;
        public static final int mc_share_small_loading=0x7f020018;
        public static final int next=0x7f020019;
        public static final int previous=0x7f02001a;
        public static final int red=0x7f02001e;
        public static final int setting=0x7f02001b;
        public static final int translucent_background=0x7f020024;
        public static final int transparent_button=0x7f020025;
        public static final int white=0x7f020023;
        public static final int widget_line=0x7f02001c;
        public static final int widget_line2=0x7f02001d;
        public static final int yellow=0x7f020021;
    }
    public static final class id {
        public static final int about=0x7f09002e;
        public static final int add=0x7f09002b;
        public static final int addNoteText=0x7f090028;
        public static final int background=0x7f09001f;
        public static final int btn_cancel=0x7f09000f;
        public static final int btn_cancel_note=0x7f090013;
        public static final int btn_save=0x7f09000e;
        public static final int btn_save_note=0x7f090012;
        public static final int del=0x7f09002c;
        public static final int ed_lessonName=0x7f090008;
        public static final int ed_notecontent=0x7f090011;
        public static final int ed_notetitle=0x7f090010;
        public static final int ed_room=0x7f090009;
        public static final int exit=0x7f09002f;
        public static final int gallery=0x7f090031;
        public static final int gfan_analyse_feedback_cancel=0x7f090018;
        public static final int gfan_analyse_feedback_submit=0x7f090019;
        public static final int gfan_analyse_rootId=0x7f090014;
        public static final int gfan_feedback_contact=0x7f090017;
        public static final int gfan_feedback_content=0x7f090016;
        public static final int gfan_feedback_title=0x7f090015;
        public static final int is_pick_pic=0x7f090032;
        public static final int iv=0x7f090027;
        public static final int lessonName=0x7f09001d;
        public static final int lessonsinfo=0x7f090004;
        public static final int listView=0x7f090024;
        public static final int myContext=0x7f090026;
        public static final int next=0x7f090023;
        public static final int noteAdd=0x7f090029;
        public static final int noteList=0x7f09002a;
        public static final int notelistitem=0x7f090030;
        public static final int num=0x7f09001c;
        public static final int pick=0x7f090033;
        public static final int previous=0x7f090020;
        public static final int refresh=0x7f090003;
        public static final int room=0x7f09001e;
        public static final int saveSetting=0x7f090035;
        public static final int sd=0x7f090025;
        public static final int setBeginTime=0x7f09000a;
        public static final int setEndTime=0x7f09000c;
        public static final int setting=0x7f09002d;
        public static final int start_date=0x7f090034;
        public static final int switcher_week=0x7f090021;
        public static final int title=0x7f090002;
        public static final int tp_setBeginTime=0x7f09000b;
        public static final int tp_setEndTime=0x7f09000d;
        public static final int tv_beginTime=0x7f09001a;
        public static final int tv_endTime=0x7f09001b;
        public static final int update=0x7f090036;
        public static final int which_week=0x7f090022;
        public static final int widget=0x7f090001;
        public static final int widget_name=0x7f090006;
        public static final int widget_num=0x7f090005;
        public static final int widget_room=0x7f090007;
        public static final int widgetbackground=0x7f090000;
    }
    public static final class layout {
        public static final int appwidget=0x7f030000;
        public static final int editlesson=0x7f030001;
        public static final int editnote=0x7f030002;
        public static final int gfan_send_feedback=0x7f030003;
        public static final int item=0x7f030004;
        public static final int main=0x7f030005;
        public static final int menu=0x7f030006;
        public static final int nolistitem=0x7f030007;
        public static final int setting=0x7f030008;
        public static final int translucent_button=0x7f030009;
    }
    public static final class string {
        public static final int TCDeleteThread=0x7f060007;
        public static final int TCEmptyFbNotAllowed=0x7f060000;
        public static final int TCFeedbackAlreadySubmit=0x7f060008;
        public static final int TCFeedbackCancel=0x7f060006;
        public static final int TCFeedbackCannotEmpty=0x7f060009;
        public static final int TCFeedbackContactHint=0x7f060003;
        public static final int TCFeedbackContentHint=0x7f060004;
        public static final int TCFeedbackConversationTitle=0x7f060002;
        public static final int TCFeedbackSubmmit=0x7f060005;
        public static final int TCFeedbackTitle=0x7f060001;
        public static final int app_name=0x7f06000b;
        public static final int choose_background=0x7f06000c;
        public static final int choose_num=0x7f06000e;
        public static final int choose_week=0x7f06000d;
        public static final int hello=0x7f06000a;
    }
    public static final class style {
        public static final int Theme_Translucent=0x7f080000;
        public static final int Theme_TranslucentButton=0x7f080001;
    }
    public static final class styleable {
        public static final int[] MyGallery={
            0x0101004c
        };
        public static final int MyGallery_android_galleryItemBackground=0;
    }
    public static final class xml {
        public static final int appwidgetinfo=0x7f050000;
    }
}
