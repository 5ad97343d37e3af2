package com.welrivio.sdk.chapter;

import com.welrivio.sdk.util.HtmlParser;

/**
 * 章节类型的基类。
 * 因为章节可能在线下发，也可能在线从服务器（data或wap）上获取，为存储和解析方便做此基类。
 * 继承类应该实现 set/get 作为存储的字段。
 * 并且实现函数 parseWap/parseData，从服务器的html上解析出需要字段。
 * 最后根据是否需要附加实现其他如 load/save 等函数。
 */
public abstract class Chapter {
	
	/**
	 * Shared by all subclasses; each parseWap replaces it with its own parser, so a parse in one
	 * subclass changes what the next parse in another sees.
	 */
	protected static HtmlParser htmlParser;
	
	protected String bid;
	protected String cid;
	
	public String getBid() {
		return bid;
	}
	
	public String getCid() {
		return cid;
	}
	
	/**
	 * 解析从data接口上获取的数据。
	 * @param data    输入的data数据
	 * @return        解析是否成功
	 */
	public abstract boolean parseData(String data);
	
	/**
	 * 解析从wap上获取的html。
	 * 
	 * @param wap    输入的wap html文件
	 * @return       解析是否成功
	 */
	public abstract boolean parseWap(String wap);
	
	public void setBid(String bid) {
		this.bid = bid;
	}
	
	public void setCid(String cid) {
		this.cid = cid;
	}
	
	/**
	 * Whether the parsed fields are enough to use this chapter; each subclass sets its own rule.
	 */
	public abstract boolean valid();
}
