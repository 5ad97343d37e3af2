/*
 * Resolves a resource id by reflection on a given R class, with a name lookup in the app's
 * resources as the fallback.
 */
package cn.welravia.wisdom.base;

import android.content.Context;

/**
 * 按名称查资源id：先查给定的R类，再查应用资源。
 */
final class ResourceHelper {

	private ResourceHelper() {
	}

	static int getIdentifier(Context context, Class<?> rClass, String name, String type) {
		if (rClass != null) {
			try {
				// Example: type drawable loads the nested class R$drawable of rClass.
				Class<?> typeClass = Class.forName(rClass.getName() + "$" + type);
				return typeClass.getField(name).getInt(null);
			} catch (ClassNotFoundException e) {
				// 该R类没有这一类型，按名称查找
			} catch (NoSuchFieldException e) {
				// 该R类没有这一名称，按名称查找
			} catch (IllegalAccessException e) {
				// 不可读，按名称查找
			}
		}
		// Returns 0 when no resource of that name and type exists.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
