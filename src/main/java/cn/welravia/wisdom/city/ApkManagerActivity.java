/*
 * Shows the progress of file downloads. One second after its data is set up, it starts the
 * download described by the launching intent's apk_url, apk_name and apk_icon_url extras. It then
 * fills ApkListAdapter with the running download tasks from the base class, or shows a tip when
 * there are none.
 */
package cn.welravia.wisdom.city;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import cn.welravia.download.DownloadContral;
import cn.welravia.download.Downloader;
import cn.welravia.wisdom.adapter.ApkListAdapter;

import java.util.List;

/**
 * 文件下载进度管理界面
 */
public class ApkManagerActivity extends DownloadBaseActivity{
	
	private ListView mApkListView;
	private ApkListAdapter mApkAdapter;
	
	
	    
	/**
	 * Any message, whatever its what value, runs both steps in this order, so the task list is
	 * read only after the new download has been started.
	 */
	private Handler hanlder = new Handler() {
	   
		public void handleMessage(Message msg) {
				
	    	//下载文件
	    	requestDownload();

	    	//List文件
			queryDownloadList();
				
		}
	};
	
	public ListView getListView() {
		return mApkListView;
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_apk_manager;
	}

	@Override
	protected Class<?> getResouceClass() {
		return R.class;
	}

	@Override
	protected void initComponents() {
		mApkListView = (ListView) findViewById(R.id.apk_listview);
		
	}

	@Override
	protected void setCustomTitleTop() {	
		
	}

	@Override
	protected void initData() {
		
		mApkAdapter = new ApkListAdapter(this);

		mApkListView.setAdapter(mApkAdapter);
		
		
		//延时一秒后请求下载
		Handler dh = new Handler();
		// The one-second delay only postpones the message; the handler then does the real work on
		// the thread that created it.
		dh.postDelayed(new Runnable(){
		   
			public void run() {
				
				hanlder.sendEmptyMessage(0);
			}
		 }, 1000);
		
	}
	
	/**
	 * 请求下载应用程序
	 */
	private void requestDownload() {
		
		String apkURL = getIntent().getStringExtra("apk_url");
	   	String apkName = getIntent().getStringExtra("apk_name");
	   	String apkIconURL = getIntent().getStringExtra("apk_icon_url");
		
	   	 Downloader download = download(apkURL, apkName, apkIconURL);
	   	 download.start();
	}
	
	/**
	 * 列表显示正在下载的文件
	 */
	private void queryDownloadList() {
		
		List<DownloadContral> downloadList = getDownloadTheads();
		// A null list and an empty list are treated the same: the adapter keeps its old data and
		// only the tip is shown.
		if (downloadList == null || downloadList.size() == 0) {
			updateProgressTip("没有正在下载的应用");
		} else {
			mApkAdapter.setData(downloadList);
			mApkAdapter.notifyDataSetChanged();
		}
		
	}
	


}
