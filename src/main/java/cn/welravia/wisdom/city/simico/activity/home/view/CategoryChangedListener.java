/*
 * Callback for category changes, with or without the previous category.
 */
package cn.welravia.wisdom.city.simico.activity.home.view;

public interface CategoryChangedListener {
	void onChanged(Category category);

	void onChanged(Category oldCategory, Category newCategory);
}
