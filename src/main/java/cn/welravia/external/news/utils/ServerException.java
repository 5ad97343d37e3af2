/*
 * A checked exception for failed server calls that may carry an integer status code. Only the two
 * constructors that take statusCode set it, so after the others getStatusCode returns -1.
 */
package cn.welravia.external.news.utils;

public class ServerException extends Exception {
    private  static final long  serialVersionUID = -2623309261327598087L;
    
    private int statusCode= -1;

    /**
     * Wraps another exception as the cause, so the message becomes the cause's toString.
     */
    public ServerException(Exception  e){
        super(e);
    }
    
    public ServerException(String detailMessage, int statusCode) {
        super(detailMessage);
        this.statusCode= statusCode;
    }    
    public ServerException(String detailMessage) {
        super(detailMessage);
    }

    public ServerException(String detailMessage, Exception exception) {
        super(detailMessage, exception);
    }
    public ServerException(String detailMessage, Exception exception,int statusCode) {
        super(detailMessage, exception);
        this.statusCode= statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

}
