/*
 * Base type for a room that is updated each frame and draws its scene and inventory.
 */
package com.fenlavex.escape;

public abstract class Room {
	protected RenderGame game;

	protected Room(RenderGame game, AssetLoader assets) {
		
	}
	
	public abstract void update(float delta);
	
	public abstract void draw();
	
	public abstract void drawInventory();
}
