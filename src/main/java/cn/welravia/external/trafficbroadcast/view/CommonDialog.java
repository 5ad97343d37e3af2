/*
 * Builds and shows four kinds of dialogs: a membership prompt kept one per activity in a static
 * map, a single-choice list that reports the tapped value through a callback, a confirm/cancel
 * alert, and a plain notice box. The membership prompt is driven through the shared instance from
 * getIntance. createVipDialog reuses or creates the dialog, then runs initView, openVip and cancle
 * in that order, because the listeners attach to views that initView looks up. setVipCost rewrites
 * the price text of the most recent membership dialog. The other three dialogs are built fresh on
 * each call and share no state.
 */
package cn.welravia.external.trafficbroadcast.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.welravia.external.trafficbroadcast.activity.OpenVIPActivity;
import cn.welravia.external.trafficbroadcast.util.Callback;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.tools.StringUtil;

import com.example.external_trafficbroadcast.R;

import java.util.HashMap;

/**
 * 非会员 弹框
 * 
 */
public class CommonDialog {

	/**
	 * Membership dialog most recently looked up or created. It is static, so every caller and
	 * every click handler below acts on this same dialog.
	 */
	private static Dialog vipDialog;
	private ImageView cancleIv;
	/**
	 * Membership dialogs keyed by the activity that owns them; createVipDialog adds entries so an
	 * activity gets its own dialog back on later calls.
	 */
	private static HashMap<Activity, Dialog> dialogMap = new HashMap<Activity, Dialog>();
	private static CommonDialog commonDialog;
	public static final String VIP_COUNT = "10";

	/**
	 * Creates the shared instance on the first call and returns that same instance afterwards.
	 */
	public static CommonDialog getIntance() {
		if (commonDialog == null) {
			commonDialog = new CommonDialog();
		}
		return commonDialog;
	}
	
	

	private Button openVip;
	
	private TextView cost;
	
	/**
	 * Rebuilds the price line of the current membership dialog as HTML: a grey prefix, the amount
	 * in red at two steps of big, and a grey unit suffix. For example, money "15" shows 15 in red
	 * between the two grey parts. Returns vipDialog, which is null if createVipDialog has not run
	 * yet; in that case nothing changes.
	 */
	public Dialog setVipCost(String money){
		if(vipDialog!=null){
			TextView tvMsg = (TextView) vipDialog.findViewById(R.id.cost);
			if (tvMsg != null) {
				String costStr = "<font color='#787878'>最低</font> <font color='#f97070'><big><big> "
						+ money
						+ "</big></big></font> <font color='#787878'>元/月</font>";
				tvMsg.setText(Html.fromHtml(costStr));
			}
		}
		return vipDialog;
	}

	/**
	 * Binds the close icon. The listener reads the static vipDialog when it is clicked, not when
	 * it is bound, so it closes whichever membership dialog is current at that moment.
	 */
	private void cancle() {
		if (cancleIv != null) {
			cancleIv.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (vipDialog != null) {
						vipDialog.dismiss();
						vipDialog.cancel();
					}

				}
			});
		}

	}

	/**
	 * Binds the open-membership button. The login flag is read from shared preferences at click
	 * time and parsed with Boolean.parseBoolean, so any value other than "true" (ignoring case),
	 * including null, is treated as logged out.
	 */
	private void openVip(final Activity ctx) {
		openVip.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (vipDialog != null) {
					boolean isLogin = Boolean
							.parseBoolean(SharedPreferencesUtil.getValue(ctx,
									"k_is_login"));
					if (isLogin) {
						Intent it = new Intent(ctx, OpenVIPActivity.class);
						ctx.startActivity(it);
						// The dialog is dismissed only on this branch; on the login branch it
						// stays open behind the login screen.
						vipDialog.dismiss();
					} else {
						Intent intent = new Intent();
						// The login screen is addressed by a class-name string rather than a class
						// reference, so a wrong name only fails at runtime when startActivity
						// runs.
						intent.setClassName(ctx, "cn.welravia.wisdom.city.personcenter.LoginActivity");
						ctx.startActivity(intent);
					}
				}
			}
		});

	}

	/**
	 * Looks up the three views in the dialog's content layout and fills the price text with the
	 * same HTML as setVipCost. The button and icon fields must be set here before openVip and
	 * cancle attach their listeners.
	 */
	private void initView(String costMoney) {
		if (vipDialog != null) {
			cancleIv = (ImageView) vipDialog.findViewById(R.id.cancleIv);
			openVip = (Button) vipDialog.findViewById(R.id.openVip);
			cost = (TextView) vipDialog.findViewById(R.id.cost);
			String costStr = "<font color='#787878'>最低</font> <font color='#f97070'><big><big> "
					+ costMoney
					+ "</big></big></font> <font color='#787878'>元/月</font>";
			cost.setText(Html.fromHtml(costStr));
		}
	}

	/**
	 * Does nothing while a membership dialog is showing, so a second call during that time ignores
	 * its cost argument. Otherwise it takes this activity's cached dialog, or creates one with the
	 * custom theme and layout and caches it. It then rebinds the views and listeners on every
	 * call, because the fields may still point at another activity's dialog.
	 */
	public void createVipDialog(final Activity ctx,String cost) {
		if (vipDialog == null || !vipDialog.isShowing()) {
			vipDialog = dialogMap.get(ctx);
			if (vipDialog == null) {
				vipDialog = new Dialog(ctx, R.style.Theme_CustomDialog);
				vipDialog.setContentView(R.layout.vip_dialog_view);
				dialogMap.put(ctx, vipDialog);
			}

			initView(cost);
			openVip(ctx);

			cancle();
			vipDialog.show();

		}
	}

	/**
	 * Shows one row per entry of data, each with the unit text danWei beside it; the row equal to
	 * currValue gets the "on" marker. Tapping a row passes its value to callback and closes the
	 * dialog. The layout and adapter are set up in onCreate, which runs when show is called.
	 */
	public static void createSelectDialog(final Context ctx, final String[] data,
			final String currValue, final Callback<String> callback, final String  danWei) {

		Dialog dialog = new Dialog(ctx, R.style.Theme_CustomDialog) {

			DataAdapter dataAdapter;

			@Override
			protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				setContentView(R.layout.select_dialog_view);

				ListView listView = (ListView) findViewById(R.id.mListView);
				dataAdapter = new DataAdapter(ctx);
				listView.setAdapter(dataAdapter);

			}

			// Reads data, currValue and danWei straight from the enclosing method's final
			// parameters.
			class DataAdapter extends BaseAdapter {

				private LayoutInflater inflater;

				public DataAdapter(Context context) {
					inflater = LayoutInflater.from(context);
				}

				@Override
				public View getView(int pos, View view, ViewGroup parent) {
					// A row is inflated only when no recycled view is passed in; otherwise its
					// holder comes from the tag. Every holder field is rewritten below, because a
					// recycled row still shows its previous value.
					ViewHolder holder = null;
					if (view == null) {
						holder = new ViewHolder();
						view = inflater.inflate(R.layout.select_dialog_item,
								null);
						holder.textView = (TextView) view
								.findViewById(R.id.dialog_select_item_desc);
						holder.danWei = (TextView) view
								.findViewById(R.id.danWei);
						holder.imageView = (ImageView) view
								.findViewById(R.id.dialog_select_item);
						view.setTag(holder);
					}
					else {
						holder = (ViewHolder) view.getTag();
					}

					final String value = data[pos];
					holder.textView.setText(value);
					holder.danWei.setText(danWei);
					// An empty value is never marked, even when currValue is also empty. For
					// example, with data {"5","10"} and currValue "10", row 1 shows select_on and
					// row 0 shows select_off.
					if (!StringUtil.isEmpty(value) && value.equals(currValue)) {
						holder.imageView.setImageResource(R.drawable.select_on);
					}
					else {
						holder.imageView
								.setImageResource(R.drawable.select_off);
					}

					// The listener is set again on each bind, so it captures this row's value
					// rather than the value the recycled view held before.
					view.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							callback.onData(value);
							dismiss();

						}
					});

					return view;
				}

				@Override
				public int getCount() {

					// Null data gives zero rows, so getView is never asked to index a null array.
					return data == null ? 0 : data.length;
				}

				@Override
				public String getItem(int position) {
					// Returns null for null or empty data; otherwise it indexes the array
					// directly.
					return data != null && data.length > 0 ? data[position]
							: null;
				}

				@Override
				public long getItemId(int position) {
					return position;
				}

				class ViewHolder {
					public TextView textView;
					public TextView danWei;
					public ImageView imageView;
				}

			}
		};
		dialog.show();
	}

	/**
	 * Builds a two-button alert but does not show it; the caller calls show. The button labels
	 * come from string resources.
	 */
	public static Dialog optionDialog(Context context, String title,
			String message, DialogInterface.OnClickListener sureListener,
			DialogInterface.OnClickListener cancleListener) {

		return new AlertDialog.Builder(context).setTitle(title)
				.setMessage(message)
				.setPositiveButton(context.getString(R.string.btn_sure),
						sureListener)
				.setNegativeButton(context.getString(R.string.btn_cancle),
						cancleListener).create();
	}
	
	
	
	/**
	 * 提示弹框
	 * 
	 */
	public void createNoticeDialog(Activity ctx,String desc){
			
			// A new notice dialog is created on each call and is not cached. Its close icon
			// dismisses only this instance.
			final Dialog noticeDialog = new Dialog(ctx, R.style.Notice_Dialog);
			noticeDialog.setContentView(R.layout.notice_dialog_view);
			ImageView cancleIv = (ImageView) noticeDialog.findViewById(R.id.cancleIv);
			TextView titleTv = (TextView) noticeDialog.findViewById(R.id.tv);
			titleTv.setText(desc);
			cancleIv.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (noticeDialog != null) {
						noticeDialog.dismiss();
						noticeDialog.cancel();
					}

				}
			});

			noticeDialog.show();
		
	}
	
	

}
