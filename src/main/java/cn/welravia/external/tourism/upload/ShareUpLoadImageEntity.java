/*
 * Holds an upload reply: a status, a description, and a list of share-page and image URL pairs.
 */
package cn.welravia.external.tourism.upload;

import java.util.List;

public class ShareUpLoadImageEntity
{
	public String status;
	public String desc;
	public List<UpLoadImage> relist;
	
	public class UpLoadImage
	{
		public String shareWapUrl;
		public String imageUrl;
	}
}
