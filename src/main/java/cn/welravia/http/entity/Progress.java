/*
 * Plain holder of a download's identity (key, name, URLs, target folder and file) and its byte
 * counts; no method checks or links the values.
 */
package cn.welravia.http.entity;

/**
 * 下载进度：哪个文件，共多少字节，已完成多少
 */
public class Progress {

	private String key;
	private String name;
	private String url;
	private String iconUrl;
	private String fileDir;
	private String fileName;
	/**
	 * Byte counts are ints, so a size above Integer.MAX_VALUE cannot be held; ImageGetter sets
	 * total and completeSize to the downloaded length at the end.
	 */
	private int total;
	private int completeSize;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getFileDir() {
		return fileDir;
	}

	public void setFileDir(String fileDir) {
		this.fileDir = fileDir;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getCompleteSize() {
		return completeSize;
	}

	public void setCompleteSize(int completeSize) {
		this.completeSize = completeSize;
	}
}
