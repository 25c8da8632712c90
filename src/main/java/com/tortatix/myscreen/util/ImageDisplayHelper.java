/*
 * Loads images into ImageViews, or into a Bitmap, through the Universal Image Loader singleton,
 * using option sets built once in the static block and shared by all calls. Every entry point
 * first initialises the loader with a default configuration from the passed Context if that has
 * not happened yet, so whichever helper runs first triggers the setup. The option sets differ in
 * placeholder drawable and in whether the bitmap is drawn with rounded corners or a vignette.
 * toCircleBitmap stands apart and crops a bitmap to a circle with plain Canvas drawing.
 */
package com.tortatix.myscreen.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedVignetteBitmapDisplayer;
import com.tortatix.myscreen.R;

public final class ImageDisplayHelper {
    /**
     * Shows the game-icon drawable while loading, for an empty URI and on failure.
     */
    private static DisplayImageOptions gameIconOptions;
    /**
     * No placeholders, so these options set nothing on the view while loading, for an empty URI or
     * on failure.
     */
    private static DisplayImageOptions plainOptions;
    private static DisplayImageOptions roundGameIconOptions;
    private static DisplayImageOptions loginAvatarOptions;
    private static DisplayImageOptions avatarOptions;

    static {
        // All sets cache in memory and on disk, follow the EXIF orientation tag, and decode to
        // RGB_565, which uses two bytes per pixel and has no alpha channel.
        gameIconOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_game_icon).showImageForEmptyUri(R.drawable.default_game_icon).showImageOnFail(R.drawable.default_game_icon).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        plainOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        // The three rounded sets draw through RoundedBitmapDisplayer with a 180-pixel corner
        // radius and differ only in placeholder drawable.
        roundGameIconOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_game_icon).showImageForEmptyUri(R.drawable.default_game_icon).showImageOnFail(R.drawable.default_game_icon).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new RoundedBitmapDisplayer(180)).bitmapConfig(Bitmap.Config.RGB_565).build();
        loginAvatarOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.login_default_avator_icon).showImageForEmptyUri(R.drawable.login_default_avator_icon).showImageOnFail(R.drawable.login_default_avator_icon).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new RoundedBitmapDisplayer(180)).bitmapConfig(Bitmap.Config.RGB_565).build();
        avatarOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_avatar).showImageForEmptyUri(R.drawable.default_avatar).showImageOnFail(R.drawable.default_avatar).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new RoundedBitmapDisplayer(180)).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    private static DisplayImageOptions getAvatarOptions() {
        return avatarOptions;
    }

    private static void displayGameIcon(String imageUrl, ImageView imageView, Context context) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            // Initialising on demand lets these helpers run before any application-wide setup;
            // displayImage would otherwise fail on an uninitialised loader.
            imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        }
        // The null listener means no loading callbacks are delivered.
        imageLoader.displayImage(imageUrl, imageView, gameIconOptions, null);
    }

    private static void displayPlain(String imageUrl, ImageView imageView, Context context) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        }
        imageLoader.displayImage(imageUrl, imageView, plainOptions);
    }

    private static void displayWithOptions(String imageUrl, ImageView imageView, Context context, DisplayImageOptions displayImageOptions) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        }
        imageLoader.displayImage(imageUrl, imageView, displayImageOptions, null);
    }

    private static DisplayImageOptions getGameIconOptions() {
        return gameIconOptions;
    }

    private static void displayRoundGameIcon(String imageUrl, ImageView imageView, Context context) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        }
        imageLoader.displayImage(imageUrl, imageView, roundGameIconOptions, null);
    }

    private static void displayRoundAvatar(String imageUrl, ImageView imageView, Context context) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        }
        imageLoader.displayImage(imageUrl, imageView, loginAvatarOptions, null);
    }

    private static void displayVignette(String imageUrl, ImageView imageView, Context context) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        }
        // Builds a fresh option set on each call; RoundedVignetteBitmapDisplayer here has a
        // 20-pixel corner radius and no margin.
        imageLoader.displayImage(imageUrl, imageView, new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_game_icon).showImageForEmptyUri(R.drawable.default_game_icon).showImageOnFail(R.drawable.default_game_icon).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new RoundedVignetteBitmapDisplayer(20, 0)).bitmapConfig(Bitmap.Config.RGB_565).build(), null);
    }

    private static Bitmap loadImageSync(String imageUrl, Context context) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        }
        // Decodes on the calling thread and returns the Bitmap, so it must not run on the main
        // thread.
        return imageLoader.loadImageSync(imageUrl, new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_game_icon).showImageForEmptyUri(R.drawable.default_game_icon).showImageOnFail(R.drawable.default_game_icon).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build());
    }

    /**
     * Returns a new ARGB_8888 bitmap whose side is the shorter input side, showing a circle taken
     * from the input with transparent corners; the input bitmap is left as it is.
     */
    private static Bitmap toCircleBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float roundPx;
        float srcLeft;
        float srcRight;
        float dstRight;
        float dstBottom;
        int outputWidth;
        if (width <= height) {
            // Portrait or square inputs take the top square, so a 100x150 bitmap uses source rows
            // 0 to 100, not the middle ones.
            roundPx = (float) (width / 2);
            dstBottom = (float) width;
            srcRight = dstBottom;
            height = width;
            outputWidth = width;
            srcLeft = 0.0f;
            dstRight = dstBottom;
        } else {
            // crop the centered square of a landscape bitmap
            roundPx = (float) (height / 2);
            // For 150x100, srcLeft is 25 and srcRight 125, a centred 100x100 square; an odd
            // difference makes the source one pixel wider than the output.
            srcLeft = (float) ((width - height) / 2);
            dstBottom = (float) height;
            outputWidth = height;
            srcRight = width - srcLeft;
            dstRight = dstBottom;
        }
        Bitmap output = Bitmap.createBitmap(outputWidth, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect src = new Rect((int) srcLeft, 0, (int) srcRight, (int) dstBottom);
        Rect dst = new Rect(0, 0, (int) dstRight, (int) dstBottom);
        RectF rectF = new RectF(dst);
        paint.setAntiAlias(true);
        // Clears the canvas to fully transparent so everything outside the circle stays
        // see-through.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(-12434878);
        // A round rect whose radius is half the side is a circle, and it serves as the mask.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        // SRC_IN keeps bitmap pixels only where the mask was drawn, cutting the square down to the
        // circle.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);
        return output;
    }
}
