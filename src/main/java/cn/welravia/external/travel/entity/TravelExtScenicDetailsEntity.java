/*
 * Response wrapper for the scenic detail request. It holds status fields plus a list of DataEntity
 * items, and each item pairs one ScenicAreaDataEntity with related areas and a GlobalEyeEntity.
 */
package cn.welravia.external.travel.entity;

import com.welravia.surfingscene.entity.GlobalEyeEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 获取景点详细信息
 */
public class TravelExtScenicDetailsEntity  implements Serializable{
	private String timestamp;// String 接收时间戳
	/**
	 * Held as a String, so a success check must compare it with the text "0", not with the number.
	 */
	private String result_code;// Integer 值为0表示调用成功
	private String result_desc;// String result_code非0时错误描述
	private String request_id;// String 请求批次
	/**
	 * Null until setData is called. The getter returns this same list, not a copy.
	 */
	private List<DataEntity> data;// 返回的具体数据
	
	
	public void setTimestamp(String timestamp){
		this.timestamp = timestamp;
	}
	public void setResult_code(String result_code){
		this.result_code = result_code;
	}
	public void setResult_desc(String result_desc){
		this.result_desc = result_desc;
	}
	public void setRequest_id(String request_id){
		this.request_id = request_id;
	}
	
	public void setData(List<DataEntity> data){
		this.data = data;
	}
	
	public String getTimestamp(){
		return this.timestamp;
	}
	
	public String getResult_code(){
		return this.result_code;
	}
	
	public String getResult_desc(){
		return this.result_desc;
	}
	
	public String getRequest_id(){
		return this.request_id;
	}
	
	public List<DataEntity> getData(){
		return this.data;
	}
	/**
	 * Serializing a DataEntity also writes its non-null GlobalEyeEntity and list elements, so
	 * those classes must be Serializable or writing fails with NotSerializableException.
	 */
	public static class DataEntity  implements Serializable{
		private ScenicAreaDataEntity scenic_area; //景区信息
		private List<RelatedScenicAreasDataEntity> related_scenic_areas;//相关景区
		private GlobalEyeEntity geye_msg;//小蜜蜂视频
		
		public void setRelated_scenic_areas(List<RelatedScenicAreasDataEntity> related_scenic_areas){
			this.related_scenic_areas = related_scenic_areas;
		}
		
		public List<RelatedScenicAreasDataEntity> getRelated_scenic_areas(){
			return this.related_scenic_areas;
		}
		public void setScenic_area(ScenicAreaDataEntity scenic_area){
			this.scenic_area = scenic_area;
		}
		
		public ScenicAreaDataEntity getScenic_area(){
			return this.scenic_area;
		}
		public void setGeye_msg(GlobalEyeEntity geye_msg){
			this.geye_msg = geye_msg;
		}
		
		public GlobalEyeEntity getGeye_msg(){
			return this.geye_msg;
		}
	}
}
