/*
 * Serializable hot word for app search that holds only the keyword, with conversions to and from
 * the database model AppHotWordInfo and from an OldMenuItemEntity.
 */
package cn.welravia.wisdom.city.search;

import cn.welravia.wisdom.city.entity.OldMenuItemEntity;
import cn.welravia.wisdom.city.sqlite.model.AppHotWordInfo;
import cn.welravia.wisdom.tools.TimeUitls;

import java.io.Serializable;

public class AppHotWordEntity implements Serializable {
	private static final long serialVersionUID = 7354797573680453464L;

	private String key_word;// 热词描述

	public String getKey_word() {
		return key_word;
	}

	public void setKey_word(String key_word) {
		this.key_word = key_word;
	}

	/**
	 * The insert date is stamped with the current time at conversion, so a saved row records when
	 * it was converted, not when the word was fetched.
	 */
	public AppHotWordInfo toAppHotWordInfo() {
		AppHotWordInfo info = new AppHotWordInfo();
		info.setAppWord(this.getKey_word());
		info.setInsertDate(TimeUitls.getCurrentTime());
		return info;
	}

	/**
	 * A null source yields an entity with a null keyword rather than null, so callers always get
	 * an object back.
	 */
	public static AppHotWordEntity toWordEntity(AppHotWordInfo info) {
		AppHotWordEntity entity = new AppHotWordEntity();
		if (info != null) {
			entity.setKey_word(info.getAppWord());
		}
		return entity;
	}

	/**
	 * The menu item's name becomes the keyword; a null menu again gives an entity with a null
	 * keyword.
	 */
	public static AppHotWordEntity toWordEntity(OldMenuItemEntity menu) {
		AppHotWordEntity entity = new AppHotWordEntity();
		if (menu != null) {
			entity.setKey_word(menu.getItem_name());
		}
		return entity;
	}
}
