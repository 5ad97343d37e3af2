/*
 * Backs the purchase-record list. The activity appends server records with addData, and each row
 * is built from one PersonProduct.Product: its icon through PayImageLoader, order number, goods
 * name, creation time, HTML total and a trade-status label. Rows reuse a recycled view when one is
 * given, but they look up their child views on every call. addData and clear change only the
 * backing list; the adapter does not notify the list, so the caller attaches or refreshes it
 * afterwards.
 */
package cn.welravia.pay.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.pay.entity.PersonProduct;
import cn.welravia.pay.utils.PayImageLoader;
import cn.welravia.wisdom.pay.R;

import java.util.ArrayList;
import java.util.List;

public class PersonProductListAdapter extends BaseAdapter{

	private Context context;
	/**
	 * Starts empty and grows only through addData, so getCount is 0 before the first query answer.
	 */
	private List<PersonProduct.Product> mProductList = new ArrayList<PersonProduct.Product>();
	private PayImageLoader loader;
	
	public PersonProductListAdapter(Context context){
		this.context = context;
		loader = new PayImageLoader(context);
	}
	
	public void addData(List<PersonProduct.Product> list) {
		// Appends to the end, so a second call keeps the earlier records; calling it twice with
		// the same list shows each record twice.
		synchronized (mProductList) {
			this.mProductList.addAll(list);
		}
	}
	
	public void clear() {
		synchronized (mProductList) {
			this.mProductList.clear();
		}
	}
	
	@Override
	public int getCount() {
		return mProductList.size();
	}

	@Override
	public PersonProduct.Product getItem(int position) {
		return mProductList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			// Inflated with a null parent, so the row root's layout params are not resolved
			// against the list.
			v = LayoutInflater.from(this.context).inflate(
					R.layout.listitem_person_product, null);
		} 

		PersonProduct.Product product = mProductList.get(position);
		
		TextView orderIdView = (TextView)v.findViewById(R.id.order_id);
		TextView tradeStatusView = (TextView)v.findViewById(R.id.trade_status);
		TextView timeView = (TextView)v.findViewById(R.id.order_time);
		TextView goodsNameView = (TextView)v.findViewById(R.id.goods_title);
		TextView totalPriceView = (TextView)v.findViewById(R.id.total);
		
		ImageView icon = (ImageView)v.findViewById(R.id.icon);
		loader.loadUrl(icon, product.icon_url);

		// pay_order_id is a format string whose placeholder receives the order number; time, total
		// and status are filled the same way.
		orderIdView.setText(String.format(context.getString(R.string.pay_order_id),
				product.getOrder_id()));
		orderIdView.setSelected(true);

		goodsNameView.setText(product.getGoods_name());
		
		timeView.setText(String.format(context.getString(R.string.pay_order_time),
				product.getCreate_time()));
		
		String total_price = String.format(context.getString(R.string.pay_total_price),
				product.getTotal_price());
		// The formatted total is parsed as HTML, so the resource can carry markup such as colour.
		totalPriceView.setText(Html.fromHtml(total_price));
		
		String trade_status_str = "";
		int tradeStatus = product.getTrade_status();
		// Codes 0 to 5 map to trade succeeded, unpaid, awaiting shipment, payment failed, shipment
		// failed and closed. Any other value leaves the label empty; for example, 7 shows a blank
		// status.
		if(tradeStatus == 0){
			trade_status_str = String.format(context.getString(R.string.pay_trade_status),
					"交易成功");
		}else if(tradeStatus == 1){
			trade_status_str = String.format(context.getString(R.string.pay_trade_status),
					"未支付");
		}else if(tradeStatus == 2){
			trade_status_str = String.format(context.getString(R.string.pay_trade_status),
					"待发货");
		}else if(tradeStatus == 3){
			trade_status_str = String.format(context.getString(R.string.pay_trade_status),
					"支付失败");
		}else if(tradeStatus == 4){
			trade_status_str = String.format(context.getString(R.string.pay_trade_status),
					"发货失败");
		}else if(tradeStatus == 5){
			trade_status_str = String.format(context.getString(R.string.pay_trade_status),
					"关闭状态");
		}
		tradeStatusView.setText(Html.fromHtml(trade_status_str));

		return v;
	}

}
