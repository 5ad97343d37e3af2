package cn.welravia.config;

public final class R {

    public static final class anim {
        public static final int addone_up=2130968576;
        public static final int alpha_in=2130968577;
        public static final int alpha_out=2130968578;
        public static final int anim_interpolator=2130968579;
        /**  加载动画 */
        public static final int loading_bar_anim = 2130968593;
        public static final int anim_window_close_in=2130968581;
        public static final int anim_window_close_out=2130968582;
        public static final int anim_window_in=2130968583;
        public static final int anim_window_out=2130968584;
        public static final int bottom_push_up_in=2130968585;
        public static final int bottom_push_up_out=2130968586;
        public static final int cycle_7=2130968587;
        public static final int head_in=2130968588;
        public static final int head_out=2130968589;
        public static final int keep_rotate=2130968591;
        public static final int layout_animiation=2130968592;
        public static final int loading_dialog_anim=2130968594;
        public static final int nothing=2130968595;
        public static final int push_left_in=2130968597;
        public static final int push_left_out=2130968598;
        public static final int push_right_in=2130968599;
        public static final int push_right_out=2130968600;
        public static final int scale_big_by_top_to_down=2130968602;
        public static final int scale_small_by_top_to_up=2130968603;
        public static final int shake=2130968604;
        public static final int splash_appear_in=2130968609;
        public static final int splash_bottom_in=2130968610;
        public static final int splash_disappear_out=2130968611;
        public static final int splash_left_out=2130968612;
        public static final int splash_right_in=2130968613;
        public static final int splash_scale=2130968614;
        public static final int splash_top_out=2130968615;
        public static final int top_push_up_in=2130968616;
        public static final int top_push_up_out=2130968617;
        public static final int umeng_socialize_fade_in=2130968618;
        public static final int umeng_socialize_fade_out=2130968619;
        public static final int umeng_socialize_shareboard_animation_in=2130968620;
        public static final int umeng_socialize_shareboard_animation_out=2130968621;
        public static final int umeng_socialize_slide_in_from_bottom=2130968622;
        public static final int umeng_socialize_slide_out_from_bottom=2130968623;
        public static final int shoot_shake = 0x7f040060;
        public static final int nd_shoot_shake = 0x7f040061;
        public static final int xm_shoot_shake = 0x7f040062;
		public static final int push_up_in = 0x7f040063;
		public static final int push_up_out = 0x7f040064;
		public static final int rotate_left_6 = 0x7f040065;
		public static final int rotate_left_8 = 0x7f040066;
		public static final int rotate_right_12 = 0x7f040067;
		public static final int rotate_right_8 = 0x7f040068;
    }
    
    public static final class attr {
        public static final int absListViewStyle=2130771968;
        public static final int listViewStyle=2130771970;
        
        public static final int cacheColorHint=2130771979;
        public static final int choiceMode=2130771982;
        public static final int drawSelectorOnTop=2130771974;
        public static final int fastScrollAlwaysVisible=2130771983;
        public static final int fastScrollEnabled=2130771980;
        public static final int listSelector=2130771973;
        public static final int scrollingCache =2130771976;
        public static final int smoothScrollbar=2130771981;
        public static final int stackFromBottom=2130771975;
        public static final int textFilterEnabled=2130771977;
        public static final int transcriptMode=2130771978;
        
        public static final int dividerHeight=2130772009;
        public static final int footerDividersEnabled=2130772011;
        public static final int headerDividersEnabled=2130772010;
        public static final int overScrollFooter=2130772013;
        public static final int overScrollHeader=2130772012;
        
        public static final int plaColumnNumber=2130772014;
        public static final int plaColumnPaddingLeft=2130772016;
        public static final int plaColumnPaddingRight=2130772017;
        public static final int plaLandscapeColumnNumber=2130772015;
        
        public static final int accessibilityFocusable=2130772106;
        public static final int alpha=2130772090;
        public static final int clickable=2130772076;
        public static final int contentDescription=2130772087;
        public static final int drawingCacheQuality=2130772080;
        public static final int duplicateParentState=2130772082;
        public static final int fadeScrollbars=2130772058;
        public static final int fadingEdge=2130772068;
        public static final int fadingEdgeLength=2130772070;
        public static final int filterTouchesWhenObscured=2130772079;
        public static final int fitsSystemWindows=2130772054;
        public static final int focusable=2130772051;
        public static final int focusableInTouchMode=2130772052;
        public static final int hapticFeedbackEnabled=2130772086;
        public static final int importantForAccessibility=2130772105;
        public static final int isScrollContainer=2130772057;
        public static final int keepScreenOn=2130772081;
        public static final int layerType=2130772101;
        public static final int layoutDirection=2130772102;
        public static final int longClickable=2130772077;
        public static final int minHeight=2130772083;
        public static final int minWidth=2130772084;
        public static final int nextFocusDown=2130772074;
        public static final int nextFocusForward=2130772075;
        public static final int nextFocusLeft=2130772071;
        public static final int nextFocusRight=2130772072;
        public static final int nextFocusUp=2130772073;
        public static final int onClick=2130772088;
        public static final int overScrollMode=2130772089;
        public static final int padding=2130772044;
        public static final int paddingBottom=2130772048;
        public static final int paddingEnd=2130772050;
        public static final int paddingLeft=2130772045;
        public static final int paddingRight=2130772047;
        public static final int paddingStart=2130772049;
        public static final int paddingTop=2130772046;
        public static final int requiresFadingEdge=2130772069;
        public static final int rotation=2130772095;
        public static final int rotationX=2130772096;
        public static final int rotationY=2130772097;
        public static final int saveEnabled=2130772078;
        public static final int scaleX=2130772098;
        public static final int scaleY=2130772099;
        public static final int scrollX=2130772042;
        public static final int scrollY=2130772043;
        public static final int scrollbarAlwaysDrawHorizontalTrack=2130772066;
        public static final int scrollbarAlwaysDrawVerticalTrack=2130772067;
        public static final int scrollbarDefaultDelayBeforeFade=2130772060;
        public static final int scrollbarFadeDuration=2130772059;
        public static final int scrollbarSize=2130772061;
        public static final int scrollbarStyle=2130772056;
        public static final int scrollbarThumbHorizontal=2130772062;
        public static final int scrollbarThumbVertical=2130772063;
        public static final int scrollbarTrackHorizontal=2130772064;
        public static final int scrollbarTrackVertical=2130772065;
        public static final int scrollbars=2130772055;
        public static final int soundEffectsEnabled=2130772085;
        public static final int tag=2130772041;
        public static final int textAlignment=2130772104;
        public static final int textDirection=2130772103;
        public static final int transformPivotX=2130772093;
        public static final int transformPivotY=2130772094;
        public static final int translationX=2130772091;
        public static final int translationY=2130772092;
        public static final int verticalScrollbarPosition=2130772100;
        public static final int visibility=2130772053;
        public static final int id=2130772040;
        public static final int addStatesFromChildren=2130772114;
        public static final int alwaysDrawnWithCache=2130772113;
        public static final int animateLayoutChanges=2130772107;
        public static final int animationCache=2130772111;
        public static final int clipChildren=2130772108;
        public static final int clipToPadding=2130772109;
        public static final int descendantFocusability=2130772115;
        public static final int layoutAnimation=2130772110;
        public static final int persistentDrawingCache=2130772112;
        public static final int splitMotionEvents=2130772116;
        
        public static final int adapterViewBackground = 2130772117;
        public static final int headerBackground = 2130772118;
        public static final int headerTextColor = 2130772119;
        public static final int mode = 2130772120;

    }
    
    public static final class id {
        public static final int videoView = 0x7f0c00a3;
        public static final int imgView = 0x7f0c0845;
        public static final int all=2131492936 ;
        public static final int animation=2131492937 ;
        public static final int auto=2131492914 ;
        public static final int blocksDescendants=2131492941 ;
        
        public static final int default_no_data_txt = 2131494517;
        public static final int nodata_pic = 2131494516;
        public static final int top_layout = 2131493053;
        
        public static final int loading_bar=2131493549;
        public static final int singleChoice=2131492880;
        public static final int multipleChoice=2131492877;
        public static final int multipleChoiceModal=2131492878;
        public static final int none=2131492879;
        /*****    位置 ***********/
        public static final int right=2131492896;
        public static final int center=2131492886;
        public static final int left=2131492895;
         public static final int top=2131492898;
        /***** 数据 *******/
        public static final int listview=2131492868;
        public static final int listView=2131493163;
        /*****  控件  ********/
        public static final int top_title=2131494134;
        public static final int btn_return=2131494133;
         public static final int title=2131493164;
        public static final int header=2131494401;
        /****   自定义分享界面   ********/
        public static final int umeng_socialize_title_bar_leftBt=2131494443;
        public static final int umeng_socialize_title_bar_middleTv=2131494444;
        public static final int umeng_socialize_title_bar_rightBt=2131494448;
        public static final int umeng_socialize_share_tv=2131494459;
        public static final int umeng_socialize_share_word_num=2131494439;
        public static final int umeng_socialize_share_edittext=2131494438;
        public static final int umeng_socialize_share_bottom_area=2131494430;
        public static final int umeng_socialize_share_titlebar=2131494429;
        public static final int umeng_socialize_share_root=2131494428;
        public static final int umeng_socialize_share_location=2131494433;
        public static final int umeng_socialize_share_at=2131494434;
        public static final int umeng_socialize_content=2131494394;
        public static final int umeng_socialize_share_config_area=2131494460;
        public static final int umeng_socialize_icon =2131494461;
        public static final int umeng_socialize_share_previewImg=2131494435;
        public static final int umeng_socialize_share_previewImg_remove=2131494436;
        public static final int umeng_socialize_share_previewImg_progressbar=2131494437;
        public static final int umeng_socialize_toggle=2131494463;
        public static final int umeng_socialize_msg =2131494462;
        public static final int umeng_socialize_shareboard_image=2131493366;
        public static final int umeng_socialize_shareboard_pltform_name=2131493367;
     
         public static final int gridview=2131492867;

        /******  头部  ******/
        public static final int head_layout=2131493910;
        /******  刷新  *****/
        public static final int top_refresh=2131494110;
        public static final int mulit_list=2131492869;

        public final static int search_text = 2131494369;
	public final static int slideBar = 2131494370;

       public static final int dialog_btn_cancle = 2131493371;
       public static final int dialog_btn_sure = 2131493370;
       public static final int dialog_content = 2131493369;
       public static final int dialog_title_name = 2131493368;
       
       public static final int gravity = 2131492929;
       
       public static final int hardware = 2131492921;

        public static final int afterDescendants = 2131492939;
        public static final int always = 2131492917;
        public static final int alwaysScroll = 2131492874;
        public static final int anyRtl = 2131492927;
        public static final int beforeDescendants = 2131492940;
        public static final int both = 2131492899;
        public static final int custom_share_platform_gridview = 2131493350;
        public static final int defaultPosition = 2131492920;
        public static final int disabled = 2131492875;
        public static final int firstStrong = 2131492928;
        public static final int gone = 2131492907;
        public static final int high = 2131492915;
        public static final int horizontal = 2131492881;
        public static final int ifContentScrolls = 2131492918;
        public static final int inherit = 2131492923;
        public static final int insideInset = 2131492910;
        public static final int insideOverlay = 2131492911;
        public static final int invisible = 2131492908;
        public static final int loading_bar_img = 2131494498;
        public static final int loading_bar_tip = 2131494499;
        public static final int loading_img = 2131493649;
        public static final int loading_text = 2131493397;
        public static final int locale = 2131492924;
        public static final int low = 2131492916;
        public static final int ltr = 2131492925;
        public static final int never = 2131492919;
        public static final int no = 2131492934;
        public static final int normal = 2131492876;
        public static final int outsideInset = 2131492912;
        public static final int outsideOverlay = 2131492913;
        public static final int progress_bar_parent = 2131494416;
        public static final int pullDownFromTop = 2131492901;
        public static final int pullUpFromBottom = 2131492904;
        public static final int pull_to_refresh_image = 2131493912;
        public static final int pull_to_refresh_progress = 2131493913;
        public static final int pull_to_refresh_text = 2131493911;
        public static final int pull_to_refresh_updated_at = 2131494440;
        public static final int reg_btn = 2131494623;
        public static final int result_tv = 2131494622;
        public static final int rtl = 2131492926;
        public static final int scrolling = 2131492938;
        public static final int section = 2131494365;
        public static final int software = 2131492922;
        public static final int textEnd = 2131492930;
        public static final int textStart = 2131492931;
        public static final int top_right = 2131494137;
        public static final int top_right_layer = 2131494135;
        public static final int top_right_title = 2131494136;
        public static final int umeng_socialize_action_comment_im = 2131494350;
        public static final int umeng_socialize_action_comment_tv = 2131494351;
        public static final int umeng_socialize_action_like_tv = 2131494355;
        public static final int umeng_socialize_action_pv_im = 2131494363;
        public static final int umeng_socialize_action_pv_tv = 2131494364;
        public static final int umeng_socialize_action_share_im = 2131494358;
        public static final int umeng_socialize_action_share_tv = 2131494359;
        public static final int umeng_socialize_action_user_center_im = 2131494361;
        public static final int umeng_socialize_action_user_center_tv = 2131494362;
        public static final int umeng_socialize_alert_body = 2131494373;
        public static final int umeng_socialize_alert_button = 2131494375;
        public static final int umeng_socialize_alert_footer = 2131494374;
        public static final int umeng_socialize_avatar_imv = 2131494366;
        public static final int umeng_socialize_bind_cancel = 2131494382;
        public static final int umeng_socialize_bind_douban = 2131494380;
        public static final int umeng_socialize_bind_no_tip = 2131494381;
        public static final int umeng_socialize_bind_qzone = 2131494376;
        public static final int umeng_socialize_bind_renren = 2131494379;
        public static final int umeng_socialize_bind_sina = 2131494378;
        public static final int umeng_socialize_bind_tel = 2131494377;
        public static final int umeng_socialize_comment_avatar = 2131494385;
        public static final int umeng_socialize_comment_bt = 2131494349;
        public static final int umeng_socialize_comment_item = 2131494383;
        public static final int umeng_socialize_comment_item_content = 2131494387;
        public static final int umeng_socialize_comment_item_has_location = 2131494389;
        public static final int umeng_socialize_comment_item_name = 2131494386;
        public static final int umeng_socialize_comment_item_profile_gp = 2131494384;
        public static final int umeng_socialize_comment_item_time = 2131494388;
        public static final int umeng_socialize_comment_list = 2131494399;
        public static final int umeng_socialize_comment_list_progress = 2131494400;
        public static final int umeng_socialize_comment_more_root = 2131494393;
        public static final int umeng_socialize_comment_write = 2131494398;
        public static final int umeng_socialize_divider = 2131494464;
        public static final int umeng_socialize_first_area = 2131494405;
        public static final int umeng_socialize_first_area_title = 2131494404;
        public static final int umeng_socialize_follow = 2131494413;
        public static final int umeng_socialize_follow_check = 2131494414;
        public static final int umeng_socialize_follow_layout = 2131494432;
        public static final int umeng_socialize_full_alert_dialog_divider = 2131494411;
        public static final int umeng_socialize_full_alert_dialog_item_icon = 2131494408;
        public static final int umeng_socialize_full_alert_dialog_item_status = 2131494410;
        public static final int umeng_socialize_full_alert_dialog_item_text = 2131494409;
        public static final int umeng_socialize_funcation_area = 2131494348;
        public static final int umeng_socialize_ic = 2131494452;
        public static final int umeng_socialize_info = 2131494392;
        public static final int umeng_socialize_like_bt = 2131494352;
        public static final int umeng_socialize_like_bt_progress = 2131494356;
        public static final int umeng_socialize_like_bt_show = 2131494353;
        public static final int umeng_socialize_like_icon = 2131494354;
        public static final int umeng_socialize_line_edit = 2131494397;
        public static final int umeng_socialize_line_serach = 2131494368;
        public static final int umeng_socialize_load_error = 2131494450;
        public static final int umeng_socialize_location_ic = 2131494422;
        public static final int umeng_socialize_location_progressbar = 2131494423;
        public static final int umeng_socialize_loginAddr = 2131494457;
        public static final int umeng_socialize_loginButton = 2131494456;
        public static final int umeng_socialize_loginNm = 2131494454;
        public static final int umeng_socialize_login_switch = 2131494455;
        public static final int umeng_socialize_map = 2131494390;
        public static final int umeng_socialize_map_invisable = 2131494391;
        public static final int umeng_socialize_pb = 2131494396;
        public static final int umeng_socialize_post_comment_bottom_area = 2131494418;
        public static final int umeng_socialize_post_comment_edittext = 2131494425;
        public static final int umeng_socialize_post_comment_fetch_img = 2131494419;
        public static final int umeng_socialize_post_comment_location = 2131494420;
        public static final int umeng_socialize_post_comment_previewImg = 2131494421;
        public static final int umeng_socialize_post_comment_titlebar = 2131494417;
        public static final int umeng_socialize_post_cws_ic = 2131494426;
        public static final int umeng_socialize_post_cws_selected = 2131494427;
        public static final int umeng_socialize_post_fetch_image = 2131494431;
        public static final int umeng_socialize_post_ws_area = 2131494424;
        public static final int umeng_socialize_progress = 2131494371;
        public static final int umeng_socialize_second_area = 2131494407;
        public static final int umeng_socialize_second_area_title = 2131494406;
        public static final int umeng_socialize_share_area = 2131494458;
        public static final int umeng_socialize_share_bt = 2131494357;
        public static final int umeng_socialize_spinner_img = 2131494441;
        public static final int umeng_socialize_spinner_txt = 2131494442;
        public static final int umeng_socialize_text = 2131494395;
        public static final int umeng_socialize_text_view = 2131494367;
        public static final int umeng_socialize_tipinfo = 2131494372;
        public static final int umeng_socialize_title = 2131494402;
        public static final int umeng_socialize_title_bar_middle_tab = 2131494445;
        public static final int umeng_socialize_title_bar_rightBt_progress = 2131494449;
        public static final int umeng_socialize_title_middle_left = 2131494446;
        public static final int umeng_socialize_title_middle_right = 2131494447;
        public static final int umeng_socialize_title_tv = 2131494453;
        public static final int umeng_socialize_titlebar = 2131494412;
        public static final int umeng_socialize_ucenter_info = 2131494451;
        public static final int umeng_socialize_user_center_bt = 2131494360;
        public static final int umeng_xp_ScrollView = 2131494403;
        public static final int vertical = 2131492882;
        public static final int viewEnd = 2131492932;
        public static final int viewStart = 2131492933;
        public static final int visible = 2131492909;
        public static final int webView = 2131494415;
        public static final int yes = 2131492935;
        public static final int add_picture = 0x7f0c0800;
        public static final int addmore_progressbar = 0x7f0c0801;
        public static final int click_num = 0x7f0c0802;
        public static final int comments_edit = 0x7f0c0803;
        public static final int commentstv = 0x7f0c0804;
        public static final int create_time = 0x7f0c0805;
        public static final int desc = 0x7f0c0806;
        public static final int footer_text = 0x7f0c0807;
        public static final int image = 0x7f0c0396;
        public static final int img_thumbnail = 0x7f0c0809;
        public static final int notice = 0x7f0c080a;
        public static final int publish = 0x7f0c080b;
        public static final int send_comments = 0x7f0c080c;
        public static final int send_comments_cancel = 0x7f0c080d;
        public static final int send_comments_content = 0x7f0c080e;
        public static final int send_comments_ok = 0x7f0c080f;
        public static final int send_shoot = 0x7f0c0810;
        public static final int send_shoot_content = 0x7f0c0811;
        public static final int send_shoot_title = 0x7f0c0812;
        public static final int shoot_add = 0x7f0c0813;
        public static final int shoot_all = 0x7f0c0814;
        public static final int shoot_click_count = 0x7f0c0815;
        public static final int shoot_comments = 0x7f0c0816;
        public static final int shoot_comments_content = 0x7f0c0817;
        public static final int shoot_comments_list = 0x7f0c0818;
        public static final int shoot_comments_mobile = 0x7f0c0819;
        public static final int shoot_comments_not_data = 0x7f0c081a;
        public static final int shoot_comments_pubdate = 0x7f0c081b;
        public static final int shoot_hot = 0x7f0c081c;
        public static final int shoot_listview = 0x7f0c081d;
        public static final int shoot_loading = 0x7f0c081e;
        public static final int shoot_my = 0x7f0c081f;
        public static final int shoot_save = 0x7f0c0820;
        public static final int shoot_tab_container = 0x7f0c0821;
        public static final int shootdescription_des = 0x7f0c0822;
        public static final int shootdescription_pic = 0x7f0c0823;
        public static final int sootdescription_author = 0x7f0c0824;
        public static final int sootdescription_date = 0x7f0c0825;
        public static final int tab_content = 0x7f0c0826;
        public static final int vote_num = 0x7f0c0827;
        public static final int send_comments_mobile = 0x7f0c0828;
        public static final int shoot_home_image = 0x7f0c0829;
        public static final int shoot_home_item_author = 0x7f0c082a;
        public static final int shoot_home_item_clickcount = 0x7f0c082b;
        public static final int shoot_home_item_date = 0x7f0c082c;
        public static final int shoot_home_item_desc = 0x7f0c082d;
        public static final int sina_weibo = 0x7f0c082e;
        public static final int sina_weibo_text = 0x7f0c082f;
        public static final int toast_message = 0x7f0c0830;
        public static final int write_comment_root_view = 0x7f0c0831;
        public static final int account_name = 0x7f0c0193;
        public static final int account_password = 0x7f0c0832;
        public static final int cancel_account = 0x7f0c0833;
        public static final int register = 0x7f0c009c;
        public static final int retweeted_image = 0x7f0c0834;
        public static final int retweeted_status = 0x7f0c0835;
        public static final int retweeted_text = 0x7f0c0836;
        public static final int sina_topic_ceate_at = 0x7f0c0837;
        public static final int sina_topic_list = 0x7f0c0838;
        public static final int sina_topic_source = 0x7f0c0839;
        public static final int sina_topic_text = 0x7f0c083a;
        public static final int sina_topic_thumbnail = 0x7f0c083b;
        public static final int sina_topic_user_icon = 0x7f0c083c;
        public static final int sina_topic_user_name = 0x7f0c083d;
        public static final int submit_account = 0x7f0c083e;
		public static final int advertising = 0x7f0c0906;
		public static final int all_scence = 0x7f0c0909;
		public static final int apk_btn_progress = 0x7f0c090a;
		public static final int apk_icon = 0x7f0c090d;
		public static final int apk_name = 0x7f0c090e;
		public static final int apk_size = 0x7f0c090f;
		public static final int app_menu_favorite = 0x7f0c0912;
		public static final int break_rules_action = 0x7f0c0847;
		public static final int break_rules_car = 0x7f0c0848;
		public static final int break_rules_date = 0x7f0c0849;
		public static final int break_rules_money = 0x7f0c084b;
		public static final int break_rules_number = 0x7f0c084c;
		public static final int break_rules_place = 0x7f0c084d;
		public static final int break_rules_point = 0x7f0c084e;
		public static final int break_rules_table_layout = 0x7f0c091e;
		public static final int break_rules_title = 0x7f0c091f;
		public static final int category_child_item_favorite = 0x7f0c0921;
		public static final int category_child_item_favorite_textview = 0x7f0c0922;
		public static final int category_child_item_icon = 0x7f0c0923;
		public static final int category_child_item_star = 0x7f0c0924;
		public static final int category_child_item_title = 0x7f0c0925;
		public static final int category_group_indicator = 0x7f0c0856;
		public static final int clickNum = 0x7f0c08a1;
		public static final int commen_grid_appname = 0x7f0c08a4;
		public static final int commen_grid_icon = 0x7f0c08a9;
		public static final int favNum = 0x7f0c0907;
		public static final int favorite = 0x7f0c025a;
		public static final int keyword = 0x7f0c090b;
		public static final int listview_desc = 0x7f0c090c;
		public static final int listview_image = 0x7f0c0911;
		public static final int listview_title = 0x7f0c0913;
		public static final int menu_container = 0x7f0c0914;
		public static final int menu_layout_1 = 0x7f0c0915;
		public static final int menu_layout_2 = 0x7f0c0916;
		public static final int menu_layout_3 = 0x7f0c0917;
		public static final int menu_layout_4 = 0x7f0c0918;
		public static final int menu_layout_5 = 0x7f0c0919;
		public static final int menu_layout_6 = 0x7f0c091a;
		public static final int menu_layout_7 = 0x7f0c091b;
		public static final int menu_layout_8 = 0x7f0c091c;
		public static final int more = 0x7f0c091d;
		public static final int my_community = 0x7f0c0920;
		public static final int noData = 0x7f0c0926;
		public static final int progress_tip = 0x7f0c0927;
		public static final int recommend_listview = 0x7f0c0928;
		public static final int search = 0x7f0c017c;
		public static final int see_recently = 0x7f0c0929;
		public static final int skin_listview = 0x7f0c092a;
		public static final int spinner1 = 0x7f0c092b;
		public static final int spinner2 = 0x7f0c092c;
		public static final int spinner3 = 0x7f0c092d;
		public static final int star = 0x7f0c0878;
		public static final int sx_video_1 = 0x7f0c0879;
		public static final int sx_video_10 = 0x7f0c087a;
		public static final int sx_video_11 = 0x7f0c087b;
		public static final int sx_video_12 = 0x7f0c087c;
		public static final int sx_video_13 = 0x7f0c087d;
		public static final int sx_video_14 = 0x7f0c087e;
		public static final int sx_video_15 = 0x7f0c087f;
		public static final int sx_video_16 = 0x7f0c0880;
		public static final int sx_video_2 = 0x7f0c0881;
		public static final int sx_video_3 = 0x7f0c0882;
		public static final int sx_video_4 = 0x7f0c0883;
		public static final int sx_video_5 = 0x7f0c0884;
		public static final int sx_video_6 = 0x7f0c0885;
		public static final int sx_video_7 = 0x7f0c0886;
		public static final int sx_video_8 = 0x7f0c0887;
		public static final int sx_video_9 = 0x7f0c0888;
		public static final int tabcontent = 0x7f0c0889;
		public static final int tabs = 0x7f0c088a;
		public static final int usually_grid = 0x7f0c088b;
		public static final int usually_layout = 0x7f0c088c;
		public static final int widget_category_parent_favorite = 0x7f0c088d;
		public static final int widget_category_parent_favorite_textview = 0x7f0c088e;
		public static final int widget_category_parent_icon = 0x7f0c088f;
		public static final int widget_category_parent_indicator = 0x7f0c0890;
		public static final int widget_category_parent_star = 0x7f0c0891;
		public static final int widget_category_parent_title = 0x7f0c0892;
		public static final int widget_container = 0x7f0c0893;
		public static final int widget_control = 0x7f0c0894;
		public static final int widget_tab_layout = 0x7f0c0895;
		public static final int all_switch_btn = 0x7f0c092e;
		public static final int back_btn = 0x7f0c092f;
		public static final int back_ib = 0x7f0c0930;
		public static final int bmapView = 0x7f0c0931;
		public static final int common_btn = 0x7f0c0932;
		public static final int common_switch_btn = 0x7f0c0933;
		public static final int content_layout = 0x7f0c0934;
		public static final int empty_layout = 0x7f0c0935;
		public static final int item_add_btn = 0x7f0c0936;
		public static final int item_name_tv = 0x7f0c0937;
		public static final int list_btn = 0x7f0c0938;
		public static final int main_lv = 0x7f0c0939;
		public static final int map_all_switch_btn = 0x7f0c093a;
		public static final int map_btn = 0x7f0c093b;
		public static final int map_common_btn = 0x7f0c093c;
		public static final int map_common_switch_btn = 0x7f0c093d;
		public static final int map_search_switch_btn = 0x7f0c093e;
		public static final int map_title = 0x7f0c093f;
		public static final int search_switch_btn = 0x7f0c0940;
		public static final int title_tv = 0x7f0c04aa;
		public static final int emotiongridView = 0x7f0c0a00;
		public static final int itemImage = 0x7f0c0a01;
		public static final int itemText = 0x7f0c0a02;
		public static final int news_list_picture = 0x7f0c0316;
		public static final int news_title = 0x7f0c0341;
		public static final int news_description = 0x7f0c0a03;
		public static final int news_time_space = 0x7f0c0a04;
		public static final int auth = 0x7f0c0a05;
		public static final int pub_data = 0x7f0c0a06;
		public static final int content = 0x7f0c00a0;
    }
    
	public static final class style {

		public static final int ActivityAnimation = 2131623936;
		public static final int AnimBigPic = 2131623937;

		public static final int AppBaseTheme = 2131623939;
		public static final int AppTheme = 2131623940;
		public static final int ImageScale = 2131623973;
		public static final int RoadTheme = 2131623983;
		public static final int Theme = 2131623987;
		public static final int Theme_UMDefault = 2131623992;
		public static final int Theme_UMDialog = 2131623993;
		public static final int background_color = 2131623997;
		public static final int black_title = 2131623999;
		public static final int black_title_14sp = 2131624000;
		public static final int black_title_16sp = 2131624001;
		public static final int black_title_18sp = 2131624002;
		public static final int black_title_20sp = 2131624003;
		public static final int black_title_22sp = 2131624004;
		public static final int black_title_24sp = 2131624005;
		public static final int blue_dark = 2131624006;
		public static final int blue_dark_14sp = 2131624007;
		public static final int blue_dark_16sp = 2131624008;
		public static final int brown_14sp = 2131624009;
		public static final int custom_socialshare_alert_dialog = 2131624010;
		/** custom dialog */
		public static final int dialog_basic = 2131624012;
		public static final int forget_password = 2131624022;
		public static final int gray_787878 = 2131624024;
		public static final int gray_787878_12sp = 2131624025;
		public static final int gray_787878_14sp = 2131624026;
		public static final int gray_787878_16sp = 2131624027;
		public static final int gray_787878_17sp = 2131624028;
		public static final int gray_787878_18sp = 2131624029;
		public static final int gray_787878_20sp = 2131624030;
		public static final int gray_787878_22sp = 2131624031;
		public static final int gray_787878_24sp = 2131624032;
		public static final int gray_787878_26sp = 2131624033;
		public static final int gray_b4b4b4 = 2131624034;
		public static final int gray_b4b4b4_12sp = 2131624035;
		public static final int gray_b4b4b4_14sp = 2131624036;
		public static final int gray_b4b4b4_16sp = 2131624037;
		public static final int gray_b4b4b4_22sp = 2131624038;
		public static final int gray_b5b5b5 = 2131624039;
		public static final int gray_b5b5b5_12sp = 2131624040;
		public static final int gray_b5b5b5_13sp = 2131624041;
		public static final int gray_b5b5b5_14sp = 2131624042;
		public static final int gray_b5b5b5_16sp = 2131624043;
		public static final int gray_b5b5b5_18sp = 2131624044;
		public static final int gray_b5b5b5_20sp = 2131624045;
		public static final int gray_background = 2131624046;
		public static final int gray_title = 2131624047;
		public static final int gray_title_12sp = 2131624048;
		public static final int gray_title_14sp = 2131624049;
		public static final int gray_title_16sp = 2131624050;
		public static final int gray_title_17sp = 2131624051;
		public static final int gray_title_18sp = 2131624052;
		public static final int gray_title_19sp = 2131624053;
		public static final int gray_title_20sp = 2131624054;
		public static final int gray_title_22sp = 2131624055;
		public static final int gray_title_24sp = 2131624056;
		public static final int gray_title_26sp = 2131624057;
		public static final int icity_translucent_no_animation_theme = 2131624060;
		public static final int input = 2131624061;
		public static final int light_blue = 2131624062;
		public static final int light_blue_14sp = 2131624063;
		public static final int light_gray_title = 2131624070;
		public static final int light_gray_title_12sp = 2131624071;
		public static final int light_gray_title_16sp = 2131624072;
		public static final int light_gray_title_18sp = 2131624073;
		public static final int light_gray_title_20sp = 2131624074;
		public static final int loading_bar_style = 2131624079;
		public static final int loading_dialog = 2131624080;
		public static final int noAnimation = 2131624084;
		public static final int popwinAnimation = 2131624088;
		public static final int white_title = 2131624132;
		public static final int white_title_10sp = 2131624133;
		public static final int white_title_11sp = 2131624134;
		public static final int white_title_12sp = 2131624135;
		public static final int white_title_13sp = 2131624136;
		public static final int white_title_14sp = 2131624137;
		public static final int white_title_16sp = 2131624138;
		public static final int white_title_18sp = 2131624139;
		public static final int white_title_20sp = 2131624140;
		public static final int white_title_22sp = 2131624141;
		public static final int white_title_26sp = 2131624142;
		public static final int white_title_30sp = 2131624143;
		public static final int umeng_socialize_action_bar_item_im = 2131624120;
		public static final int umeng_socialize_action_bar_item_tv = 2131624121;
		public static final int umeng_socialize_action_bar_itemlayout = 2131624122;
		public static final int umeng_socialize_dialog_anim_fade = 2131624123;
		public static final int umeng_socialize_dialog_animations = 2131624124;
		public static final int umeng_socialize_divider = 2131624125;
		public static final int umeng_socialize_edit_padding = 2131624126;
		public static final int umeng_socialize_list_item = 2131624127;
		public static final int umeng_socialize_popup_dialog = 2131624128;
		public static final int umeng_socialize_popup_dialog_anim = 2131624129;
		public static final int umeng_socialize_shareboard_animation = 2131624130;
		public static final int progress_dialog = 0x7f0e00d1;
	}
      
	public static final class string {
        public static final int app_name=2131230735;
        /*****  页面刷新  *****/
        public static final int pull_to_refresh_pull_label = 2131230720;
        public static final int pull_to_refresh_refreshing_label = 2131230721;
        public static final int pull_to_refresh_release_label = 2131230722;
        /******  对话框 *****/
        public static final int btn_cancle = 2131230738;
        public static final int btn_sure = 2131230741;
        public static final int dialog_title_default = 2131230785;
        /******* 文案  *******/
        public static final int common_http_loading = 2131230759;
        /** 加载中 ********/
        public static final int common_loading = 2131230760;
        public static final int content_provider_authorities = 2131230761;

		public static final int default_no_data = 2131230784;

		public static final int btn_download = 2131230739;
		public static final int btn_no = 2131230740;
		public static final int btn_yes = 2131230742;
		public static final int goback = 2131230916;
		public static final int icity_return_title = 2131230953;
		public static final int photo_share_notice = 2131231244;
		public static final int pull_to_refresh_tap_label = 2131231292;
		public static final int social_qq_app_id = 2131231484;
		public static final int social_weibo_app_key = 2131231485;
		public static final int social_weibo_redirect_url = 2131231486;
		public static final int sys_show_info = 2131231498;
		public static final int umeng_example_home_btn_plus = 2131231579;
		public static final int umeng_social_wechat_app_id = 2131231583;
		public static final int umeng_social_yixin_app_id = 2131231584;
		public static final int umeng_socialize_back = 2131231585;
		public static final int umeng_socialize_cancel_btn_str = 2131231586;
		public static final int umeng_socialize_comment = 2131231587;
		public static final int umeng_socialize_comment_detail = 2131231588;
		public static final int umeng_socialize_content_hint = 2131231589;
		public static final int umeng_socialize_friends = 2131231590;
		public static final int umeng_socialize_img_des = 2131231591;
		public static final int umeng_socialize_login = 2131231592;
		public static final int umeng_socialize_login_qq = 2131231593;
		public static final int umeng_socialize_msg_hor = 2131231594;
		public static final int umeng_socialize_msg_min = 2131231595;
		public static final int umeng_socialize_msg_sec = 2131231596;
		public static final int umeng_socialize_near_At = 2131231597;
		public static final int umeng_socialize_network_break_alert = 2131231598;
		public static final int umeng_socialize_send = 2131231599;
		public static final int umeng_socialize_send_btn_str = 2131231600;
		public static final int umeng_socialize_share = 2131231601;
		public static final int umeng_socialize_share_content = 2131231602;
		public static final int umeng_socialize_text_add_custom_platform = 2131231603;
		public static final int umeng_socialize_text_authorize = 2131231604;
		public static final int umeng_socialize_text_choose_account = 2131231605;
		public static final int umeng_socialize_text_comment_hint = 2131231606;
		public static final int umeng_socialize_text_douban_key = 2131231607;
		public static final int umeng_socialize_text_friend_list = 2131231608;
		public static final int umeng_socialize_text_login_fail = 2131231609;
		public static final int umeng_socialize_text_qq_key = 2131231610;
		public static final int umeng_socialize_text_qq_zone_key = 2131231611;
		public static final int umeng_socialize_text_renren_key = 2131231612;
		public static final int umeng_socialize_text_sina_key = 2131231613;
		public static final int umeng_socialize_text_tencent_key = 2131231614;
		public static final int umeng_socialize_text_tencent_no_connection = 2131231615;
		public static final int umeng_socialize_text_tencent_no_install = 2131231616;
		public static final int umeng_socialize_text_tencent_oauth_login_fail = 2131231617;
		public static final int umeng_socialize_text_tencent_version_no_match = 2131231618;
		public static final int umeng_socialize_text_ucenter = 2131231619;
		public static final int umeng_socialize_text_unauthorize = 2131231620;
		public static final int umeng_socialize_text_visitor = 2131231621;
		public static final int umeng_socialize_text_waitting = 2131231622;
		public static final int umeng_socialize_text_waitting_message = 2131231623;
		public static final int umeng_socialize_text_waitting_qq = 2131231624;
		public static final int umeng_socialize_text_waitting_redirect = 2131231625;
		public static final int umeng_socialize_text_waitting_share = 2131231626;
		public static final int umeng_socialize_text_waitting_weixin = 2131231627;
		public static final int umeng_socialize_text_waitting_weixin_circle = 2131231628;
		public static final int umeng_socialize_text_weixin_circle_key = 2131231629;
		public static final int umeng_socialize_text_weixin_key = 2131231630;
		public static final int umeng_socialize_tip_blacklist = 2131231631;
		public static final int umeng_socialize_tip_loginfailed = 2131231632;
		public static final int umeng_socialize_ucenter_login_title_guide = 2131231633;
		public static final int umeng_socialize_ucenter_login_title_platform = 2131231634;
        public static final int shoot_click_count = 0x7f080500;
        public static final int shoot_content_pass = 0x7f080501;
        public static final int shoot_downloading = 0x7f080502;
        public static final int shoot_loading_more = 0x7f080503;
        public static final int shoot_mobile_null = 0x7f080504;
        public static final int shoot_network_error = 0x7f080505;
        public static final int shoot_not_shoot_content = 0x7f080506;
        public static final int shoot_pick_image_dialog_title = 0x7f080507;
        public static final int nd_shoot_click_count = 0x7f080508;
        public static final int nd_shoot_downloading_fail = 0x7f080509;
        public static final int nd_shoot_file_have_saved = 0x7f08050a;
        public static final int nd_shoot_file_not_exist = 0x7f08050b;
        public static final int nd_shoot_loading_more = 0x7f08050c;
        public static final int nd_shoot_network_error = 0x7f08050d;
        public static final int nd_shoot_not_inputed_advice = 0x7f08050e;
        public static final int nd_shoot_picture_loading = 0x7f08050f;
        public static final int nd_shoot_picture_loading_failed = 0x7f080510;
        public static final int nd_shoot_please_insert_sdcard = 0x7f080511;
        public static final int nd_shoot_save_picture_failed = 0x7f080512;
        public static final int nd_shoot_save_to = 0x7f080513;
        public static final int nd_shoot_sending = 0x7f080514;
        public static final int nd_shoot_sync_to_sina_weibo_success = 0x7f080515;
        public static final int xm_shoot_bind_account_fail = 0x7f080516;
        public static final int xm_shoot_bind_account_name_null = 0x7f080517;
        public static final int xm_shoot_bind_account_pwd_null = 0x7f080518;
        public static final int xm_shoot_bind_account_success = 0x7f080519;
        public static final int xm_shoot_bind_account_waiting = 0x7f08051a;
        public static final int xm_shoot_click_count = 0x7f08051b;
        public static final int xm_shoot_downloading_fail = 0x7f08051c;
        public static final int xm_shoot_network_error = 0x7f08051d;
        public static final int xm_shoot_not_inputed_advice = 0x7f08051e;
        public static final int xm_shoot_reg_account_connnect_fail = 0x7f08051f;
		public static final int change_mobile_changeing = 0x7f08052d;
		public static final int change_mobile_success = 0x7f08052e;
		public static final int change_name_net_fail = 0x7f08052f;
		public static final int channel_num = 0x7f080569;
		public static final int forget_get_password_fail = 0x7f080085;
		public static final int forget_get_password_success = 0x7f080086;
		public static final int home_weather = 0x7f0800d5;
		public static final int loc_citychanged_tips = 0x7f0800f2;
		public static final int login_login_failed = 0x7f0800f8;
		public static final int login_mobile_error = 0x7f0800fb;
		public static final int login_no_account = 0x7f0800fc;
		public static final int login_os_wrong = 0x7f0800fe;
		public static final int login_process = 0x7f080101;
		public static final int login_success = 0x7f080103;
		public static final int menu_download_eight_image = 0x7f08056a;
		public static final int menu_loading = 0x7f08056c;
		public static final int menu_parseing = 0x7f08056d;
		public static final int menu_success = 0x7f080527;
		public static final int more_version_checking = 0x7f080528;
		public static final int more_version_newest = 0x7f080529;
		public static final int network_error = 0x7f08052a;
		public static final int os_name = 0x7f08013d;
		public static final int os_type = 0x7f08013e;
		public static final int rank_favorite_cancel = 0x7f08052b;
		public static final int rank_favorite_ok = 0x7f08052c;
		public static final int register_get_verify_code_success = 0x7f08024b;
		public static final int register_get_verify_running = 0x7f08024c;
		public static final int register_running = 0x7f080259;
		public static final int register_success = 0x7f08025a;
		public static final int wz_car_fen = 0x7f08029d;
		public static final int wz_car_times = 0x7f0802a9;
		public static final int wz_car_yuan = 0x7f0802aa;
		public static final int cancel = 0x7f08056e;
		public static final int count_bar_tv = 0x7f08056f;
		public static final int get_global_by_type_api = 0x7f080570;
		public static final int get_global_by_type_para = 0x7f080571;
		public static final int loading = 0x7f0800ef;
		public static final int ok = 0x7f080572;
		public static final int server_url = 0x7f080573;
	}
    
	public static final class drawable {
        public static final int loading1=2130837861;
        public static final int loading2=2130837865;
        public static final int loading3=2130837866;
        public static final int loading4=2130837867;
        public static final int loading5=2130837868;
        public static final int loading6=2130837869;
        public static final int loading7=2130837870;
        public static final int loading8=2130837871;
        public static final int loading9=2130837872;
        public static final int loading10=2130837862;
        public static final int loading11=2130837863;
        public static final int loading12=2130837864;

        /**  titlebar 背景 *******/
        public static final int titlebar_bg_shadow = 2130838407;
        /** 自定义toolbar 背景 */
        public static final int toolbar_bg_shadow = 2130838410;
        public static final int toolbar_icon_refresh_available01=2130838411;
        public static final int toolbar_icon_refresh_available02=2130838412;
        public static final int toolbar_icon_refresh_available03=2130838413;
        public static final int toolbar_icon_refresh_available04=2130838414;
        public static final int toolbar_icon_refresh_available05=2130838415;
        public static final int toolbar_icon_refresh_available06=2130838416;
        public static final int toolbar_icon_refresh_available07=2130838417;
        public static final int toolbar_icon_refresh_available08=2130838418;

        public static final int icon_default=2130837763;
    
        public static final int list_line_2=2130837848;
        public static final int list_line = 2130837847;
        
        public static final int line = 2130837835;
        public static final int transparent = 2130838737;
        /** dialog 共通  ***********/
        public static final int dialog_bg_title=2130837629;
        public static final int dialog_bg_small=2130837627;
        public static final int dialog_bg_small_shadow=2130837628;
        public static final int dialog_shadow=2130837630;

        /** 广告 ********/
        public static final int banner_default=2130837519;
        public static final int banner_bottom=2130837518;
        public static final int banner_indicator_focused=2130837520;
        public static final int banner_indicator_unfocused=2130837521;
        public static final int base_top_bg=2130837525;
        public static final int black_50=2130838726;

        /****** 按钮     ******/
        public static final int base_btn_return=2130837522;
        public static final int base_btn_return_normal=2130837523;
        public static final int base_btn_return_pressed=2130837524;
        public static final int blue_normal=2130838727;
        public static final int blue_pressed=2130838728;
        public static final int green_normal=2130838731;
        public static final int green_pressed=2130838732;
        public static final int btn_blue_selector = 2130837540;
        public static final int btn_white_selector = 2130837567;
        public static final int btn_yellow_selector = 2130837571;
        public static final int yellow_normal = 2130838741;
        public static final int yellow_pressed = 2130838742;

        /*******  下拉刷新  ***************/
        public static final int pulltorefresh_down_arrow=2130838162;
        public static final int pulltorefresh_up_arrow=2130838163;

        /****** 自定义分享 **********/
        public static final int custom_photo_share = 2130837607;
        public static final int custom_yixin = 2130837618;
        public static final int custom_yixin_circle = 2130837619;
        /** 30白色 */
        public static final int white_30 =2130838738;

        public static final int white_normal = 2130838739;
        public static final int white_pressed = 2130838740;

        /** 无数据 **************/
        public static final int widget_no_data_bg = 2130838705;

        public static final int ic_launcher= 2130837750;

		public static final int umeng_socialize_action_back = 2130838533;
		public static final int umeng_socialize_action_back_normal = 2130838534;
		public static final int umeng_socialize_action_back_selected = 2130838535;
		public static final int umeng_socialize_action_comment_normal = 2130838536;
		public static final int umeng_socialize_action_comment_selected = 2130838537;
		public static final int umeng_socialize_action_item_bg = 2130838538;
		public static final int umeng_socialize_action_like = 2130838539;
		public static final int umeng_socialize_action_personal_icon = 2130838540;
		public static final int umeng_socialize_action_personal_normal = 2130838541;
		public static final int umeng_socialize_action_personal_selected = 2130838542;
		public static final int umeng_socialize_action_share_icon = 2130838543;
		public static final int umeng_socialize_action_share_normal = 2130838544;
		public static final int umeng_socialize_action_share_selected = 2130838545;
		public static final int umeng_socialize_action_unlike = 2130838546;
		public static final int umeng_socialize_actionbar_bg = 2130838547;
		public static final int umeng_socialize_at_button = 2130838548;
		public static final int umeng_socialize_at_label_bg = 2130838549;
		public static final int umeng_socialize_at_normal = 2130838550;
		public static final int umeng_socialize_at_search_bg = 2130838551;
		public static final int umeng_socialize_at_selected = 2130838552;
		public static final int umeng_socialize_bind_bg = 2130838553;
		public static final int umeng_socialize_bind_bt = 2130838554;
		public static final int umeng_socialize_bind_select_bg = 2130838555;
		public static final int umeng_socialize_button_blue = 2130838556;
		public static final int umeng_socialize_button_grey = 2130838557;
		public static final int umeng_socialize_button_grey_blue = 2130838558;
		public static final int umeng_socialize_button_login = 2130838559;
		public static final int umeng_socialize_button_login_normal = 2130838560;
		public static final int umeng_socialize_button_login_pressed = 2130838561;
		public static final int umeng_socialize_button_red = 2130838562;
		public static final int umeng_socialize_button_red_blue = 2130838563;
		public static final int umeng_socialize_button_white = 2130838564;
		public static final int umeng_socialize_button_white_blue = 2130838565;
		public static final int umeng_socialize_checked = 2130838566;
		public static final int umeng_socialize_comment_bg = 2130838567;
		public static final int umeng_socialize_comment_icon = 2130838568;
		public static final int umeng_socialize_comment_item_bg_shape = 2130838569;
		public static final int umeng_socialize_comment_normal = 2130838570;
		public static final int umeng_socialize_comment_selected = 2130838571;
		public static final int umeng_socialize_commnet_header_bg = 2130838572;
		public static final int umeng_socialize_default_avatar = 2130838573;
		public static final int umeng_socialize_divider_line = 2130838574;
		public static final int umeng_socialize_douban_off = 2130838575;
		public static final int umeng_socialize_douban_on = 2130838576;

		public static final int umeng_socialize_facebook = 2130838577;
		public static final int umeng_socialize_facebook_off = 2130838578;
		public static final int umeng_socialize_fetch_image = 2130838579;
		public static final int umeng_socialize_fetch_image_disabled = 2130838580;
		public static final int umeng_socialize_fetch_location = 2130838581;
		public static final int umeng_socialize_fetch_location_disabled = 2130838582;
		public static final int umeng_socialize_follow_check = 2130838583;
		public static final int umeng_socialize_follow_off = 2130838584;
		public static final int umeng_socialize_follow_on = 2130838585;
		public static final int umeng_socialize_gmail = 2130838586;
		public static final int umeng_socialize_gmail_off = 2130838587;
		public static final int umeng_socialize_google = 2130838588;
		public static final int umeng_socialize_google_off = 2130838589;
		public static final int umeng_socialize_input_bar = 2130838590;
		public static final int umeng_socialize_light_bar_bg = 2130838591;
		public static final int umeng_socialize_light_bar_bg_pad = 2130838592;
		public static final int umeng_socialize_location_grey = 2130838593;
		public static final int umeng_socialize_location_ic = 2130838594;
		public static final int umeng_socialize_location_mark = 2130838595;
		public static final int umeng_socialize_location_off = 2130838596;
		public static final int umeng_socialize_location_on = 2130838597;
		public static final int umeng_socialize_nav_bar_bg = 2130838598;
		public static final int umeng_socialize_nav_bar_bg_pad = 2130838599;
		public static final int umeng_socialize_oauth_check = 2130838600;
		public static final int umeng_socialize_oauth_check_off = 2130838601;
		public static final int umeng_socialize_oauth_check_on = 2130838602;

		public static final int umeng_socialize_pulltorefresh_arrow = 2130838603;
		public static final int umeng_socialize_pv = 2130838604;
		public static final int umeng_socialize_qq_login = 2130838605;
		public static final int umeng_socialize_qq_off = 2130838606;
		public static final int umeng_socialize_qq_on = 2130838607;
		public static final int umeng_socialize_qzone_off = 2130838608;
		public static final int umeng_socialize_qzone_on = 2130838609;
		public static final int umeng_socialize_refersh = 2130838610;
		public static final int umeng_socialize_renren_off = 2130838611;
		public static final int umeng_socialize_renren_on = 2130838612;
		public static final int umeng_socialize_search_icon = 2130838613;
		public static final int umeng_socialize_shape_bt = 2130838614;
		public static final int umeng_socialize_shape_cyan = 2130838615;
		public static final int umeng_socialize_shape_hollow_grey = 2130838616;
		public static final int umeng_socialize_shape_red = 2130838617;
		public static final int umeng_socialize_shape_solid_black = 2130838618;
		public static final int umeng_socialize_shape_solid_grey = 2130838619;
		public static final int umeng_socialize_shape_yellow = 2130838620;
		public static final int umeng_socialize_share_music = 2130838621;
		public static final int umeng_socialize_share_pic = 2130838622;
		public static final int umeng_socialize_share_to_button = 2130838623;
		public static final int umeng_socialize_share_transparent_corner = 2130838624;
		public static final int umeng_socialize_share_video = 2130838625;

		public static final int umeng_socialize_shareboard_item_background = 2130838626;
		public static final int umeng_socialize_sidebar_normal = 2130838627;
		public static final int umeng_socialize_sidebar_selected = 2130838628;
		public static final int umeng_socialize_sidebar_selector = 2130838629;
		public static final int umeng_socialize_sina_off = 2130838630;
		public static final int umeng_socialize_sina_on = 2130838631;
		public static final int umeng_socialize_slate_bg = 2130838632;
		public static final int umeng_socialize_sms = 2130838633;
		public static final int umeng_socialize_sms_off = 2130838634;
		public static final int umeng_socialize_switchbutton_bottom = 2130838635;
		public static final int umeng_socialize_switchbutton_btn_pressed = 2130838636;
		public static final int umeng_socialize_switchbutton_btn_unpressed = 2130838637;
		public static final int umeng_socialize_switchbutton_frame = 2130838638;
		public static final int umeng_socialize_switchbutton_mask = 2130838639;
		public static final int umeng_socialize_switchimage_choose = 2130838640;
		public static final int umeng_socialize_switchimage_unchoose = 2130838641;
		public static final int umeng_socialize_title_back_bt = 2130838642;
		public static final int umeng_socialize_title_back_bt_normal = 2130838643;
		public static final int umeng_socialize_title_back_bt_selected = 2130838644;
		public static final int umeng_socialize_title_right_bt = 2130838645;
		public static final int umeng_socialize_title_right_bt_normal = 2130838646;
		public static final int umeng_socialize_title_right_bt_selected = 2130838647;
		public static final int umeng_socialize_title_tab_button_left = 2130838648;
		public static final int umeng_socialize_title_tab_button_right = 2130838649;
		public static final int umeng_socialize_title_tab_left_normal = 2130838650;
		public static final int umeng_socialize_title_tab_left_pressed = 2130838651;
		public static final int umeng_socialize_title_tab_right_normal = 2130838652;
		public static final int umeng_socialize_title_tab_right_pressed = 2130838653;
		public static final int umeng_socialize_twitter = 2130838654;
		public static final int umeng_socialize_twitter_off = 2130838655;
		public static final int umeng_socialize_tx_off = 2130838656;
		public static final int umeng_socialize_tx_on = 2130838657;
		public static final int umeng_socialize_ucenter_hbg = 2130838658;
		public static final int umeng_socialize_wechat = 2130838659;
		public static final int umeng_socialize_wechat_gray = 2130838660;
		public static final int umeng_socialize_window_shadow_pad = 2130838661;
		public static final int umeng_socialize_wxcircle = 2130838662;
		public static final int umeng_socialize_wxcircle_gray = 2130838663;
		public static final int umeng_socialize_x_button = 2130838664;
        public static final int shoot_pic_download_fail = 0x7f020600;
        public static final int shoot_sperate_line = 0x7f020601;
        public static final int baibai = 0x7f020602;
        public static final int baobao = 0x7f020603;
        public static final int bishi = 0x7f020604;
        public static final int bizui = 0x7f020605;
        public static final int buyao = 0x7f020606;
        public static final int chanzui = 0x7f020607;
        public static final int chijing = 0x7f020608;
        public static final int ding = 0x7f020609;
        public static final int fennu = 0x7f02060a;
        public static final int good = 0x7f02060b;
        public static final int guzhang = 0x7f02060c;
        public static final int haha = 0x7f02060d;
        public static final int haha1 = 0x7f02060e;
        public static final int haixiu = 0x7f02060f;
        public static final int heng = 0x7f020610;
        public static final int ku1 = 0x7f020611;
        public static final int lai = 0x7f020612;
        public static final int lei = 0x7f020613;
        public static final int numa = 0x7f020614;
        public static final int ok = 0x7f020615;
        public static final int qian = 0x7f020616;
        public static final int qinqin = 0x7f020617;
        public static final int ruo = 0x7f020618;
        public static final int shangxin = 0x7f020619;
        public static final int shuai1 = 0x7f02061a;
        public static final int ye = 0x7f02061b;
		public static final int base_download_fail = 0x7f0204d7;
		public static final int ffcs_btn_green_bg = 0x7f0204d8;
		public static final int progressbtn_bg = 0x7f0204d9;
        public static final int pic_download_fail = 0x7f02061c;
        public static final int shoot_load_fail = 0x7f02061d;
        public static final int notification_icon = 0x7f020680;
		public static final int advertising_bg = 0x7f020682;
		public static final int icon_arrow_down = 0x7f020683;
		public static final int icon_arrow_up = 0x7f020684;
		public static final int listview_selector_gray = 0x7f020685;
		public static final int listview_selector_white = 0x7f020686;
		public static final int menu_favorite_bg = 0x7f020687;
		public static final int menu_home_bg = 0x7f020688;
		public static final int menu_more_bg = 0x7f020689;
		public static final int menu_rank_bg = 0x7f02068a;
		public static final int menu_search_bg = 0x7f02068b;
		public static final int splash = 0x7f02068c;
		public static final int star_big = 0x7f02068d;
		public static final int star_big_hover = 0x7f02068e;
		public static final int tab_2_bg = 0x7f02068f;
		public static final int icon_qqy = 0x7f0206a3;
		public static final int map_not_use_flag_normal = 0x7f0206a4;
		public static final int map_top_switch1_normal = 0x7f0206a5;
		public static final int map_top_switch1_select_normal = 0x7f0206a6;
		public static final int map_top_switch2_normal = 0x7f0206a7;
		public static final int map_top_switch2_select_normal = 0x7f0206a8;
		public static final int map_use_flag_normal = 0x7f0206a9;
	}

	public static final class integer {
        public static final int anim_speed = 2131558400;
    }

    public static final class color {
        public static final int background = 2131427335;
        public static final int black = 2131427337;
        public static final int blue_0799ea = 2131427339;
        public static final int blue_12b0e4 = 2131427340;
        public static final int blue_bbeeff = 2131427341;
        public static final int brown_c97f00 = 2131427342;

        public static final int dark_gray_787878 = 2131427360;

        public static final int dark_gray_province_bg = 2131427362;
        public static final int dark_red = 2131427363;


        public static final int gray = 2131427368;
        public static final int gray_3e3e3e = 2131427369;
        public static final int gray_b4b4b4 = 2131427370;
        public static final int gray_b5b5b5 = 2131427371;

        public static final int gray_city_bg = 2131427373;
        public static final int gray_d0d0d0 = 2131427374;
        public static final int gray_dcdcdc = 2131427375;
        public static final int gray_dddddd = 2131427376;
        public static final int gray_f2f2f2 = 2131427377;
        public static final int gray_f4f4f4 = 2131427378;

        public static final int light_blue = 2131427382;

        public static final int light_gray = 2131427384;


        public static final int loading_bar_color = 2131427388;

        public static final int new_guid_bg = 2131427394;

        public static final int poplist_line = 2131427402;

        public static final int red = 2131427403;


        public static final int transparent = 2131427434;
        public static final int transparent_black = 2131427435;

        public static final int umeng_socialize_color_group = 2131427463;
        public static final int umeng_socialize_comments_bg = 2131427464;
        public static final int umeng_socialize_divider = 2131427465;
        public static final int umeng_socialize_edit_bg = 2131427466;
        public static final int umeng_socialize_grid_divider_line = 2131427467;
        public static final int umeng_socialize_list_item_bgcolor = 2131427468;
        public static final int umeng_socialize_list_item_textcolor = 2131427469;
        public static final int umeng_socialize_text_friends_list = 2131427470;
        public static final int umeng_socialize_text_share_content = 2131427471;
        public static final int umeng_socialize_text_time = 2131427472;
        public static final int umeng_socialize_text_title = 2131427473;
        public static final int umeng_socialize_text_ucenter = 2131427474;
        public static final int umeng_socialize_ucenter_bg = 2131427475;
        /** white */
        public static final int white = 2131427479;
    }
    
    public static final class dimen {
        public static final int alphabet_size=2131165216;
        public static final int top_right_and_left_w=2131165188;
        
        public static final int umeng_socialize_pad_window_height=2131165246;
        public static final int umeng_socialize_pad_window_width=2131165247;
    }
    
    public static final class layout {
        public static final int act_ws_mplayer_layout = 0x7f03031a;
        public static final int loading_dialog=2130903223;
        public static final int widget_loading_bar=2130903489;
        public static final int inc_loading_bar_show=2130903196;
 
        public static final int inc_loading_bar=2130903195;
        /** 头部 */
        public static final int top=2130903387;
        /** 头部阴影 */
        public static final int top_shadow = 2130903389;

        public static final int tool_bar_shadow = 2130903386;
        
        public static final int widget_no_data=2130903495;
        /** 默认dialog */
        public static final int dialog_basic=2130903141;


        /** 自定义分享 */
        public static final int custom_umeng_socialize_shareboard_item=2130903140;
        public static final int custom_share_platform_dialog=2130903138;
        public static final int yixin_callback=2130903524;
        public static final int pull_to_refresh_header=2130903285;
        
        public static final int umeng_socialize_actionbar = 2130903443;
        public static final int umeng_socialize_at_item = 2130903444;
        public static final int umeng_socialize_at_overlay = 2130903445;
        public static final int umeng_socialize_at_view = 2130903446;
        public static final int umeng_socialize_base_alert_dialog = 2130903447;
        public static final int umeng_socialize_base_alert_dialog_button = 2130903448;
        public static final int umeng_socialize_bind_select_dialog = 2130903449;
        public static final int umeng_socialize_comment_content = 2130903450;
        public static final int umeng_socialize_comment_detail = 2130903451;
        public static final int umeng_socialize_comment_detail_nomap = 2130903452;
        public static final int umeng_socialize_comment_item = 2130903453;
        public static final int umeng_socialize_comment_more = 2130903454;
        public static final int umeng_socialize_comment_view = 2130903455;
        public static final int umeng_socialize_composer_header = 2130903456;
        public static final int umeng_socialize_failed_load_page = 2130903457;
        public static final int umeng_socialize_full_alert_dialog = 2130903458;
        public static final int umeng_socialize_full_alert_dialog_item = 2130903459;
        public static final int umeng_socialize_full_curtain = 2130903460;
        public static final int umeng_socialize_oauth_dialog = 2130903461;
        public static final int umeng_socialize_post_comment = 2130903462;
        public static final int umeng_socialize_post_comment_platform = 2130903463;
        public static final int umeng_socialize_post_share = 2130903464;
        public static final int umeng_socialize_pull_to_refresh_header = 2130903465;
        public static final int umeng_socialize_shareboard_item = 2130903466;
        public static final int umeng_socialize_simple_spinner_item = 2130903467;
        public static final int umeng_socialize_titile_bar = 2130903468;
        public static final int umeng_socialize_titile_bar_comment = 2130903469;
        public static final int umeng_socialize_ucenter = 2130903470;
        public static final int umeng_socialize_ucenter_platform_item = 2130903471;
        public static final int shoot_activity = 0x7f030300;
        public static final int shoot_add_activity = 0x7f030301;
        public static final int shoot_comments = 0x7f030302;
        public static final int shoot_comments_listview_item = 0x7f030303;
        public static final int shoot_description = 0x7f030304;
        public static final int shoot_hot_activity = 0x7f030305;
        public static final int shoot_listview_footer = 0x7f030306;
        public static final int shoot_listview_item = 0x7f030307;
        public static final int shoot_write_shoot_comments = 0x7f030308;
        public static final int nd_shoot_comments = 0x7f030309;
        public static final int nd_shoot_comments_listview_item = 0x7f03030a;
        public static final int nd_shoot_customtoast_withmsg = 0x7f03030b;
        public static final int nd_shoot_desc_listview_item = 0x7f03030c;
        public static final int nd_shoot_description = 0x7f03030d;
        public static final int nd_shoot_home = 0x7f03030e;
        public static final int nd_shoot_listview_footer = 0x7f03030f;
        public static final int nd_shoot_snapshot_home_item = 0x7f030310;
        public static final int nd_shoot_sync_setting = 0x7f030311;
        public static final int nd_shoot_write_shoot_comments = 0x7f030312;
        public static final int xm_shoot_bind_xiamen_net = 0x7f030313;
        public static final int xm_shoot_home = 0x7f030314;
        public static final int xm_shoot_home_item = 0x7f030315;
        public static final int xm_shoot_sina_topic = 0x7f030316;
        public static final int xm_shoot_sina_topic_item = 0x7f030317;
        public static final int xm_shoot_write_shoot_comments = 0x7f030318;
		public static final int act_home_eight_menu = 0x7f03034c;
		public static final int act_sx_video_list = 0x7f03034d;
		public static final int advertising_row = 0x7f03034e;
		public static final int dialog_community = 0x7f03034f;
		public static final int gridview_item_usually = 0x7f030350;
		public static final int listview_item_apklist = 0x7f0300a8;
		public static final int listview_item_row = 0x7f030320;
		public static final int listview_item_row_order = 0x7f030321;
		public static final int tab_layout = 0x7f030322;
		public static final int tab_traffic_content = 0x7f030323;
		public static final int widget_break_rules_child_layout = 0x7f030324;
		public static final int widget_break_rules_parent_layout = 0x7f030325;
		public static final int widget_break_rules_table_layout = 0x7f030326;
		public static final int widget_category_child_item = 0x7f030327;
		public static final int widget_category_parent_item = 0x7f030328;
		public static final int baidu_map_view = 0x7f030351;
		public static final int common_list_activity = 0x7f030352;
		public static final int listview_item = 0x7f030353;
		public static final int nd_shoot_emotion_grid_view = 0x7f030400;
		public static final int nd_shoot_emotion_grid_item = 0x7f030401;
		public static final int news_handline_listview_item = 0x7f030402;
		public static final int news_title_listview_item = 0x7f030403;
		public static final int news_comments_detail = 0x7f030404;
		public static final int news_customtoast = 0x7f030405;
    }
    
    public static final class styleable {
         public static final int[] AbsListView = { R.attr.listSelector, R.attr.drawSelectorOnTop, R.attr.stackFromBottom, R.attr.scrollingCache, R.attr.textFilterEnabled, R.attr.transcriptMode, R.attr.cacheColorHint, R.attr.fastScrollEnabled, R.attr.smoothScrollbar, R.attr.choiceMode, R.attr.fastScrollAlwaysVisible };
         public static final int AbsListView_listSelector = 0;
         public static final int AbsListView_drawSelectorOnTop = 1;
         public static final int AbsListView_stackFromBottom = 2;
         public static final int AbsListView_scrollingCache = 3;
         public static final int AbsListView_textFilterEnabled = 4;
         public static final int AbsListView_transcriptMode = 5;
         public static final int AbsListView_cacheColorHint = 6;
         public static final int AbsListView_fastScrollEnabled = 7;
         public static final int AbsListView_smoothScrollbar = 8;
         public static final int AbsListView_choiceMode = 9;
         public static final int AbsListView_fastScrollAlwaysVisible = 10;
      
        public static final int[] ListView = { R.attr.dividerHeight, R.attr.headerDividersEnabled, R.attr.footerDividersEnabled, R.attr.overScrollHeader, R.attr.overScrollFooter };
        public static final int ListView_dividerHeight = 0;
        public static final int ListView_headerDividersEnabled = 1;
        public static final int ListView_footerDividersEnabled = 2;
        public static final int ListView_overScrollHeader = 3;
        public static final int ListView_overScrollFooter = 4;
        
        public static final int[] PinterestLikeAdapterView = {
            R.attr.plaColumnNumber, 
            R.attr.plaLandscapeColumnNumber, 
            R.attr.plaColumnPaddingLeft,
            R.attr.plaColumnPaddingRight
    };
        
        public static final int PinterestLikeAdapterView_plaColumnNumber = 0;
        public static final int PinterestLikeAdapterView_plaLandscapeColumnNumber = 1;
        public static final int PinterestLikeAdapterView_plaColumnPaddingLeft = 2;
        public static final int PinterestLikeAdapterView_plaColumnPaddingRight = 3;

        public static final int[] View = { 2130772040, 2130772041, 2130772042, 2130772043, 2130772044, 2130772045, 2130772046,
                2130772047, 2130772048, 2130772049, 2130772050, 2130772051, 2130772052, 2130772053, 2130772054,
                2130772055, 2130772056, 2130772057, 2130772058, 2130772059, 2130772060, 2130772061, 2130772062,
                2130772063, 2130772064, 2130772065, 2130772066, 2130772067, 2130772068, 2130772069, 2130772070,
                2130772071, 2130772072, 2130772073, 2130772074, 2130772075, 2130772076, 2130772077, 2130772078,
                2130772079, 2130772080, 2130772081, 2130772082, 2130772083, 2130772084, 2130772085, 2130772086,
                2130772087, 2130772088, 2130772089, 2130772090, 2130772091, 2130772092, 2130772093, 2130772094,
                2130772095, 2130772096, 2130772097, 2130772098, 2130772099, 2130772100, 2130772101, 2130772102,
                2130772103, 2130772104, 2130772105, 2130772106 };
        public static final int View_id = 0;
        public static final int View_tag = 1;
        public static final int View_scrollX = 2;
        public static final int View_scrollY = 3;
        public static final int View_padding = 4;
        public static final int View_paddingLeft = 5;
        public static final int View_paddingTop = 6;
        public static final int View_paddingRight = 7;
        public static final int View_paddingBottom = 8;
        public static final int View_paddingStart = 9;
        public static final int View_paddingEnd = 10;
        public static final int View_focusable = 11;
        public static final int View_focusableInTouchMode = 12;
        public static final int View_visibility = 13;
        public static final int View_fitsSystemWindows = 14;
        public static final int View_scrollbars = 15;
        public static final int View_scrollbarStyle = 16;
        public static final int View_isScrollContainer = 17;
        public static final int View_fadeScrollbars = 18;
        public static final int View_scrollbarFadeDuration = 19;
        public static final int View_scrollbarDefaultDelayBeforeFade = 20;
        public static final int View_scrollbarSize = 21;
        public static final int View_scrollbarThumbHorizontal = 22;
        public static final int View_scrollbarThumbVertical = 23;
        public static final int View_scrollbarTrackHorizontal = 24;
        public static final int View_scrollbarTrackVertical = 25;
        public static final int View_scrollbarAlwaysDrawHorizontalTrack = 26;
        public static final int View_scrollbarAlwaysDrawVerticalTrack = 27;
        public static final int View_fadingEdge = 28;
        public static final int View_requiresFadingEdge = 29;
        public static final int View_fadingEdgeLength = 30;
        public static final int View_nextFocusLeft = 31;
        public static final int View_nextFocusRight = 32;
        public static final int View_nextFocusUp = 33;
        public static final int View_nextFocusDown = 34;
        public static final int View_nextFocusForward = 35;
        public static final int View_clickable = 36;
        public static final int View_longClickable = 37;
        public static final int View_saveEnabled = 38;
        public static final int View_filterTouchesWhenObscured = 39;
        public static final int View_drawingCacheQuality = 40;
        public static final int View_keepScreenOn = 41;
        public static final int View_duplicateParentState = 42;
        public static final int View_minHeight = 43;
        public static final int View_minWidth = 44;
        public static final int View_soundEffectsEnabled = 45;
        public static final int View_hapticFeedbackEnabled = 46;
        public static final int View_contentDescription = 47;
        public static final int View_onClick = 48;
        public static final int View_overScrollMode = 49;
        public static final int View_alpha = 50;
        public static final int View_translationX = 51;
        public static final int View_translationY = 52;
        public static final int View_transformPivotX = 53;
        public static final int View_transformPivotY = 54;
        public static final int View_rotation = 55;
        public static final int View_rotationX = 56;
        public static final int View_rotationY = 57;
        public static final int View_scaleX = 58;
        public static final int View_scaleY = 59;
        public static final int View_verticalScrollbarPosition = 60;
        public static final int View_layerType = 61;
        public static final int View_layoutDirection = 62;
        public static final int View_textDirection = 63;
        public static final int View_textAlignment = 64;
        public static final int View_importantForAccessibility = 65;
        public static final int View_accessibilityFocusable = 66;

        public static final int[] ViewGroup = { 2130772107, 2130772108, 2130772109, 2130772110, 2130772111, 2130772112, 2130772113,
                2130772114, 2130772115, 2130772116 };
        public static final int ViewGroup_animateLayoutChanges = 0;
        public static final int ViewGroup_clipChildren = 1;
        public static final int ViewGroup_clipToPadding = 2;
        public static final int ViewGroup_layoutAnimation = 3;
        public static final int ViewGroup_animationCache = 4;
        public static final int ViewGroup_persistentDrawingCache = 5;
        public static final int ViewGroup_alwaysDrawnWithCache = 6;
        public static final int ViewGroup_addStatesFromChildren = 7;
        public static final int ViewGroup_descendantFocusability = 8;
        public static final int ViewGroup_splitMotionEvents = 9;

        public static final int[] news_pullToRefresh = { 2130772117, 2130772118, 2130772119, 2130772120 };
        public static final int news_pullToRefresh_adapterViewBackground = 0;
        public static final int news_pullToRefresh_headerBackground = 1;
        public static final int news_pullToRefresh_headerTextColor = 2;
        public static final int news_pullToRefresh_mode = 3;
     }

    public static final class array {
        public static final int shoot_pick_image_selector = 0x7f090040;
        public static final int v7_city_codes = 0x7f090041;
    }
}
