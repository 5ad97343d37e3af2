/*
 * Shows one tab's list of roads in a ListView. onCreateView inflates the tab layout and keeps the
 * ListView. Either updateFragment overload then stores the road list in the field for that index,
 * builds a new TrafficOrderRoadListAdapter over it with the hosting activity, and binds it. The
 * two-argument overload takes the list from its caller. The one-argument overload reads it from
 * the TrafficOrderRoadListMgr singleton. Both need onCreateView to have run first, because
 * listView is only assigned there.
 */
package cn.welravia.external.trafficbroadcast.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.welravia.external.trafficbroadcast.adapter.TrafficOrderRoadListAdapter;
import cn.welravia.external.trafficbroadcast.entity.TrafficOrderRoadInfoEntity;
import cn.welravia.external.trafficbroadcast.util.TrafficOrderRoadListMgr;

import com.example.external_trafficbroadcast.R;

import java.util.ArrayList;
import java.util.List;

public class TrafficOrderRoadTabFragment extends Fragment {
    /**
     * Adapter last built or set. It is attached to the ListView only inside updateFragment, which
     * always replaces it first.
     */
    private TrafficOrderRoadListAdapter adapter;
    private ListView listView;
    /**
     * One list per index (0, 1, 2). Each holds the reference it was given, not a copy, so later
     * changes to that list show up here.
     */
    private List<TrafficOrderRoadInfoEntity.RoadsEntity> toriRoadsaAvoidPriorList = new ArrayList<>();
    private List<TrafficOrderRoadInfoEntity.RoadsEntity> toriRoadsaPolicyPriorList = new ArrayList<>();
    private List<TrafficOrderRoadInfoEntity.RoadsEntity> toriRoadsaSpeedPriorList = new ArrayList<>();
    /**
     * Index from the most recent updateFragment call. It picks both the list field and the mode
     * passed to the adapter.
     */
    private int priorIndex;

    public TrafficOrderRoadListAdapter getAdapter() {
        return adapter;
    }

    /**
     * Stores the adapter without binding it. It does not reach the screen, because the next
     * updateFragment overwrites it before calling setAdapter.
     */
    public void setPersonListAdapter(TrafficOrderRoadListAdapter adapter) {
        this.adapter = adapter;
    }

    public static TrafficOrderRoadTabFragment newInstance() {
        return new TrafficOrderRoadTabFragment();
    }

    //实现该方法，返回的View将作为这个Fragment的布局。
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing attachToRoot false returns the inflated view unattached, so the fragment manager
        // can add it to container itself.
        View view = inflater.inflate(R.layout.traffic_order_road_tab_listview, container, false);
        listView = (ListView) view.findViewById(R.id.lv_traffic_order_road_tab);
        return view;
    }

    //更新Fragment展示内容：position:0 避让拥堵优先 1:政策优先 2：速度优先
    public void updateFragment(int position, List<TrafficOrderRoadInfoEntity.RoadsEntity> toriRoadsList) {
        // Only positions 0 to 2 build a new adapter. Any other value leaves the previous adapter,
        // or null if none was built, and binds that again.
        priorIndex = position;
        if (priorIndex == 0) {
            toriRoadsaAvoidPriorList = toriRoadsList;
            adapter = new TrafficOrderRoadListAdapter(getActivity(), priorIndex, toriRoadsaAvoidPriorList);

        } else if (priorIndex == 1) {
            toriRoadsaPolicyPriorList = toriRoadsList;
            adapter = new TrafficOrderRoadListAdapter(getActivity(), priorIndex, toriRoadsaPolicyPriorList);

        } else if (priorIndex == 2) {
            toriRoadsaSpeedPriorList = toriRoadsList;
            adapter = new TrafficOrderRoadListAdapter(getActivity(), priorIndex, toriRoadsaSpeedPriorList);
        }
        // Throws if called before onCreateView, since listView is still null then.
        listView.setAdapter(adapter);
    }

    //更新Fragment展示内容：position:0 避让拥堵优先 1:政策优先 2：速度优先
    public void updateFragment(int position) {
        priorIndex = position;
        // Before the road request has succeeded there is no list to show yet.
        List<TrafficOrderRoadInfoEntity.DataEntity> dataList = TrafficOrderRoadListMgr.getInstance().getToriDataList();
        // A null list, or one too short for the index, leaves the current display as it is. For
        // example, with two data entries and position 2, the method returns early. The position
        // must not be negative, because get would then throw.
        if (dataList == null || dataList.size() <= priorIndex) {
            return;
        }
        List<TrafficOrderRoadInfoEntity.RoadsEntity> toriRoadsList = dataList.get(priorIndex).getRoads();
        if (priorIndex == 0) {
            toriRoadsaAvoidPriorList = toriRoadsList;
            adapter = new TrafficOrderRoadListAdapter(getActivity(), priorIndex, toriRoadsaAvoidPriorList);
        } else if (priorIndex == 1) {
            toriRoadsaPolicyPriorList = toriRoadsList;
            adapter = new TrafficOrderRoadListAdapter(getActivity(), priorIndex, toriRoadsaPolicyPriorList);
        } else if (priorIndex == 2) {
            toriRoadsaSpeedPriorList = toriRoadsList;
            adapter = new TrafficOrderRoadListAdapter(getActivity(), priorIndex, toriRoadsaSpeedPriorList);
        }
        listView.setAdapter(adapter);
    }
}
