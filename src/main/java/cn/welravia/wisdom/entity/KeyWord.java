/*
 * Holds one keyword string with a getter and setter.
 */
package cn.welravia.wisdom.entity;

public class KeyWord {
    private String key_word;

    public String getKey_word() {
        return key_word;
    }

    public void setKey_word(String key_word) {
        this.key_word = key_word;
    }
}
