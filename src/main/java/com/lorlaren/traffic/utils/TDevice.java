/*
 * Copies text to the system clipboard through the deprecated android.text.ClipboardManager.
 */
package com.lorlaren.traffic.utils;

import android.content.Context;
import android.text.ClipboardManager;
import android.text.TextUtils;

public class TDevice {

	
	
	/**
	 * 复制到剪贴板
	 */
	    @SuppressWarnings("deprecation")
		public static void copyTextToBoard(String copyText, Context context) {
	        // TextUtils.isEmpty is true for null as well as for "", so neither touches the
	        // clipboard.
	        if (!TextUtils.isEmpty(copyText)) {
	            ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
	            clip.setText(copyText);
	        }
	    }
}
