/*
 * Orders GlobalEyeEntity items so that those RoadCollectService reports as collected for the given
 * phone come before the rest. Each comparison queries the service once for each of the two
 * entries, so sorting a list costs many lookups.
 */
package cn.welravia.surfingscene.tools;

import android.content.Context;

import cn.welravia.surfingscene.sqlite.RoadCollectService;

import com.welravia.surfingscene.entity.GlobalEyeEntity;

import java.util.Comparator;

public class ComparatorEye implements Comparator<GlobalEyeEntity> {
	private Context mContext;
	private String phone;
	public ComparatorEye(Context mContext,String phone) {
		this.mContext = mContext;
		this.phone = phone;
	}
	@Override
	public int compare(GlobalEyeEntity o1, GlobalEyeEntity o2) {
		// Stays 0 when both entries or neither are collected, so such pairs compare as equal.
		int result = 0;
		boolean isCollect1 = RoadCollectService.getInstance(mContext)
				.isCollect(phone,
						o1.getGeyeId());
		boolean isCollect2 = RoadCollectService.getInstance(mContext)
				.isCollect(phone,
						o2.getGeyeId());
		// collected entries sort before the others
		if (isCollect1 && isCollect2) {
		} else if (isCollect1 && !isCollect2) {
			result = -1;
		} else if (!isCollect1 && isCollect2) {
			result = 1;
		}
		return result;
	}
}
