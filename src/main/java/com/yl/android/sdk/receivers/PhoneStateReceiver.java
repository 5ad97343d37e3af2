/*
 * Turns call broadcasts into start requests for PhoneStateService, only while the boolean
 * sharedphoneclient in the superaixiucsbase preferences is true. Outgoing calls map to CALLNUM, a
 * ringing phone to COMENUM and an idle phone to ENDNUM. The number is normalized by checkPhnoeNum
 * and sent as callOutPhoneNum, with the code as numtype. Any exception in onReceive is printed and
 * that broadcast is dropped.
 */
package com.yl.android.sdk.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.yl.android.sdk.service.PhoneStateService;
import com.yl.android.sdk.utils.StringUtil;

/**
 * 通话广播监听
 */
public class PhoneStateReceiver extends BroadcastReceiver {
	
	/**
	 * Codes sent to the service in the numtype extra to tell it which call event happened.
	 */
	public static final int CALLNUM = 1001, COMENUM = 1002,ENDNUM = 1003;
	
	/**
	 * Shared across receiver instances; reset to 0 when the phone goes idle.
	 */
	public static int nums = 0;
	
	private SharedPreferences   share;

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			share=context.getSharedPreferences("superaixiucsbase", Context.MODE_PRIVATE);
			boolean  mishu=share.getBoolean("sharedphoneclient", false);
			 if(mishu){
			
			if (intent.getAction().equals(
					Intent.ACTION_NEW_OUTGOING_CALL)) {
				// 去电 
				started(context, CALLNUM, intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER));
			} else if (intent.getAction().equals(
					TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
				// 来电 
				TelephonyManager tm = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				// Read as a raw extra; when it is missing the value is null and is passed on
				// unnormalized.
				String incomingNumber = intent.getStringExtra("incoming_number");
				
				// Only idle and ringing start the service; the off-hook state of an answered call
				// starts nothing.
				if (tm.getCallState() == TelephonyManager.CALL_STATE_IDLE){//挂断
					nums = 0;
					started(context, ENDNUM, incomingNumber);
				}else if(tm.getCallState() == TelephonyManager.CALL_STATE_RINGING){//响铃
					started(context, COMENUM, incomingNumber);
				}
				
			}
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 启动服务
	 * @param context
	 */
	private void started(Context context,int numType,String telNum){
		
		// Null or empty numbers skip normalization and reach the service as they are.
		if(!StringUtil.isEmpty(telNum)){
			telNum = checkPhnoeNum(telNum);
		}
		
		Log.e("xmf", "--numType--"+numType+"---telNum---"+telNum);
		//开启自定义点话样式的服务
		Intent phoneintent = new Intent(context, PhoneStateService.class);
		phoneintent.putExtra("numtype", numType);
		phoneintent.putExtra("callOutPhoneNum", telNum);
		context.startService(phoneintent);
		
	}
	
	private void startedSimpleService(Context context,int numType,String telNum){
		
		Log.e("xmf", "启动简易通话主题");
		
		if(!StringUtil.isEmpty(telNum)){
			telNum = checkPhnoeNum(telNum);
		}
	}
	
	/**
	 * Example: "+86 138-0000-0000" loses dashes, spaces and the plus to become "8613800000000",
	 * then the leading 86 is cut, giving "13800000000". A null or empty number is returned
	 * unchanged.
	 */
	public static String checkPhnoeNum(String forPhoneNum) {
		try {
			if(forPhoneNum != null && !"".equals(forPhoneNum))
			{
				forPhoneNum = forPhoneNum.replace("-", "");
				forPhoneNum = forPhoneNum.replace(" ", "");
				forPhoneNum = forPhoneNum.replace("+", "");
				// Checked before the five-digit prefixes, so "86" is removed first; any number
				// starting with 86 loses those two digits once.
				if(forPhoneNum.startsWith("86"))
				{
					forPhoneNum=forPhoneNum.substring(2);
				}
				// If the number starts with either prefix, those first five characters are
				// dropped.
				if(forPhoneNum.startsWith("17951") || forPhoneNum.startsWith("12593"))
				{
					forPhoneNum=forPhoneNum.substring(5, forPhoneNum.length());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return forPhoneNum;
	}
}
