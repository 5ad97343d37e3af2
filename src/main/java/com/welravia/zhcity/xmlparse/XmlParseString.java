/*
 * Parses only the header fields of a response held in a String: the constructor creates response
 * and a root named reslut, then registers end text listeners for Code, api, message and
 * sequenceNo, and parse runs a SAX reader over the string so those listeners fill response. It
 * keeps no entity list and reads the result code from the capitalized tag Code, not code. The same
 * response object is returned by every parse call and is never reset.
 */
package com.welravia.zhcity.xmlparse;

import android.sax.Element;
import android.sax.EndTextElementListener;
import android.sax.RootElement;
import android.util.Log;

import com.welravia.zhcity.entity.Response;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class XmlParseString
{
	protected RootElement root;
	/**
	 * Raw Response type: no entity type is used because only header fields are filled.
	 */
	protected Response response;

	public XmlParseString()
	{
		super();

		this.response = new Response();
		root = new RootElement("reslut");
		this.parseElement();
	}

	public void parseElement()
	{
		this.paraseResponse(root);
	}

	/**
	 * Returns response unchanged when xml is null; parse errors are logged and the result may be
	 * partly filled.
	 */
	public Response parse(String xml)
	{
		if (xml != null)
		{
			SAXParserFactory spf;
			try
			{
				spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();
				XMLReader reader = sp.getXMLReader();
				// 禁止解析外部实体，不支持时忽略
				try
				{
					reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
					reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				}
				catch (SAXException ignored)
				{
				}
				reader.setContentHandler(root.getContentHandler());
				StringReader stringReader = new StringReader(xml);
				// A character stream is read as given, so the text is already decoded and no
				// encoding declaration in the XML changes it.
				InputSource isx = new InputSource(stringReader);
				reader.parse(isx);
			}
			catch (SAXException e)
			{
				Log.e(this.getClass().getName(), e.getMessage());
			}
			catch (ParserConfigurationException e)
			{
				Log.e(this.getClass().getName(), e.getMessage());
			}
			catch (FactoryConfigurationError e)
			{
				Log.e(this.getClass().getName(), e.getMessage());
			}
			catch (IOException e)
			{
				Log.e(this.getClass().getName(), e.getMessage());
			}
		}
		return response;
	}

	private void paraseResponse(RootElement rootElement)
	{
		// Code is matched case-sensitively; a document using code leaves the result unset.
		Element result = rootElement.getChild("Code");
		result.setEndTextElementListener(new EndTextElementListener()
		{

			@Override
			public void end(String body)
			{
				response.setResult(body);
			}
		});

		Element api = rootElement.getChild("api");
		api.setEndTextElementListener(new EndTextElementListener()
		{
			@Override
			public void end(String body)
			{
				response.setApi(body);
			}
		});

		Element message = rootElement.getChild("message");
		message.setEndTextElementListener(new EndTextElementListener()
		{

			@Override
			public void end(String body)
			{
				response.setMessage(body);
			}
		});

		Element sequence = rootElement.getChild("sequenceNo");
		sequence.setEndTextElementListener(new EndTextElementListener()
		{

			@Override
			public void end(String body)
			{
				response.setSequence(body);
			}
		});
	}
}
