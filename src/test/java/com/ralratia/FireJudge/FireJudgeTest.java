/*
 * Publishes a library one byte longer than the packaged one, starts the activity, and follows the
 * update view through download and install until another view replaces it.
 */
package com.ralratia.FireJudge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ralratia.util.SdkJniInterface;
import com.ralratia.util.UpdateView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

// The README's start: FireJudge as Android starts it, with a newer game library on the update server
public class FireJudgeTest extends GameHost {

	@Test
	public void startUpdatesTheGameLibraryAndSwitchesToTheGame() throws Exception {
		// The correct md5 for the longer file, so the download passes its check.
		publish(library(true), md5(library(true)));
		start();
		assertSame(game, SdkJniInterface.context);
		assertTrue(updateView instanceof UpdateView);

		waitFor(() -> !(content() instanceof UpdateView));
		System.out.println("update view showed \"" + shown(updateView) + "\", now showing " + content());
		assertEquals("Unpacking: 100%", shown(updateView));
		assertTrue(asked.contains("/libFireJudge.zip"));
		assertTrue(heard.contains("Updating 1.0.0.1"));
		assertTrue(heard.contains("Updated 1.0.0.1 100 true"));
		// The installed file must equal the published bytes, not the packaged ones.
		byte[] loaded = Files.readAllBytes(new File(game.getFilesDir(), "lib/armeabi/libFireJudge.so").toPath());
		assertEquals(md5(library(true)), md5(loaded));
	}
}
