/*
 * Builds a signed order string from the order info, the sign and the sign type, and hands it with
 * a Handler to MobileSecurePayer. The handler turns the string that comes back into the same
 * integer codes PayPassage uses and sends them to PayResultListener. The constructor starts the
 * payment at once; there is no separate start call.
 */
package com.welravia.paypassage.alipay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

import com.welravia.paypassage.PayResultListener;

import java.net.URLEncoder;

/**
 * 支付宝接口封装类
 */
public class Alipay {
	private static String TAG = "AliPay";
	private Activity mActivity;
	private PayResultListener resultListener;
	private boolean logable;
	public Alipay(Activity activity, String orderInfo, String sign, String signType,
			PayResultListener resultListener, boolean logable) 
	{
		//设置相关参数
		mActivity = activity;
		//其他
		this.resultListener = resultListener;
		// These fields must be set before startPay, because the handler reads them later when the
		// reply arrives.
		this.logable = logable;
		//开始支付
		startPay(orderInfo, sign, signType);		
	}	
	
	/**
	 * 开始进行支付
	 * @param orderInfo
	 * @param sign
	 * @param signType
	 */
	@SuppressWarnings("deprecation")
	private void startPay(String orderInfo, String sign, String signType) 
	{
		// start pay for this order.
		try {
			
			// prepare the order info.
			String info = orderInfo;
			// The sign info.
			String signInfo = sign;
			// Url encode the sign.
			String strsign = URLEncoder.encode(signInfo);
			// Combine the signed order info. and the sign info.
			info += "&sign=" + "\"" + strsign + "\"" + "&"	+ getSignType(signType);

			System.out.println("======================================");
			System.out.println(info);
			
			// start the pay.
			MobileSecurePayer msp = new MobileSecurePayer();
			// mHandler is a field initializer, so it already exists when the constructor body
			// runs. RQF_PAY tags the request so the handler's switch recognizes the reply. For
			// example, order info "a=1", sign "ab=" and type "RSA" give
			// a=1&sign="ab%3D"&sign_type="RSA".
			msp.pay(info, mHandler, AlixId.RQF_PAY,mActivity);
		} 
		catch (Exception ex) 
		{
			// Any exception while building or sending the order shows this dialog, and the
			// listener is never called.
			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
			builder.setTitle("错误提示");
			builder.setMessage("订单信息错误");

			builder.setNegativeButton("确定", new android.content.DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
		}
	}

	/**
	 * Handler 接收返回信息
	 */
    private Handler mHandler = new Handler() 
    {
		// The no-argument Handler runs this on the looper of the thread that built the Alipay.
		public void handleMessage(Message msg) 
		{
			String strRet = (String) msg.obj;
			if(logable)
			{
				Log.d(TAG, String.valueOf(strRet));
			}
			
			int code = -1;
			if (strRet != null) 
			{
				switch (msg.what) {
				case AlixId.RQF_PAY:
					try {
						//1、获得状态码
				        String tradeStatus = "resultStatus=";
				        // If ";memo=" is missing, indexOf returns -1 and substring throws, so the
				        // catch below turns the reply into code 4.
				        int imemoStart = strRet.indexOf("resultStatus=");
				        imemoStart += tradeStatus.length();
				        int imemoEnd = strRet.indexOf(";memo=");
				        tradeStatus = strRet.substring(imemoStart, imemoEnd);
				        
						ResultChecker resultChecker = new ResultChecker(strRet);
						StringBuilder tradeCode = new StringBuilder();
						// Mapping: cancel gives 2, success 1 gives 0, trade failure gives 1, sign
						// failure gives 6; invalid or unknown results give 5.
						int retVal = resultChecker.check(tradeCode);
						if (retVal == ResultChecker.RESULT_CHECK_USER_CANCLE) {
							code = 2;
						} else if (retVal == ResultChecker.RESULT_CHECK_TRANS_SUCCEED) {
							code = 0;
						} 
						else if (retVal == ResultChecker.RESULT_CHECK_TRANS_FAILD) {
							code = 1;
						} 
						else if (retVal == ResultChecker.RESULT_CHECK_SIGN_FAILED) {
							code = 6;
						} 
						else {
							// 支付失败
							code = 5;
						}
					} catch (Exception e) {
						code = 4;
						e.printStackTrace();
					}
					break;
				default:
					// A message with any other what value gives 5; a null obj gives 3.
					code = 5;
					break;
				}
			}
			else 
			{
				code = 3;
			}
			// Sends exactly one code per message, and resultListener must be non-null.
			resultListener.onResult(code);
		}
    };
    
    
    
	String getSignType(String sigType) {
		// For example, "RSA" gives sign_type="RSA".
		String getSignType = "sign_type=" + "\"" + sigType + "\"";
		return getSignType;
	}
	
	/**
	 * Maps a status number to a Chinese message; any number not listed gives 未知错误.
	 */
	private String getMsg(int code) {
		String msg;
		switch (code) {
		case 4000:
			msg = "系统异常";
			break;
		case 4001:
			msg = "数据格式不正确";
			break;
		case 4003:
			msg = "该用户绑定的支付宝账户被冻结或不允许支付";
			break;
		case 4004:
			msg = "该用户已解除绑定";
			break;
		case 4005:
			msg = "绑定失败或没有绑定";
			break;
		case 4006:
			msg = "订单支付失败";
			break;
		case 4010:
			msg = "重新绑定账户";
			break;
		case 6000:
			msg = "支付服务正在进行升级操作";
			break;
		case 6001:
			msg = "用户中消支了付操作";
			break;
		case 6002:
			msg = "网络连接异常";
			break;
		default:
			msg = "未知错误";
			break;
		}
		return msg;
	}
	
	
    static class AlixOnCancelListener implements DialogInterface.OnCancelListener 
    {
        Activity mcontext;
        AlixOnCancelListener(Activity context) {
            mcontext = context;
        }
        
        public void onCancel(DialogInterface dialog) {
        	// Passes a back key press with a null event to the activity when the dialog is
        	// cancelled.
        	mcontext.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        }
    }
}
