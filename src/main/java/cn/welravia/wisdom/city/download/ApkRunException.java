package cn.welravia.wisdom.city.download;

/**
 * 应用无法启动（未安装且没有下载地址等）
 */
public class ApkRunException extends Exception {

	private static final long serialVersionUID = 1L;

	public ApkRunException(String message) {
		super(message);
	}
}
