package com.tortatix.myscreen;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
        /**  The number of tick marks that should be displayed along the RangeBar.
            
            <p>May be a positive <code>integer</code> value, such as <code>"<code>100</code>"</code>.</p>
        */
        public static final int tickCount=0x7f010000;
        /**  The height (stroke width) of the tick marks along the RangeBar.
            
            <p>May be a <code>float</code> value, such as <code>"<code>1.23</code>"</code>.</p>
        */
        public static final int tickHeight=0x7f010001;
        /**  The height (stroke width) of the RangeBar's horizontal bar.
            
            <p>May be a <code>float</code> value, such as <code>"<code>1.23</code>"</code>.</p>
        */
        public static final int barWeight=0x7f010002;
        /**  The color of the RangeBar's horizontal bar.
            
            <p>May be a <code>color</code>, which is a hexadecimal color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".</p>
        */
        public static final int barColor=0x7f010003;
        /**  The height (stroke width) of the connecting line.
            
            <p>May be a <code>float</code> value, such as <code>"<code>1.23</code>"</code>.</p>
        */
        public static final int connectingLineWeight=0x7f010004;
        /**  The color of the connecting line.
            
            <p>May be a <code>color</code>, which is a hexadecimal color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".</p>
        */
        public static final int connectingLineColor=0x7f010005;
        /**  The radius of the thumb that varies in size depending on user interaction.
            
            <p>May be a <code>float</code> value, such as <code>"<code>1.23</code>"</code>.</p>
        */
        public static final int thumbRadius=0x7f010006;
        /**  *
        
            <p>May be a <code>reference</code> value, which is a reference to another resource, in the form of "<code>@[<i>package</i>:][<i>type</i>/]<i>name</i></code>" or to a theme attribute in the form of "<code>?[<i>package</i>:][<i>type</i>/]<i>name</i></code>".</p>
        */
        public static final int thumbImageNormalLeft=0x7f010007;
        /**  *
        
            <p>May be a <code>reference</code> value, which is a reference to another resource, in the form of "<code>@[<i>package</i>:][<i>type</i>/]<i>name</i></code>" or to a theme attribute in the form of "<code>?[<i>package</i>:][<i>type</i>/]<i>name</i></code>".</p>
        */
        public static final int thumbImagePressedLeft=0x7f010008;
        /**  *
        
            <p>May be a <code>reference</code> value, which is a reference to another resource, in the form of "<code>@[<i>package</i>:][<i>type</i>/]<i>name</i></code>" or to a theme attribute in the form of "<code>?[<i>package</i>:][<i>type</i>/]<i>name</i></code>".</p>
        */
        public static final int thumbImageNormalRight=0x7f010009;
        /**  *
        
            <p>May be a <code>reference</code> value, which is a reference to another resource, in the form of "<code>@[<i>package</i>:][<i>type</i>/]<i>name</i></code>" or to a theme attribute in the form of "<code>?[<i>package</i>:][<i>type</i>/]<i>name</i></code>".</p>
        */
        public static final int thumbImagePressedRight=0x7f01000a;
        /**  The color of the RangeBar's thumbs.
            
            <p>May be a <code>color</code>, which is a hexadecimal color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".</p>
        */
        public static final int thumbColorNormal=0x7f01000b;
        /**  The color of the RangeBar's thumb when it is pressed.
            
            <p>May be a <code>color</code>, which is a hexadecimal color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".</p>
        */
        public static final int thumbColorPressed=0x7f01000c;
        /**  Name of the class implementing the layout manager this list should use.
         */
        public static final int layoutManager=0x7f01000d;
        public static final int spanCount=0x7f01000e;
        /**  When set to true, layouts from end to start.
         */
        public static final int reverseLayout=0x7f01000f;
        /**  When set to true, RecyclerView will always scroll to the end of the list when
             a new item is added. For example, if your RecyclerView is displaying a list of
             messages and new items are inserted in the adapter, setting this property to true
             will position LayoutManager such that the last item in the list will be laid out
             at the end of the List.
             <p>
             This behavior only happens when the user is at the bottom of the list.
             Otherwise, LayoutManager will not change the scroll position so that the user
             can scroll around in peace.
         */
        public static final int stackFromEnd=0x7f010010;
    }
    public static final class dimen {
        /** Default screen margins.
         */
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
        public static final int hud_detail_margin=0x7f060002;
        public static final int hud_detail_padding_in=0x7f060003;
        public static final int hud_detail_padding_out=0x7f060004;
        /**  Maximum amount of scroll that LinearLayoutManager can apply each onDraw cycle.
    
             It's used by the drag & drop scrolling algorithm.
         */
        public static final int item_touch_helper_max_drag_scroll_per_frame=0x7f060005;
        public static final int main_button_margin=0x7f060006;
        public static final int setting_item_margin=0x7f060007;
        public static final int setting_item_text=0x7f060008;
    }
    public static final class string {
        public static final int action_settings=0x7f080000;
        public static final int alipay=0x7f080001;
        public static final int alipay_client_inavailable=0x7f080002;
        public static final int app_name=0x7f080003;
        public static final int auth_error=0x7f080004;
        public static final int baidutieba=0x7f080005;
        public static final int baidutieba_client_inavailable=0x7f080006;
        public static final int bitrate_1M=0x7f080007;
        public static final int bitrate_3M=0x7f080008;
        public static final int bitrate_500=0x7f080009;
        public static final int bitrate_5M=0x7f08000a;
        public static final int bitrate_800=0x7f08000b;
        public static final int bitrate_auto=0x7f08000c;
        public static final int bluetooth=0x7f08000d;
        public static final int complete=0x7f08000e;
        public static final int definition_Fluent=0x7f08000f;
        public static final int definition_High=0x7f080010;
        public static final int definition_Standard=0x7f080011;
        public static final int definition_Super=0x7f080012;
        public static final int delete=0x7f080013;
        public static final int douban=0x7f080014;
        public static final int dropbox=0x7f080015;
        public static final int edit_video_game_hint=0x7f080016;
        public static final int edit_video_info_hint=0x7f080017;
        public static final int edit_video_name_hint=0x7f080018;
        public static final int edit_video_tag_hint=0x7f080019;
        public static final int email=0x7f08001a;
        public static final int error_no_sdcard=0x7f08001b;
        public static final int error_state_record=0x7f08001c;
        public static final int error_unknown=0x7f08001d;
        public static final int evernote=0x7f08001e;
        public static final int facebook=0x7f08001f;
        public static final int facebookmessenger=0x7f080020;
        public static final int finish_regish=0x7f080021;
        public static final int flickr=0x7f080022;
        public static final int foursquare=0x7f080023;
        public static final int google_plus_client_inavailable=0x7f080024;
        public static final int googleplus=0x7f080025;
        public static final int hello_friend=0x7f080026;
        public static final int hello_world=0x7f080027;
        public static final int instagram=0x7f080028;
        public static final int instagram_client_inavailable=0x7f080029;
        public static final int instapager_email_or_password_incorrect=0x7f08002a;
        public static final int instapager_login_html=0x7f08002b;
        public static final int instapaper=0x7f08002c;
        public static final int instapaper_email=0x7f08002d;
        public static final int instapaper_login=0x7f08002e;
        public static final int instapaper_logining=0x7f08002f;
        public static final int instapaper_pwd=0x7f080030;
        public static final int kaixin=0x7f080031;
        public static final int kakaostory=0x7f080032;
        public static final int kakaostory_client_inavailable=0x7f080033;
        public static final int kakaotalk=0x7f080034;
        public static final int kakaotalk_client_inavailable=0x7f080035;
        public static final int laiwang=0x7f080036;
        public static final int laiwang_client_inavailable=0x7f080037;
        public static final int laiwangmoments=0x7f080038;
        public static final int line=0x7f080039;
        public static final int line_client_inavailable=0x7f08003a;
        public static final int linkedin=0x7f08003b;
        public static final int login_name_empty=0x7f08003c;
        public static final int login_name_illegal=0x7f08003d;
        public static final int login_pass_empty=0x7f08003e;
        public static final int login_pass_lesss_three=0x7f08003f;
        public static final int login_pass_seq_num=0x7f080040;
        public static final int login_pass_simple=0x7f080041;
        public static final int login_success=0x7f080042;
        public static final int login_title=0x7f080043;
        public static final int logout_success=0x7f080044;
        public static final int mingdao=0x7f080045;
        public static final int mingdao_share_content=0x7f080046;
        public static final int my_videos=0x7f080047;
        public static final int net_error_retry_tips=0x7f080048;
        public static final int neteasemicroblog=0x7f080049;
        public static final int nick_name_hint=0x7f08004a;
        public static final int no_result_retry_tips=0x7f08004b;
        public static final int person_info_title=0x7f08004c;
        public static final int pinterest=0x7f08004d;
        public static final int pinterest_client_inavailable=0x7f08004e;
        public static final int pocket=0x7f08004f;
        public static final int pull_to_refresh_pull_label=0x7f080050;
        public static final int pull_to_refresh_refreshing_label=0x7f080051;
        public static final int pull_to_refresh_release_label=0x7f080052;
        public static final int qq=0x7f080053;
        public static final int qq_client_inavailable=0x7f080054;
        public static final int qq_login=0x7f080055;
        public static final int qq_login_title=0x7f080056;
        public static final int qzone=0x7f080057;
        public static final int reLogin_retry_tips=0x7f080058;
        public static final int record_title=0x7f080059;
        public static final int refresh_pull=0x7f08005a;
        public static final int refresh_time=0x7f08005b;
        public static final int renren=0x7f08005c;
        public static final int select_all=0x7f08005d;
        public static final int select_thumb=0x7f08005e;
        public static final int set_bitrate=0x7f08005f;
        public static final int set_definition=0x7f080060;
        public static final int set_psw_hint=0x7f080061;
        public static final int set_thumb=0x7f080062;
        public static final int set_thumb_ed=0x7f080063;
        public static final int setting_mac=0x7f080064;
        public static final int setting_wifi=0x7f080065;
        public static final int share=0x7f080066;
        public static final int share_to_baidutieba=0x7f080067;
        public static final int share_to_mingdao=0x7f080068;
        public static final int share_to_qq=0x7f080069;
        public static final int share_to_qzone=0x7f08006a;
        public static final int share_to_qzone_default=0x7f08006b;
        public static final int shortmessage=0x7f08006c;
        public static final int sinaweibo=0x7f08006d;
        public static final int sohumicroblog=0x7f08006e;
        public static final int sohusuishenkan=0x7f08006f;
        public static final int ssdk_recomm_app_friends_title=0x7f080070;
        public static final int ssdk_recomm_click_for_more=0x7f080071;
        public static final int ssdk_recomm_close=0x7f080072;
        public static final int ssdk_recomm_download=0x7f080073;
        public static final int ssdk_recomm_friends_sharing=0x7f080074;
        public static final int ssdk_recomm_share_before_date=0x7f080075;
        public static final int ssdk_recomm_share_before_hour=0x7f080076;
        public static final int ssdk_recomm_share_before_minute=0x7f080077;
        public static final int ssdk_recomm_share_before_second=0x7f080078;
        public static final int ssdk_recomm_share_completed=0x7f080079;
        public static final int ssdk_recomm_share_failed=0x7f08007a;
        public static final int ssdk_recomm_share_msg_link=0x7f08007b;
        public static final int ssdk_recomm_share_share_to_another_plats=0x7f08007c;
        public static final int ssdk_recomm_share_to=0x7f08007d;
        public static final int ssdk_recomm_today_news=0x7f08007e;
        public static final int ssdk_recomm_view_count=0x7f08007f;
        public static final int ssdk_recomm_webpage_def_title=0x7f080080;
        public static final int start_audio_record=0x7f080081;
        public static final int stop_audio_record=0x7f080082;
        public static final int switch_account=0x7f080083;
        public static final int task_loading=0x7f080084;
        public static final int task_retry=0x7f080085;
        public static final int tencentweibo=0x7f080086;
        public static final int third_account_login=0x7f080087;
        public static final int title_activity_loading=0x7f080088;
        public static final int title_activity_login=0x7f080089;
        public static final int title_activity_person_info=0x7f08008a;
        public static final int title_activity_third_account_login=0x7f08008b;
        public static final int title_bitrate=0x7f08008c;
        public static final int title_definition=0x7f08008d;
        public static final int title_float=0x7f08008e;
        public static final int title_main=0x7f08008f;
        public static final int title_setting=0x7f080090;
        public static final int title_window_setting=0x7f080091;
        public static final int tumblr=0x7f080092;
        public static final int twitter=0x7f080093;
        public static final int upload=0x7f080094;
        public static final int upload_cancel=0x7f080095;
        public static final int upload_start=0x7f080096;
        public static final int upload_success=0x7f080097;
        public static final int use_login_button=0x7f080098;
        public static final int version_alert=0x7f080099;
        public static final int vkontakte=0x7f08009a;
        public static final int website=0x7f08009b;
        public static final int wechat=0x7f08009c;
        public static final int wechat_client_inavailable=0x7f08009d;
        public static final int wechatfavorite=0x7f08009e;
        public static final int wechatmoments=0x7f08009f;
        public static final int weibo_login=0x7f0800a0;
        public static final int weibo_oauth_regiseter=0x7f0800a1;
        public static final int weibo_upload_content=0x7f0800a2;
        public static final int whatsapp=0x7f0800a3;
        public static final int whatsapp_client_inavailable=0x7f0800a4;
        public static final int yixin=0x7f0800a5;
        public static final int yixin_client_inavailable=0x7f0800a6;
        public static final int yixinmoments=0x7f0800a7;
        public static final int youdao=0x7f0800a8;
    }
    public static final class style {
        public static final int ActivityAnimation=0x7f090000;
        public static final int AppBaseTheme=0x7f090001;
        public static final int AppTheme=0x7f090002;
        public static final int DialogStyleMiddle=0x7f090003;
        public static final int TopCheckboxTheme=0x7f090004;
        public static final int WindowCheckboxTheme=0x7f090005;
    }
    public static final class anim {
        public static final int activity_close_enter=0x7f040000;
        public static final int activity_close_exit=0x7f040001;
        public static final int activity_open_enter=0x7f040002;
        public static final int activity_open_exit=0x7f040003;
        public static final int slide_left_in=0x7f040004;
        public static final int slide_left_out=0x7f040005;
        public static final int slide_right_in=0x7f040006;
        public static final int slide_right_out=0x7f040007;
    }
    public static final class id {
        public static final int action_settings=0x7f070088;
        public static final int alert_landscape=0x7f070030;
        public static final int alert_portrait=0x7f070032;
        public static final int avatar_image=0x7f070037;
        public static final int btn_cancel=0x7f070082;
        public static final int btn_submit=0x7f070087;
        public static final int button_clear=0x7f070086;
        public static final int checkbox=0x7f070063;
        public static final int ck_file_delete=0x7f070064;
        public static final int common_loading_layout=0x7f070056;
        public static final int common_retry_img=0x7f07005a;
        public static final int common_retry_layout=0x7f070059;
        public static final int common_retry_tv=0x7f07005b;
        public static final int container=0x7f070003;
        public static final int controlbar=0x7f070016;
        public static final int controller_holder=0x7f07003c;
        public static final int edit_change=0x7f070085;
        public static final int et_video_game=0x7f070020;
        public static final int et_video_info=0x7f070022;
        public static final int et_video_name=0x7f07001f;
        public static final int et_video_tag=0x7f070021;
        public static final int file_explore_list=0x7f07001b;
        public static final int file_icon=0x7f070065;
        public static final int file_name=0x7f070066;
        public static final int file_size=0x7f070067;
        public static final int finish_regist_btn=0x7f07004f;
        public static final int float_container=0x7f07006e;
        public static final int hub=0x7f070079;
        public static final int hud=0x7f070078;
        public static final int image_add_voice=0x7f07001a;
        public static final int item_touch_helper_previous_elevation=0x7f070000;
        public static final int iv_play=0x7f07000b;
        public static final int iv_thumb=0x7f070040;
        public static final int iv_thumb_select=0x7f070060;
        public static final int key_loadFileCountTask=0x7f070001;
        public static final int key_loadThumbTask=0x7f070002;
        public static final int layout_1m=0x7f070006;
        public static final int layout_3m=0x7f070007;
        public static final int layout_500=0x7f070004;
        public static final int layout_5m=0x7f070008;
        public static final int layout_800=0x7f070005;
        public static final int layout_auto=0x7f070009;
        public static final int layout_bitrate=0x7f070049;
        public static final int layout_bottom=0x7f070053;
        public static final int layout_definition=0x7f070047;
        public static final int layout_fluent=0x7f07000f;
        public static final int layout_high=0x7f070011;
        public static final int layout_landscape=0x7f07002f;
        public static final int layout_mac=0x7f070041;
        public static final int layout_main=0x7f07006f;
        public static final int layout_my=0x7f070072;
        public static final int layout_operation=0x7f070070;
        public static final int layout_portrait=0x7f070031;
        public static final int layout_ready=0x7f07002e;
        public static final int layout_standard=0x7f070010;
        public static final int layout_stop=0x7f070033;
        public static final int layout_super=0x7f070012;
        public static final int layout_time=0x7f070075;
        public static final int layout_wifi=0x7f070043;
        public static final int layout_window=0x7f070045;
        public static final int left_btn=0x7f070025;
        public static final int list_frame=0x7f07003d;
        public static final int list_name_history=0x7f070027;
        public static final int loading_progressbar=0x7f070057;
        public static final int loading_progressbar_text=0x7f070058;
        public static final int ly_file_opt=0x7f070068;
        public static final int ly_opt=0x7f07001c;
        public static final int mListView=0x7f070052;
        public static final int mViewFlipper=0x7f070071;
        public static final int media_progress=0x7f070018;
        public static final int nick_name_et=0x7f07004d;
        public static final int pg_upload_process=0x7f070028;
        public static final int pop_layout=0x7f070084;
        public static final int qq_login=0x7f07002b;
        public static final int range=0x7f07000c;
        public static final int recycler=0x7f070050;
        public static final int right_btn=0x7f07002d;
        public static final int root=0x7f07003a;
        public static final int root1=0x7f070013;
        public static final int root_view=0x7f070055;
        public static final int set_psw_et=0x7f07004e;
        public static final int share_view=0x7f07005f;
        public static final int success_icon=0x7f07005d;
        public static final int success_text=0x7f07005e;
        public static final int switch_account_btn=0x7f070039;
        public static final int switch_mac=0x7f070042;
        public static final int switch_wifi=0x7f070044;
        public static final int switch_window_open=0x7f070083;
        public static final int text_bitrate=0x7f07004a;
        public static final int text_definition=0x7f070048;
        public static final int text_my_video=0x7f070036;
        public static final int text_path=0x7f07004b;
        public static final int text_stop=0x7f070035;
        public static final int text_time=0x7f070034;
        public static final int time_current=0x7f070017;
        public static final int time_total=0x7f070019;
        public static final int title_textview=0x7f07005c;
        public static final int top_title=0x7f070026;
        public static final int tv_app_icon=0x7f070061;
        public static final int tv_app_name=0x7f070062;
        public static final int tv_change_name=0x7f07006c;
        public static final int tv_delete=0x7f07001d;
        public static final int tv_file_add_voice=0x7f07006b;
        public static final int tv_file_edit=0x7f070069;
        public static final int tv_file_share=0x7f07006d;
        public static final int tv_file_thumb=0x7f07006a;
        public static final int tv_left_time=0x7f07000d;
        public static final int tv_my=0x7f070074;
        public static final int tv_ok=0x7f070054;
        public static final int tv_record=0x7f070073;
        public static final int tv_right_time=0x7f07000e;
        public static final int tv_select_all=0x7f07001e;
        public static final int tv_set_thumb=0x7f07003f;
        public static final int tv_share_contact=0x7f070080;
        public static final int tv_share_qq=0x7f07007c;
        public static final int tv_share_tweibo=0x7f070081;
        public static final int tv_share_weibo=0x7f07007f;
        public static final int tv_share_weixin=0x7f07007d;
        public static final int tv_share_weixin_circle=0x7f07007e;
        public static final int tv_show_more=0x7f07003e;
        public static final int tv_stop=0x7f070077;
        public static final int tv_time=0x7f070076;
        public static final int tv_title=0x7f07007b;
        public static final int tv_upload=0x7f070024;
        public static final int tv_upload_cancel=0x7f07002a;
        public static final int tv_upload_process=0x7f070029;
        public static final int tv_video_info_count=0x7f070023;
        public static final int tv_window_open=0x7f070046;
        public static final int user_avatar_image=0x7f07004c;
        public static final int user_name_tv=0x7f070038;
        public static final int video=0x7f07000a;
        public static final int video_view=0x7f070015;
        public static final int videoviewholder=0x7f070014;
        public static final int view_holder=0x7f07003b;
        public static final int view_line=0x7f070051;
        public static final int webview_common=0x7f07007a;
        public static final int weibo_login=0x7f07002c;
    }
    public static final class menu {
        public static final int menu_loading=0x7f0a0000;
    }
    public static final class layout {
        public static final int activity_bitrate=0x7f030000;
        public static final int activity_cut_video=0x7f030001;
        public static final int activity_definition=0x7f030002;
        public static final int activity_dubbing=0x7f030003;
        public static final int activity_file_explore=0x7f030004;
        public static final int activity_file_upload_config=0x7f030005;
        public static final int activity_file_upload_name=0x7f030006;
        public static final int activity_file_upload_process=0x7f030007;
        public static final int activity_loading=0x7f030008;
        public static final int activity_login=0x7f030009;
        public static final int activity_main=0x7f03000a;
        public static final int activity_person_info=0x7f03000b;
        public static final int activity_playing=0x7f03000c;
        public static final int activity_select_thumb=0x7f03000d;
        public static final int activity_select_thumb_big=0x7f03000e;
        public static final int activity_setting=0x7f03000f;
        public static final int activity_start_record=0x7f030010;
        public static final int activity_third_account_login=0x7f030011;
        public static final int activity_view_video=0x7f030012;
        public static final int activity_window_setting=0x7f030013;
        public static final int base_activity_layout=0x7f030014;
        public static final int common_loading_layout=0x7f030015;
        public static final int common_retry_layout=0x7f030016;
        public static final int common_title_layout=0x7f030017;
        public static final int file_upload_success_layout=0x7f030018;
        public static final int item_video_thumb=0x7f030019;
        public static final int layout_app_list_item=0x7f03001a;
        public static final int layout_file_explore_item=0x7f03001b;
        public static final int layout_floating=0x7f03001c;
        public static final int layout_hud_detail_view=0x7f03001d;
        public static final int layout_hud_sleep_view=0x7f03001e;
        public static final int layout_hud_view=0x7f03001f;
        public static final int layout_qq_login_webview=0x7f030020;
        public static final int layout_share_popup_view=0x7f030021;
        public static final int layout_top_common=0x7f030022;
        public static final int popmenu_change_name=0x7f030023;
        public static final int popmenu_version_alert=0x7f030024;
    }
    public static final class color {
        public static final int color_a=0x7f050000;
        public static final int color_b=0x7f050001;
        public static final int color_common_bg=0x7f050002;
        public static final int color_dark_gray=0x7f050003;
        public static final int color_divider=0x7f050004;
        public static final int color_gray=0x7f050005;
        public static final int color_gray_98=0x7f050006;
        public static final int color_gray_9e=0x7f050007;
        public static final int color_gray_d8=0x7f050008;
        public static final int color_gray_eb=0x7f050009;
        public static final int color_green=0x7f05000a;
        public static final int color_light_gray=0x7f05000b;
        public static final int color_line=0x7f05000c;
        public static final int color_onclick_list=0x7f05000d;
        public static final int color_red=0x7f05000e;
        public static final int qq_login_bg=0x7f05000f;
        public static final int split_line=0x7f050010;
        public static final int text_black=0x7f050011;
        public static final int title_bg=0x7f050012;
        public static final int transparent=0x7f050013;
        public static final int weibo_login_bg=0x7f050014;
        public static final int white=0x7f050015;
    }
    public static final class drawable {
        public static final int arrow_right=0x7f020000;
        public static final int background_edit=0x7f020001;
        public static final int background_gray=0x7f020002;
        public static final int background_gray_normal=0x7f020003;
        public static final int background_gray_press=0x7f020004;
        public static final int bg_gree=0x7f020005;
        public static final int bg_grey_bord=0x7f020006;
        public static final int bg_grey_corner=0x7f020007;
        public static final int bg_hud_detail=0x7f020008;
        public static final int bg_progress=0x7f020009;
        public static final int bg_red=0x7f02000a;
        public static final int bg_share_white=0x7f02000b;
        public static final int bg_share_white_press=0x7f02000c;
        public static final int bg_transparent=0x7f02000d;
        public static final int btn_back=0x7f02000e;
        public static final int button_no=0x7f02000f;
        public static final int cyberplayer_listbtn_normal=0x7f020010;
        public static final int cyberplayer_listbtn_pressed=0x7f020011;
        public static final int cyberplayer_next_play=0x7f020012;
        public static final int cyberplayer_next_play_disable=0x7f020013;
        public static final int cyberplayer_next_play_pressed=0x7f020014;
        public static final int cyberplayer_play_media=0x7f020015;
        public static final int cyberplayer_play_media_disable=0x7f020016;
        public static final int cyberplayer_play_media_pressed=0x7f020017;
        public static final int cyberplayer_retreat_media=0x7f020018;
        public static final int cyberplayer_retreat_media_disable=0x7f020019;
        public static final int cyberplayer_retreat_media_pressed=0x7f02001a;
        public static final int cyberplayer_seekbar_background=0x7f02001b;
        public static final int cyberplayer_seekbar_background_normal=0x7f02001c;
        public static final int cyberplayer_seekbar_background_process=0x7f02001d;
        public static final int cyberplayer_seekbar_background_sound_normal=0x7f02001e;
        public static final int cyberplayer_seekbar_background_sound_process=0x7f02001f;
        public static final int cyberplayer_seekbar_cache=0x7f020020;
        public static final int cyberplayer_seekbar_normal=0x7f020021;
        public static final int cyberplayer_seekbar_ratio=0x7f020022;
        public static final int cyberplayer_seekbar_ratio_white=0x7f020023;
        public static final int cyberplayer_stop_media=0x7f020024;
        public static final int cyberplayer_stop_media_disable=0x7f020025;
        public static final int cyberplayer_stop_media_pressed=0x7f020026;
        public static final int cyberplayer_textbtn_background_blue=0x7f020027;
        public static final int cyberplayer_titlebar_return=0x7f020028;
        public static final int cyberplayer_volumebar_background=0x7f020029;
        public static final int default_avatar=0x7f02002a;
        public static final int default_game_icon=0x7f02002b;
        public static final int file_type_direct=0x7f02002c;
        public static final int file_type_mp4=0x7f02002d;
        public static final int float_normal=0x7f02002e;
        public static final int float_press=0x7f02002f;
        public static final int ic_collape=0x7f020030;
        public static final int ic_compete=0x7f020031;
        public static final int ic_cut=0x7f020032;
        public static final int ic_delete=0x7f020033;
        public static final int ic_delete_selected=0x7f020034;
        public static final int ic_delete_unselected=0x7f020035;
        public static final int ic_edit=0x7f020036;
        public static final int ic_edit_left=0x7f020037;
        public static final int ic_edit_right=0x7f020038;
        public static final int ic_explore=0x7f020039;
        public static final int ic_hud_normal=0x7f02003a;
        public static final int ic_hud_normal_l=0x7f02003b;
        public static final int ic_hud_normal_r=0x7f02003c;
        public static final int ic_hud_press=0x7f02003d;
        public static final int ic_launcher=0x7f02003e;
        public static final int ic_record_audio=0x7f02003f;
        public static final int ic_select_thumb=0x7f020040;
        public static final int ic_thumb_select=0x7f020041;
        public static final int ic_upload=0x7f020042;
        public static final int icon_back=0x7f020043;
        public static final int icon_close=0x7f020044;
        public static final int icon_delete=0x7f020045;
        public static final int icon_finish=0x7f020046;
        public static final int icon_landscape=0x7f020047;
        public static final int icon_portrait=0x7f020048;
        public static final int icon_qq=0x7f020049;
        public static final int icon_setting=0x7f02004a;
        public static final int icon_sina=0x7f02004b;
        public static final int icon_top_checkbox_off=0x7f02004c;
        public static final int icon_top_checkbox_on=0x7f02004d;
        public static final int icon_usercenter=0x7f02004e;
        public static final int icon_widonw_checked=0x7f02004f;
        public static final int icon_window_unchecked=0x7f020050;
        public static final int login_bind_drawable=0x7f020051;
        public static final int login_default_avator_icon=0x7f020052;
        public static final int play=0x7f020053;
        public static final int po_seekbar=0x7f020054;
        public static final int progress=0x7f020055;
        public static final int refresh_btn_normal=0x7f020056;
        public static final int seek_thumb_normal=0x7f020057;
        public static final int seek_thumb_pressed=0x7f020058;
        public static final int selector_ic_delete=0x7f020059;
        public static final int selector_item_list_share=0x7f02005a;
        public static final int share_contact=0x7f02005b;
        public static final int share_qq=0x7f02005c;
        public static final int share_qq_weibo=0x7f02005d;
        public static final int share_weibo=0x7f02005e;
        public static final int share_weixin=0x7f02005f;
        public static final int share_weixin_quan=0x7f020060;
        public static final int ssdk_auth_title_back=0x7f020061;
        public static final int ssdk_back_arr=0x7f020062;
        public static final int ssdk_logo=0x7f020063;
        public static final int ssdk_recomm_back=0x7f020064;
        public static final int ssdk_recomm_btn_bg=0x7f020065;
        public static final int ssdk_recomm_def_ad_image=0x7f020066;
        public static final int ssdk_recomm_def_app_image=0x7f020067;
        public static final int ssdk_recomm_def_app_logo=0x7f020068;
        public static final int ssdk_recomm_def_avatar=0x7f020069;
        public static final int ssdk_recomm_def_plat_logo=0x7f02006a;
        public static final int ssdk_recomm_download_app=0x7f02006b;
        public static final int ssdk_recomm_friends_share_msg=0x7f02006c;
        public static final int ssdk_recomm_list_item_back=0x7f02006d;
        public static final int ssdk_recomm_list_item_back_bottom=0x7f02006e;
        public static final int ssdk_recomm_list_item_back_top=0x7f02006f;
        public static final int ssdk_recomm_list_item_mask=0x7f020070;
        public static final int ssdk_recomm_plats_less=0x7f020071;
        public static final int ssdk_recomm_plats_more=0x7f020072;
        public static final int ssdk_recomm_result_back=0x7f020073;
        public static final int ssdk_recomm_share_fail_cn=0x7f020074;
        public static final int ssdk_recomm_share_fail_en=0x7f020075;
        public static final int ssdk_recomm_share_success_cn=0x7f020076;
        public static final int ssdk_recomm_share_success_en=0x7f020077;
        public static final int ssdk_recomm_title_back=0x7f020078;
        public static final int ssdk_title_div=0x7f020079;
        public static final int start_record_audio=0x7f02007a;
        public static final int stop_record_audio=0x7f02007b;
        public static final int switch_off=0x7f02007c;
        public static final int switch_on=0x7f02007d;
        public static final int tip_network_error=0x7f02007e;
        public static final int top_checkbox_style=0x7f02007f;
        public static final int up_load_success_icon=0x7f020080;
        public static final int window_checkbox_style=0x7f020081;
        public static final int trans_black=0x7f020082;
    }
    public static final class styleable {
        /** Attributes that can be used with a RangeBar.
             <p>Includes the following attributes:</p>
             <table>
             <colgroup align="left" />
             <colgroup align="left" />
             <tr><th>Attribute</th><th>Description</th></tr>
             <tr><td><code>{@link #RangeBar_barColor com.tortatix.myscreen:barColor}</code></td><td> The color of the RangeBar's horizontal bar. </td></tr>
             <tr><td><code>{@link #RangeBar_barWeight com.tortatix.myscreen:barWeight}</code></td><td> The height (stroke width) of the RangeBar's horizontal bar. </td></tr>
             <tr><td><code>{@link #RangeBar_connectingLineColor com.tortatix.myscreen:connectingLineColor}</code></td><td> The color of the connecting line. </td></tr>
             <tr><td><code>{@link #RangeBar_connectingLineWeight com.tortatix.myscreen:connectingLineWeight}</code></td><td> The height (stroke width) of the connecting line. </td></tr>
             <tr><td><code>{@link #RangeBar_thumbColorNormal com.tortatix.myscreen:thumbColorNormal}</code></td><td> The color of the RangeBar's thumbs. </td></tr>
             <tr><td><code>{@link #RangeBar_thumbColorPressed com.tortatix.myscreen:thumbColorPressed}</code></td><td> The color of the RangeBar's thumb when it is pressed. </td></tr>
             <tr><td><code>{@link #RangeBar_thumbImageNormalLeft com.tortatix.myscreen:thumbImageNormalLeft}</code></td><td> </td></tr>
             <tr><td><code>{@link #RangeBar_thumbImageNormalRight com.tortatix.myscreen:thumbImageNormalRight}</code></td><td> </td></tr>
             <tr><td><code>{@link #RangeBar_thumbImagePressedLeft com.tortatix.myscreen:thumbImagePressedLeft}</code></td><td> </td></tr>
             <tr><td><code>{@link #RangeBar_thumbImagePressedRight com.tortatix.myscreen:thumbImagePressedRight}</code></td><td> </td></tr>
             <tr><td><code>{@link #RangeBar_thumbRadius com.tortatix.myscreen:thumbRadius}</code></td><td> The radius of the thumb that varies in size depending on user interaction. </td></tr>
             <tr><td><code>{@link #RangeBar_tickCount com.tortatix.myscreen:tickCount}</code></td><td> The number of tick marks that should be displayed along the RangeBar. </td></tr>
             <tr><td><code>{@link #RangeBar_tickHeight com.tortatix.myscreen:tickHeight}</code></td><td> The height (stroke width) of the tick marks along the RangeBar. </td></tr>
             </table>
             @see #RangeBar_barColor
             @see #RangeBar_barWeight
             @see #RangeBar_connectingLineColor
             @see #RangeBar_connectingLineWeight
             @see #RangeBar_thumbColorNormal
             @see #RangeBar_thumbColorPressed
             @see #RangeBar_thumbImageNormalLeft
             @see #RangeBar_thumbImageNormalRight
             @see #RangeBar_thumbImagePressedLeft
             @see #RangeBar_thumbImagePressedRight
             @see #RangeBar_thumbRadius
             @see #RangeBar_tickCount
             @see #RangeBar_tickHeight
         */
        public static final int[] RangeBar = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c
        };
        /**
          <p>This symbol is the offset where the {@link com.tortatix.myscreen.R.attr#barColor}
          attribute's value can be found in the {@link #RangeBar} array.


          <p>May be a <code>color</code>, which is a hexadecimal color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".
          @attr name com.tortatix.myscreen:barColor
        */
        public static final int RangeBar_barColor = 3;
        /**
          <p>This symbol is the offset where the {@link com.tortatix.myscreen.R.attr#barWeight}
          attribute's value can be found in the {@link #RangeBar} array.


          <p>May be a <code>float</code> value, such as <code>"<code>1.23</code>"</code>.
          @attr name com.tortatix.myscreen:barWeight
        */
        public static final int RangeBar_barWeight = 2;
        /**
          <p>This symbol is the offset where the {@link com.tortatix.myscreen.R.attr#connectingLineColor}
          attribute's value can be found in the {@link #RangeBar} array.


          <p>May be a <code>color</code>, which is a hexadecimal color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".
          @attr name com.tortatix.myscreen:connectingLineColor
        */
        public static final int RangeBar_connectingLineColor = 5;
        /**
          <p>This symbol is the offset where the {@link com.tortatix.myscreen.R.attr#connectingLineWeight}
          attribute's value can be found in the {@link #RangeBar} array.


          <p>May be a <code>float</code> value, such as <code>"<code>1.23</code>"</code>.
          @attr name com.tortatix.myscreen:connectingLineWeight
        */
        public static final int RangeBar_connectingLineWeight = 4;
        /**
          <p>This symbol is the offset where the {@link com.tortatix.myscreen.R.attr#thumbColorNormal}
          attribute's value can be found in the {@link #RangeBar} array.


          <p>May be a <code>color</code>, which is a hexadecimal color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".
          @attr name com.tortatix.myscreen:thumbColorNormal
        */
        public static final int RangeBar_thumbColorNormal = 11;
        /**
          <p>This symbol is the offset where the {@link com.tortatix.myscreen.R.attr#thumbColorPressed}
          attribute's value can be found in the {@link #RangeBar} array.


          <p>May be a <code>color</code>, which is a hexadecimal color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".
          @attr name com.tortatix.myscreen:thumbColorPressed
        */
        public static final int RangeBar_thumbColorPressed = 12;
        /**
          <p>This symbol is the offset where the {@link com.tortatix.myscreen.R.attr#thumbImageNormalLeft}
          attribute's value can be found in the {@link #RangeBar} array.


          <p>May be a <code>reference</code> value, which is a reference to another resource, in the form of "<code>@[<i>package</i>:][<i>type</i>/]<i>name</i></code>" or to a theme attribute in the form of "<code>?[<i>package</i>:][<i>type</i>/]<i>name</i></code>".
          @attr name com.tortatix.myscreen:thumbImageNormalLeft
        */
        public static final int RangeBar_thumbImageNormalLeft = 7;
        /**
          <p>This symbol is the offset where the {@link com.tortatix.myscreen.R.attr#thumbImageNormalRight}
          attribute's value can be found in the {@link #RangeBar} array.


          <p>May be a <code>reference</code> value, which is a reference to another resource, in the form of "<code>@[<i>package</i>:][<i>type</i>/]<i>name</i></code>" or to a theme attribute in the form of "<code>?[<i>package</i>:][<i>type</i>/]<i>name</i></code>".
          @attr name com.tortatix.myscreen:thumbImageNormalRight
        */
        public static final int RangeBar_thumbImageNormalRight = 9;
        /**
          <p>This symbol is the offset where the {@link com.tortatix.myscreen.R.attr#thumbImagePressedLeft}
          attribute's value can be found in the {@link #RangeBar} array.


          <p>May be a <code>reference</code> value, which is a reference to another resource, in the form of "<code>@[<i>package</i>:][<i>type</i>/]<i>name</i></code>" or to a theme attribute in the form of "<code>?[<i>package</i>:][<i>type</i>/]<i>name</i></code>".
          @attr name com.tortatix.myscreen:thumbImagePressedLeft
        */
        public static final int RangeBar_thumbImagePressedLeft = 8;
        /**
          <p>This symbol is the offset where the {@link com.tortatix.myscreen.R.attr#thumbImagePressedRight}
          attribute's value can be found in the {@link #RangeBar} array.


          <p>May be a <code>reference</code> value, which is a reference to another resource, in the form of "<code>@[<i>package</i>:][<i>type</i>/]<i>name</i></code>" or to a theme attribute in the form of "<code>?[<i>package</i>:][<i>type</i>/]<i>name</i></code>".
          @attr name com.tortatix.myscreen:thumbImagePressedRight
        */
        public static final int RangeBar_thumbImagePressedRight = 10;
        /**
          <p>This symbol is the offset where the {@link com.tortatix.myscreen.R.attr#thumbRadius}
          attribute's value can be found in the {@link #RangeBar} array.


          <p>May be a <code>float</code> value, such as <code>"<code>1.23</code>"</code>.
          @attr name com.tortatix.myscreen:thumbRadius
        */
        public static final int RangeBar_thumbRadius = 6;
        /**
          <p>This symbol is the offset where the {@link com.tortatix.myscreen.R.attr#tickCount}
          attribute's value can be found in the {@link #RangeBar} array.


          <p>May be a positive <code>integer</code> value, such as <code>"<code>100</code>"</code>.
          @attr name com.tortatix.myscreen:tickCount
        */
        public static final int RangeBar_tickCount = 0;
        /**
          <p>This symbol is the offset where the {@link com.tortatix.myscreen.R.attr#tickHeight}
          attribute's value can be found in the {@link #RangeBar} array.


          <p>May be a <code>float</code> value, such as <code>"<code>1.23</code>"</code>.
          @attr name com.tortatix.myscreen:tickHeight
        */
        public static final int RangeBar_tickHeight = 1;
        /** Attributes that should to be used with RecyclerView.
             <p>Includes the following attributes:</p>
             <table>
             <colgroup align="left" />
             <colgroup align="left" />
             <tr><th>Attribute</th><th>Description</th></tr>
             <tr><td><code>{@link #RecyclerView_android_orientation android:orientation}</code></td><td></td></tr>
             <tr><td><code>{@link #RecyclerView_layoutManager com.tortatix.myscreen:layoutManager}</code></td><td> Name of the class implementing the layout manager this list should use. </td></tr>
             <tr><td><code>{@link #RecyclerView_reverseLayout com.tortatix.myscreen:reverseLayout}</code></td><td> When set to true, layouts from end to start. </td></tr>
             <tr><td><code>{@link #RecyclerView_spanCount com.tortatix.myscreen:spanCount}</code></td><td></td></tr>
             <tr><td><code>{@link #RecyclerView_stackFromEnd com.tortatix.myscreen:stackFromEnd}</code></td><td> When set to true, RecyclerView will always scroll to the end of the list when
                      a new item is added. </td></tr>
             </table>
             @see #RecyclerView_android_orientation
             @see #RecyclerView_layoutManager
             @see #RecyclerView_reverseLayout
             @see #RecyclerView_spanCount
             @see #RecyclerView_stackFromEnd
         */
        public static final int[] RecyclerView = {
            0x010100c4, 0x7f01000d, 0x7f01000e, 0x7f01000f,
            0x7f010010
        };
        /**
          <p>This symbol is the offset where the {@link android.R.attr#orientation}
          attribute's value can be found in the {@link #RecyclerView} array.


          <p>Must be one of the following constant values.</p>
          <table>
          <colgroup align="left" />
          <colgroup align="left" />
          <colgroup align="left" />
          <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
          <tr><td><code>horizontal</code></td><td>0</td><td></td></tr>
          <tr><td><code>vertical</code></td><td>1</td><td></td></tr>
          </table>

          @attr name android:orientation
        */
        public static final int RecyclerView_android_orientation = 0;
        /**
          <p>This symbol is the offset where the {@link com.tortatix.myscreen.R.attr#layoutManager}
          attribute's value can be found in the {@link #RecyclerView} array.

          <p>May be a fully qualified class name, such as <code>"<code>com.example.project.MyClass</code>"</code> or
          a simplified form beginning with a package name separator like <code>".<code>MyClass</code>"</code>.

          @attr name com.tortatix.myscreen:layoutManager
        */
        public static final int RecyclerView_layoutManager = 1;
        /**
          <p>This symbol is the offset where the {@link com.tortatix.myscreen.R.attr#reverseLayout}
          attribute's value can be found in the {@link #RecyclerView} array.

          @attr name com.tortatix.myscreen:reverseLayout
        */
        public static final int RecyclerView_reverseLayout = 3;
        /**
          <p>This symbol is the offset where the {@link com.tortatix.myscreen.R.attr#spanCount}
          attribute's value can be found in the {@link #RecyclerView} array.

          @attr name com.tortatix.myscreen:spanCount
        */
        public static final int RecyclerView_spanCount = 2;
        /**
          <p>This symbol is the offset where the {@link com.tortatix.myscreen.R.attr#stackFromEnd}
          attribute's value can be found in the {@link #RecyclerView} array.

          @attr name com.tortatix.myscreen:stackFromEnd
        */
        public static final int RecyclerView_stackFromEnd = 4;
    };
}
