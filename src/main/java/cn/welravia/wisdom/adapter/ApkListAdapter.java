/*
 * Shows a list of download controllers, one row each with icon, name, total size and a progress
 * button, and keeps each button in step with its controller's download. getView binds a row, tags
 * the button with its controller and builds an OnDownloadListener, which puts a fresh
 * OnProgressListener on the controller. Those progress callbacks first check that the button's tag
 * still matches, since list rows are reused for other positions.
 */
package cn.welravia.wisdom.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.config.R;
import cn.welravia.download.DownloadContral;
import cn.welravia.http.ProgressListener;
import cn.welravia.http.entity.Progress;
import cn.welravia.view.ProgressButton;
import cn.welravia.wisdom.city.ApkManagerActivity;
import cn.welravia.wisdom.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ApkListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ApkManagerActivity mActivity;
	/**
	 * Replaced as a whole only in setData, under a lock on this list; the other methods read it
	 * without that lock.
	 */
	private List<DownloadContral> mData = new ArrayList<DownloadContral>();
	
	
	public ApkListAdapter(ApkManagerActivity context) {
		mActivity = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	} 

	/**
	 * Copies the entries, so later changes to the caller's list do not reach the adapter.
	 */
	public void setData(List<DownloadContral> data) {
		synchronized (mData) {
			mData.clear();
			mData.addAll(data);
		}
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, so ids are not stable once setData reorders the data.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DownloadContral contral = mData.get(position);
		Progress progress = contral.getProgress();
		View v = convertView;

		
		if (v == null) {
			v = mInflater.inflate(R.layout.listview_item_apklist, null);
		}
		ImageView apkIcon = (ImageView) v.findViewById(R.id.apk_icon);
		TextView apkName = (TextView) v.findViewById(R.id.apk_name);
		TextView apkSize = (TextView) v.findViewById(R.id.apk_size);
		
		
		String iconUrl = progress.getIconUrl();
		// 注意缓存
		Drawable drawable = apkIcon.getDrawable();
		// A new row with no drawable yet, or any reused row, gets the icon for this position;
		// otherwise a reused row would keep the previous item's icon.
		if (drawable == null || convertView != null) {
			ImageLoader.loadBitmap(progress.getIconUrl(), apkIcon);
		}
		
		apkName.setText(progress.getName());
		apkSize.setText(progress.getTotal()+"");
		ProgressButton btn = (ProgressButton) v.findViewById(R.id.apk_btn_progress);
		btn.setName(progress.getName());
		// The tag marks which controller owns this button; progress callbacks compare against it.
		btn.setTag(contral);
		// Each bind makes a new listener, which replaces the controller's progress listener in
		// init.
		OnDownloadListener l = new OnDownloadListener(contral, btn, v);
		btn.setOnClickListener(l);
		return v;
	}
	
	/** 已下载完：有总大小且已下载的等于总大小 */
	private static boolean isComplete(Progress progress) {
		// Total 100 and complete 100 gives true; total 0 gives false even if complete is also 0.
		return progress.getTotal() > 0 && progress.getCompleteSize() == progress.getTotal();
	}

	class OnDownloadListener implements View.OnClickListener {
		private DownloadContral contral;
		private ProgressButton mProgressBtn;
		private View view;
		
		public OnDownloadListener(DownloadContral contral, ProgressButton btn, View view) {
			this.contral = contral;
			mProgressBtn = btn;
			this.view = view;
			mProgressBtn.setText("下载");
			// init runs after the default label, and the label "安装" is set after the progress
			// listener's constructor overwrites the text.
			init();
		}
		
		private void init() {
			// 重新绑定时按下载进度显示：已下载完的显示安装
			boolean finished = isComplete(contral.getProgress());
			mProgressBtn.setState(finished ? ProgressButton.State.FINISHED : ProgressButton.State.RUNNING);
			contral.setProgressListener(new OnProgressListener(mProgressBtn));
			if (finished) {
				mProgressBtn.setText("安装");
			}
		}
		

		@Override
		public void onClick(View v) {
			
		}
		
		class OnProgressListener implements ProgressListener<Progress> {
			private ProgressButton mBtn;

			
			public OnProgressListener(ProgressButton btn) {
				mBtn = btn;
				mBtn.setText("下载  了");
			}
			
			@Override
			public void onPostExecute(Progress entity) {
				// A reused button now tagged with another controller must not show this download.
				if (mBtn.getTag() != contral) {
					return;
				}
				// 下载失败或取消（未下载完）时不显示安装
				if (!isComplete(entity)) {
					return;
				}
				mBtn.setState(ProgressButton.State.FINISHED);
				mBtn.setText("安装");
			}

			@Override
			public void onProgressUpdate(Progress entity) {
				if (mBtn.getTag() != contral) {
					return;
				}
				// The maximum is set before the progress value.
				mBtn.setMaxPregress(entity.getTotal());
				mBtn.setProgress(entity.getCompleteSize());
				mBtn.setText(entity.getCompleteSize()+"");
				// Refreshes the list, so getView rebinds the visible rows and attaches new
				// listeners.
				notifyDataSetChanged();
			}
			
		}
		
	
	};
}
