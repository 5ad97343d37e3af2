/*
 * Offers a bottom-anchored dialog with a grid of emotions and inserts the chosen one into an
 * EditText as an image span. The constructor loads the name-to-resource map, copies its keys into
 * the list the grid adapter reads, inflates the grid, and then builds the dialog around it.
 * initComponent must run before createDialog because the dialog takes the inflated view. A grid
 * tap reads the item's name, calls addEmotion and closes the dialog, while the adapter draws each
 * cell from the same map.
 */
package cn.welravia.external.nd.shoot.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.config.R;
import cn.welravia.external.nd.shoot.common.Constants;
import cn.welravia.external.nd.shoot.entity.EmotionMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EmotionSelectDialog {
	private Context mContext;
	private LayoutInflater mInflater;

	private AlertDialog mDialog;
	private View mDialogView;
	private GridView mGridView;
	private EditText mEditText;

	private List<String> mEmotionList = new ArrayList<String>();
	private Map<String, Integer> mEmotionMap;
	
	public EmotionSelectDialog(Context context, EditText editText) {
		mEditText = editText;
		mContext = context;
		
		EmotionMap emotionMap = new EmotionMap();
		mEmotionMap = emotionMap.getEmotionMap();
		// The grid follows the iteration order of the map's key set, which depends on the Map
		// implementation that EmotionMap returns.
		mEmotionList.addAll(mEmotionMap.keySet());
		
		initComponent(context);
		createDialog(context);
	}
	
	private void initComponent(Context context) {
		mInflater = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		mDialogView = mInflater.inflate(R.layout.nd_shoot_emotion_grid_view, null);
		mGridView = (GridView) mDialogView.findViewById(R.id.emotiongridView);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// Each adapter item is the emotion name string, so toString yields the name
				// itself.
				String emotion = mGridView.getAdapter().getItem(position).toString();
				addEmotion(emotion);
				if (mDialog != null) {
					mDialog.dismiss();
				}
			}
		});
		
		EmotionGridAdapter appAdapter = new EmotionGridAdapter(context, mEmotionList);
		mGridView.setAdapter(appAdapter);
		
	}
	
	/**
	 * The dialog has no title or buttons; its whole content is the grid view, set with zero
	 * padding.
	 */
	private void createDialog(final Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		mDialog = builder.create();
		mDialog.setView(mDialogView, 0, 0, 0, 0);
		mDialog.getWindow().setGravity(Gravity.BOTTOM);
	}
	
	public void showDialog() {
		if (mDialog != null) {
			mDialog.show();
		}
	}
	private void addEmotion(String emotion) {

		if (mEditText != null) {

			// 在mEditText里添加表情
			// 首先，在mEditText里获取SpannableStringBuilder
			SpannableStringBuilder et = new SpannableStringBuilder(
					mEditText.getText());

			// 其次，获取表情对应的位图
			int start = mEditText.getSelectionStart();
			// The picture comes from the shared image loader, looked up by the emotion name.
			Bitmap bitmap = Constants.getImageLoader().getEmotion(mContext, emotion);
			SpannableString ss = new SpannableString(emotion);

			// 利用一个Imagespan来包装获取的位图
			ImageSpan span = new ImageSpan(mContext, bitmap, ImageSpan.ALIGN_BOTTOM);
			// The span covers every character of the name, so the field shows one picture while
			// its text still holds the name. For example, a four-character name inserted at cursor
			// 3 leaves the cursor at 7.
			ss.setSpan(span, 0, emotion.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			// 将ss中以文字的形式表示的表情换成图片
			et.insert(start, ss);

			// 重新将et写入mEditText
			mEditText.setText(et, TextView.BufferType.SPANNABLE);

			// 将焦点重新定位到插入表情的后面
			mEditText.setSelection(start + emotion.length());

		}

	}
	/**
	 * 表情的适配器
	 *
	 */
	public class EmotionGridAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater mInflater;
		private List<String> list;

		public EmotionGridAdapter(final Context ctx,final List<String> data) {
			context = ctx;
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.list = data;
			// A null list is replaced by an empty one, so getCount returns 0 and the grid stays
			// empty.
			if (list == null) {
				Log.d("EmotionGridAdapter", "Emotion list is null!");
				list = new ArrayList<String>();
			}

		}

		public int getCount() {
			return list.size();
		}

		public String getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			GridHolder holder;
			// Cells are recycled: a view is inflated and its children cached in a GridHolder tag
			// only when convertView is null, and a reused view gets its holder back from the tag.
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.nd_shoot_emotion_grid_item, null);
				holder = new GridHolder();
				holder.appImage = (ImageView) convertView
						.findViewById(R.id.itemImage);
				holder.appName = (TextView) convertView
						.findViewById(R.id.itemText);
				convertView.setTag(holder);
			} else {
				holder = (GridHolder) convertView.getTag();
			}

			String emotion = list.get(position);
			if (null != emotion) {
				holder.appName.setText(emotion);

				// The resource id comes from the same map that supplied the list. A value of 0
				// means no drawable, so the image is cleared rather than left showing a recycled
				// cell's picture.
				int resID = mEmotionMap
						.get(emotion);
				if(resID!=0){
					holder.appImage.setImageResource(resID);
				}else{
					holder.appImage.setImageBitmap(null);
				}
				
			}

			return convertView;
		}

		/**
		 * 表情的View容器
		 *
		 */
		private class GridHolder {
			ImageView appImage;
			TextView appName;
		}

	}
	
}
