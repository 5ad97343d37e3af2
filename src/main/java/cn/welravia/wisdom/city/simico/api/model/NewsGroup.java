/*
 * Collects News items by appending each to the list inherited from ItemType.
 */
package cn.welravia.wisdom.city.simico.api.model;

/**
* <p>Description: 行业资讯组对象</p>
*
*/
public class NewsGroup extends ItemType{

	public NewsGroup() {
		super();
	}

	public void addNews(News news){
		list.add(news);
	}

}
