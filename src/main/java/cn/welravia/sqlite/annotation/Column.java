/*
 * Runtime-visible field annotation naming a table column, with optional length and type that fall
 * back to defaults when omitted.
 */
package cn.welravia.sqlite.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
	
	public String name();
	
	public int length() default 0;
	
	public String type() default "";
	
}
