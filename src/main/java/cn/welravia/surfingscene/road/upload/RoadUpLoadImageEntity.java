/*
 * Plain data holder for a status, a description and a list of entries, each pairing an image URL
 * with a share URL.
 */
package cn.welravia.surfingscene.road.upload;

import java.util.List;

public class RoadUpLoadImageEntity {

	public String status;
	public String desc;
	public List<UpLoadImage> relist;
	public class UpLoadImage{
		public String imageUrl;
		public String shareWapUrl;
		
	}
}
