/*
 * Configures BaseImageLoader for detail pictures: half the memory cache share, 20 threads, the
 * detail disk directory, relative URLs resolved against the image root, and a fallback bitmap. The
 * constructor and setDefaultFailImage both go through the inherited bitMap cache, which is keyed
 * by drawable resource id. A fallback drawable is decoded only when that cache has no entry for
 * its id, and the decoded bitmap is then stored for reuse.
 */
package cn.welravia.external.photo.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.welravia.external.photo.R;
import cn.welravia.external.photo.common.Config;
import cn.welravia.external.photo.common.Constants;
import cn.welravia.wisdom.image.BaseImageLoader;
import cn.welravia.wisdom.tools.StringUtil;

public class DetailImageLoader extends BaseImageLoader {

    private Bitmap defaultFailLoading;

    public DetailImageLoader(Context context) {
        super(context);

        // Looks up an already cached bitmap for the loading drawable before paying for a decode.
        defaultFailLoading = bitMap.get(R.drawable.photo_loading);

        if (defaultFailLoading == null) {
            defaultFailLoading = BitmapFactory.decodeResource(
                    context.getResources(), R.drawable.photo_loading);
            bitMap.put(R.drawable.photo_loading, defaultFailLoading);
        }
    }

    @Override
    public float getMemoryCacheSizePercent() {
        // 0.5 is the fraction handed to the base loader's memory cache sizing.
        return (float) 0.5;
    }

    @Override
    public String getImageDir() {
        return Config.SDCARD_PHOTO_DETAIL;
    }

    @Override
    public int getThreadCount() {
        return 20;
    }

    @Override
    public String patternUrl(String url) {

        if (StringUtil.isEmpty(url)) {
            return "";
        } else if (!StringUtil.isEmpty(url) && url.indexOf("http://") < 0) {
            return Constants.GET_IMAGE_ROOT_URL() + url;
        }

        return url;
    }

    @Override
    public Bitmap getLoadFailImage() {
        return defaultFailLoading;
    }

    public void setDefaultFailImage(int defaultFalidImage) {

        // Resource id 0 clears the fallback, so getLoadFailImage returns null from then on.
        if (defaultFalidImage == 0) {
            defaultFailLoading = null;
        } else {
            defaultFailLoading = bitMap.get(defaultFalidImage);
            if (defaultFailLoading == null) {
                defaultFailLoading = BitmapFactory.decodeResource(
                        mContext.getResources(), defaultFalidImage);
                bitMap.put(defaultFalidImage, defaultFailLoading);
            }

        }

    }

}
