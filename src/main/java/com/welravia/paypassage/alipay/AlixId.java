/*
 * Message ids; RQF_PAY tags payment replies read by Alipay's handler.
 */
package com.welravia.paypassage.alipay;

final public class AlixId
{
	
	public final static int BASE_ID = 0;	
	public final static int RQF_PAY			= BASE_ID + 1;
	public final static int RQF_INSTALL_CHECK = BASE_ID + 2;
	
}
