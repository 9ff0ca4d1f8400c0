/*
 * Holds the client's copy of saved spawn points in one static, mutable list that the spawnpoint
 * screens read and edit in place.
 */
package net.vallavan.betterspawnpoint.client;

import java.util.ArrayList;
import java.util.List;

import net.vallavan.betterspawnpoint.PlayerSpawnData;

public class ClientSpawnHistory {
    public static List<PlayerSpawnData> clientHistory = new ArrayList<>();
}
