/*
 * A combination lock. Each of four buttons steps its own digit through 0 to 9, and when the digits
 * read 2, 5, 4, 8 the door opens once. A panel can also be dragged sideways along a fixed track.
 * update reads the touch each frame and changes slideX and counter, and draw shows the panel at
 * slideX and the four digits from those same fields.
 */
package com.fenlavex.escape;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Align;

public class Room25 extends Room {

	/**
	 * The panel's left edge. update keeps it within 161..321, and panelRect follows it.
	 */
	private float slideX = 161;
	Circle helpButton = new Circle(40, 435, 40);
	Rectangle panelRect = new Rectangle(slideX, 342, 158, 168);

	/**
	 * One digit per entry button, each kept in 0..9.
	 */
	private int[] counter = new int[4];
	Circle entry0Button = new Circle(133, 581, 50);
	Circle entry1Button = new Circle(344, 581, 50);
	Circle entry2Button = new Circle(133, 280, 50);
	Circle entry3Button = new Circle(344, 280, 50);

	private float delta, originX, deltaX;
	private float x, y;
	private boolean justTouched, isTouched;
	RenderGame game;
	AssetLoader assets;
	SpriteBatch batch;

	protected Room25(RenderGame game, AssetLoader assets) {
		super(game, assets);
		this.game = game;
		this.assets = assets;
		batch = game.batch;
	}

	@Override
	public void update(float delta) {
		this.delta = delta;

		// Maps screen pixels to a 480x800 space with y flipped to point up; e.g. a touch at (540,
		// 480) on a 1080x1920 screen gives x = 240, y = 600.
		x = Gdx.input.getX()*480f/Gdx.graphics.getWidth();
		y = (Gdx.graphics.getHeight()-Gdx.input.getY())*800f/Gdx.graphics.getHeight();
		justTouched = Gdx.input.justTouched();
		isTouched = Gdx.input.isTouched();

		if(isTouched && panelRect.contains(x, y)){
			System.out.println(slideX);
			// Resetting originX on the first frame of a touch makes deltaX zero there, so the
			// panel does not jump by the distance from an earlier touch.
			if(justTouched) originX = x;
			deltaX = x - originX;
			originX = x;
			slideX += deltaX;
			if(slideX < 161) slideX = 161;
			if(slideX > 321) slideX = 321;
			// The hit rectangle moves with the panel, so the drag keeps working while the finger
			// follows it.
			panelRect.set(slideX, 342, 158, 168);
		}
		if(justTouched){
			if(entry0Button.contains(x, y)){
				counter[0] ++;
				// Wraps 9 back to 0, so ten taps return a digit to its start.
				if(counter[0] > 9) counter[0] = 0;
			}else if(entry1Button.contains(x, y)){
				counter[1] ++;
				if(counter[1] > 9) counter[1] = 0;
			}else if(entry2Button.contains(x, y)){
				counter[2] ++;
				if(counter[2] > 9) counter[2] = 0;
			}else if(entry3Button.contains(x, y)){
				counter[3] ++;
				if(counter[3] > 9) counter[3] = 0;
			}
		}

		// The doorOpened test keeps openDoor from running again on later frames while the code
		// still matches.
		if(counter[0] == 2 && counter[1] == 5 && counter[2] == 4 && counter[3] == 8 && !game.doorOpened){
			game.openDoor();
		}
		
		if(justTouched && helpButton.contains(x, y))	game.communicator.openURL("http://www.youtube.com/watch?v=Ah6b7kZpmOs");

	}

	@Override
	public void draw() {
		batch.draw(assets.slideDoorR, slideX, 342, assets.w(assets.slideDoorR), assets.h(assets.slideDoorR));
		assets.font.getData().setScale(0.65f);
		// Each digit is centred in a 100-wide box, e.g. 85 + 50 = 135, close to the button at x
		// 133.
		assets.font.draw(batch, Integer.toString(counter[0]), 85, 600, 100, Align.center, true);
		assets.font.draw(batch, Integer.toString(counter[1]), 296, 600, 100, Align.center, true);
		assets.font.draw(batch, Integer.toString(counter[2]), 85, 298, 100, Align.center, true);
		assets.font.draw(batch, Integer.toString(counter[3]), 296, 298, 100, Align.center, true);

		batch.draw(assets.helpR, helpButton.x - assets.w(assets.helpR)/2, helpButton.y - assets.h(assets.helpR)/2,
				assets.w(assets.helpR), assets.h(assets.helpR));
		
	}

	@Override
	public void drawInventory() {
	}

}
