/*
 * Turns a picked content Uri into a UserDocument that has not been uploaded, reading the whole
 * file into memory at once.
 */
package com.renbevia.common.documents.presenters;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import com.b.betcoutilsmodule.debug.log.LogUtils;
import com.renbevia.common.documents.entitiy.UserDocument;

import java.io.IOException;
import java.io.InputStream;

public class DocumentInteractor {
    /**
     * Reads the picked file into a document of the given type: its data in Base64, its format the
     * data-URI prefix of the file's MIME type. The name is the label of the chosen type. A file
     * that can't be read gives null.
     */
    public UserDocument createUserDocument(Context context, ContentResolver contentResolver, Uri uri, String name, int typeId) {
        // Try-with-resources closes the stream on both the success path and the failure path.
        try (InputStream input = contentResolver.openInputStream(uri)) {
            UserDocument userDocument = new UserDocument();
            userDocument.setName(name);
            userDocument.setTypeId(typeId);
            // A file of MIME type image/png gives "data:image/png;base64,", stored apart from the
            // encoded bytes.
            userDocument.setImageFormat("data:" + contentResolver.getType(uri) + ";base64,");
            // NO_WRAP keeps the Base64 text on a single line.
            userDocument.setImageData(Base64.encodeToString(input.readAllBytes(), Base64.NO_WRAP));
            return userDocument;
        } catch (IOException e) {
            LogUtils.d(e.getMessage());
            return null;
        }
    }
}
