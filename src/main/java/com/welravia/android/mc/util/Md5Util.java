package com.welravia.android.mc.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
	protected static char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7',  
      '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };  
	protected static MessageDigest digest = null;  
	
	static {  
   try {  
       digest = MessageDigest.getInstance("MD5");  
   } catch (NoSuchAlgorithmException e) {  
   	e.printStackTrace();  
   }  
	}
	public static String getFileMd5(File f) throws IOException {
        InputStream fis;  
        fis = new FileInputStream(f);  
        int numRead = 0;  
        byte[] buffer = new byte[10 << 20];
        while ((numRead = fis.read(buffer)) > 0) {  
            digest.update(buffer, 0, numRead);  
        }  
        fis.close();  
        return toHex(digest.digest());  
    }  
      
	public static String getStringMd5(String message) {
        return getBytesMd5(message.getBytes());  
	}
	
  private static String toHex(byte buffer[]) {  
      return toHex(buffer, 0, buffer.length);  
  }  
  
  /**
   * 
   * @param buffer buffer用字节序列表示的任意二进制数据
   * @param offset buffer偏移量
   * @param len buffer字节长度
   * @return 返回16进制编码
   */
  private static String toHex(byte buffer[], int offset, int len) {  
      StringBuffer buf = new StringBuffer(len * 2);  //每个字节用2位16进制表示，故需要2倍空间
      int end = offset + len;  
      while (offset < end) {  
			appendHex(buffer[offset], buf);
			offset++;
      }  
      return buf.toString();  
  }  
    
	private static void appendHex(byte b, StringBuffer sb) {
		// b表示字节为8位二进制
		// b & oxf0 表示将低4位置0 ，即仅保留高4位
		// 再向右移 4 位，将以上二进制码向右移动4位，高位补0，转换为10进制数值
		// 即原二进制b256个编码值时将表示为 0~15 
		char ch0 = hexDigits[(b & 0xF0) >> 4];// 取字节中高4位的数字转换;  

		// b & 0x0f 表示将高4位置0 ，即保留低四位
		char ch1 = hexDigits[b & 0x0F];// 取字节中低4位的数字转换;  
		sb.append(ch0);
		sb.append(ch1);
	}
    
  /**
   * 校验value的MD5编码是否与md5相等
   * @param value
   * @param md5 md5编码（16进制）
   * @return 相等时返回true
   */
  public static boolean verify(String value, String md5) {  
      String m = getStringMd5(value);  
      return m.equals(md5);  
  }  
  
  /**
   * 计算文件的 MD5校验和,  使用nio,mapped file
   * @param f 需要进行摘要算法的文件
   * @return 返回文件的MD5校验和
   * @throws IOException
   */
  public static String getFileMd5Mapped(File f) throws IOException {  
   FileInputStream in = new FileInputStream(f);
   MappedByteBuffer byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, f  
               .length());  
   digest.update(byteBuffer);  
   in.close();
   return toHex(digest.digest());  
  }
 
  //digest.update(bytes)累加字节序列
  //digest.digest()完成MD5计算并重置
  public static String getBytesMd5(byte[] bytes) {
		digest.update(bytes);
		return toHex(digest.digest());
	}
}
