/*
 * A checked exception that carries only a message, so callers must catch or declare it.
 */
package cn.welravia.exception;

/**
 * 按名称找不到资源
 */
public class ResourceException extends Exception {

	private static final long serialVersionUID = 1L;

	public ResourceException(String message) {
		super(message);
	}
}
