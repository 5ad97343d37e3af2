/*
 * Maps a response XML document onto GlobalEyeEntity objects with android.sax listeners. The base
 * class registers the header fields under the root; this class adds list/geye, where each geye
 * start makes a fresh entity, child element text fills its fields, and the geye end appends it to
 * response.getEntities(). The single globalEyeEntity field is shared by all these listeners, so
 * text handlers assume a geye start has already run. The constructor sets response and root before
 * registering listeners because the listeners read both; parse in XmlParse then drives them.
 */
package com.welravia.zhcity.xmlparse;

import android.sax.Element;
import android.sax.EndElementListener;
import android.sax.EndTextElementListener;
import android.sax.RootElement;
import android.sax.StartElementListener;

import com.welravia.zhcity.entity.GlobalEyeEntity;
import com.welravia.zhcity.entity.Response;

import org.xml.sax.Attributes;

public class GlobalEyeResponseXmlParse extends XmlParse<GlobalEyeEntity>
{
	/**
	 * Entity being filled; null until the first geye start and replaced at each one, so fields
	 * never carry over from a previous entry.
	 */
	private GlobalEyeEntity globalEyeEntity = null;

	public GlobalEyeResponseXmlParse()
	{
		super();

		this.response = new Response<GlobalEyeEntity>();
		// Only a document whose root element is named reslut, spelled this way, reaches these
		// listeners.
		root = new RootElement("reslut");
		this.parseElement(root);
	}

	@Override
	public void parseElement(RootElement rootElement)
	{
		// Registers code, api, message and sequenceNo on the same root before the entry elements
		// are added.
		super.parseElement(rootElement);

		Element list = root.getChild("list");
		Element entity = list.getChild("geye");
		entity.setStartElementListener(new StartElementListener()
		{

			@Override
			public void start(Attributes attributes)
			{
				globalEyeEntity = new GlobalEyeEntity();
			}
		});

		entity.setEndElementListener(new EndElementListener()
		{

			@Override
			public void end()
			{
				// Entities are added as each geye closes, so they keep document order.
				response.getEntities().add(globalEyeEntity);
			}
		});

		// String fields take the text as is, untrimmed; an empty tag stores an empty string.
		Element puidandchannelno = entity.getChild("puidAndChannelno");
		puidandchannelno.setEndTextElementListener(new EndTextElementListener()
		{

			@Override
			public void end(String body)
			{
				globalEyeEntity.setPuidandchannelno(body);
			}
		});

		Element puname = entity.getChild("puName");
		puname.setEndTextElementListener(new EndTextElementListener()
		{

			@Override
			public void end(String body)
			{
				globalEyeEntity.setPuname(body);
			}
		});

		Element isonline = entity.getChild("isOnline");
		isonline.setEndTextElementListener(new EndTextElementListener()
		{

			@Override
			public void end(String body)
			{
				// Integer.valueOf throws NumberFormatException on an empty or non-numeric body;
				// parse catches only SAX, IO and configuration errors, so that exception is
				// caught here and the field is left unset.
				try
				{
					globalEyeEntity.setIsonline(Integer.valueOf(body.trim()));
				}
				catch (NumberFormatException e)
				{
					// leave the field unset
				}
			}
		});

		Element playbackflag = entity.getChild("playbackflag");
		playbackflag.setEndTextElementListener(new EndTextElementListener()
		{

			@Override
			public void end(String body)
			{
				try
				{
					// Same lenient parse as isOnline: " 7 " is trimmed to 7, while "x" leaves the
					// field unset.
					globalEyeEntity.setPlaybackflag(Integer.valueOf(body.trim()));
				}
				catch (NumberFormatException e)
				{
					// leave the field unset
				}
			}
		});
		// The tag read is ptzlag, so only that spelling in the XML fills ptzflag.
		Element ptzflag = entity.getChild("ptzlag");
		ptzflag.setEndTextElementListener(new EndTextElementListener()
		{

			@Override
			public void end(String body)
			{
				try
				{
					globalEyeEntity.setPtzflag(Integer.valueOf(body.trim()));
				}
				catch (NumberFormatException e)
				{
					// leave the field unset
				}
			}
		});
		Element userid = entity.getChild("userId");
		userid.setEndTextElementListener(new EndTextElementListener()
		{

			@Override
			public void end(String body)
			{
				globalEyeEntity.setUserid(body);
			}
		});
		Element vauptzadd = entity.getChild("vauptzadd");
		vauptzadd.setEndTextElementListener(new EndTextElementListener()
		{

			@Override
			public void end(String body)
			{
				globalEyeEntity.setVauptzadd(body);
			}
		});
		Element vauptzport = entity.getChild("vauptzport");
		vauptzport.setEndTextElementListener(new EndTextElementListener()
		{

			@Override
			public void end(String body)
			{
				globalEyeEntity.setVauptzport(body);
			}
		});
		Element vaurtspadd = entity.getChild("vaurtspadd");
		vaurtspadd.setEndTextElementListener(new EndTextElementListener()
		{

			@Override
			public void end(String body)
			{
				globalEyeEntity.setVaurtspadd(body);
			}
		});
		Element vaurtspport = entity.getChild("vaurtspport");
		vaurtspport.setEndTextElementListener(new EndTextElementListener()
		{

			@Override
			public void end(String body)
			{
				globalEyeEntity.setVaurtspport(body);
			}
		});
		Element highflag = entity.getChild("highflag");
		highflag.setEndTextElementListener(new EndTextElementListener()
		{

			@Override
			public void end(String body)
			{
				globalEyeEntity.setHighflag(body);
			}
		});
		Element paoramaflag = entity.getChild("paoramaflag");
		paoramaflag.setEndTextElementListener(new EndTextElementListener()
		{

			@Override
			public void end(String body)
			{
				globalEyeEntity.setPaoramaflag(body);
			}
		});

		// The label text sits one level deeper, in geyeLable/content; text placed directly in
		// geyeLable is not read.
		Element label = entity.getChild("geyeLable");
		Element labelContent = label.getChild("content");
		labelContent.setEndTextElementListener(new EndTextElementListener()
		{
			@Override
			public void end(String body)
			{
				globalEyeEntity.setLabel(body);
			}
		});
		Element location = entity.getChild("location");
		// Coordinates are nested in location; each is parsed as a float after trimming.
		Element longitude = location.getChild("longitude");
		longitude.setEndTextElementListener(new EndTextElementListener()
		{
			@Override
			public void end(String body)
			{
				// Float.parseFloat throws on an empty body; it is caught so the whole parse goes on.
				try
				{
					globalEyeEntity.setLongitude(Float.parseFloat(body.trim()));
				}
				catch (NumberFormatException e)
				{
					// leave the field unset
				}
			}
		});
		Element latitude = location.getChild("latitude");
		latitude.setEndTextElementListener(new EndTextElementListener()
		{
			@Override
			public void end(String body)
			{
				try
				{
					globalEyeEntity.setLatitude(Float.parseFloat(body.trim()));
				}
				catch (NumberFormatException e)
				{
					// leave the field unset
				}
			}
		});
		// address, instruction, iconurl and contentid are read only from inside info, not directly
		// under geye.
		Element info = entity.getChild("info");
		Element address = info.getChild("address");
		address.setEndTextElementListener(new EndTextElementListener()
		{
			@Override
			public void end(String body)
			{
				globalEyeEntity.setAddress(body);
			}
		});
		Element instruction = info.getChild("instruction");
		instruction.setEndTextElementListener(new EndTextElementListener()
		{
			@Override
			public void end(String body)
			{
				globalEyeEntity.setInstruction(body);
			}
		});
		Element iconurl = info.getChild("iconurl");
		iconurl.setEndTextElementListener(new EndTextElementListener()
		{
			@Override
			public void end(String body)
			{
				globalEyeEntity.setIconurl(body);
			}
		});
		Element contentid = info.getChild("contentid");
		contentid.setEndTextElementListener(new EndTextElementListener()
		{
			@Override
			public void end(String body)
			{
				globalEyeEntity.setContentid(body);
			}
		});
	}

}
