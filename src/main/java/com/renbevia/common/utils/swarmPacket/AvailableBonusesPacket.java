/*
 * The enum constant's name is the command text, so CLAIM_BONUS is sent as "CLAIM_BONUS"; callers
 * supply params through setParams.
 */
package com.renbevia.common.utils.swarmPacket;

import com.renbevia.network.network.swarm.model.packet.SwarmPacket;

/**
 * Claims or cancels a bonus; its params hold the "bonus_id".
 */
public class AvailableBonusesPacket extends SwarmPacket {
    public enum BonusCommand {
        CLAIM_BONUS, CANCEL_BONUS
    }

    public AvailableBonusesPacket(BonusCommand command) {
        super(command.name());
    }
}
