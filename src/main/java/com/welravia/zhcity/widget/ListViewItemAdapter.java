/*
 * Renders each GlobalEyeEntity as a list row with alternating background colors, its name plus
 * quality tags, and a button whose icon shows whether the item is stored as a favorite through
 * DatebaseHelp. The static isOften flag picks the mode: when set, every row counts as a favorite
 * and a click deletes it from the database and the list; when clear, a click stores the item, or
 * drops its row if it is already stored. Clicks change mList, the list given to the constructor,
 * then call notifyDataSetChanged so the rows are bound again.
 */
package com.welravia.zhcity.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.config.R;

import com.welravia.zhcity.db.DatebaseHelp;
import com.welravia.zhcity.entity.GlobalEyeEntity;

import java.util.List;

public class ListViewItemAdapter extends ArrayAdapter<GlobalEyeEntity>
{

	private LayoutInflater mInflater;
	private int mResource = -1;
	DicTableConfig mDicTableConfig = new DicTableConfig();
	private DatebaseHelp datebaseHelp;
	/**
	 * Static, so one value is shared by every adapter instance; it must be set before rows are
	 * bound and clicked, as both read it.
	 */
	public static boolean isOften = false;
	private List<GlobalEyeEntity> mList;
	private Context mContext;

	public ListViewItemAdapter(Context context, int textViewResourceId, List<GlobalEyeEntity> objects)
	{
		super(context, textViewResourceId, objects);

		this.mContext = context;
		datebaseHelp = new DatebaseHelp(context);

		mInflater = LayoutInflater.from(context);
		mResource = textViewResourceId;
		mList = objects;
	}

	public static class DicTableConfig
	{
		public int colors[] = { 0xffffffff, 0xffebebeb }; // 背景色数组。0xffebebeb
															// 偶数行颜色
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		final GlobalEyeEntity et = getItem(position);
		// Captured on each bind; the click handler removes exactly this index from mList.
		final int del_id = position;
		if (convertView == null)
			convertView = mInflater.inflate(mResource, parent, false);

		// Cycles the two colors: position 3 gives 3 % 2 = 1, the second color, and position 4
		// gives the first.
		int colorPos = position % mDicTableConfig.colors.length;
		convertView.setBackgroundColor(mDicTableConfig.colors[colorPos]);

		TextView name_tv = (TextView) convertView.findViewById(R.id.item_name_tv);
		ImageButton add_btn = (ImageButton) convertView.findViewById(R.id.item_add_btn);
		if (isOften)
		{
			add_btn.setImageResource(R.drawable.map_use_flag_normal);
		} else
		{
			if (!isOften && datebaseHelp.queryByPuId(et.getPuidandchannelno()))
			{
				add_btn.setImageResource(R.drawable.map_use_flag_normal);
			} else
			{
				add_btn.setImageResource(R.drawable.map_not_use_flag_normal);
			}
		}
		// A new listener is set on every bind, so a recycled row acts on the item it now shows.
		add_btn.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (isOften)
				{
					boolean result = datebaseHelp.deleteByPuId(et.getPuidandchannelno());
					if (result)
					{
						mList.remove(del_id);

						notifyDataSetChanged();
						Toast.makeText(mContext, "全球眼从常用列表中移除成功!", Toast.LENGTH_LONG).show();
					} else
					{
						Toast.makeText(mContext, "全球眼从常用列表中移除失败!", Toast.LENGTH_LONG).show();
					}
				} else
				{
					// An item already stored is not saved twice; its row is removed from this list
					// only and the database is left as it is.
					boolean isCanSave = !datebaseHelp.queryByPuId(et.getPuidandchannelno());
					if (isCanSave == false)
					{
						mList.remove(del_id);
						notifyDataSetChanged();
					} else
					{
						long result = datebaseHelp.insertIntoMyFavGlobalEyeTable(et);
						if (result != -1)
						{
							notifyDataSetChanged();
							Toast.makeText(mContext, "全球眼收藏成功，您可以在常用列表查看!", Toast.LENGTH_LONG).show();
						} else
						{
							Toast.makeText(mContext, "全球眼收藏失败!", Toast.LENGTH_LONG).show();
						}
					}
				}

			}
		});

		// Flags must equal "1" exactly: both set gives "name(高清、全景)", only paoramaflag gives
		// "name(全景)", and neither gives the bare name.
		if (et != null)
		{
			String isHighflag = "";
			if (et.getHighflag() != null && et.getHighflag().equals("1"))
			{
				isHighflag = "高清";
			}
			if (et.getPaoramaflag() != null && et.getPaoramaflag().equals("1"))
			{
				if (isHighflag != null && !isHighflag.equals(""))
				{
					isHighflag += "、全景";
				} else
				{
					isHighflag += "全景";
				}
			}
			if (isHighflag != null && !isHighflag.equals(""))
			{
				name_tv.setText(et.getPuname() + "(" + isHighflag + ")");
			} else
			{
				name_tv.setText(et.getPuname());
			}
		}

		return convertView;
	}

}
