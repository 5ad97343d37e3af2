/*
 * Lets the user choose a payment method and pay for VIP. Tapping one of four rows sets payType and
 * marks that row's icon as selected. The pay button then dispatches on payType. Type 1 fetches SMS
 * payment content and opens PaySureActivity for result with request code 1133. Type 4 asks the
 * server for a signed order, builds the Alipay SDK order string and runs PayTask on a worker
 * thread. That thread posts its result to mHandler, which handles it on the main thread. Both
 * success paths set RESULT_OK and finish so the caller can react.
 */
package cn.welravia.external.trafficbroadcast.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import cn.welravia.external.trafficbroadcast.entity.AlipayEntity;
import cn.welravia.external.trafficbroadcast.entity.ShortPayContentEntity;
import cn.welravia.external.trafficbroadcast.request.CommonRequest;
import cn.welravia.external.trafficbroadcast.util.Callback;
import cn.welravia.external.trafficbroadcast.util.MessageUtils;
import cn.welravia.external.trafficbroadcast.util.PayResult;
import cn.welravia.widget.LoadingDialog;

import com.alipay.sdk.app.PayTask;
import com.example.external_trafficbroadcast.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 开通VIP页面
 */
public class OpenVIPActivity extends Activity implements View.OnClickListener {

    private View hfPayView;
    private ImageView hfPayIv;
    private View ePayView;
    private ImageView ePayIv;
    private View wetchatPayView;
    private ImageView wetchatPayIv;
    private View alipayView;
    private ImageView alipayIv;
    
    /**
     * 0 means no method has been chosen; values 1 to 4 match the four rows in onClick.
     */
    private int payType = 0;
    
    private Button payBtn;
    /**
     * Index into typeArr. It must stay within 0 to 4, or loadShortPay fails on the array lookup.
     */
    private int openType;
    
    /**
     * Product codes sent with the short-pay request, chosen by openType.
     */
    private String[] typeArr = new String[] {"B001rJ", "B001rK", "B001rL", "B001rM", "B001rN"};
    
    private float openFare;
    
	/**
	 * 支付宝支付结果和账户查询结果的消息类型
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_open_vip);
		setReturnButton();
		initCompositions();
		initData();
	}

	/** 初始化数据 */
	private void initData() {
		// Falls back to 10.0 and type 4 when the launching intent omits the extras.
		openFare = getIntent().getFloatExtra("INTENT_OPEN_VIP_PAY_FARE", 10.0f);
		openType = getIntent().getIntExtra("INTENT_OPEN_VIP_PAY_TYPE", 4);
		
	}

	/** 初始化 控件 */
	private void initCompositions() {
		hfPayView = findViewById(R.id.hf_pay_rl);
		hfPayIv = (ImageView)findViewById(R.id.hf_pay_iv);
		
		ePayView = findViewById(R.id.e_pay_rl);
		ePayIv = (ImageView)findViewById(R.id.e_pay_iv);
		
		wetchatPayView = findViewById(R.id.wetchat_pay_rl);
		wetchatPayIv = (ImageView)findViewById(R.id.wetchat_pay_iv);
		
		alipayView = findViewById(R.id.alipay_rl);
		alipayIv = (ImageView)findViewById(R.id.alipay_iv);
		
		payBtn = (Button)findViewById(R.id.payBtn);
		
		hfPayView.setOnClickListener(this);
		ePayView.setOnClickListener(this);
		wetchatPayView.setOnClickListener(this);
		alipayView.setOnClickListener(this);
		payBtn.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.hf_pay_rl) {//和飞信支付
			// Tapping the selected row again does nothing. Otherwise exactly one icon is turned on
			// and the other three are turned off.
			if(payType != 1){
				payType = 1;
				hfPayIv.setBackgroundResource(R.drawable.select_on);//和飞信支付
				ePayIv.setBackgroundResource(R.drawable.select_off);//翼支付
				wetchatPayIv.setBackgroundResource(R.drawable.select_off);//微信支付
				alipayIv.setBackgroundResource(R.drawable.select_off);//支付宝支付
			}
		} else if (id == R.id.e_pay_rl) {//翼支付
			if(payType != 2){
				payType = 2;
				hfPayIv.setBackgroundResource(R.drawable.select_off);//和飞信支付
				ePayIv.setBackgroundResource(R.drawable.select_on);//翼支付
				wetchatPayIv.setBackgroundResource(R.drawable.select_off);//微信支付
				alipayIv.setBackgroundResource(R.drawable.select_off);//支付宝支付
			}
		} else if (id == R.id.wetchat_pay_rl) {//微信支付
			if(payType != 3){
				payType = 3;
				hfPayIv.setBackgroundResource(R.drawable.select_off);//和飞信支付
				ePayIv.setBackgroundResource(R.drawable.select_off);//翼支付
				wetchatPayIv.setBackgroundResource(R.drawable.select_on);//微信支付
				alipayIv.setBackgroundResource(R.drawable.select_off);//支付宝支付
			}
		} else if (id == R.id.alipay_rl) {//支付宝支付
			if(payType != 4){
				payType = 4;
				hfPayIv.setBackgroundResource(R.drawable.select_off);//和飞信支付
				ePayIv.setBackgroundResource(R.drawable.select_off);//翼支付
				wetchatPayIv.setBackgroundResource(R.drawable.select_off);//微信支付
				alipayIv.setBackgroundResource(R.drawable.select_on);//支付宝支付
			}
		} else if (id == R.id.payBtn) {
			if(payType == 0){
				MessageUtils.makeShortToast(this, "请选择支付方式");
			} else if (payType == 1) {//和飞信
				loadShortPay();
			}else if (payType == 4) {//支付宝
				alipay();
			}
		}
	}
	
	/** ============================== 支付宝支付  ============================== **/
	private void alipay() {
		// The dialog opens before the request and is dismissed first in the callback, so it closes
		// on every outcome.
		LoadingDialog.getDialog(this).show();
		CommonRequest.createAlipayOrder(this, "lbs_vip_user", new Callback<AlipayEntity>() {
			@Override
			public boolean onData(AlipayEntity data) {
				LoadingDialog.getDialog(OpenVIPActivity.this).dismiss();
				if(data != null){
					// A result_code of "0" means the server created the order. Any other code, or
					// a null response, shows the failure toast.
					if(data.getResult_code().equals("0")){
						AlipayEntity.DataEntity entity = data.getData();
						pay(entity);
					}else {
						MessageUtils.makeShortToast(OpenVIPActivity.this, "支付失败");
					}
				}else {
					MessageUtils.makeShortToast(OpenVIPActivity.this, "支付失败");
				}
				return false;
			}
		});
	}
	
	/** ============================== 和飞信支付 ============================== **/
	private void loadShortPay(){
		LoadingDialog.getDialog(OpenVIPActivity.this).show();
		// Sends the product code chosen by openType.
		CommonRequest.getShortPayContent(this, typeArr[openType], new Callback<ShortPayContentEntity>() {
			@Override
			public boolean onData(ShortPayContentEntity data) {
				LoadingDialog.getDialog(OpenVIPActivity.this).dismiss();
				if(data != null){
					if(data.getResult_code().equals("0")){
						ShortPayContentEntity.DataEntity entity = data.getData();
						// Only when is_telecom is true is the SMS number and content passed to
						// PaySureActivity. The 1133 request code is matched again in
						// onActivityResult.
						if(entity.isIs_telecom()){
							Intent intent = new Intent(OpenVIPActivity.this, PaySureActivity.class);
							intent.putExtra("sms_to", entity.getSend_num());
							intent.putExtra("sms_content", entity.getSend_content());
							startActivityForResult(intent, 1133);
						}else {
							MessageUtils.makeShortToast(OpenVIPActivity.this, "非电信用户");
						}
					}else {
						MessageUtils.makeShortToast(OpenVIPActivity.this, "支付失败");
					}
				}else {
					MessageUtils.makeShortToast(OpenVIPActivity.this, "支付失败");
				}
				return false;
			}
		});
	}
	
	/**
	 * call alipay sdk pay. 调用SDK支付
	 * 
	 */
	public void pay(AlipayEntity.DataEntity entity) {
        // Builds the order string from server fields and URL-encodes only the signature. It then
        // appends sign="…" and sign_type="…" to form the full payInfo passed to PayTask.
        String orderInfo = getOrderInfo(entity);
        String sign = entity.getSign();
        Log.e("no sign_data---", sign);
        try {
            // 仅需对sign 做URL编码
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported in Java, so this branch is not reached in practice. If it
            // were, the unencoded signature would be used.
            e.printStackTrace();
        }
        Log.e("sign_data----", sign);
        
        Log.e("order_info", orderInfo);
        // 完整的符合支付宝参数规范的订单信息
        final String payInfo = orderInfo + "&" + "sign=\"" + sign + "\"&" + getSignType(entity);
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(OpenVIPActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo, true);

                // PayTask.pay blocks until the payment finishes, so it runs off the main thread.
                // Its raw result string travels back in the message.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // mHandler is created with the activity on the main thread, so handleMessage runs
                // there and can show toasts and start activities.
                mHandler.sendMessage(msg);
            }
        };
        // 异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
	
	/**
     * check whether the device has authentication alipay account.
     * 查询终端设备是否存在支付宝认证账户
     * 
     */
    public void check(View v) {
        // Uses the same worker-thread and handler pattern as pay. The boolean result is delivered
        // under SDK_CHECK_FLAG.
        Runnable checkRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask payTask = new PayTask(OpenVIPActivity.this);
                // 调用查询接口，获取查询结果
                boolean isExist = payTask.checkAccountIfExist();

                Message msg = new Message();
                msg.what = SDK_CHECK_FLAG;
                msg.obj = isExist;
                mHandler.sendMessage(msg);
            }
        };

        Thread checkThread = new Thread(checkRunnable);
        checkThread.start();

    }

    /**
     * get the sdk version. 获取SDK版本号
     * 
     */
    public void getSDKVersion() {
        // Runs PayTask on the calling thread and shows the version text in a toast.
        PayTask payTask = new PayTask(this);
        String version = payTask.getVersion();
        Toast.makeText(this, version, Toast.LENGTH_SHORT).show();
    }

    /**
     * create the order info. 创建订单信息
     * 
     */
    private String getOrderInfo(AlipayEntity.DataEntity entity) {
        // 签约合作者身份ID
        String orderInfo = "partner=" + "\"" + entity.getPartner() + "\"";

        // 签约卖家支付宝账号
        orderInfo += "&seller_id=" + "\"" + entity.getSeller_id() + "\"";

        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + entity.getOut_trade_no() + "\"";

        // 商品名称
        orderInfo += "&subject=" + "\"" + entity.getSubject() + "\"";

        // 商品详情
        orderInfo += "&body=" + "\"" +entity.getBody() + "\"";

        // 商品金额
        orderInfo += "&total_fee=" + "\"" + entity.getTotal_fee() + "\"";

        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + entity.getNotify_url() + "\"";

        // 服务接口名称
        orderInfo += "&service=" + "\"" + entity.getService() + "\"";

        // 支付类型
        orderInfo += "&payment_type=" + "\"" + entity.getPayment_type() + "\"";

        // 参数编码
        orderInfo += "&_input_charset=" + "\"" + entity.get_input_charset() + "\"";

        // 未付款交易的超时时间
        orderInfo += "&it_b_pay=" + "\"" +entity.getIt_b_pay() + "\"";

        // Each value is wrapped in double quotes and the pairs are joined with '&' in a fixed
        // order, as in partner="…"&seller_id="…". A null field becomes the text null inside its
        // quotes.
        return orderInfo;
    }

    /**
     * get the out_trade_no for an order. 生成商户订单号
     * 
     */
    private String getOutTradeNo() {
        // Ten timestamp digits (month, day, hour, minute, second) are followed by the text of a
        // random int, which may start with '-'. The result keeps only the first 15 characters.
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
        Date date = new Date();
        String key = format.format(date);

        Random r = new Random();
        key = key + r.nextInt();
        key = key.substring(0, 15);
        return key;
    }

    /**
     * get the sign type we use. 获取签名方式
     * 
     */
    private String getSignType(AlipayEntity.DataEntity entity) {
        return "sign_type=" + "\"" +entity.getSign_type() + "\"";
    }


	@SuppressLint("HandlerLeak") 
    private Handler mHandler = new Handler() {
       
		@Override
		public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the raw SDK string; the value returned by getResult is
                    // discarded.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(OpenVIPActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // On success it opens the detail page and also returns RESULT_OK to
                        // whoever launched this screen.
                        Intent intent = new Intent(OpenVIPActivity.this,CustomDetailActivity.class);
                		startActivity(intent);
                		setResult(RESULT_OK);
                		finish();
                    } else {
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(OpenVIPActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值判断为支付失败
                            Toast.makeText(OpenVIPActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    // msg.obj is the Boolean from check, shown as true or false.
                    Toast.makeText(OpenVIPActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    };

	/**
	 * 设置返回按钮
	 */
	private void setReturnButton() {
		// Goes back through onBackPressed, which finishes without setting RESULT_OK.
		View tv = this.findViewById(R.id.ll_back);
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a confirmed return from the 1133 launch passes RESULT_OK on and closes this page.
		if (requestCode == 1133 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		} 
	}
}
