/*
 * Client entry point that registers the mod's client-side packet handling when the client
 * initializes.
 */
package net.vallavan.betterspawnpoint.client;

import net.fabricmc.api.ClientModInitializer;
import net.vallavan.betterspawnpoint.network.ModPacketHandler;

public class BetterSpawnpointClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		ModPacketHandler.registerClient();
	}
}
