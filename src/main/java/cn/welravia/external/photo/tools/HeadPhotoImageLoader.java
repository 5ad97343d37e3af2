/*
 * Configures BaseImageLoader for head (avatar) pictures, using photo_head_default as the bitmap
 * shown when a load fails. The cache takes a 0.5 memory share, uses 20 threads, stores files under
 * the head photo directory and resolves relative URLs against the image root. The fallback bitmap
 * is fetched from the inherited bitMap cache by resource id, and the drawable is decoded and
 * stored there only when the cache lacks it.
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

public class HeadPhotoImageLoader extends BaseImageLoader {

    private Bitmap defaultFailLoading;

    public HeadPhotoImageLoader(Context context) {
        super(context);

        // Reuses the cached default head bitmap when an earlier loader already decoded it.
        defaultFailLoading = bitMap.get(R.drawable.photo_head_default);

        if (defaultFailLoading == null) {
            defaultFailLoading = BitmapFactory.decodeResource(
                    context.getResources(), R.drawable.photo_head_default);
            bitMap.put(R.drawable.photo_head_default, defaultFailLoading);
        }
    }

    @Override
    public float getMemoryCacheSizePercent() {
        return (float) 0.5;
    }

    @Override
    public String getImageDir() {
        return Config.SDCARD_PHOTO_HEAD;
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

        // Passing 0 removes the fallback entirely. Any other id is looked up in bitMap first and
        // decoded only on a miss.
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
