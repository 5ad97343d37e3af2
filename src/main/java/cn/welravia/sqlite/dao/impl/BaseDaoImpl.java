/*
 * Generic reflection-based DAO. The constructor reads the concrete subclass's type argument to
 * find entity class T, its @Table name and every @Column field. values turns an entity into
 * ContentValues for writes, leaving out the id. fromCursor builds a new T for each row, turning
 * Date into epoch milliseconds and back and booleans into 1/0 and back. Every entity query goes
 * through toList, which always closes the cursor.
 */
package cn.welravia.sqlite.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.welravia.sqlite.annotation.Column;
import cn.welravia.sqlite.annotation.Id;
import cn.welravia.sqlite.dao.BaseDao;
import cn.welravia.sqlite.util.MyDBHelper;
import cn.welravia.tools.Log;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * BaseDao的通用实现：由实体类T的注解映射表和列，日期存为毫秒数
 */
public class BaseDaoImpl<T> implements BaseDao<T> {

	private final SQLiteOpenHelper dbHelper;
	private final Class<T> clazz;
	private final String tableName;
	private final List<Field> columns = new ArrayList<Field>();
	private Field idField;

	@SuppressWarnings("unchecked")
	public BaseDaoImpl(SQLiteOpenHelper dbHelper) {
		this.dbHelper = dbHelper;
		// Works only on a subclass that fixes T, such as one declared extends
		// BaseDaoImpl<SomeEntity>. A direct new BaseDaoImpl<...>(...) has Object as its generic
		// superclass, and the cast to ParameterizedType throws ClassCastException.
		this.clazz = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
		this.tableName = MyDBHelper.tableName(clazz);
		// getDeclaredFields skips inherited fields, so columns declared in a superclass of T are
		// not mapped.
		for (Field f : clazz.getDeclaredFields()) {
			if (f.isAnnotationPresent(Column.class)) {
				// Made accessible once here, so private fields can be read and set later.
				f.setAccessible(true);
				columns.add(f);
				if (f.isAnnotationPresent(Id.class)) {
					idField = f;
				}
			}
		}
	}

	private static String name(Field f) {
		return f.getAnnotation(Column.class).name();
	}

	private String idName() {
		return idField == null ? "id" : name(idField);
	}

	private ContentValues values(T entity) {
		ContentValues cv = new ContentValues();
		try {
			for (Field f : columns) {
				// The id is left out, so insert lets SQLite assign it and update never rewrites
				// it.
				if (f == idField) {
					continue;
				}
				Object v = f.get(entity);
				if (v == null) {
					cv.putNull(name(f));
				} else if (v instanceof Date) {
					// Stored as epoch milliseconds; fromCursor rebuilds it with new Date(long).
					cv.put(name(f), ((Date) v).getTime());
				} else if (v instanceof Boolean) {
					// true and false become 1 and 0; fromCursor reads any nonzero value back as
					// true.
					cv.put(name(f), ((Boolean) v) ? 1 : 0);
				} else if (v instanceof Double || v instanceof Float) {
					// Float is widened to double; every other Number, such as Integer, Long or
					// Short, goes through longValue.
					cv.put(name(f), ((Number) v).doubleValue());
				} else if (v instanceof Number) {
					cv.put(name(f), ((Number) v).longValue());
				} else {
					// Any other type is stored as its toString text and read back with getString.
					cv.put(name(f), v.toString());
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return cv;
	}

	private T fromCursor(Cursor c) throws Exception {
		// Needs a no-argument constructor. Columns that are absent from the cursor or NULL leave
		// the field at its default.
		T entity = clazz.newInstance();
		for (Field f : columns) {
			int i = c.getColumnIndex(name(f));
			if (i < 0 || c.isNull(i)) {
				continue;
			}
			Class<?> t = f.getType();
			if (t == int.class || t == Integer.class) {
				f.set(entity, c.getInt(i));
			} else if (t == long.class || t == Long.class) {
				f.set(entity, c.getLong(i));
			} else if (t == boolean.class || t == Boolean.class) {
				f.set(entity, c.getInt(i) != 0);
			} else if (t == double.class || t == Double.class) {
				f.set(entity, c.getDouble(i));
			} else if (t == float.class || t == Float.class) {
				f.set(entity, c.getFloat(i));
			} else if (t == Date.class) {
				f.set(entity, new Date(c.getLong(i)));
			} else {
				f.set(entity, c.getString(i));
			}
		}
		return entity;
	}

	private List<T> toList(Cursor c) {
		List<T> list = new ArrayList<T>();
		try {
			// If any row fails to map, the error is logged and the rows read before it are
			// returned.
			while (c.moveToNext()) {
				list.add(fromCursor(c));
			}
		} catch (Exception e) {
			Log.e(e.getMessage(), e);
		} finally {
			c.close();
		}
		return list;
	}

	@Override
	public long insert(T entity) {
		// insert returns -1 on failure, and the entity's id is then left untouched.
		long id = dbHelper.getWritableDatabase().insert(tableName, null, values(entity));
		try {
			if (idField != null && id >= 0) {
				if (idField.getType() == long.class || idField.getType() == Long.class) {
					idField.set(entity, id);
				} else {
					// For int ids the row id is narrowed with (int), so values above 2,147,483,647
					// wrap.
					idField.set(entity, (int) id);
				}
			}
		} catch (IllegalAccessException e) {
			Log.e(e.getMessage(), e);
		}
		return id;
	}

	@Override
	public void update(T entity) {
		try {
			// Needs an @Id field; the row is chosen by the entity's current id value converted to
			// a string.
			dbHelper.getWritableDatabase().update(tableName, values(entity), idName() + "=?",
					new String[] { String.valueOf(idField.get(entity)) });
		} catch (IllegalAccessException e) {
			Log.e(e.getMessage(), e);
		}
	}

	@Override
	public void delete(int id) {
		// Deleting an absent id changes nothing and raises no error.
		dbHelper.getWritableDatabase().delete(tableName, idName() + "=?", new String[] { String.valueOf(id) });
	}

	@Override
	public void delete(Integer... ids) {
		// Each id gets its own delete with no transaction, so an exception partway through leaves
		// the earlier deletions in place.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		for (Integer id : ids) {
			db.delete(tableName, idName() + "=?", new String[] { String.valueOf(id) });
		}
	}

	@Override
	public T get(int id) {
		List<T> list = find(null, idName() + "=?", new String[] { String.valueOf(id) }, null, null, null, null);
		// Null when no row matches; if several match, the first is returned.
		return list.isEmpty() ? null : list.get(0);
	}

	@Override
	public List<T> find() {
		return find(null, null, null, null, null, null, null);
	}

	@Override
	public List<T> find(String[] columns, String selection, String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit) {
		// Passing a subset of columns gives entities with the other fields left at their defaults.
		return toList(dbHelper.getReadableDatabase().query(tableName, columns, selection, selectionArgs, groupBy,
				having, orderBy, limit));
	}

	@Override
	public List<T> rawQuery(String sql, String[] selectionArgs) {
		// Result column names must equal @Column names to be mapped; other columns are ignored.
		return toList(dbHelper.getReadableDatabase().rawQuery(sql, selectionArgs));
	}

	@Override
	public List<Map<String, String>> query2MapList(String sql, String[] selectionArgs) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		Cursor c = dbHelper.getReadableDatabase().rawQuery(sql, selectionArgs);
		try {
			while (c.moveToNext()) {
				Map<String, String> row = new HashMap<String, String>();
				for (int i = 0; i < c.getColumnCount(); i++) {
					// Every value is read as a string. If column names repeat, only the last value
					// is kept.
					row.put(c.getColumnName(i), c.getString(i));
				}
				list.add(row);
			}
		} finally {
			c.close();
		}
		return list;
	}

	@Override
	public void execSql(String sql, Object[] bindArgs) {
		// A null bindArgs uses the execSQL overload without arguments.
		if (bindArgs == null) {
			dbHelper.getWritableDatabase().execSQL(sql);
		} else {
			dbHelper.getWritableDatabase().execSQL(sql, bindArgs);
		}
	}

	@Override
	public boolean isExist(String selection, String[] selectionArgs) {
		// selection must be a full SQL query, not a WHERE clause; the result is true when the
		// query returns at least one row.
		Cursor c = dbHelper.getReadableDatabase().rawQuery(selection, selectionArgs);
		try {
			return c.getCount() > 0;
		} finally {
			c.close();
		}
	}

	@Override
	public SQLiteOpenHelper getDbHelper() {
		return dbHelper;
	}
}
