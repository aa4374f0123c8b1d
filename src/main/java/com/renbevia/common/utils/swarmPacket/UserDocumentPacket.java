/*
 * The enum constant's name is the command text. Screens builds ADD_NEW_DOCUMENT packets with
 * params set, and GET_DOCUMENT_LIST packets with none.
 */
package com.renbevia.common.utils.swarmPacket;

import com.renbevia.network.network.swarm.model.packet.SwarmPacket;

/**
 * Lists the user's documents, or adds one from its "image_data", "name" and "image_type".
 */
public class UserDocumentPacket extends SwarmPacket {
    public enum UserDocumentsCommand {
        GET_DOCUMENT_LIST, ADD_NEW_DOCUMENT
    }

    public UserDocumentPacket(UserDocumentsCommand command) {
        super(command.name());
    }
}
