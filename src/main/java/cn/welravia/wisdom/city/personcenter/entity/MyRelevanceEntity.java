/*
 * Nested model of the user's linked accounts, built by JSON deserialisation since only getters
 * exist. The data list holds one MyRelevance per business type. Each type holds MyRelevanceGroup
 * accounts, and each account holds MyRelevanceDetail fields with a name, a value and a city. Any
 * list is null when its JSON field is absent, so callers must check before iterating.
 */
package cn.welravia.wisdom.city.personcenter.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 我的关联：按业务类型（pbtId：1 交通运输类，2 公积金，3 医疗，4 社保，5 养老）分组的关联账户
 */
public class MyRelevanceEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<MyRelevance> data;

	public List<MyRelevance> getData() {
		return data;
	}

	/**
	 * 一种业务类型下的关联账户
	 */
	public static class MyRelevance implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * A string, so business types are compared as text with equals, for example "1", and not
		 * as numbers.
		 */
		private String pbtId;
		private List<MyRelevanceGroup> keyGroupList;

		public String getPbtId() {
			return pbtId;
		}

		public List<MyRelevanceGroup> getKeyGroupList() {
			return keyGroupList;
		}

		/**
		 * 一个关联账户：所属菜单和它的各个字段（例如车牌号、身份证）
		 */
		public static class MyRelevanceGroup implements Serializable {

			private static final long serialVersionUID = 1L;

			/**
			 * Identifies the menu this account belongs to, the same kind of id that
			 * RelevanceAdd.getItemId returns.
			 */
			private int itemId;
			private int keyGroupId;
			private List<MyRelevanceDetail> keyList;

			public int getItemId() {
				return itemId;
			}

			public int getKeyGroupId() {
				return keyGroupId;
			}

			public List<MyRelevanceDetail> getKeyList() {
				return keyList;
			}

			/**
			 * 账户的一个字段
			 */
			public static class MyRelevanceDetail implements Serializable {

				private static final long serialVersionUID = 1L;

				private String keyName;
				private String keyValue;
				private String cityName;
				private String cityCode;

				public String getKeyName() {
					return keyName;
				}

				public String getKeyValue() {
					return keyValue;
				}

				public String getCityName() {
					return cityName;
				}

				public String getCityCode() {
					return cityCode;
				}
			}
		}
	}
}
