/*
 * Shows one order's details, read from a serialized product passed in the launching intent under
 * KEY_PAY_ORDER_ENTITY. initComponents looks up the views. initData needs those views, so it must
 * run after initComponents. It fills them from that product, the stored login phone and format
 * strings from resources, then maps the numeric trade status to a label and loads the product icon
 * from its URL.
 */
package cn.welravia.pay.activity;

import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.pay.base.WisdomPayActivity;
import cn.welravia.pay.entity.PersonProduct;
import cn.welravia.pay.utils.PayImageLoader;
import cn.welravia.pay.utils.PayUtils;
import cn.welravia.ui.tools.TopUtil;
import cn.welravia.wisdom.pay.R;

public class OrderDetailActivity extends WisdomPayActivity{


    /**
     * Intent extra key. The launcher must store a serializable PersonProduct.Product under it,
     * because initData casts the extra to that type.
     */
    public static final String KEY_PAY_ORDER_ENTITY = "key_pay_order_entity";
    TextView orderId;
    TextView goods_title;
    TextView order_time;
    TextView trade_status;
    TextView mobile;
    TextView price;
    TextView goods_count;
    TextView total;
    TextView goods_desc;
    ImageView icon;

    PersonProduct.Product product;

    @Override
    protected void initComponents() {
        TopUtil.updateTitle(mActivity, R.id.top_title,"订单详细信息");
        orderId = (TextView) findViewById(R.id.order_id);
        goods_title = (TextView) findViewById(R.id.goods_title);
        order_time = (TextView) findViewById(R.id.order_time);
        trade_status = (TextView) findViewById(R.id.trade_status);
        mobile = (TextView) findViewById(R.id.mobile);
        price = (TextView) findViewById(R.id.price);
        goods_count = (TextView) findViewById(R.id.goods_count);
        total = (TextView) findViewById(R.id.total);
        goods_desc = (TextView) findViewById(R.id.good_desc);
        icon = (ImageView) findViewById(R.id.icon);


    }

    @Override
    protected void initData() {
        // The cast throws a ClassCastException if a different type was stored under this key.
        product = (PersonProduct.Product) getIntent().getSerializableExtra(KEY_PAY_ORDER_ENTITY);
        orderId.setText(String.format(getString(R.string.pay_order_id), product.order_id));
        goods_title.setText(product.goods_name);
        order_time.setText(String.format(getString(R.string.pay_order_time), product.create_time));
        mobile.setText(String.format(getString(R.string.pay_mobile), PayUtils.getLoginPhone(mContext)));
        price.setText(String.format(getString(R.string.pay_price), product.goods_price));
        // Appending an empty string turns the count into text. Passing the bare int would pick the
        // setText overload that takes a resource id.
        goods_count.setText(product.goods_count+"");
        total.setText(String.format(getString(R.string.pay_total_price1), product.total_price));
        goods_desc.setText(product.goods_desc);
        // A status outside 0 to 5 leaves this empty, so the status view ends up blank.
        String status = "";
        if(product.getTrade_status() == 0){
            status = String.format(getString(R.string.pay_trade_status), "交易成功");
        }else if(product.getTrade_status() == 1){
            status = String.format(getString(R.string.pay_trade_status), "未支付");
        }else if(product.getTrade_status() == 2){
            status = String.format(getString(R.string.pay_trade_status), "待发货");
        }else if(product.getTrade_status() == 3){
            status = String.format(getString(R.string.pay_trade_status), "支付失败");
        }else if(product.getTrade_status() == 4){
            status = String.format(getString(R.string.pay_trade_status), "发货失败");
        }else if(product.getTrade_status() == 5){
            status = String.format(getString(R.string.pay_trade_status), "关闭状态");
        }
        // The status goes through Html.fromHtml, so any tags in the format resource take effect
        // instead of showing as text.
        trade_status.setText(Html.fromHtml(status));
        // A fresh loader fetches the icon from the product's URL into the icon view.
        new PayImageLoader(mContext).loadUrl(icon,  product.icon_url);
    }

    @Override
    protected int getMainContentViewId() {
        return R.layout.pay_act_order_detail;
    }
}
