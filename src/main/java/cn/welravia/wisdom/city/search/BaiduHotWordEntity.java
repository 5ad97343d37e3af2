/*
 * Baidu hot-search word with its link, Serializable, convertible to BaiduHotWordInfo for storage
 * and back, and buildable from an app hot word so both kinds can be shown in the same form.
 */
package cn.welravia.wisdom.city.search;

import cn.welravia.wisdom.city.sqlite.model.BaiduHotWordInfo;
import cn.welravia.wisdom.tools.TimeUitls;

import java.io.Serializable;

public class BaiduHotWordEntity implements Serializable {
	private static final long serialVersionUID = -193115154555971488L;

	private String word;// 热词描述
	private String url;// 热词链接

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * The current time is read once and used as the insert date, so the stored row carries the
	 * moment of conversion.
	 */
	public BaiduHotWordInfo toBaiduHotWordInfo() {
		String date = TimeUitls.getCurrentTime();
		BaiduHotWordInfo info = new BaiduHotWordInfo();
		info.setBaiduWord(this.getWord());
		info.setBaiduUrl(this.getUrl());
		info.setInsertDate(date);
		return info;
	}

	/**
	 * With null info both fields stay null, but an entity is still returned.
	 */
	public static BaiduHotWordEntity toHotWordEntity(BaiduHotWordInfo info) {
		BaiduHotWordEntity entity = new BaiduHotWordEntity();
		if (info != null) {
			entity.setWord(info.getBaiduWord());
			entity.setUrl(info.getBaiduUrl());
		}
		return entity;
	}

	/**
	 * App words have no link, so url becomes an empty string; with a null app both word and url
	 * stay null.
	 */
	public static BaiduHotWordEntity toHotWordEntity(AppHotWordEntity app) {
		BaiduHotWordEntity entity = new BaiduHotWordEntity();
		if (app != null) {
			entity.setWord(app.getKey_word());
			entity.setUrl("");
		}
		return entity;
	}
}
