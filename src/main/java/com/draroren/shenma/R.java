package com.draroren.shenma;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int bg_dark=0x7f060023;
        public static final int bg_light=0x7f060022;
        public static final int bg_pic_coach=0x7f060025;
        public static final int bg_pic_prop=0x7f060027;
        public static final int bg_pic_star=0x7f060026;
        public static final int bg_pic_user=0x7f060024;
        public static final int black=0x7f060020;
        public static final int button_sns_text_color=0x7f060028;
        public static final int content_dark=0x7f060002;
        public static final int content_light=0x7f060003;
        public static final int content_light_light=0x7f060004;
        public static final int contents_text=0x7f060005;
        public static final int encode_view=0x7f060006;
        public static final int help_button_view=0x7f060007;
        public static final int help_view=0x7f060008;
        public static final int possible_result_points=0x7f060009;
        public static final int red=0x7f060021;
        public static final int register_back_color=0x7f06001d;
        public static final int result_image_border=0x7f06000a;
        public static final int result_minor_text=0x7f06000b;
        public static final int result_points=0x7f06000c;
        public static final int result_text=0x7f06000d;
        public static final int result_view=0x7f06000e;
        public static final int sbc_header_text=0x7f06000f;
        public static final int sbc_header_view=0x7f060010;
        public static final int sbc_layout_view=0x7f060012;
        public static final int sbc_list_item=0x7f060011;
        public static final int sbc_page_number_text=0x7f060013;
        public static final int sbc_snippet_text=0x7f060014;
        public static final int share_text=0x7f060015;
        public static final int share_view=0x7f060016;
        public static final int status_text=0x7f060018;
        public static final int status_view=0x7f060017;
        public static final int text_color_big_title=0x7f060000;
        public static final int text_color_item_info=0x7f060001;
        public static final int title=0x7f06001e;
        public static final int transparent=0x7f060019;
        public static final int viewfinder_frame=0x7f06001a;
        public static final int viewfinder_laser=0x7f06001b;
        public static final int viewfinder_mask=0x7f06001c;
        public static final int white=0x7f06001f;
    }
    public static final class dimen {
        public static final int bottom_tab_font_size=0x7f070001;
        public static final int bottom_tab_padding_drawable=0x7f070003;
        public static final int bottom_tab_padding_up=0x7f070002;
        public static final int button_height=0x7f070000;
        public static final int new_blog_size=0x7f07000d;
        public static final int padding_large=0x7f070010;
        public static final int padding_medium=0x7f07000f;
        public static final int padding_small=0x7f07000e;
        public static final int sta_height=0x7f070006;
        public static final int switch_logo_bottom_padding=0x7f070004;
        public static final int title_height=0x7f07000c;
        public static final int widget_content_margin_left=0x7f07000a;
        public static final int widget_content_margin_top=0x7f070009;
        public static final int widget_height=0x7f070005;
        public static final int widget_logo_size=0x7f07000b;
        public static final int widget_write_margin_left=0x7f070008;
        public static final int widget_write_margin_top=0x7f070007;
    }
    public static final class drawable {
        public static final int arrow_left=0x7f020000;
        public static final int arrow_right=0x7f020001;
        public static final int background=0x7f020002;
        public static final int bg_main=0x7f020003;
        public static final int capture=0x7f020004;
        public static final int capture_f=0x7f020005;
        public static final int capture_setting=0x7f020006;
        public static final int capturepagebutton=0x7f020007;
        public static final int default_image=0x7f020008;
        public static final int devide_line=0x7f020009;
        public static final int hdpi_more_arrow=0x7f02000a;
        public static final int history=0x7f02000b;
        public static final int history_f=0x7f02000c;
        public static final int historypagebutton=0x7f02000d;
        public static final int homepage=0x7f02000e;
        public static final int homepage_f=0x7f02000f;
        public static final int homepage_refresh=0x7f020010;
        public static final int homepagebutton=0x7f020011;
        public static final int ic_action_search=0x7f020012;
        public static final int ic_launcher=0x7f020013;
        public static final int lottery=0x7f020014;
        public static final int lottery_f=0x7f020015;
        public static final int lotterybackground=0x7f020016;
        public static final int lotterypagebutton=0x7f020017;
        public static final int more=0x7f020018;
        public static final int more_arrow=0x7f020019;
        public static final int more_background=0x7f02001a;
        public static final int more_f=0x7f02001b;
        public static final int morepagebutton=0x7f02001c;
        public static final int photo_main=0x7f02001d;
        public static final int sao=0x7f02001e;
        public static final int startcapture=0x7f02001f;
        public static final int startcapture_button_style=0x7f020020;
        public static final int tab_bottombackground=0x7f020021;
        public static final int tab_topbar=0x7f020022;
        public static final int thumbs=0x7f020023;
        public static final int welcome1=0x7f020024;
        public static final int welcome2=0x7f020025;
    }
    public static final class id {
        public static final int RelativeLayout01=0x7f08000b;
        public static final int auto_focus=0x7f080011;
        public static final int award_button=0x7f080047;
        public static final int award_lotteryaddress=0x7f080046;
        public static final int award_lotterycontent=0x7f080044;
        public static final int award_lotterytime=0x7f080045;
        public static final int award_lotterytitle=0x7f080043;
        public static final int barcode_image_view=0x7f080021;
        public static final int barcode_webview=0x7f080030;
        public static final int barcode_webview_bottomtab=0x7f080031;
        public static final int barcode_webview_goback=0x7f080032;
        public static final int barcode_webview_goforward=0x7f080033;
        public static final int capture_copytoboard=0x7f08002d;
        public static final int capture_preference_setting=0x7f08001f;
        public static final int capture_return=0x7f08002e;
        public static final int capture_scan_by_web=0x7f08002b;
        public static final int capture_search_by_baidu=0x7f08002c;
        public static final int contents_supplement_text_view=0x7f080029;
        public static final int contents_text_view=0x7f080028;
        public static final int coverflow=0x7f08004f;
        public static final int decode=0x7f080012;
        public static final int decode_failed=0x7f080013;
        public static final int decode_succeeded=0x7f080014;
        public static final int detail_webview=0x7f080038;
        public static final int dialogbtn1=0x7f080049;
        public static final int dialogbtn2=0x7f08004a;
        public static final int empty=0x7f08000f;
        public static final int encode_failed=0x7f080015;
        public static final int encode_succeeded=0x7f080016;
        public static final int format_text_view=0x7f080023;
        public static final int format_text_view_label=0x7f080022;
        public static final int framlayout1=0x7f080048;
        public static final int historyImage=0x7f08004c;
        public static final int historyLayout1=0x7f08004b;
        public static final int historyTime=0x7f08004e;
        public static final int historyTitle=0x7f08004d;
        public static final int history_listview=0x7f080041;
        public static final int homepage_progressbar=0x7f080036;
        public static final int homepage_refresh=0x7f080035;
        public static final int hompage_topbar=0x7f080034;
        public static final int imageView1=0x7f080055;
        public static final int imageView2=0x7f080056;
        public static final int launch_product_query=0x7f080017;
        public static final int linearlayout1=0x7f08003a;
        public static final int linearlayout2=0x7f08003b;
        public static final int list_more=0x7f08000a;
        public static final int lottery_content=0x7f080053;
        public static final int lottery_img=0x7f080050;
        public static final int lottery_listview=0x7f080042;
        public static final int lottery_time=0x7f080052;
        public static final int lottery_title=0x7f080051;
        public static final int lotteryaddress=0x7f08003f;
        public static final int lotterycontent=0x7f08003d;
        public static final int lotterythankyou=0x7f080040;
        public static final int lotterytime=0x7f08003e;
        public static final int lotterytitle=0x7f08003c;
        public static final int main_radio=0x7f080006;
        public static final int maintab_topbar0=0x7f080005;
        public static final int more_arrow=0x7f08000d;
        public static final int more_item_name=0x7f08000c;
        public static final int more_topbar=0x7f080009;
        public static final int mycoverflow=0x7f080037;
        public static final int preview_view=0x7f08001d;
        public static final int quit=0x7f080018;
        public static final int radio_button0=0x7f080000;
        public static final int radio_button1=0x7f080001;
        public static final int radio_button2=0x7f080002;
        public static final int radio_button3=0x7f080003;
        public static final int radio_button4=0x7f080004;
        public static final int restart_preview=0x7f080019;
        public static final int result_button_view=0x7f08002a;
        public static final int result_view=0x7f080020;
        public static final int return_scan_result=0x7f08001a;
        public static final int search_book_contents_failed=0x7f08001b;
        public static final int search_book_contents_succeeded=0x7f08001c;
        public static final int startcapture=0x7f080010;
        public static final int startcapture_topbar=0x7f08000e;
        public static final int status_view=0x7f08002f;
        public static final int surfaceView=0x7f080054;
        public static final int time_text_view=0x7f080027;
        public static final int time_text_view_label=0x7f080026;
        public static final int type_text_view=0x7f080025;
        public static final int type_text_view_label=0x7f080024;
        public static final int videoview=0x7f080039;
        public static final int viewfinder_view=0x7f08001e;
        public static final int welcome_copyright=0x7f080007;
        public static final int welcome_versionInfo=0x7f080008;
    }
    public static final class layout {
        public static final int award=0x7f030000;
        public static final int barcodewebview=0x7f030001;
        public static final int capture=0x7f030002;
        public static final int customer_dialog=0x7f030003;
        public static final int detailinfo=0x7f030004;
        public static final int history=0x7f030005;
        public static final int history_item=0x7f030006;
        public static final int homepage=0x7f030007;
        public static final int lottery_item=0x7f030008;
        public static final int lotteryhistory=0x7f030009;
        public static final int more=0x7f03000a;
        public static final int more_list_items=0x7f03000b;
        public static final int playvideo=0x7f03000c;
        public static final int playwebvideo=0x7f03000d;
        public static final int showlottery=0x7f03000e;
        public static final int startcapture=0x7f03000f;
        public static final int tabmain=0x7f030010;
        public static final int version=0x7f030011;
        public static final int welcome=0x7f030012;
    }
    public static final class raw {
        public static final int beep=0x7f050000;
    }
    public static final class string {
        public static final int app_name=0x7f090000;
        public static final int msg_default_format=0x7f090001;
        public static final int msg_default_status=0x7f090004;
        public static final int msg_default_time=0x7f090002;
        public static final int msg_default_type=0x7f090003;
    }
    public static final class style {
        public static final int lottery_tab_topbar=0x7f0a0002;
        public static final int main_tab_bottom=0x7f0a0001;
        public static final int notitle=0x7f0a0000;
    }
    public static final class xml {
        public static final int img_bgframe=0x7f040000;
    }
}
