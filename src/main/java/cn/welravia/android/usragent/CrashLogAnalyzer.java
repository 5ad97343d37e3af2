/*
 * Reads recent AndroidRuntime error lines from logcat and builds a two-element result, a short
 * summary plus the filtered log text, when those lines mention the host app or this SDK.
 * analyseException calls runLogcat and keeps only lines newer than the last crash time stored by
 * SessionTracker. It strips each kept line's time and tag prefix, then picks the summary:
 * "usragent" when the SDK package appears, otherwise a line chosen by extractSummary. It returns
 * null when logcat fails, reports no exception, or leaves nothing relevant after filtering.
 */
package cn.welravia.android.usragent;

import android.content.Context;

import cn.welravia.android.usragent.net.Logger;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CrashLogAnalyzer //应用崩溃日志分析类
{ 
	private static String packageName     = null;
	private static String ownPackageName  = "cn.welravia.android.usragent";
	/**
	 * Dumps the log buffer once (-d) with timestamps, limited to the AndroidRuntime tag at error
	 * level.
	 */
	private static String logcatCommand   = "logcat -d -v time -s AndroidRuntime:e ";
	private static String logTag          = "LastException";
	
	
	//应用崩溃日志分析
	static String[] analyseException(Context context)
	{
		
		packageName = context.getPackageName();                             //获取应用包名
		String raw_logExp = runLogcat(logcatCommand);                       //获取logs崩溃日志信息
		
		if (raw_logExp == null)
			return null;
		String[] result = null;
		String logExps;
		
		// Matches the logcat line prefix: month-day, a time with milliseconds, a one-letter level,
		// a tag, and a bracketed process id followed by a colon.
		String dateReg = "\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d.\\d\\d\\d[:]* [A-Za-z]/[A-Za-z0-9\\.]+\\([ ]*\\d*\\):";
		Pattern pt = Pattern.compile(dateReg);//构造一个Pattern复合
		result = new String[2];//合成分析结果的字符串数组
		result[0] = "summary";
		result[1] = "exception";
				
		if (raw_logExp.contains(packageName) || raw_logExp.contains(ownPackageName))//有包名含有该应用 或 本SDK的包名
		{
			Logger.debug(logTag, "have mypkg exception log");
			String lastTime = SessionTracker.getLastExpTime(context);//获取应用程序上一次的crash时间
			String[] logStrings = raw_logExp.split("\n");
			String logline;
			
			logExps = "";
			for (int jj=0; jj<logStrings.length; jj++)
			{
				// Compares the line's leading characters as a string against the stored time of
				// the same length. Because logcat puts month and day first, string order follows
				// time order within a year. The second test keeps January lines when the last
				// crash was recorded in December.
				logline = logStrings[jj].substring(0, lastTime.length());//匹配日志时间，在列表的时间段内
				if (logline.compareTo(lastTime) > 0 ||
						logline.substring(0, 2).equals("01") && lastTime.substring(0, 2).equals("12")){
					Matcher mc = pt.matcher(logStrings[jj]);              //去掉日志行首的时间和标签前缀
					logline = mc.replaceAll("") + "\n";
					logExps += logline;                                   //合成日志字符串
				}
			}
			if(logExps.equals("")){
				Logger.debug(logTag, "after filter:null");
				result=null;
			}
			// The SDK's own package takes priority over the host package when both appear in the
			// kept lines.
			if(logExps.contains(ownPackageName)){                         //本SDK包名
				Logger.debug(logTag, "after filter:" + logExps);
				result[0] = "usragent";
				result[1] = logExps;
			}
			else if(logExps.contains(packageName)){                       //应用包名
				Logger.debug(logTag, "after filter:" + logExps);
				result[0] = extractSummary(logExps);
				result[1] = logExps;
			}
			else{
				result = null;
			}
		}
		else {
			Logger.debug(logTag, "NO contains packageName");
			result = null;
		}
			
		
		if (result != null)
			Logger.debug(logTag, "analyseException result=<" + result[0] +">" + "," + result[1]);
		
		return result;
	}
	
	/**获取产生应用异常的错误类型
	 */
	private static String extractSummary(String logExp)
	{
		//Save the first Exception string
		//Or caused by: xxxException
		String[] lines;
		if (logExp != null)
		{
			lines = logExp.split("\n");
			// Picks the summary in this order: the first line starting with "Caused by: ", else
			// the line just before the first "at " stack frame, else the first line.
			String summary = lines[0];
			Boolean useFirstLine = true;                                   //设置第一行为默认报错信息
			for (int jj=0; jj<lines.length; jj++)
			{
				if (lines[jj].trim().startsWith("Caused by: "))
				{
					summary = lines[jj];                                   //获取到当前行含有"Caused by: "号的字符串
					useFirstLine = false;
					break;
				}
			}
			if (useFirstLine == true)
			{        
				//如果查到错误记录，则取当前行前一行的字符串
				for (int jj=0; jj<lines.length; jj++)                      //"at xxxException"
				{
					if (lines[jj].trim().startsWith("at ") && jj-1 >= 0)
					{                                                      // 如果找到"at xxxException"
						summary = lines[jj - 1];                           // 返回产生异常前面行的字符串
						break;
					}
				}			
			}
			
			Logger.debug(summary);
			
			// Summaries longer than 500 characters are cut down to their first 499.
			if (summary.length() > 500)                                    //设置字符串最大长度
				summary = summary.substring(0, 499);
			return summary;
		}
		return "";
	}
		
	/** 从logs系统获取上次应用崩溃信息
	 */
	private static String runLogcat(String logCommand)
	{
		try
		{
			String logExp = "";
			Process logcat = Runtime.getRuntime().exec(logCommand);
			InputStreamReader inputReader = new InputStreamReader(logcat.getInputStream());
			BufferedReader reader = new BufferedReader(inputReader, 1024);            //读取崩溃日志数据
			
			String line;
			line = reader.readLine();
			while ( line != null )
			{
				logExp += line + "\n";
				line = reader.readLine();
			}
			// Returns null when the output has no "exception" in any letter case, and also when
			// the process cannot be run or read.
			if (logExp.toLowerCase().contains("exception"))
				return logExp;
		}
		catch(Exception e)
		{
			Logger.error(logTag, "onError Exception");
		}
		return null;
	}
}
