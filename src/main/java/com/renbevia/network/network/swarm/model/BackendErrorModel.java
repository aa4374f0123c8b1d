/*
 * Gson reads the whole reply into this class and keeps only data. SwarmSocket picks it when a
 * nonzero code's data object has result_text or details, so either field may be null.
 */
package com.renbevia.network.network.swarm.model;

import com.google.gson.annotations.SerializedName;

/**
 * A reply in which the backend refused the request; its data tells why.
 */
public class BackendErrorModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("result_text")
        private String resultText;
        @SerializedName("details")
        private String details;

        public String getResulText() {
            return resultText;
        }

        public String getDetails() {
            return details;
        }
    }
}
