/*
 * Switches drawables between the app and an installed skin package by matching resource entry
 * names. Skin changes are broadcast through a static DataSetObservable. getDrawable reads the
 * stored package name on every call, so a change takes effect on the next lookup.
 */
package cn.welravia.skin;

import android.content.Context;
import android.content.res.Resources;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;

import cn.welravia.tools.Log;
import cn.welravia.tools.SharedPreferencesUtil;
import cn.welravia.tools.StringUtil;

/**
 * 换肤：当前主题是一个已安装的主题包（包名存于K_SKIN_CURRENT）。取图时先找主题包中同名的图，
 * 没有则用应用自己的。换肤时通知登记的观察者。
 */
public class SkinManager {

	private static final DataSetObservable observable = new DataSetObservable();

	public static void registerObserver(DataSetObserver observer) {
		observable.registerObserver(observer);
	}

	public static void unregisterDataSetObserver(DataSetObserver observer) {
		try {
			observable.unregisterObserver(observer);
		} catch (IllegalStateException e) {
			Log.w("skin observer not registered");
		}
	}

	/** 换用主题包packageName（空为默认主题），并通知观察者 */
	public static void settingSkin(Context context, String packageName) {
		// Null is stored as an empty string, which getDrawable treats as the default skin.
		SharedPreferencesUtil.setValue(context, SkinKey.K_SKIN_CURRENT, packageName == null ? "" : packageName);
		observable.notifyChanged();
	}

	public static Drawable getDrawable(Context context, int resId) {
		String skin = SharedPreferencesUtil.getValue(context, SkinKey.K_SKIN_CURRENT);
		// A skin equal to this app's own package counts as no skin.
		if (!StringUtil.isEmpty(skin) && !skin.equals(context.getPackageName())) {
			try {
				Resources res = context.createPackageContext(skin, 0).getResources();
				String name = context.getResources().getResourceEntryName(resId);
				// Matches by entry name, so the skin must reuse the app's drawable names. A
				// missing name gives 0, and the app's own drawable is used.
				int id = res.getIdentifier(name, SkinKey.R_DRAWABLE, skin);
				if (id != 0) {
					return res.getDrawable(id);
				}
			} catch (Exception e) {
				Log.w("skin " + skin + ": " + e);
			}
		}
		// Reached when the skin is empty, when the resource is missing, or after any lookup error.
		return context.getResources().getDrawable(resId);
	}
}
