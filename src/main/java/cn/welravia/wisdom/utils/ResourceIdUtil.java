/*
 * Looks up an Android resource id by reflection: it finds the nested class of the given R class
 * named by resType and reads the static int field named key.
 */
package cn.welravia.wisdom.utils;

import java.lang.reflect.Field;

import cn.welravia.exception.ResourceException;
import cn.welravia.tools.Log;

public class ResourceIdUtil {

	/**
	 * 获取资源id
	 * 功能描述:通过xxx.R类来获取指定资源的id <br>
	 */
	public static int getResource(Class<?> R,String resType, String key)
					throws ResourceException {
		Class<?>[] innerCls = R.getDeclaredClasses();
		String innerClsName = R.getCanonicalName() + "." + resType;// xxx.R.xxxx
		for (Class<?> declrCls : innerCls) {
			// For an R class a.b.R and type drawable the match is a.b.R.drawable. When no nested
			// class matches, control falls through to the exception after the loop.
			if (declrCls.getCanonicalName().equals(innerClsName)) {
				try {
					Field field = declrCls.getDeclaredField(key);
					return field.getInt(null);
				} catch (NoSuchFieldException e) {
					Log.e("ResourceIdUtil:" + e.getMessage());
					throw new ResourceException("ResourceNotFoundException:"
							+ innerClsName + "." + key);
				} catch (Exception e) {
					Log.e("ResourceIdUtil:" + e.getMessage());
					throw new ResourceException("ResourceReadException:"
							+ e.getMessage());
				}
			}
		}
		throw new ResourceException("ResourceNotFoundException:R."
				+ innerClsName + "." + key);
	}

}
