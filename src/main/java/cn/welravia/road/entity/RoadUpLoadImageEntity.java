/*
 * Models an image upload reply that carries its own status and desc instead of extending
 * BaseRoadResp.
 */
package cn.welravia.road.entity;

import java.util.List;

/**
 * 文件上传代码
 * 
 */
public class RoadUpLoadImageEntity {

	public String status;

	public String desc;

	public List<UpLoadImage> relist;// 是个数据类型对于，千万注意

	public class UpLoadImage {

		public String imageUrl;

		public String shareWapUrl;
	}
}
