package cn.welravia.sqlite.dao;

import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;
import java.util.Map;

/**
 * 定义数据库操作接口
 * 
 */
public interface BaseDao<T> {

	/**
	 * 新增 
	 * 
	 * @param entity
	 * @return 返回主键ID
	 */
	public long insert(T entity);

	/**
	 * 更新
	 * 
	 * @param entity
	 */
	public void update(T entity);

	/**
	 * 删除 
	 * 
	 * @param id
	 */
	public void delete(int id);

	/**
	 * 批量删除
	 * 
	 * @param ids
	 */
	public void delete(Integer... ids);

	/**
	 * 根据id查找
	 * 
	 * @param id
	 * @return
	 */
	public T get(int id);

	/**
	 * 查找全部
	 */
	public List<T> find();

	/**
	 * 条件查找
	 */
	public List<T> find(String[] columns, String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy, String limit);

	/**
	 * 根据sql语句查找
	 */
	public List<T> rawQuery(String sql, String[] selectionArgs);
	
	/**
	 * sql语句查找(其中查询语句返回值为map)
	 * @param sql
	 * @param selectionArgs
	 * @return
	 */
	public List<Map<String, String>> query2MapList(String sql, String[] selectionArgs);

	/**
	 * 执行sql
	 */
	public void execSql(String sql, Object[] bindArgs);

	/**
	 * 测试是否存在 
	 * 
	 * @param selection
	 * @param selectionArgs
	 * @return
	 */
	public boolean isExist(String selection, String[] selectionArgs);
	
	/**
	 * 获取数据库操作
	 * 
	 * @return
	 */
	public SQLiteOpenHelper getDbHelper();

}
