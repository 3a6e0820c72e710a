package com.bridenix.library.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * An image ready for upload: the path of its compressed file and the decoded bitmap. Only the
 * path goes into a Parcel; after unparcelling, the bitmap is decoded again from that file on the
 * first getBitmap call.
 */
public class ZSLUploadFileModel implements Parcelable {
    private final String filePath;
    private Bitmap bitmap;

    public ZSLUploadFileModel(String filePath, Bitmap bitmap) {
        this.filePath = filePath;
        this.bitmap = bitmap;
    }

    public String getFilePath() {
        return filePath;
    }

    public Bitmap getBitmap() {
        if (bitmap == null && filePath != null) {
            bitmap = BitmapFactory.decodeFile(filePath);
        }
        return bitmap;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filePath);
    }

    public static final Parcelable.Creator<ZSLUploadFileModel> CREATOR = new Parcelable.Creator<ZSLUploadFileModel>() {
        @Override
        public ZSLUploadFileModel createFromParcel(Parcel source) {
            return new ZSLUploadFileModel(source.readString(), null);
        }

        @Override
        public ZSLUploadFileModel[] newArray(int size) {
            return new ZSLUploadFileModel[size];
        }
    };
}
