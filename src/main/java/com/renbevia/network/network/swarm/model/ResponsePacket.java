/*
 * Gson fills only data; other fields of the reply, such as code, are dropped.
 */
package com.renbevia.network.network.swarm.model;

/**
 * A reply of code 0 from the Swarm server, its data read into T.
 */
public class ResponsePacket<T> {
    private T data;

    public T getData() {
        return data;
    }
}
