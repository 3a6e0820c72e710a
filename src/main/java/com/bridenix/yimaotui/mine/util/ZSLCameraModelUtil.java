/*
 * Carries a local file path and its upload model between Android components as a Parcelable.
 * writeToParcel and CREATOR must keep the same field order: the path string first, then the upload
 * model.
 */
package com.bridenix.yimaotui.mine.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.bridenix.library.util.ZSLUploadFileModel;

public class ZSLCameraModelUtil implements Parcelable {
    private String filePath;
    private ZSLUploadFileModel uploadFile;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public ZSLUploadFileModel getUploadFile() {
        return uploadFile;
    }

    public void setUploadFile(ZSLUploadFileModel uploadFile) {
        this.uploadFile = uploadFile;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filePath);
        // Reading back needs ZSLUploadFileModel's class loader, which CREATOR supplies. A null
        // uploadFile is written and read back as null.
        dest.writeParcelable(uploadFile, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
    }

    public static final Parcelable.Creator CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            ZSLCameraModelUtil model = new ZSLCameraModelUtil();
            model.setFilePath(source.readString());
            // The cast relies on the writer having stored a ZSLUploadFileModel at this position.
            model.setUploadFile((ZSLUploadFileModel)source.readParcelable(ZSLUploadFileModel.class.getClassLoader()));
            return model;
        }

        @Override
        public Object[] newArray(int size) {
            return new ZSLCameraModelUtil[size];
        }
    };
}
