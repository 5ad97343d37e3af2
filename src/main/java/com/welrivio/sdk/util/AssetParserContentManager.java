/*
 * Loads every text file under the assets folder "parser" once, as UTF-8 lines, and caches each
 * under its asset path in a process-wide singleton. Callers get a file's lines from
 * getAssetContent using the key "parser" plus separator plus file name.
 */
package com.welrivio.sdk.util;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 内容管理器 解析本地jar包中的assets文件内容
 * 
 */

@SuppressWarnings("rawtypes")
public class AssetParserContentManager {

	private static AssetParserContentManager _instance;
	private AssetManager assetManager;
	private Map content;

	private AssetParserContentManager(AssetManager assetManager) {
		this.assetManager = assetManager;
		content = new HashMap();
		loadAll();
	}

	/**
	 * Drops only the static reference; the next instance call reloads all assets.
	 */
	public static void destroy() {
		_instance = null;
	}

	/**
	 * The AssetManager is used only on first creation and is ignored by later calls. A null
	 * manager before creation returns null.
	 */
	public static AssetParserContentManager instance(AssetManager assetManager) {
		if (assetManager == null && _instance == null) {
			return null;
		}

		if (_instance == null) {
			_instance = new AssetParserContentManager(assetManager);
		}
		return _instance;
	}

	@SuppressWarnings({ "unused" })
	private void load(String fileName, String encoding) {
		List datas = new LinkedList();
		try {
			InputStream buffer = assetManager.open(fileName);
			InputStreamReader isr;
			isr = new InputStreamReader(buffer, encoding);
			BufferedReader reader = new BufferedReader(isr);
			String line;
			while ((line = reader.readLine()) != null) {
				datas.add(line);
			}
			reader.close();
			buffer.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The list is stored even when reading fails, so a broken file maps to the lines read
		// before the failure, possibly none.
		content.put(fileName, datas);
	}

	/**
	 * Returns null for a path that was never loaded.
	 */
	public List getAssetContent(String fileName) {
		return (List) content.get(fileName);
	}

	public void loadAll() {
		try {
			String[] assetList = this.assetManager.list("parser");
			if (assetList == null)
				return;
			for (int i = 0; i < assetList.length; i++) {
				load(("parser" + File.separator + assetList[i]), "UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
