/*
 * Sends camera control requests over UDP. requestControl resolves the host, wraps the entity's XML
 * in a fixed SIP INFO message built by processRequestMessage, encodes it as UTF-8 and sends it as
 * one datagram. The datagram goes out on a socket created once in the constructor and reused
 * through the shared instance field. The resolved address is kept in a field and overwritten on
 * each call.
 */
package com.welravia.zhcity.net;

import android.util.Log;

import com.welravia.zhcity.entity.RequestControlEntity;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * 该类为单例类，用来向全球眼服务器发送UDP请求，使终端控制前端摄像机.
 */

public class UdpClient {
	public static UdpClient instance = new UdpClient();
	private static final int TIME_OUT = 5;
	private DatagramSocket datagramSocket;
	private InetAddress inetAddress;
	
	
	public UdpClient(){
		 try {
			datagramSocket = new DatagramSocket();
			// TIME_OUT is in seconds, so the timeout is 5 * 1000 = 5000 ms; it applies to receive
			// calls on this socket.
			datagramSocket.setSoTimeout(TIME_OUT * 1000);
		} catch (SocketException e) {
			// The failure is only logged, so datagramSocket stays null for this instance.
			Log.e(UdpClient.class.getName(), "DatagramSocket 创建失败");
			e.printStackTrace();
		}
	}
	
	/**
	 * A failure to resolve the host or to send is only printed, so the caller gets no signal that
	 * the datagram was not sent.
	 */
	public void requestControl(String requestURL, int port, RequestControlEntity requestControlEntity){
		try {
			inetAddress = InetAddress.getByName(requestURL);
			String sendContent = processRequestMessage(requestControlEntity);
			byte[] sendBytes = sendContent.getBytes("utf-8");
			DatagramPacket sendDatagramPacket = new DatagramPacket(sendBytes, sendBytes.length, inetAddress, port);
			datagramSocket.send(sendDatagramPacket);
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private String processRequestMessage(RequestControlEntity requestControlEntity){
		StringBuffer buffer = new StringBuffer();
		buffer.append("INFO sip:gebroadcast@x SIP/2.0\r\n");
		buffer.append("Content-Type: application/global_eye_v10+xml\r\n");
		// Content-Length is the character count of the XML body, which is appended after the empty
		// line that ends the headers.
		buffer.append("Content-Length: " + requestControlEntity.toXmlString().length() + "\r\n");
		buffer.append("To: <sip:gebroadcast@x>\r\n");
		buffer.append("From: <sip:test@y>\r\n");
		buffer.append("CSeq: 1234 INFO\r\n");
		buffer.append("Call-ID: 01234567890abcdef\r\n");
		buffer.append("Max-Forwards: 70\r\n");
		buffer.append("Via: SIP/2.0/UDP 127.0.0.1;branch=z9hG4bK776asdhds\r\n");
		buffer.append("Contact: <sip:test@y>\r\n\r\n");
		buffer.append(requestControlEntity.toXmlString());
		return buffer.toString();
	}
	
}
