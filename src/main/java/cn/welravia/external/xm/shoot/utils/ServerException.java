/*
 * Checked exception for server-side failures. It carries a message and/or a cause, and optionally
 * an integer status code.
 */
package cn.welravia.external.xm.shoot.utils;

/**
 * Description 服务器异常
 */
public class ServerException extends Exception {

    private static final long serialVersionUID = -2623309261327598087L;

    // 状态
    private int statusCode = -1;

    public ServerException(String detailMessage) {
        super(detailMessage);
    }

    public ServerException(Exception exception) {
        super(exception);
    }

    public ServerException(String detailMessage, int statusCode) {
        super(detailMessage);
        this.statusCode = statusCode;
    }

    public ServerException(String detailMessage, Exception exception) {
        super(detailMessage, exception);
    }

    public ServerException(String detailMessage, Exception exception,
            int statusCode) {
        super(detailMessage, exception);
        this.statusCode = statusCode;
    }

    /**
     * 
     * 方法名称：getStatusCode
     * 功能描述:  服务器返回状态
     */
    public int getStatusCode() {
        return statusCode;
    }
}
