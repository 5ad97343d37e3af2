package cn.welravia.wisdom.city;

public final class R {

	public static final class anim {
		public static final int addone_up = 0x7f040000;
		public static final int alpha_in = 0x7f040001;
		public static final int alpha_out = 0x7f040002;
		public static final int anim_interpolator = 0x7f040003;
		public static final int anim_loading_rate = 0x7f040004;
		public static final int anim_window_close_in = 0x7f040005;
		public static final int anim_window_close_out = 0x7f040006;
		public static final int anim_window_in = 0x7f040007;
		public static final int anim_window_out = 0x7f040008;
		public static final int bottom_push_up_in = 0x7f040009;
		public static final int bottom_push_up_out = 0x7f04000a;
		public static final int cycle_7 = 0x7f04000b;
		public static final int head_in = 0x7f04000c;
		public static final int head_out = 0x7f04000d;
		/** 左进来 */
		public static final int in_from_left = 0x7f04000e;
		/** 持续旋转 */
		public static final int keep_rotate = 0x7f04000f;
		public static final int layout_animiation = 0x7f040010;
		public static final int loading_bar_anim = 0x7f040011;
		public static final int loading_dialog_anim = 0x7f040012;
		/** 没效果 */
		public static final int nothing = 0x7f040013;
		/** 向右退出 */
		public static final int out_to_right = 0x7f040014;
		public static final int push_left_in = 0x7f040015;
		public static final int push_left_out = 0x7f040016;
		public static final int push_right_in = 0x7f040017;
		public static final int push_right_out = 0x7f040018;
		public static final int rotate_refresh_drawable_default = 0x7f040019;
		public static final int scale_big_by_top_to_down = 0x7f04001a;
		public static final int scale_small_by_top_to_up = 0x7f04001b;
		public static final int shake = 0x7f04001c;
		public static final int slide_in_from_bottom = 0x7f04001d;
		public static final int slide_in_from_top = 0x7f04001e;
		public static final int slide_out_to_bottom = 0x7f04001f;
		public static final int slide_out_to_top = 0x7f040020;
		public static final int splash_appear_in = 0x7f040021;
		public static final int splash_bottom_in = 0x7f040022;
		public static final int splash_disappear_out = 0x7f040023;
		public static final int splash_left_out = 0x7f040024;
		public static final int splash_right_in = 0x7f040025;
		public static final int splash_scale = 0x7f040026;
		public static final int splash_top_out = 0x7f040027;
		public static final int top_push_up_in = 0x7f040028;
		public static final int top_push_up_out = 0x7f040029;
		public static final int umeng_socialize_fade_in = 0x7f04002a;
		public static final int umeng_socialize_fade_out = 0x7f04002b;
		public static final int umeng_socialize_shareboard_animation_in = 0x7f04002c;
		public static final int umeng_socialize_shareboard_animation_out = 0x7f04002d;
		public static final int umeng_socialize_slide_in_from_bottom = 0x7f04002e;
		public static final int umeng_socialize_slide_out_from_bottom = 0x7f04002f;
	}

	public static final class array {

		public static final int db_tables = 0x7f090000;
		public static final int eyes_db_tables = 0x7f090001;
		public static final int font_size_setting = 0x7f090002;
		public static final int letter_array = 0x7f090003;
		public static final int news_db_tables = 0x7f090004;
		public static final int pay_type = 0x7f090005;
		public static final int road_db_tables = 0x7f090006;
		public static final int space_count = 0x7f090007;
		public static final int space_distance = 0x7f090008;
		public static final int space_time = 0x7f090009;
		public static final int voicer_cloud_entries = 0x7f09000a;
		public static final int voicer_cloud_values = 0x7f09000b;
		public static final int week = 0x7f09000c;
	}

	public static final class attr {

		public static final int ColumnCount = 0x7f010028;

		public static final int absListViewStyle = 0x7f010000;
		public static final int commont_text_length = 0x7f010001;
		public static final int listSelector = 0x7f010005;
		public static final int listViewStyle = 0x7f010002;
		public static final int rightPadding = 0x7f010003;
		public static final int tagViewStyle = 0x7f010004;
		public static final int accessibilityFocusable = 0x7f01008a;
		public static final int adapterViewBackground = 0x7f010095;
		public static final int addStatesFromChildren = 0x7f010092;
		public static final int alignmentMode = 0x7f010020;
		/** 透明度 */
		public static final int alpha = 0x7f01007a;
		public static final int alwaysDrawnWithCache = 0x7f010091;
		public static final int animateLayoutChanges = 0x7f01008b;
		public static final int animationCache = 0x7f01008f;
		public static final int border_color = 0x7f010011;
		/** 边框宽度 */
		public static final int border_width = 0x7f010010;
		public static final int cacheColorHint = 0x7f01000b;
		public static final int choiceMode = 0x7f01000e;
		/** 控件是否允许点击 */
		public static final int clickable = 0x7f01006c;
		public static final int clipChildren = 0x7f01008c;
		public static final int clipToPadding = 0x7f01008d;
		public static final int columnCount = 0x7f01001e;
		public static final int columnOrderPreserved = 0x7f010022;
		public static final int contentDescription = 0x7f010077;
		public static final int debugDraw = 0x7f010015;
		public static final int descendantFocusability = 0x7f010093;
		public static final int dividerHeight = 0x7f010029;
		public static final int drawSelectorOnTop = 0x7f010006;
		public static final int drawingCacheQuality = 0x7f010070;
		public static final int duplicateParentState = 0x7f010072;
		public static final int fadeScrollbars = 0x7f01005a;
		public static final int fadingEdge = 0x7f010064;
		public static final int fadingEdgeLength = 0x7f010066;
		public static final int fastScrollAlwaysVisible = 0x7f01000f;
		public static final int fastScrollEnabled = 0x7f01000c;
		public static final int filterTouchesWhenObscured = 0x7f01006f;
		public static final int fitsSystemWindows = 0x7f010056;
		public static final int flowLayout_orientation = 0x7f010014;
		public static final int focusable = 0x7f010053;
		public static final int focusableInTouchMode = 0x7f010054;
		public static final int footerDividersEnabled = 0x7f01002b;
		public static final int gfColumnWidth = 0x7f010019;
		public static final int gfMinHSpacing = 0x7f01001b;
		public static final int gfVSpacing = 0x7f01001a;
		public static final int hapticFeedbackEnabled = 0x7f010076;
		public static final int headerBackground = 0x7f010096;
		public static final int headerDividersEnabled = 0x7f01002a;
		public static final int headerTextColor = 0x7f010097;
		public static final int horizontalSpacing = 0x7f010012;
		public static final int id = 0x7f010048;
		public static final int importantForAccessibility = 0x7f010089;
		/** 是否为滚动容器 */
		public static final int isScrollContainer = 0x7f010059;
		public static final int keepScreenOn = 0x7f010071;
		public static final int layerType = 0x7f010085;
		public static final int layoutAnimation = 0x7f01008e;
		public static final int layoutDirection = 0x7f010086;
		public static final int layout_column = 0x7f010025;
		public static final int layout_columnSpan = 0x7f010026;
		public static final int layout_gravity = 0x7f010027;
		public static final int layout_row = 0x7f010023;
		public static final int layout_rowSpan = 0x7f010024;
		public static final int layout_horizontalSpacing = 0x7f010017;
		public static final int layout_newLine = 0x7f010016;
		public static final int layout_verticalSpacing = 0x7f010018;
		public static final int longClickable = 0x7f01006d;
		public static final int minHeight = 0x7f010073;
		public static final int minWidth = 0x7f010074;
		public static final int mode = 0x7f010098;
		public static final int nextFocusDown = 0x7f01006a;
		public static final int nextFocusForward = 0x7f01006b;
		public static final int nextFocusLeft = 0x7f010067;
		public static final int nextFocusRight = 0x7f010068;
		public static final int nextFocusUp = 0x7f010069;
		public static final int onClick = 0x7f010078;
		public static final int orientation = 0x7f01001c;
		public static final int overScrollFooter = 0x7f01002d;
		public static final int overScrollHeader = 0x7f01002c;
		public static final int overScrollMode = 0x7f010079;
		public static final int padding = 0x7f01004c;
		public static final int paddingBottom = 0x7f010050;
		public static final int paddingEnd = 0x7f010052;
		public static final int paddingLeft = 0x7f01004d;
		public static final int paddingRight = 0x7f01004f;
		public static final int paddingStart = 0x7f010051;
		public static final int paddingTop = 0x7f01004e;
		public static final int persistentDrawingCache = 0x7f010090;
		public static final int plaColumnNumber = 0x7f01002e;
		public static final int plaColumnPaddingLeft = 0x7f010030;
		public static final int plaColumnPaddingRight = 0x7f010031;
		public static final int plaLandscapeColumnNumber = 0x7f01002f;
		public static final int ptrAdapterViewBackground = 0x7f010042;
		/** 动画样式 */
		public static final int ptrAnimationStyle = 0x7f01003e;
		public static final int ptrDrawable = 0x7f010038;
		public static final int ptrDrawableBottom = 0x7f010044;
		public static final int ptrDrawableEnd = 0x7f01003a;
		public static final int ptrDrawableStart = 0x7f010039;
		public static final int ptrDrawableTop = 0x7f010043;
		/** 头部的背景色*/
		public static final int ptrHeaderBackground = 0x7f010033;
		public static final int ptrHeaderSubTextColor = 0x7f010035;
		public static final int ptrHeaderTextAppearance = 0x7f01003c;
		public static final int ptrHeaderTextColor = 0x7f010034;
		public static final int ptrListViewExtrasEnabled = 0x7f010040;
		public static final int ptrMode = 0x7f010036;
		public static final int ptrOverScroll = 0x7f01003b;
		/** 下拉刷新View的背景 */
		public static final int ptrRefreshableViewBackground = 0x7f010032;
		public static final int ptrRotateDrawableWhilePulling = 0x7f010041;
		public static final int ptrScrollingWhileRefreshingEnabled = 0x7f01003f;
		public static final int ptrShowIndicator = 0x7f010037;
		public static final int ptrSubHeaderTextAppearance = 0x7f01003d;
		public static final int requiresFadingEdge = 0x7f010065;
		public static final int rotation = 0x7f01007f;
		public static final int rotationX = 0x7f010080;
		public static final int rotationY = 0x7f010081;
		public static final int rowCount = 0x7f01001d;
		public static final int rowOrderPreserved = 0x7f010021;
		public static final int saveEnabled = 0x7f01006e;
		public static final int scaleX = 0x7f010082;
		public static final int scaleY = 0x7f010083;
		public static final int scrollX = 0x7f01004a;
		public static final int scrollY = 0x7f01004b;
		public static final int scrollbarAlwaysDrawHorizontalTrack = 0x7f010062;
		public static final int scrollbarAlwaysDrawVerticalTrack = 0x7f010063;
		public static final int scrollbarDefaultDelayBeforeFade = 0x7f01005c;
		public static final int scrollbarFadeDuration = 0x7f01005b;
		public static final int scrollbarSize = 0x7f01005d;
		public static final int scrollbarStyle = 0x7f010058;
		public static final int scrollbarThumbHorizontal = 0x7f01005e;
		public static final int scrollbarThumbVertical = 0x7f01005f;
		public static final int scrollbarTrackHorizontal = 0x7f010060;
		public static final int scrollbarTrackVertical = 0x7f010061;
		public static final int scrollbars = 0x7f010057;
		public static final int scrollingCache = 0x7f010008;
		public static final int smoothScrollbar = 0x7f01000d;
		public static final int soundEffectsEnabled = 0x7f010075;
		public static final int splitMotionEvents = 0x7f010094;
		public static final int stackFromBottom = 0x7f010007;
		public static final int tag = 0x7f010049;
		public static final int tagCornerRadius = 0x7f010045;
		public static final int tagPadding = 0x7f010046;
		public static final int tagUppercase = 0x7f010047;
		public static final int textAlignment = 0x7f010088;
		public static final int textDirection = 0x7f010087;
		public static final int textFilterEnabled = 0x7f010009;
		public static final int transcriptMode = 0x7f01000a;
		public static final int transformPivotX = 0x7f01007d;
		public static final int transformPivotY = 0x7f01007e;
		public static final int translationX = 0x7f01007b;
		public static final int translationY = 0x7f01007c;
		public static final int useDefaultMargins = 0x7f01001f;
		public static final int verticalScrollbarPosition = 0x7f010084;
		public static final int verticalSpacing = 0x7f010013;
		public static final int visibility = 0x7f010055;
	}

	public static final class bool {
		public static final int isAssemblySMSUrl = 0x7f0a0000;
		public static final int isHaveDefaultCity = 0x7f0a0001;
	}

	public static final class color {

		public static final int Glo_bg_even = 0x7f0b0000;
		public static final int Glo_bg_main = 0x7f0b0001;
		public static final int Glo_bg_odd = 0x7f0b0002;
		public static final int Glo_dis_color = 0x7f0b0003;
		public static final int Grey = 0x7f0b0004;
		public static final int LightGray = 0x7f0b0005;
		/** actionbar 背景 */
		public static final int action_bar_bg_color = 0x7f0b0006;
		public static final int background = 0x7f0b0007;
		public static final int bg = 0x7f0b0008;
		public static final int black = 0x7f0b0009;
		public static final int blue = 0x7f0b000a;
		public static final int blue_0799ea = 0x7f0b000b;
		public static final int blue_12b0e4 = 0x7f0b000c;
		/** 蓝色 */
		public static final int blue_bbeeff = 0x7f0b000d;
		public static final int brown_c97f00 = 0x7f0b000e;
		public static final int bule111 = 0x7f0b000f;
		public static final int button_background__black_color = 0x7f0b0010;
		public static final int button_background__transparent = 0x7f0b0011;
		public static final int button_background__white_color = 0x7f0b0012;
		public static final int common_background_color = 0x7f0b0013;
		public static final int common_text_color_content = 0x7f0b0014;
		public static final int common_text_color_download_detail = 0x7f0b0015;
		public static final int common_text_color_title = 0x7f0b0016;
		public static final int common_text_color_when = 0x7f0b0017;
		public static final int custom_traffic_bg_color = 0x7f0b0018;
		public static final int custom_traffic_my_location_item_bg = 0x7f0b0019;
		public static final int custom_traffic_mylocation_text_color = 0x7f0b001a;
		public static final int custom_traffic_push_time_layout_bg = 0x7f0b001b;
		public static final int custom_traffic_setting_split_line_color = 0x7f0b001c;
		public static final int custom_traffic_setting_text_color = 0x7f0b001d;
		public static final int darkGray = 0x7f0b001e;
		public static final int darkGreen = 0x7f0b001f;
		public static final int dark_gray_787878 = 0x7f0b0020;
		public static final int dark_gray_a3a3a3 = 0x7f0b0021;
		public static final int dark_gray_province_bg = 0x7f0b0022;
		public static final int dark_red = 0x7f0b0023;
		public static final int dialog_header_background = 0x7f0b0024;
		public static final int dialog_list_text = 0x7f0b0025;
		public static final int distance_color = 0x7f0b0026;
		/** 金色 */
		public static final int gold = 0x7f0b0027;
		/** 灰色 */
		public static final int gray = 0x7f0b0028;
		public static final int gray_3e3e3e = 0x7f0b0029;
		public static final int gray_b4b4b4 = 0x7f0b002a;
		public static final int gray_b5b5b5 = 0x7f0b002b;
		public static final int gray_b7b7b7 = 0x7f0b002c;
		public static final int gray_city_bg = 0x7f0b002d;
		public static final int gray_d0d0d0 = 0x7f0b002e;
		public static final int gray_dcdcdc = 0x7f0b002f;
		public static final int gray_dddddd = 0x7f0b0030;
		public static final int gray_f2f2f2 = 0x7f0b0031;
		public static final int gray_f4f4f4 = 0x7f0b0032;
		/** 绿色 */
		public static final int green = 0x7f0b0033;
		public static final int hgreen = 0x7f0b0034;
		public static final int item_bg = 0x7f0b0035;
		/** 浅蓝色 */
		public static final int light_blue = 0x7f0b0036;
		public static final int light_blue_50b8da = 0x7f0b0037;
		/** 浅灰色 */
		public static final int light_gray = 0x7f0b0038;
		public static final int light_gray_525252 = 0x7f0b0039;
		public static final int light_gray_a3a2a2 = 0x7f0b003a;
		/** 浅黄色ffa509 */
		public static final int light_yellow_ffa509 = 0x7f0b003b;
		/** 加载bar颜色 */
		public static final int loading_bar_color = 0x7f0b003c;
		public static final int main_background = 0x7f0b003d;
		public static final int main_color = 0x7f0b003e;
		public static final int menu_item_normal = 0x7f0b003f;
		public static final int menu_item_pressed = 0x7f0b0040;
		public static final int mode_text_color = 0x7f0b0041;
		public static final int new_guid_bg = 0x7f0b0042;
		public static final int news_source = 0x7f0b0043;
		public static final int news_title = 0x7f0b0044;
		public static final int news_type = 0x7f0b0045;
		/** 橙色 */
		public static final int orange = 0x7f0b0046;
		public static final int photo_top_normal = 0x7f0b0047;
		public static final int photo_top_selected = 0x7f0b0048;
		public static final int picture_background = 0x7f0b0049;
		public static final int poplist_line = 0x7f0b004a;
		public static final int red = 0x7f0b004b;
		public static final int road_blue = 0x7f0b004c;
		public static final int road_gray_a2a2a2 = 0x7f0b004d;
		public static final int road_gray_dddcdd = 0x7f0b004e;
		public static final int select1 = 0x7f0b004f;
		public static final int select2 = 0x7f0b0050;
		/** 分割线的颜色 */
		public static final int split_line_color = 0x7f0b0051;
		public static final int subscribe_item_disabled_bg = 0x7f0b0052;
		public static final int subscribe_item_disabled_stroke = 0x7f0b0053;
		public static final int subscribe_item_drag_bg = 0x7f0b0054;
		public static final int subscribe_item_drag_stroke = 0x7f0b0055;
		public static final int subscribe_item_normal_bg = 0x7f0b0056;
		public static final int subscribe_item_normal_stroke = 0x7f0b0057;
		public static final int subscribe_item_pressed_bg = 0x7f0b0058;
		public static final int subscribe_item_pressed_stroke = 0x7f0b0059;
		public static final int subscribe_item_selected_bg = 0x7f0b005a;
		public static final int subscribe_item_selected_stroke = 0x7f0b005b;
		public static final int subscribe_item_text_color = 0x7f0b005c;
		public static final int subscribe_seperate_line = 0x7f0b005d;
		public static final int subscribe_tip_text = 0x7f0b005e;
		public static final int text_color = 0x7f0b005f;
		public static final int text_color_title = 0x7f0b0060;
		public static final int title_color = 0x7f0b0061;
		/** 顶部标题栏背景 */
		public static final int titlebar_background = 0x7f0b0062;
		public static final int top_category_bar_background_day = 0x7f0b0063;
		public static final int top_category_scroll_view_background_selected_day = 0x7f0b0064;
		public static final int top_category_scroll_view_text_normal_day = 0x7f0b0065;
		public static final int top_category_scroll_view_text_selected_day = 0x7f0b0066;
		public static final int tourism_bl_item_text_selected = 0x7f0b0067;
		public static final int tourism_bl_item_text_unselected = 0x7f0b0068;
		public static final int translucent_background = 0x7f0b0069;
		public static final int transparent = 0x7f0b006a;
		public static final int transparent_black = 0x7f0b006b;
		public static final int transparent_white = 0x7f0b006c;
		public static final int transparent_white_ef = 0x7f0b006d;
		public static final int travel_ext_action_bar_bg_color = 0x7f0b006e;
		public static final int travel_ext_distance_color = 0x7f0b006f;
		public static final int travel_ext_list_item_distance_text_color = 0x7f0b0070;
		public static final int travel_ext_nav_btn_background = 0x7f0b0071;
		public static final int travel_ext_scenic_details_area_level_color = 0x7f0b0072;
		public static final int travel_ext_scenic_details_bg_color = 0x7f0b0073;
		public static final int travel_ext_scenic_details_name_color = 0x7f0b0074;
		public static final int travel_ext_scenic_details_ticket_price_color = 0x7f0b0075;
		public static final int travel_ext_sub_image_num = 0x7f0b0076;
		public static final int travel_ext_tab_text_background_select = 0x7f0b0077;
		public static final int travel_ext_tab_text_background_unselect = 0x7f0b0078;
		public static final int travel_ext_text_color_title = 0x7f0b0079;
		public static final int travel_ext_title_color = 0x7f0b007a;
		public static final int travel_ext_title_text_color = 0x7f0b007b;
		public static final int travel_ext_title_text_color_red = 0x7f0b007c;
		public static final int travel_ext_titlebar_background = 0x7f0b007d;
		public static final int travel_ext_txt_deep_black = 0x7f0b007e;
		public static final int travel_ext_view_divider_color_black = 0x7f0b007f;
		public static final int txt_deep_black = 0x7f0b0080;
		public static final int txt_gray = 0x7f0b0081;
		public static final int txt_pinned_header = 0x7f0b0082;
		public static final int txt_service = 0x7f0b0083;
		public static final int ui_bg_divider = 0x7f0b0084;
		public static final int ui_dialog_divider = 0x7f0b0085;
		public static final int ui_touch = 0x7f0b0086;
		public static final int umeng_socialize_color_group = 0x7f0b0087;
		public static final int umeng_socialize_comments_bg = 0x7f0b0088;
		public static final int umeng_socialize_divider = 0x7f0b0089;
		public static final int umeng_socialize_edit_bg = 0x7f0b008a;
		public static final int umeng_socialize_grid_divider_line = 0x7f0b008b;
		public static final int umeng_socialize_list_item_bgcolor = 0x7f0b008c;
		public static final int umeng_socialize_list_item_textcolor = 0x7f0b008d;
		public static final int umeng_socialize_text_friends_list = 0x7f0b008e;
		public static final int umeng_socialize_text_share_content = 0x7f0b008f;
		public static final int umeng_socialize_text_time = 0x7f0b0090;
		public static final int umeng_socialize_text_title = 0x7f0b0091;
		public static final int umeng_socialize_text_ucenter = 0x7f0b0092;
		public static final int umeng_socialize_ucenter_bg = 0x7f0b0093;
		public static final int vertical_line_background_black = 0x7f0b0094;
		public static final int vertical_line_background_white = 0x7f0b0095;
		public static final int video_mode_bg = 0x7f0b0096;
		public static final int white = 0x7f0b0097;
		public static final int yellow = 0x7f0b0098;
		public static final int simico_footer_text_color_selector = 0x7f0b0099;
		public static final int simico_top_category_scroll_text_color_day = 0x7f0b009a;
	}
}
