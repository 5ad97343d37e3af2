/*
 * Lets the user attach a camera or gallery image to a new post, shrinks it into send.jpg and
 * uploads it. The upload runs on a worker thread and then the post itself is sent with
 * SendShootTask. Picking goes OnAddPic, pickImage, pickFromCamera or pickFromGallery,
 * onActivityResult, then processPicture, which writes send.jpg. Sending goes OnSendShoot,
 * uploadFile and the worker thread, then through mHandler back to the main thread, into send and
 * the SendShootTask callback. The requesting flag and the progress dialog are shared across these
 * steps; both are set when an upload starts and reset on the failure paths and in the task
 * callback.
 */
package cn.welravia.external.shoot.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.welravia.base.BaseActivity;
import cn.welravia.config.Constants;
import cn.welravia.config.R;
import cn.welravia.external.shoot.common.ShootConstants;
import cn.welravia.external.shoot.resp.ShootResp;
import cn.welravia.external.shoot.task.SendShootTask;
import cn.welravia.external.shoot.utils.Parameters;
import cn.welravia.external.shoot.utils.Upload;
import cn.welravia.http.BaseResp;
import cn.welravia.http.HttpCallBack;
import cn.welravia.tools.CommonUtils;
import cn.welravia.tools.SdCardTool;
import cn.welravia.tools.SharedPreferencesUtil;
import cn.welravia.tools.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendShootActivity extends BaseActivity {
	/**
	 * Message codes for mHandler: SYSTEM_GC comes from onActivityResult, and the upload ones come
	 * from the worker thread in uploadFile.
	 */
	private static final int SYSTEM_GC = 10032;

	private static final int UPLOAD_AFTER_UPLOAD_FILE = 1001;
	private static final int UPLOAD_FILE_NO_EXISTS = 1002;

	private static final int UPLOAD_FILE_ERROR = 1005;

	private ProgressDialog mProgress;

	private EditText mContentEdit;
	private EditText mTitleEdit;
	private ImageView mImage;

	private LinearLayout mNotice;

	private View mSendShoot;
	private View mAddPic;

	/**
	 * Guards against a second submission: set just before the upload thread starts. It is cleared
	 * on upload failure, on a non-zero upload status and in the SendShootTask callback.
	 */
	private boolean requesting = Boolean.FALSE;

	/**
	 * Holds profile.jpg, the raw picked image, and send.jpg, the shrunken copy that gets uploaded.
	 * processPicture joins paths by plain string concatenation, so this value must end with a path
	 * separator for both path forms to name the same files.
	 */
	private final String fileDir = SdCardTool.getSdcardDir() + ShootConstants.SNAPSHOT_IMAGE_URL;

	// 初始化handler
	private Handler mHandler = new Handler() {
		// The Handler is created while the activity is built on the main thread, so messages
		// posted from the worker thread run here on the UI thread, where touching views and
		// dialogs is allowed.
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case SYSTEM_GC:
				System.gc();
				break;
			case UPLOAD_AFTER_UPLOAD_FILE:
				// Raw upload response text; send parses it as JSON.
				String jsonStr = (String) msg.obj;
				send(jsonStr);
				break;
			case UPLOAD_FILE_NO_EXISTS:
				dismissProgress();
				requesting = Boolean.FALSE;
				Toast.makeText(SendShootActivity.this, "文件不存在", Toast.LENGTH_SHORT)
						.show();
				break;
			case UPLOAD_FILE_ERROR:
				dismissProgress();
				requesting = Boolean.FALSE;
				Toast.makeText(SendShootActivity.this, "上传失败，请重试。",
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Checks run in this order, and the first failure stops the rest: SD card, network, title,
	 * content, content length, send.jpg present, and no request already running.
	 */
	private void uploadFile() {
		CommonUtils.hideKeyboard(this);

		Animation shake = AnimationUtils
				.loadAnimation(mContext, R.anim.shoot_shake);
		if (!SdCardTool.exists()) {
			Toast.makeText(this, "SD卡不存在，请插入SD卡", Toast.LENGTH_LONG).show();
		} else if (!CommonUtils.isNetConnectionAvailable(this)) {
			Toast.makeText(this, getString(R.string.shoot_network_error), Toast.LENGTH_LONG)
					.show();
		} else {

			String title = mTitleEdit.getText().toString().trim();
			if (StringUtil.isEmpty(title)) {
				CommonUtils.showErrorByEditText(mTitleEdit, "你还没有写标题哦", shake);
			} else {
				String content = mContentEdit.getText().toString().trim();
				if (StringUtil.isEmpty(content)) {
					CommonUtils.showErrorByEditText(mContentEdit,
							R.string.shoot_not_shoot_content, shake);
				} else {
					// The limit counts chars after trimming: 100 characters pass and 101 are
					// rejected.
					if (content.length() > 100) {
						CommonUtils.showErrorByEditText(mContentEdit,
								R.string.shoot_content_pass, shake);
					} else {
						File file = new File(fileDir, "send.jpg");
						if (!file.exists()) {
							Toast.makeText(this, "图片不存在,请设置图片",
									Toast.LENGTH_SHORT).show();
						} else {
							// A second tap while an upload or post is still running does nothing.
							if (!requesting) {
								requesting = Boolean.TRUE;
								showProgress();
								new Thread() {
									public void run() {

										// Checked again on the worker thread, because the file can
										// be deleted between the tap and the thread starting.
										File file = new File(fileDir,
												"send.jpg");
										if (file != null && file.exists()) {
											Parameters pa = new Parameters();
											pa.add("businessType", "photo");
											pa.add("cityCode", SharedPreferencesUtil
													.getValue(mContext,
															"k_local_city_code"));
											String imgUrl = Constants.UrlConfig.GET_IMAGE_ROOT_URL(SendShootActivity.this)
													+ "uploadFile.action";
											String jsonStr = Upload.upload(
													imgUrl, "POST", pa,
													file.getAbsolutePath());
											// An empty response counts as an upload failure; any
											// other text goes to send on the main thread.
											if (StringUtil.isEmpty(jsonStr)) {
												mHandler.sendEmptyMessage(UPLOAD_FILE_ERROR);
											} else {
												Message msg = mHandler
														.obtainMessage();
												msg.what = UPLOAD_AFTER_UPLOAD_FILE;
												msg.obj = jsonStr;
												mHandler.sendMessage(msg);
											}
										} else {
											file.delete();
											mHandler.sendEmptyMessage(UPLOAD_FILE_NO_EXISTS);
										}
									}
								}.start();

							}
						}
					}
				}
			}
		}
	}

	/**
	 * Expects a JSON reply whose "status" is "0" and whose "relist" holds at least one entry with
	 * "filePath" and "thumbnailFilePath". For example,
	 * {"status":"0","relist":[{"filePath":"a","thumbnailFilePath":"b"}]} posts with a and b. Any
	 * other status resets the flag and shows an error.
	 */
	private void send(String jsonStr) {
		try {
			JSONObject obj = new JSONObject(jsonStr);
			String returnCode = obj.getString("status");
			if (!"0".equals(returnCode)) {
				dismissProgress();
				requesting = Boolean.FALSE;
				Toast.makeText(this, "上传文件失败，请重试", Toast.LENGTH_SHORT)
				.show();
			} else {
				JSONArray relist = obj.getJSONArray("relist");
				// Only one file is uploaded, so only the first entry is read.
				JSONObject o = relist.getJSONObject(0);
				String bigImageUrl = o.getString("filePath");
				String smallImageUrl = o.getString("thumbnailFilePath");

				SendShootTask sendShootTask = new SendShootTask(
						new HttpCallBack<BaseResp>() {

							@Override
							public void call(BaseResp response) {
								// Runs for both outcomes: it drops the dialog, clears requesting
								// and deletes send.jpg, so the user must pick an image again
								// before sending again. On success the activity finishes; on
								// failure the server's description is shown.
								dismissProgress();
								ShootResp resp = (ShootResp) response;
								if (resp.isSuccess()) {
									Toast.makeText(SendShootActivity.this,
											"您的随手拍已成功上传。系统审核后发布！",
											Toast.LENGTH_LONG).show();
									finish();
								} else {
									Toast.makeText(SendShootActivity.this,
											resp.getDesc(), Toast.LENGTH_LONG)
											.show();
								}
								requesting = Boolean.FALSE;
								File file = new File(fileDir, "send.jpg");
								if (file.exists()) {
									file.delete();
								}
							}
						}, this);
				// Title and content are sent as typed, without the trim that uploadFile used for
				// validation.
				sendShootTask.setParmas(mTitleEdit.getText().toString(),
						mContentEdit.getText().toString(), bigImageUrl,
						smallImageUrl, getActionType());
				sendShootTask.execute();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			Log.d("Exception", "" + e);
		}
	}

	/**
	 * ShootActivity.saveParams stores this value from the ACTIONCATEGORY extra, or an empty string
	 * when that extra is absent.
	 */
	private String getActionType() {
		return SharedPreferencesUtil.getValue(this,
				"snapshoot_actiontype");
	}

	private void pickImage() {
		// Item 0 opens the camera and item 1 opens the gallery. Any other item only closes the
		// dialog.
		String[] selector = this.getResources().getStringArray(
				R.array.shoot_pick_image_selector);
		AlertDialog.Builder dialog = new AlertDialog.Builder(this).setTitle(
				R.string.shoot_pick_image_dialog_title)
				.setSingleChoiceItems(selector, -1,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int item) {
								// The target directory must exist before another app is asked to
								// write profile.jpg into it.
								createFile(fileDir);
								switch (item) {
								case 0:
									pickFromCamera();
									break;
								case 1:
									pickFromGallery();
									break;
								}
								dialog.dismiss();
							}

						});
		dialog.show();
	}

	public static void createFile(String path) {
		File file = new File(path);
		if (!file.exists())
			file.mkdirs();
	}

	// 拍照
	private void pickFromCamera() {
		// The camera is asked to write its full image to profile.jpg; the result comes back under
		// request code 103.
		Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		File f = new File(fileDir, "profile.jpg");
		Uri u = Uri.fromFile(f);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
		startActivityForResult(intent, 103);
	}

	// 从相册中选取
	private void pickFromGallery() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		intent.setType("image/*");
		// The extras ask the picker to crop and to save the result to profile.jpg; the result
		// comes back under request code 104.
		intent.putExtra("crop", "true");
		File f = new File(fileDir, "profile.jpg");
		Uri u = Uri.fromFile(f);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
		startActivityForResult(intent, 104);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bitmap photoBitmap = null;
		// Posted through the handler, so the collection request runs after this callback returns.
		mHandler.sendEmptyMessage(SYSTEM_GC);

		switch (requestCode) {
		// A bitmap in the "data" extra is used as is. Only when there is none is profile.jpg
		// decoded through processPicture. A cancel or a failed decode shows the notice instead of
		// the preview.
		case 103:
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						photoBitmap = (Bitmap) bundle.get("data");
					}
				}
				if (photoBitmap == null) {
					photoBitmap = processPicture();
				}
			}
			if (photoBitmap != null) {
				mImage.setVisibility(View.VISIBLE);
				mNotice.setVisibility(View.GONE);
				mImage.setImageBitmap(photoBitmap);
			} else {
				mNotice.setVisibility(View.VISIBLE);
				mImage.setVisibility(View.GONE);
			}
			break;
		case 104:
			// A cancelled or empty gallery result leaves the preview as it was.
			if (resultCode == Activity.RESULT_OK && data != null) {
				photoBitmap = processPicture();
				if (photoBitmap != null) {
					mImage.setVisibility(View.VISIBLE);
					mNotice.setVisibility(View.GONE);
					mImage.setImageBitmap(photoBitmap);
				} else {
					mImage.setVisibility(View.GONE);
					mNotice.setVisibility(View.VISIBLE);
				}
			}
			break;
		}
	}

	private void showProgress() {
		// Created on first use; dismissProgress sets it to null, so every upload gets a new
		// dialog.
		if (mProgress == null) {
			mProgress = new ProgressDialog(this);
			mProgress.setTitle("上传图片中，请稍候。");
		}
		mProgress.show();
	}

	private void dismissProgress() {
		if (mProgress != null) {
			mProgress.dismiss();
			mProgress = null;
		}
	}

	/**
	 * 处理图片
	 */
	private Bitmap processPicture() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// First pass reads only the image size. The shorter side divided by 250 becomes the sample
		// size. For 3000x4000 the base is 3000 and the sample size is 12, which the decoder rounds
		// down to a power of two, 8, giving about 375x500. Images with a shorter side under 500
		// get 0 or 1, which means no subsampling.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(fileDir + "profile.jpg", options);
		// 宽高的缩放比
		int height = options.outHeight;
		int width = options.outWidth;
		int base = 0;
		if (width > height) {
			base = height;
		} else {
			base = width;
		}
		int temp = base / 250;
		options.inJustDecodeBounds = false;
		options.inSampleSize = temp;
		Bitmap photoBitmap = BitmapFactory.decodeFile(fileDir + "profile.jpg",
				options);
		if (photoBitmap == null) {
			return null;
		}

		// Re-encoded as JPEG at quality 100 into send.jpg, the file uploadFile requires. If the
		// write fails, send.jpg stays absent and uploadFile later reports that no image is set.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		photoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(new File(fileDir, "send.jpg"));
			// 写入图片文件
			out.write(bos.toByteArray());
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		} finally {
			try {
				if (bos != null) {
					bos.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
			}
		}
		// profile.jpg is only a temporary file; the returned bitmap is what the preview shows.
		File file = new File(fileDir, "profile.jpg");
		if (file.exists()) {
			file.delete();
		}
		return photoBitmap;
	}

	@Override
	protected void initComponents() {
		mSendShoot = findViewById(R.id.send_shoot);
		mSendShoot.setOnClickListener(new OnSendShoot());
		mAddPic = findViewById(R.id.add_picture);
		mAddPic.setOnClickListener(new OnAddPic());
		mImage = (ImageView) findViewById(R.id.img_thumbnail);
		mContentEdit = (EditText) findViewById(R.id.send_shoot_content);
		mTitleEdit = (EditText) findViewById(R.id.send_shoot_title);
		mNotice = (LinearLayout) findViewById(R.id.notice);
	}

	@Override
	protected void initData() {
		// Removes a send.jpg left from an earlier session, so nothing can be posted without
		// picking an image first.
		File file = new File(fileDir, "send.jpg");
		if (file.exists()) {
			file.delete();
		}
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.shoot_add_activity;
	}

	@Override
	protected Class<?> getResouceClass() {
		return null;
	}

	@Override
	protected void setCustomTitleTop() {

	}

	class OnAddPic implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Hides the keyboard so it does not sit over the picker dialog.
			CommonUtils.hideKeyboard(SendShootActivity.this);
			pickImage();
		}
	}

	class OnSendShoot implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			uploadFile();
		}
	}
}
