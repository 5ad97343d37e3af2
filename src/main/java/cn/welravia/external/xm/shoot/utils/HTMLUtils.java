/*
 * Strips HTML tags, "&nbsp;" and all whitespace from a string, and returns null for null input.
 */
package cn.welravia.external.xm.shoot.utils;

public class HTMLUtils {
    /**
     * 去除HTML标签、空格、换行
     *
     * @param content String
     */
    public static String removeHtml(String content) {
        String tmp = "";
        char[] arry;
        boolean stage = true;
        if (content != null) {
            arry = content.toCharArray();
            // Characters from '<' through '>' are dropped: "<p>a b</p>" keeps "a b", which the
            // replacements turn into "ab".
            for (char anArry : arry) {
                if (anArry == '<') stage = false;
                else if (anArry == '>') stage = true;
                else if (stage) tmp += anArry;
            }
            return tmp.toString().replaceAll("&nbsp;", "").replaceAll("\\s*", "");
        }
        return null;
    }
}
