/*
 * Common mod entry point whose initializer registers nothing, so the mod acts only through its
 * client initializer.
 */
package com.pelnodor.stockholdstick;

import net.fabricmc.api.ModInitializer;

public class StockHoldStick implements ModInitializer {

	@Override
	public void onInitialize() {

	}
}
