/*
 * Shows the "mine" tab: a list whose header shows either guest prompts with login and register
 * buttons or the signed-in user's avatar, name, level and score bar, and whose rows come from
 * per-city menu settings stored in SharedPreferences. init builds the header and list, then calls
 * initUserStatus, which onResume and successful returns from login, register, person center or
 * settings run again. For a signed-in user, setUserInfo calls sendRequest for the phone balance;
 * its success then calls getTelephoneBill, which stores the bill query page in webUrl. Row tips
 * live in the shared list field, are rewritten by several callbacks and pushed to the adapter,
 * while item clicks go through onProfileItemClick to screens, web pages or configured native
 * activities.
 */
package cn.welravia.wisdom.city.simico.activity.profile;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.external.watercoal.activity.PersionalBillsActivity;
import cn.welravia.widget.AutoMarqueeTextView;
import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.common.Config;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.mybill.MyRelevanceActivityNew;
import cn.welravia.wisdom.city.personcenter.ChangeInformationMainActivity;
import cn.welravia.wisdom.city.personcenter.LoginActivity;
import cn.welravia.wisdom.city.personcenter.PersonCenterActivityNew;
import cn.welravia.wisdom.city.personcenter.bo.PersonCenterBo;
import cn.welravia.wisdom.city.personcenter.datamgr.AccountMgr;
import cn.welravia.wisdom.city.personcenter.entity.Account;
import cn.welravia.wisdom.city.personcenter.entity.PhoneBillResp;
import cn.welravia.wisdom.city.personcenter.entity.RelevanceAddEntity;
import cn.welravia.wisdom.city.push.NotificationActivity;
import cn.welravia.wisdom.city.push.PushMsgBo;
import cn.welravia.wisdom.city.setting.SettingPageActivity;
import cn.welravia.wisdom.city.simico.activity.collection.CollectionActivity;
import cn.welravia.wisdom.city.simico.activity.home.HomeTabhostActivityNew;
import cn.welravia.wisdom.city.simico.activity.profile.adapter.ProfileAdapter;
import cn.welravia.wisdom.city.simico.api.model.ApiResponse;
import cn.welravia.wisdom.city.simico.api.model.ProfileResource;
import cn.welravia.wisdom.city.simico.api.request.BaseRequestListener;
import cn.welravia.wisdom.city.simico.api.request.GetHfyeRequest;
import cn.welravia.wisdom.city.simico.base.Application;
import cn.welravia.wisdom.city.simico.image.CommonImageLoader;
import cn.welravia.wisdom.city.simico.kit.activity.PSFragmentActivity;
import cn.welravia.wisdom.city.BrowserActivity;
import cn.welravia.wisdom.city.RegisterActivity;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.BitmapUtil;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.MD5;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.tools.StringUtil;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qq.e.ads.appwall.APPWall;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的
 */
public class ProfileActivity extends PSFragmentActivity implements ProfileAdapter.ProfileDelegate {

	private ListView mListView;
	private ProfileAdapter mAdapter;
	private Activity mActivity;
	private Context mContext;

	/**
	 * Issues the phone bill and linked-account requests; both answer through the inner callback
	 * classes below.
	 */
	private PersonCenterBo personCenterBo;

	private ImageView avatar;
	private TextView displayName;
	private ImageView setting;

	private ImageView mIvUser;
	private ProgressBar mPbUser;
	private Button mBtnLogin;
	private Button mBtnRegister;

	private ImageView mIvUserPhoto;

	private TextView mTvUserName;

	private TextView mTvSignature;

	private AutoMarqueeTextView mTvLevel;

	private ProfileResource[] profileResource;
	
	/**
	 * Account data loaded by setUserInfo and read by getTelephoneBill and the click handlers; null
	 * until a signed-in user's info has been loaded.
	 */
	private Account.AccountData data;
	private CommonImageLoader loader;
	/**
	 * Rows handed to the adapter; setListConfig rebuilds it, and setUserNotLogin, sendRequest,
	 * setHuafei and GetRelevanceAddCallBack change tips inside it in place.
	 */
	private ArrayList<ProfileResource> list = new ArrayList<ProfileResource>();

	/**
	 * Request codes for startActivityForResult; onActivityResult matches them to decide when the
	 * header must be reloaded.
	 */
	private int LOGIN = 3;
	private int REGIST = 4;
	private int PERSON_CENTER_NEW = 5;
	private int SETTING = 6;
	private int EDIT_INFO = 7;
	private PushMsgBo pushBo;
	private BroadcastReceiver refreshMsgBR;

	/**
	 * Upper bound on configured rows; it equals the length of profileID, so profileID[i] stays in
	 * range in setListConfig.
	 */
	public static final int PERSON_CENTER_CONFIG_MAX_SIZE = 15;

	/**
	 * Edge length passed to both bitmap decoders for the avatar, 50 per side.
	 */
	public static final int PERSON_CENTER_ICON_SIZE_WIDTH = 50;
	
	private LinearLayout mBtnLayout;
	
	/**
	 * Set by GetRelevanceAddCallBack when the server returns at least one linked account; in fixed
	 * mode the relevance row opens only while it is true.
	 */
	private boolean hasWXYJMenuData = false;
	private String provinceCode = "";
	/**
	 * Last balance string from sendRequest; emptied on logout so setHuafei falls back to the
	 * prompt text.
	 */
	private String huafei = "";//余额
	/**
	 * When true, rows sit at fixed positions (2 messages, 3 balance, 6 or 7 relevance) and clicks
	 * dispatch by id; when false, rows come from stored config and clicks dispatch by position.
	 */
	private boolean bSetList  = false;
	/**
	 * Bill query page filled in by GetPhoneBillCallBack; null until that request succeeds.
	 */
	private String webUrl;//查询话费的url地址
	
	/**
	 * 五险账单类型
	 */
	public static final String KEY_TYPE = "key_type";
	/**
	 * 交通出行
	 */
	public static final int TYPE_TRAFFIC = 1;
	/**
	 * 五险一金
	 */
	public static final int TYPE_RELEVANCE = 2;
	
	/**
	 * Ids given to configured rows by position: row 0 gets "collect", row 8 gets "collect1".
	 */
	private String[] profileID = new String[] {
			"collect", "active", "tzxx", "sshf", "ldx", "sdmcx", "wxyj",
			"wzcx", "collect1", "active1", "tzxx1", "sshf1", "ldx1", "sdmcx1",
			"wxyj1"
	};
	/**
	 * Positions of the special rows in list, -1 until a click on a row with that flag records
	 * them; tip updates skip a row whose index is still -1.
	 */
	private int wxyj_index = -1;
	private int sshf_index = -1;
	private int wzcx_index = -1;
	public static final int REQUEST_PERSON_CENTER_TASK_FINISH = 1;
	public static final int REQUEST_PERSON_CENTER_TASK_FINISH_IN_CONTINUE = 2;
	
	@Override
	protected int getLayoutId() {
		return R.layout.simico_activity_profile;
	}

	@Override
	protected void init() {
		super.init();
		// mActivity backs SharedPreferences reads, while mContext is the application context used
		// for loaders, requests and intents.
		mActivity = ProfileActivity.this;
		mContext = mActivity.getApplicationContext();
		personCenterBo = new PersonCenterBo(mActivity);
		loader = new CommonImageLoader(mContext);
		loader.setDefaultFailImage(R.drawable.simico_default_avatar);
		pushBo = new PushMsgBo(ProfileActivity.this);
		// The returned receiver is kept so onDestroy can unregister it; each broadcast recounts
		// unread messages.
		refreshMsgBR = pushBo.registerRefreshMsgBroadcast(new PushMsgBo.IrefreshMsg() {
			@Override
			public void onRefreshMsg() {
				refreshMsgCount();
			}
		});
		
		// Read once here; initUserStatus, the tip code and click handlers compare it with "5400",
		// and setHuafei reads it again.
		provinceCode = MenuMgr.getInstance().getProvinceCode(mContext);
		initActionBar();

		/* header */
		View header = LayoutInflater.from(ProfileActivity.this).inflate(R.layout.simico_list_cell_profile_header, null);
		// Header views are looked up before initUserStatus runs, because that method toggles their
		// visibility and text.
		mBtnLayout = (LinearLayout)header.findViewById(R.id.btn_lay);
		mIvUserPhoto = (ImageView) header.findViewById(R.id.iv_user_photo);
		mIvUserPhoto.setOnClickListener(this);
		
		mTvUserName = (TextView) header.findViewById(R.id.tv_display_name);
		mTvSignature = (TextView) header.findViewById(R.id.tv_signature);
		mTvLevel = (AutoMarqueeTextView) header.findViewById(R.id.tv_level);

		mBtnLogin = (Button) header.findViewById(R.id.btn_login);
		mBtnLogin.setOnClickListener(this);

		mBtnRegister = (Button) header.findViewById(R.id.btn_register);
		mBtnRegister.setOnClickListener(this);

		mIvUser = (ImageView) header.findViewById(R.id.iv_user);
		mIvUser.setOnClickListener(this);
		mPbUser = (ProgressBar) header.findViewById(R.id.pb_user);

		/* listView */
		mListView = (ListView) findViewById(R.id.list);
		// The header goes in before setAdapter, as older ListView versions require.
		mListView.addHeaderView(header);
		mAdapter = new ProfileAdapter(ProfileActivity.this, ProfileActivity.this);
		mListView.setAdapter(mAdapter);
		// Builds the rows before initUserStatus, whose logged-out path writes tips into list
		// entries.
		if(bSetList){
			setList();
		}else{
			setListConfig();
		}
		
		initUserStatus();
	}

	private void initActionBar() {
		avatar = (ImageView) findViewById(R.id.iv_avatar);
		setting = (ImageView) findViewById(R.id.iv_setting);
		displayName = (TextView) findViewById(R.id.tv_name);
		avatar.setOnClickListener(this);
		setting.setOnClickListener(this);
		displayName.setText("我的");
	}

	@Override
	protected void onResume() {
		super.onResume();
		initUserStatus();
		refreshMsgCount();
		
		if (mAdapter.getAiXiuView() != null) {
			mListView.removeHeaderView(mAdapter.getAiXiuView());
		}
		mAdapter.updateLdx();
		mListView.addHeaderView(mAdapter.getAiXiuView());
	}

	@Override
	protected void onDestroy() {
		// Unregisters the receiver from init before the base teardown.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshMsgBR);
		super.onDestroy();
	}

	/**
	 * Sends the account's IMSI, or the placeholder "imsi" when it has none, plus the mobile number
	 * as accNbr; the answer only sets webUrl. It reads data, so it runs after setUserInfo, through
	 * sendRequest's success callback.
	 */
	public void getTelephoneBill() {
		HashMap<String, String> requestMap = new HashMap<String, String>();
		String imsi = data.getImsi();
		String phone = data.getMobile();
		if (!StringUtil.isEmpty(imsi)) {
			requestMap.put("imsi", data.getImsi());
		} else {
			requestMap.put("imsi", "imsi");
		}
		requestMap.put("accNbr", phone);
		personCenterBo.getPhoneBill(new GetPhoneBillCallBack(), mContext, requestMap);
	}
	
	/**
	 * Base handling runs first; the request codes given here decide in onActivityResult whether
	 * the header reloads.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_login:
			Intent loginIntent = new Intent(this, LoginActivity.class);
			startActivityForResult(loginIntent, LOGIN);
			break;
		case R.id.btn_register:
			Intent registIntent = new Intent(mContext, RegisterActivity.class);
			startActivityForResult(registIntent, REGIST);
			break;
		case R.id.iv_avatar:
			((HomeTabhostActivityNew) getParent()).showMenu();
			break;

		case R.id.iv_user_photo:
			// Photo tap edits the profile when signed in, otherwise opens login.
			boolean isLogin = AccountMgr.getInstance().isLogin(getApplicationContext());
			if (isLogin) {
				Intent iChangeInfoIntent = new Intent(this, ChangeInformationMainActivity.class);
				startActivityForResult(iChangeInfoIntent, EDIT_INFO);
			} else {
				Intent iLoginIntent = new Intent(this, LoginActivity.class);
				startActivityForResult(iLoginIntent, LOGIN);
			}
			break;

		// The user icon shows only when signed in (see setUserLogin), but login state is checked
		// again because it may have changed since the header was drawn.
		case R.id.iv_user:
			boolean isUserLogin = AccountMgr.getInstance().isLogin(getApplicationContext());
			if (isUserLogin) {
				Intent personCenterIntent = new Intent(this, PersonCenterActivityNew.class);
				startActivityForResult(personCenterIntent, PERSON_CENTER_NEW);
				// 记录用户链入个人中心的事件
				Application.instance().addEventLog("index", AccountMgr.getInstance().getMobile(mContext), "personal-center");
			} else {
				Intent iLoginIntent = new Intent(this, LoginActivity.class);
				startActivityForResult(iLoginIntent, LOGIN);
			}
			break;

		case R.id.iv_setting:
			// 设置
			Intent settingIntent = new Intent(this, SettingPageActivity.class);
			startActivityForResult(settingIntent, SETTING);
			break;

		default:
			break;
		}
	}

	/**
	 * Only RESULT_OK from the four listed screens reloads the header; other results and request
	 * codes leave it as it was.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == PERSON_CENTER_NEW || requestCode == LOGIN || requestCode == REGIST || requestCode == SETTING) {
			if (resultCode == RESULT_OK) {
				initUserStatus();
			}
		}
	}

	/**
	 * Also fires the linked-account request on every call unless the province code is "5400", so
	 * its tip tracks the latest server answer.
	 */
	public void initUserStatus() {	
		if(!"5400".equals(provinceCode)){
			 getwxyjData();
		}
		boolean isLogin = AccountMgr.getInstance().isLogin(getApplicationContext());
		if (isLogin) {
			/* 如果已经登录 */
			setUserLogin();
		} else {
			/* 如果没有登录 */
			setUserNotLogin();
		}
	}

	/**
	 * Hides the guest prompt and buttons and shows the level text, score bar and user icon before
	 * setUserInfo fills them.
	 */
	private void setUserLogin() {
		mTvSignature.setVisibility(View.GONE);
		
		mBtnLayout.setVisibility(View.GONE);
		mIvUser.setVisibility(View.VISIBLE);
		mPbUser.setVisibility(View.VISIBLE);
		mTvLevel.setVisibility(View.VISIBLE);
		setUserInfo();
	}

	/**
	 * Resets the header to guest defaults; the balance tip reverts to the prompt and huafei is
	 * emptied so a later setHuafei cannot show an old balance.
	 */
	private void setUserNotLogin() {
		mTvUserName.setText("游客");
		mTvSignature.setText("小爱等着你，赶紧登录哦！");
		mTvSignature.setVisibility(View.VISIBLE);
		
		mBtnLayout.setVisibility(View.VISIBLE);
		mIvUser.setVisibility(View.GONE);
		mTvLevel.setVisibility(View.GONE);
		mPbUser.setVisibility(View.GONE);
		mIvUserPhoto.setImageResource(R.drawable.simico_default_avatar);
		if(bSetList){
			// list.get(3) assumes the fixed layout has at least four rows.
			if("5400".equals(provinceCode)){
				list.get(3).tip = "";
			}else{
				list.get(3).tip = "天翼用户可以查看实时话费哦";
			}
		}else{
			if(sshf_index >= 0){
				if("5400".equals(provinceCode)){
					list.get(sshf_index).tip = "";
				}else{
					list.get(sshf_index).tip = "天翼用户可以查看实时话费哦";
				}
			}
		}
		mAdapter.setData(list);
		mAdapter.notifyDataSetChanged();
		
		huafei = "";
	}

	/**
	 * Fills the header from the stored account and then starts the balance request; getAccount
	 * must return an account here, since login was checked by the caller.
	 */
	public void setUserInfo() {
		data = AccountMgr.getInstance().getAccount(mContext).getData();
		String Score = String.valueOf(data.getGradeScore());
		String high = String.valueOf(data.getHigh());
		String format = getResources().getString(R.string.person_center_level);
		// The level string resource is formatted with level name, current score and the next
		// threshold, in that order.
		String mylevel = String.format(format, data.getLevelName(), Score, high);
		String iconurl = data.getIconUrl();
		String mobile = data.getMobile();
		// 读取sd卡下的图片
		Bitmap bm = BitmapUtil.compressBitmapFromFile(Config.SDCARD_CITY_TMP + File.separator + mobile + ".jpg",
				PERSON_CENTER_ICON_SIZE_WIDTH, PERSON_CENTER_ICON_SIZE_WIDTH);
		// A cached photo named after the mobile number on the SD card wins over the network icon.
		if (bm != null) {
			mIvUserPhoto.setImageBitmap(bm);
		} else {
			// sd卡没有读到
			if (!StringUtil.isEmpty(iconurl) && !"null".equals(iconurl)) {
				// Relative icon paths get the image root prefixed, so "/u/1.png" becomes root plus
				// "/u/1.png"; full http URLs are used as given.
				if (iconurl.indexOf("http://") < 0) {
					iconurl = Config.GET_IMAGE_ROOT_URL() + iconurl;
				}

			} else {
				mIvUserPhoto.setImageResource(R.drawable.simico_default_avatar);
			}
			// The fail image set in init covers icons that cannot be loaded.
			loader.loadUrl(mIvUserPhoto, iconurl);
		}

		if (data.getUserName() != null) {
			mTvUserName.setText(data.getUserName());
		} else {
			mTvUserName.setText(data.getMobile());
		}

		mTvLevel.setText(mylevel);

		// Bar max is the next-level threshold and progress the current score: score 120 with high
		// 200 fills 60%.
		int iScore = data.getGradeScore();
		int iHigh = data.getHigh();
		mPbUser.setMax(iHigh);
		mPbUser.setProgress(iScore);
		
		//获取话费余额
		sendRequest();
	}
	
	/**
	 * Decodes in two passes: bounds first, then pixels subsampled so the longer edge lands near
	 * 50; returns null when the file is missing or decoding throws.
	 */
	public static Bitmap getBitmapFromFile(String pathName) {
		Bitmap bitmap = null;
		try {
			// 取得图片大小信息
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// 设置只解码出图片大小信息
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(pathName, opts);

			// 计算缩放系数，inSampleSize
			int sampleRatio = 1;
			int photoWidth = opts.outWidth;
			int photoHeigth = opts.outHeight;
			double sampleSize = 1;
			int maxLength = PERSON_CENTER_ICON_SIZE_WIDTH;

			if (photoWidth > photoHeigth) {
				// Integer division before widening: a 400x300 photo gives 400/50 = 8, height 300/8
				// = 37, and sampleRatio 9 below; BitmapFactory rounds inSampleSize down to a power
				// of two, so it decodes at 1/8.
				sampleSize = photoWidth / maxLength;
				photoWidth = maxLength;
				photoHeigth = (int) ((double) photoHeigth / sampleSize);
				if (photoHeigth > maxLength) {
					photoHeigth = maxLength;
				}
			} else {
				sampleSize = photoHeigth / maxLength;
				photoHeigth = maxLength;
				photoWidth = (int) ((double) photoWidth / sampleSize);
				if (photoWidth > maxLength) {
					photoWidth = maxLength;
				}
			}
			// The +1 keeps the ratio at least 1; a 40x30 image gives 40/50 = 0 and is decoded at
			// full size.
			sampleRatio = (int) sampleSize + 1;
			
			// 这里一定要将其设置回false，因为之前我们将其设置成了true 设置缩放比例
			BitmapFactory.Options newOpts = new BitmapFactory.Options();
			newOpts.inSampleSize = sampleRatio;
			newOpts.inJustDecodeBounds = false;
			// 产生reSize后的Bitmap对象
			newOpts.outHeight = photoHeigth;
			newOpts.outWidth = photoWidth;
			bitmap = BitmapFactory.decodeFile(pathName, newOpts);
		} catch (Exception exception) {
		}
		return bitmap;
	}

	/**
	 * 获取个人中心图片在sd卡的路径
	 * 
	 * @param cityCode
	 * @param index
	 * @return
	 */
	private String getPersonCenterBitmap(String cityCode, int index) {
		// Returns root/cityCode/index/MD5(stored URL), the same layout getPersonCenterIconsPath
		// builds, or null when no URL is stored for that slot.
		String bitmap = null;
		try {
			String personCenterIconsRoot = Config.SDCARD_PERSON_CENTER_ICONS;
			String urls = getPersonCenterIconsUrls(cityCode, index);
			if (urls == null) {
				return null;
			}
			String urlKey = MD5.getMD5Str(urls);
			bitmap = personCenterIconsRoot + File.separator + cityCode + File.separator + index + File.separator + urlKey;

		} catch (Exception e) {
			Log.e(e.getMessage(), e.toString());
		}
		return bitmap;
	}

	/**
	 * Removes the contents of a directory, recursing into subdirectories first so they are empty
	 * when deleted; an already empty directory deletes itself, and a missing path or plain file is
	 * skipped.
	 */
	public void delFiles(String path) {
		if (!StringUtil.isEmpty(path)) {
			try {
				File file = new File(path);
				if (file != null && file.exists() && file.isDirectory()) {
					File[] delFile = file.listFiles();
					if (delFile == null) {
						return;
					}
					if (delFile.length == 0) {
						file.delete();
						return;
					}
					for (int i = 0, n = delFile.length; i < n; i++) {
						if (delFile[i].isDirectory()) {
							delFiles(delFile[i].getAbsolutePath());
						}
						delFile[i].delete();
					}
				}
			} catch (Exception e) {
				Log.e("delFiles", e.getMessage());
			}
		}
	}

	/**
	 * 删除文件夹
	 */
	private void doDelFiles(final String path) {
		// Runs the delete on a background thread so file IO stays off the UI thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				delFiles(path);
			}
		}).start();
	}

	/**
	 * 从SharedPreferences中获取指定URL的下载标志
	 * 
	 * @param url
	 * @return
	 */
	public Boolean getPersonCenterIconPngFlag(String url) {
		// The download flag is keyed by the MD5 of the URL; an empty URL counts as not downloaded.
		if (StringUtil.isEmpty(url)) {
			return false;
		}
		String urlKey = MD5.getMD5Str(url);
		return SharedPreferencesUtil.getBoolean(mActivity, urlKey);
	}

	/**
	 * Empty string for an empty URL; otherwise root/cityCode/idx/MD5(url).
	 */
	public String getPersonCenterIconsPath(String url, String cityCode, int idx) {
		String path = "";
		if (StringUtil.isEmpty(url)) {
			return path;
		}
		String urlKey = MD5.getMD5Str(url);
		String splashRoot = Config.SDCARD_PERSON_CENTER_ICONS;
		path = splashRoot + File.separator + cityCode + File.separator + idx + File.separator + urlKey;
		return path;
	}

	public boolean isFileExist(String url, String cityCode, int idx) {
		String path = getPersonCenterIconsPath(url, cityCode, idx);
		File file = new File(path);
		return file.exists();
	}

	/**
	 * 清除缓存在SharedPreferences中的个人中心信息
	 */
	public void clearPersonCenterIconsUrls(String cityCode, int index) {
		// Writing "" makes getPersonCenterIconsUrls report no URL, so the slot counts as not
		// downloaded.
		SharedPreferencesUtil.setValue(mActivity, "k_person_center_icons_png_complete" + cityCode + index, "");
	}

	/**
	 * 获取背景图地址
	 */
	public String getPersonCenterIconsUrls(String cityCode, int index) {
		return SharedPreferencesUtil.getValue(mActivity, "k_person_center_icons_png_complete" + cityCode + index);
	}

	/**
	 * No stored URL gives false; URL but no file clears the stored URL and gives false; file but
	 * no completion flag deletes the file in the background and gives false; only file plus flag
	 * gives true.
	 */
	public boolean isPersonCenterIconsCompleteDown(String cityCode, int idx) {
		String urls = getPersonCenterIconsUrls(cityCode, idx);
		if (!StringUtil.isEmpty(urls)) {
			if (!isFileExist(urls, cityCode, idx)) {
				// 没有文件 就清空SharedPreferences中的url
				clearPersonCenterIconsUrls(cityCode, idx);
			} else {
				// 有文件 判断当前的url对应png是否下载完成
				boolean flag = getPersonCenterIconPngFlag(urls);
				if (!flag) {
					// 标志为未下载完成或者下载失败
					doDelFiles(getPersonCenterIconsPath(urls, cityCode, idx));
				} else {
					// 下载完成
					return true;
				}
			}
		}
		return false;

	}

	/**
	 * The icon path is returned only after isPersonCenterIconsCompleteDown confirms a finished
	 * download; otherwise null.
	 */
	private String getPersonCenterIcons(String cityCode, int index) {
		String bitmap = null;
		boolean flag = isPersonCenterIconsCompleteDown(cityCode, index);
		if (flag) {
			// 从SDcard读取图片
			bitmap = getPersonCenterBitmap(cityCode, index);
		}
		return bitmap;
	}
	
	public void setListConfig(){
		list.clear();
		String org_code = MenuMgr.getInstance().getCityCode(mContext);
		// Keys are the prefix plus city code plus row index; -1 means no config for the city, and
		// then list stays empty and the adapter is not updated.
		int size = SharedPreferencesUtil.getInteger(mContext, "k_person_center_num_size" + org_code, -1);
		if (size != -1) {
			// A stored count of 20 is cut to 15, giving rows with ids "collect" through "wxyj1".
			if (size > PERSON_CENTER_CONFIG_MAX_SIZE) {
				size = PERSON_CENTER_CONFIG_MAX_SIZE;
			}
			profileResource = new ProfileResource[size];
			for (int i = 0; i < size; i++) {
				String name = SharedPreferencesUtil.getValue(mContext, "k_person_center_name" + org_code + i);
				String tip = SharedPreferencesUtil.getValue(mContext, "k_person_center_introduction" + org_code + i);
				// The stored introduction becomes the row tip, and the stored icon URL for that
				// city and row goes with it.
				list.add(new ProfileResource(profileID[i], name, tip, getPersonCenterIconsUrls(org_code,i),0,size));
			}
			mAdapter.setData(list);
			mAdapter.notifyDataSetChanged();
			
			// Brings the unread count up to date once rows exist.
			refreshMsgCount();
		}
	}

	public void setList() {
	}
	
	/**
	 * 获取天翼话费数据
	 */
	private void sendRequest() {
		// onRequestFinish pushes list to the adapter so tips written in the success callback
		// appear; failures and network errors leave tips untouched.
		GetHfyeRequest req = new GetHfyeRequest(new BaseRequestListener() {
			@Override
			public void onRequestFinish() {
				mAdapter.setData(list);
				mAdapter.notifyDataSetChanged();
			}

			@Override
			public void onRequestSuccess(ApiResponse json) throws Exception {
				// This local data shadows the account field; getTelephoneBill below reads the
				// field, not this JSON.
				JSONObject data = (JSONObject) json.getData();
				if (data == null || data.isNull("balance")) {

				} else {
					if(bSetList){
						if("5400".equals(provinceCode)){
							list.get(3).tip = "";
						}else{
							list.get(3).tip = "余额 " + data.getString("balance") + "元";
						}
					}else{
						if(sshf_index >= 0){
							if("5400".equals(provinceCode)){
								list.get(sshf_index).tip = "";
							}else{
								list.get(sshf_index).tip = "余额 " + data.getString("balance") + "元";
							}
						}
					}
					// Cached for setHuafei, which rebuilds the tip without a network call.
					huafei = data.getString("balance");
				}
				// Runs whether or not a balance came back, so webUrl is fetched after each
				// successful balance response.
				getTelephoneBill();
			}

			@Override
			public void onRequestFaile(ApiResponse json, Exception error) {

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {

			}
		});
		// Queued on the application's shared Volley queue; the listener runs once the response
		// arrives.
		Application.instance().addToRequestQueue(req);
	}
	
	/** 设置话费数据 */
	public void setHuafei() {
		// Rebuilds the balance tip from cached state: province "5400" blanks it, a signed-in user
		// with huafei "12.5" sees "余额 12.5元", anyone else sees the prompt.
		provinceCode = MenuMgr.getInstance().getProvinceCode(mContext);
		if("5400".equals(provinceCode)){
			if(bSetList){
				list.get(3).tip = "";
			}else{
				if(sshf_index >= 0){
					list.get(sshf_index).tip = "";
				}
			}
			mAdapter.setData(list);
			mAdapter.notifyDataSetChanged();
		}else{
			boolean isLogin = AccountMgr.getInstance().isLogin(getApplicationContext());
			
			if(bSetList){
				if (isLogin) {
					if(!huafei.equals("")){
						list.get(3).tip = "余额 " + huafei + "元";
					}else{
						list.get(3).tip = "天翼用户可以查看实时话费哦";
					}
				} else {
					list.get(3).tip = "天翼用户可以查看实时话费哦";
				}
			}else{
				if(sshf_index >= 0){
					if (isLogin) {
						if(!huafei.equals("")){
							list.get(sshf_index).tip = "余额 " + huafei + "元";
						}else{
							list.get(sshf_index).tip = "天翼用户可以查看实时话费哦";
						}
					} else {
						list.get(sshf_index).tip = "天翼用户可以查看实时话费哦";
					}
				}
			}
			mAdapter.setData(list);
			mAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 描述：获取是否有五险一金数据
	 */
	public void getwxyjData() {
		// Asks whether the user has linked accounts; GetRelevanceAddCallBack rewrites the
		// relevance tip and hasWXYJMenuData.
		personCenterBo.getRelevanceAdd(new GetRelevanceAddCallBack(), mContext);
	}
	
	class GetRelevanceAddCallBack implements HttpCallBack<BaseResp> {

		@Override
		public void onNetWorkError() {
		}

		/**
		 * In fixed mode the relevance row sits at 6, or 7 outside province "5400"; in config mode
		 * it is wxyj_index. Only a successful response changes state, and exceptions are logged
		 * and dropped.
		 */
		@Override
		public void call(BaseResp response) {
			try {
				if (response.isSuccess()) {
					RelevanceAddEntity relevanceAddEntity = (RelevanceAddEntity) response.getObj();
					List<RelevanceAddEntity.RelevanceAdd> relevanceList = relevanceAddEntity.getData();
					int wxyj = 6;
					if(!"5400".equals(provinceCode)){
						wxyj = 7;
					}
					if (relevanceList != null && relevanceList.size() > 0) {
						if(bSetList){
							list.get(wxyj).tip = "";
						}else{
							if(wxyj_index >= 0){
								list.get(wxyj_index).tip = "";
							}
						}
						hasWXYJMenuData = true;
					} else {
						if(bSetList){
							list.get(wxyj).tip = "拼命建设中...";
						}else{
							if(wxyj_index >= 0){
								list.get(wxyj_index).tip = "拼命建设中...";
							}
						}
						hasWXYJMenuData = false;
					}
				}
			} catch (Exception e) {
				Log.e("GetRelevanceAddCallBack", "Exception" + e);
			}
		}

		@Override
		public void progress(Object... obj) {
		}

	}
	/**
	 * 描述：点击事件
	 * 
	 * @param isLogin 是否登录
	 */
	private void myPersonCenterItemClick(boolean isLogin, int iItem) {
		// Re-reads the row's settings by position; a position at or past the stored count,
		// including the -1 for no config, does nothing.
		String org_code = MenuMgr.getInstance().getCityCode(mContext);
		int size = SharedPreferencesUtil.getInteger(mContext, "k_person_center_num_size" + org_code, -1);
		if (iItem < size) {
			int i = iItem;
			String name = SharedPreferencesUtil.getValue(mContext, "k_person_center_name" + org_code + i);
			SharedPreferencesUtil.getValue(mContext, "k_person_center_introduction" + org_code + i);
			int is_need_login = SharedPreferencesUtil.getInteger(mContext, "k_person_center_is_need_login" + org_code + i);
			String special_flag = SharedPreferencesUtil.getValue(mContext,"k_person_center_special_flag" + org_code + i);
			String app_type = SharedPreferencesUtil.getValue(mContext,"k_person_center_app_type" + org_code + i);
			// Web rows open in BrowserActivity; with no login each one ends in the login toast,
			// whatever its need-login setting.
			if (app_type.equals("wap")) {
				// wap形式
				String url = SharedPreferencesUtil.getValue(mContext,"k_person_center_url" + org_code + i);
				if (is_need_login == 1 && !isLogin) {
					// 登录后才能查看
					Application.showToast("登录后才能查看，请登录！");
				} else {
					Log.e("cdj","need:"+is_need_login+"islogin:"+isLogin);
					if(!isLogin){
						Application.showToast("登录后才能查看，请登录！");
					}else{

						Intent intent = new Intent(mContext,
								BrowserActivity.class);
						// The balance row opens webUrl from the bill request instead of its stored
						// URL, and records its position for later tip updates.
						if (special_flag.equals("sshf")) {
							sshf_index = i;
							intent.putExtra("url", webUrl);
							intent.putExtra("title",mContext.getString(R.string.personcenter_fare_search));
						} else {
							
							if (special_flag.equals("wxyj")) {
								wxyj_index = i;
								intent.putExtra("url", url);
								intent.putExtra("title", name);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							} else if (special_flag.equals("wzcx")) {

								intent.putExtra("url", url);
								intent.putExtra("title", name);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							} else {
								intent.putExtra("title", name);
								intent.putExtra("url", url);
							}
						}
						startActivity(intent);
					}
				}
			} else if (app_type.equals("native_app")) {
				// android包名
				SharedPreferencesUtil.getValue(
						mContext, "k_person_center_android_pkgname"
								+ org_code + i);
				// 类名
				String android_clsname = SharedPreferencesUtil.getValue(
						mContext, "k_person_center_android_clsname"
								+ org_code + i);
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// This class name shows the ad wall instead of starting an activity.
				if ("com.qq.e.ads.ADActivity".equals(android_clsname)) {
					Log.i("个人中心", android_clsname);
					APPWall wall = new APPWall(this, "YOUR_APP_ID",
							"YOUR_POS_ID");
					wall.setScreenOrientation(1);
					wall.doShowAppWall();
				}else{
					// setClassName with this context resolves the class inside this app's package;
					// the city code goes as given and with "00" appended.
					intent.setClassName(this, android_clsname);
					intent.putExtra("title", name);
					intent.putExtra("k_icity_citycode", org_code);
					intent.putExtra("AREA_CODE", org_code + "00");
					// Signed-in rows that need login get the user id, plus paId for the relevance
					// row; otherwise the row starts without ids and the relevance row is marked
					// with TYPE_RELEVANCE.
					if (is_need_login == 1 && isLogin) {
						if (null != data) {
							intent.putExtra("k_user_id", data.getUserId() + "");
							if (special_flag.equals("wxyj")) {
								intent.putExtra("paId", String.valueOf(data.getId()));
							}
						}
						startActivity(intent);
					} else {
						if (special_flag.equals("wxyj")) {
							wxyj_index = i;
							intent.putExtra(KEY_TYPE, TYPE_RELEVANCE);
						}
						startActivity(intent);
					}
				}
			}
		}
	}
	/**
	 * 
	 * 描述：点击事件
	 * @param profile
	 */
	@Override
	public void onProfileItemClick(final ProfileResource profile) {
		// 点击之后进行的动作
		boolean isLogin = AccountMgr.getInstance().isLogin(getApplicationContext());
		// Config mode forwards the row's position; fixed mode dispatches on the row id.
		if(!bSetList){
			myPersonCenterItemClick(isLogin,profile.index);
		}else{
			if ("collect".equals(profile.id)) {
				// 收藏
				Intent intent = new Intent(mContext, CollectionActivity.class);
				startActivity(intent);
			} else if ("active".equals(profile.id)) {
				// 活动
				Intent intent = new Intent(mContext, ActiveWebActivity.class);
				startActivity(intent);
			} else if ("tzxx".equals(profile.id)) {
				// 通知消息
				Intent intent = new Intent(mContext,NotificationActivity.class);
				startActivity(intent);
			} else if("sshf".equals(profile.id)){
				// 实时话费
				if(!isLogin){
					Application.showToast("实时话费信息只有登录后才能查看，请登录！");
				}else{
					Intent intent = new Intent(mContext, BrowserActivity.class);
					intent.putExtra("url", webUrl);
					intent.putExtra("title", mContext.getString(R.string.personcenter_fare_search));
					intent.putExtra("isQuery", "1");
					startActivity(intent);
					CommonUtils.showToast(this, "正玩命加载中。。。", Toast.LENGTH_LONG);
				}
			}else if ("sdmcx".equals(profile.id)) {
				// 水电煤查询
				Intent intent = new Intent(mContext,PersionalBillsActivity.class);
				intent.putExtra("title", "水电煤");
				// Passes the user id only when signed in and account data is loaded, and passes
				// the city code in every case.
				if (isLogin && null != data) {
					intent.putExtra("k_user_id", data.getUserId() + "");
				}
				String cityCode = MenuMgr.getInstance().getCityCode(mContext);
				intent.putExtra("k_icity_citycode", cityCode);
				startActivity(intent);
			} else if ("wxyj".equals(profile.id)) {
				if("5400".equals(provinceCode)){
					// 五险一金
					Intent intent = new Intent(mContext,BrowserActivity.class);
					intent.putExtra("url",
							"http://203.0.113.10/gongjijin/index.jsp");
					intent.putExtra("title", "五险一金");
					intent.putExtra("isQuery", "1");
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					CommonUtils.showToast(this, "正玩命加载中。。。", Toast.LENGTH_LONG);
				}else{
					// Outside province "5400" the row opens only after the server reported linked
					// accounts.
					if(hasWXYJMenuData){
						//有配置才可点击
						Intent i = new Intent(mContext,MyRelevanceActivityNew.class);
						if (isLogin && null != data) {
							i.putExtra("paId", String.valueOf(data.getId()));
						}
						//五险一金
						i.putExtra(KEY_TYPE, TYPE_RELEVANCE);
						i.putExtra("title", "五险一金");
						startActivity(i);
					}
				}
			} else if ("wzcx".equals(profile.id)) {
				// 违章查询
				Intent intent = new Intent(mContext, BrowserActivity.class);
				intent.putExtra("url", "http://cha.weiche.me/aichengshi");
				// Province "5400" replaces the default query page with its own.
				if ("5400".equals(provinceCode)) {
					intent.putExtra("url", "http://203.0.113.11/cheliangweizhang/quanguo.htm");
				}
				intent.putExtra("title", "违章查询");
				intent.putExtra("isQuery", "1");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);

				CommonUtils.showToast(this, "正玩命加载中。。。", Toast.LENGTH_LONG);
			}
		}
	}
	
	/**
	 * Creates PushMsgBo with the app context if needed; in fixed mode the messages row and the
	 * parent tab badge refresh only when the unread count changed, avoiding redundant redraws.
	 */
	private void refreshMsgCount() {
		if (pushBo == null) {
			pushBo = new PushMsgBo(mContext);
		}
		// 未读消息数
		int count = pushBo.getNewMsgCount();
		if(bSetList){
			if (count != list.get(2).count) {
					list.get(2).count = count;
					mAdapter.setData(list);
					mAdapter.notifyDataSetChanged();
					((HomeTabhostActivityNew) getParent()).refreshMsgCount();
			}
		}
	}

	/**
	 * 获取个人中心的数据,获得查询话费的地址
	 */
	class GetPhoneBillCallBack implements HttpCallBack<BaseResp> {

		@Override
		public void progress(Object... obj) {
		}

		@Override
		public void onNetWorkError() {
		}

		/**
		 * Stores the bill query page from a successful response; errors and exceptions leave
		 * webUrl as it was.
		 */
		@Override
		public void call(BaseResp response) {
			try {
				if (response.isSuccess()) {
					PhoneBillResp entity = (PhoneBillResp) response.getObj();
					if (entity != null) {
						webUrl = entity.getData().getUrl();
					}
				}
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Back is handed to the hosting tab activity instead of finishing this screen.
	 */
	@Override
	public void onBackPressed() {
		((HomeTabhostActivityNew) getParent()).onBack();	
	}

}
