/*
 * Pairs the request parameters a client sends with parsing of the server's string reply.
 */
package com.welrivio.sdk.interf;

/**
 * get server's param,what user has some params to send to server ,
 * obviously ,if u send some params to server,server will return some params  u need!
 */
public interface ServerParam {
    public  String  getClientParam();
    public  void parseResult(String result);
}
