/*
 * Holds one option's label, icon and intent for CropOptionAdapter rows.
 */
package com.yl.android.sdk.entity;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public class CropOption {
	public CharSequence title;
	public Drawable icon;
	public Intent appIntent;
}
