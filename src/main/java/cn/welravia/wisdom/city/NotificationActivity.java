/*
 * Lists stored notifications and reloads them from NotificationService each time the screen
 * resumes, showing a no-data image when the loaded list is empty. Tapping an item decodes its JSON
 * message and opens the in-app browser, another app's activity by package and class name, or the
 * detail screen. It then marks the notification as no longer new, unless no matching activity was
 * found. A long press offers a single cancel item, which removes the notification through the
 * service and reloads the list. The field noticeList holds the most recent load, and the
 * context-menu handlers index it by position.
 */
package cn.welravia.wisdom.city;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import cn.welravia.config.MenuType;
import cn.welravia.notify.NotificationEntity;
import cn.welravia.tools.JsonUtil;
import cn.welravia.wisdom.adapter.NotificationAdapter;
import cn.welravia.wisdom.sqlite.model.NotificationTable;
import cn.welravia.wisdom.sqlite.service.NotificationService;
import cn.welravia.wisdom.utils.TopUtil;

import java.util.List;

public class NotificationActivity extends WisdomActivity {

	private ImageView mNoDataImg;
	private ListView mListView;
	
	private NotificationAdapter mAdapter;
	
	/**
	 * The last list loaded by getNotificationList; the context-menu handlers index it by adapter
	 * position, so it must match what the adapter shows.
	 */
	private List<NotificationTable> noticeList;
	
	protected void initComponents() {
		mListView = (ListView)findViewById(R.id.notification_listview);
		mListView.setOnItemClickListener(new OnItemClickLinstener());
		mListView.setOnCreateContextMenuListener(this);
		mNoDataImg = (ImageView)findViewById(R.id.notification_nodata);
	}
	
	@Override
	protected void initData() {
		
	}
	
	protected void onResume() {
		super.onResume();
		// Reloading here picks up notifications that were added or removed while another screen
		// was in front.
		updateListView();
	}
	
	/**
	 * 更新通知列表
	 */
	private void updateListView(){
		// This local shadows the field, but getNotificationList also assigns the field, so both
		// refer to the same list.
		List<NotificationTable> noticeList = getNotificationList();
		// The adapter is created and attached on the first call only; later calls swap in the new
		// data and notify the list.
		if(mAdapter == null){
			mAdapter = new NotificationAdapter(mContext);
			mAdapter.setData(noticeList);
			mListView.setAdapter(mAdapter);
		}else{
			mAdapter.setData(noticeList);
			mAdapter.notifyDataSetChanged();
		}
		// A null list does not count as empty here, so the no-data image stays hidden when the
		// service returns null.
		if(noticeList != null && noticeList.size() == 0){
			mNoDataImg.setVisibility(View.VISIBLE);
		}else{
			mNoDataImg.setVisibility(View.GONE);
		}
	}
	
	private List<NotificationTable> getNotificationList(){
		NotificationService noticeService = NotificationService.getInstance(mContext);
		noticeList = noticeService.findAll(mContext);
		return noticeList;
	}
	
	private void updateNewNotice(String id){
		NotificationService noticeService = NotificationService.getInstance(mContext);
		noticeService.updateNewByItemId(id);
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		// The menu header shows the decoded message title, and the one item gets id 0, which
		// onContextItemSelected treats as cancel.
		if(noticeList != null && noticeList.size() > 0){
			int pos = info.position;
			NotificationTable table = noticeList.get(pos);
			NotificationEntity.Message notice = JsonUtil.toObject(table.getNoticeInfo(), NotificationEntity.Message.class);
			menu.setHeaderTitle(notice.getTitle());
			menu.add(0,0,0,getString(R.string.notice_cancel));
		}else{
			super.onCreateContextMenu(menu, v, menuInfo);
		}
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
		// Only item id 0 is handled. remove takes the decoded message rather than the table row,
		// and the list is reloaded afterwards so the field and the adapter both drop the entry.
		if(item.getItemId() == 0){
			int pos = info.position;
			NotificationTable table = noticeList.get(pos);
			NotificationEntity.Message notice = JsonUtil.toObject(table.getNoticeInfo(), NotificationEntity.Message.class);
			if(notice != null){
				NotificationService noticeService = NotificationService.getInstance(mContext);
				noticeService.remove(notice);
				updateListView();
				Toast.makeText(mContext, R.string.notice_cancel_success, Toast.LENGTH_LONG).show();
				return true;
			}else{
				return false;
			}
		}
		return false;
	}
	
	class OnItemClickLinstener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
			// The row is read from the adapter bound to the list rather than from the noticeList
			// field.
			NotificationTable table = (NotificationTable)((Adapter)parent.getAdapter()).getItem(pos);
			NotificationEntity.Message notice = JsonUtil.toObject(table.getNoticeInfo(), NotificationEntity.Message.class);
			String category = notice.getCategory();
			Intent intent = new Intent();
			// The category picks the target. WAP sends title and link to BrowserActivity. The
			// external and native app categories launch the given package and class in a new task.
			// Any other category shows the message in NotificationDetailActivity under the key
			// "k_notification".
			if(MenuType.WAP.equals(category)){
				intent.putExtra("title", notice.getTitle());
				intent.putExtra("url", notice.getLink());
				intent.setClass(mContext,BrowserActivity.class);
			}else if(MenuType.EXTERNAL_APP.equals(category) || MenuType.NATIVE_APP.equals(category)){
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setClassName(notice.getPkg(), notice.getCls());
			}else{
				intent.setClass(mContext,NotificationDetailActivity.class);
				intent.putExtra("k_notification", notice);
			}
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// Returning here skips updateNewNotice, so a notification whose target could not
				// be started stays marked as new.
				return;
			}
			// 更新状态
			updateNewNotice(notice.getId());
		}
		
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_notification;
	}

	@Override
	protected Class<?> getResouceClass() {
		return R.class;
	}

	@Override
	protected void setCustomTitleTop() {
		TopUtil.updateTitle(this, R.id.top_title, R.string.notification_title);		
	}

}
