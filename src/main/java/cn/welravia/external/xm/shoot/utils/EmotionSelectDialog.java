/*
 * Lets the user pick an emotion from a grid in a dialog at the bottom of the screen, then inserts
 * it into an EditText at the cursor. The constructor loads the name-to-drawable map from
 * EmotionMap and copies its keys into the list the grid adapter shows. It then inflates the grid
 * and builds the dialog around it. Tapping a cell inserts the emotion name with an image span over
 * it and closes the dialog, so the field shows a picture while its text keeps the name.
 */
package cn.welravia.external.xm.shoot.utils;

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
import cn.welravia.external.xm.shoot.entity.EmotionMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EmotionSelectDialog {
    private Map<String, Integer> mEmotionMap;
    /**
     * Holds the map's keys in the map's iteration order. The adapter receives this same list, so
     * grid positions index into it.
     */
    private List<String> mEmotionList = new ArrayList<>();
    private LayoutInflater mInflater;
    private AlertDialog mDialog;
    private EditText mEditText;
    private View mDialogView;
    private GridView mGridView;
    private Context mContext;

    public EmotionSelectDialog(Context context, EditText editText) {
        mEditText = editText;
        mContext = context;
        mEmotionMap = new EmotionMap().getEmotionMap();// 获得Emotion的Map对象
        mEmotionList.addAll(mEmotionMap.keySet());
        // initComponent must run first, because createDialog places the mDialogView it inflates
        // into the dialog.
        this.initComponent(context);// 初始化组件
        this.createDialog(context);// 创建对话框
    }

    /**
     * 初始化组件
     *
     * @param context Context
     */
    private void initComponent(Context context) {
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mDialogView = mInflater.inflate(R.layout.xm_shoot_emotion_grid_view, null);
        // 定位dialog界面
        this.mGridView = (GridView) mDialogView.findViewById(R.id.emotiongridView);
        this.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // 点击后事件
                // 由下面代码获得选中的项的文字内容，类型为String
                String emotionName = mGridView.getAdapter().getItem(position).toString();
                addEmotion(emotionName);// 将选择的表情添加到光标位置之后
                // The listener is attached before createDialog assigns mDialog, hence the null
                // check.
                if (mDialog != null) mDialog.dismiss();// 消除对话框
            }
        });
        // 转入要显示的对象
        EmotionGridAdapter adapter = new EmotionGridAdapter(context, mEmotionList);
        // 为GridView设置Adapter
        this.mGridView.setAdapter(adapter);
    }

    /**
     * 创建对话框
     *
     * @param context Context
     */
    private void createDialog(Context context) {
        // 创建AlertDialog对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // 创建AlertDialog对象
        this.mDialog = builder.create();
        // 设置mDialog的窗体样式
        this.mDialog.setView(mDialogView, 0, 0, 0, 0);
        // 设置Dialog出现的位置：底部
        this.mDialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * 显示对话框
     */
    public void showDialog() {
        // Reuses the one dialog built in the constructor, so showing it again redisplays the same
        // grid.
        if (mDialog != null) mDialog.show();
    }

    /**
     * 将对应的表情添加到文本
     *
     * @param emotionName String
     */
    private void addEmotion(String emotionName) {
        if (mEditText != null) {
            // Copies the current text into a builder so the insertion keeps existing spans, such
            // as emotions inserted earlier.
            SpannableStringBuilder spb = new SpannableStringBuilder(mEditText.getText());
            int index = mEditText.getSelectionStart();// 获取光标位置
            // 此处调用方法返回对应表情的对应的图片
            Bitmap bitmap = HandleEmotion.getEmotion(mContext, emotionName);
            // 以表情名构造要插入的字串
            SpannableString spbSubstring = new SpannableString(emotionName);
            // 将图片转化为ImageSpan并通过setSpan方法将表情名范围的内容设置为图片
            ImageSpan imageSpan = new ImageSpan(mContext, bitmap, ImageSpan.ALIGN_BOTTOM);
            // The span covers exactly the name's characters and is exclusive at both ends, so text
            // typed right before or after the emotion is not drawn as part of the image.
            spbSubstring.setSpan(
                    imageSpan, 0, emotionName.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Inserts at the cursor, not at the end. With text "ab", the cursor at 1 and a
            // 4-character name, the result is a, then the name, then b, and the cursor moves to 5
            // (1 + 4), just after the emotion.
            spb.insert(index, spbSubstring);
            // BufferType.SPANNABLE keeps the ImageSpan when the built text is set back into the
            // field.
            mEditText.setText(spb, TextView.BufferType.SPANNABLE);
            mEditText.setSelection(index + emotionName.length());
        }
    }

    /**
     * 表情选择的GridView的Adapter
     */
    public class EmotionGridAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater mInflater;
        private List<String> list;

        public EmotionGridAdapter(Context c, List<String> list) {
            this.context = c;
            this.mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The list is kept by reference, so the adapter shows whatever mEmotionList holds.
            this.list = list;
            if (this.list == null) {
                Log.d("EmotionGridAdapter", "Emotion list is null!");
                // A null list is replaced with an empty one, so getCount returns 0 rather than
                // failing.
                this.list = new ArrayList<>();
            }
        }

        @Override
        public int getCount() {
            // 返回列表项数目
            return this.list.size();
        }

        @Override
        public String getItem(int position) {
            // 返回表情名
            return this.list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // 返回位置
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GridHolder gridHolder = null;
            // Holder pattern: a new cell is inflated and its two views are cached in its tag, and
            // a recycled cell reuses the cached views without looking them up again.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.xm_shoot_emotion_grid_item, null);
                gridHolder = new GridHolder();
                gridHolder.appImage = (ImageView) convertView
                        .findViewById(R.id.itemImage);
                gridHolder.appName = (TextView) convertView.findViewById(R.id.itemText);
                convertView.setTag(gridHolder);
            } else {
                gridHolder = (GridHolder) convertView.getTag();
            }
            // 获取表情名
            String emotionName = this.list.get(position);
            if (emotionName != null) {
                gridHolder.appName.setText(emotionName);// 显示表情名
                // 通过表情名获取相应的表情图片并显示
                int faceID = mEmotionMap.get(emotionName);
                if (faceID != 0) {
                    gridHolder.appImage.setImageResource(faceID);
                } else {
                    gridHolder.appImage.setImageBitmap(null);
                }
            }
            return convertView;
        }

        /**
         * 辅助类，用来保存组件
         */
        private class GridHolder {
            ImageView appImage;
            TextView appName;
        }
    }
}
