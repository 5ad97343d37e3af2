package cn.welravia.wisdom.pay;

public final class R {

	public static final class anim {
		public static final int addone_up=0x7f040000;
		public static final int alpha_in=0x7f040001;
		public static final int alpha_out=0x7f040002;
		public static final int anim_interpolator=0x7f040003;
		public static final int anim_window_close_in=0x7f040005;
		public static final int anim_window_close_out=0x7f040006;
		public static final int anim_window_in=0x7f040007;
		public static final int anim_window_out=0x7f040008;
		public static final int bottom_push_up_in=0x7f040009;
		public static final int bottom_push_up_out=0x7f04000a;
		public static final int cycle_7=0x7f04000b;
		public static final int head_in=0x7f04000c;
		public static final int head_out=0x7f04000d;
		public static final int keep_rotate=0x7f04000f;
		public static final int layout_animiation=0x7f040010;
		public static final int loading_bar_anim=0x7f040011;
		public static final int loading_dialog_anim=0x7f040012;
		public static final int nothing=0x7f040013;
		public static final int push_left_in=0x7f040015;
		public static final int push_left_out=0x7f040016;
		public static final int push_right_in=0x7f040017;
		public static final int push_right_out=0x7f040018;
		public static final int scale_big_by_top_to_down=0x7f04001a;
		public static final int scale_small_by_top_to_up=0x7f04001b;
		public static final int shake=0x7f04001c;
		public static final int splash_appear_in=0x7f040021;
		public static final int splash_bottom_in=0x7f040022;
		public static final int splash_disappear_out=0x7f040023;
		public static final int splash_left_out=0x7f040024;
		public static final int splash_right_in=0x7f040025;
		public static final int splash_scale=0x7f040026;
		public static final int splash_top_out=0x7f040027;
		public static final int top_push_up_in=0x7f040028;
		public static final int top_push_up_out=0x7f040029;
		public static final int umeng_socialize_fade_in=0x7f04002a;
		public static final int umeng_socialize_fade_out=0x7f04002b;
		public static final int umeng_socialize_shareboard_animation_in=0x7f04002c;
		public static final int umeng_socialize_shareboard_animation_out=0x7f04002d;
		public static final int umeng_socialize_slide_in_from_bottom=0x7f04002e;
		public static final int umeng_socialize_slide_out_from_bottom=0x7f04002f;
	}

	public static final class array {
		public static final int pay_type=0x7f090005;
	}

	public static final class attr {
		public static final int absListViewStyle=0x7f010000;
		public static final int accessibilityFocusable=0x7f01008a;
		public static final int adapterViewBackground=0x7f010095;
		public static final int addStatesFromChildren=0x7f010092;
		public static final int alpha=0x7f01007a;
		public static final int alwaysDrawnWithCache=0x7f010091;
		public static final int animateLayoutChanges=0x7f01008b;
		public static final int animationCache=0x7f01008f;
		public static final int cacheColorHint=0x7f01000b;
		public static final int choiceMode=0x7f01000e;
		public static final int clickable=0x7f01006c;
		public static final int clipChildren=0x7f01008c;
		public static final int clipToPadding=0x7f01008d;
		public static final int contentDescription=0x7f010077;
		public static final int descendantFocusability=0x7f010093;
		public static final int dividerHeight=0x7f010029;
		public static final int drawSelectorOnTop=0x7f010006;
		public static final int drawingCacheQuality=0x7f010070;
		public static final int duplicateParentState=0x7f010072;
		public static final int fadeScrollbars=0x7f01005a;
		public static final int fadingEdge=0x7f010064;
		public static final int fadingEdgeLength=0x7f010066;
		public static final int fastScrollAlwaysVisible=0x7f01000f;
		public static final int fastScrollEnabled=0x7f01000c;
		public static final int filterTouchesWhenObscured=0x7f01006f;
		public static final int fitsSystemWindows=0x7f010056;
		public static final int focusable=0x7f010053;
		public static final int focusableInTouchMode=0x7f010054;
		public static final int footerDividersEnabled=0x7f01002b;
		public static final int hapticFeedbackEnabled=0x7f010076;
		public static final int headerBackground=0x7f010096;
		public static final int headerDividersEnabled=0x7f01002a;
		public static final int headerTextColor=0x7f010097;
		public static final int id=0x7f010048;
		public static final int importantForAccessibility=0x7f010089;
		public static final int isScrollContainer=0x7f010059;
		public static final int keepScreenOn=0x7f010071;
		public static final int layerType=0x7f010085;
		public static final int layoutAnimation=0x7f01008e;
		public static final int layoutDirection=0x7f010086;
		public static final int listSelector=0x7f010005;
		public static final int listViewStyle=0x7f010002;
		public static final int longClickable=0x7f01006d;
		public static final int minHeight=0x7f010073;
		public static final int minWidth=0x7f010074;
		public static final int mode=0x7f010098;
		public static final int nextFocusDown=0x7f01006a;
		public static final int nextFocusForward=0x7f01006b;
		public static final int nextFocusLeft=0x7f010067;
		public static final int nextFocusRight=0x7f010068;
		public static final int nextFocusUp=0x7f010069;
		public static final int onClick=0x7f010078;
		public static final int overScrollFooter=0x7f01002d;
		public static final int overScrollHeader=0x7f01002c;
		public static final int overScrollMode=0x7f010079;
		public static final int padding=0x7f01004c;
		public static final int paddingBottom=0x7f010050;
		public static final int paddingEnd=0x7f010052;
		public static final int paddingLeft=0x7f01004d;
		public static final int paddingRight=0x7f01004f;
		public static final int paddingStart=0x7f010051;
		public static final int paddingTop=0x7f01004e;
		public static final int persistentDrawingCache=0x7f010090;
		public static final int plaColumnNumber=0x7f01002e;
		public static final int plaColumnPaddingLeft=0x7f010030;
		public static final int plaColumnPaddingRight=0x7f010031;
		public static final int plaLandscapeColumnNumber=0x7f01002f;
		public static final int requiresFadingEdge=0x7f010065;
		public static final int rotation=0x7f01007f;
		public static final int rotationX=0x7f010080;
		public static final int rotationY=0x7f010081;
		public static final int saveEnabled=0x7f01006e;
		public static final int scaleX=0x7f010082;
		public static final int scaleY=0x7f010083;
		public static final int scrollX=0x7f01004a;
		public static final int scrollY=0x7f01004b;
		public static final int scrollbarAlwaysDrawHorizontalTrack=0x7f010062;
		public static final int scrollbarAlwaysDrawVerticalTrack=0x7f010063;
		public static final int scrollbarDefaultDelayBeforeFade=0x7f01005c;
		public static final int scrollbarFadeDuration=0x7f01005b;
		public static final int scrollbarSize=0x7f01005d;
		public static final int scrollbarStyle=0x7f010058;
		public static final int scrollbarThumbHorizontal=0x7f01005e;
		public static final int scrollbarThumbVertical=0x7f01005f;
		public static final int scrollbarTrackHorizontal=0x7f010060;
		public static final int scrollbarTrackVertical=0x7f010061;
		public static final int scrollbars=0x7f010057;
		public static final int scrollingCache=0x7f010008;
		public static final int smoothScrollbar=0x7f01000d;
		public static final int soundEffectsEnabled=0x7f010075;
		public static final int splitMotionEvents=0x7f010094;
		public static final int stackFromBottom=0x7f010007;
		public static final int tag=0x7f010049;
		public static final int textAlignment=0x7f010088;
		public static final int textDirection=0x7f010087;
		public static final int textFilterEnabled=0x7f010009;
		public static final int transcriptMode=0x7f01000a;
		public static final int transformPivotX=0x7f01007d;
		public static final int transformPivotY=0x7f01007e;
		public static final int translationX=0x7f01007b;
		public static final int translationY=0x7f01007c;
		public static final int verticalScrollbarPosition=0x7f010084;
		public static final int visibility=0x7f010055;
	}

	public static final class color {
		public static final int background=0x7f0b0007;
		public static final int black=0x7f0b0009;
		public static final int blue_0799ea=0x7f0b000b;
		public static final int blue_12b0e4=0x7f0b000c;
		public static final int blue_bbeeff=0x7f0b000d;
		public static final int brown_c97f00=0x7f0b000e;
		public static final int dark_gray_787878=0x7f0b0020;
		public static final int dark_gray_a3a3a3=0x7f0b0021;
		public static final int dark_gray_province_bg=0x7f0b0022;
		public static final int dark_red=0x7f0b0023;
		public static final int gray=0x7f0b0028;
		public static final int gray_3e3e3e=0x7f0b0029;
		public static final int gray_b4b4b4=0x7f0b002a;
		public static final int gray_b5b5b5=0x7f0b002b;
		public static final int gray_b7b7b7=0x7f0b002c;
		public static final int gray_city_bg=0x7f0b002d;
		public static final int gray_d0d0d0=0x7f0b002e;
		public static final int gray_dcdcdc=0x7f0b002f;
		public static final int gray_dddddd=0x7f0b0030;
		public static final int gray_f2f2f2=0x7f0b0031;
		public static final int gray_f4f4f4=0x7f0b0032;
		public static final int light_blue=0x7f0b0036;
		public static final int light_blue_50b8da=0x7f0b0037;
		public static final int light_gray=0x7f0b0038;
		public static final int light_gray_525252=0x7f0b0039;
		public static final int light_gray_a3a2a2=0x7f0b003a;
		public static final int light_yellow_ffa509=0x7f0b003b;
		public static final int loading_bar_color=0x7f0b003c;
		public static final int new_guid_bg=0x7f0b0042;
		public static final int poplist_line=0x7f0b004a;
		public static final int red=0x7f0b004b;
		public static final int transparent=0x7f0b006a;
		public static final int transparent_black=0x7f0b006b;
		public static final int umeng_socialize_color_group=0x7f0b0087;
		public static final int umeng_socialize_comments_bg=0x7f0b0088;
		public static final int umeng_socialize_divider=0x7f0b0089;
		public static final int umeng_socialize_edit_bg=0x7f0b008a;
		public static final int umeng_socialize_grid_divider_line=0x7f0b008b;
		public static final int umeng_socialize_list_item_bgcolor=0x7f0b008c;
		public static final int umeng_socialize_list_item_textcolor=0x7f0b008d;
		public static final int umeng_socialize_text_friends_list=0x7f0b008e;
		public static final int umeng_socialize_text_share_content=0x7f0b008f;
		public static final int umeng_socialize_text_time=0x7f0b0090;
		public static final int umeng_socialize_text_title=0x7f0b0091;
		public static final int umeng_socialize_text_ucenter=0x7f0b0092;
		public static final int umeng_socialize_ucenter_bg=0x7f0b0093;
		public static final int white=0x7f0b0097;
	}

	public static final class dimen {
		public static final int activity_horizontal_margin=0x7f070017;
		public static final int activity_vertical_margin=0x7f07001f;
		public static final int alphabet_size=0x7f070020;
		public static final int top_right_and_left_w=0x7f070004;
		public static final int umeng_socialize_pad_window_height=0x7f07003e;
		public static final int umeng_socialize_pad_window_width=0x7f07003f;
	}

	public static final class drawable {
		public static final int banner_bottom=0x7f02000e;
		public static final int banner_default=0x7f02000f;
		public static final int banner_indicator_focused=0x7f020010;
		public static final int banner_indicator_unfocused=0x7f020011;
		public static final int base_btn_return=0x7f020012;
		public static final int base_btn_return_normal=0x7f020013;
		public static final int base_btn_return_pressed=0x7f020014;
		public static final int base_top_bg=0x7f020015;
		public static final int black_50=0x7f0204c6;
		public static final int blue_normal=0x7f0204c7;
		public static final int blue_pressed=0x7f0204c8;
		public static final int btn_blue_selector=0x7f020024;
		public static final int btn_white_selector=0x7f02003f;
		public static final int btn_yellow_selector=0x7f020043;
		public static final int custom_photo_share=0x7f020067;
		public static final int custom_yixin=0x7f020072;
		public static final int custom_yixin_circle=0x7f020073;
		public static final int dialog_bg_small=0x7f02007b;
		public static final int dialog_bg_small_shadow=0x7f02007c;
		public static final int dialog_bg_title=0x7f02007d;
		/**
		 * 浮动界面的阴影
		 */
		public static final int dialog_shadow=0x7f02007e;
		public static final int green_normal=0x7f0204cb;
		public static final int green_pressed=0x7f0204cc;
		public static final int ic_launcher=0x7f0200f6;
		public static final int icon_300=0x7f020100;
		public static final int icon_default=0x7f020103;
		/**
		 * 分割线的图标
		 */
		public static final int line=0x7f02014b;
		public static final int list_line=0x7f020157;
		public static final int list_line_2=0x7f020158;
		public static final int loading1=0x7f020165;
		public static final int loading10=0x7f020166;
		public static final int loading11=0x7f020167;
		public static final int loading12=0x7f020168;
		public static final int loading2=0x7f020169;
		public static final int loading3=0x7f02016a;
		public static final int loading4=0x7f02016b;
		public static final int loading5=0x7f02016c;
		public static final int loading6=0x7f02016d;
		public static final int loading7=0x7f02016e;
		public static final int loading8=0x7f02016f;
		public static final int loading9=0x7f020170;
		public static final int pay_check_box_selector=0x7f0201ec;
		public static final int pay_check_btn_normal=0x7f0201ed;
		public static final int pay_check_btn_pressed=0x7f0201ee;
		/**
		 * 商品详情的logo图片
		 */
		public static final int pay_detail_pic=0x7f0201ef;
		public static final int pay_order_phone=0x7f0201f0;
		/**
		 * 商品详情界面没有商品数据时候的默认展示图
		 */
		public static final int pay_product_detail_init_pic=0x7f0201f1;
		/**
		 * 商品列表界面没有商品数据的时候展示的默认图片
		 */
		public static final int pay_product_list_init_pic=0x7f0201f2;
		public static final int pay_result_fail=0x7f0201f3;
		public static final int pay_result_success=0x7f0201f4;
		public static final int pay_return_main_bottom_line=0x7f0201f5;
		public static final int pay_return_main_txt_arrow=0x7f0201f6;
		public static final int pulltorefresh_down_arrow=0x7f020292;
		public static final int pulltorefresh_up_arrow=0x7f020293;
		public static final int setting_list_enter_normal=0x7f0202e9;
		public static final int titlebar_bg_shadow=0x7f020387;
		public static final int toolbar_bg_shadow=0x7f02038a;
		public static final int toolbar_icon_refresh_available01=0x7f02038b;
		public static final int toolbar_icon_refresh_available02=0x7f02038c;
		public static final int toolbar_icon_refresh_available03=0x7f02038d;
		public static final int toolbar_icon_refresh_available04=0x7f02038e;
		public static final int toolbar_icon_refresh_available05=0x7f02038f;
		public static final int toolbar_icon_refresh_available06=0x7f020390;
		public static final int toolbar_icon_refresh_available07=0x7f020391;
		public static final int toolbar_icon_refresh_available08=0x7f020392;
		public static final int transparent=0x7f0204d1;
		public static final int umeng_socialize_action_back=0x7f020405;
		public static final int umeng_socialize_action_back_normal=0x7f020406;
		public static final int umeng_socialize_action_back_selected=0x7f020407;
		public static final int umeng_socialize_action_comment_normal=0x7f020408;
		public static final int umeng_socialize_action_comment_selected=0x7f020409;
		public static final int umeng_socialize_action_item_bg=0x7f02040a;
		public static final int umeng_socialize_action_like=0x7f02040b;
		public static final int umeng_socialize_action_personal_icon=0x7f02040c;
		public static final int umeng_socialize_action_personal_normal=0x7f02040d;
		public static final int umeng_socialize_action_personal_selected=0x7f02040e;
		public static final int umeng_socialize_action_share_icon=0x7f02040f;
		public static final int umeng_socialize_action_share_normal=0x7f020410;
		public static final int umeng_socialize_action_share_selected=0x7f020411;
		public static final int umeng_socialize_action_unlike=0x7f020412;
		public static final int umeng_socialize_actionbar_bg=0x7f020413;
		public static final int umeng_socialize_at_button=0x7f020414;
		public static final int umeng_socialize_at_label_bg=0x7f020415;
		public static final int umeng_socialize_at_normal=0x7f020416;
		public static final int umeng_socialize_at_search_bg=0x7f020417;
		public static final int umeng_socialize_at_selected=0x7f020418;
		public static final int umeng_socialize_bind_bg=0x7f020419;
		public static final int umeng_socialize_bind_bt=0x7f02041a;
		public static final int umeng_socialize_bind_select_bg=0x7f02041b;
		public static final int umeng_socialize_button_blue=0x7f02041c;
		public static final int umeng_socialize_button_grey=0x7f02041d;
		public static final int umeng_socialize_button_grey_blue=0x7f02041e;
		public static final int umeng_socialize_button_login=0x7f02041f;
		public static final int umeng_socialize_button_login_normal=0x7f020420;
		public static final int umeng_socialize_button_login_pressed=0x7f020421;
		public static final int umeng_socialize_button_red=0x7f020422;
		public static final int umeng_socialize_button_red_blue=0x7f020423;
		public static final int umeng_socialize_button_white=0x7f020424;
		public static final int umeng_socialize_button_white_blue=0x7f020425;
		public static final int umeng_socialize_checked=0x7f020426;
		public static final int umeng_socialize_comment_bg=0x7f020427;
		public static final int umeng_socialize_comment_icon=0x7f020428;
		public static final int umeng_socialize_comment_item_bg_shape=0x7f020429;
		public static final int umeng_socialize_comment_normal=0x7f02042a;
		public static final int umeng_socialize_comment_selected=0x7f02042b;
		public static final int umeng_socialize_commnet_header_bg=0x7f02042c;
		public static final int umeng_socialize_default_avatar=0x7f02042d;
		public static final int umeng_socialize_divider_line=0x7f02042e;
		public static final int umeng_socialize_douban_off=0x7f02042f;
		public static final int umeng_socialize_douban_on=0x7f020430;
		public static final int umeng_socialize_facebook=0x7f020431;
		public static final int umeng_socialize_facebook_off=0x7f020432;
		public static final int umeng_socialize_fetch_image=0x7f020433;
		public static final int umeng_socialize_fetch_image_disabled=0x7f020434;
		public static final int umeng_socialize_fetch_location=0x7f020435;
		public static final int umeng_socialize_fetch_location_disabled=0x7f020436;
		public static final int umeng_socialize_follow_check=0x7f020437;
		public static final int umeng_socialize_follow_off=0x7f020438;
		public static final int umeng_socialize_follow_on=0x7f020439;
		public static final int umeng_socialize_gmail=0x7f02043a;
		public static final int umeng_socialize_gmail_off=0x7f02043b;
		public static final int umeng_socialize_google=0x7f02043c;
		public static final int umeng_socialize_google_off=0x7f02043d;
		public static final int umeng_socialize_input_bar=0x7f02043e;
		public static final int umeng_socialize_light_bar_bg=0x7f02043f;
		public static final int umeng_socialize_light_bar_bg_pad=0x7f020440;
		public static final int umeng_socialize_location_grey=0x7f020441;
		public static final int umeng_socialize_location_ic=0x7f020442;
		public static final int umeng_socialize_location_mark=0x7f020443;
		public static final int umeng_socialize_location_off=0x7f020444;
		public static final int umeng_socialize_location_on=0x7f020445;
		public static final int umeng_socialize_nav_bar_bg=0x7f020446;
		public static final int umeng_socialize_nav_bar_bg_pad=0x7f020447;
		public static final int umeng_socialize_oauth_check=0x7f020448;
		public static final int umeng_socialize_oauth_check_off=0x7f020449;
		public static final int umeng_socialize_oauth_check_on=0x7f02044a;
		public static final int umeng_socialize_pulltorefresh_arrow=0x7f02044b;
		public static final int umeng_socialize_pv=0x7f02044c;
		public static final int umeng_socialize_qq_login=0x7f02044d;
		public static final int umeng_socialize_qq_off=0x7f02044e;
		public static final int umeng_socialize_qq_on=0x7f02044f;
		public static final int umeng_socialize_qzone_off=0x7f020450;
		public static final int umeng_socialize_qzone_on=0x7f020451;
		public static final int umeng_socialize_refersh=0x7f020452;
		public static final int umeng_socialize_renren_off=0x7f020453;
		public static final int umeng_socialize_renren_on=0x7f020454;
		public static final int umeng_socialize_search_icon=0x7f020455;
		public static final int umeng_socialize_shape_bt=0x7f020456;
		public static final int umeng_socialize_shape_cyan=0x7f020457;
		public static final int umeng_socialize_shape_hollow_grey=0x7f020458;
		public static final int umeng_socialize_shape_red=0x7f020459;
		public static final int umeng_socialize_shape_solid_black=0x7f02045a;
		public static final int umeng_socialize_shape_solid_grey=0x7f02045b;
		public static final int umeng_socialize_shape_yellow=0x7f02045c;
		public static final int umeng_socialize_share_music=0x7f02045d;
		public static final int umeng_socialize_share_pic=0x7f02045e;
		public static final int umeng_socialize_share_to_button=0x7f02045f;
		public static final int umeng_socialize_share_transparent_corner=0x7f020460;
		public static final int umeng_socialize_share_video=0x7f020461;
		public static final int umeng_socialize_shareboard_item_background=0x7f020462;
		public static final int umeng_socialize_sidebar_normal=0x7f020463;
		public static final int umeng_socialize_sidebar_selected=0x7f020464;
		public static final int umeng_socialize_sidebar_selector=0x7f020465;
		public static final int umeng_socialize_sina_off=0x7f020466;
		public static final int umeng_socialize_sina_on=0x7f020467;
		public static final int umeng_socialize_slate_bg=0x7f020468;
		public static final int umeng_socialize_sms=0x7f020469;
		public static final int umeng_socialize_sms_off=0x7f02046a;
		public static final int umeng_socialize_switchbutton_bottom=0x7f02046b;
		public static final int umeng_socialize_switchbutton_btn_pressed=0x7f02046c;
		public static final int umeng_socialize_switchbutton_btn_unpressed=0x7f02046d;
		public static final int umeng_socialize_switchbutton_frame=0x7f02046e;
		public static final int umeng_socialize_switchbutton_mask=0x7f02046f;
		public static final int umeng_socialize_switchimage_choose=0x7f020470;
		public static final int umeng_socialize_switchimage_unchoose=0x7f020471;
		public static final int umeng_socialize_title_back_bt=0x7f020472;
		public static final int umeng_socialize_title_back_bt_normal=0x7f020473;
		public static final int umeng_socialize_title_back_bt_selected=0x7f020474;
		public static final int umeng_socialize_title_right_bt=0x7f020475;
		public static final int umeng_socialize_title_right_bt_normal=0x7f020476;
		public static final int umeng_socialize_title_right_bt_selected=0x7f020477;
		public static final int umeng_socialize_title_tab_button_left=0x7f020478;
		public static final int umeng_socialize_title_tab_button_right=0x7f020479;
		public static final int umeng_socialize_title_tab_left_normal=0x7f02047a;
		public static final int umeng_socialize_title_tab_left_pressed=0x7f02047b;
		public static final int umeng_socialize_title_tab_right_normal=0x7f02047c;
		public static final int umeng_socialize_title_tab_right_pressed=0x7f02047d;
		public static final int umeng_socialize_twitter=0x7f02047e;
		public static final int umeng_socialize_twitter_off=0x7f02047f;
		public static final int umeng_socialize_tx_off=0x7f020480;
		public static final int umeng_socialize_tx_on=0x7f020481;
		public static final int umeng_socialize_ucenter_hbg=0x7f020482;
		public static final int umeng_socialize_wechat=0x7f020483;
		public static final int umeng_socialize_wechat_gray=0x7f020484;
		public static final int umeng_socialize_window_shadow_pad=0x7f020485;
		public static final int umeng_socialize_wxcircle=0x7f020486;
		public static final int umeng_socialize_wxcircle_gray=0x7f020487;
		public static final int umeng_socialize_x_button=0x7f020488;
		/**
		 * 透明白色透明度30%
		 */
		public static final int white_30=0x7f0204d2;
		public static final int white_normal=0x7f0204d3;
		public static final int white_pressed=0x7f0204d4;
		/**
		 * 无网络或无数据的背景图
		 */
		public static final int widget_no_data_bg=0x7f0204b1;
		public static final int yellow_normal=0x7f0204d5;
		public static final int yellow_pressed=0x7f0204d6;
	}

	public static final class id {
		public static final int afterDescendants=0x7f0c004b;
		public static final int all=0x7f0c0048;
		public static final int always=0x7f0c0035;
		public static final int alwaysScroll=0x7f0c000a;
		public static final int animation=0x7f0c0049;
		public static final int anyRtl=0x7f0c003f;
		public static final int auto=0x7f0c0032;
		public static final int beforeDescendants=0x7f0c004c;
		public static final int blocksDescendants=0x7f0c004d;
		public static final int both=0x7f0c0023;
		public static final int btn_return=0x7f0c04f5;
		public static final int center=0x7f0c0016;
		/**
		 * 自定义分享标记信息GridView
		 */
		public static final int custom_share_platform_gridview=0x7f0c01e6;
		public static final int defaultPosition=0x7f0c0038;
		/**
		 * 没有数据的时候展示的内容
		 */
		public static final int default_no_data_txt=0x7f0c0675;
		public static final int dialog_btn_cancle=0x7f0c01fb;
		public static final int dialog_btn_sure=0x7f0c01fa;
		public static final int dialog_content=0x7f0c01f9;
		public static final int dialog_title_name=0x7f0c01f8;
		public static final int disabled=0x7f0c000b;
		public static final int firstStrong=0x7f0c0040;
		public static final int gone=0x7f0c002b;
		public static final int good_desc=0x7f0c035e;
		/**
		 * 项目总数
		 */
		public static final int goods_count=0x7f0c0360;
		public static final int goods_title=0x7f0c02d4;
		public static final int gravity=0x7f0c0041;
		public static final int gridview=0x7f0c0003;
		public static final int hardware=0x7f0c0039;
		/**
		 * 头部布局的id
		 */
		public static final int head_layout=0x7f0c0416;
		public static final int header=0x7f0c0601;
		public static final int high=0x7f0c0033;
		public static final int horizontal=0x7f0c0011;
		public static final int icon=0x7f0c0174;
		public static final int ifContentScrolls=0x7f0c0036;
		public static final int inherit=0x7f0c003b;
		public static final int insideInset=0x7f0c002e;
		public static final int insideOverlay=0x7f0c002f;
		public static final int invisible=0x7f0c002c;
		public static final int left=0x7f0c001f;
		public static final int listView=0x7f0c012b;
		public static final int listview=0x7f0c0004;
		public static final int loading_bar=0x7f0c02ad;
		public static final int loading_bar_img=0x7f0c0662;
		public static final int loading_bar_tip=0x7f0c0663;
		public static final int loading_img=0x7f0c0311;
		public static final int loading_text=0x7f0c0215;
		public static final int locale=0x7f0c003c;
		public static final int low=0x7f0c0034;
		public static final int ltr=0x7f0c003d;
		/**
		 * 电话号码的标示
		 */
		public static final int mobile=0x7f0c0081;
		public static final int mulit_list=0x7f0c0005;
		public static final int multipleChoice=0x7f0c000d;
		public static final int multipleChoiceModal=0x7f0c000e;
		public static final int never=0x7f0c0037;
		public static final int no=0x7f0c0046;
		public static final int nodata_pic=0x7f0c0674;
		public static final int none=0x7f0c000f;
		public static final int normal=0x7f0c000c;
		public static final int order_id=0x7f0c02d1;
		/**
		 * 下单时间
		 */
		public static final int order_time=0x7f0c02d3;
		/**
		 * 订单的头部
		 */
		public static final int order_top=0x7f0c0369;
		public static final int outsideInset=0x7f0c0030;
		public static final int outsideOverlay=0x7f0c0031;
		public static final int pay_detail_big_pic=0x7f0c0363;
		/**
		 * 商品价格
		 */
		public static final int pay_detail_price=0x7f0c0367;
		public static final int pay_load_list_again=0x7f0c035c;
		/**
		 * 商品价格总计
		 */
		public static final int pay_order_all_price=0x7f0c038d;
		public static final int pay_order_all_price_layout=0x7f0c038c;
		/**
		 * 购买按钮
		 */
		public static final int pay_order_buy_btn=0x7f0c036e;
		/**
		 * 购买按钮的布局
		 */
		public static final int pay_order_buy_btn_layout=0x7f0c036b;
		/**
		 * 购买项目总数
		 */
		public static final int pay_order_count=0x7f0c0387;
		public static final int pay_order_count_layout=0x7f0c0386;
		/**
		 * 运费
		 */
		public static final int pay_order_freight=0x7f0c038b;
		public static final int pay_order_freight_layout=0x7f0c038a;
		public static final int pay_order_name=0x7f0c0383;
		public static final int pay_order_name_layout=0x7f0c0382;
		public static final int pay_order_phone=0x7f0c037e;
		public static final int pay_order_phone_edit=0x7f0c037f;
		public static final int pay_order_phone_layout=0x7f0c037d;
		public static final int pay_order_price=0x7f0c0385;
		public static final int pay_order_price_layout=0x7f0c0384;
		public static final int pay_order_scrollview_layout=0x7f0c036a;
		/**
		 * 商品单项小计金额
		 */
		public static final int pay_order_subtotals=0x7f0c0389;
		public static final int pay_order_subtotals_layout=0x7f0c0388;
		public static final int pay_product_desc=0x7f0c0365;
		public static final int pay_product_desc_layout=0x7f0c0364;
		public static final int pay_product_detail_pic_layout=0x7f0c0362;
		public static final int pay_product_order=0x7f0c0368;
		public static final int pay_product_tip=0x7f0c0366;
		public static final int pay_result_fail_layout=0x7f0c0370;
		public static final int pay_result_info_layout=0x7f0c0372;
		/**
		 * 商品订单编号
		 */
		public static final int pay_result_order_id=0x7f0c0374;
		public static final int pay_result_order_id_layout=0x7f0c0373;
		/**
		 * 商品订单名称
		 */
		public static final int pay_result_order_name=0x7f0c0376;
		public static final int pay_result_order_name_layout=0x7f0c0375;
		/**
		 * 商品订单总额
		 */
		public static final int pay_result_order_total=0x7f0c0378;
		public static final int pay_result_order_total_layout=0x7f0c0377;
		public static final int pay_result_success_layout=0x7f0c036f;
		public static final int pay_type_alipay_check=0x7f0c0380;
		/**
		 * 翼支付
		 */
		public static final int pay_type_bestpay_check=0x7f0c0381;
		public static final int pay_widget_order_phone_type_info=0x7f0c036d;
		public static final int pay_widget_product_order_top_info=0x7f0c036c;
		/**
		 * 商品单价数
		 */
		public static final int price=0x7f0c035f;
		public static final int productListView=0x7f0c035d;
		/**
		 * 商品描述
		 */
		public static final int product_desc=0x7f0c037c;
		/**
		 * 商品显示图
		 */
		public static final int product_icon=0x7f0c0379;
		/**
		 * 商品名称
		 */
		public static final int product_name=0x7f0c037a;
		/**
		 * 商品原价
		 */
		public static final int product_price=0x7f0c037b;
		public static final int progress_bar_parent=0x7f0c0610;
		public static final int pullDownFromTop=0x7f0c0025;
		public static final int pullUpFromBottom=0x7f0c0028;
		public static final int pull_to_refresh_image=0x7f0c0418;
		public static final int pull_to_refresh_progress=0x7f0c0419;
		public static final int pull_to_refresh_text=0x7f0c0417;
		public static final int pull_to_refresh_updated_at=0x7f0c0628;
		public static final int reg_btn=0x7f0c06df;
		public static final int result_return_main_list=0x7f0c0371;
		public static final int result_tv=0x7f0c06de;
		public static final int right=0x7f0c0020;
		public static final int rtl=0x7f0c003e;
		public static final int scrolling=0x7f0c004a;
		public static final int search_text=0x7f0c05e1;
		public static final int section=0x7f0c05dd;
		public static final int singleChoice=0x7f0c0010;
		public static final int slideBar=0x7f0c05e2;
		public static final int software=0x7f0c003a;
		public static final int textEnd=0x7f0c0042;
		public static final int textStart=0x7f0c0043;
		public static final int tip=0x7f0c0361;
		public static final int title=0x7f0c012c;
		public static final int top=0x7f0c0022;
		public static final int top_layout=0x7f0c00bd;
		public static final int top_refresh=0x7f0c04de;
		public static final int top_right=0x7f0c04f9;
		public static final int top_right_layer=0x7f0c04f7;
		public static final int top_right_title=0x7f0c04f8;
		public static final int top_title=0x7f0c04f6;
		/**
		 * 合计金额
		 */
		public static final int total=0x7f0c02d5;
		public static final int trade_status=0x7f0c02d2;
		public static final int umeng_socialize_action_comment_im=0x7f0c05ce;
		public static final int umeng_socialize_action_comment_tv=0x7f0c05cf;
		public static final int umeng_socialize_action_like_tv=0x7f0c05d3;
		public static final int umeng_socialize_action_pv_im=0x7f0c05db;
		public static final int umeng_socialize_action_pv_tv=0x7f0c05dc;
		public static final int umeng_socialize_action_share_im=0x7f0c05d6;
		public static final int umeng_socialize_action_share_tv=0x7f0c05d7;
		public static final int umeng_socialize_action_user_center_im=0x7f0c05d9;
		public static final int umeng_socialize_action_user_center_tv=0x7f0c05da;
		public static final int umeng_socialize_alert_body=0x7f0c05e5;
		public static final int umeng_socialize_alert_button=0x7f0c05e7;
		public static final int umeng_socialize_alert_footer=0x7f0c05e6;
		public static final int umeng_socialize_avatar_imv=0x7f0c05de;
		public static final int umeng_socialize_bind_cancel=0x7f0c05ee;
		public static final int umeng_socialize_bind_douban=0x7f0c05ec;
		public static final int umeng_socialize_bind_no_tip=0x7f0c05ed;
		public static final int umeng_socialize_bind_qzone=0x7f0c05e8;
		public static final int umeng_socialize_bind_renren=0x7f0c05eb;
		public static final int umeng_socialize_bind_sina=0x7f0c05ea;
		public static final int umeng_socialize_bind_tel=0x7f0c05e9;
		public static final int umeng_socialize_comment_avatar=0x7f0c05f1;
		public static final int umeng_socialize_comment_bt=0x7f0c05cd;
		public static final int umeng_socialize_comment_item=0x7f0c05ef;
		public static final int umeng_socialize_comment_item_content=0x7f0c05f3;
		public static final int umeng_socialize_comment_item_has_location=0x7f0c05f5;
		public static final int umeng_socialize_comment_item_name=0x7f0c05f2;
		public static final int umeng_socialize_comment_item_profile_gp=0x7f0c05f0;
		public static final int umeng_socialize_comment_item_time=0x7f0c05f4;
		public static final int umeng_socialize_comment_list=0x7f0c05ff;
		public static final int umeng_socialize_comment_list_progress=0x7f0c0600;
		public static final int umeng_socialize_comment_more_root=0x7f0c05f9;
		public static final int umeng_socialize_comment_write=0x7f0c05fe;
		public static final int umeng_socialize_content=0x7f0c05fa;
		public static final int umeng_socialize_divider=0x7f0c0640;
		public static final int umeng_socialize_first_area=0x7f0c0605;
		public static final int umeng_socialize_first_area_title=0x7f0c0604;
		public static final int umeng_socialize_follow=0x7f0c060d;
		public static final int umeng_socialize_follow_check=0x7f0c060e;
		public static final int umeng_socialize_follow_layout=0x7f0c0620;
		public static final int umeng_socialize_full_alert_dialog_divider=0x7f0c060b;
		public static final int umeng_socialize_full_alert_dialog_item_icon=0x7f0c0608;
		public static final int umeng_socialize_full_alert_dialog_item_status=0x7f0c060a;
		public static final int umeng_socialize_full_alert_dialog_item_text=0x7f0c0609;
		public static final int umeng_socialize_funcation_area=0x7f0c05cc;
		public static final int umeng_socialize_ic=0x7f0c0634;
		public static final int umeng_socialize_icon=0x7f0c063d;
		public static final int umeng_socialize_info=0x7f0c05f8;
		public static final int umeng_socialize_like_bt=0x7f0c05d0;
		public static final int umeng_socialize_like_bt_progress=0x7f0c05d4;
		public static final int umeng_socialize_like_bt_show=0x7f0c05d1;
		public static final int umeng_socialize_like_icon=0x7f0c05d2;
		public static final int umeng_socialize_line_edit=0x7f0c05fd;
		public static final int umeng_socialize_line_serach=0x7f0c05e0;
		public static final int umeng_socialize_load_error=0x7f0c0632;
		public static final int umeng_socialize_location_ic=0x7f0c0616;
		public static final int umeng_socialize_location_progressbar=0x7f0c0617;
		public static final int umeng_socialize_loginAddr=0x7f0c0639;
		public static final int umeng_socialize_loginButton=0x7f0c0638;
		public static final int umeng_socialize_loginNm=0x7f0c0636;
		public static final int umeng_socialize_login_switch=0x7f0c0637;
		public static final int umeng_socialize_map=0x7f0c05f6;
		public static final int umeng_socialize_map_invisable=0x7f0c05f7;
		public static final int umeng_socialize_msg=0x7f0c063e;
		public static final int umeng_socialize_pb=0x7f0c05fc;
		public static final int umeng_socialize_post_comment_bottom_area=0x7f0c0612;
		public static final int umeng_socialize_post_comment_edittext=0x7f0c0619;
		public static final int umeng_socialize_post_comment_fetch_img=0x7f0c0613;
		public static final int umeng_socialize_post_comment_location=0x7f0c0614;
		public static final int umeng_socialize_post_comment_previewImg=0x7f0c0615;
		public static final int umeng_socialize_post_comment_titlebar=0x7f0c0611;
		public static final int umeng_socialize_post_cws_ic=0x7f0c061a;
		public static final int umeng_socialize_post_cws_selected=0x7f0c061b;
		public static final int umeng_socialize_post_fetch_image=0x7f0c061f;
		public static final int umeng_socialize_post_ws_area=0x7f0c0618;
		public static final int umeng_socialize_progress=0x7f0c05e3;
		public static final int umeng_socialize_second_area=0x7f0c0607;
		public static final int umeng_socialize_second_area_title=0x7f0c0606;
		public static final int umeng_socialize_share_area=0x7f0c063a;
		public static final int umeng_socialize_share_at=0x7f0c0622;
		public static final int umeng_socialize_share_bottom_area=0x7f0c061e;
		public static final int umeng_socialize_share_bt=0x7f0c05d5;
		public static final int umeng_socialize_share_config_area=0x7f0c063c;
		public static final int umeng_socialize_share_edittext=0x7f0c0626;
		public static final int umeng_socialize_share_location=0x7f0c0621;
		public static final int umeng_socialize_share_previewImg=0x7f0c0623;
		public static final int umeng_socialize_share_previewImg_progressbar=0x7f0c0625;
		public static final int umeng_socialize_share_previewImg_remove=0x7f0c0624;
		public static final int umeng_socialize_share_root=0x7f0c061c;
		public static final int umeng_socialize_share_titlebar=0x7f0c061d;
		public static final int umeng_socialize_share_tv=0x7f0c063b;
		public static final int umeng_socialize_share_word_num=0x7f0c0627;
		public static final int umeng_socialize_shareboard_image=0x7f0c01f6;
		public static final int umeng_socialize_shareboard_pltform_name=0x7f0c01f7;
		public static final int umeng_socialize_spinner_img=0x7f0c0629;
		public static final int umeng_socialize_spinner_txt=0x7f0c062a;
		public static final int umeng_socialize_text=0x7f0c05fb;
		public static final int umeng_socialize_text_view=0x7f0c05df;
		public static final int umeng_socialize_tipinfo=0x7f0c05e4;
		public static final int umeng_socialize_title=0x7f0c0602;
		public static final int umeng_socialize_title_bar_leftBt=0x7f0c062b;
		public static final int umeng_socialize_title_bar_middleTv=0x7f0c062c;
		public static final int umeng_socialize_title_bar_middle_tab=0x7f0c062d;
		public static final int umeng_socialize_title_bar_rightBt=0x7f0c0630;
		public static final int umeng_socialize_title_bar_rightBt_progress=0x7f0c0631;
		public static final int umeng_socialize_title_middle_left=0x7f0c062e;
		public static final int umeng_socialize_title_middle_right=0x7f0c062f;
		public static final int umeng_socialize_title_tv=0x7f0c0635;
		public static final int umeng_socialize_titlebar=0x7f0c060c;
		public static final int umeng_socialize_toggle=0x7f0c063f;
		public static final int umeng_socialize_ucenter_info=0x7f0c0633;
		public static final int umeng_socialize_user_center_bt=0x7f0c05d8;
		public static final int umeng_xp_ScrollView=0x7f0c0603;
		public static final int vertical=0x7f0c0012;
		public static final int viewEnd=0x7f0c0044;
		public static final int viewStart=0x7f0c0045;
		public static final int visible=0x7f0c002d;
		public static final int webView=0x7f0c060f;
		public static final int yes=0x7f0c0047;
	}

	public static final class integer {
		public static final int anim_speed=0x7f0d0000;
	}

	public static final class layout {
		public static final int custom_share_platform_dialog=0x7f030062;
		public static final int custom_umeng_socialize_shareboard_item=0x7f030064;
		public static final int dialog_basic=0x7f030065;
		public static final int inc_loading_bar=0x7f03009b;
		public static final int inc_loading_bar_show=0x7f03009c;
		public static final int listitem_person_product=0x7f0300a7;
		public static final int loading_dialog=0x7f0300b7;
		public static final int pay_act_main=0x7f0300d0;
		public static final int pay_act_order_detail=0x7f0300d1;
		public static final int pay_act_person_product=0x7f0300d2;
		public static final int pay_act_product_detail=0x7f0300d3;
		public static final int pay_act_product_order=0x7f0300d4;
		public static final int pay_act_result=0x7f0300d5;
		public static final int pay_listview_product_item=0x7f0300d6;
		public static final int pay_widget_order_phone_type_info=0x7f0300d7;
		public static final int pay_widget_product_order_top_info=0x7f0300d8;
		public static final int pull_to_refresh_header=0x7f0300f5;
		public static final int tool_bar_shadow=0x7f03015a;
		public static final int top=0x7f03015b;
		public static final int top_shadow=0x7f03015d;
		public static final int umeng_socialize_actionbar=0x7f030193;
		public static final int umeng_socialize_at_item=0x7f030194;
		public static final int umeng_socialize_at_overlay=0x7f030195;
		public static final int umeng_socialize_at_view=0x7f030196;
		public static final int umeng_socialize_base_alert_dialog=0x7f030197;
		public static final int umeng_socialize_base_alert_dialog_button=0x7f030198;
		public static final int umeng_socialize_bind_select_dialog=0x7f030199;
		public static final int umeng_socialize_comment_content=0x7f03019a;
		public static final int umeng_socialize_comment_detail=0x7f03019b;
		public static final int umeng_socialize_comment_detail_nomap=0x7f03019c;
		public static final int umeng_socialize_comment_item=0x7f03019d;
		public static final int umeng_socialize_comment_more=0x7f03019e;
		public static final int umeng_socialize_comment_view=0x7f03019f;
		public static final int umeng_socialize_composer_header=0x7f0301a0;
		public static final int umeng_socialize_failed_load_page=0x7f0301a1;
		public static final int umeng_socialize_full_alert_dialog=0x7f0301a2;
		public static final int umeng_socialize_full_alert_dialog_item=0x7f0301a3;
		public static final int umeng_socialize_full_curtain=0x7f0301a4;
		public static final int umeng_socialize_oauth_dialog=0x7f0301a5;
		public static final int umeng_socialize_post_comment=0x7f0301a6;
		public static final int umeng_socialize_post_comment_platform=0x7f0301a7;
		public static final int umeng_socialize_post_share=0x7f0301a8;
		public static final int umeng_socialize_pull_to_refresh_header=0x7f0301a9;
		public static final int umeng_socialize_shareboard_item=0x7f0301aa;
		public static final int umeng_socialize_simple_spinner_item=0x7f0301ab;
		public static final int umeng_socialize_titile_bar=0x7f0301ac;
		public static final int umeng_socialize_titile_bar_comment=0x7f0301ad;
		public static final int umeng_socialize_ucenter=0x7f0301ae;
		public static final int umeng_socialize_ucenter_platform_item=0x7f0301af;
		public static final int widget_loading_bar=0x7f0301c1;
		public static final int widget_no_data=0x7f0301c7;
		public static final int yixin_callback=0x7f0301e4;
	}

	public static final class raw {
		public static final int bestpayplugin=0x7f060000;
	}

	public static final class string {
		/**
		 * 应用程序名称
		 */
		public static final int app_name=0x7f08000f;
		/**
		 * 取消
		 */
		public static final int btn_cancle=0x7f080012;
		public static final int btn_download=0x7f080013;
		public static final int btn_no=0x7f080014;
		/**
		 * 确定
		 */
		public static final int btn_sure=0x7f080015;
		public static final int btn_yes=0x7f080016;
		public static final int common_http_loading=0x7f080027;
		public static final int common_loading=0x7f080028;
		public static final int content_provider_authorities=0x7f080029;
		public static final int default_no_data=0x7f080040;
		public static final int dialog_title_default=0x7f080041;
		public static final int goback=0x7f0800c4;
		public static final int icity_return_title=0x7f0800e9;
		public static final int pay_detail=0x7f080147;
		public static final int pay_detail_no_desc=0x7f080148;
		public static final int pay_detail_no_tip=0x7f080149;
		public static final int pay_list=0x7f08014a;
		public static final int pay_list_load_again=0x7f08014b;
		public static final int pay_list_load_no_data=0x7f08014c;
		public static final int pay_login_phone_error=0x7f08014d;
		public static final int pay_mobile=0x7f08014e;
		public static final int pay_order_all_price=0x7f08014f;
		public static final int pay_order_count=0x7f080150;
		public static final int pay_order_edit_title=0x7f080151;
		public static final int pay_order_error=0x7f080152;
		public static final int pay_order_freight=0x7f080153;
		public static final int pay_order_go=0x7f080154;
		public static final int pay_order_id=0x7f080155;
		public static final int pay_order_name=0x7f080156;
		public static final int pay_order_no_product=0x7f080157;
		public static final int pay_order_pay_type_check_tip=0x7f080158;
		public static final int pay_order_pay_type_no_set=0x7f080159;
		public static final int pay_order_phone=0x7f08015a;
		public static final int pay_order_phone_edit_tip=0x7f08015b;
		public static final int pay_order_phone_tip=0x7f08015c;
		public static final int pay_order_price=0x7f08015d;
		public static final int pay_order_req_error=0x7f08015e;
		public static final int pay_order_subtotals=0x7f08015f;
		public static final int pay_order_time=0x7f080160;
		public static final int pay_order_type=0x7f080161;
		public static final int pay_person=0x7f080162;
		/**
		 * 金额
		 */
		public static final int pay_price=0x7f080163;
		/**
		 * 商品描述
		 */
		public static final int pay_product_desc=0x7f080164;
		public static final int pay_product_order=0x7f080165;
		/**
		 * 价格
		 */
		public static final int pay_product_price=0x7f080166;
		public static final int pay_product_tip=0x7f080167;
		public static final int pay_result_fail=0x7f080168;
		public static final int pay_result_intent_error=0x7f080169;
		public static final int pay_result_order=0x7f08016a;
		public static final int pay_result_order_id=0x7f08016b;
		public static final int pay_result_order_name=0x7f08016c;
		public static final int pay_result_order_no_data=0x7f08016d;
		public static final int pay_result_order_total=0x7f08016e;
		/**
		 * 返回商品列表
		 */
		public static final int pay_result_return_main=0x7f08016f;
		public static final int pay_result_success=0x7f080170;
		public static final int pay_store=0x7f080171;
		/**
		 * 总计
		 */
		public static final int pay_total_price=0x7f080172;
		public static final int pay_total_price1=0x7f080173;
		public static final int pay_trade_status=0x7f080174;
		public static final int pay_typ_title=0x7f080175;
		public static final int pay_type_alipay=0x7f080176;
		/**
		 * 翼支付
		 */
		public static final int pay_type_bestpay=0x7f080177;
		public static final int pay_type_tip=0x7f080178;
		public static final int photo_share_notice=0x7f08020c;
		public static final int product_id=0x7f08023a;
		/**
		 * 下拉刷新
		 */
		public static final int pull_to_refresh_pull_label=0x7f080000;
		/**
		 * 正在刷新
		 */
		public static final int pull_to_refresh_refreshing_label=0x7f080001;
		/**
		 * 释放以刷新
		 */
		public static final int pull_to_refresh_release_label=0x7f080002;
		public static final int pull_to_refresh_tap_label=0x7f08023c;
		public static final int sdcard_pay_image_cache=0x7f0802b7;
		public static final int sdcard_pay_root=0x7f0802b8;
		public static final int sdcard_pay_tmp_dir=0x7f0802b9;
		public static final int social_qq_app_id=0x7f0802fc;
		public static final int social_weibo_app_key=0x7f0802fd;
		public static final int social_weibo_redirect_url=0x7f0802fe;
		public static final int sys_show_info=0x7f08030a;
		public static final int umeng_example_home_btn_plus=0x7f08035b;
		public static final int umeng_social_wechat_app_id=0x7f08035f;
		public static final int umeng_social_yixin_app_id=0x7f080360;
		public static final int umeng_socialize_back=0x7f080361;
		public static final int umeng_socialize_cancel_btn_str=0x7f080362;
		public static final int umeng_socialize_comment=0x7f080363;
		public static final int umeng_socialize_comment_detail=0x7f080364;
		/**
		 * 文本内容（默认hint）
		 */
		public static final int umeng_socialize_content_hint=0x7f080365;
		public static final int umeng_socialize_friends=0x7f080366;
		public static final int umeng_socialize_img_des=0x7f080367;
		public static final int umeng_socialize_login=0x7f080368;
		public static final int umeng_socialize_login_qq=0x7f080369;
		/**
		 * 小时
		 */
		public static final int umeng_socialize_msg_hor=0x7f08036a;
		/**
		 * 分钟
		 */
		public static final int umeng_socialize_msg_min=0x7f08036b;
		/**
		 * 秒
		 */
		public static final int umeng_socialize_msg_sec=0x7f08036c;
		public static final int umeng_socialize_near_At=0x7f08036d;
		public static final int umeng_socialize_network_break_alert=0x7f08036e;
		public static final int umeng_socialize_send=0x7f08036f;
		public static final int umeng_socialize_send_btn_str=0x7f080370;
		public static final int umeng_socialize_share=0x7f080371;
		public static final int umeng_socialize_share_content=0x7f080372;
		public static final int umeng_socialize_text_add_custom_platform=0x7f080373;
		public static final int umeng_socialize_text_authorize=0x7f080374;
		public static final int umeng_socialize_text_choose_account=0x7f080375;
		public static final int umeng_socialize_text_comment_hint=0x7f080376;
		public static final int umeng_socialize_text_douban_key=0x7f080377;
		public static final int umeng_socialize_text_friend_list=0x7f080378;
		public static final int umeng_socialize_text_login_fail=0x7f080379;
		public static final int umeng_socialize_text_qq_key=0x7f08037a;
		public static final int umeng_socialize_text_qq_zone_key=0x7f08037b;
		public static final int umeng_socialize_text_renren_key=0x7f08037c;
		public static final int umeng_socialize_text_sina_key=0x7f08037d;
		public static final int umeng_socialize_text_tencent_key=0x7f08037e;
		public static final int umeng_socialize_text_tencent_no_connection=0x7f08037f;
		public static final int umeng_socialize_text_tencent_no_install=0x7f080380;
		public static final int umeng_socialize_text_tencent_oauth_login_fail=0x7f080381;
		public static final int umeng_socialize_text_tencent_version_no_match=0x7f080382;
		public static final int umeng_socialize_text_ucenter=0x7f080383;
		public static final int umeng_socialize_text_unauthorize=0x7f080384;
		public static final int umeng_socialize_text_visitor=0x7f080385;
		public static final int umeng_socialize_text_waitting=0x7f080386;
		public static final int umeng_socialize_text_waitting_message=0x7f080387;
		public static final int umeng_socialize_text_waitting_qq=0x7f080388;
		public static final int umeng_socialize_text_waitting_redirect=0x7f080389;
		public static final int umeng_socialize_text_waitting_share=0x7f08038a;
		public static final int umeng_socialize_text_waitting_weixin=0x7f08038b;
		public static final int umeng_socialize_text_waitting_weixin_circle=0x7f08038c;
		public static final int umeng_socialize_text_weixin_circle_key=0x7f08038d;
		public static final int umeng_socialize_text_weixin_key=0x7f08038e;
		public static final int umeng_socialize_tip_blacklist=0x7f08038f;
		public static final int umeng_socialize_tip_loginfailed=0x7f080390;
		public static final int umeng_socialize_ucenter_login_title_guide=0x7f080391;
		public static final int umeng_socialize_ucenter_login_title_platform=0x7f080392;
	}

	public static final class style {
		public static final int ActivityAnimation=0x7f0e0000;
		public static final int AnimBigPic=0x7f0e0001;
		public static final int AppBaseTheme=0x7f0e0003;
		public static final int AppTheme=0x7f0e0004;
		public static final int ImageScale=0x7f0e0025;
		public static final int PayCheckBox=0x7f0e0029;
		public static final int PayCheckboxTheme=0x7f0e002a;
		public static final int RadioButtonStyles=0x7f0e002c;
		public static final int RoadTheme=0x7f0e002f;
		public static final int Theme=0x7f0e0033;
		public static final int Theme_UMDefault=0x7f0e0038;
		public static final int Theme_UMDialog=0x7f0e0039;
		public static final int background_color=0x7f0e003d;
		public static final int black_title=0x7f0e003f;
		public static final int black_title_14sp=0x7f0e0040;
		public static final int black_title_16sp=0x7f0e0041;
		public static final int black_title_18sp=0x7f0e0042;
		public static final int black_title_20sp=0x7f0e0043;
		public static final int black_title_22sp=0x7f0e0044;
		public static final int black_title_24sp=0x7f0e0045;
		public static final int blue_dark=0x7f0e0046;
		public static final int blue_dark_14sp=0x7f0e0047;
		public static final int blue_dark_16sp=0x7f0e0048;
		public static final int brown_14sp=0x7f0e0049;
		public static final int custom_socialshare_alert_dialog=0x7f0e004a;
		public static final int dark_gray_title=0x7f0e004b;
		public static final int dialog_basic=0x7f0e004c;
		public static final int forget_password=0x7f0e0056;
		public static final int gray_787878=0x7f0e0058;
		public static final int gray_787878_12sp=0x7f0e0059;
		public static final int gray_787878_14sp=0x7f0e005a;
		public static final int gray_787878_16sp=0x7f0e005b;
		public static final int gray_787878_17sp=0x7f0e005c;
		public static final int gray_787878_18sp=0x7f0e005d;
		public static final int gray_787878_20sp=0x7f0e005e;
		public static final int gray_787878_22sp=0x7f0e005f;
		public static final int gray_787878_24sp=0x7f0e0060;
		public static final int gray_787878_26sp=0x7f0e0061;
		public static final int gray_b4b4b4=0x7f0e0062;
		public static final int gray_b4b4b4_12sp=0x7f0e0063;
		public static final int gray_b4b4b4_14sp=0x7f0e0064;
		public static final int gray_b4b4b4_16sp=0x7f0e0065;
		public static final int gray_b4b4b4_22sp=0x7f0e0066;
		public static final int gray_b5b5b5=0x7f0e0067;
		public static final int gray_b5b5b5_12sp=0x7f0e0068;
		public static final int gray_b5b5b5_13sp=0x7f0e0069;
		public static final int gray_b5b5b5_14sp=0x7f0e006a;
		public static final int gray_b5b5b5_16sp=0x7f0e006b;
		public static final int gray_b5b5b5_18sp=0x7f0e006c;
		public static final int gray_b5b5b5_20sp=0x7f0e006d;
		public static final int gray_background=0x7f0e006e;
		public static final int gray_title=0x7f0e006f;
		public static final int gray_title_12sp=0x7f0e0070;
		public static final int gray_title_14sp=0x7f0e0071;
		public static final int gray_title_16sp=0x7f0e0072;
		public static final int gray_title_17sp=0x7f0e0073;
		public static final int gray_title_18sp=0x7f0e0074;
		public static final int gray_title_19sp=0x7f0e0075;
		public static final int gray_title_20sp=0x7f0e0076;
		public static final int gray_title_22sp=0x7f0e0077;
		public static final int gray_title_24sp=0x7f0e0078;
		public static final int gray_title_26sp=0x7f0e0079;
		public static final int icity_translucent_no_animation_theme=0x7f0e007c;
		public static final int input=0x7f0e007d;
		public static final int light_blue=0x7f0e007e;
		public static final int light_blue_14sp=0x7f0e007f;
		public static final int light_bule_title=0x7f0e0080;
		public static final int light_bule_title_12sp=0x7f0e0081;
		public static final int light_bule_title_16sp=0x7f0e0082;
		public static final int light_bule_title_18sp=0x7f0e0083;
		public static final int light_bule_title_20sp=0x7f0e0084;
		public static final int light_bule_title_22sp=0x7f0e0085;
		public static final int light_gray_title=0x7f0e0086;
		public static final int light_gray_title_12sp=0x7f0e0087;
		public static final int light_gray_title_16sp=0x7f0e0088;
		public static final int light_gray_title_18sp=0x7f0e0089;
		public static final int light_gray_title_20sp=0x7f0e008a;
		public static final int loading_bar_style=0x7f0e008f;
		public static final int loading_dialog=0x7f0e0090;
		public static final int noAnimation=0x7f0e0094;
		public static final int popwinAnimation=0x7f0e0098;
		public static final int umeng_socialize_action_bar_item_im=0x7f0e00b8;
		public static final int umeng_socialize_action_bar_item_tv=0x7f0e00b9;
		public static final int umeng_socialize_action_bar_itemlayout=0x7f0e00ba;
		public static final int umeng_socialize_dialog_anim_fade=0x7f0e00bb;
		public static final int umeng_socialize_dialog_animations=0x7f0e00bc;
		public static final int umeng_socialize_divider=0x7f0e00bd;
		public static final int umeng_socialize_edit_padding=0x7f0e00be;
		public static final int umeng_socialize_list_item=0x7f0e00bf;
		public static final int umeng_socialize_popup_dialog=0x7f0e00c0;
		public static final int umeng_socialize_popup_dialog_anim=0x7f0e00c1;
		public static final int umeng_socialize_shareboard_animation=0x7f0e00c2;
		public static final int white_title=0x7f0e00c4;
		public static final int white_title_10sp=0x7f0e00c5;
		public static final int white_title_11sp=0x7f0e00c6;
		public static final int white_title_12sp=0x7f0e00c7;
		public static final int white_title_13sp=0x7f0e00c8;
		public static final int white_title_14sp=0x7f0e00c9;
		public static final int white_title_16sp=0x7f0e00ca;
		public static final int white_title_18sp=0x7f0e00cb;
		public static final int white_title_20sp=0x7f0e00cc;
		public static final int white_title_22sp=0x7f0e00cd;
		public static final int white_title_26sp=0x7f0e00ce;
		public static final int white_title_30sp=0x7f0e00cf;
	}

	public static final class styleable {
		public static final int[] AbsListView={
			0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008,
			0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c,
			0x7f01000d, 0x7f01000e, 0x7f01000f
		};
		public static final int AbsListView_cacheColorHint=6;
		public static final int AbsListView_choiceMode=9;
		public static final int AbsListView_drawSelectorOnTop=1;
		public static final int AbsListView_fastScrollAlwaysVisible=10;
		public static final int AbsListView_fastScrollEnabled=7;
		public static final int AbsListView_listSelector=0;
		public static final int AbsListView_scrollingCache=3;
		public static final int AbsListView_smoothScrollbar=8;
		public static final int AbsListView_stackFromBottom=2;
		public static final int AbsListView_textFilterEnabled=4;
		public static final int AbsListView_transcriptMode=5;
		public static final int[] ListView={
			0x7f010029, 0x7f01002a, 0x7f01002b, 0x7f01002c,
			0x7f01002d
		};
		public static final int ListView_dividerHeight=0;
		public static final int ListView_footerDividersEnabled=2;
		public static final int ListView_headerDividersEnabled=1;
		public static final int ListView_overScrollFooter=4;
		public static final int ListView_overScrollHeader=3;
		public static final int[] PinterestLikeAdapterView={
			0x7f01002e, 0x7f01002f, 0x7f010030, 0x7f010031
		};
		public static final int PinterestLikeAdapterView_plaColumnNumber=0;
		public static final int PinterestLikeAdapterView_plaColumnPaddingLeft=2;
		public static final int PinterestLikeAdapterView_plaColumnPaddingRight=3;
		public static final int PinterestLikeAdapterView_plaLandscapeColumnNumber=1;
		public static final int[] View={
			0x7f010048, 0x7f010049, 0x7f01004a, 0x7f01004b,
			0x7f01004c, 0x7f01004d, 0x7f01004e, 0x7f01004f,
			0x7f010050, 0x7f010051, 0x7f010052, 0x7f010053,
			0x7f010054, 0x7f010055, 0x7f010056, 0x7f010057,
			0x7f010058, 0x7f010059, 0x7f01005a, 0x7f01005b,
			0x7f01005c, 0x7f01005d, 0x7f01005e, 0x7f01005f,
			0x7f010060, 0x7f010061, 0x7f010062, 0x7f010063,
			0x7f010064, 0x7f010065, 0x7f010066, 0x7f010067,
			0x7f010068, 0x7f010069, 0x7f01006a, 0x7f01006b,
			0x7f01006c, 0x7f01006d, 0x7f01006e, 0x7f01006f,
			0x7f010070, 0x7f010071, 0x7f010072, 0x7f010073,
			0x7f010074, 0x7f010075, 0x7f010076, 0x7f010077,
			0x7f010078, 0x7f010079, 0x7f01007a, 0x7f01007b,
			0x7f01007c, 0x7f01007d, 0x7f01007e, 0x7f01007f,
			0x7f010080, 0x7f010081, 0x7f010082, 0x7f010083,
			0x7f010084, 0x7f010085, 0x7f010086, 0x7f010087,
			0x7f010088, 0x7f010089, 0x7f01008a
		};
		public static final int View_accessibilityFocusable=66;
		public static final int View_alpha=50;
		public static final int View_clickable=36;
		public static final int View_contentDescription=47;
		public static final int View_drawingCacheQuality=40;
		public static final int View_duplicateParentState=42;
		public static final int View_fadeScrollbars=18;
		public static final int View_fadingEdge=28;
		public static final int View_fadingEdgeLength=30;
		public static final int View_filterTouchesWhenObscured=39;
		public static final int View_fitsSystemWindows=14;
		public static final int View_focusable=11;
		public static final int View_focusableInTouchMode=12;
		public static final int View_hapticFeedbackEnabled=46;
		public static final int View_id=0;
		public static final int View_importantForAccessibility=65;
		public static final int View_isScrollContainer=17;
		public static final int View_keepScreenOn=41;
		public static final int View_layerType=61;
		public static final int View_layoutDirection=62;
		public static final int View_longClickable=37;
		public static final int View_minHeight=43;
		public static final int View_minWidth=44;
		public static final int View_nextFocusDown=34;
		public static final int View_nextFocusForward=35;
		public static final int View_nextFocusLeft=31;
		public static final int View_nextFocusRight=32;
		public static final int View_nextFocusUp=33;
		public static final int View_onClick=48;
		public static final int View_overScrollMode=49;
		public static final int View_padding=4;
		public static final int View_paddingBottom=8;
		public static final int View_paddingEnd=10;
		public static final int View_paddingLeft=5;
		public static final int View_paddingRight=7;
		public static final int View_paddingStart=9;
		public static final int View_paddingTop=6;
		public static final int View_requiresFadingEdge=29;
		public static final int View_rotation=55;
		public static final int View_rotationX=56;
		public static final int View_rotationY=57;
		public static final int View_saveEnabled=38;
		public static final int View_scaleX=58;
		public static final int View_scaleY=59;
		public static final int View_scrollX=2;
		public static final int View_scrollY=3;
		public static final int View_scrollbarAlwaysDrawHorizontalTrack=26;
		public static final int View_scrollbarAlwaysDrawVerticalTrack=27;
		public static final int View_scrollbarDefaultDelayBeforeFade=20;
		public static final int View_scrollbarFadeDuration=19;
		public static final int View_scrollbarSize=21;
		public static final int View_scrollbarStyle=16;
		public static final int View_scrollbarThumbHorizontal=22;
		public static final int View_scrollbarThumbVertical=23;
		public static final int View_scrollbarTrackHorizontal=24;
		public static final int View_scrollbarTrackVertical=25;
		public static final int View_scrollbars=15;
		public static final int View_soundEffectsEnabled=45;
		public static final int View_tag=1;
		public static final int View_textAlignment=64;
		public static final int View_textDirection=63;
		public static final int View_transformPivotX=53;
		public static final int View_transformPivotY=54;
		public static final int View_translationX=51;
		public static final int View_translationY=52;
		public static final int View_verticalScrollbarPosition=60;
		public static final int View_visibility=13;
		public static final int[] ViewGroup={
			0x7f01008b, 0x7f01008c, 0x7f01008d, 0x7f01008e,
			0x7f01008f, 0x7f010090, 0x7f010091, 0x7f010092,
			0x7f010093, 0x7f010094
		};
		public static final int ViewGroup_addStatesFromChildren=7;
		public static final int ViewGroup_alwaysDrawnWithCache=6;
		public static final int ViewGroup_animateLayoutChanges=0;
		public static final int ViewGroup_animationCache=4;
		public static final int ViewGroup_clipChildren=1;
		public static final int ViewGroup_clipToPadding=2;
		public static final int ViewGroup_descendantFocusability=8;
		public static final int ViewGroup_layoutAnimation=3;
		public static final int ViewGroup_persistentDrawingCache=5;
		public static final int ViewGroup_splitMotionEvents=9;
		public static final int[] news_pullToRefresh={
			0x7f010095, 0x7f010096, 0x7f010097, 0x7f010098
		};
		public static final int news_pullToRefresh_adapterViewBackground=0;
		public static final int news_pullToRefresh_headerBackground=1;
		public static final int news_pullToRefresh_headerTextColor=2;
		public static final int news_pullToRefresh_mode=3;
	}
}
