/*
 * Lists the .mp4 files in the libVideoRec folder of external storage, lets the user tick several,
 * and uploads the ticked ones one after another on a background thread. onCreate fills mFiles and
 * the list adapter in the same order, so a list position is also an index into mFiles. Each upload
 * reports its byte progress through mUploadListener. The final counts of successes and failures
 * are posted back to the UI thread, where the button is enabled again.
 */
package com.quatevex.libvideorecord;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 
* @ClassName: UploadFileActivity 
* @Description: 视频上传Activity：列出libVideoRec目录下录好的视频，勾选后逐个上传（HttpUpload），
* 上传地址取自字符串szy_upload_url，用户id（extra "userid"）和文件名作为参数
 */
public class UploadFileActivity extends Activity {
	private String mUserId;
	/**
	 * Filled once in onCreate, and index i always matches row i of the list.
	 */
	private final List<FileInfo> mFiles = new ArrayList<FileInfo>();
	private ListView mListFiles;
	private TextView mTextState;
	private Button mBtnUpload;
	private final HttpUpload mHttpUpload = new HttpUpload();
	private final Handler mHandler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.szy_uploadfile);
		mUserId = getIntent().getStringExtra("userid");

		mListFiles = (ListView) findViewById(R.id.list_files);
		mTextState = (TextView) findViewById(R.id.text_upload_state);
		mBtnUpload = (Button) findViewById(R.id.btn_upload);

		List<String> names = new ArrayList<String>();
		// listFiles returns null when the folder is missing or unreadable, which leaves both lists
		// empty.
		File[] files = new File(Environment.getExternalStorageDirectory(), "libVideoRec").listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isFile() && f.getName().endsWith(".mp4")) {
					FileInfo info = new FileInfo();
					info.setsFilename(f.getName());
					info.setsPath(f.getPath());
					// The long length is cast to int, so a file of 2^31 bytes or more gets a
					// wrapped size.
					info.setnSize((int) f.length());
					mFiles.add(info);
					names.add(f.getName());
				}
			}
		}
		mListFiles.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		mListFiles.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_multiple_choice, names));
		mTextState.setText(mFiles.isEmpty() ? "没有录好的视频" : "请选择要上传的视频");
		mBtnUpload.setOnClickListener(mOnClickListener);
	}

	// 上传事件
	private OnClickListener mOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Checked positions are list rows, which line up with mFiles indexes; a null array is
			// treated as nothing ticked.
			SparseBooleanArray checked = mListFiles.getCheckedItemPositions();
			final List<FileInfo> uploads = new ArrayList<FileInfo>();
			for (int i = 0; i < mFiles.size(); i++) {
				// Every file's flag is rewritten on each click, so a file unticked since the last
				// upload is cleared.
				mFiles.get(i).setbChecked(checked != null && checked.get(i));
				if (mFiles.get(i).isChecked()) {
					uploads.add(mFiles.get(i));
				}
			}
			if (uploads.isEmpty()) {
				mTextState.setText("请选择要上传的视频");
				return;
			}
			// The button stays disabled until the worker posts its summary, which keeps a second
			// click from starting a parallel batch.
			mBtnUpload.setEnabled(false);
			new Thread() {
				public void run() {
					int ok = 0;
					for (FileInfo info : uploads) {
						// The same HttpUpload is initialised again before each file, and upload
						// returns that file's outcome before the next one starts, so files go
						// strictly one at a time.
						mHttpUpload.init(mUploadListener);
						if (mHttpUpload.upload(info.getsPath(), mUserId, uploadUrl(info.getsFilename()))) {
							ok++;
						}
					}
					// For example, three files ticked and two uploads returning true give
					// 上传成功2个，失败1个.
					final String msg = "上传成功" + ok + "个，失败" + (uploads.size() - ok) + "个";
					// mHandler was created with the activity on the main thread, so the label and
					// the button are only touched there.
					mHandler.post(new Runnable() {
						public void run() {
							mTextState.setText(msg);
							mBtnUpload.setEnabled(true);
						}
					});
				}
			}.start();
		}
	};

	private HttpUpload.UploadListener mUploadListener = new HttpUpload.UploadListener() {
		@Override
		public void onFilesize(int size, String fileName, int nfilecount, int ncount) {
		}

		@Override
		public void onUpload(final int pos) {
			// The progress can arrive off the main thread, so the byte count is posted to the
			// handler before the label changes.
			mHandler.post(new Runnable() {
				public void run() {
					mTextState.setText("已上传" + pos + "字节");
				}
			});
		}
	};

	/** HttpUpload takes the part's file name from after "filename=", so it goes last. */
	private String uploadUrl(String fileName) {
		try {
			// The user id is URL-encoded, and a missing extra becomes the text "null" through
			// String.valueOf; the file name is appended as it is.
			return getString(R.string.szy_upload_url) + "?userid=" + URLEncoder.encode(String.valueOf(mUserId), "UTF-8")
					+ "&filename=" + fileName;
		} catch (java.io.UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	protected void onDestroy() {
		// Calls stop on the shared HttpUpload before the activity is torn down.
		mHttpUpload.stop();
		super.onDestroy();
	}
}
