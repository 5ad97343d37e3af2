/*
 * Writes a string as a line into a file. When blove is true, the existing lines are read first and
 * kept, and the string is added after them. When blove is false, the file ends up holding only
 * that string. The method is static synchronized, so calls through this class run one at a time on
 * the same file. IO errors are printed and dropped.
 */
package cn.welravia.wisdom.city.report;

import cn.welravia.wisdom.tools.StreamUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class ReportUtil {
	public static synchronized void saveTxt(String mail, File mailFile, boolean blove){
		if (mailFile != null) {
			FileInputStream in = null;
			FileOutputStream out = null;
			InputStreamReader rin = null;
			OutputStreamWriter rou = null;
			BufferedReader reader = null;
			BufferedWriter writer = null;
			StringBuffer buf = new StringBuffer();

			try {
				if (!mailFile.exists()) {
					mailFile.createNewFile();
				}
				in = new FileInputStream(mailFile);
				if (blove) {
					rin =new InputStreamReader(in);
					reader = new BufferedReader(rin);//读取文件中已经存在的字符串
					String line ;
					while((line = reader.readLine()) != null){//读取文件中已经存在的字符串
						// Every kept line is rewritten ending in CRLF, so "a\nb" becomes
						// "a\r\nb\r\n".
						buf.append(line).append("\r\n");
					}
				}
				out = new FileOutputStream(mailFile);
				rou = new OutputStreamWriter(out);
				writer = new BufferedWriter(rou);//利用原来的文件路径(即覆盖原来的邮箱列表)
				buf.append(mail).append("\r\n");//在原来的邮箱下面继续添加邮箱(每个邮箱中间换行)
				writer.write(buf.toString());
				writer.flush();//清空缓存
			} catch (IOException e) {
				e.printStackTrace();
			}finally{
				StreamUtil.closeSilently(reader);
				StreamUtil.closeSilently(in);
				StreamUtil.closeSilently(writer);
				StreamUtil.closeSilently(out);
				StreamUtil.closeSilently(rin);
				StreamUtil.closeSilently(rou);
			}
		}
	}
}
