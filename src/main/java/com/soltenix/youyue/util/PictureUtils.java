/*
 * Decodes drawable resources into Bitmaps and stores them in the shared PictureCache singleton,
 * keyed by the resource id as a decimal string. Both methods check the cache first and decode only
 * on a miss. Because they share keys, whichever method decodes an id first decides the bitmap
 * config that both return afterwards.
 */
package com.soltenix.youyue.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class PictureUtils {

    /**
     * get Bitmap in resource by id. use cache
     */
    public static Bitmap getBitmapInRes(Context context, int resId) {
        Bitmap mBtp;
        PictureCache mCache = PictureCache.getInstance();
        // A resId of 2131230720 gives the key "2131230720", the same key getBitmapDrawable builds.
        String key = String.valueOf(resId);
        // On a hit the cache is queried a second time in the else branch.
        if (mCache.get(key) == null) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inSampleSize = 1;
            mBtp = BitmapFactory.decodeResource(context.getResources(), resId,
                    opt);
            mCache.put(key, mBtp);
        } else {
            mBtp = mCache.get(key);
        }
        return mBtp;
    }


    /**
     * get Drawable in resource by id, decoded as RGB_565. use cache
     */
    public static Drawable getBitmapDrawable(Context context, int resId) {
        Bitmap mBtp;
        PictureCache mCache = PictureCache.getInstance();
        String key = String.valueOf(resId);
        if (mCache.get(key) == null) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4 and drops alpha. It takes
            // effect only if getBitmapInRes has not already cached this id.
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            mBtp = BitmapFactory.decodeResource(context.getResources(), resId,
                    opt);
            mCache.put(key, mBtp);
        } else {
            mBtp = mCache.get(key);
        }
        // Each call wraps the cached Bitmap in a new BitmapDrawable, so the drawables differ but
        // share the same pixels.
        return new BitmapDrawable(context.getResources(), mBtp);
    }
}
