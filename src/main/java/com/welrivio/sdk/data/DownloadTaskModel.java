/*
 * Serializable description of one file download: display name, source URL, target file name, byte
 * counts, a caller-defined arg, and flags that choose whether the task shows a notification,
 * installs the result or broadcasts. The two shorter constructors fix those flags as presets and
 * delegate to the full one. Progress is then kept through setTotalSize, setDownloadSize and
 * increaseDownloadSize. equals and hashCode cover every instance field, progress included.
 */
package com.welrivio.sdk.data;

import java.io.Serializable;

public class DownloadTaskModel implements Serializable {
	
	public static final int DOWNLOAD_WAITING=0;
	public static final int DOWNLOAD_RUNNING = 1;
	public static final int DOWNLOAD_CANCELED = 2;
	public static final int DOWNLOAD_FAILED = 3;
	
	private static final long serialVersionUID = 1148971083312327253L;
	
	private String taskName;
	private String taskUrl;
	private String fileName;
	private int totalSize;
	private int downloadSize;
	private boolean needShowNotification;
	private boolean needInstall;
	private boolean needBroadcast;
	private int notificationId;
	private int arg;
	
	public DownloadTaskModel(){}
	
	/**
	 * Preset with notification and install on, broadcast off and arg -1.
	 */
	public DownloadTaskModel(String taskName, String taskUrl, String fileName) {
		this(taskName, taskUrl, fileName, true, true, false, -1);
	}
	
	/**
	 * Preset with notification and install off and broadcast on, carrying the given arg.
	 */
	public DownloadTaskModel(String taskName, String taskUrl, String fileName, int arg) {
		this(taskName, taskUrl, fileName, false, false, true, arg);
	}
	
	/**
	 * notificationId and downloadSize stay at their default 0, and totalSize starts at 0 until
	 * setTotalSize receives a positive value.
	 */
	public DownloadTaskModel(String taskName, String taskUrl, String fileName,
			boolean needShowNotification, boolean needInstall,
			boolean needBroadcast, int arg) { 
		this.taskName = taskName;
		this.taskUrl = taskUrl;
		this.fileName = fileName;
		this.totalSize = 0;
		this.needInstall = needInstall;
		this.needShowNotification = needShowNotification;
		this.needBroadcast = needBroadcast;
		this.arg = arg;
	}

	/**
	 * Compares all ten instance fields, with a null string matching only null, so two tasks for
	 * the same URL and file stop being equal once their downloadSize, totalSize or notificationId
	 * differ.
	 */
	@Override
	public boolean equals(Object object) {

		if (this == object) {
			return true;
		}
		if (object == null) {
			return false;
		}
		if (getClass() != object.getClass()) {
			return false;
		}
		DownloadTaskModel other=(DownloadTaskModel) object;
		if (arg != other.arg) {
			return false;
		}
		if (downloadSize != other.downloadSize) {
			return false;
		}
		if (fileName == null) {
			if(other.fileName != null){
				return false;
			}
		} else if (!fileName.equals(other.fileName)) {
			return false;
		}
		if (needBroadcast != other.needBroadcast) {
			return false;
		}
		if (needInstall != other.needInstall) {
			return false;
		}
		if (needShowNotification != other.needShowNotification) {
			return false;
		}
		if (notificationId != other.notificationId) {
			return false;
		}
		if (taskName == null) {
			if (other.taskName != null) {
				return false;
			}
		} else if (!taskName.equals(other.taskName)) {
			return false;
		}
		if (taskUrl == null) {
			if (other.taskUrl != null) {
				return false;
			}
		} else if (!taskUrl.equals(other.taskUrl)) {
			return false;
		}
		if (totalSize != other.totalSize) {
			return false;
		}
		return true;
	}

	public int getArg() {
		return arg;
	}

	public int getDownloadSize() {
		return downloadSize;
	}

	public String getFileName() {
		return fileName;
	}

	public boolean getNeedBroadcast() {
		return needBroadcast;
	}

	public boolean getNeedInstall() {
		return needInstall;
	}

	public boolean getNeedShowNotification() {
		return needShowNotification;
	}

	public int getNotificationId() {
		return notificationId;
	}

	public String getTaskName() {
		return taskName;
	}

	public String getTaskUrl() {
		return taskUrl;
	}

	public int getTotalSize() {
		return totalSize;
	}

	/**
	 * Hashes the same fields as equals; each boolean contributes 1231 for true and 1237 for false,
	 * the values Boolean.hashCode uses, and int overflow simply wraps.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + arg;
		result = prime * result + downloadSize;
		result = prime * result + ((fileName == null) ? 0 : fileName.hashCode());
		result = prime * result + (needBroadcast ? 1231 : 1237);
		result = prime * result + (needInstall ? 1231 : 1237);
		result = prime * result + (needShowNotification ? 1231 : 1237);
		result = prime * result + notificationId;
		result = prime * result + ((taskName == null) ? 0 : taskName.hashCode());
		result = prime * result + ((taskUrl == null) ? 0 : taskUrl.hashCode());
		result = prime * result + totalSize;
		return result;
	}

	/**
	 * Adds one chunk length to the running count; e.g. calls with 4096 and then 1024 move it from
	 * 0 to 5120.
	 */
	public void increaseDownloadSize(int dsize) {
		downloadSize += dsize;
	}

	public void setDownloadSize(int downloadSize) {
		this.downloadSize = downloadSize;
	}

	public void setNotificationId(int notificationId) {
		this.notificationId = notificationId;
	}

	/**
	 * Sizes that are zero or negative are ignored, so the previous total stays; e.g.
	 * setTotalSize(-1) after setTotalSize(800) leaves 800.
	 */
	public void setTotalSize(int totalSize) {
		if(totalSize>0){
			this.totalSize = totalSize;
		}
	}

	@Override
	public String toString() {
		return "DownloadTaskModel [taskName=" + taskName + ", taskUrl="
				+ taskUrl + ", fileName=" + fileName + ", totalSize="
				+ totalSize + ", downloadSize=" + downloadSize
				+ ", needShowNotification=" + needShowNotification
				+ ", needInstall=" + needInstall + ", needBroadcast="
				+ needBroadcast + ", notificationId=" + notificationId
				+ ", arg=" + arg + "]";
	}
	
}
