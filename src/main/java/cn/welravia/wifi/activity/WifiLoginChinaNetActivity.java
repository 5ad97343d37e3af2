/*
 * Lets the user sign in to ChinaNet Wi-Fi with a phone-number account or with a one-key login, and
 * keeps saved accounts in a local database through WifiChinaNetBo. initData loads the default
 * record into the form and all records into the suggestion adapter. onClick checks the input and
 * starts a background login, whose result comes back as an arg1 code to otherLoginhandler or
 * oneConnectHandler. The adapter reports a selected row (what 1) or a deleted row (what 2) to
 * handleMessage through userLoginHandler. bo, adapter and datas are only set in initData, so the
 * click paths and all handlers rely on it having run first.
 */
package cn.welravia.wifi.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.logincn.login.LoginManager;
import cn.welravia.wifi.R;
import cn.welravia.wifi.adapter.AutoCompleteAdapter;
import cn.welravia.wifi.base.WifiBaseActivity;
import cn.welravia.wifi.bo.WifiChinaNetBo;
import cn.welravia.wifi.config.Constants;
import cn.welravia.wifi.service.WifiShowTimeService;
import cn.welravia.wifi.sqlite.model.WifiChinaNetinfo;
import cn.welravia.wifi.util.WifiXmlParser;
import cn.welravia.wifi.widget.AutoComboxEditTextView;
import cn.welravia.wifi.widget.ProgressBarAnimWeight;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.tools.StringUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * ChinaNet 登陆-->遍历本地库，添加本地库
 */
public class WifiLoginChinaNetActivity extends WifiBaseActivity implements View.OnClickListener, Handler.Callback {
	/**开户地地址*/
	private TextView wifiCityName;
	private RelativeLayout cityNameLine;
	/**登陆号码类型*/
	private TextView wifiPhoneTypeName;
	private RelativeLayout phoneTypeNameLine;
	/**别的登陆按钮区域*/
	private Button btnOtherLogin;//其它账户登陆
	private Button btnOneLogin; //一键上网
	private Button btnCancleLoginIma;//清空按钮
	private EditText password;//当前密码
	private ImageView mCheckBox;//保存更新密码提示 
	/**
	 * 1 means the account is saved as default and 0 means it is not; onClick copies it into
	 * setIsDefault, and the is_checked_line click flips it together with the checkbox icon.
	 */
	private int ischecked = 1;//是否保存为默认 1表示保存
	private AutoComboxEditTextView mAutoComboxEditTextView;//输入用户名,自动填充
	/**
	 * Saved accounts shown as suggestions; handleMessage reads it by list position when a row is
	 * selected but searches it by record id when a row is deleted.
	 */
	private List<WifiChinaNetinfo> datas = new ArrayList<WifiChinaNetinfo>(0); //显示在界面上的
	/**
	 * Holds the default record loaded in initData, or a new one made on the first login attempt;
	 * the form values are written into it before each login, and a successful login saves it.
	 */
	private WifiChinaNetinfo mWifiChinaNetInfo; //默认的wifiChinaNet
	private AutoCompleteAdapter adapter;
	private WifiChinaNetBo bo; //数据库操作
	private Handler userLoginHandler;
	private ProgressBarAnimWeight waittingProgress;//登陆加载进度条
	
	private LinearLayout isCheckedLine,oneLoginLine; //保存 和 一键登陆两个区块
	

	/** 开户地列表  */
	private List<String> cityNameList;
	private String[] cityNames;

	/** 登陆号码类型列表  */
	private List<String> phoneTypeNameList;
	private String[] phoneTypeNames;

    /**动画*/
    private Animation shake;
   
    
    /**
     * Receives the result of the account login: arg1 0 is success and 1 to 5 pick the failure
     * toasts below. It is created while the activity is built, so it runs on the main looper and
     * can update views directly.
     */
    Handler otherLoginhandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			dismissProgress();
		  if(msg.arg1 == 0)// 登陆成功
			{
				Toast.makeText(mContext, "登录成功", Toast.LENGTH_SHORT).show();
				// 开启服务
				Intent intent = new Intent(mContext, WifiShowTimeService.class);
				//更新数据库
				try {
					// The record is saved before the service starts; a SQLException is only
					// printed, so the service still starts and the list is still reloaded.
					bo.saveChinaNetItem(mWifiChinaNetInfo);
				} catch (SQLException e) {
					e.printStackTrace();
				}
				startService(intent);
				//重新设置界面
				datas = bo.getAllChinaNetItem();
				adapter.dataChange(datas);
			}else if(msg.arg1 == 1){
				Toast.makeText(mContext, "账户、密码、或开户地错误，登陆失败", Toast.LENGTH_SHORT).show();
			}else if(msg.arg1 == 2){
				Toast.makeText(mContext,"其他异常，登陆失败" , Toast.LENGTH_SHORT).show();
			}else if(msg.arg1 == 3){
				Toast.makeText(mContext, "ChinaNet未连接", Toast.LENGTH_SHORT).show();
			}else if(msg.arg1 == 4){
				Toast.makeText(mContext, "传入的参数不符合规范", Toast.LENGTH_SHORT).show();
			}else if(msg.arg1 == 5){
				Toast.makeText(mContext,"已有账号登录" , Toast.LENGTH_SHORT).show();
			}
			
			}
		}; 
		
		
		
		//一键登陆的 handler
		 Handler oneConnectHandler = new Handler() {
				// Uses its own code table, which differs from otherLoginhandler: here 3 means an
				// account is already logged in, 4 means no one-key account was obtained and 5
				// means ChinaNet is not connected.
				public void handleMessage(android.os.Message msg) {
					//关闭进度条
					dismissProgress();
				  if(msg.arg1 == 0){// 登陆成功
						Toast.makeText(mContext, "登录成功", Toast.LENGTH_SHORT).show();
						//标记当前的登陆是一键登陆
						SharedPreferencesUtil.setValue(mContext, "wifi_login_type", "one_login");
						// 开启服务
						Intent intent = new Intent(mContext, WifiShowTimeService.class);
						startService(intent);
						
						}else if(msg.arg1 == 1){
							Toast.makeText(mContext, "账户、密码、或开户地错误，登陆失败", Toast.LENGTH_SHORT).show();
						}else if(msg.arg1 == 2){
							Toast.makeText(mContext,"其他异常，登陆失败" , Toast.LENGTH_SHORT).show();
						}else if(msg.arg1 == 3){
							Toast.makeText(mContext,"已有账号登陆" , Toast.LENGTH_SHORT).show();
						}else if(msg.arg1 == 4){
							Toast.makeText(mContext,"一键上网账号未获取" , Toast.LENGTH_SHORT).show();
						}else if(msg.arg1 == 5){
							Toast.makeText(mContext, "ChinaNet未连接", Toast.LENGTH_SHORT).show();
						}
				}
				
		 };
		 
		 /**
		  * Any message shows the progress bar with its waiting text; the message's what value is
		  * never examined.
		  */
		 private Handler progressHandler = new Handler(){
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					waittingProgress.setVisibility(View.VISIBLE);
					waittingProgress.setMessage("正在登录中,请稍等...");
				}
			};
			
		 /**
		  * Both result handlers call this first, so the bar is hidden whatever the outcome code.
		  */
		 private void dismissProgress() {
		 		waittingProgress.setVisibility(View.GONE);
		 	}
			
		 private void showProgress(){
			 // run() is called directly rather than start(), so no new thread is created: the
			 // message is sent from the thread that called showProgress, and progressHandler then
			 // shows the bar on the main thread.
			 new Thread(){
					public void run() {
						super.run();
						try {
							Message message = new Message();
							message.what = 1;
							progressHandler.sendMessage(message);

						} catch (Exception e) {

						}
					}
				}.run();
		 }
	
	//按id查找要删除的条目
	public WifiChinaNetinfo getDelteItem(int index){
		// Matches on the record's id, not its list position, and returns the first match, or null
		// when no record has that id.
		for(WifiChinaNetinfo info : datas){
			if(info.getId() == index){
				return info;
			}
		}
		return null;
	}

	@Override
	protected Class<?> getResouceClass() {
		return null;
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.wifi_act_login_wifi;
	}

	/**
	 * Only finds views and attaches listeners; text, visibility and data are filled in later by
	 * initData.
	 */
	@Override
	protected void initComponents() {
		//开户地
		wifiCityName = (TextView) findViewById(R.id.wifi_city_name);
		cityNameLine = (RelativeLayout) findViewById(R.id.wifi_city_name_line);
		cityNameLine.setOnClickListener(this);

		//账号类型
		wifiPhoneTypeName = (TextView) findViewById(R.id.wifi_phone_type_name);
		phoneTypeNameLine = (RelativeLayout) findViewById(R.id.wifi_phone_type_name_line);
		phoneTypeNameLine.setOnClickListener(this);

		//其他账户登陆 
		btnOtherLogin = (Button) findViewById(R.id.wifi_btn_other_login);
		btnOtherLogin.setOnClickListener(this);

		//清空输入
		btnCancleLoginIma = (Button)findViewById(R.id.wifi_btn_cancle_login_ima);
		btnCancleLoginIma.setOnClickListener(this);
		
		password = (EditText) findViewById(R.id.password); //用户密码 
		
		btnOneLogin = (Button) findViewById(R.id.wifi_one_btn_connect);
		btnOneLogin.setOnClickListener(this);
		
		mCheckBox = (ImageView)findViewById(R.id.is_checked_box);//保存选项图标
		//用户输入 自动提示
		mAutoComboxEditTextView=(AutoComboxEditTextView)findViewById(R.id.userno_auto_edit);
		waittingProgress = (ProgressBarAnimWeight)findViewById(R.id.wifi_progress);//登陆进度条
		isCheckedLine = (LinearLayout) findViewById(R.id.is_checked_line);
		isCheckedLine.setOnClickListener(this); //记录密码 
		
		oneLoginLine = (LinearLayout)findViewById(R.id.one_login_line);
		
	}

	@Override
	protected void initData() {
		// The one-key row stays hidden unless a flag in shared preferences says the one-key
		// account was fetched successfully.
		if(SharedPreferencesUtil.getBoolean(mContext, Constants.ISGetChinaNetSUCCESS)){//一键登陆可选
			oneLoginLine.setVisibility(View.VISIBLE);
		}
		/**数据库操作*/
		bo = new WifiChinaNetBo(mContext);
		/**得到默认值,并填充当前界面*/
		mWifiChinaNetInfo = bo.getDefaultChinaNetItem();
		// With no stored default, the save-as-default flag starts at 0 and the checkbox keeps its
		// layout image; with a default, the form is pre-filled and the checkbox is shown checked
		// while ischecked keeps its initial 1.
		if(mWifiChinaNetInfo == null){//数据库中没有记录
			ischecked = 0;
		}
		if(mWifiChinaNetInfo != null){//数据库中有记录,上次默认登陆信息
			wifiCityName.setText(mWifiChinaNetInfo.getCity());
			wifiPhoneTypeName.setText(mWifiChinaNetInfo.getType());
			mAutoComboxEditTextView.setText(mWifiChinaNetInfo.getUserNo());
			//选中图标
			mCheckBox.setImageResource(R.drawable.wifi_checkbox_press);
		}
		//进度条 
		waittingProgress.setVisibility(View.GONE);
		
		/** 获取本地文件数据 */
		cityNameList = WifiXmlParser.cityNameParser(mContext);
		phoneTypeNameList = WifiXmlParser.pohoTypeNameParser(mContext);
		
		// The arrays feed the dialogs and the lists resolve the tapped index; both come from the
		// same list in the same order, so index which names the same entry in each.
		cityNames = cityNameList.toArray(new String[cityNameList.size()]);
		phoneTypeNames = phoneTypeNameList.toArray(new String[phoneTypeNameList.size()]);
		
		//自动填充事件
		userLoginHandler = new Handler(this);
		datas = bo.getAllChinaNetItem(); //获取全部数据 
		adapter=new AutoCompleteAdapter(mContext,datas,10,userLoginHandler);  
		mAutoComboxEditTextView.setThreshold(0);
		mAutoComboxEditTextView.setAdapter(adapter);  
		
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.wifi_city_name_line) {//城市选择
			new AlertDialog.Builder(mActivity)
					.setTitle("选择账号开户地")
					.setItems(cityNames, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									wifiCityName.setText(cityNameList.get(which));
								}
							}).show();
		} else if (v.getId() == R.id.wifi_btn_other_login){ //其它账号登陆
			final String acc = mAutoComboxEditTextView.getText().toString();
			final String passwordsString = password.getText().toString();
        	//动画
            if (shake == null) {
                shake = AnimationUtils.loadAnimation(mContext, R.anim.shake);
            }
           // Checks run in order: the account must be non-empty and a valid mobile number, then
           // password, city and type are checked; the first failure stops with its own message.
           // The account is trimmed only for these checks and is stored and sent untrimmed.
           if(!StringUtil.isEmpty(acc.trim()) && CommonUtils.isMobileNoValid(acc.trim())){
        	   if(StringUtil.isEmpty(passwordsString)){
        		   CommonUtils.showErrorByEditText(password, "输入的密码不能为空", shake);
            	}else if(StringUtil.isEmpty(wifiCityName.getText().toString())){
            	   Toast.makeText(mContext, "请选择开户地", Toast.LENGTH_SHORT).show();
               }else if(StringUtil.isEmpty(wifiPhoneTypeName.getText().toString())){
            	   Toast.makeText(mContext, "请选择账号类型", Toast.LENGTH_SHORT).show();
               }else{
            	   final String cityName = wifiCityName.getText().toString();
            	   final String phoneTye = wifiPhoneTypeName.getText().toString();
            	   //完善要保存的信息
            	   if(mWifiChinaNetInfo == null){
            		   mWifiChinaNetInfo = new WifiChinaNetinfo();
            	   }
            	   mWifiChinaNetInfo.setCity(cityName);
            	   mWifiChinaNetInfo.setPassword(passwordsString);
            	   mWifiChinaNetInfo.setType(phoneTye);
            	   mWifiChinaNetInfo.setUserNo(acc);
            	   if(ischecked == 1){
            		   mWifiChinaNetInfo.setIsDefault(1);
            	   }else{
            		   mWifiChinaNetInfo.setIsDefault(0);
            	   }
	        		   // The network login runs off the main thread; LoginManager reports the
	        		   // outcome to otherLoginhandler, and any exception thrown here is caught and
	        		   // ignored.
	        		   new Thread(){
		               		public void run() {
		               			super.run();
		               			try {
		               				showProgress();
		               				//进行登陆动作
		
		               				new LoginManager(mContext, otherLoginhandler).generalLoginCN(acc,
		                       				passwordsString, cityName,phoneTye);
									
								} catch (Exception e) {
									
								}
		               			
		               		};
		           }.start();//线程 End
            }
            
			   
		}else{//手机号码格式不对 
			Toast.makeText(mContext, "输入的手机号码格式有误", Toast.LENGTH_SHORT)
			.show();
		}
             
           
		} else if (v.getId() == R.id.wifi_phone_type_name_line){ //手机号码类型
							
				new AlertDialog.Builder(mActivity)
					.setTitle("选择账号类型")
					.setItems(phoneTypeNames,new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,int which) {
											wifiPhoneTypeName.setText(phoneTypeNameList.get(which));
										}
									}).show();
			} else if(v.getId() == R.id.wifi_btn_cancle_login_ima){
				//清空输入
				mAutoComboxEditTextView.setText("");
				password.setText("");
				wifiCityName.setText("");
				wifiPhoneTypeName.setText("");
			}else if(v.getId() == R.id.wifi_one_btn_connect){//一键登陆
				// One-key login reads and checks no form fields; the fastlogincn LoginManager
				// reports its outcome to oneConnectHandler.
				new Thread(){
					public void run() {
						super.run();
						try {
							showProgress(); //加载进度圈
							//一键登陆
							new cn.welravia.fastlogincn.login.LoginManager(mContext, oneConnectHandler).fastLoginCN();
						} catch (Exception e) {
							
						}
					};
				}.start();
				
			}else if(v.getId() == R.id.is_checked_line){//保存为默认账号
				// Toggles strictly between 1 and 0 and keeps the icon in step with the flag.
				if(ischecked == 1){
					 mCheckBox.setImageResource(R.drawable.wifi_checkbox_nomal); //变为未选中
					 ischecked = 0;
				}else{
					 mCheckBox.setImageResource(R.drawable.wifi_checkbox_press);
					 ischecked = 1;
				}
			}

	}

	/**
	 * what 1 selects a row, what 2 deletes one, and any other value is ignored. Returning false
	 * lets the Handler's own handleMessage run as well.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		
		Bundle bund = msg.getData();
		 if(msg.what == 1){
			 // selIndex is a position in datas. The account text is not set here, the checkbox
			 // icon follows the record while ischecked is left unchanged, and the password is
			 // cleared so the user must type it again.
			 int selIndex = bund.getInt("selIndex");
			 WifiChinaNetinfo info = datas.get(selIndex);
			 wifiCityName.setText(info.getCity());
			 wifiPhoneTypeName.setText(info.getType());
			 //更改Checkbox
			 if(info.getIsDefault() == 1){
				 mCheckBox.setImageResource(R.drawable.wifi_checkbox_press);
			 }else{
				 mCheckBox.setImageResource(R.drawable.wifi_checkbox_nomal);
			 }
			 //设置密码为空
			 password.setText("");
			 //设置焦点
			 password.setFocusable(true);
		 }else if(msg.what == 2){
			 // delIndex is matched against record ids through getDelteItem, and the result is used
			 // at once, so the adapter has to send the id of a record present in datas.
			 int delIndex = bund.getInt("delIndex");
			 WifiChinaNetinfo delInfo = getDelteItem(delIndex);
			 //数据库  
			 String userno = delInfo.getUserNo();
			 // The database row is deleted by user number, and then the same object is removed
			 // from datas.
			 bo.deleteChinaNet(userno);
			 datas.remove(delInfo);
			 //重新设置界面
			 if(datas.size()>0){
				 WifiChinaNetinfo info = datas.get(0);
				 mAutoComboxEditTextView.setText(info.getUserNo());
				 wifiCityName.setText(info.getCity());
				 wifiPhoneTypeName.setText(info.getType());
				 //checkbox
				 if(info.getIsDefault() == 1){
					 mCheckBox.setImageResource(R.drawable.wifi_checkbox_press);
				 }else{
					 mCheckBox.setImageResource(R.drawable.wifi_checkbox_nomal);
				 }
			 }else{
				 mAutoComboxEditTextView.setText("");
				 password.setText("");
				 wifiCityName.setText("");
				 wifiPhoneTypeName.setText("");
			 }
		 }
		return false;
	}


}
