/*
 * Feeds a list-type view with subject names. setData or clear replace the held entries under a
 * lock on the list, and getView inflates or reuses a text row and writes the entry's subjectName
 * into it. Neither mutator notifies observers, so callers refresh the view themselves.
 */
package cn.welravia.external.photo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.welravia.external.photo.R;
import cn.welravia.external.photo.entity.SubjectEntity;

import java.util.ArrayList;
import java.util.List;

public class PhotoShareSubjectAdapter extends BaseAdapter {
    private LayoutInflater mInflater;

    /**
     * Owned list of the entries; setData copies elements in, so later changes to the caller's list
     * do not show here.
     */
    private List<SubjectEntity> mSpecialTopicList = new ArrayList<SubjectEntity>();

    public PhotoShareSubjectAdapter(Context context) {
        this.mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Null and empty input both end with an empty list; otherwise the old entries are replaced by
     * the elements of list, in order.
     */
    public void setData(List<SubjectEntity> list) {
        synchronized (mSpecialTopicList) {
            if (list == null || list.size() == 0) {
                mSpecialTopicList.clear();
            } else {
                mSpecialTopicList.clear();
                mSpecialTopicList.addAll(list);
            }

        }
    }

    public void clear() {
        synchronized (mSpecialTopicList) {
            mSpecialTopicList.clear();
        }
    }

    @Override
    public int getCount() {
        return mSpecialTopicList == null ? 0 : mSpecialTopicList.size();
    }

    @Override
    public SubjectEntity getItem(int position) {
        return mSpecialTopicList == null ? null : mSpecialTopicList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is and keeps its old text until it is overwritten below.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.photo_list_item_subject_text, null);
        }

        TextView specialTopicName = (TextView) convertView.findViewById(R.id.photo_specialtopic_name);

        final SubjectEntity specialTopic = getItem(position);
        if (specialTopic != null) {

            specialTopicName.setText(specialTopic.subjectName);

        }
        return convertView;
    }
}
