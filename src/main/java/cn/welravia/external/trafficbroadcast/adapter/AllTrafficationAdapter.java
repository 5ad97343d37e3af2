/*
 * Binds a list of traffic entries to rows that show distance, detail text, interval time, a type
 * or status icon and a collect button. A row click opens a camera video for any entry whose road
 * type is not "1". The collect button sends one of four add or cancel requests through
 * OrderOrCancleRequest, chosen by road type and current collect state. Each callback updates
 * `dates` in place and calls `notifyDataSetChanged`. The rows share `isFinish`, `is_prompt` and
 * `curPosition` across all positions. `curPosition` lets messages from TrafficManager, posted to
 * the handler made in the constructor, update the row last opened for video.
 */
package cn.welravia.external.trafficbroadcast.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welravia.external.trafficbroadcast.entity.CollectionRoadInfo;
import cn.welravia.external.trafficbroadcast.util.MessageUtils;
import cn.welravia.external.trafficbroadcast.util.OrderOrCancleRequest;
import cn.welravia.external.trafficbroadcast.util.TrafficManager;
import cn.welravia.external.trafficbroadcast.view.CommonDialog;
import cn.welravia.surfingscene.tools.VideoPlayerTool;
import cn.welravia.widget.LoadingDialog;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.tools.StringUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.external_trafficbroadcast.R;
import com.welravia.surfingscene.entity.GlobalEyeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Every entity is read straight from `dates` by position, so callbacks and handler messages that
 * run after `setData` replaces the list write into whatever entity now sits at that index.
 */
public class AllTrafficationAdapter extends BaseAdapter {
	/**
	 * Set only when a row click launches a video; it stays 0 until then, so a collect message that
	 * arrives before any click updates the first item.
	 */
	private int curPosition; // 当前item的索引， 用于调整视频的播放
	private Context context;
	/**
	 * Shared backing list: `setData` fills it, `getView` indexes it, and request callbacks and
	 * handler messages change entries in place.
	 */
	public List<CollectionRoadInfo.DataEntity> dates = new ArrayList<>();
	private LayoutInflater MyInflater;
	/**
	 * `getView` appends an entity id each time it binds a row shown as collected, so rebinding the
	 * same row while scrolling appends the same id again.
	 */
	private List<String> collectList = new ArrayList<>();            // 收藏路况的id
	/**
	 * Compared with each entity's `is_collect` string; any value other than "1" shows and is
	 * treated as not collected.
	 */
	private static final String HAD_COLLECTED = "1";
	private static final String NO_COLLECTED = "0";
	private OrderOrCancleRequest request;

	/**
	 * Read once in the constructor and sent as the user's own position with every collect request,
	 * ahead of the entry's coordinates.
	 */
	private String latitude;

	private String longtitude;

	private TrafficManager trafficManager;

	/**
	 * Cached at construction for the collect icon in `getView`, and read again from preferences on
	 * every collect-button tap before it is tested.
	 */
	private boolean isLogin;								  // 是否登录

	/**
	 * Shared by all rows: an add response sets it from the server's `is_prompt` field, a
	 * successful cancel resets it to "0", and while it is "1" an add tap shows the VIP dialog
	 * without sending any request.
	 */
	private String is_prompt = NO_PROMPT;
	/**
	 * Road type "2" gets the camera icon and its `pu_name` as the title; click and collect
	 * handling test only against "1", so any other type follows the camera path there.
	 */
	public static final String EYES_TYPE = "2";
	public static final String LOAD_TYPE = "1";
	public static final String IS_PROMPT = "1";
	public static final String NO_PROMPT = "0";
	/**
	 * Gate for the collect button. It is cleared before a request is issued and set back both on
	 * the early returns and when the request calls back.
	 */
	private boolean isFinish = true;
	private Handler mHandler;

	/**
	 * `initHandler` has to run before `setEyesHandler`, otherwise TrafficManager would receive a
	 * null handler.
	 */
	public AllTrafficationAdapter(Context context) {
		super();
		this.context = context;
		this.MyInflater = LayoutInflater.from(context);
		initHandler();

		trafficManager = TrafficManager.getIntance();
		trafficManager.setEyesHandler(mHandler);

		this.request = new OrderOrCancleRequest(context);

		// 获取当前经纬度
		latitude = SharedPreferencesUtil.getValue(context, "KEY_LAT");
		longtitude = SharedPreferencesUtil.getValue(context, "KEY_LONG");

		isLogin = Boolean.parseBoolean(SharedPreferencesUtil.getValue(context, "k_is_login"));
	}

	/**
	 * The handler's no-argument constructor binds it to the looper of the constructing thread, so
	 * the adapter must be built on a thread with a looper. For example, `msg.obj` holding 42
	 * becomes "42" and then id 42 on the row at `curPosition`.
	 */
	private void initHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					case TrafficManager.COLLECTED_EYES_SUCCESS:
						/**
						* 修改实体的id值，表示已被收藏
						* */
						int id = Integer.parseInt(String.valueOf(msg.obj));
						dates.get(curPosition).setId(id);
						dates.get(curPosition).setIs_collect(HAD_COLLECTED);
						notifyDataSetChanged();

						break;
					case TrafficManager.CANCLE_EYES_SUCCESS:
						//取消收藏
						dates.get(curPosition).setIs_collect(NO_COLLECTED);
						notifyDataSetChanged();
						break;
				}
			}
		};
	}


	/**
	 * A null list leaves the current data untouched. Otherwise the contents are replaced rather
	 * than appended. No refresh is triggered here, so the caller must call `notifyDataSetChanged`
	 * afterwards.
	 */
	public void setData(List<CollectionRoadInfo.DataEntity> list) {

		if (list != null) {
			if (dates != null && dates.size() > 0) {
				this.dates.clear();
			}

			this.dates.addAll(list);
		}
	}

	@Override
	public int getCount() {
		// Returns 0 when `dates` is null.
		return dates != null ? dates.size() : 0;
	}

	@Override
	public CollectionRoadInfo.DataEntity getItem(int position) {
		return dates != null ? dates.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change whenever the list contents change.
		return position;
	}

	/**
	 * Rows are inflated once and then reused through the ViewHolder kept in the view's tag. Both
	 * click listeners are replaced on every bind, so they always capture the entity and position
	 * currently shown.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = MyInflater.inflate(
					R.layout.traffic_video_item, null, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 获得该条目对象
        final CollectionRoadInfo.DataEntity entitiy = dates.get(position);

		// 根据距离参数筛选出不同的状态
		if (!StringUtil.isEmpty(entitiy.getDistance())) {

			// Distance is shown as given with a kilometre suffix, for example "3.2" becomes
			// "3.2千米". An empty distance hides the field.
			viewHolder.tv_distance.setText(entitiy.getDistance() + "千米");
			viewHolder.tv_distance.setVisibility(View.VISIBLE);
		} else {
			viewHolder.tv_distance.setVisibility(View.GONE);
		}
		// 有详情时显示路况详情
		if (!StringUtil.isEmpty(entitiy.getDetail())) {
			viewHolder.tv_detail.setText(entitiy.getDetail());
		}

		viewHolder.tv_time.setVisibility(View.VISIBLE);
        viewHolder.tv_time.setText(entitiy.getInterval_time());

		// The collected icon needs both `is_collect` equal to "1" and the cached login flag, so a
		// logged-out user sees every row as uncollected.
		if (entitiy.getIs_collect().equals(HAD_COLLECTED) && isLogin) {
			collectList.add(String.valueOf(entitiy.getId()));
			viewHolder.iv_attention.setImageResource(R.drawable.glo_collect_yes);
		} else {
			viewHolder.iv_attention.setImageResource(R.drawable.glo_collect_normal);
		}

		// 根据路况类型加载不同的路况图标
        if (EYES_TYPE.equals(entitiy.getRoad_type())) {
			viewHolder.headImg.setBackgroundResource(R.drawable.lu_kuang_shi_ping_bo_bao);

			if (!StringUtil.isEmpty(entitiy.getPu_name())) {
				viewHolder.tv_location.setText(entitiy.getPu_name());
			}
		} else {
			if (!StringUtil.isEmpty(entitiy.getTitle())) {
				viewHolder.tv_location.setText(entitiy.getTitle());
			}

			String status = entitiy.getStatus();
			// Status "1" picks one background and "3" another. Every other value, including null,
			// falls through to the third.
			if("1".equals(status)) {
				viewHolder.headImg.setBackgroundResource(R.drawable.iv_shunchang_bg);
			}
			else if("3".equals(status)){
				viewHolder.headImg.setBackgroundResource(R.drawable.iv_yongdu_bg);
			}
			else {
				viewHolder.headImg.setBackgroundResource(R.drawable.iv_huanman_bg);
			}
		}

        // Road type "1" rows ignore the click. Otherwise the entry's `geye_detail` JSON becomes a
        // GlobalEyeEntity, and a null result only shows a toast. Before starting the player, the
        // position is stored so later collect messages reach this row. The context must be an
        // Activity for the cast.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!entitiy.getRoad_type().equals(LOAD_TYPE)) {

                    GlobalEyeEntity eyesEntity = JSON.parseObject(entitiy.getGeye_detail(), GlobalEyeEntity.class);
                    if (eyesEntity == null) {
                        MessageUtils.makeShortToast(context, "参数权限限制");
                    } else {
                        curPosition = position;

						Intent intent=new Intent();
						intent.putExtra("k_return_title", context.getString(R.string.glo_road_title));

                        VideoPlayerTool.startRoadVideoByComponent((Activity) context, eyesEntity,intent);
                    }
                }
            }
        });

        // Login is re-read at tap time so a login made elsewhere takes effect without rebuilding
        // the adapter. When logged out, the login screen is opened by class name with NEW_TASK
        // because the context may not be an Activity.
        viewHolder.attentionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				isLogin = Boolean.parseBoolean(SharedPreferencesUtil.getValue(context, "k_is_login"));
                if (!isLogin) {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setClassName(context, "cn.welravia.wisdom.city.personcenter.LoginActivity");
                    context.startActivity(intent);
                } else {
                    // Only one collect request may be in flight across all rows. Every exit path
                    // and callback below sets the flag back to true, or the button would stay
                    // locked.
                    if (!isFinish) {
                        MessageUtils.showOnlyToast(context, "歇会吧");
                        return;
                    } else {
                        isFinish = false;
                    }

                    // Four branches: road-entry cancel, road-entry add, camera cancel and camera
                    // add.
                    if (entitiy.getRoad_type().equals(LOAD_TYPE)) {
                        if (entitiy.getIs_collect().equals(HAD_COLLECTED)) {
                            request.orderRoadCollectCancel(longtitude, latitude, String.valueOf(entitiy.getLng()),
                                    String.valueOf(entitiy.getLat()), entitiy.getTitle(), Long.parseLong(String.valueOf(entitiy.getId())), new OrderOrCancleRequest.OrderBackAction() {
                                @Override
                                public void success(JSONObject jsonObject) {
                                    isFinish = true;
                                    // Result code 0 counts as success. The row is cleared and the
                                    // limit flag reset so further adds are allowed again.
                                    if (jsonObject.getInteger("result_code") == 0) {
                                        MessageUtils.showOnlyToast(context, "取消成功");
                                        dates.get(position).setIs_collect(NO_COLLECTED);
                                        is_prompt = NO_PROMPT;
                                        notifyDataSetChanged();
                                    } else {
                                        MessageUtils.showOnlyToast(context, "取消失败");
                                    }
                                }

                                @Override
                                public void fail() {
                                    isFinish = true;
                                    MessageUtils.showOnlyToast(context, "取消失败");
                                }
                            });

                        } else {

                            // 路况收藏的时候判断是否达到最高收藏次数
                            if (is_prompt.equals(IS_PROMPT)) {
                                CommonDialog.getIntance().createVipDialog((Activity) context, "10");
                                isFinish = true;
                                return;
                            }

                            request.orderRoadCollectAdd(longtitude, latitude, String.valueOf(entitiy.getLng()),
                                    String.valueOf(entitiy.getLat()), entitiy.getTitle(), new OrderOrCancleRequest.OrderBackAction() {
                                @Override
                                public void success(JSONObject jsonObject) {
                                    isFinish = true;

                                    try {
                                        // On code 0 the nested `data` string is parsed. If its
                                        // `is_prompt` is "1", the dialog and a toast appear and
                                        // the row stays uncollected. Otherwise the row is marked
                                        // collected and keeps the server's new id, which a later
                                        // cancel sends back. Any parse error ends in the failure
                                        // toast.
                                        if (jsonObject.getInteger("result_code") == 0) {
                                            String dataStr = jsonObject.getString("data");
                                            JSONObject object = JSON.parseObject(dataStr);
                                            // 判断是否收藏成功后是否达到最大收藏次数
                                            is_prompt = object.getString("is_prompt");
                                            if (is_prompt.equals(IS_PROMPT)) {
                                                CommonDialog.getIntance().createVipDialog((Activity) context, "10");
                                                MessageUtils.showOnlyToast(context, context.getString(R.string.custom_traffic_vip_msg));
                                                isFinish = true;
                                                return;
                                            }
                                            MessageUtils.showOnlyToast(context, "收藏成功");
                                            dates.get(position).setIs_collect(HAD_COLLECTED);
                                            dates.get(position).setId(object.getInteger("id"));
                                            notifyDataSetChanged();
                                        } else {
                                            MessageUtils.showOnlyToast(context, "收藏失败");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        MessageUtils.showOnlyToast(context, "收藏失败");
                                    }
                                }

                                @Override
                                public void fail() {
                                    isFinish = true;
                                    MessageUtils.showOnlyToast(context, "收藏失败");
                                }
                            });
                        }
                    } else {
                        // Camera entries need their parsed `geye_detail` for both add and cancel.
                        // A null parse result stops here and reopens the gate.
                        final GlobalEyeEntity eyeEntity = JSON.parseObject(entitiy.getGeye_detail(), GlobalEyeEntity.class);
                        if (eyeEntity == null) {
                            MessageUtils.makeShortToast(context, "参数权限限制");
                            isFinish = true;
                            return;
                        }
                        if (entitiy.getIs_collect().equals(HAD_COLLECTED)) {
                            // A camera cancel sends the display name, the stored id, the camera id
                            // and its channel key. A non-zero result code shows no toast in this
                            // branch.
                            request.orderRoadCollectCameraCancel(longtitude, latitude, String.valueOf(entitiy.getLng()),
                                    String.valueOf(entitiy.getLat()), entitiy.getPu_name(), entitiy.getId(), eyeEntity.getGeyeId(), eyeEntity.getPuidAndChannelno(), new OrderOrCancleRequest.OrderBackAction() {
                                @Override
                                public void success(JSONObject jsonObject) {
                                    isFinish = true;
                                    if (jsonObject.getInteger("result_code") == 0) {
                                        MessageUtils.showOnlyToast(context, "取消成功");
                                        is_prompt = NO_PROMPT;
                                        dates.get(position).setIs_collect(NO_COLLECTED);
                                        notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public void fail() {
                                    isFinish = true;
                                    MessageUtils.showOnlyToast(context, "取消失败");
                                }
                            });

                        } else {
                            // 路况收藏的时候判断是否达到最高收藏次数
                            if (is_prompt.equals(IS_PROMPT)) {
                                CommonDialog.getIntance().createVipDialog((Activity) context, "10");
                                isFinish = true;
                                return;
                            }

                            // A camera add also sends the raw `geye_detail` string along with the
                            // fields parsed from it.
                            request.orderRoadCollectCameraAdd(longtitude, latitude, String.valueOf(entitiy.getLng()),
                                    String.valueOf(entitiy.getLat()), entitiy.getPu_name(), eyeEntity.getGeyeId(), eyeEntity.getPuidAndChannelno(), entitiy.getGeye_detail(), new OrderOrCancleRequest.OrderBackAction() {
                                @Override
                                public void success(JSONObject jsonObject) {
                                    isFinish = true;
                                    try {
                                        if (jsonObject.getInteger("result_code") == 0) {
                                            String dataStr = jsonObject.getString("data");
                                            JSONObject object = JSON.parseObject(dataStr);
                                            is_prompt = object.getString("is_prompt");
                                            // 判断是否收藏成功后是否达到最大收藏次数
                                            if (is_prompt.equals(IS_PROMPT)) {
                                                CommonDialog.getIntance().createVipDialog((Activity) context, "10");
                                                MessageUtils.showOnlyToast(context, context.getString(R.string.custom_traffic_vip_msg));
                                                isFinish = true;
                                                return;
                                            }
                                            MessageUtils.showOnlyToast(context, "收藏成功");
                                            dates.get(position).setIs_collect(HAD_COLLECTED);
                                            dates.get(position).setId(object.getInteger("id"));
                                            notifyDataSetChanged();
                                        } else {
                                            MessageUtils.showOnlyToast(context, "收藏失败");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void fail() {
                                    isFinish = true;
                                    MessageUtils.showOnlyToast(context, "收藏失败");
                                }
                            });
                        }
                    }
                }
            }
        });
		return convertView;
	}

	/**
	 * 显示进度对话框
	 */
	public void showProgressBar(String message) {
		LoadingDialog.getDialog((Activity) context)
				.setMessage(message).show();
	}

	/**
	 * 隐藏进度对话框
	 */
	public void hideProgressBar() {
		LoadingDialog.getDialog((Activity) context).cancel();
	}


	/**
	 * 内部类,ViewHolder类,用来缓存控件
	 */
	class ViewHolder {

		private TextView tv_location, tv_detail,
				tv_time, tv_distance;
		private ImageView headImg, iv_attention;
        private LinearLayout attentionLayout; // 收藏
		public ViewHolder(View view) {
            attentionLayout = (LinearLayout) view.findViewById(R.id.attentionLayout);
			headImg = (ImageView) view.findViewById(R.id.headImg);
			tv_location = (TextView) view.findViewById(R.id.tv_location);       // 路况名
			tv_detail = (TextView) view.findViewById(R.id.tv_detail);               // 路况详情
			tv_time = (TextView) view.findViewById(R.id.tv_time);               // 间隔时间
			tv_distance = (TextView) view.findViewById(R.id.tv_distance);       // 距离展示
			iv_attention = (ImageView) view.findViewById(R.id.iv_attention);        // 收藏标识


		}
	}
}
