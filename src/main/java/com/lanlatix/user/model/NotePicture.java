/*
 * Holds one note attachment's metadata: server id, document URL, file name, content type,
 * attachable type, an optional local File and a delete flag. It can be passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the fields in
 * exactly the same order. CREATOR is what the framework uses to rebuild instances.
 */
package com.lanlatix.user.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lanlatix.user.enums.DocumentMineType;

import java.io.File;

public class NotePicture implements Parcelable {
    private long id;

    private String document_url;
    private String attachable_type;

    private String document_file_name;
    private String document_content_type;
    /**
     * Optional local file, carried through the parcel as a Serializable.
     */
    private File file;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    /**
     * Defaults to true, so a picture built with the no-argument constructor is deletable unless
     * the flag is cleared.
     */
    private boolean allow_to_delete = true;

    public NotePicture() {

    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDocument_url() {
        return document_url;
    }

    public void setDocument_url(String document_url) {
        this.document_url = document_url;
    }

    public String getAttachable_type() {
        return attachable_type;
    }

    // Appends a missing extension to the content type as a side effect
    public String getDocument_file_name() {
        // A null or empty name skips the suffix logic, leaving the content type untouched.
        if (!TextUtils.isEmpty(document_file_name) && !(String.valueOf(document_content_type).endsWith(".pdf")
                || String.valueOf(document_content_type).endsWith(".jpg"))) {
            // For example, "a.doc" with a non-PDF type reaches the else branch and the content
            // type gains ".jpg", while "scan.png" passes through unchanged.
            if ((DocumentMineType.PDF.isType(document_content_type) || document_file_name.endsWith("png")
                    || document_file_name.endsWith("jpg"))) {
                // A PDF type whose name lacks a "pdf" ending, such as "a.txt", gets ".pdf"
                // appended to the content type.
                if (DocumentMineType.PDF.isType(document_content_type) && !document_file_name.endsWith("pdf")) {
                    document_content_type += ".pdf";
                }
            } else {
                document_content_type += ".jpg";
            }
        }
        return document_file_name;
    }

    public void setDocument_file_name(String document_file_name) {
        this.document_file_name = document_file_name;
    }

    public String getDocument_content_type() {
        return document_content_type;
    }

    public void setDocument_content_type(String document_content_type) {
        this.document_content_type = document_content_type;
    }

    public boolean isAllow_to_delete() {
        return allow_to_delete;
    }

    public void setAllow_to_delete(boolean allow_to_delete) {
        this.allow_to_delete = allow_to_delete;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor reads fields in this same order, so attachable_type travels last even
        // though it is declared earlier.
        dest.writeLong(this.id);
        dest.writeString(this.document_url);
        dest.writeString(this.document_file_name);
        dest.writeString(this.document_content_type);
        dest.writeSerializable(this.file);
        // The flag travels as a byte, 1 for true and 0 for false.
        dest.writeByte(this.allow_to_delete ? (byte) 1 : (byte) 0);
        dest.writeString(this.attachable_type);
    }

    protected NotePicture(Parcel in) {
        this.id = in.readLong();
        this.document_url = in.readString();
        this.document_file_name = in.readString();
        this.document_content_type = in.readString();
        this.file = (File) in.readSerializable();
        // Any nonzero byte reads back as true.
        this.allow_to_delete = in.readByte() != 0;
        this.attachable_type = in.readString();
    }

    /**
     * Required by the Parcelable contract; the framework uses it to recreate single instances and
     * arrays.
     */
    public static final Creator<NotePicture> CREATOR = new Creator<NotePicture>() {
        @Override
        public NotePicture createFromParcel(Parcel source) {
            return new NotePicture(source);
        }

        @Override
        public NotePicture[] newArray(int size) {
            return new NotePicture[size];
        }
    };
}
