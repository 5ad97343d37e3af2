/*
 * Shows a list of weekday labels in which tapping a row toggles it, and the row's line image marks
 * the chosen days. getView and its click listener share three lists: selectWeek holds the chosen
 * labels, pushWeek holds the day codes turned on by clicks in click order, and selectedPushWeek
 * holds codes for every chosen day met while drawing or clicking. Each click updates the lists and
 * calls notifyDataSetChanged, so rows redraw and selectedPushWeek catches up; the two getters
 * return the codes joined by commas.
 */
package cn.welravia.external.trafficbroadcast.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.external_trafficbroadcast.R;

import java.util.ArrayList;
import java.util.List;

public class WeekAdapter extends BaseAdapter {

	private String[] week;
	private Context ctx;
	private LayoutInflater mInflater;
	private List<String> selectWeek = new ArrayList<String>();
	private List<String> pushWeek = new ArrayList<String>();
	private List<String> selectedPushWeek = new ArrayList<String>();
	
	/**
	 * A non-empty list is used as it is, not copied, so clicks change the caller's list; a null or
	 * empty list keeps the fresh list from the field.
	 */
	public WeekAdapter(Context ctx, String[] week,List<String> selectWeek) {
		this.ctx = ctx;
		this.mInflater = LayoutInflater.from(ctx);
		this.week =  week;
		if(selectWeek!=null && !selectWeek.isEmpty()){
			this.selectWeek = selectWeek;
		}
	}
	
	@Override
	public int getCount() {
		return week == null? 0 : week.length;
	}

	@Override
	public Object getItem(int position) {
		return week == null? null :week[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.week_item, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.weekTv.setText(week[position]);
		// selectedPushWeek is rebuilt from selectWeek while rows are drawn, so it covers preselected days
		// that were never clicked; pushWeek only records clicks.
		if(selectWeek.contains(week[position])){
			//选中了
			viewHolder.weekLine.setVisibility(View.VISIBLE);
			if(!selectedPushWeek.contains(getWeekIndex(position))){
				selectedPushWeek.add(getWeekIndex(position));
			}
		}else{
			//没有选中
			viewHolder.weekLine.setVisibility(View.INVISIBLE);
			selectedPushWeek.remove(getWeekIndex(position));
		}
		
		// A new listener is set on every bind, so a recycled row always toggles the position it
		// now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(selectWeek.contains(week[position])){
					selectWeek.remove(week[position]);
					pushWeek.remove(getWeekIndex(position));
					selectedPushWeek.remove(getWeekIndex(position));
				}else{
					selectWeek.add(week[position]);
					pushWeek.add(getWeekIndex(position));
					if(!selectedPushWeek.contains(getWeekIndex(position))){
						selectedPushWeek.add(getWeekIndex(position));
					}
				}
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
	
	/**
	 * 获取选择的推送周期
	 */
	public String getPushWeek() {
		// For codes added as 1, 3, 0, toString gives "[1, 3, 0]", and stripping the brackets and
		// spaces leaves "1,3,0".
		return pushWeek == null || pushWeek.isEmpty() ? "" : pushWeek.toString().replace("[", "").replace("]", "").replace(" ", "");
	}
	
	/**
	 * 获取选择的推送周期
	 */
	public String getSelectedPushWeek() {
		return selectedPushWeek == null || selectedPushWeek.isEmpty() ? "" : selectedPushWeek.toString().replace("[", "").replace("]", "").replace(" ", "");
	}
	
	class ViewHolder{
		private TextView weekTv;
		private ImageView weekLine;
		
		public ViewHolder(View view) {
			weekTv = (TextView) view.findViewById(R.id.weekTv);
			weekLine = (ImageView) view.findViewById(R.id.weekLine);
		}
		
	}
	
	// 最后一项对应 "0"，其余为位置加一
	private String getWeekIndex(int position){
		// With seven labels, position 0 gives "1", position 5 gives "6" and position 6 gives "0".
		return position == (week.length-1) ? String.valueOf(0) : String.valueOf(position+1) ; 
				
	}
	
}
