/*
 * Base for response parsers: subclasses create root and response, then call parseElement, which
 * adds end text listeners for the code, api, message and sequenceNo children of root. parse feeds
 * a stream through a SAX reader whose content handler comes from root, so those listeners fill
 * response while parsing runs. A null stream, or any logged parse error, still returns response as
 * it stands, possibly partly filled. parse never resets response, so repeat calls on one instance
 * return the same object.
 */
package com.welravia.zhcity.xmlparse;

import android.sax.Element;
import android.sax.EndTextElementListener;
import android.sax.RootElement;
import android.util.Log;

import com.welravia.zhcity.entity.Response;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class XmlParse<T>
{
	/**
	 * Both fields are left null here; a subclass must assign them before parseElement or parse, as
	 * both dereference them.
	 */
	protected RootElement root;
	protected Response<T> response;

	public void parseElement(RootElement rootElement)
	{
		this.paraseResponse(rootElement);
	}

	public Response<T> parse(InputStream is)
	{
		if (is != null)
		{
			SAXParserFactory spf;
			try
			{
				spf = SAXParserFactory.newInstance();
				// android.sax matches elements by local name, which a parser reports only when it is
				// namespace aware (Android's own parser is by default, others are not)
				spf.setNamespaceAware(true);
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
				// The root's handler routes SAX events to the listeners registered on its child
				// elements.
				reader.setContentHandler(root.getContentHandler());
				InputSource isx = new InputSource(is);
				reader.parse(isx);
			}
			catch (SAXException e)
			{
				// getMessage may be null, which Log.e does not accept, so it is logged as text.
				Log.e(this.getClass().getName(), String.valueOf(e.getMessage()));
			}
			catch (ParserConfigurationException e)
			{
				Log.e(this.getClass().getName(), String.valueOf(e.getMessage()));
			}
			catch (FactoryConfigurationError e)
			{
				Log.e(this.getClass().getName(), String.valueOf(e.getMessage()));
			}
			catch (IOException e)
			{
				Log.e(this.getClass().getName(), String.valueOf(e.getMessage()));
			}
		}
		return response;
	}

	private void paraseResponse(RootElement rootElement)
	{
		// The result code is read from the lowercase tag code.
		Element result = rootElement.getChild("code");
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
