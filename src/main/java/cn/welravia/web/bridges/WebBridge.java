/*
 * Exposes Activity-level actions to the page script. These include starting activities or web
 * pages with JSON arguments copied into Intent extras, reloading, and reading query or Intent
 * data. They also cover dialing, viewing, sharing, mailing, texting, alerts, camera capture and
 * picking contacts. Most methods parse a JSON string with JsonUtil and log a JSONException instead
 * of throwing it. Results go back either as returned JSON strings carrying a func_id or, for
 * contact picking, later through icity_func on the WebView saved by getPhone.
 */
package cn.welravia.web.bridges;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.Toast;

import cn.welravia.tools.AlertHelper;
import cn.welravia.tools.ContactsUtil;
import cn.welravia.tools.JsonUtil;
import cn.welravia.tools.Log;
import cn.welravia.tools.SdCardTool;
import cn.welravia.tools.SharedPreferencesUtil;
import cn.welravia.tools.StringUtil;
import cn.welravia.web.DefaultWebActivity;
import cn.welravia.web.ScriptBridge;
import cn.welravia.web.WebActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：Activity桥接类
 */
public class WebBridge extends ScriptBridge {
	//创建手机联系人的List用来存放所选号码
	private List<String> contactsList = new ArrayList<String>();
	private List<Integer> checkedList = new ArrayList<Integer>();
	/**
	 * Holds the last reply built by the contact dialog's OK handler.
	 */
	String listStr = "";
	/**
	 * Set by getPhone and read by its dialog's OK handler, so it must be assigned before that
	 * dialog is shown.
	 */
	WebView webView = null;

	public WebBridge(WebActivity context) {
		super(context);
	}

	/**
	 * 描述：打开Activity -
	 * @param cls
	 * @param args
	 */
	public void openActivity(String cls, String args) {
		// Resolves cls by fully qualified name and copies every top-level key of args into the
		// Intent as a string extra. If either exception is raised, it is logged and no activity is
		// started.
		try {
			Class c = Class.forName(cls);
			JSONObject jo = JsonUtil.parseJSON(args);
			
			Activity ctx = getContext();
			Intent i  = new Intent(ctx, c); 
			
			// A null parse result gives an empty iterator, so unparseable or missing args simply
			// mean no extras.
			Iterator iter = jo == null ? java.util.Collections.emptyIterator() : jo.keys();  
			while(iter.hasNext()){
				String key = iter.next().toString();
				
				i.putExtra(key, jo.getString(key));
			}
			// 启动activity
			ctx.startActivity(i);
			
		} catch (ClassNotFoundException e) {
			Log.e("ClassNotFoundException : " + e);
		} catch (JSONException e) {
			Log.e("JSONException : " + e);
		}
	}
	
	/**
	 * 描述：打开Url -
	 * @param url
	 * @param args
	 */
	public void openUrl(String url, String args) {
		// The optional "cls" key picks the target activity, and DefaultWebActivity is used when it
		// is absent or empty. Example: args {"cls":"","title":"x"} opens DefaultWebActivity with
		// extras url, cls "" and title "x".
		JSONObject jo = JsonUtil.parseJSON(args);
		String cls = "";
		try {
			if(jo != null && jo.has("cls")){
				cls = jo.getString("cls");
			}
		} catch (JSONException e) {
			Log.e("JSONException : " + e);
		}
		
		Class c = null;
		Activity ctx = getContext();
		try {
			if("".equalsIgnoreCase(cls)) {
				c = DefaultWebActivity.class;
			}else{
				c = Class.forName(cls);	
			}
			
		}catch (ClassNotFoundException e) {
			Log.e("ClassNotFoundException : " + e);
		}
		
		Intent i  = new Intent(ctx, c); 
		// url is put first, so a "url" key in args, copied below, replaces it.
		i.putExtra("url", url);
		
		try {
			Iterator iter = jo == null ? java.util.Collections.emptyIterator() : jo.keys();  
			while(iter.hasNext()){
				String key = iter.next().toString();
				i.putExtra(key, jo.getString(key));
			}
		} catch (JSONException e) {
			Log.e("JSONException : " + e);
		}
		
		// 启动activity
		
		ctx.startActivity(i);
	}
	
	/**
	 * 描述：在当前页面打开制定的url
	 * @param url
	 */
	public void loadUrl(String url){
		// Loads the address in the hosting WebActivity instead of opening a new screen.
		WebActivity ctx = getContext();
		ctx.loadUrl(url);
	}
	
	/**
	 * 描述：清除缓存并刷新当前页面
	 */
	public void refresh(){
		WebActivity ctx = getContext();
		// The cache is cleared, including disk files, before reloading so the reload fetches fresh
		// resources.
		ctx.getWebView().clearCache(true);
		ctx.getWebView().reload();
	}
	
	/**
	 * 描述：获得当前页面打开制定的url中参数的主体，不含问号
	 * @return
	 */
	public String getQueryParams(){
		WebActivity ctx = getContext();
		return ctx.getQueryParams();
	}
	
	/**
	 * 描述：获得Activity间传递对象
	 * @param name
	 * @return
	 */
	public String getContextData(String name){
		WebActivity ctx = getContext();
		// Returns a string extra of the Intent that started the hosting activity, such as one
		// copied from args by openActivity or openUrl.
		Bundle b = ctx.getIntent().getExtras(); 
		
		return b.getString(name);
	}
	
	
	public void callPhone(String args){
		String phoneNum="";
		try {
			// Reads the "tel" key, and null args give an empty number. ACTION_DIAL opens the
			// dialer with the number filled in rather than placing the call.
			JSONObject jo = JsonUtil.parseJSON(args);			
			phoneNum = jo == null ? "" : jo.getString("tel");	
		} catch (JSONException e) {
			Log.e("JSONException" + e);
       	}
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phoneNum));
	    getContext().startActivity(intent);
		
	}
	
	public void toDealSite(String args){
		// args here is a raw URI string, not JSON, and ACTION_VIEW lets the system choose the
		// handler.
		Uri uri = Uri.parse(args);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		getContext().startActivity(intent);
	}
	
	public void share(String shareTitle, String shareContent){
		Intent i = new Intent();
		// The target is named by a class-name string, and the extras use package-prefixed keys.
		// olympicShare below does exactly the same.
		i.setClassName(getContext(), "cn.welravia.wisdom.city.OlympicShareActivity");		
		i.putExtra("cn.welravia.wisdom.city#shareTitle", shareTitle);
		i.putExtra("cn.welravia.wisdom.city#shareContent", shareContent);
		getContext().startActivity(i);
	}
	public void olympicShare(String shareTitle, String shareContent){
		Intent i = new Intent();
		i.setClassName(getContext(), "cn.welravia.wisdom.city.OlympicShareActivity");		
		i.putExtra("cn.welravia.wisdom.city#shareTitle", shareTitle);
		i.putExtra("cn.welravia.wisdom.city#shareContent", shareContent);
		getContext().startActivity(i);
	}
	public void sendEmail(String[] email, String[] cc,String subject, String content){
		// EXTRA_EMAIL and EXTRA_CC take String arrays, which is why email and cc are arrays.
		Intent i = new Intent(Intent.ACTION_SEND);
		i.putExtra(Intent.EXTRA_EMAIL, email); // 接收人
		i.putExtra(Intent.EXTRA_CC, cc); // 抄送人
		i.putExtra(Intent.EXTRA_SUBJECT, subject); //邮件主题
		i.putExtra(Intent.EXTRA_TEXT, content); //邮件内容
		getContext().startActivity(i); // 调用系统的mail客户端进行发送
	}
	
	/**
     * 调用系统短信功能
     * 
     * @param args 传入json数据，取出短信发送内容和发送短信号码
     * @return 返回给网页js 发送成功的json格式数据，json中加入方法id
     */
	public String sendSMS(String args){
		String phoneNum="";
		String content="";
		try {
			// Expects the keys "phone_num" and "content".
			JSONObject jo = JsonUtil.parseJSON(args);
			phoneNum = jo.getString("phone_num");	
			content = jo.getString("content");
		} catch (JSONException e) {
			Log.e("JSONException" + e);
       	}
		Uri uri = Uri.parse("smsto:"+phoneNum);
		Intent i = new Intent(Intent.ACTION_SENDTO, uri);
		i.putExtra("sms_body", content);
		getContext().startActivity(i);
		// The reply is fixed: func_id "6" and issucced "true". It reports that the SMS screen was
		// launched, not that a message was sent.
		return "{\"func_id\""+":"+"\"6\""+","+"\"issucced\""+":"+"\"true\""+"}";
	}
	
	public void showAlert(String args){
		// Expects the keys "title" and "info" in args.
		JSONObject jo = JsonUtil.parseJSON(args);
		try {
			String title = jo.getString("title");
			String message = jo.getString("info");
			AlertHelper.showMessage(getContext(), title, message, null);
		} catch (JSONException e) {
			Log.e("JSONException : " + e);
		}
	}
	
    /**
     * 获取当前用户的信息
     * @return
     */
	public String personalImformations() {
		String jsonStr = null;
		String s_is_login = SharedPreferencesUtil.getValue(getContext(), "k_is_login");
		// The login flag is stored as a string. Boolean.parseBoolean treats anything but "true",
		// ignoring case and including null, as logged out.
		if ( !Boolean.parseBoolean(s_is_login) ) {
			jsonStr = "{\"func_id\"" + ":" + "\"2\""+","+"\"issucced\""+":"+"\"false\""+","+"\"username\""+":"+"\"\""+","+"\"phone\""+":"+"\"\""+","+"\"city\""+":"+"\"\""+"}";
		} else {
			String username = SharedPreferencesUtil.getValue(getContext(), "k_phone_number");
			// username and phone both come from the stored phone number, and city is the stored
			// k_local_city_code.
			String phone = username;
			String city = null;
			city = SharedPreferencesUtil.getValue(getContext(), "k_local_city_code");
			jsonStr = "{\"func_id\"" + ":" + "\"2\""+","+"\"issucced\""+":"+"\"true\""+","+"\"username\""+":"+"\""+username+"\""+","+"\"phone\""+":"+"\""+phone+"\""+","+"\"city\""+":"+"\""+city+"\""+"}";
		}
		return jsonStr;
	}
	
	public void photograph(String src) {
		boolean sdExist = SdCardTool.exists();			
		if (!sdExist){
			Toast.makeText(getContext(), "请确认SD卡", Toast.LENGTH_SHORT).show();
		} else {
			
			Intent intent  = new Intent();
			// 调用照相
			intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(src)));
			// The camera writes the full image to the src path, and request code 1 lets the
			// activity recognize this result.
			getContext().startActivityForResult(intent, 1);
		}
		
	}
	
	/**
	 * 跳转到联系人界面
	 */
	public void getPhone(WebView v) {
		// Saved here so the OK handler can later post the reply to this WebView.
		this.webView=v;
		// 先清空联系人List中的旧数据
		contactsList.clear();
		// Cleared first so selections from an earlier dialog do not carry over.
		checkedList.clear();
		final String[] contactArr = ContactsUtil.getContacts(getContext());
		// With no contacts, no dialog is shown and no reply is ever posted to the page.
		if (contactArr.length!=0) {
			new AlertDialog.Builder(getContext()).setTitle("请选择联系人").setMultiChoiceItems(contactArr, null, new DialogInterface.OnMultiChoiceClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which, boolean isChecked) {
	
						// 选中号码，将其加入到联系人的List中
						if (isChecked) {
							contactsList.add(contactArr[which]);
						} else {
							// Removal is by value, so if two entries are equal, the first matching
							// one in the list is removed.
							contactsList.remove(contactArr[which]);
						}
					}
				}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
	
						// Example: selections "A" and "B" give "A;B;", and the reply becomes
						// {"func_id":"9","issucced":"true","phone_num":"A;B;"}.
						listStr = getContacts(contactsList);
						listStr = "{\"func_id\""+":"+"\"9\""+","+"\"issucced\""+":"+"\"true\""+"," + "\"phone_num\":\""+ listStr+ "\"" + "}";
						// 转义后放入js单引号字符串，避免联系人内容破坏脚本
						String jsArg = listStr.replace("\\", "\\\\").replace("'", "\\'");
						webView.loadUrl("javascript:icity_func(\'" + jsArg + "\')");
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
	
					}
				}).show();
		}
	
	}
	
	
		private String getContacts(List<String> contactsList) {
	
		/* List的toString()方法会把List内所有内容都输出，反别用","隔开。这里换成";"。 */
		String mobiles = contactsList.toString();
		// An empty list's toString is "[]", which the steps below turn into ";".
		if ( StringUtil.isEmpty(mobiles) ) {
			return "";
		}
	
		// Example: [138, 139] becomes "138;139" and then "138;139;". An entry that itself contains
		// ", " would also be split.
		mobiles = mobiles.replace(", ", ";").replace("[", "").replace("]", "");
		mobiles = mobiles + ";";
		return mobiles;
	}

}
