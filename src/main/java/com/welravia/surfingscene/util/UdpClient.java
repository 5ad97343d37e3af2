/*
 * Sends a control request as a single UDP datagram whose text is a SIP INFO message carrying an
 * XML body from RequestControlEntity. One DatagramSocket is created in the constructor and reused
 * for every send through the shared instance. Nothing is ever read back. Lookup and send errors
 * are only printed, so the caller gets no signal when a request fails.
 */
package com.welravia.surfingscene.util;

import android.util.Log;

import com.welravia.surfingscene.entity.RequestControlEntity;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * Udp 客户端，用于向服务器请求控制
 * 
 */
public class UdpClient {

	// UdpClient单例
	public static UdpClient instance = new UdpClient();
	// 连接超时
	private static final int TIME_OUT = 5;
	private DatagramSocket datagramSocket;
	private InetAddress inetAddress;

	/**
	 * 默认的构造函数
	 */
	public UdpClient() {
		try {
			this.datagramSocket = new DatagramSocket();
			// The 5000 ms timeout applies only to receive calls; sending is not affected.
			this.datagramSocket.setSoTimeout(5000);
		} catch (SocketException e) {
			Log.e(UdpClient.class.getName(), "DatagramSocket 创建失败");
			e.printStackTrace();
		}
	}

	/**
	 * 发送请求消息
	 */
	public void requestControl(String hostAddress, int port,
			RequestControlEntity requestControlEntity) {

		try {
			// 解析主机地址
			this.inetAddress = InetAddress.getByName(hostAddress);
			// 处理控制消息
			String sendContent = processRequestMessage(requestControlEntity);
			byte[] sendBytes = sendContent.getBytes("utf-8");
			DatagramPacket sendDatagramPacket = new DatagramPacket(
					sendBytes, sendBytes.length,
					inetAddress, port);
			// 发送消息
			this.datagramSocket.send(sendDatagramPacket);
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 处理控制消息内容
	 */
	private String processRequestMessage(
			RequestControlEntity requestControlEntity) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("INFO sip:gebroadcast@x SIP/2.0\r\n");
		buffer.append("Content-Type: application/global_eye_v10+xml\r\n");
		// The header is built from toXmlString, which is called again below for the body, so the
		// entity must return the same text both times.
		buffer.append("Content-Length: "
				+ requestControlEntity.toXmlString().length() + "\r\n");
		buffer.append("To: <sip:gebroadcast@x>\r\n");
		buffer.append("From: <sip:test@y>\r\n");
		buffer.append("CSeq: 1234 INFO\r\n");
		buffer.append("Call-ID: 01234567890abcdef\r\n");
		buffer.append("Max-Forwards: 70\r\n");
		buffer.append("Via: SIP/2.0/UDP 127.0.0.1;branch=z9hG4bK776asdhds\r\n");
		// The empty line ends the headers; the XML body follows directly.
		buffer.append("Contact: <sip:test@y>\r\n\r\n");
		buffer.append(requestControlEntity.toXmlString());

		return buffer.toString();
	}
}
