/*
 * Holds one document's name, one-based type id and Base64 image data, as Gson reads them from the
 * server's list. The adapter groups and labels its rows by typeId. DocumentInteractor fills every
 * field but isNew for a newly picked file.
 */
package com.renbevia.common.documents.entitiy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A document of the user's. The server lists each with the "name", "image_type" and
 * "image_data" that its upload sent; imageFormat and isNew belong to a document picked here and
 * not yet uploaded.
 */
public class UserDocument {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("image_type")
    @Expose
    private int typeId;
    @SerializedName("image_data")
    @Expose
    private String imageData;
    /**
     * Holds a data-URI prefix such as "data:image/png;base64,", kept apart from imageData.
     */
    private String imageFormat;
    private boolean isNew;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getImageData() {
        return imageData;
    }

    public void setImageData(String imageData) {
        this.imageData = imageData;
    }

    public String getImageFormat() {
        return imageFormat;
    }

    public void setImageFormat(String imageFormat) {
        this.imageFormat = imageFormat;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }
}
