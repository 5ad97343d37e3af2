/*
 * Test screen exercising an ORMLite DAO for FavoriteInfoModel through three buttons. One inserts
 * two sample rows, one lists every stored row in a TextView, and one deletes the first row whose
 * item_id is "001". initComponents binds the views and routes all three clicks to this activity's
 * onClick. The handlers use dao, which stays null until initData fetches it from
 * FavoriteInfoDao.newInstance.
 */
package cn.welravia.wisdom.city.test;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.WisdomCityActivity;
import cn.welravia.wisdom.city.sqlite.dao.FavoriteInfoDao;
import cn.welravia.wisdom.city.sqlite.model.FavoriteInfoModel;
import cn.welravia.wisdom.tools.CommonUtils;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.List;

public class OrmliteSampleNoBaseActivity extends WisdomCityActivity implements View.OnClickListener {

	private Button mInitBtn;
	private Button mSelectBtn;
	private Button mDelBtn;
	private TextView mResultTv;

	private RuntimeExceptionDao<FavoriteInfoModel, Integer> dao;

	@Override
	protected void initComponents() {
		mInitBtn = (Button) findViewById(R.id.init_all);
		mSelectBtn = (Button) findViewById(R.id.get_one);
		mDelBtn = (Button) findViewById(R.id.delete_all);
		mResultTv = (TextView) findViewById(R.id.show_db_data);

		mInitBtn.setOnClickListener(this);
		mSelectBtn.setOnClickListener(this);
		mDelBtn.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		dao = FavoriteInfoDao.newInstance(mContext);
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_ormlite_test;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.init_all: {
			FavoriteInfoModel model = new FavoriteInfoModel();
			model.setItemId("001");
			model.setCitycode("3501");
			model.setAppInfo("appinfo");
			
			// Nothing checks for earlier rows, so each tap calls create for both samples again.
			dao.create(model);

			model = new FavoriteInfoModel();
			model.setItemId("002");
			model.setCitycode("3502");
			model.setAppInfo("appinfo2");
			dao.create(model);
			CommonUtils.showToast(mActivity, "初始化数据库成功！", Toast.LENGTH_SHORT);

			break;
		}

		case R.id.get_one: {
			List<FavoriteInfoModel> models = dao.queryForAll();
			StringBuilder sb = new StringBuilder();
			for (FavoriteInfoModel model : models) {
				// Fields run together without separators; only rows are split by newlines.
				sb.append("model id : " + model.getId());
				sb.append("model citycode: " + model.getCitycode());
				sb.append("model appinfo: " + model.getAppInfo());
				sb.append("model itemid: " + model.getItemId());
				sb.append("\n");
			}
			mResultTv.setText(sb);
			break;
		}

		case R.id.delete_all: {
			// Deletes just one row, the first whose item_id equals "001"; if none exists nothing
			// happens.
			List<FavoriteInfoModel> list = dao.queryForEq("item_id", "001");
			if (null != list && list.size() > 0) {
				FavoriteInfoModel model = list.get(0);
				int code = dao.delete(model);
				// delete returns the number of rows removed, and any non-negative count, 0
				// included, shows the toast.
				if (code >= 0) {
					CommonUtils.showToast(mActivity,
							"删除" + model.getItemId() + "成功！", Toast.LENGTH_SHORT);
				}
			}

			break;
		}

		}

	}
}
