/*
 * Collects one client-side value from every registered ServerParam, posts them together in one
 * asynchronous request, and hands each section of the reply to the handler registered under that
 * section's name. Handlers must be registered before loadFromServer, because that call reads the
 * map once and runs at most once per instance. Replies come back through onHttpRequestResult,
 * which splits them and dispatches by name; sections with no handler are dropped.
 */
package com.welrivio.sdk.util;

import android.text.TextUtils;

import com.welrivio.sdk.interf.OnHttpRequestResult;
import com.welrivio.sdk.interf.ServerParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.message.BasicNameValuePair;

public class ParamManager 
	implements OnHttpRequestResult{
	
	private final static String TAG = "ParamManager";
	/**
	 * Separates reply sections; split treats it as a regular expression, which works because it
	 * holds no metacharacters.
	 */
	private final static String DIVIDER = "wangduowanduo";
	
	private static ParamManager _instance;
	
	private boolean isInited = false;
	private Map map = new HashMap();
	
	private ParamManager(){
		
	}
	
	public static void destroy(){
		_instance = null;
	}
	
	public static ParamManager instance(){
		if(_instance==null){
			_instance = new ParamManager();
		}
		return _instance;
	}
	
	private void processParamsFromServer(String allParams){
		
		String[] params = allParams.split(this.DIVIDER);
		for(int i=0;i<params.length;++i){
			
			// Each section is a name line followed by the payload, e.g. "comment_page\nbody"
			// passes "body" to the comment_page handler; sections with no newline, such as an
			// empty leading one, are skipped.
			int line = params[i].indexOf("\n");
			if(line==-1){
				// invalid param
				continue;
			}
			
			String paramName = params[i].substring(0, line);
			ServerParam param = (ServerParam) this.map.get(paramName);
			if(param==null){
				// no registered handler for this param
				continue;
			}
			param.parseResult(params[i].substring(line+1));
		}
	}
	
	public void loadFromServer(){
		
		if(isInited==true){
			Log.i(TAG,"loadFromServer() isInited true");
			return;
		}
		    
		// Set before the request is sent, so every later call returns early even if this request
		// fails or returns nothing.
		isInited = true;
		
		List nameValuePairs = new ArrayList();
		Set keySet = this.map.keySet();
		Iterator iter = keySet.iterator();
		while(iter.hasNext()){	// registered params
			String key = (String) iter.next();
			ServerParam param = (ServerParam)this.map.get(key);
			String value = param.getClientParam();
			nameValuePairs.add(new BasicNameValuePair(key, value));
		}
		
		String url = "http://wap.reader.example/ebook/clients/get_all_params";
		Http.httpPostAsyn(this, url, nameValuePairs);
	}

	@Override
	public void onHttpRequestResult(String result) {
		
		if(TextUtils.isEmpty(result)==true){
			return;
		}
		this.processParamsFromServer(result);
	}

	public void register(String name, ServerParam param){
		
		// The first handler registered under a name is kept; later registrations with the same
		// name are ignored.
		if(this.map.containsKey(name)==false){
			this.map.put(name, param);
		}
	}
}
