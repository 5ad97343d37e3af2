/*
 * Starts a payment through one of three channels and turns each channel's reply into one integer
 * result code for a PayResultListener. startPay maps a type name to a type id, stores the listener
 * and the type in mPayType, then builds the matching channel object. UnionPay and BestPay results
 * come back through the host activity, which must pass them to payResult; payResult reads mPayType
 * to pick a parser and then notifies the listener. Alipay reports on its own through the listener
 * it is given. checkPayPlug also writes mPayType, so calling it between startPay and payResult
 * changes how the result is routed.
 */
package com.welravia.paypassage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.welravia.paypassage.alipay.Alipay;
import com.welravia.paypassage.bestpay.BestPay;
import com.welravia.paypassage.data.OrderData;
import com.welravia.paypassage.data.OrderFormat;
import com.welravia.paypassage.data.UnionResultData;
import com.welravia.paypassage.parser.UnionResultParser;
import com.welravia.paypassage.union.UnionPay;

/**
 * 支付采集类
 * 
 */
public class PayPassage
{
	//当前的上下文
	private Activity mActivity;
	//当前支付的类型
	private int mPayType;
	//监听
	private PayResultListener resultListener;
	//插件助手
	private FfcsPayHelper helper;
	//Boolean型，标志是否显示日志
	private boolean logable = false;	
	
	/**
	 * The helper is built once from the activity and is used only by checkPayPlug.
	 */
	public PayPassage(Activity mActivity)
	{
		this.mActivity = mActivity;
		helper = new FfcsPayHelper(mActivity);
	}
	
	/**
	 * 开始进行支付
	 * @param payTypeName 支付方式
	 * 
	 */
	public void startPay(String payTypeName, OrderData orderData, PayResultListener resultListener)
	{
		// payTypeName must not be null, since getPayType calls equals on it; -1 means no name
		// matched, so only a dialog is shown and the listener is not called.
		int payType = getPayType(payTypeName);
		if(payType != -1)
		{
			startPay(payType, orderData, resultListener);
		}
		else
		{
			showMsgDialog("错误提示", "未知支付类型");
		}
	}

	/**
	 * 开始进行支付
	 * @param payType 
	 * 		  支付方式 
	 */
	public void startPay(int payType, OrderData orderData, PayResultListener resultListener)
	{
		// On null order data neither the listener nor mPayType is updated, so values from an
		// earlier call stay in place.
		if(orderData == null)
		{
			showMsgDialog("错误提示", "订单数据不能为空");
		}
		else 
		{
			// Both are stored so that a later payResult can pick the parser and notify this
			// listener.
			this.resultListener = resultListener;
			mPayType = payType;
			switch (mPayType) {
				/****************银联部分******************/
			case Config.PAY_TYPE_UNION:
				// The UnionPay result arrives through the activity result and must be passed to
				// payResult.
				new UnionPay(mActivity, new OrderFormat().getUnionInfo(orderData));
				break;
				
				/****************支付宝部分****************/
			case Config.PAY_TYPE_ALIPAY:
				// Alipay reports through the listener by itself; logable is read now, so
				// showLogable must be called before startPay for it to take effect.
				new Alipay(mActivity, orderData.getOrderInfo(), orderData.getSign(), orderData.getSignType(), resultListener, logable);
				break;
				
				/****************翼支付部分****************/
			case Config.PAY_TYPE_BESTPAY:
				new BestPay(mActivity, orderData.getOrderInfo(), orderData.getSign());
				break;
			// An unknown int type launches nothing, but mPayType has already been set to it.
			default:
				break;
			}
		}
		
	}
	
	/**
	 * 支付结果
	 * @param requestCode 	请求码 
	 * @param resultCode 	结果码
	 * @param data		 	返回的数据
	 */
	public int payResult(int requestCode, int resultCode, Intent data) 
	{
		// For an mPayType outside the three cases, code stays 0 and the listener still receives 0.
		int code = 0;
		switch (mPayType) {
		case Config.PAY_TYPE_UNION:
			// 解析支付结果
			code = showUnionResult(requestCode, resultCode, data);	
			break;
		case Config.PAY_TYPE_BESTPAY:
			code = showBestPayResult(requestCode, resultCode, data);
			break;	
		case Config.PAY_TYPE_ALIPAY:
			// 支付宝的结果由Alipay的Handler回调（9000为成功），这里不再通知
			return -1;
		}
		// Needs a prior startPay(int, ...) call, because that is where resultListener is set.
		resultListener.onResult(code);
		return code;
	}
	
	/***************************
	 * 内部方法
	 ***************************/
	/**
	 * 获取银联支付的结果
	 * @param resultCode
	 * @param data
	 * @return
	 */
	private int showUnionResult(int requestCode, int resultCode, Intent data) 
	{		
		int code = -1;
		if(data != null)
		{
			try {
				// If the intent has no extras, getExtras returns null and the exception is caught
				// below as code 4.
				byte[] xml = data.getExtras().getByteArray("xml");
				if (xml != null) 
				{				
					String sXml = new String(xml, "utf-8");
					UnionResultParser parser = new UnionResultParser(sXml);
					UnionResultData d = parser.resultParser();
					// respCode 0 gives 0 (success), -1 gives 2 (cancelled), and any other value
					// gives 5.
					if (d.getRespCode() == 0) {
						// 支付成功！
						code = 0;
					} else if (d.getRespCode() == -1) {
						// 支付取消！
						code = 2;
					} else {
						// 支付失败！
						code = 5;
						String reason = d.getRespDesc();
					}
					//显示Log
					if(logable)
					{
						// Logs only after showLogable(true) has been called.
						Log.d("paypassage", "这是支付成功后，回调返回的报文" + sXml);
					}
				} else {
					// 支付失败！
					code = 3;
				}
			} catch (Exception e) {
				// Any failure while decoding or parsing, including an exception from the parser,
				// gives code 4.
				code = 4;
				e.printStackTrace();
			}
		}
		else 
		{
			//支付失败
			code = 3;
		}
		// Union codes: 0 success, 2 cancelled, 3 no data or no xml extra, 4 exception, 5 failure.
		return code;	
	}
	
	/**
	 * 获得翼支付的支付结果
	 * @param resultCode
	 * @param data
	 * @return
	 */
	private int showBestPayResult(int requestCode, int resultCode, Intent data)
	{
		int code = -1;
		if(data != null)
		{			
			// resultCode 0 gives 0, 2 gives 2, 1 gives 4, and any other value gives 1; for
			// example, -1 maps to 1. A null intent gives 3 whatever the resultCode is.
			if (resultCode == 0) 
			{
				//处理逻辑成功
				code = 0;
			} 
			else if (resultCode == 2) 
			{                                                        
			    //取消支付
				code = 2;
			} 
			else if (resultCode == 1) 
			{
				//处理逻辑异常
				code = 4;
			}
			else
			{
				//其他失败
				code = 1;
			}
		}
		else
		{
			//支付失败
			code = 3;
		}
		return code;
	}
	
	/**
	 * 根据支付类型名字获得支付编码
	 * @param payTypeName
	 * @return
	 */
	private int getPayType(String payTypeName) 
	{
		// The match is exact and case-sensitive against TYPE_NAMES; for example, TYPE_NAMES[1]
		// gives PAY_TYPE_ALIPAY, which is 1.
		int payType = -1;
		if (payTypeName.equals(Config.TYPE_NAMES[0])) 
		{
			payType = Config.PAY_TYPE_UNION;
		}
		else if (payTypeName.equals(Config.TYPE_NAMES[1])) 
		{
			payType = Config.PAY_TYPE_ALIPAY;
		}
		else if (payTypeName.equals(Config.TYPE_NAMES[2])) 
		{
			payType = Config.PAY_TYPE_BESTPAY;
		}
		return payType;
	}
	/**
	 * 获得支付类型名称
	 * @param payType 支付方式 
	 * @return  类型名称
	 */
	private String getPayTypeName(int payType)
	{
		// Inverse of getPayType; returns null for an id outside the three types.
		String payTypeName = null;
		switch (payType) {
		case Config.PAY_TYPE_ALIPAY:
			payTypeName = Config.TYPE_NAMES[1];
			break;
			
		case Config.PAY_TYPE_BESTPAY:
			payTypeName = Config.TYPE_NAMES[2];
			break;
			
		case Config.PAY_TYPE_UNION:
			payTypeName = Config.TYPE_NAMES[0];
			break;
		}
		return payTypeName;
	}
	
	/**
	 * 获得插件包名
	 * @param payType 
	 * @return
	 */
	private String getPlugPackageName(int payType)
	{
		// Returns null for an unknown type.
		String packageName = null;
		switch (payType) {
		case Config.PAY_TYPE_ALIPAY:
			packageName = Config.PACKAGE_NAME_ALIPAY;
			break;
			
		case Config.PAY_TYPE_BESTPAY:
			packageName = Config.PACKAGE_NAME_BESTPAY;
			break;
			
		case Config.PAY_TYPE_UNION:
			packageName = Config.PACKAGE_NAME_UNION;
			break;
		}
		return packageName;
	}
	/**
	 * 显示对话框
	 * @param msg
	 */
	private void showMsgDialog(String title, String msg) 
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setTitle(title);
		builder.setMessage(msg);

		// The only button just closes the dialog; the listener is not told about the error.
		builder.setNegativeButton("确定", new android.content.DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	/**
	 * 检测插件是否存在，不存在则安装
	 * @param payTypeName
	 * @return
	 */
	public boolean checkPayPlug(String payTypeName)
	{
		// Stores the id in mPayType even when it is -1 for an unknown name.
		mPayType = getPayType(payTypeName);
		return checkPayPlug(mPayType);
	}
	
	/**
	 * 检测插件是否存在，不存在则安装
	 * @param payType
	 * @return
	 */
	public boolean checkPayPlug(int payType)
	{
		//默认
		boolean isInstalled = false;
		//银联不需要检查插件是否存在
		if(payType == Config.PAY_TYPE_UNION)
		{
			// Returns true for UnionPay without asking the helper.
			isInstalled = true;
		}
		else
		{
			mPayType = payType;
			//类型名称
			String payTypeName = getPayTypeName(mPayType);
			String packageName = getPlugPackageName(mPayType);
			//检查插件是否存在
			if(!helper.isPlugExist(packageName))
			{
				//不存在则安装
				if(!helper.installPlug(mPayType, payTypeName))
				{
					// The dialog appears only when installing fails, but the method still returns
					// false after any install attempt.
					showMsgDialog("错误提示", "安装失败");
				}
			}
			else 
			{
				isInstalled = true;
			}
		}		
		// True only for UnionPay or when the package is already present.
		return isInstalled;
	}
	
	/**
	 * 显示日志
	 * @param logable
	 */
	public void showLogable(boolean logable)
	{
		// Read in startPay, when Alipay is built, and in showUnionResult.
		this.logable = logable;
	}
	
	/*****************************
	 * 常量配置
	 ****************************/
	public interface Config
	{
		/************* 通用部分   ***************/
		/** 支付方式 */
		int PAY_TYPE_UNION = 0;
		
		int PAY_TYPE_ALIPAY = 1;
		
		int PAY_TYPE_BESTPAY = 2;	
		
		String TYPE_TITLE = "请选择支付类型";
		
		/**
		 * getPayType, getPayTypeName and the PAY_TYPE values rely on this order: index 0 is
		 * UnionPay, 1 is Alipay, 2 is BestPay.
		 */
		String[] TYPE_NAMES = {"银联", "支付宝", "翼支付"};
		
		/************** 银联部分 ****************/	
		/*** 插件包名 */
		String PACKAGE_NAME_UNION = "com.unionpay.uppay";
		/*** 插件文件名 */
		String PLUGIN_NAME_UNION = "UPPayPluginEx.apk";
		
		/************** 支付宝部分  **************/
		/*** 插件包名 */
		String PACKAGE_NAME_ALIPAY = "com.alipay.android.app";		
		/*** 插件文件名 */
		String PLUGIN_NAME_ALIPAY = "alipayplugin.apk";
		
		/************** 翼支付部分  **************/
		/*** 插件包名 */
		String PACKAGE_NAME_BESTPAY = "com.chinatelecom.bestpayclientlite";
		/*** 插件文件名 */
		String PLUGIN_NAME_BESTPAY = "bestpayplugin.apk";
		
		
	}
}
