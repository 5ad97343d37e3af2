/*
 * Lists the fonts from FontStyleManager's static list and binds each row's name, size text,
 * preview and action button. The button's state comes from the font's isLocal flag and two
 * preference keys, customizeFontId and customizeFontStyle, which together mark the font in use.
 * Using a font writes both keys and redraws the list. A download goes to DownloadFileService as a
 * DownloadTaskModel, and DownloadReceiver feeds its progress back into these same FontStyle
 * objects.
 */
package com.welrivio.sdk.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrivio.sdk.data.DownloadTaskModel;
import com.welrivio.sdk.data.FontStyleManager;
import com.welrivio.sdk.data.FontStyleManager.FontStyle;
import com.welrivio.sdk.interf.OnHttpImageRequestResult;
import com.welrivio.sdk.service.DownloadFileService;

import java.io.File;

/**
 * The server's fonts: preview, name and size; a font on the machine can be used, another one is
 * downloaded by the download service.
 */
class FontAdapter extends BaseAdapter {
	private final FontActivity activity;

	FontAdapter(FontActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return FontStyleManager.getFontStyleListSize();
	}

	@Override
	public Object getItem(int position) {
		return FontStyleManager.getFontStyleItem(position);
	}

	@Override
	public long getItemId(int position) {
		return FontStyleManager.getFontStyleItemId(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(activity.res.getlayout("iqiyoo_font_style_listitem"), null);
		}
		final FontStyle font = (FontStyle) getItem(position);
		((TextView) convertView.findViewById(activity.res.getid("name"))).setText(font.getName());
		TextView size = (TextView) convertView.findViewById(activity.res.getid("size"));
		// While a download runs, the text shows done over total in kilobytes; otherwise it shows
		// only the total. With integer division, 512000 of 2048000 bytes reads 500K/2000K.
		size.setText(DownloadFileService.isDownloading(font.getUrl())
				? font.getCurDownloadSize() / 1024 + "K/" + font.getTotalSize() / 1024 + "K"
				: font.getTotalSize() / 1024 + "K");
		final ImageView cover = (ImageView) convertView.findViewById(activity.res.getid("cover"));
		// Records which position this recycled ImageView now shows, so a late preview for an
		// earlier row is not drawn over it.
		activity.imageViews.put(cover, position);
		if (font.getPreviewCover() != null) {
			cover.setImageBitmap(font.getPreviewCover());
		} else {
			font.loadCover(new OnHttpImageRequestResult() {
				public void onHttpRequestResult(Bitmap b) {
					Integer shown = (Integer) activity.imageViews.get(cover);
					// Here an unrecorded view is left alone, and position is the one captured when
					// the load was requested.
					if (b != null && shown != null && shown == position) {
						cover.setImageBitmap(b);
					}
				}
			}, true);
		}
		Button button = (Button) convertView.findViewById(activity.res.getid("btn_font"));
		// A font counts as in use only when it is on the machine, its id equals customizeFontId
		// and customizeFontStyle is true. customizeFontId reads as -1 when no font has been
		// chosen.
		final boolean selected = font.isLocal() && activity.sharedPreferences.getInt("customizeFontId", -1) == font.getId()
				&& activity.sharedPreferences.getBoolean("customizeFontStyle", false);
		button.setText(activity.res.getstring(selected ? "font_in_use" : font.isLocal() ? "font_use" : "font_download"));
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (font.isLocal()) {
					SharedPreferences.Editor editor = activity.sharedPreferences.edit();
					editor.putInt("customizeFontId", font.getId());
					editor.putBoolean("customizeFontStyle", true);
					editor.commit();
					// Redrawing moves the in-use label from the previous font to this one.
					notifyDataSetChanged();
				} else if (!DownloadFileService.isDownloading(font.getUrl())) {
					// The folder is created before the service is asked to write the file into it.
					new File(FontStyleManager.FONT_STYLE_LIST_FOLDER).mkdirs();
					// The file is named by the font's id plus FONT_STYLE_FILE_SUFFIX, and the id
					// is also the task's last argument.
					DownloadTaskModel task = new DownloadTaskModel(font.getName(), font.getUrl(),
							FontStyleManager.FONT_STYLE_LIST_FOLDER + File.separator + font.getId()
									+ FontStyleManager.FONT_STYLE_FILE_SUFFIX, font.getId());
					Intent intent = new Intent(activity, DownloadFileService.class);
					intent.putExtra(DownloadFileService.EXTRA_PARAM, task);
					activity.startService(intent);
				}
			}
		});
		return convertView;
	}
}
