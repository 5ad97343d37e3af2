/*
 * Holds app-wide settings for the camera service: server addresses, the CMS namespace, the SIP
 * port, stream type codes with their labels, and login result codes. The fields are public and
 * mostly non-final, so any class can read or reassign them at run time.
 */
package com.welravia.zhcity.net.ws;

import com.welravia.zhcity.entity.GlobalEyeTypeEntity;

import java.util.List;

public class GlobalEyeConstants {
	
	public static String ADDRESS = "0.0.0.0";
	public static String CMS_WSDL = "http://203.0.113.1:8080/wsformge/services/GEForMsp";
	public static String PSS_ADDRESS = "http://pss-host.example:8080/geye/pub/xml/outxml";
	public static String CMS_NAMESPACE = "GEForMsp";
	public static String DEAULT_CUIP = "0.0.0.0";
	public static int STREAMINGTYPE_NORMAL = 0;
	public static int STREAMINGTYPE_CDMA1x = 1;
	public static int STREAMINGTYPE_EVDO = 2;
	public static int STREAMINGTYPE_RESERVED = 3;
	/**
	 * 5060 is the standard SIP port.
	 */
	public static int PORT = 5060;
	public static List<GlobalEyeTypeEntity> eyeTypeEntities;
	public static int LOGIN_SUCCESS = 1;
	public static int LOGIN_FAIL = 0;
	/**
	 * STREAM_TYPE and STREAM_TYPE_VALUE are parallel arrays: index 1 pairs the label "CDMA 1x"
	 * with code 1. STREAMINGTYPE_RESERVED has no entry in either.
	 */
	public static String[] STREAM_TYPE = {"NORMAL", "CDMA 1x", "EVDO"};
	/**
	 * The codes are copied into this array when the class loads, so reassigning a STREAMINGTYPE_
	 * field later does not change it.
	 */
	public static int[] STREAM_TYPE_VALUE = {GlobalEyeConstants.STREAMINGTYPE_NORMAL, GlobalEyeConstants.STREAMINGTYPE_CDMA1x, GlobalEyeConstants.STREAMINGTYPE_EVDO};
	public static final String[] CMS_WSDLS = { 
		"http://203.0.113.1:8080/wsformge/services/GEForMsp",
		"http://203.0.113.2:8080/wsformge/services/GEForMsp",
		"http://203.0.113.3:8080/wsformge/services/GEForMsp",
		"http://203.0.113.4:8080/wsformge/services/GEForMsp",
		"http://203.0.113.5:18081/viss/services/GEForMspHttpPort?wsdl",
		"http://203.0.113.1:8080/wsformge/services/GEForMsp",
		"http://203.0.113.1:8080/wsformge/services/GEForMsp",
		"http://203.0.113.6:8080/wsformge/services/GEForMsp",
		"http://203.0.113.1:8080/wsformge/services/GEForMsp"
	};
	
}
