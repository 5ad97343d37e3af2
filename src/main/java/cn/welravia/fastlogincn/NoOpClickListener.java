package cn.welravia.fastlogincn;

import android.content.DialogInterface;

final class NoOpClickListener implements android.content.DialogInterface.OnClickListener {

	NoOpClickListener(FastLoginHelper loginHelper) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
