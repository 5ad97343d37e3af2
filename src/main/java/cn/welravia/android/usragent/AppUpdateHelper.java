/*
 * Asks the server whether a newer build of the app exists and reacts to the reply. The first
 * checkReleaseVer overload posts the project key and app version through HttpCommunicator and can
 * skip the request when a check already succeeded today. Its shared updateCallBack parses the
 * reply and shows a non-cancelable AlertDialog whose buttons either download the package, exit the
 * process on a forced update, or just close. The setters only take effect if they are called
 * before the reply arrives. The second overload skips all UI and hands the parsed reply to the
 * caller.
 */
package cn.welravia.android.usragent;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.welravia.android.usragent.net.HttpCommunicator;
import cn.welravia.android.usragent.net.Logger;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUpdateHelper {
	/**
	 * Used for toasts, dialogs and starting activities, so it must be a context that can host a
	 * dialog, such as an Activity.
	 */
	Context context;
	/**
	 * Chooses which button downloads: true makes the positive button download and false makes the
	 * negative one download. It is set by setDialogMessageShow, or forced to true when default
	 * dialog text is used.
	 */
	Boolean isDownloadable;
	/**
	 * Read only when a download button is pressed, so it holds whatever the latest
	 * checkReleaseVer(int) call passed.
	 */
	int downloadMethod = DOWNLOAD_METHOD.BY_ITSELF;

	private int updateInterval = UPDATE_INTERVAL.NONE;
	private boolean toastEnabled = false;

	private String dialogTitle;
	private String dialogMessage;
	private String positiveButtonText;
	private String negativeButtonText;
	/**
	 * While this is false, every update reply overwrites the dialog fields with default text.
	 */
	private Boolean dialogConfigured = false;

	// 是否强制更新
	boolean forceUpdate = false;
	// 强制退出回调函数
	ForceExitCallBack forceExitCallBack = null; 

	public AppUpdateHelper(Context c) {
		this.context = c;
	}

	/**
	 * The toast is shown even when the daily check is then skipped. Otherwise the result arrives
	 * later in updateCallBack.
	 */
	public void checkReleaseVer(int by) {
		downloadMethod = by;

		if (toastEnabled) {
			Toast.makeText(context, "检测新版本,请稍候...", Toast.LENGTH_LONG).show();
		}

		// Both sides use a four-digit year, then a two-digit month, then a two-digit day, with no
		// separators, so a check that succeeded earlier today matches. Under NONE, every call goes
		// to the server.
		if (updateInterval == UPDATE_INTERVAL.DAY
				&& SessionTracker.getLastUpdateDate(context).equals(
						String.format("%1$tY%1$tm%1$td", Calendar.getInstance()))) {
			Logger.debug("We have confirm app version yet today,so skip this time!");
			return;
		}

		try {
			JSONObject postData = new JSONObject();
			postData.put("projectid", SessionTracker.getProjectKey(context));
			postData.put("appver", SessionTracker.getAppVersion(context));

			// 发送请求,等待回调
			if (!new HttpCommunicator(context).sendCheckUpdate(postData.toString(), updateCallBack)) {
				Logger.error("UpdateHelper", "checkUpdate NG!");
				if (toastEnabled)
					Toast.makeText(context, "更新中止：更新出错！", Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void setToastEnable(boolean enable) {
		toastEnabled = enable;
	}

	public void setUpdateInterval(int interval) {
		updateInterval = interval;
	}

	// 设置弹窗信息，决定弹出窗口显示什么样的内容，以及执行什么样的下载策略
	public void setDialogMessageShow(String title, String message, String positiveBtn,
			String negativeBtn, Boolean canDownLoad) {
		dialogConfigured = true;
		this.dialogTitle = title;
		this.dialogMessage = message;
		this.positiveButtonText = positiveBtn;
		this.negativeButtonText = negativeBtn;
		this.isDownloadable = canDownLoad;
	}

	// 设置强制退出回调函数
	public void setForceExitCallBack(ForceExitCallBack cb) {
		this.forceExitCallBack = cb;
	}

	/**
	 * Receives the response body, or null when the request failed, and reads the setter fields as
	 * they stand when the reply arrives.
	 */
	private HttpCommunicator.ResultCallback updateCallBack = new HttpCommunicator.ResultCallback() {
		public void excute(String result) {
			Logger.info("UpdateHelper", "result:" + result);
			if (result == null) {
				if (toastEnabled)
					Toast.makeText(context, "出错了，请检查网络！", Toast.LENGTH_LONG).show();
				return;
			} else {
				try {
					JSONObject jo = new JSONObject(result);
					String replyCode = (String) jo.get("replycode");
					if (replyCode.equals("00")) {
						String stringDateNow = String.format("%1$tY%1$tm%1$td",
								Calendar.getInstance());
						// The date is saved only after a "00" reply, so a failed check is retried
						// on the next call even under DAY.
						SessionTracker.setLastUpdateDate(context, stringDateNow);

						String isUpdate = jo.getString("isupdate");
						// An "isupdate" of "0" means a newer version exists; any other value
						// counts as up to date.
						if (isUpdate.equals("0")) { // 升级
							final String currentReleaseVer = jo.getString("appver");
							String appUpdateLog = jo.getString("publog");
							final String appDownloadPath = jo.getString("apppath");
							String updateFlag = jo.getString("forceupdate");
							// A "forceupdate" of "0" turns on the forced path. The value is kept
							// in the field so the button listeners can read it when clicked.
							forceUpdate = updateFlag != null && updateFlag.equals("0");

							if (dialogConfigured == false) {

								dialogTitle = SessionTracker.getAppName(context);
								dialogMessage = "发现新版本 " + currentReleaseVer + "\n";
								positiveButtonText = "立即升级";
								negativeButtonText = "下次再说";
								isDownloadable = true;
							}

							// On a forced update, the button that does not download is relabelled
							// as exit, so the user must either download or leave. For example,
							// with isDownloadable true, the negative button becomes exit.
							if (forceUpdate) { // 强制升级
								if (isDownloadable) {
									negativeButtonText = "退出软件";
								} else {
									positiveButtonText = "退出软件";
								}
							}

							StringBuffer sb = new StringBuffer();
							sb.append(dialogMessage);
							sb.append(appUpdateLog + "\n");

							final Dialog dialog = new AlertDialog.Builder(context)
									.setTitle(dialogTitle)
									.setMessage(sb.toString())
									.setPositiveButton(positiveButtonText,
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog,
														int whichButton) {
													// When isDownloadable is false, this button exits on
													// a forced update and otherwise just closes the
													// dialog.
													if (isDownloadable) { // 马上升级
														if (!SessionTracker.isSdCardMounted()) {
															Toast.makeText(context,
																	"存储卡未插入，下载中止！",
																	Toast.LENGTH_LONG).show();
														} else {
															// BY_BROWSER hands the package URL to whatever
															// handles ACTION_VIEW; any other value downloads
															// through ApkDownloadTask.
															if (downloadMethod == DOWNLOAD_METHOD.BY_BROWSER) {
																Intent updateIntent = new Intent();
																updateIntent
																		.setAction(Intent.ACTION_VIEW);
																updateIntent.setData(Uri
																		.parse(appDownloadPath));
																context.startActivity(updateIntent);
															} else {
																new ApkDownloadTask(context)
																		.execute(appDownloadPath);
															}
														}
													} else { // 退出软件或者下次再说
														if (forceUpdate) { // 退出软件
															// The session is ended and the exit callback runs
															// before System.exit(0), because nothing after the
															// exit would run.
															UsrActionAgent.onAppEnd(context);
															// 调用强制退出回调函数
															if (forceExitCallBack != null) {
																forceExitCallBack.onCallBack();
															}

															System.exit(0);
														}

													}

												}
											})
									.setNegativeButton(negativeButtonText,
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog,
														int whichButton) {
													// This mirrors the positive listener with the roles
													// swapped: when isDownloadable is false, this button
													// downloads.
													if (!isDownloadable) { // 马上升级
														if (!SessionTracker.isSdCardMounted()) {
															Toast.makeText(context,
																	"存储卡未插入，下载中止！",
																	Toast.LENGTH_LONG).show();
														} else {
															if (downloadMethod == DOWNLOAD_METHOD.BY_BROWSER) {
																Intent updateIntent = new Intent();
																updateIntent
																		.setAction(Intent.ACTION_VIEW);
																updateIntent.setData(Uri
																		.parse(appDownloadPath));
																context.startActivity(updateIntent);
															} else {
																new ApkDownloadTask(context)
																		.execute(appDownloadPath);
															}
														}
													} else { // 退出软件或者下次再说
														if (forceUpdate) { // 退出软件
															UsrActionAgent.onAppEnd(context);
															
															// 调用强制退出回调函数
															if (forceExitCallBack != null) {
																forceExitCallBack.onCallBack();
															}
															
															System.exit(0);
														}
													}

												}
											}).create();

							// Neither touching outside nor the back key closes the dialog, so only
							// the two buttons can.
							dialog.setCanceledOnTouchOutside(false);
							dialog.setCancelable(false);
							dialog.show();

							dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
								public boolean onKey(DialogInterface dialog, int keyCode,
										KeyEvent event) {
									// Returning false leaves keys to the default handling, which
									// does not dismiss the dialog under setCancelable(false).
									return false;
								}
							});
						} else {
							Logger.debug("UpdateHelper", "###Current App is the latest!###");
							if (toastEnabled)
								Toast.makeText(context, "当前为最新版本！", Toast.LENGTH_LONG).show();
						}
					} else {
						Logger.error("UpdateHelper",
								"We get return code : Communication.MSG_FAIL");
						if (toastEnabled)
							Toast.makeText(context, "更新中止：更新出错！", Toast.LENGTH_LONG).show();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

	public static class DOWNLOAD_METHOD {
		public static int BY_ITSELF = 1;
		public static int BY_BROWSER = 2;
	}

	/**
	 * NONE checks on every call; DAY allows one successful check per calendar day.
	 */
	public static class UPDATE_INTERVAL {
		/*
		 * ** 每次启动都检测升级 ****
		 */
		public static int NONE = 1;
		/*
		 * ** 每日只升级提示一次 ***
		 */
		public static int DAY = 2;

	}

	public interface ForceExitCallBack {
		void onCallBack();
	}

	/**
	 * This variant shows no toast, ignores the interval and saved date, and shows no dialog; the
	 * caller decides what to display and how to download.
	 */
	public void checkReleaseVer(final CheckUpdateCallBack callback) {

		try {
			JSONObject postData = new JSONObject();
			postData.put("projectid", SessionTracker.getProjectKey(context));
			postData.put("appver", SessionTracker.getAppVersion(context));

			// 发送请求,等待回调
			new HttpCommunicator(context).sendCheckUpdate(postData.toString(),
					new HttpCommunicator.ResultCallback() {
						public void excute(String result) {
							Logger.info("UpdateHelper", "result:" + result);
							if (result == null) {
								// A null result and any non-"00" reply code both report false,
								// with every other argument null.
								callback.onCallBack(false, null, null, null, null, null);
								return;
							} else {
								try {
									JSONObject jo = new JSONObject(result);
									String replyCode = (String) jo.get("replycode");
									if (replyCode.equals("00")) {
										String isUpdate = jo.getString("isupdate");
										if (isUpdate.equals("0")) { // 要升级
											final String currentReleaseVer = jo.getString("appver");
											String appUpdateLog = jo.getString("publog");
											final String appDownloadPath = jo.getString("apppath");
											String updateFlag = jo.getString("forceupdate");
											boolean forceUpdate = updateFlag != null
													&& updateFlag.equals("0");

											callback.onCallBack(true, true, currentReleaseVer,
													appUpdateLog, appDownloadPath, forceUpdate);
										} else {
											callback.onCallBack(true, false, null, null, null, null);
										}
									} else {
										callback.onCallBack(false, null, null, null, null, null);
									}

								} catch (JSONException e) {
									// If the reply cannot be parsed, the callback is not called.
									e.printStackTrace();
								}
							}
						}
					});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新检查回调
	 */
	public interface CheckUpdateCallBack {

		/**
		 * Boxed types allow null: every argument after result is null when result is false, and
		 * the version fields are null when isUpdate is false.
		 */
		void onCallBack(Boolean result, Boolean isUpdate, String appVer, String publicLog,
				String downloadUrl, Boolean isCompulsiveUpdate);
	}
}
