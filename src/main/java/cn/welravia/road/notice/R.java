package cn.welravia.road.notice;

public final class R {
    public static final class anim {
        /**  addone_up           2130968576  */
        public static final int addone_up = 0x7f040000;
        /**  alpha_in           2130968577  */
        public static final int alpha_in = 0x7f040001;
        /**  alpha_out           2130968578  */
        public static final int alpha_out = 0x7f040002;
        /**  anim_interpolator           2130968579  */
        public static final int anim_interpolator = 0x7f040003;
        /**  anim_window_close_in           2130968581  */
        public static final int anim_window_close_in = 0x7f040005;
        /**  anim_window_close_out          2130968582  */
        public static final int anim_window_close_out = 0x7f040006;
        /**  anim_window_in           2130968583  */
        public static final int anim_window_in = 0x7f040007;
        /**  anim_window_out           2130968584  */
        public static final int anim_window_out = 0x7f040008;
        /**  bottom_push_up_in           2130968585  */
        public static final int bottom_push_up_in = 0x7f040009;
        /**  bottom_push_up_out           2130968586  */
        public static final int bottom_push_up_out = 0x7f04000a;
        /**  cycle_7           2130968587  */
        public static final int cycle_7 = 0x7f04000b;
        /**  head_in           2130968588  */
        public static final int head_in = 0x7f04000c;
        /**  head_out           2130968589  */
        public static final int head_out = 0x7f04000d;
        /**  keep_rotate           2130968591  */
        public static final int keep_rotate = 0x7f04000f;
        /**  layout_animiation           2130968592  */
        public static final int layout_animiation = 0x7f040010;
        /**  loading_bar_anim           2130968593  */
        public static final int loading_bar_anim = 0x7f040011;
        /**  loading_dialog_anim           2130968594  */
        public static final int loading_dialog_anim = 0x7f040012;
        /**  nothing           2130968595  */
        public static final int nothing = 0x7f040013;
        /**  push_left_in           2130968597  */
        public static final int push_left_in = 0x7f040015;
        /**  push_left_out           2130968598  */
        public static final int push_left_out = 0x7f040016;
        /**  push_right_in           2130968599  */
        public static final int push_right_in = 0x7f040017;
        /**  push_right_out           2130968600  */
        public static final int push_right_out = 0x7f040018;
        /**  scale_big_by_top_to_down           2130968602  */
        public static final int scale_big_by_top_to_down = 0x7f04001a;
        /**  scale_small_by_top_to_up           2130968603  */
        public static final int scale_small_by_top_to_up = 0x7f04001b;
        /**  shake           2130968604  */
        public static final int shake = 0x7f04001c;
        /**  splash_appear_in           2130968609  */
        public static final int splash_appear_in = 0x7f040021;
        /**  splash_bottom_in           2130968610  */
        public static final int splash_bottom_in = 0x7f040022;
        /**  splash_disappear_out           2130968611  */
        public static final int splash_disappear_out = 0x7f040023;
        /**  splash_left_out           2130968612  */
        public static final int splash_left_out = 0x7f040024;
        /**  splash_right_in           2130968613  */
        public static final int splash_right_in = 0x7f040025;
        /**  splash_scale           2130968614  */
        public static final int splash_scale = 0x7f040026;
        /**  splash_top_out           2130968615  */
        public static final int splash_top_out = 0x7f040027;
        /**  top_push_up_in           2130968616  */
        public static final int top_push_up_in = 0x7f040028;
        /**  top_push_up_out           2130968617  */
        public static final int top_push_up_out = 0x7f040029;
        /**  umeng_socialize_fade_in           2130968618  */
        public static final int umeng_socialize_fade_in = 0x7f04002a;
        /**  umeng_socialize_fade_out           2130968619  */
        public static final int umeng_socialize_fade_out = 0x7f04002b;
        /**  umeng_socialize_shareboard_animation_in           2130968620  */
        public static final int umeng_socialize_shareboard_animation_in = 0x7f04002c;
        /**  umeng_socialize_shareboard_animation_out           2130968621  */
        public static final int umeng_socialize_shareboard_animation_out = 0x7f04002d;
        /**  umeng_socialize_slide_in_from_bottom           2130968622  */
        public static final int umeng_socialize_slide_in_from_bottom = 0x7f04002e;
        /**  umeng_socialize_slide_out_from_bottom           2130968623  */
        public static final int umeng_socialize_slide_out_from_bottom = 0x7f04002f;
    }

    public static final class attr {
        /**  accessibilityFocusable           2130772106  */
        public static final int accessibilityFocusable = 2130772106;
        /**  alpha           2130772090  */
        public static final int alpha = 2130772090;
        /**  choiceMode           2130771982  */
        public static final int choiceMode = 2130771982;
        /**  drawSelectorOnTop           2130771974  */
        public static final int drawSelectorOnTop = 2130771974;
        /**  fastScrollAlwaysVisible           2130771983  */
        public static final int fastScrollAlwaysVisible = 2130771983;
        /**  fastScrollEnabled           2130771980  */
        public static final int fastScrollEnabled = 2130771980;
        /**  fitsSystemWindows           2130772054  */
        public static final int fitsSystemWindows = 2130772054;
        /**  focusable           2130772051  */
        public static final int focusable = 2130772051;
        /**  focusableInTouchMode           2130772052  */
        public static final int focusableInTouchMode = 2130772052;
        /**  footerDividersEnabled           2130772011  */
        public static final int footerDividersEnabled = 2130772011;
        /**  headerBackground           2130772118  */
        public static final int headerBackground = 2130772118;
        /**  headerDividersEnabled           2130772010  */
        public static final int headerDividersEnabled = 2130772010;
        /**  headerTextColor           2130772119  */
        public static final int headerTextColor = 2130772119;
        /**  id           2130772040  */
        public static final int id = 2130772040;
        /**  importantForAccessibility           2130772105  */
        public static final int importantForAccessibility = 2130772105;
        /**  layerType           2130772101  */
        public static final int layerType = 2130772101;
        /**  layoutDirection           2130772102  */
        public static final int layoutDirection = 2130772102;
        /**  listSelector           2130771973  */
        public static final int listSelector = 2130771973;
        /**  mode           2130772120  */
        public static final int mode = 2130772120;
        /**  nextFocusDown           2130772074  */
        public static final int nextFocusDown = 2130772074;
        /**  nextFocusForward           2130772075  */
        public static final int nextFocusForward = 2130772075;
        /**  nextFocusLeft           2130772071  */
        public static final int nextFocusLeft = 2130772071;
        /**  nextFocusRight           2130772072  */
        public static final int nextFocusRight = 2130772072;
        /**  nextFocusUp           2130772073  */
        public static final int nextFocusUp = 2130772073;
        /**  overScrollFooter           2130772013  */
        public static final int overScrollFooter = 2130772013;
        /**  overScrollHeader           2130772012  */
        public static final int overScrollHeader = 2130772012;
        /**  padding           2130772044  */
        public static final int padding = 2130772044;
        /**  paddingBottom           2130772048  */
        public static final int paddingBottom = 2130772048;
        /**  paddingEnd           2130772050  */
        public static final int paddingEnd = 2130772050;
        /**  paddingLeft           2130772045  */
        public static final int paddingLeft = 2130772045;
        /**  paddingRight           2130772047  */
        public static final int paddingRight = 2130772047;
        /**  paddingStart           2130772049  */
        public static final int paddingStart = 2130772049;
        /**  paddingTop           2130772046  */
        public static final int paddingTop = 2130772046;
        /**  plaColumnNumber           2130772014  */
        public static final int plaColumnNumber = 2130772014;
        /**  plaColumnPaddingLeft           2130772016  */
        public static final int plaColumnPaddingLeft = 2130772016;
        /**  plaColumnPaddingRight           2130772017  */
        public static final int plaColumnPaddingRight = 2130772017;
        /**  plaLandscapeColumnNumber           2130772015  */
        public static final int plaLandscapeColumnNumber = 2130772015;
        /**  requiresFadingEdge           2130772069  */
        public static final int requiresFadingEdge = 2130772069;
        /**  rotation           2130772095  */
        public static final int rotation = 2130772095;
        /**  rotationX           2130772096  */
        public static final int rotationX = 2130772096;
        /**  rotationY           2130772097  */
        public static final int rotationY = 2130772097;
        /**  saveEnabled           2130772078  */
        public static final int saveEnabled = 2130772078;
        /**  scaleX           2130772098  */
        public static final int scaleX = 2130772098;
        /**  scaleY           2130772099  */
        public static final int scaleY = 2130772099;
        /**  scrollX           2130772042  */
        public static final int scrollX = 2130772042;
        /**  scrollY           2130772043  */
        public static final int scrollY = 2130772043;
        /**  scrollbarAlwaysDrawHorizontalTrack           2130772066  */
        public static final int scrollbarAlwaysDrawHorizontalTrack = 2130772066;
        /**  scrollbarAlwaysDrawVerticalTrack           2130772067  */
        public static final int scrollbarAlwaysDrawVerticalTrack = 2130772067;
        /**  scrollbarDefaultDelayBeforeFade           2130772060  */
        public static final int scrollbarDefaultDelayBeforeFade = 2130772060;
        /**  scrollbarFadeDuration           2130772059  */
        public static final int scrollbarFadeDuration = 2130772059;
        /**  scrollbarSize           2130772061  */
        public static final int scrollbarSize = 2130772061;
        /**  scrollbarStyle           2130772056  */
        public static final int scrollbarStyle = 2130772056;
        /**  scrollbarThumbHorizontal           2130772062  */
        public static final int scrollbarThumbHorizontal = 2130772062;
        /**  scrollbarThumbVertical           2130772063  */
        public static final int scrollbarThumbVertical = 2130772063;
        /**  scrollbarTrackHorizontal           2130772064  */
        public static final int scrollbarTrackHorizontal = 2130772064;
        /**  scrollbarTrackVertical           2130772065  */
        public static final int scrollbarTrackVertical = 2130772065;
        /**  scrollbars           2130772055  */
        public static final int scrollbars = 2130772055;
        /**  smoothScrollbar           2130771981  */
        public static final int smoothScrollbar = 2130771981;
        /**  stackFromBottom           2130771975  */
        public static final int stackFromBottom = 2130771975;
        /**  tag           2130772041  */
        public static final int tag = 2130772041;
        /**  textAlignment           2130772104  */
        public static final int textAlignment = 2130772104;
        /**  textDirection           2130772103  */
        public static final int textDirection = 2130772103;
        /**  textFilterEnabled           2130771977  */
        public static final int textFilterEnabled = 2130771977;
        /**  transcriptMode           2130771978  */
        public static final int transcriptMode = 2130771978;
        /**  transformPivotX           2130772093  */
        public static final int transformPivotX = 2130772093;
        /**  transformPivotY           2130772094  */
        public static final int transformPivotY = 2130772094;
        /**  translationX           2130772091  */
        public static final int translationX = 2130772091;
        /**  translationY           2130772092  */
        public static final int translationY = 2130772092;
        /**  verticalScrollbarPosition           2130772100  */
        public static final int verticalScrollbarPosition = 2130772100;
        /**  visibility           2130772053  */
        public static final int visibility = 2130772053;
        /**  absListViewStyle           2130771968  */
        public static final int absListViewStyle = 2130771968;
        /**  adapterViewBackground           2130772117  */
        public static final int adapterViewBackground = 2130772117;
        /**  addStatesFromChildren           2130772114  */
        public static final int addStatesFromChildren = 2130772114;
        /**  alwaysDrawnWithCache           2130772113  */
        public static final int alwaysDrawnWithCache = 2130772113;
        /**  animateLayoutChanges           2130772107  */
        public static final int animateLayoutChanges = 2130772107;
        /**  animationCache           2130772111  */
        public static final int animationCache = 2130772111;
        /**  cacheColorHint           2130771979  */
        public static final int cacheColorHint = 2130771979;
        /**  clickable           2130772076  */
        public static final int clickable = 2130772076;
        /**  clipChildren           2130772108  */
        public static final int clipChildren = 2130772108;
        /**  clipToPadding           2130772109  */
        public static final int clipToPadding = 2130772109;
        /**  contentDescription           2130772087  */
        public static final int contentDescription = 2130772087;
        /**  descendantFocusability           2130772115  */
        public static final int descendantFocusability = 2130772115;
        /**  dividerHeight           2130772009  */
        public static final int dividerHeight = 2130772009;
        /**  drawingCacheQuality           2130772080  */
        public static final int drawingCacheQuality = 2130772080;
        /**  duplicateParentState           2130772082  */
        public static final int duplicateParentState = 2130772082;
        /**  fadeScrollbars           2130772058  */
        public static final int fadeScrollbars = 2130772058;
        /**  fadingEdge           2130772068  */
        public static final int fadingEdge = 2130772068;
        /**  fadingEdgeLength           2130772070  */
        public static final int fadingEdgeLength = 2130772070;
        /**  filterTouchesWhenObscured           2130772079  */
        public static final int filterTouchesWhenObscured = 2130772079;
        /**  hapticFeedbackEnabled           2130772086  */
        public static final int hapticFeedbackEnabled = 2130772086;
        /**  isScrollContainer           2130772057  */
        public static final int isScrollContainer = 2130772057;
        /**  keepScreenOn           2130772081  */
        public static final int keepScreenOn = 2130772081;
        /**  layoutAnimation           2130772110  */
        public static final int layoutAnimation = 2130772110;
        /**  listViewStyle           2130771970  */
        public static final int listViewStyle = 2130771970;
        /**  longClickable           2130772077  */
        public static final int longClickable = 2130772077;
        /**  minHeight           2130772083  */
        public static final int minHeight = 2130772083;
        /**  minWidth           2130772084  */
        public static final int minWidth = 2130772084;
        /**  onClick           2130772088  */
        public static final int onClick = 2130772088;
        /**  overScrollMode           2130772089  */
        public static final int overScrollMode = 2130772089;
        /**  persistentDrawingCache           2130772112  */
        public static final int persistentDrawingCache = 2130772112;
        /**  scrollingCache           2130771976  */
        public static final int scrollingCache = 2130771976;
        /**  soundEffectsEnabled           2130772085  */
        public static final int soundEffectsEnabled = 2130772085;
        /**  splitMotionEvents           2130772116  */
        public static final int splitMotionEvents = 2130772116;
    }

    public static final class string {
        /**  app_name           2131230735  */
        public static final int app_name = 2131230735;
        /**  btn_cancle           2131230738  */
        public static final int btn_cancle = 2131230738;
        /**  btn_sure           2131230741  */
        public static final int btn_sure = 2131230741;
        /**  common_http_loading           2131230759  */
        public static final int common_http_loading = 2131230759;
        /**  common_loading           2131230760  */
        public static final int common_loading = 2131230760;
        /**  content_provider_authorities           2131230761  */
        public static final int content_provider_authorities = 2131230761;
        /**  default_no_data           2131230784  */
        public static final int default_no_data = 2131230784;
        /**  dialog_title_default           2131230785  */
        public static final int dialog_title_default = 2131230785;
        /**  notice_loading           2131231021  */
        public static final int notice_loading = 2131231021;
        /**  notice_project           2131231024  */
        public static final int notice_project = 2131231024;
        /**  notice_road_notice           2131231025  */
        public static final int notice_road_notice = 2131231025;
        /**  notice_search_none           2131231028  */
        public static final int notice_search_none = 2131231028;
        /**  photo_share_notice       2131231244  */
        public static final int photo_share_notice = 2131231244;
        /**  pull_to_refresh_pull_label           2131230720  */
        public static final int pull_to_refresh_pull_label = 2131230720;
        /**  pull_to_refresh_refreshing_label           2131230721  */
        public static final int pull_to_refresh_refreshing_label = 2131230721;
        /**  pull_to_refresh_release_label           2131230722  */
        public static final int pull_to_refresh_release_label = 2131230722;
        /**  social_qq_app_id           2131231484  */
        public static final int social_qq_app_id = 2131231484;
        /**  social_weibo_app_key           2131231485  */
        public static final int social_weibo_app_key = 2131231485;
        /**  social_weibo_redirect_url           2131231486  */
        public static final int social_weibo_redirect_url = 2131231486;
        /**  umeng_example_home_btn_plus           2131231579  */
        public static final int umeng_example_home_btn_plus = 2131231579;
        /**  umeng_social_wechat_app_id           2131231583  */
        public static final int umeng_social_wechat_app_id = 2131231583;
        /**  umeng_social_yixin_app_id           2131231584  */
        public static final int umeng_social_yixin_app_id = 2131231584;
        /**  umeng_socialize_back           2131231585  */
        public static final int umeng_socialize_back = 2131231585;
        /**  umeng_socialize_cancel_btn_str           2131231586  */
        public static final int umeng_socialize_cancel_btn_str = 2131231586;
        /**  umeng_socialize_comment           2131231587  */
        public static final int umeng_socialize_comment = 2131231587;
        /**  umeng_socialize_comment_detail           2131231588  */
        public static final int umeng_socialize_comment_detail = 2131231588;
        /**  umeng_socialize_content_hint           2131231589  */
        public static final int umeng_socialize_content_hint = 2131231589;
        /**  umeng_socialize_friends           2131231590  */
        public static final int umeng_socialize_friends = 2131231590;
        /**  umeng_socialize_img_des           2131231591  */
        public static final int umeng_socialize_img_des = 2131231591;
        /**  umeng_socialize_login           2131231592  */
        public static final int umeng_socialize_login = 2131231592;
        /**  umeng_socialize_login_qq           2131231593  */
        public static final int umeng_socialize_login_qq = 2131231593;
        /**  umeng_socialize_msg_hor           2131231594  */
        public static final int umeng_socialize_msg_hor = 2131231594;
        /**  umeng_socialize_msg_min           2131231595  */
        public static final int umeng_socialize_msg_min = 2131231595;
        /**  umeng_socialize_msg_sec           2131231596  */
        public static final int umeng_socialize_msg_sec = 2131231596;
        /**  umeng_socialize_near_At           2131231597  */
        public static final int umeng_socialize_near_At = 2131231597;
        /**  umeng_socialize_network_break_alert           2131231598  */
        public static final int umeng_socialize_network_break_alert = 2131231598;
        /**  umeng_socialize_send           2131231599  */
        public static final int umeng_socialize_send = 2131231599;
        /**  umeng_socialize_send_btn_str           2131231600  */
        public static final int umeng_socialize_send_btn_str = 2131231600;
        /**  umeng_socialize_share           2131231601  */
        public static final int umeng_socialize_share = 2131231601;
        /**  umeng_socialize_share_content           2131231602  */
        public static final int umeng_socialize_share_content = 2131231602;
        /**  umeng_socialize_text_add_custom_platform           2131231603  */
        public static final int umeng_socialize_text_add_custom_platform = 2131231603;
        /**  umeng_socialize_text_authorize           2131231604  */
        public static final int umeng_socialize_text_authorize = 2131231604;
        /**  umeng_socialize_text_choose_account           2131231605  */
        public static final int umeng_socialize_text_choose_account = 2131231605;
        /**  umeng_socialize_text_comment_hint           2131231606  */
        public static final int umeng_socialize_text_comment_hint = 2131231606;
        /**  umeng_socialize_text_douban_key           2131231607  */
        public static final int umeng_socialize_text_douban_key = 2131231607;
        /**  umeng_socialize_text_friend_list           2131231608  */
        public static final int umeng_socialize_text_friend_list = 2131231608;
        /**  umeng_socialize_text_login_fail           2131231609  */
        public static final int umeng_socialize_text_login_fail = 2131231609;
        /**  umeng_socialize_text_qq_key           2131231610  */
        public static final int umeng_socialize_text_qq_key = 2131231610;
        /**  umeng_socialize_text_qq_zone_key           2131231611  */
        public static final int umeng_socialize_text_qq_zone_key = 2131231611;
        /**  umeng_socialize_text_renren_key           2131231612  */
        public static final int umeng_socialize_text_renren_key = 2131231612;
        /**  umeng_socialize_text_sina_key           2131231613  */
        public static final int umeng_socialize_text_sina_key = 2131231613;
        /**  umeng_socialize_text_tencent_key           2131231614  */
        public static final int umeng_socialize_text_tencent_key = 2131231614;
        /**  umeng_socialize_text_tencent_no_connection           2131231615  */
        public static final int umeng_socialize_text_tencent_no_connection = 2131231615;
        /**  umeng_socialize_text_tencent_no_install           2131231616  */
        public static final int umeng_socialize_text_tencent_no_install = 2131231616;
        /**  umeng_socialize_text_tencent_oauth_login_fail           2131231617  */
        public static final int umeng_socialize_text_tencent_oauth_login_fail = 2131231617;
        /**  umeng_socialize_text_tencent_version_no_match           2131231618  */
        public static final int umeng_socialize_text_tencent_version_no_match = 2131231618;
        /**  umeng_socialize_text_ucenter           2131231619  */
        public static final int umeng_socialize_text_ucenter = 2131231619;
        /**  umeng_socialize_text_unauthorize           2131231620  */
        public static final int umeng_socialize_text_unauthorize = 2131231620;
        /**  umeng_socialize_text_visitor           2131231621  */
        public static final int umeng_socialize_text_visitor = 2131231621;
        /**  umeng_socialize_text_waitting           2131231622  */
        public static final int umeng_socialize_text_waitting = 2131231622;
        /**  umeng_socialize_text_waitting_message           2131231623  */
        public static final int umeng_socialize_text_waitting_message = 2131231623;
        /**  umeng_socialize_text_waitting_qq           2131231624  */
        public static final int umeng_socialize_text_waitting_qq = 2131231624;
        /**  umeng_socialize_text_waitting_redirect           2131231625  */
        public static final int umeng_socialize_text_waitting_redirect = 2131231625;
        /**  umeng_socialize_text_waitting_share           2131231626  */
        public static final int umeng_socialize_text_waitting_share = 2131231626;
        /**  umeng_socialize_text_waitting_weixin           2131231627  */
        public static final int umeng_socialize_text_waitting_weixin = 2131231627;
        /**  umeng_socialize_text_waitting_weixin_circle           2131231628  */
        public static final int umeng_socialize_text_waitting_weixin_circle = 2131231628;
        /**  umeng_socialize_text_weixin_circle_key           2131231629  */
        public static final int umeng_socialize_text_weixin_circle_key = 2131231629;
        /**  umeng_socialize_text_weixin_key           2131231630  */
        public static final int umeng_socialize_text_weixin_key = 2131231630;
        /**  umeng_socialize_tip_blacklist           2131231631  */
        public static final int umeng_socialize_tip_blacklist = 2131231631;
        /**  umeng_socialize_tip_loginfailed           2131231632  */
        public static final int umeng_socialize_tip_loginfailed = 2131231632;
        /**  umeng_socialize_ucenter_login_title_guide           2131231633  */
        public static final int umeng_socialize_ucenter_login_title_guide = 2131231633;
        /**  umeng_socialize_ucenter_login_title_platform           2131231634  */
        public static final int umeng_socialize_ucenter_login_title_platform = 2131231634;
        /**  btn_download           2131230739  */
        public static final int btn_download = 2131230739;
        /**  btn_no           2131230740  */
        public static final int btn_no = 2131230740;
        /**  btn_yes           2131230742  */
        public static final int btn_yes = 2131230742;
        /**  icity_return_title           2131230953  */
        public static final int icity_return_title = 2131230953;
        /**  goback           2131230916  */
        public static final int goback = 2131230916;
        /**  notice_search_text           2131231029  */
        public static final int notice_search_text = 0x7f080135;
        /**  pull_to_refresh_tap_label        2131231292 */
        public static final int pull_to_refresh_tap_label = 2131231292;
        /**  sys_show_info           2131231498  */
        public static final int sys_show_info = 2131231498;
    }

    public static final class style {
        /**ActivityAnimationstyle 2131623936 */
        public static final int ActivityAnimation = 2131623936;
        public static final int AnimBigPic = 2131623937;
        /**  AppBaseTheme style 2131623939*/
        public static final int AppBaseTheme = 2131623939;
        /**  AppThemestyle 2131623940 */
        public static final int AppTheme = 2131623940;
        /**  ImageScalestyle 2131623973 */
        public static final int ImageScale = 2131623973;
        /**  RoadTheme style 2131623983*/
        public static final int RoadTheme = 2131623983;
        /**  Theme style 2131623987*/
        public static final int Theme = 2131623987;
        /**  Theme_UMDefaultstyle 2131623992 */
        public static final int Theme_UMDefault = 2131623992;
        /**  Theme_UMDialogstyle 2131623993 */
        public static final int Theme_UMDialog = 2131623993;
        /**  background_colorstyle 2131623997 */
        public static final int background_color = 2131623997;
        /**  black_titlestyle 2131623999 */
        public static final int black_title = 2131623999;
        /**  black_title_14spstyle 2131624000 */
        public static final int black_title_14sp = 2131624000;
        /**  black_title_16spstyle 2131624001 */
        public static final int black_title_16sp = 2131624001;
        /**  black_title_18sp style 2131624002*/
        public static final int black_title_18sp = 2131624002;
        /**  black_title_20spstyle 2131624003 */
        public static final int black_title_20sp = 2131624003;
        /**  black_title_22sp style 2131624004*/
        public static final int black_title_22sp = 2131624004;
        /**  black_title_24spstyle 2131624005 */
        public static final int black_title_24sp = 2131624005;
        /**  blue_dark style 2131624006*/
        public static final int blue_dark = 2131624006;
        /**  blue_dark_14sp style 2131624007*/
        public static final int blue_dark_14sp = 2131624007;
        /**  blue_dark_16spstyle 2131624008 */
        public static final int blue_dark_16sp = 2131624008;
        /**  brown_14sp style 2131624009*/
        public static final int brown_14sp = 2131624009;
        /**  custom_socialshare_alert_dialog style 2131624010*/
        public static final int custom_socialshare_alert_dialog = 2131624010;
        /**  dialog_basicstyle 2131624012 */
        public static final int dialog_basic = 2131624012;
        /**  forget_password style 2131624022*/
        public static final int forget_password = 2131624022;
        /**  gray_787878style 2131624024 */
        public static final int gray_787878 = 2131624024;
        /**  gray_787878_12sp style 2131624025*/
        public static final int gray_787878_12sp = 2131624025;
        /**  gray_787878_14sp style 2131624026*/
        public static final int gray_787878_14sp = 2131624026;
        /**  gray_787878_16sp style 2131624027*/
        public static final int gray_787878_16sp = 2131624027;
        /**  gray_787878_17sp style 2131624028*/
        public static final int gray_787878_17sp = 2131624028;
        /**  gray_787878_18spstyle 2131624029 */
        public static final int gray_787878_18sp = 2131624029;
        /**  gray_787878_20sp style 2131624030*/
        public static final int gray_787878_20sp = 2131624030;
        /**  gray_787878_22spstyle 2131624031 */
        public static final int gray_787878_22sp = 2131624031;
        /**  gray_787878_24spstyle 2131624032 */
        public static final int gray_787878_24sp = 2131624032;
        /**  gray_787878_26spstyle 2131624033 */
        public static final int gray_787878_26sp = 2131624033;
        /**  gray_b4b4b4 style 2131624034*/
        public static final int gray_b4b4b4 = 2131624034;
        /**  gray_b4b4b4_12spstyle 2131624035 */
        public static final int gray_b4b4b4_12sp = 2131624035;
        /**  gray_b4b4b4_14sp style 2131624036*/
        public static final int gray_b4b4b4_14sp = 2131624036;
        /**  gray_b4b4b4_16sp style 2131624037*/
        public static final int gray_b4b4b4_16sp = 2131624037;
        /**  gray_b4b4b4_22spstyle 2131624038 */
        public static final int gray_b4b4b4_22sp = 2131624038;
        /**  gray_b5b5b5 style 2131624039*/
        public static final int gray_b5b5b5 = 2131624039;
        /**  gray_b5b5b5_12sp style 2131624040*/
        public static final int gray_b5b5b5_12sp = 2131624040;
        /**  gray_b5b5b5_13sp style 2131624041*/
        public static final int gray_b5b5b5_13sp = 2131624041;
        /**  gray_b5b5b5_14sp style 2131624042*/
        public static final int gray_b5b5b5_14sp = 2131624042;
        /**  gray_b5b5b5_16sp style 2131624043*/
        public static final int gray_b5b5b5_16sp = 2131624043;
        /**  gray_b5b5b5_18sp style 2131624044*/
        public static final int gray_b5b5b5_18sp = 2131624044;
        /**  gray_b5b5b5_20sp style 2131624045*/
        public static final int gray_b5b5b5_20sp = 2131624045;
        /**  gray_background style 2131624046*/
        public static final int gray_background = 2131624046;
        /**  gray_titlestyle 2131624047 */
        public static final int gray_title = 2131624047;
        /**  gray_title_12sp style 2131624048*/
        public static final int gray_title_12sp = 2131624048;
        /**  gray_title_14sp style 2131624049*/
        public static final int gray_title_14sp = 2131624049;
        /**  gray_title_16sp style 2131624050*/
        public static final int gray_title_16sp = 2131624050;
        /**  gray_title_17sp style 2131624051*/
        public static final int gray_title_17sp = 2131624051;
        /**  gray_title_18sp style 2131624052*/
        public static final int gray_title_18sp = 2131624052;
        /**  gray_title_19spstyle 2131624053 */
        public static final int gray_title_19sp = 2131624053;
        /**  gray_title_20sp style 2131624054*/
        public static final int gray_title_20sp = 2131624054;
        /**  gray_title_22spstyle 2131624055 */
        public static final int gray_title_22sp = 2131624055;
        /**  gray_title_24sp style 2131624056*/
        public static final int gray_title_24sp = 2131624056;
        /**  gray_title_26spstyle 2131624057 */
        public static final int gray_title_26sp = 2131624057;
        /**  icity_translucent_no_animation_theme style 2131624060*/
        public static final int icity_translucent_no_animation_theme = 2131624060;
        /**  inputstyle 2131624061 */
        public static final int input = 2131624061;
        /**  light_blue style 2131624062*/
        public static final int light_blue = 2131624062;
        /**  light_blue_14sp style 2131624063*/
        public static final int light_blue_14sp = 2131624063;
        /**  light_gray_titlestyle 2131624070 */
        public static final int light_gray_title = 2131624070;
        /**  light_gray_title_12spstyle 2131624071 */
        public static final int light_gray_title_12sp = 2131624071;
        /**  light_gray_title_16spstyle 2131624072 */
        public static final int light_gray_title_16sp = 2131624072;
        /**  light_gray_title_18spstyle 2131624073 */
        public static final int light_gray_title_18sp = 2131624073;
        /**  light_gray_title_20spstyle 2131624074 */
        public static final int light_gray_title_20sp = 2131624074;
        /**  loading_bar_style style 2131624079*/
        public static final int loading_bar_style = 2131624079;
        /**  loading_dialog style 2131624080*/
        public static final int loading_dialog = 2131624080;
        /**  noAnimationstyle 2131624084 */
        public static final int noAnimation = 2131624084;
        /**  popwinAnimationstyle 2131624088 */
        public static final int popwinAnimation = 2131624088;
        /**  umeng_socialize_action_bar_item_im style 2131624120*/
        public static final int umeng_socialize_action_bar_item_im = 2131624120;
        /**  umeng_socialize_action_bar_item_tv style 2131624121*/
        public static final int umeng_socialize_action_bar_item_tv = 2131624121;
        /**  umeng_socialize_action_bar_itemlayout style 2131624122*/
        public static final int umeng_socialize_action_bar_itemlayout = 2131624122;
        /**  umeng_socialize_dialog_anim_fade style 2131624123*/
        public static final int umeng_socialize_dialog_anim_fade = 2131624123;
        /**  umeng_socialize_dialog_animations style 2131624124*/
        public static final int umeng_socialize_dialog_animations = 2131624124;
        /**  umeng_socialize_divider style 2131624125*/
        public static final int umeng_socialize_divider = 2131624125;
        /**  umeng_socialize_edit_padding style 2131624126*/
        public static final int umeng_socialize_edit_padding = 2131624126;
        /**  umeng_socialize_list_item style 2131624127*/
        public static final int umeng_socialize_list_item = 2131624127;
        /**  umeng_socialize_popup_dialog style 2131624128*/
        public static final int umeng_socialize_popup_dialog = 2131624128;
        /**  umeng_socialize_popup_dialog_anim style 2131624129*/
        public static final int umeng_socialize_popup_dialog_anim = 2131624129;
        /**  umeng_socialize_shareboard_animation style 2131624130*/
        public static final int umeng_socialize_shareboard_animation = 2131624130;
        /**  white_title style 2131624132*/
        public static final int white_title = 2131624132;
        /**  white_title_10spstyle 2131624133 */
        public static final int white_title_10sp = 2131624133;
        /**  white_title_11spstyle 2131624134 */
        public static final int white_title_11sp = 2131624134;
        /**  white_title_12sp style 2131624135*/
        public static final int white_title_12sp = 2131624135;
        /**  white_title_13spstyle 2131624136 */
        public static final int white_title_13sp = 2131624136;
        /**  white_title_14sp style 2131624137*/
        public static final int white_title_14sp = 2131624137;
        /**  white_title_16spstyle 2131624138 */
        public static final int white_title_16sp = 2131624138;
        /**  white_title_18sp style 2131624139*/
        public static final int white_title_18sp = 2131624139;
        /**  white_title_20spstyle 2131624140 */
        public static final int white_title_20sp = 2131624140;
        /**  white_title_22spstyle 2131624141 */
        public static final int white_title_22sp = 2131624141;
        /**  white_title_26sp style 2131624142*/
        public static final int white_title_26sp = 2131624142;
        /**  white_title_30sp style 2131624143*/
        public static final int white_title_30sp = 2131624143;
    }

    public static final class drawable {
        /** banner_bottom */
        public static final int banner_bottom = 2130837518;
        /** banner_default */
        public static final int banner_default = 2130837519;
        /** banner_indicator_focused */
        public static final int banner_indicator_focused = 2130837520;
        /** banner_indicator_unfocused */
        public static final int banner_indicator_unfocused = 2130837521;
        /** base_btn_return */
        public static final int base_btn_return = 2130837522;
        /** base_btn_return_normal */
        public static final int base_btn_return_normal = 2130837523;
        /** base_btn_return_pressed */
        public static final int base_btn_return_pressed = 2130837524;
        /** base_top_bg */
        public static final int base_top_bg = 2130837525;
        /** bg_city */
        public static final int bg_city = 2130837527;
        /**  black_50 */
        public static final int black_50 = 2130838726;
        /**  blue_normal */
        public static final int blue_normal = 2130838727;
        /**  blue_pressed */
        public static final int blue_pressed = 2130838728;
        /**  btn_blue_selector */
        public static final int btn_blue_selector = 2130837540;
        /** btn_setting_share_normal */
        public static final int btn_setting_share_normal = 2130837557;
        /** btn_setting_share_press */
        public static final int btn_setting_share_press = 2130837558;
        /**  btn_white_selector */
        public static final int btn_white_selector = 2130837567;
        /** btn_yellow_selector */
        public static final int btn_yellow_selector = 2130837571;
        /**  change */
        public static final int change = 2130838729;
        /**  custom_photo_share */
        public static final int custom_photo_share = 2130837607;
        /** custom_yixin */
        public static final int custom_yixin = 2130837618;
        /** custom_yixin_circle */
        public static final int custom_yixin_circle = 2130837619;
        /** dialog_bg_small */
        public static final int dialog_bg_small = 2130837627;
        /** dialog_bg_small_shadow */
        public static final int dialog_bg_small_shadow = 2130837628;
        /** dialog_bg_title  */
        public static final int dialog_bg_title = 2130837629;
        /** dialog_shadow */
        public static final int dialog_shadow = 2130837630;
        /**  first */
        public static final int first = 2130838730;
        /**  green_normal */
        public static final int green_normal = 2130838731;
        /** green_pressed */
        public static final int green_pressed = 2130838732;
        /** ic_launcher */
        public static final int ic_launcher = 2130837750;
        /** icon_default */
        public static final int icon_default = 2130837763;
        /** icon_search */
        public static final int icon_search = 2130837777;
        /** line */
        public static final int line = 2130837835;
        /* list_line */
        public static final int list_line = 2130837847;
        /* list_line_2 */
        public static final int list_line_2 = 2130837848;
        /**  loading1 */
        public static final int loading1 = 2130837861;
        /**  loading10 */
        public static final int loading10 = 2130837862;
        /**  loading11 */
        public static final int loading11 = 2130837863;
        /**  loading12 */
        public static final int loading12 = 2130837864;
        /**  loading2 */
        public static final int loading2 = 2130837865;
        /**  loading3 */
        public static final int loading3 = 2130837866;
        /**  loading4 */
        public static final int loading4 = 2130837867;
        /**  loading5 */
        public static final int loading5 = 2130837868;
        /**  loading6 */
        public static final int loading6 = 2130837869;
        /**  loading7 */
        public static final int loading7 = 2130837870;
        /**  loading8 */
        public static final int loading8 = 2130837871;
        /**  loading9 */
        public static final int loading9 = 2130837872;
        /**  notice_content_textcolor   */
        public static final int notice_content_textcolor = 2130837975;
        /**  notice_divider_line1  */
        public static final int notice_divider_line1 = 2130837976;
        /**  notice_expand_img  */
        public static final int notice_expand_img = 2130837977;
        /**  notice_listitem_bg  */
        public static final int notice_listitem_bg = 2130837978;
        /**  notice_return_status  */
        public static final int notice_return_status = 2130837979;
        /**  notice_right_arrows_normal  */
        public static final int notice_right_arrows_normal = 2130837980;
        /**  notice_right_arrows_pressed   */
        public static final int notice_right_arrows_pressed = 2130837981;
        /**  notice_search_status   */
        public static final int notice_search_status = 2130837982;
        /**  notice_select_bg   */
        public static final int notice_select_bg = 2130837983;
        /**  notice_share_status*/
        public static final int notice_share_status = 2130837984;
        /**  notice_title_textcolor   */
        public static final int notice_title_textcolor = 2130837985;
        /** pulltorefresh_down_arrow */
        public static final int pulltorefresh_down_arrow = 2130838162;
        /** pulltorefresh_up_arrow */
        public static final int pulltorefresh_up_arrow = 2130838163;
        /** search_input */
        public static final int search_input = 2130838234;
        /** second */
        public static final int second = 2130838734;
        /** setting_btn_share_normal */
        public static final int setting_btn_share_normal = 2130838242;
        /** setting_btn_share_press */
        public static final int setting_btn_share_press = 2130838243;
        /** titlebar_bg_shadow */
        public static final int titlebar_bg_shadow = 2130838407;
        /** toolbar_bg_shadow */
        public static final int toolbar_bg_shadow = 2130838410;
        /**  toolbar_icon_refresh */
        public static final int toolbar_icon_refresh_available01 = 2130838411;
        /**  toolbar_icon_refresh  */
        public static final int toolbar_icon_refresh_available02 = 2130838412;
        /**  toolbar_icon_refresh  */
        public static final int toolbar_icon_refresh_available03 = 2130838413;
        /**  toolbar_icon_refresh  */
        public static final int toolbar_icon_refresh_available04 = 2130838414;
        /**  toolbar_icon_refresh  */
        public static final int toolbar_icon_refresh_available05 = 2130838415;
        /**  toolbar_icon_refresh  */
        public static final int toolbar_icon_refresh_available06 = 2130838416;
        /**  toolbar_icon_refresh  */
        public static final int toolbar_icon_refresh_available07 = 2130838417;
        /**  toolbar_icon_refresh  */
        public static final int toolbar_icon_refresh_available08 = 2130838418;
        /**  transparent */
        public static final int transparent = 2130838737;
        /** umeng_socialize_action_back */
        public static final int umeng_socialize_action_back = 2130838533;
        /** umeng_socialize_action_back_normal */
        public static final int umeng_socialize_action_back_normal = 2130838534;
        /** umeng_socialize_action_back_selected */
        public static final int umeng_socialize_action_back_selected = 2130838535;
        /** umeng_socialize_action_comment_normal */
        public static final int umeng_socialize_action_comment_normal = 2130838536;
        /** umeng_socialize_action_comment_selected */
        public static final int umeng_socialize_action_comment_selected = 2130838537;
        /** umeng_socialize_action_item_bg */
        public static final int umeng_socialize_action_item_bg = 2130838538;
        /** umeng_socialize_action_like */
        public static final int umeng_socialize_action_like = 2130838539;
        /** umeng_socialize_action_personal_icon */
        public static final int umeng_socialize_action_personal_icon = 2130838540;
        /** umeng_socialize_action_personal_normal */
        public static final int umeng_socialize_action_personal_normal = 2130838541;
        /** umeng_socialize_action_personal_selected */
        public static final int umeng_socialize_action_personal_selected = 2130838542;
        /** umeng_socialize_action_share_icon */
        public static final int umeng_socialize_action_share_icon = 2130838543;
        /** umeng_socialize_action_share_normal */
        public static final int umeng_socialize_action_share_normal = 2130838544;
        /** umeng_socialize_action_share_selected */
        public static final int umeng_socialize_action_share_selected = 2130838545;
        /** umeng_socialize_action_unlike */
        public static final int umeng_socialize_action_unlike = 2130838546;
        /** umeng_socialize_actionbar_bg */
        public static final int umeng_socialize_actionbar_bg = 2130838547;
        /** umeng_socialize_at_button */
        public static final int umeng_socialize_at_button = 2130838548;
        /** umeng_socialize_at_label_bg */
        public static final int umeng_socialize_at_label_bg = 2130838549;
        /** umeng_socialize_at_normal */
        public static final int umeng_socialize_at_normal = 2130838550;
        /** umeng_socialize_at_search_bg */
        public static final int umeng_socialize_at_search_bg = 2130838551;
        /** umeng_socialize_at_selected */
        public static final int umeng_socialize_at_selected = 2130838552;
        /** umeng_socialize_bind_bg */
        public static final int umeng_socialize_bind_bg = 2130838553;
        /** umeng_socialize_bind_bt */
        public static final int umeng_socialize_bind_bt = 2130838554;
        /** umeng_socialize_bind_select_bg */
        public static final int umeng_socialize_bind_select_bg = 2130838555;
        /** umeng_socialize_button_blue */
        public static final int umeng_socialize_button_blue = 2130838556;
        /** umeng_socialize_button_grey */
        public static final int umeng_socialize_button_grey = 2130838557;
        /** umeng_socialize_button_grey_blue */
        public static final int umeng_socialize_button_grey_blue = 2130838558;
        /** umeng_socialize_button_login */
        public static final int umeng_socialize_button_login = 2130838559;
        /** umeng_socialize_button_login_normal */
        public static final int umeng_socialize_button_login_normal = 2130838560;
        /** umeng_socialize_button_login_pressed */
        public static final int umeng_socialize_button_login_pressed = 2130838561;
        /** umeng_socialize_button_red */
        public static final int umeng_socialize_button_red = 2130838562;
        /** umeng_socialize_button_red_blue */
        public static final int umeng_socialize_button_red_blue = 2130838563;
        /** umeng_socialize_button_white */
        public static final int umeng_socialize_button_white = 2130838564;
        /** umeng_socialize_button_white_blue */
        public static final int umeng_socialize_button_white_blue = 2130838565;
        /** umeng_socialize_checked */
        public static final int umeng_socialize_checked = 2130838566;
        /** umeng_socialize_comment_bg */
        public static final int umeng_socialize_comment_bg = 2130838567;
        /** umeng_socialize_comment_icon */
        public static final int umeng_socialize_comment_icon = 2130838568;
        /** umeng_socialize_comment_item_bg_shape */
        public static final int umeng_socialize_comment_item_bg_shape = 2130838569;
        /** umeng_socialize_comment_normal */
        public static final int umeng_socialize_comment_normal = 2130838570;
        /** umeng_socialize_comment_selected */
        public static final int umeng_socialize_comment_selected = 2130838571;
        /** umeng_socialize_commnet_header_bg */
        public static final int umeng_socialize_commnet_header_bg = 2130838572;
        /** umeng_socialize_default_avatar */
        public static final int umeng_socialize_default_avatar = 2130838573;
        /** umeng_socialize_divider_line */
        public static final int umeng_socialize_divider_line = 2130838574;
        /** umeng_socialize_douban_off */
        public static final int umeng_socialize_douban_off = 2130838575;
        /** umeng_socialize_douban_on */
        public static final int umeng_socialize_douban_on = 2130838576;
        /** umeng_socialize_facebook */
        public static final int umeng_socialize_facebook = 2130838577;
        /** umeng_socialize_facebook_off */
        public static final int umeng_socialize_facebook_off = 2130838578;
        /** umeng_socialize_fetch_image */
        public static final int umeng_socialize_fetch_image = 2130838579;
        /** umeng_socialize_fetch_image_disabled */
        public static final int umeng_socialize_fetch_image_disabled = 2130838580;
        /** umeng_socialize_fetch_location */
        public static final int umeng_socialize_fetch_location = 2130838581;
        /** umeng_socialize_fetch_location_disabled */
        public static final int umeng_socialize_fetch_location_disabled = 2130838582;
        /** umeng_socialize_follow_check */
        public static final int umeng_socialize_follow_check = 2130838583;
        /** umeng_socialize_follow_off */
        public static final int umeng_socialize_follow_off = 2130838584;
        /** umeng_socialize_follow_on */
        public static final int umeng_socialize_follow_on = 2130838585;
        /** umeng_socialize_gmail */
        public static final int umeng_socialize_gmail = 2130838586;
        /** umeng_socialize_gmail_off */
        public static final int umeng_socialize_gmail_off = 2130838587;
        /** umeng_socialize_google */
        public static final int umeng_socialize_google = 2130838588;
        /** umeng_socialize_google_off */
        public static final int umeng_socialize_google_off = 2130838589;
        /** umeng_socialize_input_bar */
        public static final int umeng_socialize_input_bar = 2130838590;
        /** umeng_socialize_light_bar_bg */
        public static final int umeng_socialize_light_bar_bg = 2130838591;
        /** umeng_socialize_light_bar_bg_pad */
        public static final int umeng_socialize_light_bar_bg_pad = 2130838592;
        /** umeng_socialize_location_grey */
        public static final int umeng_socialize_location_grey = 2130838593;
        /** umeng_socialize_location_ic */
        public static final int umeng_socialize_location_ic = 2130838594;
        /** umeng_socialize_location_mark */
        public static final int umeng_socialize_location_mark = 2130838595;
        /** umeng_socialize_location_off */
        public static final int umeng_socialize_location_off = 2130838596;
        /** umeng_socialize_location_on */
        public static final int umeng_socialize_location_on = 2130838597;
        /** umeng_socialize_nav_bar_bg */
        public static final int umeng_socialize_nav_bar_bg = 2130838598;
        /** umeng_socialize_nav_bar_bg_pad */
        public static final int umeng_socialize_nav_bar_bg_pad = 2130838599;
        /** umeng_socialize_oauth_check */
        public static final int umeng_socialize_oauth_check = 2130838600;
        /** umeng_socialize_oauth_check_off */
        public static final int umeng_socialize_oauth_check_off = 2130838601;
        /** umeng_socialize_oauth_check_on */
        public static final int umeng_socialize_oauth_check_on = 2130838602;
        /** umeng_socialize_pulltorefresh_arrow */
        public static final int umeng_socialize_pulltorefresh_arrow = 2130838603;
        /** umeng_socialize_pv */
        public static final int umeng_socialize_pv = 2130838604;
        /** umeng_socialize_qq_login */
        public static final int umeng_socialize_qq_login = 2130838605;
        /** umeng_socialize_qq_off */
        public static final int umeng_socialize_qq_off = 2130838606;
        /** umeng_socialize_qq_on */
        public static final int umeng_socialize_qq_on = 2130838607;
        /** umeng_socialize_qzone_off */
        public static final int umeng_socialize_qzone_off = 2130838608;
        /** umeng_socialize_qzone_on */
        public static final int umeng_socialize_qzone_on = 2130838609;
        /** umeng_socialize_refersh */
        public static final int umeng_socialize_refersh = 2130838610;
        /** umeng_socialize_renren_off */
        public static final int umeng_socialize_renren_off = 2130838611;
        /** umeng_socialize_renren_on */
        public static final int umeng_socialize_renren_on = 2130838612;
        /** umeng_socialize_search_icon */
        public static final int umeng_socialize_search_icon = 2130838613;
        /** umeng_socialize_shape_bt */
        public static final int umeng_socialize_shape_bt = 2130838614;
        /** umeng_socialize_shape_cyan */
        public static final int umeng_socialize_shape_cyan = 2130838615;
        /** umeng_socialize_shape_hollow_grey */
        public static final int umeng_socialize_shape_hollow_grey = 2130838616;
        /** umeng_socialize_shape_red */
        public static final int umeng_socialize_shape_red = 2130838617;
        /** umeng_socialize_shape_solid_black */
        public static final int umeng_socialize_shape_solid_black = 2130838618;
        /** umeng_socialize_shape_solid_grey */
        public static final int umeng_socialize_shape_solid_grey = 2130838619;
        /** umeng_socialize_shape_yellow */
        public static final int umeng_socialize_shape_yellow = 2130838620;
        /** umeng_socialize_share_music */
        public static final int umeng_socialize_share_music = 2130838621;
        /** umeng_socialize_share_pic */
        public static final int umeng_socialize_share_pic = 2130838622;
        /** umeng_socialize_share_to_button */
        public static final int umeng_socialize_share_to_button = 2130838623;
        /** umeng_socialize_share_transparent_corner */
        public static final int umeng_socialize_share_transparent_corner = 2130838624;
        /** umeng_socialize_share_video */
        public static final int umeng_socialize_share_video = 2130838625;
        /** umeng_socialize_shareboard_item_background */
        public static final int umeng_socialize_shareboard_item_background = 2130838626;
        /** umeng_socialize_sidebar_normal */
        public static final int umeng_socialize_sidebar_normal = 2130838627;
        /** umeng_socialize_sidebar_selected */
        public static final int umeng_socialize_sidebar_selected = 2130838628;
        /** umeng_socialize_sidebar_selector */
        public static final int umeng_socialize_sidebar_selector = 2130838629;
        /** umeng_socialize_sina_off */
        public static final int umeng_socialize_sina_off = 2130838630;
        /** umeng_socialize_sina_on */
        public static final int umeng_socialize_sina_on = 2130838631;
        /** umeng_socialize_slate_bg */
        public static final int umeng_socialize_slate_bg = 2130838632;
        /** umeng_socialize_sms */
        public static final int umeng_socialize_sms = 2130838633;
        /** umeng_socialize_sms_off */
        public static final int umeng_socialize_sms_off = 2130838634;
        /** umeng_socialize_switchbutton_bottom */
        public static final int umeng_socialize_switchbutton_bottom = 2130838635;
        /** umeng_socialize_switchbutton_btn_pressed */
        public static final int umeng_socialize_switchbutton_btn_pressed = 2130838636;
        /** umeng_socialize_switchbutton_btn_unpressed */
        public static final int umeng_socialize_switchbutton_btn_unpressed = 2130838637;
        /** umeng_socialize_switchbutton_frame */
        public static final int umeng_socialize_switchbutton_frame = 2130838638;
        /** umeng_socialize_switchbutton_mask */
        public static final int umeng_socialize_switchbutton_mask = 2130838639;
        /** umeng_socialize_switchimage_choose */
        public static final int umeng_socialize_switchimage_choose = 2130838640;
        /** umeng_socialize_switchimage_unchoose */
        public static final int umeng_socialize_switchimage_unchoose = 2130838641;
        /** umeng_socialize_title_back_bt */
        public static final int umeng_socialize_title_back_bt = 2130838642;
        /** umeng_socialize_title_back_bt_normal */
        public static final int umeng_socialize_title_back_bt_normal = 2130838643;
        /** umeng_socialize_title_back_bt_selected */
        public static final int umeng_socialize_title_back_bt_selected = 2130838644;
        /** umeng_socialize_title_right_bt */
        public static final int umeng_socialize_title_right_bt = 2130838645;
        /** umeng_socialize_title_right_bt_normal */
        public static final int umeng_socialize_title_right_bt_normal = 2130838646;
        /** umeng_socialize_title_right_bt_selected */
        public static final int umeng_socialize_title_right_bt_selected = 2130838647;
        /** umeng_socialize_title_tab_button_left */
        public static final int umeng_socialize_title_tab_button_left = 2130838648;
        /** umeng_socialize_title_tab_button_right */
        public static final int umeng_socialize_title_tab_button_right = 2130838649;
        /** umeng_socialize_title_tab_left_normal */
        public static final int umeng_socialize_title_tab_left_normal = 2130838650;
        /** umeng_socialize_title_tab_left_pressed */
        public static final int umeng_socialize_title_tab_left_pressed = 2130838651;
        /** umeng_socialize_title_tab_right_normal */
        public static final int umeng_socialize_title_tab_right_normal = 2130838652;
        /** umeng_socialize_title_tab_right_pressed */
        public static final int umeng_socialize_title_tab_right_pressed = 2130838653;
        /** umeng_socialize_twitter */
        public static final int umeng_socialize_twitter = 2130838654;
        /** umeng_socialize_twitter_off */
        public static final int umeng_socialize_twitter_off = 2130838655;
        /** umeng_socialize_tx_off */
        public static final int umeng_socialize_tx_off = 2130838656;
        /** umeng_socialize_tx_on */
        public static final int umeng_socialize_tx_on = 2130838657;
        /** umeng_socialize_ucenter_hbg */
        public static final int umeng_socialize_ucenter_hbg = 2130838658;
        /** umeng_socialize_wechat */
        public static final int umeng_socialize_wechat = 2130838659;
        /** umeng_socialize_wechat_gray */
        public static final int umeng_socialize_wechat_gray = 2130838660;
        /** umeng_socialize_window_shadow_pad */
        public static final int umeng_socialize_window_shadow_pad = 2130838661;
        /** umeng_socialize_wxcircle */
        public static final int umeng_socialize_wxcircle = 2130838662;
        /** umeng_socialize_wxcircle_gray */
        public static final int umeng_socialize_wxcircle_gray = 2130838663;
        /** umeng_socialize_x_button */
        public static final int umeng_socialize_x_button = 2130838664;
        /**  white_30 */
        public static final int white_30 = 2130838738;
        /**  white_normal */
        public static final int white_normal = 2130838739;
        /**  white_pressed */
        public static final int white_pressed = 2130838740;
        /**   widget_no_data_bg  */
        public static final int widget_no_data_bg = 2130838705;
        /**  yellow_normal */
        public static final int yellow_normal = 2130838741;
        /**  yellow_pressed */
        public static final int yellow_pressed = 2130838742;
    }

    public static final class dimen {
        /**  alphabet_size           2131165216  */
        public static final int alphabet_size = 2131165216;
        /**  top_right_and_left_w            2131165188  */
        public static final int top_right_and_left_w = 2131165188;
        /**  umeng_socialize_pad_window_height   2131165246  */
        public static final int umeng_socialize_pad_window_height = 2131165246;
        /**  umeng_socialize_pad_window_width   2131165247  */
        public static final int umeng_socialize_pad_window_width = 2131165247;
    }

    public static final class color {
        /**  background*/
        public static final int background = 2131427335;
        /** black */
        public static final int black = 2131427337;
        /** blue_0799ea  */
        public static final int blue_0799ea = 2131427339;
        /**  blue_12b0e4 */
        public static final int blue_12b0e4 = 2131427340;
        /**  blue_bbeeff */
        public static final int blue_bbeeff = 2131427341;
        /**  brown_c97f00 */
        public static final int brown_c97f00 = 2131427342;
        /**  dark_gray_787878*/
        public static final int dark_gray_787878 = 2131427360;
        /**  dark_gray_province_bg */
        public static final int dark_gray_province_bg = 2131427362;
        /**  dark_red */
        public static final int dark_red = 2131427363;
        /**  gray*/
        public static final int gray = 2131427368;
        /**  gray_3e3e3e*/
        public static final int gray_3e3e3e = 2131427369;
        /**  gray_b4b4b4*/
        public static final int gray_b4b4b4 = 2131427370;
        /**  gray_b5b5b5*/
        public static final int gray_b5b5b5 = 2131427371;
        /**  gray_city_bg*/
        public static final int gray_city_bg = 2131427373;
        /**  gray_d0d0d0*/
        public static final int gray_d0d0d0 = 2131427374;
        /** gray_dcdcdc*/
        public static final int gray_dcdcdc = 2131427375;
        /**  gray_dddddd */
        public static final int gray_dddddd = 2131427376;
        /**  gray_f2f2f2 */
        public static final int gray_f2f2f2 = 2131427377;
        /** gray_f4f4f4  */
        public static final int gray_f4f4f4 = 2131427378;
        /**  light_blue*/
        public static final int light_blue = 2131427382;
        /**  light_gray*/
        public static final int light_gray = 2131427384;
        /** loading_bar_color */
        public static final int loading_bar_color = 2131427388;
        /**  new_guid_bg*/
        public static final int new_guid_bg = 2131427394;
        /**  poplist_line*/
        public static final int poplist_line = 2131427402;
        /**  red*/
        public static final int red = 2131427403;
        /**  transparent*/
        public static final int transparent = 2131427434;
        /**  transparent_black*/
        public static final int transparent_black = 2131427435;
        /** umeng_socialize_color_group           2131427463  */
        public static final int umeng_socialize_color_group = 2131427463;
        /**  umeng_socialize_comments_bg           2131427464  */
        public static final int umeng_socialize_comments_bg = 2131427464;
        /**  umeng_socialize_divider           2131427465  */
        public static final int umeng_socialize_divider = 2131427465;
        /**  umeng_socialize_edit_bg           2131427466  */
        public static final int umeng_socialize_edit_bg = 2131427466;
        /**  umeng_socialize_grid_divider_line           2131427467  */
        public static final int umeng_socialize_grid_divider_line = 2131427467;
        /**  umeng_socialize_list_item_bgcolor           2131427468  */
        public static final int umeng_socialize_list_item_bgcolor = 2131427468;
        /**  umeng_socialize_list_item_textcolor           2131427469  */
        public static final int umeng_socialize_list_item_textcolor = 2131427469;
        /**  umeng_socialize_text_friends_list           2131427470  */
        public static final int umeng_socialize_text_friends_list = 2131427470;
        /**  umeng_socialize_text_share_content           2131427471  */
        public static final int umeng_socialize_text_share_content = 2131427471;
        /**  umeng_socialize_text_time           2131427472  */
        public static final int umeng_socialize_text_time = 2131427472;
        /**  umeng_socialize_text_title           2131427473  */
        public static final int umeng_socialize_text_title = 2131427473;
        /**  umeng_socialize_text_ucenter           2131427474  */
        public static final int umeng_socialize_text_ucenter = 2131427474;
        /**  umeng_socialize_ucenter_bg           2131427475  */
        public static final int umeng_socialize_ucenter_bg = 2131427475;
        /**  white           2131427479  */
        public static final int white = 2131427479;
    }

    public static final class id {
        public static final int search_listview = 0x7f0c034e;
        /** afterDescendants        2131492939   */
        public static final int afterDescendants = 2131492939;
        /** all           2131492936  */
        public static final int all = 2131492936;
        /** always        2131492917 */
        public static final int always = 2131492917;
        /** alwaysScroll  2131492874   */
        public static final int alwaysScroll = 2131492874;
        /** animation  2131492937    */
        public static final int animation = 2131492937;
        /** anyRtl        2131492927  */
        public static final int anyRtl = 2131492927;
        /** auto          2131492914    */
        public static final int auto = 2131492914;
        /** beforeDescendants 2131492940   */
        public static final int beforeDescendants = 2131492940;
        /** blocksDescendants 2131492941 */
        public static final int blocksDescendants = 2131492941;
        /** both          2131492899 */
        public static final int both = 2131492899;
        /** btn_return    2131494133   */
        public static final int btn_return = 2131494133;
        /** top_title          2131494134  */
        public static final int top_title = 2131494134;
        /** top_right_layer    2131494135  */
        public static final int top_right_layer = 2131494135;
        /** top_right_title    2131494136  */
        public static final int top_right_title = 2131494136;
        /** top_right          2131494137  */
        public static final int top_right = 2131494137;
        /** center        2131492886    */
        public static final int center = 2131492886;
        /** defaultPosition 2131492920 */
        public static final int defaultPosition = 2131492920;
        /** default_no_data_txt 2131494517 */
        public static final int default_no_data_txt = 2131494517;
        /** dialog_btn_cancle 2131493371 */
        public static final int dialog_btn_cancle = 2131493371;
        /** dialog_btn_sure 2131493370 */
        public static final int dialog_btn_sure = 2131493370;
        /** dialog_content 2131493369 */
        public static final int dialog_content = 2131493369;
        /** dialog_title_name 2131493368 */
        public static final int dialog_title_name = 2131493368;
        /** disabled      2131492875   */
        public static final int disabled = 2131492875;
        /** firstStrong   2131492928 */
        public static final int firstStrong = 2131492928;
        /** gone          2131492907   */
        public static final int gone = 2131492907;
        /** gravity  2131492929   */
        public static final int gravity = 2131492929;
        /** gridview  2131492867   */
        public static final int gridview = 2131492867;
        /** hardware      2131492921    */
        public static final int hardware = 2131492921;
        /** head_layout   2131493910  */
        public static final int head_layout = 2131493910;
        /** header        2131494401  */
        public static final int header = 2131494401;
        /** high   2131492915       */
        public static final int high = 2131492915;
        /** horizontal    2131492881    */
        public static final int horizontal = 2131492881;
        /** ifContentScrolls 2131492918 */
        public static final int ifContentScrolls = 2131492918;
        /** inherit    2131492923  */
        public static final int inherit = 2131492923;
        /** insideInset  2131492910    */
        public static final int insideInset = 2131492910;
        /** insideOverlay 2131492911    */
        public static final int insideOverlay = 2131492911;
        /** invisible  2131492908      */
        public static final int invisible = 2131492908;
        /** left   2131492895     */
        public static final int left = 2131492895;
        /** listView       2131493163   */
        public static final int listView = 2131493163;
        /** listview         2131492868   */
        public static final int listview = 2131492868;
        /** loading_bar    2131493549 */
        public static final int loading_bar = 2131493549;
        /** loading_bar_img    2131494498 */
        public static final int loading_bar_img = 2131494498;
        /** loading_bar_tip    2131494499 */
        public static final int loading_bar_tip = 2131494499;
        /** loading_img    2131493649    */
        public static final int loading_img = 2131493649;
        /** loading_text     2131493397  */
        public static final int loading_text = 2131493397;
        /** locale   2131492924    */
        public static final int locale = 2131492924;
        /** low   2131492916       */
        public static final int low = 2131492916;
        /** ltr     2131492925       */
        public static final int ltr = 2131492925;
        /** mulit_list    2131492869   */
        public static final int mulit_list = 2131492869;
        /** multipleChoice   2131492877  */
        public static final int multipleChoice = 2131492877;
        /** multipleChoiceModal 2131492878    */
        public static final int multipleChoiceModal = 2131492878;
        /** never        2131492919   */
        public static final int never = 2131492919;
        /** no   2131492934      */
        public static final int no = 2131492934;
        /** nodata_pic    2131494516  */
        public static final int nodata_pic = 2131494516;
        /** none   2131492879     */
        public static final int none = 2131492879;
        /** normal        2131492876   */
        public static final int normal = 2131492876;
        public static final int notice_list_content = 0x7f0c034c;
        public static final int notice_content = 0x7f0c00e0;
        public static final int notice_progressbar = 0x7f0c0352;
        public static final int notice_pubdate = 0x7f0c034f;
        public static final int notice_title = 0x7f0c00da;
        public static final int notice_return = 0x7f0c0351;
        /** notice_expand    2131493712   */
        public static final int notice_expand = 2131493712;
        /** notice_list    2131493715 */
        public static final int notice_list = 2131493715;
        public static final int search_edit = 0x7f0c0354;
        public static final int search_img = 0x7f0c0355;
        public static final int notice_progress = 0x7f0c0356;
        public static final int notice_content_progress = 0x7f0c034a;
        public static final int search_status = 0x7f0c034d;
        public static final int content_detail = 0x7f0c0349;
        public static final int content_pubdate = 0x7f0c0347;
        public static final int content_img = 0x7f0c0348;
        public static final int content_share = 0x7f0c0345;
        public static final int content_return = 0x7f0c0344;
        public static final int content_title = 0x7f0c0346;
        /**  outsideInset 2131492912     */
        public static final int outsideInset = 2131492912;
        /**  outsideOverlay 2131492913    */
        public static final int outsideOverlay = 2131492913;
        /**  progress_bar_parent 2131494416   */
        public static final int progress_bar_parent = 2131494416;
        /**  pullDownFromTop 2131492901    */
        public static final int pullDownFromTop = 2131492901;
        /**  pullUpFromBottom 2131492904   */
        public static final int pullUpFromBottom = 2131492904;
        /**  pull_to_refresh_image 2131493912   */
        public static final int pull_to_refresh_image = 2131493912;
        /**  pull_to_refresh_progress 2131493913   */
        public static final int pull_to_refresh_progress = 2131493913;
        /**  pull_to_refresh_text    2131493911    */
        public static final int pull_to_refresh_text = 2131493911;
        /**  pull_to_refresh_updated_at 2131494440    */
        public static final int pull_to_refresh_updated_at = 2131494440;
        /**  reg_btn  2131494623     */
        public static final int reg_btn = 2131494623;
        /**  result_tv           2131494622   */
        public static final int result_tv = 2131494622;
        /**  right  2131492896    */
        public static final int right = 2131492896;
        /**  rtl      2131492926    */
        public static final int rtl = 2131492926;
        /**  scrolling 2131492938   */
        public static final int scrolling = 2131492938;
        /**  search_text 2131494369  */
        public static final int search_text = 2131494369;
        /**  section    2131494365  */
        public static final int section = 2131494365;
        /** singleChoice           2131492880    */
        public static final int singleChoice = 2131492880;
        /** slideBar           2131494370    */
        public static final int slideBar = 2131494370;
        /** software    2131492922  */
        public static final int software = 2131492922;
        /** textEnd 2131492930  */
        public static final int textEnd = 2131492930;
        /** textStart 2131492931  */
        public static final int textStart = 2131492931;
        /** title  2131493164  */
        public static final int title = 2131493164;
        /** top     2131492898  */
        public static final int top = 2131492898;
        /** top_layout            2131493053  */
        public static final int top_layout = 2131493053;
        /** top_refresh           2131494110  */
        public static final int top_refresh = 2131494110;
        /** umeng_socialize_action_comment_im           2131494350  */
        public static final int umeng_socialize_action_comment_im = 2131494350;
        /** umeng_socialize_action_comment_tv           2131494351  */
        public static final int umeng_socialize_action_comment_tv = 2131494351;
        /** umeng_socialize_action_like_tv           2131494355  */
        public static final int umeng_socialize_action_like_tv = 2131494355;
        /** umeng_socialize_action_pv_im           2131494363  */
        public static final int umeng_socialize_action_pv_im = 2131494363;
        /** umeng_socialize_action_pv_tv           2131494364  */
        public static final int umeng_socialize_action_pv_tv = 2131494364;
        /** umeng_socialize_action_share_im           2131494358  */
        public static final int umeng_socialize_action_share_im = 2131494358;
        /** umeng_socialize_action_share_tv           2131494359  */
        public static final int umeng_socialize_action_share_tv = 2131494359;
        /** umeng_socialize_action_user_center_im           2131494361  */
        public static final int umeng_socialize_action_user_center_im = 2131494361;
        /** umeng_socialize_action_user_center_tv           2131494362  */
        public static final int umeng_socialize_action_user_center_tv = 2131494362;
        /** umeng_socialize_alert_body           2131494373  */
        public static final int umeng_socialize_alert_body = 2131494373;
        /** umeng_socialize_alert_button           2131494375  */
        public static final int umeng_socialize_alert_button = 2131494375;
        /** umeng_socialize_alert_footer           2131494374  */
        public static final int umeng_socialize_alert_footer = 2131494374;
        /** umeng_socialize_avatar_imv           2131494366  */
        public static final int umeng_socialize_avatar_imv = 2131494366;
        /** umeng_socialize_bind_cancel           2131494382  */
        public static final int umeng_socialize_bind_cancel = 2131494382;
        /** umeng_socialize_bind_douban           2131494380  */
        public static final int umeng_socialize_bind_douban = 2131494380;
        /** umeng_socialize_bind_no_tip           2131494381  */
        public static final int umeng_socialize_bind_no_tip = 2131494381;
        /** umeng_socialize_bind_qzone           2131494376  */
        public static final int umeng_socialize_bind_qzone = 2131494376;
        /** umeng_socialize_bind_renren           2131494379  */
        public static final int umeng_socialize_bind_renren = 2131494379;
        /** umeng_socialize_bind_sina           2131494378  */
        public static final int umeng_socialize_bind_sina = 2131494378;
        /** umeng_socialize_bind_tel           2131494377  */
        public static final int umeng_socialize_bind_tel = 2131494377;
        /** umeng_socialize_comment_avatar           2131494385  */
        public static final int umeng_socialize_comment_avatar = 2131494385;
        /** umeng_socialize_comment_bt           2131494349  */
        public static final int umeng_socialize_comment_bt = 2131494349;
        /** umeng_socialize_comment_item           2131494383  */
        public static final int umeng_socialize_comment_item = 2131494383;
        /** umeng_socialize_comment_item_content           2131494387  */
        public static final int umeng_socialize_comment_item_content = 2131494387;
        /** umeng_socialize_comment_item_has_location           2131494389  */
        public static final int umeng_socialize_comment_item_has_location = 2131494389;
        /** umeng_socialize_comment_item_name           2131494386  */
        public static final int umeng_socialize_comment_item_name = 2131494386;
        /** umeng_socialize_comment_item_profile_gp           2131494384  */
        public static final int umeng_socialize_comment_item_profile_gp = 2131494384;
        /** umeng_socialize_comment_item_time           2131494388  */
        public static final int umeng_socialize_comment_item_time = 2131494388;
        /** umeng_socialize_comment_list           2131494399  */
        public static final int umeng_socialize_comment_list = 2131494399;
        /** umeng_socialize_comment_list_progress           2131494400  */
        public static final int umeng_socialize_comment_list_progress = 2131494400;
        /** umeng_socialize_comment_more_root           2131494393  */
        public static final int umeng_socialize_comment_more_root = 2131494393;
        /** umeng_socialize_comment_write           2131494398  */
        public static final int umeng_socialize_comment_write = 2131494398;
        /** umeng_socialize_content           2131494394  */
        public static final int umeng_socialize_content = 2131494394;
        /** umeng_socialize_divider           2131494464  */
        public static final int umeng_socialize_divider = 2131494464;
        /** umeng_socialize_first_area           2131494405  */
        public static final int umeng_socialize_first_area = 2131494405;
        /** umeng_socialize_first_area_title           2131494404  */
        public static final int umeng_socialize_first_area_title = 2131494404;
        /** umeng_socialize_follow           2131494413  */
        public static final int umeng_socialize_follow = 2131494413;
        /** umeng_socialize_follow_check           2131494414  */
        public static final int umeng_socialize_follow_check = 2131494414;
        /** umeng_socialize_follow_layout           2131494432  */
        public static final int umeng_socialize_follow_layout = 2131494432;
        /** umeng_socialize_full_alert_dialog_divider           2131494411  */
        public static final int umeng_socialize_full_alert_dialog_divider = 2131494411;
        /** umeng_socialize_full_alert_dialog_item_icon           2131494408  */
        public static final int umeng_socialize_full_alert_dialog_item_icon = 2131494408;
        /** umeng_socialize_full_alert_dialog_item_status           2131494410  */
        public static final int umeng_socialize_full_alert_dialog_item_status = 2131494410;
        /** umeng_socialize_full_alert_dialog_item_text           2131494409  */
        public static final int umeng_socialize_full_alert_dialog_item_text = 2131494409;
        /** umeng_socialize_funcation_area           2131494348  */
        public static final int umeng_socialize_funcation_area = 2131494348;
        /** umeng_socialize_ic           2131494452  */
        public static final int umeng_socialize_ic = 2131494452;
        /** umeng_socialize_icon           2131494461  */
        public static final int umeng_socialize_icon = 2131494461;
        /** umeng_socialize_info           2131494392  */
        public static final int umeng_socialize_info = 2131494392;
        /** umeng_socialize_like_bt           2131494352  */
        public static final int umeng_socialize_like_bt = 2131494352;
        /** umeng_socialize_like_bt_progress           2131494356  */
        public static final int umeng_socialize_like_bt_progress = 2131494356;
        /** umeng_socialize_like_bt_show           2131494353  */
        public static final int umeng_socialize_like_bt_show = 2131494353;
        /** umeng_socialize_like_icon           2131494354  */
        public static final int umeng_socialize_like_icon = 2131494354;
        /** umeng_socialize_line_edit           2131494397  */
        public static final int umeng_socialize_line_edit = 2131494397;
        /** umeng_socialize_line_serach           2131494368  */
        public static final int umeng_socialize_line_serach = 2131494368;
        /** umeng_socialize_load_error           2131494450  */
        public static final int umeng_socialize_load_error = 2131494450;
        /** umeng_socialize_location_ic           2131494422  */
        public static final int umeng_socialize_location_ic = 2131494422;
        /** umeng_socialize_location_progressbar           2131494423  */
        public static final int umeng_socialize_location_progressbar = 2131494423;
        /** umeng_socialize_loginAddr           2131494457  */
        public static final int umeng_socialize_loginAddr = 2131494457;
        /** umeng_socialize_loginButton           2131494456  */
        public static final int umeng_socialize_loginButton = 2131494456;
        /** umeng_socialize_loginNm           2131494454  */
        public static final int umeng_socialize_loginNm = 2131494454;
        /** umeng_socialize_login_switch           2131494455  */
        public static final int umeng_socialize_login_switch = 2131494455;
        /** umeng_socialize_map           2131494390  */
        public static final int umeng_socialize_map = 2131494390;
        /** umeng_socialize_map_invisable           2131494391  */
        public static final int umeng_socialize_map_invisable = 2131494391;
        /** umeng_socialize_msg           2131494462  */
        public static final int umeng_socialize_msg = 2131494462;
        /**umeng_socialize_pb           2131494396  */
        public static final int umeng_socialize_pb = 2131494396;
        /** umeng_socialize_post_comment_bottom_area           2131494418  */
        public static final int umeng_socialize_post_comment_bottom_area = 2131494418;
        /** umeng_socialize_post_comment_edittext           2131494425  */
        public static final int umeng_socialize_post_comment_edittext = 2131494425;
        /** umeng_socialize_post_comment_fetch_img           2131494419  */
        public static final int umeng_socialize_post_comment_fetch_img = 2131494419;
        /** umeng_socialize_post_comment_location           2131494420  */
        public static final int umeng_socialize_post_comment_location = 2131494420;
        /** umeng_socialize_post_comment_previewImg           2131494421  */
        public static final int umeng_socialize_post_comment_previewImg = 2131494421;
        /** umeng_socialize_post_comment_titlebar           2131494417  */
        public static final int umeng_socialize_post_comment_titlebar = 2131494417;
        /** umeng_socialize_post_cws_ic           2131494426  */
        public static final int umeng_socialize_post_cws_ic = 2131494426;
        /** umeng_socialize_post_cws_selected           2131494427  */
        public static final int umeng_socialize_post_cws_selected = 2131494427;
        /** umeng_socialize_post_fetch_image           2131494431  */
        public static final int umeng_socialize_post_fetch_image = 2131494431;
        /** umeng_socialize_post_ws_area           2131494424  */
        public static final int umeng_socialize_post_ws_area = 2131494424;
        /**umeng_socialize_progress           2131494371 */
        public static final int umeng_socialize_progress = 2131494371;
        /** umeng_socialize_second_area           2131494407  */
        public static final int umeng_socialize_second_area = 2131494407;
        /** umeng_socialize_second_area_title           2131494406  */
        public static final int umeng_socialize_second_area_title = 2131494406;
        /** umeng_socialize_share_area           2131494458  */
        public static final int umeng_socialize_share_area = 2131494458;
        /** umeng_socialize_share_at           2131494434  */
        public static final int umeng_socialize_share_at = 2131494434;
        /** umeng_socialize_share_bottom_area           2131494430  */
        public static final int umeng_socialize_share_bottom_area = 2131494430;
        /**umeng_socialize_share_bt           2131494357  */
        public static final int umeng_socialize_share_bt = 2131494357;
        /** umeng_socialize_share_config_area           2131494460  */
        public static final int umeng_socialize_share_config_area = 2131494460;
        /** umeng_socialize_share_edittext           2131494438  */
        public static final int umeng_socialize_share_edittext = 2131494438;
        /** umeng_socialize_share_location           2131494433  */
        public static final int umeng_socialize_share_location = 2131494433;
        /** umeng_socialize_share_previewImg           2131494435  */
        public static final int umeng_socialize_share_previewImg = 2131494435;
        /**umeng_socialize_share_previewImg_progressbar           2131494437 */
        public static final int umeng_socialize_share_previewImg_progressbar = 2131494437;
        /** umeng_socialize_share_previewImg_remove           2131494436  */
        public static final int umeng_socialize_share_previewImg_remove = 2131494436;
        /** umeng_socialize_share_root           2131494428  */
        public static final int umeng_socialize_share_root = 2131494428;
        /** umeng_socialize_share_titlebar           2131494429  */
        public static final int umeng_socialize_share_titlebar = 2131494429;
        /** umeng_socialize_share_tv           2131494459  */
        public static final int umeng_socialize_share_tv = 2131494459;
        /** umeng_socialize_share_word_num           2131494439  */
        public static final int umeng_socialize_share_word_num = 2131494439;
        /**umeng_socialize_shareboard_image           2131493366 */
        public static final int umeng_socialize_shareboard_image = 2131493366;
        /**umeng_socialize_shareboard_pltform_name           2131493367 */
        public static final int umeng_socialize_shareboard_pltform_name = 2131493367;
        /** umeng_socialize_spinner_img           2131494441  */
        public static final int umeng_socialize_spinner_img = 2131494441;
        /** umeng_socialize_spinner_txt           2131494442  */
        public static final int umeng_socialize_spinner_txt = 2131494442;
        /** umeng_socialize_text           2131494395  */
        public static final int umeng_socialize_text = 2131494395;
        /** umeng_socialize_text_view           2131494367  */
        public static final int umeng_socialize_text_view = 2131494367;
        /** umeng_socialize_tipinfo           2131494372  */
        public static final int umeng_socialize_tipinfo = 2131494372;
        /** umeng_socialize_title           2131494402  */
        public static final int umeng_socialize_title = 2131494402;
        /** umeng_socialize_title_bar_leftBt           2131494443  */
        public static final int umeng_socialize_title_bar_leftBt = 2131494443;
        /** umeng_socialize_title_bar_middleTv           2131494444  */
        public static final int umeng_socialize_title_bar_middleTv = 2131494444;
        /** umeng_socialize_title_bar_middle_tab           2131494445  */
        public static final int umeng_socialize_title_bar_middle_tab = 2131494445;
        /** umeng_socialize_title_bar_rightBt           2131494448  */
        public static final int umeng_socialize_title_bar_rightBt = 2131494448;
        /** umeng_socialize_title_bar_rightBt_progress           2131494449  */
        public static final int umeng_socialize_title_bar_rightBt_progress = 2131494449;
        /** umeng_socialize_title_middle_left           2131494446  */
        public static final int umeng_socialize_title_middle_left = 2131494446;
        /** umeng_socialize_title_middle_right           2131494447  */
        public static final int umeng_socialize_title_middle_right = 2131494447;
        /** umeng_socialize_title_tv           2131494453  */
        public static final int umeng_socialize_title_tv = 2131494453;
        /** umeng_socialize_titlebar           2131494412  */
        public static final int umeng_socialize_titlebar = 2131494412;
        /** umeng_socialize_toggle           2131494463  */
        public static final int umeng_socialize_toggle = 2131494463;
        /** umeng_socialize_ucenter_info           2131494451  */
        public static final int umeng_socialize_ucenter_info = 2131494451;
        /** umeng_socialize_user_center_bt           2131494360  */
        public static final int umeng_socialize_user_center_bt = 2131494360;
        /** umeng_xp_ScrollView           2131494403  */
        public static final int umeng_xp_ScrollView = 2131494403;
        /** vertical   2131492882      */
        public static final int vertical = 2131492882;
        /** viewEnd           2131492932      */
        public static final int viewEnd = 2131492932;
        /** viewStart           2131492933      */
        public static final int viewStart = 2131492933;
        /** visible           2131492909      */
        public static final int visible = 2131492909;
        /**  webView           2131494415      */
        public static final int webView = 2131494415;
        /**  yes           2131492935      */
        public static final int yes = 2131492935;
        /**  custom_share_platform_gridview           2131493350   */
        public static final int custom_share_platform_gridview = 2131493350;
    }

    public static final class integer {
        /**  anim_speed           2131558400      */
        public static final int anim_speed = 2131558400;
    }

    public static final class layout {
        public static final int notice_content = 0x7f0300ca;
        public static final int notice_main = 0x7f0300ce;
        /** widget_loading_bar 2130903489*/
        public static final int widget_loading_bar = 2130903489;
        /** widget_no_data 2130903495*/
        public static final int widget_no_data = 2130903495;
        /** top 2130903387*/
        public static final int top = 2130903387;
        /** notice_listitem          2130903245 */
        public static final int notice_listitem = 0x7f0300cd;
        /** tool_bar_shadow 2130903386*/
        public static final int tool_bar_shadow = 2130903386;
        /**  custom_share_platform_dialog       2130903138 */
        public static final int custom_share_platform_dialog = 2130903138;
        /**  custom_umeng_socialize_shareboard_item           2130903140 */
        public static final int custom_umeng_socialize_shareboard_item = 2130903140;
        /**  dialog_basic           2130903141 */
        public static final int dialog_basic = 2130903141;
        /** inc_loading_bar 2130903195*/
        public static final int inc_loading_bar = 2130903195;
        /** inc_loading_bar_show 2130903196*/
        public static final int inc_loading_bar_show = 2130903196;
        /** loading_dialog 2130903223*/
        public static final int loading_dialog = 2130903223;
        /** pull_to_refresh_header 2130903285*/
        public static final int pull_to_refresh_header = 2130903285;
        /**  umeng_socialize_actionbar 2130903443 */
        public static final int umeng_socialize_actionbar = 2130903443;
        /**  umeng_socialize_at_item 2130903444 */
        public static final int umeng_socialize_at_item = 2130903444;
        /**  umeng_socialize_at_overlay 2130903445 */
        public static final int umeng_socialize_at_overlay = 2130903445;
        /**  umeng_socialize_at_view 2130903446 */
        public static final int umeng_socialize_at_view = 2130903446;
        /**  umeng_socialize_base_alert_dialog           2130903447 */
        public static final int umeng_socialize_base_alert_dialog = 2130903447;
        /**  umeng_socialize_base_alert_dialog_button           2130903448 */
        public static final int umeng_socialize_base_alert_dialog_button = 2130903448;
        /**  umeng_socialize_bind_select_dialog           2130903449 */
        public static final int umeng_socialize_bind_select_dialog = 2130903449;
        /**  umeng_socialize_comment_content           2130903450 */
        public static final int umeng_socialize_comment_content = 2130903450;
        /**  umeng_socialize_comment_detail           2130903451 */
        public static final int umeng_socialize_comment_detail = 2130903451;
        /**  umeng_socialize_comment_detail_nomap           2130903452 */
        public static final int umeng_socialize_comment_detail_nomap = 2130903452;
        /**  umeng_socialize_comment_item           2130903453 */
        public static final int umeng_socialize_comment_item = 2130903453;
        /**  umeng_socialize_comment_more           2130903454 */
        public static final int umeng_socialize_comment_more = 2130903454;
        /**  umeng_socialize_comment_view           2130903455 */
        public static final int umeng_socialize_comment_view = 2130903455;
        /**  umeng_socialize_composer_header           2130903456 */
        public static final int umeng_socialize_composer_header = 2130903456;
        /**  umeng_socialize_failed_load_page           2130903457 */
        public static final int umeng_socialize_failed_load_page = 2130903457;
        /**  umeng_socialize_full_alert_dialog           2130903458 */
        public static final int umeng_socialize_full_alert_dialog = 2130903458;
        /**  umeng_socialize_full_alert_dialog_item           2130903459 */
        public static final int umeng_socialize_full_alert_dialog_item = 2130903459;
        /**  umeng_socialize_full_curtain           2130903460 */
        public static final int umeng_socialize_full_curtain = 2130903460;
        /**  umeng_socialize_oauth_dialog           2130903461 */
        public static final int umeng_socialize_oauth_dialog = 2130903461;
        /**  umeng_socialize_post_comment           2130903462 */
        public static final int umeng_socialize_post_comment = 2130903462;
        /**  umeng_socialize_post_comment_platform           2130903463 */
        public static final int umeng_socialize_post_comment_platform = 2130903463;
        /**  umeng_socialize_post_share           2130903464 */
        public static final int umeng_socialize_post_share = 2130903464;
        /**  umeng_socialize_pull_to_refresh_header           2130903465 */
        public static final int umeng_socialize_pull_to_refresh_header = 2130903465;
        /**  umeng_socialize_shareboard_item           2130903466 */
        public static final int umeng_socialize_shareboard_item = 2130903466;
        /**  umeng_socialize_simple_spinner_item           2130903467 */
        public static final int umeng_socialize_simple_spinner_item = 2130903467;
        /**  umeng_socialize_titile_bar           2130903468 */
        public static final int umeng_socialize_titile_bar = 2130903468;
        /**  umeng_socialize_titile_bar_comment           2130903469 */
        public static final int umeng_socialize_titile_bar_comment = 2130903469;
        /**  umeng_socialize_ucenter           2130903470 */
        public static final int umeng_socialize_ucenter = 2130903470;
        /**  umeng_socialize_ucenter_platform_item           2130903471 */
        public static final int umeng_socialize_ucenter_platform_item = 2130903471;
        /**   yixin_callback          2130903524*/
        public static final int yixin_callback = 2130903524;
        /** top_shadow 2130903389*/
        public static final int top_shadow = 2130903389;
        /** notice_list_display          2130903244 */
        public static final int notice_list_display = 2130903244;
    }

    public static final class styleable {
        /**  news_pullToRefresh_adapterViewBackground          0*/
        public static final int news_pullToRefresh_adapterViewBackground = 0;
        /**  news_pullToRefresh_headerBackground          1顶部背景*/
        public static final int news_pullToRefresh_headerBackground = 1;
        /**  news_pullToRefresh_headerTextColor          2头部字体颜色*/
        public static final int news_pullToRefresh_headerTextColor = 2;
        /**  news_pullToRefresh_mode          3*/
        public static final int news_pullToRefresh_mode = 3;
        /** Attributes that can be used with a View; indexed by the View_* constants. */
        public static final int[] View = {
            2130772040, 2130772041, 2130772042, 2130772043,
            2130772044, 2130772045, 2130772046, 2130772047,
            2130772048, 2130772049, 2130772050, 2130772051,
            2130772052, 2130772053, 2130772054, 2130772055,
            2130772056, 2130772057, 2130772058, 2130772059,
            2130772060, 2130772061, 2130772062, 2130772063,
            2130772064, 2130772065, 2130772066, 2130772067,
            2130772068, 2130772069, 2130772070, 2130772071,
            2130772072, 2130772073, 2130772074, 2130772075,
            2130772076, 2130772077, 2130772078, 2130772079,
            2130772080, 2130772081, 2130772082, 2130772083,
            2130772084, 2130772085, 2130772086, 2130772087,
            2130772088, 2130772089, 2130772090, 2130772091,
            2130772092, 2130772093, 2130772094, 2130772095,
            2130772096, 2130772097, 2130772098, 2130772099,
            2130772100, 2130772101, 2130772102, 2130772103,
            2130772104, 2130772105, 2130772106
        };
        /**  View_accessibilityFocusable           66  */
        public static final int View_accessibilityFocusable = 66;
        /**  View_alpha           50  */
        public static final int View_alpha = 50;
        /**  View_clickable           36  */
        public static final int View_clickable = 36;
        /**  View_contentDescription           47  */
        public static final int View_contentDescription = 47;
        /**  View_drawingCacheQuality           40  */
        public static final int View_drawingCacheQuality = 40;
        /**  View_duplicateParentState           42  */
        public static final int View_duplicateParentState = 42;
        /**  View_fadeScrollbars           18  */
        public static final int View_fadeScrollbars = 18;
        /**  View_fadingEdge           28  */
        public static final int View_fadingEdge = 28;
        /**  View_fadingEdgeLength           30  */
        public static final int View_fadingEdgeLength = 30;
        /**  View_filterTouchesWhenObscured           39  */
        public static final int View_filterTouchesWhenObscured = 39;
        /**  View_fitsSystemWindows           14  */
        public static final int View_fitsSystemWindows = 14;
        /**  View_focusable           11  */
        public static final int View_focusable = 11;
        /**  View_focusableInTouchMode           12  */
        public static final int View_focusableInTouchMode = 12;
        /**  View_hapticFeedbackEnabled           46  */
        public static final int View_hapticFeedbackEnabled = 46;
        /**  View_id           0  */
        public static final int View_id = 0;
        /**  View_importantForAccessibility           65  */
        public static final int View_importantForAccessibility = 65;
        /**  View_isScrollContainer           17  */
        public static final int View_isScrollContainer = 17;
        /**  View_keepScreenOn           41  */
        public static final int View_keepScreenOn = 41;
        /**  View_layerType           61  */
        public static final int View_layerType = 61;
        /**  View_layoutDirection           62  */
        public static final int View_layoutDirection = 62;
        /**  View_longClickable           37  */
        public static final int View_longClickable = 37;
        /**  View_minHeight           43  */
        public static final int View_minHeight = 43;
        /**  View_minWidth           44  */
        public static final int View_minWidth = 44;
        /**  View_nextFocusDown           34  */
        public static final int View_nextFocusDown = 34;
        /**  View_nextFocusForward           35  */
        public static final int View_nextFocusForward = 35;
        /**  View_nextFocusLeft           31  */
        public static final int View_nextFocusLeft = 31;
        /**  View_nextFocusRight           32  */
        public static final int View_nextFocusRight = 32;
        /**  View_nextFocusUp           33  */
        public static final int View_nextFocusUp = 33;
        /**  View_onClick           48  */
        public static final int View_onClick = 48;
        /**  View_overScrollMode           49  */
        public static final int View_overScrollMode = 49;
        /**  View_padding           4  */
        public static final int View_padding = 4;
        /**  View_paddingBottom           8  */
        public static final int View_paddingBottom = 8;
        /**  View_paddingEnd           10  */
        public static final int View_paddingEnd = 10;
        /**  View_paddingLeft           5  */
        public static final int View_paddingLeft = 5;
        /**  View_paddingRight           7  */
        public static final int View_paddingRight = 7;
        /**  View_paddingStart           9  */
        public static final int View_paddingStart = 9;
        /**  View_paddingTop           6  */
        public static final int View_paddingTop = 6;
        /**  View_requiresFadingEdge           29  */
        public static final int View_requiresFadingEdge = 29;
        /**  View_rotation           55  */
        public static final int View_rotation = 55;
        /**  View_rotationX           56  */
        public static final int View_rotationX = 56;
        /**  View_rotationY           57  */
        public static final int View_rotationY = 57;
        /**  View_saveEnabled           38  */
        public static final int View_saveEnabled = 38;
        /**  View_scaleX           58  */
        public static final int View_scaleX = 58;
        /**  View_scaleY           59  */
        public static final int View_scaleY = 59;
        /**  View_scrollX           2  */
        public static final int View_scrollX = 2;
        /**  View_scrollY           3  */
        public static final int View_scrollY = 3;
        /**  View_scrollbarAlwaysDrawHorizontalTrack           26  */
        public static final int View_scrollbarAlwaysDrawHorizontalTrack = 26;
        /**  View_scrollbarAlwaysDrawVerticalTrack           27  */
        public static final int View_scrollbarAlwaysDrawVerticalTrack = 27;
        /**  View_scrollbarDefaultDelayBeforeFade           20  */
        public static final int View_scrollbarDefaultDelayBeforeFade = 20;
        /**  View_scrollbarFadeDuration           19  */
        public static final int View_scrollbarFadeDuration = 19;
        /**  View_scrollbarSize           21  */
        public static final int View_scrollbarSize = 21;
        /**  View_scrollbarStyle           16  */
        public static final int View_scrollbarStyle = 16;
        /**  View_scrollbarThumbHorizontal           22  */
        public static final int View_scrollbarThumbHorizontal = 22;
        /**  View_scrollbarThumbVertical           23  */
        public static final int View_scrollbarThumbVertical = 23;
        /**  View_scrollbarTrackHorizontal           24  */
        public static final int View_scrollbarTrackHorizontal = 24;
        /**  View_scrollbarTrackVertical           25  */
        public static final int View_scrollbarTrackVertical = 25;
        /**  View_scrollbars           15  */
        public static final int View_scrollbars = 15;
        /**  View_soundEffectsEnabled           45  */
        public static final int View_soundEffectsEnabled = 45;
        /**  View_tag           1  */
        public static final int View_tag = 1;
        /**  View_textAlignment           64  */
        public static final int View_textAlignment = 64;
        /**  View_textDirection           63  */
        public static final int View_textDirection = 63;
        /**  View_transformPivotX           53  */
        public static final int View_transformPivotX = 53;
        /**  View_transformPivotY           54  */
        public static final int View_transformPivotY = 54;
        /**  View_translationX           51  */
        public static final int View_translationX = 51;
        /**  View_translationY           52  */
        public static final int View_translationY = 52;
        /**  View_verticalScrollbarPosition           60  */
        public static final int View_verticalScrollbarPosition = 60;
        /**  View_visibility           13  */
        public static final int View_visibility = 13;
        /**  AbsListView_cacheColorHint           6  */
        public static final int AbsListView_cacheColorHint = 6;
        /**  AbsListView_choiceMode           9  */
        public static final int AbsListView_choiceMode = 9;
        /**  AbsListView_drawSelectorOnTop           1  */
        public static final int AbsListView_drawSelectorOnTop = 1;
        /**  AbsListView_fastScrollAlwaysVisible           10  */
        public static final int AbsListView_fastScrollAlwaysVisible = 10;
        /**  AbsListView_fastScrollEnabled           7  */
        public static final int AbsListView_fastScrollEnabled = 7;
        /**  AbsListView_listSelector           0  */
        public static final int AbsListView_listSelector = 0;
        /**  AbsListView_scrollingCache           3  */
        public static final int AbsListView_scrollingCache = 3;
        /**  AbsListView_smoothScrollbar           8  */
        public static final int AbsListView_smoothScrollbar = 8;
        /**  AbsListView_stackFromBottom           2  */
        public static final int AbsListView_stackFromBottom = 2;
        /**  AbsListView_textFilterEnabled           4  */
        public static final int AbsListView_textFilterEnabled = 4;
        /**  AbsListView_transcriptMode           5  */
        public static final int AbsListView_transcriptMode = 5;
        /**  ListView_dividerHeight           0  */
        public static final int ListView_dividerHeight = 0;
        /**  ListView_footerDividersEnabled           2  */
        public static final int ListView_footerDividersEnabled = 2;
        /**  ListView_headerDividersEnabled           1  */
        public static final int ListView_headerDividersEnabled = 1;
        /**  ListView_overScrollFooter           4  */
        public static final int ListView_overScrollFooter = 4;
        /**  ListView_overScrollHeader           3  */
        public static final int ListView_overScrollHeader = 3;
        /**  PinterestLikeAdapterView_plaColumnNumber           0  */
        public static final int PinterestLikeAdapterView_plaColumnNumber = 0;
        /**  PinterestLikeAdapterView_plaColumnPaddingLeft           2  */
        public static final int PinterestLikeAdapterView_plaColumnPaddingLeft = 2;
        /**  PinterestLikeAdapterView_plaColumnPaddingRight           3  */
        public static final int PinterestLikeAdapterView_plaColumnPaddingRight = 3;
        /**  PinterestLikeAdapterView_plaLandscapeColumnNumber           1  */
        public static final int PinterestLikeAdapterView_plaLandscapeColumnNumber = 1;
        /**  ViewGroup_addStatesFromChildren           7  */
        public static final int ViewGroup_addStatesFromChildren = 7;
        /**  ViewGroup_alwaysDrawnWithCache           6  */
        public static final int ViewGroup_alwaysDrawnWithCache = 6;
        /**  ViewGroup_animateLayoutChanges           0  */
        public static final int ViewGroup_animateLayoutChanges = 0;
        /**  ViewGroup_animationCache           4  */
        public static final int ViewGroup_animationCache = 4;
        /**  ViewGroup_clipChildren           1  */
        public static final int ViewGroup_clipChildren = 1;
        /**  ViewGroup_clipToPadding           2  */
        public static final int ViewGroup_clipToPadding = 2;
        /**  ViewGroup_descendantFocusability           8  */
        public static final int ViewGroup_descendantFocusability = 8;
        /**  ViewGroup_layoutAnimation           3  */
        public static final int ViewGroup_layoutAnimation = 3;
        /**  ViewGroup_persistentDrawingCache           5  */
        public static final int ViewGroup_persistentDrawingCache = 5;
        /**  ViewGroup_splitMotionEvents           9  */
        public static final int ViewGroup_splitMotionEvents = 9;
        public static final int[] AbsListView = {
            2130771973, 2130771974, 2130771975, 2130771976,
            2130771977, 2130771978, 2130771979, 2130771980,
            2130771981, 2130771982, 2130771983
        };

        public static final int[] ListView = {
            2130772009, 2130772010, 2130772011, 2130772012,
            2130772013
        };

        public static final int[] PinterestLikeAdapterView = {
            2130772014, 2130772015, 2130772016, 2130772017
        };

        public static final int[] ViewGroup = {
            2130772107, 2130772108, 2130772109, 2130772110,
            2130772111, 2130772112, 2130772113, 2130772114,
            2130772115, 2130772116
        };

        public static final int[] news_pullToRefresh = {
                    2130772117, 2130772118, 2130772119, 2130772120
                };
    }
}
