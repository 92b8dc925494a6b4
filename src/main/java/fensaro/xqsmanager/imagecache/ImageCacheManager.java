package fensaro.xqsmanager.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Holds the app's bitmap cache, usable as a Volley ImageLoader cache. Only the memory cache is
 * implemented; DISK falls back to it.
 */
public class ImageCacheManager {

    public enum CacheType {
        DISK, MEMORY
    }

    private static ImageCacheManager mInstance;

    private ImageLoader.ImageCache mImageCache;

    private ImageCacheManager() {
    }

    public static synchronized ImageCacheManager getInstance() {
        if (mInstance == null) {
            mInstance = new ImageCacheManager();
        }
        return mInstance;
    }

    /**
     * uniqueName, compressFormat and quality would name and encode a disk cache, which is not
     * implemented; cacheSize is the memory cache's size in bytes.
     */
    public void init(Context context, String uniqueName, int cacheSize,
                     Bitmap.CompressFormat compressFormat, int quality, CacheType type) {
        mImageCache = new BitmapLruImageCache(cacheSize);
    }

    private static class BitmapLruImageCache extends LruCache<String, Bitmap>
            implements ImageLoader.ImageCache {

        BitmapLruImageCache(int maxSize) {
            super(maxSize);
        }

        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getRowBytes() * value.getHeight();
        }

        @Override
        public Bitmap getBitmap(String url) {
            return get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            put(url, bitmap);
        }
    }
}
