/*
 * Composes and sends an SMS share. The user ticks device contacts or types entries separated by
 * semicolons, edits the message text, and taps either send button. Sending checks the recipients,
 * cuts each entry down to its last eleven characters, and passes a comma-separated number list and
 * the text to SmsShareBo. The result comes back through call. On success the response either
 * reports the messages as sent or lists entries that sendSMS splits and sends from the device; in
 * both cases the screen then closes. The title and the initial text come from intent extras, with
 * the configured share text as a fallback.
 */
package cn.welravia.wisdom.city;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.welravia.base.BaseActivity;
import cn.welravia.http.BaseResp;
import cn.welravia.http.HttpCallBack;
import cn.welravia.tools.CommonUtils;
import cn.welravia.tools.ContactsUtil;
import cn.welravia.tools.StringUtil;
import cn.welravia.wisdom.bo.SmsShareBo;
import cn.welravia.wisdom.entity.ConfigParams;
import cn.welravia.wisdom.resp.SMSResp;
import cn.welravia.wisdom.utils.ConfigUtils;
import cn.welravia.wisdom.utils.TopUtil;

import java.util.ArrayList;
import java.util.List;

public class OlympicShareActivity extends BaseActivity implements
		HttpCallBack<BaseResp> {

	private View mSend;
	private Button olympicSend;
	private EditText mContacts;
	private View mAddContacts;
	private EditText mContent;

	private ImageButton returnBtn;

	private RelativeLayout titleBar;

	/**
	 * Read from the intent in initData and used by setCustomTitleTop; when empty or missing, the
	 * default share title is shown.
	 */
	private String shareTitle = "";

	/**
	 * Contacts ticked in the current picker dialog, in the order they were ticked; cleared each
	 * time the dialog opens.
	 */
	private List<String> contactsList = new ArrayList<String>();
	private List<Integer> checkedList = new ArrayList<Integer>();

	private SmsShareBo bo;

	@Override
	protected void initComponents() {
		mSend = findViewById(R.id.top_right);
		mSend.setOnClickListener(new OnSend());
		olympicSend = (Button) findViewById(R.id.olympic_send);
		// The title-bar action and the page button share the same send logic.
		olympicSend.setOnClickListener(new OnSend());
		mContacts = (EditText) findViewById(R.id.contacts);
		mAddContacts = findViewById(R.id.add_contacts);
		mAddContacts.setOnClickListener(new OnContacts());
		mContent = (EditText) findViewById(R.id.content);

		returnBtn = (ImageButton) findViewById(R.id.btn_return);
		returnBtn.setVisibility(View.GONE);

		titleBar = (RelativeLayout) findViewById(R.id.top_layout);
		titleBar.setBackgroundResource(R.drawable.olympic_red_top);
	}

	@Override
	protected void initData() {
		shareTitle = getIntent().getStringExtra(
				"cn.welravia.wisdom.city#shareTitle");
		String content = getIntent().getStringExtra(
				"cn.welravia.wisdom.city#shareContent");
		// The configured text is used only when the intent carries no content; if the config
		// cannot be read, the field keeps its layout text.
		if (!StringUtil.isEmpty(content)) {
			mContent.setText(content);
		} else {
			ConfigParams params = ConfigUtils.readConfigParams(this);
			if (params != null) {
				mContent.setText(params.getSoftsharesms());
			}
		}
		// Created once per screen and used both for the send request and for sending from the
		// device.
		bo = new SmsShareBo(this);
	}

	private void showContacts() {
		contactsList.clear();
		checkedList.clear();
		final String[] contactArr = ContactsUtil.getContacts(mContext);
		if (contactArr.length != 0) {
			// The dialog opens with nothing ticked, so contactsList starts empty and is built only
			// from ticks made in this dialog.
			new AlertDialog.Builder(mContext)
					.setTitle(R.string.share_sms_add_contact)
					.setMultiChoiceItems(contactArr, null,
							new DialogInterface.OnMultiChoiceClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which, boolean isChecked) {
									if (isChecked) {
										contactsList.add(contactArr[which]);
									} else {
										// Unticking removes the first string equal to that
										// contact.
										contactsList.remove(contactArr[which]);
									}
								}
							})
					.setPositiveButton(R.string.common_add,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Pressing add replaces the contacts field text with the
									// ticked entries rather than adding to it.
									String listStr = getContacts(contactsList);
									mContacts.setText(listStr);
								}
							})
					.setNegativeButton(R.string.exit_cancel,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

								}
							}).show();
		} else {
			Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
			CommonUtils
					.showErrorByEditText(mContacts,
							getString(R.string.share_sms_contact_null), shake);
		}
	}

	/**
	 * Turns the list's toString form into entries separated by semicolons with a trailing one,
	 * e.g. [Home 13812345678, Work 13987654321] becomes "Home 13812345678;Work 13987654321;".
	 */
	private String getContacts(List<String> contactsList) {
		String mobiles = contactsList.toString();
		String s = "";
		if (StringUtil.isEmpty(mobiles)) {
			s = "";
		} else {
			mobiles = mobiles.replace(", ", ";").replace("[", "").replace("]",
					"");
			s = mobiles + ";";
		}
		return s;
	}

	/**
	 * Splits on semicolons and skips entries shorter than 11 characters. For the others it takes
	 * the last 11 characters, trims them and checks them with isMobileNoValid. The first invalid
	 * one shows an error on the contacts field and makes the method return null. For example,
	 * "Home 13812345678;Work 13987654321;" gives "13812345678,13987654321".
	 */
	private String convert(String contacts) {
		if (!StringUtil.isEmpty(contacts)) {
			Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
			String[] contactsTemp = contacts.split(";");
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < contactsTemp.length; i++) {
				if (!StringUtil.isEmpty(contactsTemp[i])
						&& contactsTemp[i].length() >= 11) {
					int length = contactsTemp[i].length();
					String contactStr = contactsTemp[i]
							.substring(length - 11, length).trim();
					if (!CommonUtils.isMobileNoValid(contactStr)) {
						CommonUtils.showErrorByEditText(mContacts,
								R.string.share_sms_contact_invalid_mobile,
								shake);
						return null;
					} else {
						sb.append(contactStr).append(",");
					}
				}
			}
			// Drops the trailing comma; the result is empty when no entry had 11 characters.
			return sb.length() == 0 ? "" : sb.substring(0, sb.lastIndexOf(","));
		} else {
			return "";
		}
	}

	class OnContacts implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			showContacts();
		}
	}

	class OnSend implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// 校验手机号
			String contacts = mContacts.getText().toString();
			String content = mContent.getText().toString();
			// A rough check on the raw text before conversion, since text shorter than 11
			// characters cannot hold a full number.
			if (StringUtil.isEmpty(contacts) || contacts.length() < 11) {
				Toast.makeText(mContext, R.string.share_sms_contact_invalid_mobile, Toast.LENGTH_SHORT).show();
				return;
			}

			CommonUtils.hideKeyboard(mContext);
			// convert returns null after showing its own error, or an empty string when no entry
			// qualified; neither is passed to the send request.
			String mobiles = convert(contacts);
			if (mobiles == null) {
				return;
			}
			if (mobiles.length() == 0) {
				Toast.makeText(mContext, R.string.share_sms_contact_invalid_mobile, Toast.LENGTH_SHORT).show();
				return;
			}
			bo.send(mContext, mobiles, content);
		}
	}

	@Override
	public void call(BaseResp resp) {
		// On failure the screen stays open and shows the response description.
		if (resp.isSuccess()) {
			SMSResp smsResp = (SMSResp) resp;
			String nativeNet = smsResp.getNative_net();
			// Any value other than the string "true", including null, sends the messages from the
			// device; "true" only shows the success toast.
			if (!"true".equals(nativeNet)) {
				// 本地发送
				sendSMS(smsResp);
			} else {
				Toast.makeText(mContext, R.string.share_sms_send_success,
						Toast.LENGTH_LONG).show();
			}
			finish();
		} else {
			Toast.makeText(mContext, resp.getDesc(), Toast.LENGTH_LONG).show();
		}
	}

	private void sendSMS(SMSResp smsResp) {
		List<String> mobileIdList = smsResp.getList();
		String content = mContent.getText().toString();
		for (String mobileIdStr : mobileIdList) {
			// Each entry is split on ':' and its first two parts go to sendSMS with the current
			// message text, e.g. "13812345678:7" passes 13812345678 and 7.
			String[] mobileIds = mobileIdStr.split(":");
			bo.sendSMS(mContext, content, mobileIds[0], mobileIds[1]);
		}
		Toast.makeText(mContext, R.string.share_sms_send_success, Toast.LENGTH_LONG).show();
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.olympic_share;
	}

	@Override
	protected Class<?> getResouceClass() {
		return R.class;
	}

	@Override
	protected void setCustomTitleTop() {
		// Uses the title from the intent when present, otherwise the default share title resource.
		if (!StringUtil.isEmpty(shareTitle)) {
			TopUtil.updateTitle(this, R.id.top_title, shareTitle);
		} else {
			TopUtil.updateTitle(this, R.id.top_title, R.string.more_share);
		}
	}
}
