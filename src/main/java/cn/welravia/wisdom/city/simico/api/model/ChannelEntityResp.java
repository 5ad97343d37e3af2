/*
 * Serializable response wrapper holding a list of channel entries; each entry carries its id,
 * parent id, logo, name, description, type and display order.
 */
package cn.welravia.wisdom.city.simico.api.model;

import java.io.Serializable;
import java.util.List;

public class ChannelEntityResp implements Serializable{
	private static final long serialVersionUID = 1L;
	public List<ChannelEntity> data;	
	public class ChannelEntity implements Serializable{
		private static final long serialVersionUID = 1L;
		public int id;
		public int parent_id;
		public String logo;
		public String name;
		public String description;
		public String type;//standard 标准，subscribe 订阅，my 我的	
		public int chnl_order;
	}
}
