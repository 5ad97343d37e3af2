/*
 * Maps one download record onto the t_download_information table through the sqlite library's
 * Table, Column and Id annotations. Each field is stored under the column name given beside it.
 * The class holds no logic beyond plain getters and setters.
 */
package cn.welravia.sqliteffcs.model;

import cn.welravia.sqlite.annotation.Column;
import cn.welravia.sqlite.annotation.Id;
import cn.welravia.sqlite.annotation.Table;

/**
 * 下载记录：按key（由url得出）找到未完成的下载以便续传
 */
@Table(name = "t_download_information")
public class DownloadInfo {

	/**
	 * Primary key column. There is a getter but no setter, so only code with direct field access,
	 * such as the mapping library, can fill it.
	 */
	@Id
	@Column(name = "id")
	private Integer id;

	@Column(name = "key")
	private String key;

	@Column(name = "name")
	private String name;

	@Column(name = "url")
	private String url;

	@Column(name = "icon_url")
	private String iconUrl;

	@Column(name = "file_dir")
	private String fileDir;

	@Column(name = "file_name")
	private String fileName;

	@Column(name = "file_size")
	private int fileSize;

	@Column(name = "complete_size")
	private int completeSize;

	/** DownloadStatus的flag */
	@Column(name = "status")
	private int status;

	public Integer getId() {
		return id;
	}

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

	public int getFileSize() {
		return fileSize;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public int getCompleteSize() {
		return completeSize;
	}

	public void setCompleteSize(int completeSize) {
		this.completeSize = completeSize;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
