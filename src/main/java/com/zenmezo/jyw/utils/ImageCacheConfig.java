/*
 * Builds one image pipeline configuration for the Fresco library and keeps it for reuse. Small
 * images are cached under the app's internal cache directory. All other images are cached in a
 * size-limited folder on external storage. getConfig builds the configuration lazily on its first
 * call and returns the same object afterwards.
 */
package com.zenmezo.jyw.utils;

import android.content.Context;
import android.os.Environment;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.util.ByteConstants;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

public class ImageCacheConfig {
    /**
     * Sizes are in bytes. ByteConstants.MB is 1024 * 1024, so 25 MB is 26,214,400 bytes.
     */
    public static final int DEFAULT_CACHE_SIZE = 25 * ByteConstants.MB;
    public static final int LOW_SPACE_CACHE_SIZE = 25 * ByteConstants.MB;
    public static final int VERY_LOW_SPACE_CACHE_SIZE = 25 * ByteConstants.MB;

    public static final int SMALL_CACHE_SIZE = 10 * ByteConstants.MB;
    public static final int MEDIUM_CACHE_SIZE = 30 * ByteConstants.MB;
    public static final int LARGE_CACHE_SIZE = 50 * ByteConstants.MB;

    //Setting custom Parameters for the Cache 自定义缓存路径
    private static final String IMAGE_CACHE_DIR_NAME = "JYW/cache/images";
	private static final String IMAGE_CACHE_DIR = "JYW/cache/images";

    private ImageCacheConfig() {}

    private static ImagePipelineConfig sharedConfig;

    public static ImagePipelineConfig getConfig(Context context){
        // Built from the context of the first call. Contexts passed on later calls are ignored.
        if (sharedConfig == null) {
            sharedConfig = buildConfig(context);
        }
        return sharedConfig;
    }

    //builds the shared config object
    private static ImagePipelineConfig buildConfig(Context context) {
        // No size limits are set here, so the library defaults apply to the small-image cache.
        DiskCacheConfig smallDiskCacheConfig = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(context.getApplicationContext().getCacheDir())
                .setBaseDirectoryName(IMAGE_CACHE_DIR_NAME).build();

        // Rooted at the external storage directory, so this cache lives outside the app's private
        // storage.
        DiskCacheConfig mainDiskCacheConfig = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(Environment.getExternalStorageDirectory().getAbsoluteFile())
                .setBaseDirectoryName(IMAGE_CACHE_DIR)
                .setMaxCacheSize(LARGE_CACHE_SIZE)
                .setMaxCacheSizeOnLowDiskSpace(LOW_SPACE_CACHE_SIZE)
                .setMaxCacheSizeOnVeryLowDiskSpace(VERY_LOW_SPACE_CACHE_SIZE).build();

        return ImagePipelineConfig.newBuilder(context)
                .setMainDiskCacheConfig(mainDiskCacheConfig)
                .setSmallImageDiskCacheConfig(smallDiskCacheConfig).build();
    }
}
