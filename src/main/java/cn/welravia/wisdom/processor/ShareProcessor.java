/*
 * Processor built for the processor_share key whose process() returns null instead of a response
 * object.
 */
package cn.welravia.wisdom.processor;

import android.content.Context;
import android.content.Intent;

import cn.welravia.base.BaseProcessor;
import cn.welravia.http.BaseResp;

public class ShareProcessor extends BaseProcessor {

	public ShareProcessor(Context context, Intent intent) {
		super(context, intent);		
	}

	@Override
	public BaseResp process() {
		
		return null;
	}

}
