/*
 * Creates one table per entity class in clazz by generating CREATE TABLE statements from the
 * @Table and @Column annotations. On any version change it drops all those tables and recreates
 * them, so stored rows are lost. BaseDaoImpl calls tableName to reach the same table.
 */
package cn.welravia.sqlite.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import cn.welravia.sqlite.annotation.Column;
import cn.welravia.sqlite.annotation.Id;
import cn.welravia.sqlite.annotation.Table;

import java.lang.reflect.Field;
import java.util.Date;

/**
 * 按实体类的注解（@Table、@Column、@Id）建表；升级时删表重建
 */
public class MyDBHelper extends SQLiteOpenHelper {

	private final Class<?>[] clazz;

	public MyDBHelper(Context context, String name, CursorFactory factory, int version, Class<?>[] clazz) {
		super(context, name, factory, version);
		this.clazz = clazz;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (Class<?> c : clazz) {
			// "if not exists" makes a repeated create harmless for tables that are already there.
			db.execSQL(createSql(c));
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		for (Class<?> c : clazz) {
			// Every upgrade discards the existing data in these tables before onCreate rebuilds
			// them.
			db.execSQL("drop table if exists " + tableName(c));
		}
		onCreate(db);
	}

	public static String tableName(Class<?> c) {
		// Throws NullPointerException for a class without @Table.
		return c.getAnnotation(Table.class).name();
	}

	static String createSql(Class<?> c) {
		StringBuilder sb = new StringBuilder("create table if not exists ").append(tableName(c)).append(" (");
		boolean first = true;
		for (Field f : c.getDeclaredFields()) {
			Column col = f.getAnnotation(Column.class);
			if (col == null) {
				continue;
			}
			if (!first) {
				sb.append(", ");
			}
			first = false;
			sb.append(col.name()).append(' ');
			if (f.isAnnotationPresent(Id.class)) {
				// @Id overrides any declared type. For example, a field with @Column(name = "_id")
				// and @Id becomes the column definition _id integer primary key autoincrement.
				sb.append("integer primary key autoincrement");
			} else if (col.type().length() > 0) {
				// A non-empty type in @Column is used as written; otherwise the Java type picks
				// one.
				sb.append(col.type());
			} else {
				sb.append(sqlType(f.getType()));
			}
		}
		return sb.append(")").toString();
	}

	private static String sqlType(Class<?> t) {
		if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == boolean.class
				|| t == Boolean.class || t == Date.class) {
			// Boolean and Date map to integer, matching how BaseDaoImpl stores 1/0 and epoch
			// milliseconds.
			return "integer";
		}
		if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
			return "real";
		}
		// Any other type, including String, becomes text.
		return "text";
	}
}
