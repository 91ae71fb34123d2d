/*
 * Describes one file to upload: its path, its form key and its file value, with a File built from
 * the path at construction. An empty fileValue is replaced by the file's name. The second
 * constructor follows Kotlin's default-argument convention, where mask bits pick defaults.
 */
package com.solrebex.toolslibrary.net.bean;

import java.io.File;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class UploadFile {
    private final String path;
    private final String fileKey;
    private String fileValue;
    private File file;

    public final String getPath() {
        return path;
    }

    public final String getFileKey() {
        return fileKey;
    }

    public final String getFileValue() {
        return fileValue;
    }

    public final void setFileValue(String fileValue) {
        Intrinsics.checkNotNullParameter(fileValue, "<set-?>");
        this.fileValue = fileValue;
    }

    public final File getFile() {
        return file;
    }

    public final void setFile(File file) {
        // Replacing the File leaves path unchanged, so the two can differ afterwards.
        Intrinsics.checkNotNullParameter(file, "<set-?>");
        this.file = file;
    }


    public UploadFile(String path, String fileKey, String fileValue) {
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(fileKey, "fileKey");
        Intrinsics.checkNotNullParameter(fileValue, "fileValue");
        this.path = path;
        this.fileKey = fileKey;
        this.fileValue = fileValue;
        this.file = new File(this.path);
        // Example: path "/sdcard/a.jpg" with fileValue "" ends with fileValue "a.jpg".
        if (this.fileValue.length() == 0) {
            this.fileValue = this.file.getName();
        }

    }

    // Defaults: fileKey "file", fileValue "" (falls back to the file name)
    public UploadFile(String path, String fileKey, String fileValue, int defaultMask, DefaultConstructorMarker marker) {
        // Bit 2 swaps in "file" for fileKey and bit 4 swaps in "" for fileValue. Bit 1 is never
        // read, so path is always used as given. Mask 6 with path "/x/b.png" gives key "file" and
        // value "b.png".
        this(path, (defaultMask & 2) != 0 ? "file" : fileKey, (defaultMask & 4) != 0 ? "" : fileValue);
    }
}
