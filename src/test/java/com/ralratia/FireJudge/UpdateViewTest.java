/*
 * Covers the update's branches: a library that is already current, a download that fails its md5
 * check, debug mode, and the text drawn before and after stopUpdate.
 */
package com.ralratia.FireJudge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.ralratia.util.UpdateView;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;

// The update's branches, and what its view draws
public class UpdateViewTest extends GameHost {
	/**
	 * Shown when update.xml cannot be fetched, as when nothing is published and the server answers
	 * 404.
	 */
	static final String CHECK_FAILED = "The update server could not be reached[update.xml]";

	@Test
	public void currentLibraryIsLoadedWithoutDownload() throws Exception {
		publish(library(false), md5(library(false)));
		start();
		waitFor(() -> !(content() instanceof UpdateView));
		// Only the descriptor is fetched: its md5 matches the packaged library, so no zip is
		// downloaded and no update is reported.
		assertEquals(Arrays.asList("/fj_release_version/update.xml"), asked);
		assertTrue(heard.isEmpty());
	}

	@Test
	public void damagedDownloadStaysOnTheUpdateView() throws Exception {
		// The md5 of a single zero byte never matches the zipped library, so the check fails after
		// the download, with state 30.
		publish(library(true), md5(new byte[1]));
		start();
		waitFor(() -> shown(updateView).equals("The download is damaged, please restart"));
		assertTrue(heard.contains("Updated 1.0.0.1 30 false"));
		assertTrue(content() instanceof UpdateView);
	}

	@Test
	public void debugModeAsksForTheDebugDescriptorAndReportsItsFailure() throws Exception {
		File debugMode = new File(Environment.getExternalStorageDirectory(), ".firejudge/debugMode_custom");
		// Both calls must succeed; this marker file under external storage switches the update to
		// the debug descriptor.
		assertTrue(debugMode.getParentFile().mkdirs() && debugMode.createNewFile());
		publish(library(true), md5(library(true)));
		start();
		waitFor(() -> shown(updateView).equals(CHECK_FAILED));
		assertEquals(Arrays.asList("/fj_debug_version/update.xml"), asked);
		// A failure on the descriptor reports state 20 and no version.
		assertEquals(Arrays.asList("Updated  20 false"), heard);
	}

	@Test
	public void viewDrawsItsImagesAndTheGamesUpdateTextUntilStopped() throws Exception {
		start();
		waitFor(() -> shown(updateView).equals(CHECK_FAILED));
		assertEquals(Arrays.asList("1280x720", "400x200", "600x40", CHECK_FAILED), drawn(updateView));

		UpdateView view = (UpdateView) updateView;
		updateString = "Loading the game: 42%";
		view.startUpdate2();
		waitFor(() -> shown(view).equals("Loading the game: 42%"));
		view.stopUpdate();
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		// Changed only after the stop, so a refresh that was still running would show this text
		// within the two waits.
		updateString = "after the stop";
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Loading the game: 42%", shown(view));
	}
}
