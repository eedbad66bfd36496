/*
 * Holds the external-storage directory path, ending in a separator, used for saving traffic
 * images.
 */
package com.lorlaren.traffic;

import android.os.Environment;

import java.io.File;

public class AppConfig {
	public static  final String DEFAULT_SAVE_IMAGE_PATH= Environment.getExternalStorageDirectory()+File.separator+"W1000m" + File.separator+"traffic_img"+File.separator;
}
