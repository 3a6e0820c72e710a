package com.bridenix.library.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 将文件路径转换成android下能够识别的格式
 * 
 * android的文件格式为：content://media/external/images/media/5281
 * 
 * 其中末尾的id可在mediaProvider中查询
 */
public class MediaUriConverter {
	public static Uri toMediaStoreUri(Intent data, Context context) {
		Uri origin = data.getData();
		if (origin.getScheme().equals("file")) { // 当file://格式(origin)时
			Uri uri = null;
			String filePath = origin.getEncodedPath();
			if (filePath != null) {
				filePath = Uri.decode(filePath);
				ContentResolver cr = context.getContentResolver();
				StringBuffer buff = new StringBuffer();
				buff.append("(").append(MediaStore.Images.ImageColumns.DATA).
						append("=").append("?").append(")");
				// The path is bound as a selection argument against the DATA column; if several
				// rows match, the id of the last one wins.
				Cursor cur = cr.query(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						new String[] { MediaStore.Images.ImageColumns._ID },
						buff.toString(), new String[] { filePath }, null);
				int index = 0;
				int dataIdx = 0;
				for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
					index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
					index = cur.getInt(index);
					dataIdx = index;
				}
				cur.close();
                // Row id 0 is treated as no match.
                if(dataIdx==0){
                    return origin;
                }
				uri = Uri.parse("content://media/external/images/media/"+ dataIdx); // 直接就生成了标准解析
				if(uri!=null){
                    return uri;
                }
			}
		}
		return origin;
	}
}
