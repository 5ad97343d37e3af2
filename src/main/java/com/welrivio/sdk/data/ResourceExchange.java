/*
 * A singleton that turns resource names into ids through Resources.getIdentifier, using the
 * package of the context it holds. The first non-null context creates it, and later calls with a
 * context rebind it. Calls with null return whatever exists, which is null before any context was
 * given. Every getter returns 0 for an unknown name, as getIdentifier does.
 */
package com.welrivio.sdk.data;

import android.content.Context;

/**
 * The SDK holds no R class: it looks its layouts, ids, strings, drawables, colours, styles and
 * animations up by name in the host program's resources.
 */
public class ResourceExchange {
	private static ResourceExchange instance;
	private Context context;

	private ResourceExchange(Context context) {
		// The application context is preferred; the given context is kept only when it has none.
		this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
	}

	/** With a context, makes the instance (or moves it to that context's application); with null, returns the one there is. */
	public static synchronized ResourceExchange instance(Context context) {
		if (instance == null && context != null) {
			instance = new ResourceExchange(context);
		} else if (context != null) {
			instance.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
		}
		return instance;
	}

	private int get(String name, String type) {
		// The host's package name is used, so the host program must declare resources under
		// exactly these names.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public int getlayout(String name) {
		return get(name, "layout");
	}

	public int getid(String name) {
		return get(name, "id");
	}

	public int getstring(String name) {
		return get(name, "string");
	}

	public int getdrawable(String name) {
		return get(name, "drawable");
	}

	public int getcolor(String name) {
		return get(name, "color");
	}

	public int getstyle(String name) {
		return get(name, "style");
	}

	/** The animations (res/anim). */
	public int getxml(String name) {
		return get(name, "anim");
	}
}
