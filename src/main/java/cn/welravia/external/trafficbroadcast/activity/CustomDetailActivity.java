/*
 * Shows and edits four broadcast preferences (interval time, distance, item count, voice) and
 * posts changes to the server. The preferences come from the "item" intent extra or, when that is
 * absent, from CommonRequest.sendPianHaoRequest, and initValue copies the loaded PianHaoInfo into
 * four TextViews. The selection dialogs only rewrite those TextViews, so the screen's text is the
 * working copy while pInfo stays the loaded baseline. The save button, the back layout and the
 * back key compare the text against pInfo. commitPianHao sends the text values and closes the
 * screen only when result_code is 0.
 */
package cn.welravia.external.trafficbroadcast.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welravia.external.trafficbroadcast.entity.PianHaoInfo;
import cn.welravia.external.trafficbroadcast.request.CommonRequest;
import cn.welravia.external.trafficbroadcast.util.BaseRequestParam;
import cn.welravia.external.trafficbroadcast.util.Callback;
import cn.welravia.external.trafficbroadcast.util.MessageUtils;
import cn.welravia.external.trafficbroadcast.util.UrlConfig;
import cn.welravia.external.trafficbroadcast.view.CommonDialog;
import cn.welravia.tts.utils.TtsSpeechApi;
import cn.welravia.widget.LoadingDialog;
import cn.welravia.wisdom.volley.XVolley;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.external_trafficbroadcast.R;

/**
 * 偏好设置
 * 
 */
public class CustomDetailActivity extends Activity implements View.OnClickListener {
	/**
	 * The activity itself, kept as a Context for the anonymous listeners, where this would refer
	 * to the listener.
	 */
	private Context ctx = this;
	private LinearLayout backLayout;
	private TextView tilte;
	private RelativeLayout timeLayout, distanceLayout, countLayout, voiceLayout;
	private TextView timeTv, distanceTv, countTv, voiceTv, sure;
	/**
	 * Baseline as loaded; the selection dialogs never change it, so comparing the views against it
	 * detects unsaved edits. It stays null until the intent extra or a non-null server reply
	 * supplies it.
	 */
	private PianHaoInfo pInfo;
	private Resources res;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_detail_view);
		initView();
		initData();
	}

	private void initView() {
		backLayout = (LinearLayout) findViewById(R.id.backLayout);
		tilte = (TextView) findViewById(R.id.tilte);
		tilte.setText(getString(R.string.custom_traffic_pian_ha_setting));

		timeLayout = (RelativeLayout) findViewById(R.id.timeLayout);
		distanceLayout = (RelativeLayout) findViewById(R.id.distanceLayout);
		countLayout = (RelativeLayout) findViewById(R.id.countLayout);
		voiceLayout = (RelativeLayout) findViewById(R.id.voiceLayout);

		timeTv = (TextView) findViewById(R.id.timeTv);
		distanceTv = (TextView) findViewById(R.id.distanceTv);
		countTv = (TextView) findViewById(R.id.countTv);
		voiceTv = (TextView) findViewById(R.id.voiceTv);

		sure = (TextView) findViewById(R.id.sure);

		backLayout.setOnClickListener(this);

		timeLayout.setOnClickListener(this);
		distanceLayout.setOnClickListener(this);
		countLayout.setOnClickListener(this);
		voiceLayout.setOnClickListener(this);
		sure.setOnClickListener(this);
	}

	/**
	 * Preferences passed in by the caller skip the request; otherwise the views are filled later,
	 * when the server reply arrives.
	 */
	private void initData() {
		res = getResources();
		pInfo = (PianHaoInfo) getIntent().getSerializableExtra("item");
		if (pInfo == null) {
			getPianHao();
		} else {
			initValue();
		}
	}

	private void getPianHao() {
		CommonRequest.sendPianHaoRequest(this, new Callback<PianHaoInfo>() {

			@Override
			public boolean onData(PianHaoInfo data) {
				// A null reply leaves pInfo null, so the save button retries the fetch and back
				// simply finishes.
				if (data != null) {
					pInfo = data;
					initValue();
				}
				return false;
			}
		});
	}

	/**
	 * Interval and count are ints written as decimal text that the later parseInt calls read back,
	 * and voice is an index shown by its display name that getLanguageIndex maps back.
	 */
	private void initValue() {
		if (pInfo != null) {
			timeTv.setText(String.valueOf(pInfo.getInterval_time()));
			distanceTv.setText(pInfo.getDistance());
			countTv.setText(String.valueOf(pInfo.getMax_num()));
			voiceTv.setText(TtsSpeechApi.getLanguageText(ctx, pInfo.getVoice()));

		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.backLayout) {
			isEixt();
		} else if (id == R.id.timeLayout) {
			setTime();
		} else if (id == R.id.distanceLayout) {
			setDistance();
		} else if (id == R.id.countLayout) {
			setCount();
		} else if (id == R.id.voiceLayout) {
			setLanguage();
		} else if (id == R.id.sure) {
			// Without a baseline there is nothing to compare, so the tap re-requests the
			// preferences instead of saving.
			if (pInfo == null) {
				getPianHao();
				return;
			}
			// parseInt needs the view text to be a plain integer, as set by initValue or the
			// space_time selections; any other text throws NumberFormatException.
			int interval_time = Integer.parseInt(timeTv.getText().toString()
					.trim());
			String distance = distanceTv.getText().toString().trim();
			int max_num = Integer.parseInt(countTv.getText().toString().trim());
			int voice = TtsSpeechApi.getLanguageIndex(ctx, voiceTv.getText()
					.toString().trim());
			// The save is refused only when all four values equal the baseline; any single
			// difference, such as interval 5 against a loaded 10, commits.
			if (pInfo.getInterval_time() == interval_time
					&& distance.equals(pInfo.getDistance())
					&& max_num == pInfo.getMax_num()
					&& voice == pInfo.getVoice()) {
				MessageUtils.showOnlyToast(ctx, "请更改相关信息，再保存");
			} else {
				commitPianHao();
			}
		}
	}

	/**
	 * Closes at once when nothing was loaded; otherwise any field that differs from pInfo brings
	 * up the save-or-discard dialog.
	 */
	private void isEixt() {
		if (pInfo == null) {
			finish();
		} else {
			int interval_time = Integer.parseInt(timeTv.getText().toString()
					.trim());
			String distance = distanceTv.getText().toString().trim();
			int max_num = Integer.parseInt(countTv.getText().toString().trim());
			int voice = TtsSpeechApi.getLanguageIndex(ctx, voiceTv.getText()
					.toString().trim());

			if (pInfo.getInterval_time() != interval_time) {
				showDialog();
			} else if ((pInfo.getDistance() != null)
					&& (!distance.equals(pInfo.getDistance()))) {
				showDialog();
			} else if (max_num != pInfo.getMax_num()) {
				showDialog();
			} else if (voice != pInfo.getVoice()) {
				showDialog();
			} else {
				finish();
			}

		}
	}

	private void showDialog() {
		// The first listener saves and the second discards the edits and finishes. Saving is
		// asynchronous, so the screen stays open until the server replies and closes only on
		// success.
		Dialog dialog = CommonDialog.optionDialog(ctx,
				ctx.getString(R.string.sys_show_info),
				ctx.getString(R.string.custom_traffic_is_exit_dialog_message),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						commitPianHao();
						dialog.cancel();
						dialog.dismiss();
					}
				}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
						dialog.cancel();
						dialog.dismiss();
					}
				});
		dialog.show();
	}

	/**
	 * 参数设置申请
	 */
	private void commitPianHao() {
		// Values are read from the TextViews, not from pInfo, so the last dialog selections are
		// what get sent.
		int interval_time = Integer.parseInt(timeTv.getText().toString().trim());
		String distance = distanceTv.getText().toString().trim();
		int max_num = Integer.parseInt(countTv.getText().toString().trim());
		int voice = TtsSpeechApi.getLanguageIndex(ctx, voiceTv.getText()
				.toString().trim());
		// The loading dialog is shown before the request and dismissed in both the success and
		// error callbacks, so each outcome clears it.
		LoadingDialog.getDialog(this).show();
		XVolley.getInstance(ctx).postJSONObject(UrlConfig.getEditPianHaoUrl(),
				BaseRequestParam.getUserAgentParams(ctx),
				BaseRequestParam.getCommonParam(ctx,
						CommonRequest.getEditPianHaoParam(ctx, interval_time,
								distance, max_num, voice)),
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						// Only a non-null reply with result_code 0 counts as saved and closes the
						// screen; any other reply keeps the edits on screen so the user can retry.
						if (response != null
								&& response.getInteger("result_code") == 0) {
							MessageUtils.makeShortToast(ctx, "设置成功");
							finish();
						} else {
							MessageUtils.makeShortToast(ctx, "设置失败");
						}
						LoadingDialog.getDialog(CustomDetailActivity.this)
								.dismiss();
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// A network or HTTP failure keeps the screen open with the edits intact.
						MessageUtils.makeShortToast(ctx, "设置失败");
						LoadingDialog.getDialog(CustomDetailActivity.this)
								.dismiss();
					}
				});
	}

	/**
	 * The current text preselects the matching space_time entry, and the chosen string replaces
	 * the view text; the last argument is the unit label handed to the dialog.
	 */
	private void setTime() {
		String currSpaceTime = timeTv.getText().toString().trim();
		final String[] time = res.getStringArray(R.array.space_time);
		CommonDialog.createSelectDialog(ctx, time, currSpaceTime,
				new Callback<String>() {
					@Override
					public boolean onData(String data) {
						timeTv.setText(data);
						return false;
					}
				}, "分钟");
	}

	/**
	 * Works the same way over space_distance; distance stays a string throughout, so it is never
	 * parsed.
	 */
	private void setDistance() {
		String currSpaceDistance = distanceTv.getText().toString().trim();
		final String[] distance = res.getStringArray(R.array.space_distance);
		CommonDialog.createSelectDialog(ctx, distance, currSpaceDistance,
				new Callback<String>() {
					@Override
					public boolean onData(String data) {
						distanceTv.setText(data);
						return false;
					}
				}, "km");
	}

	/**
	 * Works the same way over space_count; the chosen text must parse as an int when saving or
	 * comparing.
	 */
	private void setCount() {
		String currSpaceCount = countTv.getText().toString().trim();
		final String[] count = res.getStringArray(R.array.space_count);
		CommonDialog.createSelectDialog(ctx, count, currSpaceCount,
				new Callback<String>() {
					@Override
					public boolean onData(String data) {
						countTv.setText(data);
						return false;
					}
				}, "条");
	}

	/**
	 * Voice choices are display names from voicer_cloud_entries, which getLanguageIndex maps back
	 * to an index when saving or comparing.
	 */
	private void setLanguage() {
		String voiceStr = voiceTv.getText().toString().trim();
		final String[] language = res
				.getStringArray(R.array.voicer_cloud_entries);
		CommonDialog.createSelectDialog(ctx, language, voiceStr,
				new Callback<String>() {
					@Override
					public boolean onData(String data) {
						voiceTv.setText(data);
						return false;
					}
				}, "");
	}

	/**
	 * Sends the back key through isEixt so that unsaved edits bring up the same dialog as the back
	 * layout; returning true consumes the key, so the default finish does not run.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			isEixt();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
