/*
 * Moves an image file into a target folder under a unique name, then records it in the media
 * store's external images table so gallery apps can list it. The record is only inserted after the
 * move succeeds.
 */
package com.renlarex.renlarex_framework.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class AlbumUtils {
	public static boolean savePicture(Context context, String path,
			String imgSourcePath, String imgName, String imgType) {
		File file = new File(imgSourcePath);
		String mimeType = "image/png";
		if (imgType != null && !imgType.isEmpty()) {
			mimeType = imgType;
		}
		// Only "image/png", in any case, gives ".png"; any other type gets ".jpg". The nanoTime
		// suffix keeps repeated saves apart, as in "hat-123456789.jpg".
		String nameFull = imgName
				+ "-"
				+ System.nanoTime()
				+ (mimeType.equalsIgnoreCase("image/png") ? ".png" : ".jpg");
		String newFileName = path + "/" + nameFull;
		// renameTo moves the file rather than copying it, so on success the source path is gone.
		if (file.renameTo(new File(newFileName))) {
			ContentResolver resolver = context.getContentResolver();
			Uri external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, nameFull);
			values.put(MediaStore.Images.ImageColumns.MIME_TYPE, mimeType);
			values.put(MediaStore.Images.ImageColumns.DATA, newFileName);
			resolver.insert(external, values);
		} else {
			return false;
		}
		return true;
	}
}
