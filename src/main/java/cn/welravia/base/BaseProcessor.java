/*
 * Holds the Context and Intent given at construction for subclasses, which supply process() to
 * build a BaseResp.
 */
package cn.welravia.base;

import android.content.Context;
import android.content.Intent;

public abstract class BaseProcessor implements IProcessor {
	
	public Context mContext;
	public Intent mIntent;
	
	public BaseProcessor(Context pContext,Intent pIntent){
		mContext = pContext;
		mIntent = pIntent;
	}
	
}
