/*
 * Each test starts from cleared lists and a new server. A test publishes what the server should
 * return, calls start, then pumps the main looper and inspects heard, asked and what the view
 * draws. heard collects the shadows' records, asked holds every path the server was sent, and
 * served maps paths to response bodies. All shared state is static because the shadow methods are
 * static and the server runs on its own thread.
 */
package com.ralratia.FireJudge;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ralratia.util.Device;
import com.ralratia.util.SdkJniInterface;
import com.ralratia.util.UpdateView;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

// Hosts FireJudge under Robolectric with the update server stand-in on 127.0.0.1 (bound before the start, answering after it);
// the shadows take the game library's natives and hear the SDK helper's update calls.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.ralratia.util", "com.ralratia.FireJudge"},
		shadows = {GameHost.GameLibrary.class, GameHost.GameUpdate.class, GameHost.HelperEars.class})
public abstract class GameHost {
	static final List<String> heard = Collections.synchronizedList(new ArrayList<String>());
	// Written on the server's handler thread and read by the test, hence the synchronized list.
	static final List<String> asked = Collections.synchronizedList(new ArrayList<String>());
	// Filled by the test and read by the server thread; a path not present here gets a 404.
	static final Map<String, byte[]> served = new ConcurrentHashMap<String, byte[]>();
	// Returned by the getUpdateString shadow; a test sets it to choose the text the view shows
	// after startUpdate2.
	static String updateString = "";
	private HttpServer server;
	FireJudge game;
	View updateView;

	@Implements(SdkJniInterface.class)
	public static class GameLibrary {
		@Implementation
		protected static void _exitCallBack(String code, String msg) { heard.add("exit " + code + " " + msg); }

		@Implementation
		protected static void _loginCallBack(String uid, String token, String name) { heard.add("login " + uid + " " + token + " " + name); }

		@Implementation
		protected static void _payCallBack(String code, String state) { heard.add("pay " + code + " " + state); }
	}

	@Implements(Device.class)
	public static class GameUpdate {
		@Implementation
		protected static String getUpdateString() { return updateString; }
	}

	@Implements(NoSdkJniHelper.class)
	public static class HelperEars {
		@Implementation
		protected void Updating(String ver) { heard.add("Updating " + ver); }

		@Implementation
		protected void Updated(String ver, String state, boolean ok) { heard.add("Updated " + ver + " " + state + " " + ok); }
	}

	@Before
	public void serve() throws Exception {
		// UpdateView.updated stays set within one sandbox: each test starts anew
		java.lang.reflect.Field updated = UpdateView.class.getDeclaredField("updated");
		updated.setAccessible(true);
		// The target object is null because the field is static.
		updated.setBoolean(null, false);
		heard.clear();
		asked.clear();
		served.clear();
		// The address and port must match the url that publish writes into the descriptor.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 28461), 0);
		server.createContext("/", exchange -> {
			asked.add(exchange.getRequestURI().getPath());
			byte[] body = served.get(exchange.getRequestURI().getPath());
			// A length of -1 tells HttpServer that the 404 has no body; a known length sends
			// exactly that many bytes.
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null) exchange.getResponseBody().write(body);
			exchange.close();
		});
	}

	@After
	public void stopServing() {
		// A delay of 0 stops the server at once, freeing the fixed port for the next test's
		// create.
		server.stop(0);
	}

	// the library that the apk carries, or a newer one (the same, a byte longer)
	static byte[] library(boolean newer) throws Exception {
		// The path is relative to the working directory, so the tests need the built apk tree
		// under target.
		byte[] so = Files.readAllBytes(Paths.get("target/apk/lib/armeabi/libFireJudge.so"));
		// copyOf pads with one zero byte: n bytes become n+1, so the md5 differs from the packaged
		// library's.
		return newer ? Arrays.copyOf(so, so.length + 1) : so;
	}

	static String md5(byte[] data) throws Exception {
		// Uses the same signum-1 and %032x formatting as MD5Util, so the two sides give comparable
		// strings.
		return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
	}

	// the update server offers this library for 1.0.0.1, zipped, with this md5
	static void publish(byte[] so, String md5) throws Exception {
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(zip)) {
			// The single entry is named after the library; FireJudgeTest later finds it at
			// lib/armeabi/libFireJudge.so under the files dir.
			out.putNextEntry(new ZipEntry("libFireJudge.so"));
			out.write(so);
		}
		served.put("/libFireJudge.zip", zip.toByteArray());
		// Only the release descriptor path is served, so the debug path stays a 404.
		served.put("/fj_release_version/update.xml", ("<update><so ver=\"1.0.0.1\" url=\"http://127.0.0.1:28461/libFireJudge.zip\" md5=\""
				+ md5 + "\"/></update>").getBytes());
	}

	// starts FireJudge as Android does; the server answers once its update view is seen
	void start() {
		// setup() runs create through resume, so FireJudge.onCreate has finished and a content
		// view is set on return.
		game = Robolectric.buildActivity(FireJudge.class).setup().get();
		// Keeps the first view, so tests can still query it after content() has moved on to the
		// game view.
		updateView = content();
		server.start();
	}

	View content() {
		// The first child of the content frame is the view last given to setContentView.
		return ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
	}

	// runs the UI thread until done holds, for 20 s at most
	static void waitFor(BooleanSupplier done) throws Exception {
		// Each pass idles the main looper, which runs whatever other threads posted since the last
		// pass.
		for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Checks once more, so a timeout fails the test instead of returning quietly.
		assertTrue(done.getAsBoolean());
	}

	// what the view draws: its images' sizes, then its text
	static List<String> drawn(View view) {
		final List<String> drawn = new ArrayList<String>();
		// A 1280x720 canvas whose two overridden overloads record instead of drawing; draw calls
		// through other overloads go unrecorded.
		view.draw(new Canvas(Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) { drawn.add(bitmap.getWidth() + "x" + bitmap.getHeight()); }

			@Override
			public void drawText(String text, float x, float y, Paint paint) { drawn.add(text); }
		});
		return drawn;
	}

	static String shown(View view) {
		List<String> drawn = drawn(view);
		// Gives the last entry, which is the text when the view draws some; it throws
		// IndexOutOfBoundsException if nothing was recorded.
		return drawn.get(drawn.size() - 1);
	}
}
