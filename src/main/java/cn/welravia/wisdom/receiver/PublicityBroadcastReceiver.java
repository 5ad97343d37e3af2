/*
 * Opens PublicityActivity in a new task for a broadcast that carries a Propaganda under
 * k_publicity_pro, passing its link and id as extras.
 */
package cn.welravia.wisdom.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.welravia.wisdom.city.PublicityActivity;
import cn.welravia.wisdom.entity.PublicityEntity;

public class PublicityBroadcastReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		PublicityEntity.Propaganda pro = (PublicityEntity.Propaganda) intent.getSerializableExtra("k_publicity_pro");
		// A broadcast without that extra starts nothing and is not aborted.
		if (null != pro) {
			Intent pIntent = new Intent(context, PublicityActivity.class);
			pIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			pIntent.putExtra("k_publicity_url", pro.getLink());
			pIntent.putExtra("k_publicity_id", pro.getId());
			context.startActivity(pIntent);
			if (getAbortBroadcast()) abortBroadcast();
		}
	}

}
