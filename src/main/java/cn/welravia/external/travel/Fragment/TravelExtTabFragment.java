/*
 * Shows one tab of computed route results in a ListView. A caller passes a route list, a tab index
 * and a comma-separated endpoint string to updateFragment. updateFragment stores the list in the
 * field for that index and builds a new TravelExtTabFragmengListAdapter from it. onCreateView must
 * already have inflated the view, because updateFragment sets the adapter on the ListView found
 * there.
 */
package cn.welravia.external.travel.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.welravia.external.travel.R;
import cn.welravia.external.travel.adapter.TravelExtTabFragmengListAdapter;
import cn.welravia.external.travel.entity.CalculateRouteDataEntity;
import cn.welravia.external.travel.util.CalculateRouteEntityMgr;

import java.util.ArrayList;
import java.util.List;

public class TravelExtTabFragment extends Fragment {

    /**
     * Each tab index has its own list: 0 uses crAvoidPriorList, 1 uses crPolicyPriorList and 2
     * uses crSpeedPriorList. updateFragment replaces the field with the list reference it is
     * handed.
     */
    private List<CalculateRouteDataEntity> crAvoidPriorList = new ArrayList<CalculateRouteDataEntity>();
    private List<CalculateRouteDataEntity> crPolicyPriorList = new ArrayList<CalculateRouteDataEntity>();
    private List<CalculateRouteDataEntity> crSpeedPriorList = new ArrayList<CalculateRouteDataEntity>();

    private ListView listView;
    private int priorIndex;
    /**
     * Holds endpoint names split from a comma-separated string, and keeps them until a non-empty
     * string replaces them.
     */
    private String[] strFromTo;
    private TravelExtTabFragmengListAdapter listAdapter;

    public TravelExtTabFragment(){
        Bundle bundle = getArguments();
        String str = "";
        if(bundle != null && bundle.size()>0){
            str = bundle.getString("fragment");
        }

        if(!TextUtils.isEmpty(str))
        {
            strFromTo = bundle.getString("fragment").split(",");
        }
    }

    public TravelExtTabFragmengListAdapter getListAdapter() {
        return listAdapter;
    }

    /**
     * Only replaces the stored adapter. It is not set on listView here, and the next
     * updateFragment overwrites it with a newly built adapter.
     */
    public void setListView(TravelExtTabFragmengListAdapter listAdapter) {
        this.listAdapter = listAdapter;
    }

    public static TravelExtTabFragment newInstance()
    {
        return new TravelExtTabFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.travel_ext_scenic_navigator_fragment_list, container, false);
        listView = (ListView) view.findViewById(R.id.tab_fragment_listView);
        return view;
    }

    /**
     * A null or empty string keeps the previous strFromTo; for example, "A,B" becomes ["A", "B"].
     */
    private void msgChangeFromTo(String str)
    {
        if(!TextUtils.isEmpty(str))
        {
            strFromTo = str.split(",");
        }
    }

    public void updateFragment(int index, List<CalculateRouteDataEntity> rsRoadsList_Index,String s) {
        this.priorIndex = index;
        msgChangeFromTo(s);
        // An index other than 0, 1 or 2 builds no new adapter, so listView gets whatever adapter
        // was stored before, possibly null.
        if(priorIndex == 0)
        {
            crAvoidPriorList = rsRoadsList_Index;
            listAdapter = new TravelExtTabFragmengListAdapter(getActivity(), priorIndex, crAvoidPriorList,strFromTo);
        }else if(priorIndex == 1)
        {
            crPolicyPriorList = rsRoadsList_Index;
            listAdapter = new TravelExtTabFragmengListAdapter(getActivity(), priorIndex, crPolicyPriorList,strFromTo);

        }else if(priorIndex == 2)
        {
            crSpeedPriorList = rsRoadsList_Index;
            listAdapter = new TravelExtTabFragmengListAdapter(getActivity(), priorIndex, crSpeedPriorList,strFromTo);
        }
        listView.setAdapter(listAdapter);
    }

    /**
     * Works like the three-argument form, but takes the route list from the
     * CalculateRouteEntityMgr singleton.
     */
    public void updateFragment(int index,String s)
    {
        this.priorIndex = index;
        List<CalculateRouteDataEntity> rsRoadsList_Index = CalculateRouteEntityMgr.getInstance().getRouteDataList();
        updateFragment(index,rsRoadsList_Index,s);
    }
}
