/*
 * Shows the current city name in the home header and, when the city-change resource flag is
 * "true", opens ChangeCityActivity on a tap. The flag also controls whether the change icons are
 * shown.
 */
package cn.welravia.wisdom.city.home.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welravia.wisdom.base.BaseFragment;
import cn.welravia.wisdom.city.changecity.ChangeCityActivity;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.v6.R;

public class ChangeCityBtnFragment extends BaseFragment {

    private RelativeLayout changeCity;
    private ImageView changeCityBigIcon;
    private ImageView chagneCitySmallIcon;
    private TextView cityName;

    /**
     * A single listener instance is created with the fragment and attached in initData only when
     * city change is enabled.
     */
    private OnCityChangeClickListener onCityChangeClickListener = new OnCityChangeClickListener();

    @Override
    public int getMainContentViewId() {
        return R.layout.fragment_change_city_btn;
    }

    @Override
    public void initComponents(View view) {
        changeCity = (RelativeLayout) view.findViewById(R.id.change_city);
        changeCityBigIcon = (ImageView) view.findViewById(R.id.change_city_img);
        chagneCitySmallIcon = (ImageView) view.findViewById(R.id.change_city_small_icon);
        cityName = (TextView) view.findViewById(R.id.city_name);
    }

    @Override
    public void initData() {
        String enableChangeCity = mContext
                .getString(R.string.isenable_city_change);
        // The flag is read from a string resource and compared with "true", so any other value,
        // including a different case, disables city change.
        if ("true".equals(enableChangeCity)) {
            changeCity.setOnClickListener(onCityChangeClickListener);
            changeCityBigIcon.setVisibility(View.VISIBLE);
            chagneCitySmallIcon.setVisibility(View.VISIBLE);
        } else {
            // When city change is disabled, the big icon keeps whatever visibility the layout
            // gives it, and the row gets no click listener.
            chagneCitySmallIcon.setVisibility(View.INVISIBLE);
        }
        String cityNameString = MenuMgr.getInstance().getCityName(mContext);
        // A null city name leaves the text the layout provides.
        if (cityNameString != null) {
            cityName.setText(cityNameString);
        }
    }


    /**
     * onClick 切换城市
     */
    class OnCityChangeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
               // The extras give ChangeCityActivity the home page name as its return title and the
               // city-change string as its result title.
               Intent intent = new Intent(getActivity(), ChangeCityActivity.class);
               intent.putExtra("k_return_title", mContext.getString(R.string.home_name));
               intent.putExtra("k_result_title", mContext.getString(R.string.city_change));
               getActivity().startActivity(intent);
        }
    }
}
