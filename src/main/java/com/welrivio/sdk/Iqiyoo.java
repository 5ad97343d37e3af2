/*
 * Static front door of the SDK: init wires networking, storage paths, channel and parameter
 * managers, and keeps the host's context, package name and bookshelf callback in static fields
 * that other code reads through the getters. destroy tears down the recommendation, parser and
 * parameter managers and saves, then closes, the HTTP state; after it, getPackageName returns null
 * until init runs again. The start methods wrap Intents for the SDK's activities, and logout sends
 * an asynchronous request answered through LogoutHandler.
 */
package com.welrivio.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.welrivio.sdk.activity.BookcityActivity;
import com.welrivio.sdk.activity.ChargeActivity;
import com.welrivio.sdk.activity.DetailActivity;
import com.welrivio.sdk.activity.DirectoryActivity;
import com.welrivio.sdk.activity.LoginActivity;
import com.welrivio.sdk.activity.OrderActivity;
import com.welrivio.sdk.data.FontStyleManager;
import com.welrivio.sdk.data.ImageRecommendationManager;
import com.welrivio.sdk.data.RecommendationManager;
import com.welrivio.sdk.data.RecommendationManagerBoy;
import com.welrivio.sdk.data.RecommendationManagerGirl;
import com.welrivio.sdk.data.RecommendationManagerPublish;
import com.welrivio.sdk.data.ResourceExchange;
import com.welrivio.sdk.interf.BookDetailInter;
import com.welrivio.sdk.interf.OnBookshelf;
import com.welrivio.sdk.util.AssetParserContentManager;
import com.welrivio.sdk.util.Configure;
import com.welrivio.sdk.util.Http;
import com.welrivio.sdk.util.Log;
import com.welrivio.sdk.util.ParamManager;
import com.welrivio.sdk.util.ParserManager;

import java.io.File;

public class Iqiyoo {
	/**
	 * Whatever addToShelf last stored; null until then, and destroy leaves it as it is.
	 */
	public static BookDetailInter bookInter;

	public static void addToShelf(BookDetailInter inter) {
		bookInter=inter;
	}

	/**
	 * 刷新本地书架广播
	 */
	public static final String REFRESH_BOOKSHELF_ACTION = "refresh_book_shelf";
	private static Context context;
	private static OnBookshelf bookshelf;
	private static String packageName;

	/**
	 * 终止阅读，销毁资源
	 */
	public static void destroy() {
		// Only packageName is cleared here; context, bookshelf and bookInter keep their values.
		packageName = null;
		ImageRecommendationManager.destroy();
		RecommendationManager.destroy();
		RecommendationManagerBoy.destroy();
		RecommendationManagerGirl.destroy();
		RecommendationManagerPublish.destroy();

		ParserManager.destroy();
		AssetParserContentManager.destroy();
		ParamManager.destroy();

		// Save comes before the two destroy calls; reversing the order would run it after the
		// client and context are gone.
		Http.save();
		Http.destroyHttpClient();
		Http.destroyHttpContext();
	}

	public static OnBookshelf getBookshelf() {
		return bookshelf;
	}

	public static Context getContext() {
		return context;
	}

	public static String getPackageName() {
		return packageName;
	}

	/**
	 * 初始化 SDK：网络、存储目录、渠道与参数
	 */
	public static void init(Context ctx, String channel, String thirdid, OnBookshelf shelf) {
		Log.i("Iqiyoo", "init()");
		
		Http.init();
		ResourceExchange.instance(ctx);
		context = ctx;
		bookshelf = shelf;
		packageName = ctx.getPackageName();

		// Root is the external storage path plus the package name, for example
		// /sdcard/com.example.app; BookHelper builds book and chapter paths under it.
		Configure.setRootDir(Environment.getExternalStorageDirectory().getPath() + File.separator + packageName);
		Configure.setChannel(channel);
		Configure.setThirdId(thirdid);

		// Pairs with Http.save in destroy and runs only after Http.init and the Configure values
		// are set.
		Http.load();

		// Relies on the context field assigned above.
		AssetParserContentManager.instance(context.getAssets());

		ParamManager paramManager = ParamManager.instance();
		paramManager.register("font_style", FontStyleManager.instance(ctx));
		paramManager.loadFromServer();
	}

	public static void logout(Context context) {
		// The request runs asynchronously; LogoutHandler receives the reply together with the
		// given context.
		Http.httpRequestAsyn("http://wap.cmread.com/r/p/LogOutInterface.jsp?vt=9", new LogoutHandler(context));
	}

	/**
	 * 转到书城
	 */
	public static void startBookcityActivity(Context context) {
		Intent intent = new Intent(context, BookcityActivity.class);
		context.startActivity(intent);
	}

	public static void startChargeActivity(Activity activity, Context context, int reqCode) {
		Intent intent = new Intent(context, ChargeActivity.class);
		// Puts fromActivity = 1 into the extras for ChargeActivity.
		intent.putExtra("fromActivity", 1);
		activity.startActivityForResult(intent, reqCode);
	}

	public static void startDetailActivity(Context context, String bid) {
		Intent intent = new Intent(context, DetailActivity.class);
		intent.putExtra("bid", bid);
		context.startActivity(intent);
	}

	public static void startDirectoryActivity(Activity activity, Context context, String bid) {
		Intent intent = new Intent(context, DirectoryActivity.class);
		intent.putExtra("bid", bid);

		// Uses the fixed request code 0x01 (1) instead of a caller-supplied one, so the caller's
		// onActivityResult must match on 1.
		activity.startActivityForResult(intent, 0x01);
	}

	public static void startLoginActivity(Activity activity, Context context, int reqCode) {
		Intent intent = new Intent(context, LoginActivity.class);
		activity.startActivityForResult(intent, reqCode);
	}

	public static void startOrderActivity(Activity activity, Context context, int reqCode) {
		Intent intent = new Intent(context, OrderActivity.class);
		activity.startActivityForResult(intent, reqCode);
	}
}
