package cn.welravia.wisdom.city.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import cn.welravia.wisdom.city.sqlite.model.MenuItem;

/**
 * 首页常用栏：常用应用，以及"我的应用"和"特色频道"两个固定入口
 */
public class Common implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<MenuItem> commonApp = new ArrayList<MenuItem>();
	private MenuItem myApp;
	private MenuItem characteristicChannel;

	public List<MenuItem> getCommonApp() {
		return commonApp;
	}

	public void setCommonApp(List<MenuItem> commonApp) {
		this.commonApp = commonApp;
	}

	public MenuItem getMyApp() {
		return myApp;
	}

	public void setMyApp(MenuItem myApp) {
		this.myApp = myApp;
	}

	public MenuItem getCharacteristicChannel() {
		return characteristicChannel;
	}

	public void setCharacteristicChannel(MenuItem characteristicChannel) {
		this.characteristicChannel = characteristicChannel;
	}
}
