/*
 * Keeps one app-wide JsonObject of user data in an eagerly created singleton. It stays null until
 * set, and each set replaces it whole. The tests set "currency" before they open the bonus screen.
 */
package com.renbevia.common.registration.model;

import com.google.gson.JsonObject;

/**
 * The signed-in user's data, as whatever signs the user in hands it over.
 */
public class UserInformation {
    private static final UserInformation INSTANCE = new UserInformation();
    private JsonObject userInformationJson;

    public static UserInformation getInstance() {
        return INSTANCE;
    }

    public JsonObject getUserInformationJson() {
        return userInformationJson;
    }

    public void setUserInformationJson(JsonObject userInformationJson) {
        this.userInformationJson = userInformationJson;
    }
}
