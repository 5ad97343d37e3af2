/*
 * Lazily created singleton that maps a processor key to a new IProcessor, giving each processor
 * the context and intent the factory was first built with.
 */
package cn.welravia.wisdom.processor;

import android.content.Context;
import android.content.Intent;

import cn.welravia.base.IProcessor;

/**
 * 请使用
 * ProcessorFactory factory = ProcessorFactory.getInstance(
 * context, intent);
 * 生成对象。不提供默认的无参构造器
 *
 */
public class ProcessorFactory {
	
	
	public static final String K_PROCESSOR_LOGIN = "processor_login";
	
	public static final String K_PROCESSOR_SHARE = "processor_share";
	
	private Context mContext;
	
	private Intent mIntent;
	
	/**
	 * 单例模式
	 * 
	 */
	private static ProcessorFactory factory;
	
	private ProcessorFactory(Context context,Intent intent){
		this.mContext = context;
		this.mIntent = intent;
	}
	
	/**
	 * 静态工厂方法获取
	 */
	public static ProcessorFactory getInstance(Context context,Intent intent){
		// Only the first call's context and intent are kept, so later calls with other arguments
		// get back the same factory holding the original pair.
		if(factory == null){
			factory = new ProcessorFactory(context, intent);
		}
		return factory;
	}
	
	/**
	 * 
	 * @return IProcessor
	 */
	public IProcessor creator(String processor){
		IProcessor instance = null;
		// equals is called on the constant, so a null or unknown key skips both branches and
		// creator returns null.
		if(K_PROCESSOR_LOGIN.equals(processor)){
			instance = new LoginProcessor(mContext,mIntent);
		}
		else if(K_PROCESSOR_SHARE.equals(processor)){
			instance = new ShareProcessor(mContext,mIntent);
		}
		return instance;
	}

}
