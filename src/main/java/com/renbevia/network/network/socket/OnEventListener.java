/*
 * SwarmSocket.receive calls exactly one of the three methods for each reply, choosing by the
 * reply's code and the keys in its data.
 */
package com.renbevia.network.network.socket;

/**
 * Receives the reply to one request sent through SwarmSocket, on the socket's thread. R is the
 * ResponsePacket of a code 0 reply, with its data read into the type that R declares; S is a
 * refusal of Swarm itself; B a refusal of the backend.
 */
public interface OnEventListener<R, S, B> {
    void publishEvent(R response);

    void onSwarmError(S error);

    void onBackendError(B error);
}
