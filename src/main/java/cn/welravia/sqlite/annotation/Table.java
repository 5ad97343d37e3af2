/*
 * Gives an entity class its table name, which code reading annotations through reflection can
 * fetch from the class object.
 */
package cn.welravia.sqlite.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 表注解实体类
 * @Title cn.welravia.sqlite.annotation.Table
 *
 */
@Retention(RetentionPolicy.RUNTIME)	//注解在运行时有效
@Target(ElementType.TYPE)	//作用在类上
public @interface Table {
	public String name();
}
