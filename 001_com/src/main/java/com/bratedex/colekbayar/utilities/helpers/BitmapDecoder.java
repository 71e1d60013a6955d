/*
 * Decodes image files downscaled toward a requested size. getSampledOptions first decodes only the
 * bounds to learn the image's width and height, then computes a sample size and returns options
 * ready for a real decode. decodeSampledBitmap passes those options to BitmapFactory.decodeFile.
 */
package com.bratedex.colekbayar.utilities.helpers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapDecoder {

	public static int calculateInSampleSize(int originalWidth, int originalHeight, int reqWidth, int reqHeight) {
		int inSampleSize = 1;

		if (originalWidth > reqWidth || originalHeight > reqHeight) {
			if (originalWidth < originalHeight) {
				// Uses the rounded ratio of the shorter side. For example, a 3000x4000 image
				// requested at 800x600 takes 3000 / 800 = 3.75, which rounds to 4.
				inSampleSize = Math.round((float) originalWidth / (float) reqWidth);
			} else {
				inSampleSize = Math.round((float) originalHeight / (float) reqHeight);
			}
		}
		return inSampleSize;
	}

	public static Bitmap decodeSampledBitmap(String filePath, int requestedWidth, int requestedHeight) {
		Bitmap bitmap = null;
		BitmapFactory.Options options = getSampledOptions(filePath, requestedWidth, requestedHeight);

		if (options != null) {
			bitmap = BitmapFactory.decodeFile(filePath, options);
		} else {
			Logger.log("options is null");
		}

		return bitmap;
	}

	public static BitmapFactory.Options getSampledOptions(String filePath, int requestedWidth, int requestedHeight) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, requestedWidth, requestedHeight);
		options.inJustDecodeBounds = false;
		return options;
	}
}
