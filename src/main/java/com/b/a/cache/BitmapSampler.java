package com.b.a.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapSampler extends SamplerBase {

    /**
     * The ratio comes from the shorter side, then grows until the pixel count is at most twice the
     * requested area. For 4000x3000 to 720x540: round(3000/540) is 6, and 12,000,000/36 is
     * 333,333, which is under 777,600, so the result is 6. Returns 1 when the image already fits.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        final int PIXEL_RATIO = 2;

        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and width
            if (width > height) {
                inSampleSize = Math.round((float) height / (float) reqHeight);
            } else {
                inSampleSize = Math.round((float) width / (float) reqWidth);
            }

            // This offers some additional logic in case the image has a strange
            // aspect ratio. For example, a panorama may have a much larger
            // width than height. In these cases the total pixels might still
            // end up being too large to fit into memory, so this is a safe guard
            // again that.
            final float totalPixels = width * height;

            // Anything more than 2x the requested pixels we'll sample down
            // further.
            final float totalReqPixelsCap = reqWidth * reqHeight * PIXEL_RATIO;

            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }
        }
        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmap(String imagePath, int reqWidth, int reqHeight, int reqLength) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the dimensions, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);

        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        int targetHeight = 0;
        int targetWidth = 0;
        boolean landscape = false;

        // targetHeight briefly holds the longer side. For 4000x3000 with reqLength 720 the target
        // is 720x540.
        if (options.outWidth > options.outHeight) {
            targetHeight = options.outWidth;
            landscape = true;
        } else {
            targetHeight = options.outHeight;
        }

        // Scale the longer side down to reqLength, keeping the aspect ratio
        if (targetHeight > reqLength) {

            if (landscape) {
                targetHeight = reqLength * options.outHeight / options.outWidth;
                targetWidth = reqLength;
            } else {

                targetWidth = options.outWidth * reqLength / options.outHeight;
                targetHeight = reqLength;

            }

        } else {
            targetWidth = options.outWidth;
            targetHeight = options.outHeight;
        }

        // The sample size is an integer divisor, so the decoded longer side can still exceed
        // reqLength. Returns null if the file cannot be decoded.
        decodeOptions.inSampleSize = calculateInSampleSize(options, targetWidth, targetHeight);
        decodeOptions.inPurgeable = true;
        decodeOptions.inDither = true;

        return BitmapFactory.decodeFile(imagePath, decodeOptions);
    }

}
