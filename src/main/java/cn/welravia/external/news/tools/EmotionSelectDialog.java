/*
 * Shows a dialog anchored at the bottom with a grid of emotion tags, and inserts the picked tag
 * into a given EditText. The constructor collects the tag keys from EmotionMap, builds the grid
 * view and its adapter, then wraps that view in an AlertDialog. showDialog only displays what was
 * already built. Tapping a cell writes the tag text at the cursor and closes the dialog.
 */
package cn.welravia.external.news.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import cn.welravia.config.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EmotionSelectDialog {

	private GridView mGridView;

	private LayoutInflater mInflater;

	private AlertDialog mDialog;

	private View mDialogView;

	/**
	 * Filled from the map's key set, so the grid follows HashMap key order rather than the order
	 * the entries were put in.
	 */
	private List<String> mEmotionList = new ArrayList<String>();

	private EditText mEditText;

	private Map<String, Integer> mEmotionMap;

	public EmotionSelectDialog(Context context, EditText editText) {
		super();
		this.mEditText = editText;
		mEmotionMap = new EmotionMap().getEmotionMap();
		mEmotionList.addAll(mEmotionMap.keySet());
		// initComponent must run before createDialog, because the dialog takes mDialogView, which
		// stays null until it is inflated.
		initComponent(context);
		createDialog(context);
	}

	private void initComponent(Context context) {
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mDialogView = mInflater.inflate(R.layout.news_emotion_grid_view, null);

		mGridView = (GridView) mDialogView.findViewById(R.id.emotiongridView);

		mGridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The adapter's item is the tag string itself, so the clicked position gives the
				// text to insert.
				String emotionName = mGridView.getAdapter().getItem(position)
						.toString();
				addEmotion(emotionName);
				if (mDialog != null) {
					mDialog.dismiss();
				}

			}
		});

		EmotionGridAdapter adapter = new EmotionGridAdapter(context,
				mEmotionList);

		mGridView.setAdapter(adapter);
	}

	private void createDialog(Context context) {

		AlertDialog.Builder composeBuilder = new AlertDialog.Builder(context);

		mDialog = composeBuilder.create();

		// Adds no spacing around the grid view inside the dialog.
		mDialog.setView(mDialogView, 0, 0, 0, 0);

		mDialog.getWindow().setGravity(Gravity.BOTTOM);
	}

	public void showDialog() {
		if (mDialog != null) {
			mDialog.show();
		}
	}

	private void addEmotion(String emotionName) {
		if (mEditText != null) {
			SpannableStringBuilder builder = new SpannableStringBuilder(
					mEditText.getText());
			int location = mEditText.getSelectionStart();
			// Only the tag text is inserted and no image span is attached, so the field shows the
			// bracketed tag.
			SpannableString spannable = new SpannableString(emotionName);
			builder.insert(location, spannable);
			mEditText.setText(builder, BufferType.SPANNABLE);
			// The cursor moves to just after the tag, so text "hi" with the cursor at 2 becomes
			// "hi[ok]" with the cursor at 6.
			mEditText.setSelection(emotionName.length() + location);
		}
	}

	public class EmotionGridAdapter extends BaseAdapter {

		// / 应用程序上下文环境
		private Context context = null;

		// / 界面布局扩展器
		private LayoutInflater mInflater = null;

		// / list适配器数据列表
		private List<String> list = null;

		/**
		 * 表格适配器构造器
		 * 
		 * @param ctx
		 *            上下文对象
		 * @param list
		 *            适配器列表
		 */
		public EmotionGridAdapter(Context ctx, List<String> list) {
			context = ctx;
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.list = list;
			// A null list is replaced by an empty one, so getCount returns 0 instead of failing.
			if (this.list == null) {
				Log.d("EmotionGridAdapter", "Emotion list is null!");
				this.list = new ArrayList<String>();
			}
		}

		@Override
		public int getCount() {
			return this.list.size();
		}

		// 获取指定行对象
		@Override
		public String getItem(int position) {
			return this.list.get(position);
		}

		// 获取指定行对应的ID
		@Override
		public long getItemId(int position) {
			return position;
		}

		// 获取指定行View
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			GridHolder holder;

			// Recycled cells already carry their GridHolder tag, so inflation and view lookups
			// happen only for new cells.
			if (convertView == null) {

				convertView = mInflater.inflate(
						R.layout.news_emotion_grid_item, null);

				// 创建ViewHolder对象
				holder = new GridHolder();

				holder.appImage = (ImageView) convertView
						.findViewById(R.id.itemImage);

				holder.appName = (TextView) convertView
						.findViewById(R.id.itemText);

				// 保存ViewHolder
				convertView.setTag(holder);
			} else {
				holder = (GridHolder) convertView.getTag();
			}

			String emotion = list.get(position);

			if (emotion != null) {

				holder.appName.setText(emotion);

				// Every tag in the list came from the map's key set, so this lookup finds an id.
				int resID = mEmotionMap.get(emotion);
				if (resID != 0) {
					holder.appImage.setImageResource(resID);
				}
				else {
					// Clearing the image keeps a recycled cell from showing the previous tag's
					// picture.
					holder.appImage.setImageBitmap(null);
				}
			}

			return convertView;
		}

		// 表格数据绑定
		private class GridHolder {
			public ImageView appImage;
			public TextView appName;
		}
	}
}
