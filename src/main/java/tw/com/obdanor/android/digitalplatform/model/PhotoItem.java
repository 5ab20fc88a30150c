/*
 * Models one photo or attachment together with its bitmap, path, selection and ordering state,
 * group, MIME type, size, state, extension and rotation. It implements Parcelable so it can be
 * passed between components, which means the Parcel constructor and writeToParcel must handle the
 * same fields in the same order. As a CFCUploadFile it reports its path as both file path and
 * params and has no file UID. Most getters substitute defaults for unset values, and the size and
 * extension getters fall back to deriving them from the file or its name.
 */
package tw.com.obdanor.android.digitalplatform.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

import tw.com.obdanor.android.chaileasecore.network.model.CFCUploadFile;

public class PhotoItem implements Parcelable, CFCUploadFile {
    /**
     * Android uses this to rebuild items from a Parcel through the protected constructor and to
     * allocate typed arrays.
     */
    public static final Creator<PhotoItem> CREATOR = new Creator<PhotoItem>() {
        @Override
        public PhotoItem createFromParcel(Parcel in) {
            return new PhotoItem(in);
        }

        @Override
        public PhotoItem[] newArray(int size) {
            return new PhotoItem[size];
        }
    };
    private Bitmap photo; //相片
    private String path; //相片路徑
    private boolean isCheck; //是否已選
    private int sequence; //目前第幾張
    public String FileName;
    public String UUID;
    private String groupId; // 附件「編號」
    private int adapterPosition; //adapter裡的位置
    private boolean noImage;//沒有圖片,或沒有圖檔選擇工具,顯示big utility
    private String mimeType; //image/jpeg, image/png
    private long FileSize; //檔案大小
    private String FileState; //檔案狀態
    private String fileExt; //檔案副檔名
    private float rotationAngle; // 旋轉角度0~360

    public PhotoItem() {
    }

    /**
     * Copies the path, name and length at construction time. A missing file gives length 0, which
     * makes getFileSize read the file again later.
     */
    public PhotoItem(File file) {
        this.path = file.getPath();
        this.FileName = file.getName();
        this.FileSize = file.length();
    }

    /**
     * Rotates a quarter turn and wraps at a full turn, so 270 becomes (270 + 90) % 360 = 0.
     */
    public void increaseRotateAngle() {
        this.rotationAngle = (this.rotationAngle + 90f) % 360;
    }

    /**
     * Two items are equal when their paths match, and two null paths also count as equal; every
     * other field is ignored, so list lookups match items by path alone.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PhotoItem)) {
            return false;
        }
        PhotoItem item = (PhotoItem) obj;
        if (this.path == null ? item.path == null : this.path.equals(item.path)) {
            return true;
        }
        return false;
    }

    /**
     * Reads must follow writeToParcel's order exactly, or each later field picks up the wrong
     * bytes. The booleans travel as single bytes, where any non-zero value means true.
     */
    protected PhotoItem(Parcel in) {
        photo = in.readParcelable(Bitmap.class.getClassLoader());
        path = in.readString();
        isCheck = in.readByte() != 0;
        sequence = in.readInt();
        FileName = in.readString();
        UUID = in.readString();
        groupId = in.readString();
        adapterPosition = in.readInt();
        noImage = in.readByte() != 0;
        mimeType = in.readString();
        FileSize = in.readLong();
        FileState = in.readString();
        fileExt = in.readString();
        rotationAngle = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(photo, flags);
        dest.writeString(path);
        dest.writeByte((byte) (isCheck ? 1 : 0));
        dest.writeInt(sequence);
        dest.writeString(FileName);
        dest.writeString(UUID);
        dest.writeString(groupId);
        dest.writeInt(adapterPosition);
        dest.writeByte((byte) (noImage ? 1 : 0));
        dest.writeString(mimeType);
        dest.writeLong(FileSize);
        dest.writeString(FileState);
        dest.writeString(fileExt);
        dest.writeFloat(rotationAngle);
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null name is returned as "", which getFileExtFromName relies on to call lastIndexOf
     * safely.
     */
    public String getFileName() {
        return FileName == null ? "" : FileName;
    }

    @Override
    public String getFileUId() {
        return null;
    }

    @Override
    public String getFileParams() {
        return getPath();
    }

    @Override
    public String getFilePath() {
        return getPath();
    }

    public String getPath() {
        return path;
    }

    public Bitmap getPhoto() {
        return photo;
    }

    public void setCheck(boolean check) {
        this.isCheck = check;
    }

    public int getSequence() {
        return sequence;
    }

    public String getUUID() {
        return UUID != null ? UUID : "";
    }

    public String getGroupId() {
        return groupId != null ? groupId : "";
    }

    public int getAdapterPosition() {
        return adapterPosition;
    }

    public boolean isNoImage() {
        return noImage;
    }

    public String getMimeType() {
        return mimeType != null ? mimeType : "";
    }

    /**
     * Takes the text after the first "/" of the MIME type, so "image/jpeg" gives "jpeg". A type
     * with no slash yields indexOf -1 + 1 = 0, which returns the whole string. Unlike getFileExt,
     * the result has no leading dot.
     */
    public String getExtension() {
        if (getMimeType().length() == 0) {
            return "";
        } else {
            return getMimeType().substring(getMimeType().indexOf("/") + 1);
        }
    }

    /**
     * A stored size of 0 is treated as unknown and replaced by the current length of the file at
     * path. This requires path to be set, since new File(null) throws NullPointerException.
     */
    public long getFileSize() {
        return FileSize == 0 ? getFileSizeFormFile() : FileSize;
    }

    /**
     * Defaults to "2" when no state has been set.
     */
    public String getFileState() {
        return FileState == null ? "2" : FileState;
    }

    public String getFileExt() {
        return fileExt == null ? getFileExtFromName() : fileExt;
    }

    /**
     * Returns the suffix including the dot, so "photo.jpg" gives ".jpg". A name with no dot, or
     * whose only dot is at index 0 such as ".hidden", gives "".
     */
    private String getFileExtFromName() {
        int lastDotIdx = getFileName().lastIndexOf('.');
        if (0 < lastDotIdx && lastDotIdx < getFileName().length()) {
            return FileName.substring(lastDotIdx);
        } else {
            return "";
        }
    }

    private long getFileSizeFormFile() {
        File file = new File(getPath());
        return file.length();
    }

    //setter
    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPhoto(Bitmap photo) {
        this.photo = photo;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setAdapterPosition(int adapterPosition) {
        this.adapterPosition = adapterPosition;
    }

    public void setNoImage(boolean noImage) {
        this.noImage = noImage;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setFileSize(long fileSize) {
        FileSize = fileSize;
    }

    public void setFileState(String fileState) {
        FileState = fileState;
    }

    public void setFileExt(String fileExt) {
        this.fileExt = fileExt;
    }
}
