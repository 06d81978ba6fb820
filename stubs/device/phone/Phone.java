// Stand-in for the phone the game runs on, under Robolectric: a GPU that answers as OpenGL ES 2.0
// would and draws nothing, the GL thread's surface and frame calls with a clock that steps FRAME
// seconds a frame, the touch screen, the BACK key and an accelerometer.
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

public class Phone<T extends AndroidApplication> {
	/** Seconds a frame; the game clamps its step to this, so every frame is the same. */
	public static final float FRAME = 0.04f;
	public static final int WIDTH = 480, HEIGHT = 800;

	public final T activity;
	public final ActivityController<T> controller;
	private final AndroidGraphics graphics;
	private final View view;
	private final SensorManager sensors;
	private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
	private final Field lastFrameTime;
	private final GL10 gl10;
	private int ids;

	public Phone(Class<T> activityClass) {
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(300, 0));
		controller = Robolectric.buildActivity(activityClass).create();
		activity = controller.get();
		sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(accelerometer);
		controller.start().resume().visible();
		graphics = (AndroidGraphics) activity.getGraphics();
		view = graphics.getView();
		try {
			lastFrameTime = AndroidGraphics.class.getDeclaredField("lastFrameTime");
			lastFrameTime.setAccessible(true);
		} catch (NoSuchFieldException e) {
			throw new IllegalStateException(e);
		}
		gl10 = gl(GL10.class);
		graphics.setGL20(gl(GL20.class));
		graphics.onSurfaceCreated(gl10, null);
		graphics.onSurfaceChanged(gl10, WIDTH, HEIGHT);
		tilt(0, 0, 9.8f);
	}

	/** A GL of the given interface: ids for the objects it makes, every status good, no drawing. */
	private <G> G gl(Class<G> type) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> answer(method, args)));
	}

	private Object answer(Method method, Object[] args) {
		switch (method.getName()) {
		case "glGetString":
			return (Integer) args[0] == GL20.GL_VERSION ? "OpenGL ES 2.0" : (Integer) args[0] == GL20.GL_EXTENSIONS ? "" : "Phone stand-in";
		case "glCreateShader":
		case "glCreateProgram":
		case "glGenTexture":
		case "glGenBuffer":
			return ++ids;
		case "glGetShaderiv":
		case "glGetProgramiv":
			int name = (Integer) args[1];
			((IntBuffer) args[2]).put(0, name == GL20.GL_COMPILE_STATUS || name == GL20.GL_LINK_STATUS ? 1 : 0);
			return null;
		}
		Class<?> type = method.getReturnType();
		return type == boolean.class ? Boolean.FALSE : type == int.class ? Integer.valueOf(0) : type == float.class ? Float.valueOf(0)
				: type == String.class ? "" : null;
	}

	/** One turn of the GL thread, FRAME seconds after the last, then the UI thread's queued work. */
	public void frame() {
		try {
			lastFrameTime.setLong(graphics, System.nanoTime() - (long) (FRAME * 1e9f));
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		graphics.onDrawFrame(gl10);
		shadowOf(Looper.getMainLooper()).idle();
	}

	public void frames(int count) {
		for (int i = 0; i < count; i++) {
			frame();
		}
	}

	/** Plays on for the given seconds of game time. */
	public void waitSeconds(float seconds) {
		frames(Math.round(seconds / FRAME));
	}

	/** Plays on until the condition holds, giving the loading and network threads real time. */
	public void until(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new IllegalStateException("the phone waited 20 s in vain");
			}
			frame();
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, HEIGHT - y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** A finger goes down at (x, y) in the game's 480x800 space, y up, and a frame passes. */
	public void down(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frame();
	}

	public void move(float x, float y) {
		touch(MotionEvent.ACTION_MOVE, x, y);
		frame();
	}

	public void up(float x, float y) {
		touch(MotionEvent.ACTION_UP, x, y);
		frame();
	}

	public void tap(float x, float y) {
		down(x, y);
		up(x, y);
	}

	public void back() {
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frame();
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frame();
	}

	/** The accelerometer reads (x, y, z) from now on; lying flat it reads (0, 0, 9.8). */
	public void tilt(float x, float y, float z) {
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setTimestamp(System.nanoTime()).setValues(new float[] {x, y, z}).build());
	}

	/** The app goes to the background; the GL thread takes the pause, as on a phone. */
	public void pause() {
		controller.pause();
		// The GL thread runs the game's pause after it lets the UI thread go on: wait for its next turn.
		CountDownLatch paused = new CountDownLatch(1);
		((GLSurfaceView) view).queueEvent(paused::countDown);
		try {
			paused.await();
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	public void resume() {
		controller.resume();
	}
}
