/*
 * ORMLite-mapped row of the t_app_hot_words_info table holding one hot search word, which may not
 * be null, and its insert date kept as text; the getters and setters let the ORM and callers read
 * and fill each column.
 */
package cn.welravia.wisdom.city.sqlite.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "t_app_hot_words_info")
public class AppHotWordInfo implements Serializable {

    private static final long serialVersionUID = -3265771246332315695L;

    /**
     * The database assigns this id on insert, so a new object needs no id before it is created.
     */
    @DatabaseField(generatedId = true, columnName = "app_word_id")
    private int id;

    @DatabaseField(columnName = "app_word", canBeNull = false)
    private String appWord;

    @DatabaseField(columnName = "insert_date")
    private String insertDate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public String getAppWord() {
        return appWord;
    }

    public void setAppWord(String appWord) {
        this.appWord = appWord;
    }

    public String getInsertDate() {
        return insertDate;
    }

    public void setInsertDate(String insertDate) {
        this.insertDate = insertDate;
    }
}
