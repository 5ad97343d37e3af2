/*
 * Backs a product catalogue list from a caller-supplied List of PayProduct, showing each item's
 * icon via PayImageLoader, name, description and a red price. Rows follow the view-holder pattern:
 * a new row is inflated once and its child views are cached in a ProductItemView tag. Reused rows
 * take the cached views back from that tag instead of looking them up again.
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

import cn.welravia.pay.entity.PayProduct;
import cn.welravia.pay.utils.PayImageLoader;
import cn.welravia.wisdom.pay.R;

import java.util.List;

public class ProductListAdapter extends BaseAdapter {

	private Context context;
	private PayImageLoader	loader;

	/**
	 * Kept by reference, not copied. getCount and getItem read the caller's list directly, so it
	 * must not be null, and later changes to it show up on the next redraw.
	 */
	private List<PayProduct>	mProductList	= null;

	public ProductListAdapter(Context c, List<PayProduct> list) {
		mProductList = list;
		this.context = c;
		loader = new PayImageLoader(context);
		
		//加载图片不出来显示的图片
		loader.setDefaultFailImage(R.drawable.pay_product_list_init_pic);
	}

	@Override
	public int getCount() {
		return mProductList.size();
	}

	@Override
	public Object getItem(int position) {
		return mProductList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ProductItemView itemView = null;
		if (convertView == null) {
			itemView = new ProductItemView();
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.pay_listview_product_item, null);
			itemView.icon = (ImageView) convertView.findViewById(R.id.product_icon);
			itemView.subject = (TextView) convertView.findViewById(R.id.product_name);
			itemView.body = (TextView) convertView.findViewById(R.id.product_desc);
			itemView.price = (TextView) convertView.findViewById(R.id.product_price);
			convertView.setTag(itemView);
		} else {
			itemView = (ProductItemView) convertView.getTag();
		}

		// Goes through getItem, which returns Object, hence the cast back to PayProduct.
		PayProduct product = (PayProduct) getItem(position);
	
		String url = product.icon_url;
		
		loader.loadUrl(itemView.icon, url);
		
		// Selected so that long names and descriptions can scroll as a marquee if their layout
		// enables it.
		itemView.subject.setSelected(true);
		itemView.subject.setText(product.goods_name);
		itemView.body.setSelected(true);
		itemView.body.setText(product.goods_desc);
		// A price of 9.9 renders as a "价格：" (price) label followed by a red "￥9.9".
		itemView.price.setText(Html.fromHtml("价格：<font color=red>" + "￥" + product.price + "</font>"));
		
		return convertView;
	}

	/**
	 * Holds a row's child views so getView skips findViewById on reused rows.
	 */
	private class ProductItemView {
		ImageView icon;
		TextView subject;
		TextView body;
		TextView price;
	}
}
