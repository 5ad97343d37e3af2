/*
 * Holds one file's bare name, full path, size, state and a checked flag as plain fields with
 * getters and setters; nothing here touches the disk, so callers fill every value themselves.
 */
package com.quatevex.libvideorecord;

public class FileInfo {
	private String sFilename;// 文件名字，不含路径
	private int nSize;// 文件大小
	private String sPath;// 包含了路径的全路径名
	/**
	 * State starts at 0 until setnState changes it.
	 */
	private int nState = 0;// 文件状态
	private boolean bChecked;// 是否上传,用于界面效果

	public int getnSize() {
		return nSize;
	}

	public int getnState() {
		return nState;
	}

	public String getsFilename() {
		return sFilename;
	}

	public String getsPath() {
		return sPath;
	}

	public boolean isChecked() {
		return bChecked;
	}

	public void setbChecked(boolean bChecked) {
		this.bChecked = bChecked;
	}

	public void setnSize(int nSize) {
		this.nSize = nSize;
	}

	public void setnState(int nState) {
		this.nState = nState;
	}

	public void setsFilename(String sFilename) {
		this.sFilename = sFilename;
	}

	public void setsPath(String sPath) {
		this.sPath = sPath;
	}
}
