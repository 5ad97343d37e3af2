/*
 * Reads the raw payment reply string and classifies it as success, failure, cancel, unknown or
 * invalid. Both check and checkSign parse it with BaseHelper.string2JSON into key/value fields.
 * check handles the status and the success flag, and checkSign handles the signature over the
 * result body.
 */
package com.welravia.paypassage.alipay;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultChecker
{
	/**
	 * 返回参数0，传入错误的参数
	 */
	public static final int RESULT_INVALID_PARAM = 0;
	/**
	 * 返回参数1，校验签名错误
	 */
	public static final int RESULT_CHECK_SIGN_FAILED = 1;
	/**
	 * 返回参数2，支付成功
	 */
	public static final int RESULT_CHECK_TRANS_SUCCEED = 2;
	/**
	 * 返回参数3，交易失败
	 */
	public static final int RESULT_CHECK_TRANS_FAILD = 3;
	/**
	 * 返回参数4，用户取消支付
	 */
	public static final int RESULT_CHECK_USER_CANCLE = 4;
	
	/**
	 * 返回参数5，未知情况
	 */
	public static final int RESULT_CHECK_UNKNOW = 5;
	
	/**
	 * 支付返回的结果字符串
	 */
	String mContent;

	public ResultChecker(String content)
	{
		mContent = content;
	}

	int check(StringBuilder tradeCodeBuffer)
	{
		// Every branch below sets retVal again, so this starting value is never what gets
		// returned.
		int retVal = RESULT_CHECK_TRANS_SUCCEED;
		JSONObject objContent = BaseHelper.string2JSON(mContent, ";");
		try{
			
			//获得状态码
			String tradeStatus = objContent.getString("resultStatus").replace("{", "").replace("}", "");
			// Braces are stripped first, so "{9000}" compares as "9000"; "4000" means cancelled
			// and any other status means unknown.
			if (tradeStatus.equals("9000"))
			{	
				//获取结果内容
				String result = objContent.getString("result");
				// Drops the first and last characters of the result. A result shorter than two
				// characters throws StringIndexOutOfBoundsException, which this catch does not
				// handle, so it reaches the caller.
				result = result.substring(1, result.length() - 1);
				//添加交易码
				tradeCodeBuffer.append(result);
				//内容转换
				JSONObject content = BaseHelper.string2JSON(result, "&");
				String success = content.getString("success").replace("\"", "");
			    // Success needs both status 9000 and success equal to "true" once quotes are
			    // removed.
			    if (tradeStatus.equals("9000") && success.equals("true")) 
			    {
			    	retVal = RESULT_CHECK_TRANS_SUCCEED;
			    }
			    else
			    {
			    	retVal = RESULT_CHECK_TRANS_FAILD;
			    }
			}
			else if(tradeStatus.equals("4000"))
			{
				//取消
				retVal = RESULT_CHECK_USER_CANCLE;
			}
			else
			{
				//其他情况
				retVal = RESULT_CHECK_UNKNOW;
			}
		}catch(JSONException e)
		{
			// A missing key makes getString throw JSONException, which gives RESULT_INVALID_PARAM.
			retVal = RESULT_INVALID_PARAM;
			e.printStackTrace();
		}
		
		return retVal;
	}

	int checkSign(String rsa)
	{
		try
		{
			JSONObject objContent = BaseHelper.string2JSON(mContent, ";");
			//获得内容
			String result = objContent.getString("result");
			result = result.substring(1, result.length() - 1);
			// The signed content ends at "&sign_type="; for example,
			// a=1&success="true"&sign_type="RSA"&sign="x" gives a=1&success="true". Without that
			// marker, indexOf returns -1 and substring throws, which gives RESULT_INVALID_PARAM.
			int iSignContentEnd = result.indexOf("&sign_type=");
			String signContent = result.substring(0, iSignContentEnd);
			JSONObject objResult  = BaseHelper.string2JSON(result, "&");
			//加密方式
			String signType = objResult.getString("sign_type").replace("\"", "");
			//签名
			String sign = objResult.getString("sign").replace("\"", "");
			//验证签名
			if (signType.equalsIgnoreCase("RSA"))
			{
				// RSA is matched case-insensitively, and the result depends on Rsa.doCheck with
				// the key passed in.
				return Rsa.doCheck(signContent, sign, rsa) 
						? RESULT_CHECK_TRANS_SUCCEED : RESULT_CHECK_SIGN_FAILED;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return RESULT_INVALID_PARAM;
		}
		// Any sign type other than RSA counts as a signature failure.
		return RESULT_CHECK_SIGN_FAILED;
	}

}
