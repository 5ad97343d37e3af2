/*
 * Builds the home screen's horizontal pages. Page 0 is a dashboard, and each later page lists the
 * second-level entries of one first-level menu read from MenuMgr. getData must run before the
 * pager asks for pages, because it fills the view list that getCount and instantiateItem read;
 * instantiateItem then wires each cached view when the pager asks for it. Wiring the dashboard
 * starts two network requests: one callback fills the weather views registered in viewMap, the
 * other starts a ping-pong auto-scroll of the advertising pager on uiHandler. notifyDataSetChanged
 * marks a full refresh, so every page is rebuilt and the weather is fetched again.
 */
package cn.welravia.wisdom.city.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welravia.animation.ActivityAnimation;
import cn.welravia.widget.GridNoScrollView;
import cn.welravia.widget.LoadingBar;
import cn.welravia.widget.SubViewPager;
import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.bo.AllMenuBo;
import cn.welravia.wisdom.city.changecity.ChangeCityActivity;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.home.HomePageActivity;
import cn.welravia.wisdom.city.home.bo.AdvertisingBo;
import cn.welravia.wisdom.city.home.bo.WeatherBo;
import cn.welravia.wisdom.city.home.entity.AdvertisingEntity;
import cn.welravia.wisdom.city.home.entity.AdvertisingEntity.Advertising;
import cn.welravia.wisdom.city.home.entity.WeatherEntity;
import cn.welravia.wisdom.city.home.entity.WeatherEntity.WeatherData;
import cn.welravia.wisdom.city.home.widget.BaseHomeWidget;
import cn.welravia.wisdom.city.home.widget.ImageHomeWidget;
import cn.welravia.wisdom.city.home.widget.PlainTextWidget;
import cn.welravia.wisdom.city.home.widget.TourWidget;
import cn.welravia.wisdom.city.home.widget.TrafficRoadVedioWidget;
import cn.welravia.wisdom.city.home.widget.TrafficWidget;
import cn.welravia.wisdom.city.home.widget.bo.CommonWidgetBo;
import cn.welravia.wisdom.city.home.widget.interfaces.OnEditClickListener;
import cn.welravia.wisdom.city.sqlite.model.MenuItem;
import cn.welravia.wisdom.city.sqlite.model.WidgetInfo;
import cn.welravia.wisdom.city.utils.AppMgrUtils;
import cn.welravia.wisdom.city.utils.CityImageLoader;
import cn.welravia.wisdom.city.BrowserActivity;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页ViewPager的适配器
 */
public class HomeViewPagerAdapter extends PagerAdapter {

    private Context context;
    private Activity activity;
    private String weatherUrl;
    /**
     * Page views in pager order, filled by getData; index 0 is the dashboard and index i ≥ 1
     * belongs to menuList.get(i - 1).
     */
    private List<View> list = new ArrayList<View>();
    private CityImageLoader loader;
    private ViewGroup viewGroup;
    private SubViewPager imageViewPager;
    /**
     * Set by notifyDataSetChanged and consumed by the next destroyItem, so only one destroy per
     * refresh takes the clear-everything path.
     */
    private boolean refresh = false;
    private final LayoutInflater mInflater;
    private List<MenuItem> menuList = new ArrayList<MenuItem>();
    /**
     * Named views shared between the page wiring and the weather callbacks; keys are "loadBar",
     * "weather_icon", "temperature", "weather" and "convertView" plus the page position. Cleared
     * on every notifyDataSetChanged.
     */
    private HashMap<String, View> viewMap = new HashMap<String, View>();
    /**
     * Maps page position to widget type code, with "" when the menu has no widget; written as each
     * list page is instantiated.
     */
    private SparseArray<String> widgetArray = new SparseArray<String>();
    /**
     * Widget type codes compared with WidgetInfo.getWidgetType in initWidget; TRAFFIC_WIDGET and
     * ROAD_WIDGET are also sent through reportWidget.
     */
    private String TEXT_WIDGET = "0";
    private String IMAGE_WIDGET = "1";
    private String TRAFFIC_WIDGET = "2";
    private String TRAVEL_WIDGET = "3";
    private String ROAD_WIDGET = "4";

    /*
     * 滚动图自动滚动
     */
    private AdvRunnable advRunnable;
    /**
     * Direction of the advertising auto-scroll; AdvRunnable flips it at either end of the list.
     */
    private boolean forward = true;
    /**
     * Current advertising page, updated from onPageSelected and read by AdvRunnable to pick the
     * next page.
     */
    private int selectIndex = 0;
    private Handler uiHandler = new Handler();

    /**
     * True once a weather request has succeeded, so re-instantiating page 0 keeps the shown
     * weather instead of requesting it again; reset by notifyDataSetChanged and by showError when
     * its views are no longer registered.
     */
    private boolean alreadlyGetWeather = false;

    /**
     * The application context feeds the image loader and the data managers, while the activity is
     * kept for strings, intents and transitions; viewGroup is the container whose descendant
     * focusability the traffic widgets change.
     */
    public HomeViewPagerAdapter(Activity activity, ViewGroup viewGroup) {
        context = activity.getApplicationContext();
        this.activity = activity;
        this.viewGroup = viewGroup;
        mInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        loader = new CityImageLoader(context);
    }

    /**
     * 广告ViewPager
     *
     * @param view
     */
    private void advertising(View view) {

        imageViewPager = (SubViewPager) view.findViewById(R.id.advertising);
        /** ViewPager 是否继承属性 */
        imageViewPager.setNoScrollByParent(true);
        imageViewPager.setBackgroundResource(R.drawable.defalut_advertising);
        // Screens whose width, as AppHelper reports it, is 540 or more get 6 dp of horizontal
        // padding on the advertising pager; narrower screens keep it edge to edge.
        if (AppHelper.getScreenWidth(context) >= 540) {
            int padding = CommonUtils.convertDipToPx(context, 6);
            imageViewPager.setPadding(padding, 0, padding, 0);
        }

        // The pager keeps its default background image until AdvertisingCallBack receives a
        // non-empty list and installs an adapter.
        new AdvertisingBo().getAdvertising(context, new AdvertisingCallBack());

    }

    /**
     * 获取天气信息
     *
     * @param view
     */
    private void getWeather(View view) {
        ImageView weatherImage = (ImageView) view
                .findViewById(R.id.weather_icon);
        // 点击天气，跳转至天气详情页
        weatherImage.setOnClickListener(new OnWeatherListener());
        LinearLayout layout = (LinearLayout) view
                .findViewById(R.id.weather_condition);

        TextView temperature = (TextView) view.findViewById(R.id.temperature);

        TextView weather = (TextView) view.findViewById(R.id.weather);

        LoadingBar loadingBar = (LoadingBar) view
                .findViewById(R.id.loading_bar);

        // Registering these views lets WeatherCallBack reach them later without holding page 0
        // itself.
        viewMap.put("loadBar", loadingBar);
        viewMap.put("weather_icon", weatherImage);
        viewMap.put("temperature", temperature);
        viewMap.put("weather", weather);

        loadingBar.setMessage(activity.getString(R.string.home_weather_loading));
        loadingBar.setTextColor(activity.getResources().getColor(R.color.white));

        // The views are registered on every call so the map is filled again after
        // notifyDataSetChanged empties it; the request itself runs only while alreadlyGetWeather
        // is false.
        if (!alreadlyGetWeather) {
            // 加载天气
            loadingBar.setVisibility(View.VISIBLE);

            // The callback keeps the weather_condition layout so it can make it clickable, either
            // for the detail page or for a retry.
            new WeatherBo(new WeatherCallBack(layout), context)
                    .acquireWeather();
        }
    }

    /**
     * 设置ViewPager里面的GridView
     *
     * @param position 页面位置
     */
    private void hot(int position) {
        // The grid lives on the same dashboard view as the other page 0 sections, read from list
        // by position.
        View convertView = list.get(position);
        GridNoScrollView gride = (GridNoScrollView) convertView
                .findViewById(R.id.home_menu_hot_grid);

        // Each click hands the tapped MenuItem to AppMgrUtils.launchAPP, with the home title as
        // the return label.
        gride.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                MenuItem menuItem = (MenuItem) parent.getAdapter().getItem(
                        position);
                AppMgrUtils.launchAPP(activity, menuItem,
                        activity.getString(R.string.home_name));
            }
        });
        HomeCenterGridAdapter adapter = new HomeCenterGridAdapter(context);
        gride.setAdapter(adapter);
    }

    /**
     * 获取已登记的View集合
     */
    public Map<String, View> getViewMap() {
        // Returns the live map rather than a copy, so callers see new registrations and the clears
        // done by notifyDataSetChanged.
        return viewMap;
    }

    /**
     * 常用设置
     *
     * @param view
     */
    private void commonlyUse(View view) {
        GridNoScrollView gride = (GridNoScrollView) view
                .findViewById(R.id.home_menu_commonly_grid);

        gride.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // A failure while launching is only logged, so one bad item does not break click
                // handling.
                try {
                    MenuItem menuItem = (MenuItem) parent.getAdapter().getItem(
                            position);
                    // 点击HomeMenu中条目 跳转
                    AppMgrUtils.launchAPP(activity, menuItem,
                            activity.getString(R.string.home_name));

                } catch (Exception e) {
                    Log.e(e.getMessage());
                }
            }
        });
        HomeCommonlyGridViewAdapter adapter = new HomeCommonlyGridViewAdapter(context);

        gride.setAdapter(adapter);
    }

    /**
     * 更换城市
     *
     * @param view
     * @return: void
     */
    private void changeCity(View view) {
        RelativeLayout changeCityRl = (RelativeLayout) view
                .findViewById(R.id.change_city);
        changeCityRl.setOnClickListener(new OnCityChangeClickListener());

        TextView city = (TextView) view.findViewById(R.id.city_name);
        // The label keeps its layout text when MenuMgr has no city name.
        String cityName = MenuMgr.getInstance().getCityName(context);
        if (cityName != null) {
            city.setText(cityName);
        }

    }

    /**
     * 一级分类列表头部（含widget）
     *
     * @param position 页面位置
     * @param menuItem 一级菜单
     * @param menuId   菜单id
     */
    private View initHeadView(int position, MenuItem menuItem, String menuId) {
        View convertView = mInflater.inflate(R.layout.home_list_head_view, null);
        TextView menuName = (TextView) convertView.findViewById(R.id.first_menu_title);
        // A null menu name becomes "", so both the title view and the widgets get a non-null name.
        String menuTitle = menuItem.getMenuName() == null ? "" : menuItem.getMenuName();
        menuName.setText(menuTitle);

        LinearLayout conditionLayout = (LinearLayout) convertView.findViewById(R.id.home_widget);

        // The widget is looked up by menu id; if there is no record or the type is empty, the
        // header gets no widget.
        WidgetInfo widgetInfo = MenuMgr.getInstance().getWidget(context, menuId);

        String widgetType = "";

        if (widgetInfo != null) {
            widgetType = widgetInfo.getWidgetType();
        }

        if (!StringUtil.isEmpty(widgetType)) {
            initWidget(conditionLayout, widgetType, menuId, menuTitle);
        }

        // Recorded even when empty, so getWidgetType returns "" rather than null for a page that
        // has been instantiated.
        widgetArray.put(position, widgetType);

        return convertView;
    }

    /**
     * 初始化Widget
     */
    private void initWidget(LinearLayout conditionLayout, String widgetType,
                            final String menuId, String menuName) {

        BaseHomeWidget widget = null;
        // Text and image widgets take the menu id and name and load at once. The traffic and road
        // widgets get an edit listener instead, and the tour widget is only created.
        if (TEXT_WIDGET.equals(widgetType)) {
            widget = new PlainTextWidget(context);
            ((PlainTextWidget) widget).setParams(menuId, menuName);
            ((PlainTextWidget) widget).refresh();
        } else if (IMAGE_WIDGET.equals(widgetType)) {
            widget = new ImageHomeWidget(context);
            ((ImageHomeWidget) widget).setParams(menuId, menuName);
            ((ImageHomeWidget) widget).refresh();
        } else if (TRAFFIC_WIDGET.equals(widgetType)) {
            widget = new TrafficWidget(activity);
            ((TrafficWidget) widget)
                    .setOnEditClickListener(new OnEditClickListener() {
                        @Override
                        public void onClick(View v, int value) {
                            // The widget supplies the focusability value and the pager container
                            // takes it; then the widget use is reported with this menu id and type
                            // code.
                            viewGroup.setDescendantFocusability(value);
                            new CommonWidgetBo(null, context).reportWidget(
                                    menuId, TRAFFIC_WIDGET);
                        }
                    });
        } else if (TRAVEL_WIDGET.equals(widgetType)) {
            widget = new TourWidget(context);


        } else if (ROAD_WIDGET.equals(widgetType)) {
            widget = new TrafficRoadVedioWidget(context);
            ((TrafficRoadVedioWidget) widget)
                    .setOnEditClickListener(new OnEditClickListener() {
                        @Override
                        public void onClick(View v, int value) {
                            viewGroup.setDescendantFocusability(value);
                            new CommonWidgetBo(null, context).reportWidget(
                                    menuId, ROAD_WIDGET);
                        }
                    });
        }
        // An unknown type code leaves widget null, and the layout keeps whatever its layout file
        // put there.
        if (widget != null) {
            conditionLayout.removeAllViews();
            conditionLayout.addView(widget, 0);
        }
    }

    @Override
    public void finishUpdate(View arg0) {

    }

    @Override
    public int getCount() {
        // Equals the number of first-level menus plus one, and stays 0 until getData runs.
        return list.size();
    }

    /**
     * @意图: 获取相关数据，生成vierpager集合
     */
    public void getData() {
        list.clear(); // 清除原有数据
        // getData replaces menuList at the same time as the views, so page views and the menus
        // they map to stay aligned by index.
        menuList = MenuMgr.getInstance().getFirstMenu(context);

        // The extra iteration is the dashboard page. With 3 first-level menus this inflates 4
        // views, and page 2 later reads menuList.get(1).
        for (int i = 0; i < menuList.size() + 1; i++) { // 创建相对应的viewpager
            View view = null;
            if (i == 0) {
                view = mInflater.inflate(R.layout.home_center_main_view, null);
            } else {
                view = mInflater.inflate(R.layout.viewpager_item_home, null);
            }
            list.add(view);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager destroy and re-instantiate all pages on
        // each notifyDataSetChanged, which is how refreshed menus reach the screen.
        return POSITION_NONE;
    }

    public boolean isViewFromObject(View view, Object object) {
        // Each page's object is its own view, as returned by instantiateItem.
        return view == object;
    }

    /**
     * 删除条目
     */
    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        // The first destroy after a refresh empties the whole container at once and releases
        // cached images. Clearing the flag sends the remaining destroys of that pass to the
        // single-view branch.
        if (refresh) {
            refresh = false;
            view.removeAllViews();
            loader.clearMemeryCache();
            System.gc();
        } else {
            // This removes the page object handed in by ViewPager, so it does not depend on list
            // still holding a view for this position.
            view.removeView((View) object);
        }
    }

    @Override
    public Object instantiateItem(View view, int position) {
        View convertView = list.get(position); // 获得每个页面
        try {

            // Registered per position so callers of getViewMap can reach a page root, e.g.
            // "convertView2" for the second menu page.
            viewMap.put("convertView" + position, convertView);
            // The page views in list are reused across instantiations, so this wiring runs again
            // each time a page comes back and replaces earlier listeners and adapters.
            if (position == 0) {
                getWeather(convertView);
                changeCity(convertView);
                advertising(convertView);
                commonlyUse(convertView);
                hot(position);
            } else {

                // Page 1 maps to the first menu, so positions shift down by one.
                MenuItem menuItem = menuList.get(position - 1);
                String menuId = menuItem.getMenuId();
                LoadingBar loadingBar = (LoadingBar) convertView
                        .findViewById(R.id.loading_bar);

                View header = initHeadView(position, menuItem, menuId);

                ListView listView = (ListView) convertView
                        .findViewById(R.id.home_menu_list);
                listView.setOnScrollListener(new OnListViewScrollListener());
                // A cached view can come back with its header and footer still attached; these
                // checks keep exactly one of each, so a header built on a later pass is not added.
                if (listView.getHeaderViewsCount() == 0) {
                    listView.addHeaderView(header);
                }

                // A blank 10 dp TextView as footer leaves space below the last row.
                if (listView.getFooterViewsCount() == 0) {
                    TextView text = new TextView(context);
                    text.setHeight(CommonUtils.convertDipToPx(context, 10));
                    listView.addFooterView(text);
                }
                List<MenuItem> listItem = MenuMgr.getInstance().getSecondMenu(activity, menuId);
                // The spinner shows only when there are no second-level items yet and the menu
                // load has not succeeded; an empty list after a successful load shows the page
                // without it.
                if ((listItem == null || listItem.size() == 0) && !AllMenuBo.loadMenuSuccess) {
                    loadingBar.setVisibility(View.VISIBLE);
                }

                HomeCenterListAdapter adapter = new HomeCenterListAdapter(activity, listItem);

                listView.setDividerHeight(0);
                listView.setAdapter(adapter);
            }

        } catch (Exception e) {
            // A wiring failure is logged and the view is still added below, so a page still goes
            // into the pager for this position.
            Log.e(e.getMessage(), e);
        }
        ((ViewPager) view).addView(convertView, 0); // 加入项目开始

        return convertView;
    }

    public Parcelable saveState() {
        // Returning null means the pager saves nothing for this adapter, and restoreState has
        // nothing to read.
        return null;
    }

    public void restoreState(Parcelable arg0, ClassLoader arg1) {
    }

    @Override
    public void notifyDataSetChanged() {
        // Together these steps make the next destroy pass clear the container, make page 0 request
        // weather again, and make every page register its views anew.
        refresh = true;
        alreadlyGetWeather = false;
        viewMap.clear();
        super.notifyDataSetChanged();
    }

    class OnListViewScrollListener implements OnScrollListener {

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

            // Image loading pauses while the list is dragged or flung and resumes when it settles,
            // so rows scrolling past do not each start a download.
            if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                loader.startLoading();
            }

            if (scrollState == OnScrollListener.SCROLL_STATE_FLING
                    || scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                loader.stopLoading();
            }

        }

    }

    /**
     * @意图: 获取相关的Widgets
     * @param: 一级目录的位置
     * @return: widget类型
     */
    public String getWidgetType(int position) {

        // Returns null for a position not instantiated since the adapter was built, and "" when
        // the page has no widget.
        return widgetArray.get(position);

    }


    class OnWeatherListener implements OnClickListener {

        public void onClick(View view) {
            // weatherUrl is set only by a successful weather response, so until then taps on the
            // icon do nothing.
            if (!StringUtil.isEmpty(weatherUrl)) {
                String cityName = MenuMgr.getInstance().getCityName(context);
                String title;
                if (!StringUtil.isEmpty(cityName)) {
                    // The browser title is the city name followed by the word for weather, or that
                    // word alone when no city name is stored.
                    title = cityName + "天气";
                } else {
                    title = "天气";
                }

                Intent intent = new Intent(activity, BrowserActivity.class);
                intent.putExtra("url", weatherUrl);
                intent.putExtra("title", title);
                intent.putExtra("k_return_title",
                        activity.getString(R.string.home_name));
                // NEW_TASK is set on this intent only; the city-change intent below is started
                // without it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                ActivityAnimation.HomePendingTransitionIn(activity);
            }

        }

    }

    class OnCityChangeClickListener implements OnClickListener {

        public void onClick(View view) {
            // 打开修改城市界面
            Intent intent = new Intent(activity, ChangeCityActivity.class);
            // These extras give the next screen its return label and its title.
            intent.putExtra("k_return_title",
                    activity.getString(R.string.home_name));
            intent.putExtra("k_result_title",
                    activity.getString(R.string.city_change));
            activity.startActivity(intent);
            ActivityAnimation.HomePendingTransitionIn(activity);

        }

    }


    class WeatherCallBack implements HttpCallBack<BaseResp> {

        private View view;

        WeatherCallBack(View view) {
            this.view = view;
        }

        public void call(BaseResp result) {

            try {

                ((View) viewMap.get("loadBar")).setVisibility(View.GONE);
                // The loading bar is hidden first on every response. Success marks the weather as
                // fetched and points the condition layout at the detail page, replacing any retry
                // listener from showError.
                if (result.isSuccess()) {

                    alreadlyGetWeather = true;

                    view.setOnClickListener(new OnWeatherListener()); // 设置点击事件，跳转至天气详情页

                    WeatherEntity weatherEntity = (WeatherEntity) result
                            .getObj();

                    if (weatherEntity != null) {
                        WeatherData weather = weatherEntity.getData();
                        if (weather != null) {
                            // The icon falls back to the default weather image if its URL fails to
                            // load.
                            String iconPath = weather.getWd_icon();
                            ImageView image = (ImageView) viewMap.get("weather_icon");
                            loader.setDefaultFailImage(R.drawable.defalut_weather);
                            loader.loadUrl(image, iconPath); // 下载天气图片

                            TextView temperature = (TextView) viewMap.get("temperature");
                            temperature.setVisibility(View.VISIBLE);
                            // Temperature reads as low then high: "12" and "20" give "12°/20°". If
                            // either value is empty, the text is left as it was but the view is
                            // still made visible.
                            if (!StringUtil.isEmpty(weather.getLowt())
                                    && !StringUtil.isEmpty(weather.getHigt())) {
                                temperature.setText(weather.getLowt() + "°/"
                                        + weather.getHigt() + "°");
                            }

                            TextView weatherType = ((TextView) viewMap.get("weather"));
                            weatherType.setText(weather.getWd());
                            // Stored for OnWeatherListener, which opens this address in
                            // BrowserActivity.
                            weatherUrl = weather.getUrl();
                        } else {
                            showError(view);
                        }

                    } else {
                        showError(view);
                    }

                } else {
                    showError(view);
                }
            } catch (Exception e) {
                // Any exception in the handling above, such as a view missing from viewMap, ends
                // in the same error display as a failed response.
                showError(view);
                Log.e(e.getMessage(), e);
            }
        }

        private void showError(View view) {
            // Tapping after an error shows the loading bar again, clears the weather text and
            // sends a new request whose callback is bound to the tapped view.
            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    ((View) viewMap.get("loadBar")).setVisibility(View.VISIBLE);
                    ((TextView) viewMap.get("weather")).setText("");
                    // 再次请求天气接口 获取天气信息
                    new WeatherBo(new WeatherCallBack(view), context)
                            .acquireWeather();

                }
            });
            // If notifyDataSetChanged has cleared these views, the flag is reset so the next page
            // 0 wiring requests weather again.
            TextView temperature = (TextView) viewMap.get("temperature");
            if (temperature != null) {
                temperature.setVisibility(View.GONE);
            } else {
                alreadlyGetWeather = false;
            }

            TextView weatherType = ((TextView) viewMap.get("weather"));
            if (weatherType != null) {
                weatherType.setText(activity
                        .getString(R.string.home_weather_fail_renew));
            } else {
                alreadlyGetWeather = false;
            }

        }

        /**
         * The network-error message replaces the weather text and the temperature is hidden; no
         * retry listener is installed here.
         */
        @Override
        public void onNetWorkError() {
            ((TextView) viewMap.get("temperature"))
                    .setVisibility(View.GONE);

            ((TextView) viewMap.get("weather"))
                    .setText(activity
                            .getString(R.string.home_weather_net_error));

        }

        @Override
        public void progress(Object... arg0) {

        }

    }

    class AdvertisingCallBack implements HttpCallBack<BaseResp> {

        public void call(BaseResp result) {

            if (result.isSuccess()) {
                AdvertisingEntity entity = (AdvertisingEntity) result.getObj();
                List<Advertising> list = entity.getAdvs();
                int size = list == null ? 0 : list.size();
                // An empty or missing list leaves the pager on its default background with no
                // auto-scroll.
                if (list != null && size != 0) {
                    imageViewPager
                            .setOnPageChangeListener(new OnPageChangeListener() {

                                @Override
                                public void onPageScrolled(int position,
                                                           float positionOffset, int positionOffsetPixels) {
                                }

                                @Override
                                public void onPageSelected(int position) {
                                    // Every page change, manual or automatic, restarts the 3 s
                                    // timer from the new page, so a swipe delays the next
                                    // automatic move.
                                    selectIndex = position;
                                    removeCallBack();
                                    startCallBack();
                                }

                                @Override
                                public void onPageScrollStateChanged(int arg0) {

                                }

                            });
                    AdvertisingViewPagerAdapter adapter = new AdvertisingViewPagerAdapter(
                            activity, list);
                    // Removing the default background lets the adverts show once the adapter is in
                    // place.
                    imageViewPager.setBackgroundDrawable(null);
                    imageViewPager.setAdapter(adapter);
                    imageViewPager.setCurrentItem(0, false);

                    // Collects the sliding menu view and the home pager, both read by casting the
                    // activity, so the activity must be a HomePageActivity.
                    List<View> parentList = new ArrayList<View>();
                    parentList
                            .add(((HomePageActivity) activity)
                                    .getSlidingMenuView());
                    parentList.add(((HomePageActivity) activity)
                            .getViewPager());

                    imageViewPager.setParent(parentList);// 设置滚动父容器，解决滚动冲突
                    // The size is captured once, so the ping-pong bounds match the list from this
                    // response.
                    advRunnable = new AdvRunnable(size, imageViewPager);
                    startCallBack();

                }
            }

        }

        public void progress(Object... args) {

        }

        @Override
        public void onNetWorkError() {

        }

    }

    /**
     * Moves the advertising pager one page per run and does not repost itself; the next run is
     * posted by onPageSelected through startCallBack.
     */
    class AdvRunnable implements Runnable {

        private int listSize;
        private SubViewPager imageViewPager;

        AdvRunnable(int listSize, SubViewPager imageViewPager) {
            this.listSize = listSize;
            this.imageViewPager = imageViewPager;
        }

        @Override
        public void run() {
            // Bounces between the ends. With 3 adverts the pages go 0, 1, 2, 1, 0, 1 and so on,
            // since reaching index 2 turns forward off and reaching 0 turns it back on.
            if (!(selectIndex + 1 < listSize)) {
                forward = false;
            }

            if (!(selectIndex - 1 >= 0)) {
                forward = true;
            }

            if (forward) {
                imageViewPager.setCurrentItem(selectIndex + 1, false);
            } else {
                imageViewPager.setCurrentItem(selectIndex - 1, false);
            }
        }

    }

    public void removeCallBack() {
        // Both methods act only once the advertising pager has laid out at least one page and a
        // runnable exists, so activity lifecycle code can call them before the adverts arrive.
        if (imageViewPager != null && uiHandler != null && advRunnable != null
                && imageViewPager.getChildCount() > 0) {
            uiHandler.removeCallbacks(advRunnable);
        }
    }

    public void startCallBack() {
        if (imageViewPager != null && uiHandler != null && advRunnable != null
                && imageViewPager.getChildCount() > 0) {
            // Each run moves one page after 3 s; the chain continues because the page change fires
            // onPageSelected, which posts again.
            uiHandler.postDelayed(advRunnable, 3000L);
        }

    }

}
