/*
 * Robolectric tests for MyMediaPlayerService, driven either by taps on MainActivity's buttons or
 * by intents carrying START_PLAY or START_PAUSE extras. They check the shadow MediaPlayer's state,
 * the foreground notification, the offline dialog and the screen drawables. A tap only queues an
 * intent in the shadow application, and deliverStartedService then creates the service with it, so
 * each tap must come before delivery. ShadowMediaPlayer needs media info or an exception
 * registered for the stream source before the service uses it.
 */
package com.velvavo.ondapueblainfantes;

import static com.velvavo.ondapueblainfantes.MainActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import java.io.IOException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowService;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MyMediaPlayerServiceTest {
	/**
	 * Key for media info and exceptions registered with ShadowMediaPlayer; it has to match the
	 * source the service sets, or the registrations do not apply.
	 */
	static final DataSource STREAM = DataSource.toDataSource("http://stream.example:41061/stream;");
	private MainActivity main;

	@Before
	public void setUp() {
		Globales.mainActivity = null;
		Globales.velvavoActivity = null;
		Globales.sonando = false;
		// Duration 1000 ms and no preparation delay.
		ShadowMediaPlayer.addMediaInfo(STREAM, new ShadowMediaPlayer.MediaInfo(1000, 0));
		// The service reports back to the player screen, which the app always opens first.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Delivers the intent that the last tap sent to the service, as the phone would. */
	static ServiceController<MyMediaPlayerService> deliverStartedService() {
		// Takes the oldest queued started-service intent, or null if no tap sent one.
		Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// Flags 0, startId 1.
		return Robolectric.buildService(MyMediaPlayerService.class, sent).create().startCommand(0, 1);
	}

	@Test
	public void playTapStartsStreamInForeground() {
		main.findViewById(R.id.PlayButton).performClick();
		// Between the tap and delivery the dial shows the loading drawable, and after delivery it
		// shows dialvacio.
		assertEquals(R.drawable.dialcarga, shown(main, R.id.imageView2));
		ServiceController<MyMediaPlayerService> controller = deliverStartedService();

		assertEquals(R.drawable.dialvacio, shown(main, R.id.imageView2));
		assertEquals(State.STARTED, player(controller).getState());
		ShadowService service = shadowOf(controller.get());
		assertEquals(7392749, service.getLastForegroundNotificationId());
		Intent opens = shadowOf(service.getLastForegroundNotification().contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());

		// A second tap while playing must queue nothing, which the null below confirms.
		main.findViewById(R.id.PlayButton).performClick();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
	}

	@Test
	public void unreachableStreamShowsOfflineDialog() {
		// Makes the shadow player throw IOException when this source is set.
		ShadowMediaPlayer.addException(STREAM, new IOException());
		main.findViewById(R.id.PlayButton).performClick();
		deliverStartedService();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Radio Offline", shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the main looper so the dismissal posted by the click happens before isShowing is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void offlineAfterLeavingScreenShowsNoDialog() {
		ShadowMediaPlayer.addException(STREAM, new IOException());
		main.findViewById(R.id.PlayButton).performClick();
		// The screen is finished before the service runs, so the failure has no screen to report
		// to.
		main.finish();
		deliverStartedService();

		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void setupErrorShowsOfflineDialogAndPlayCanRetry() {
		ShadowMediaPlayer.addException(STREAM, new SecurityException());
		main.findViewById(R.id.PlayButton).performClick();
		ServiceController<MyMediaPlayerService> controller = deliverStartedService();
		assertEquals("Radio Offline", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		// Clears the registered exception, and with it the media info, so the info is added again
		// before a second START_PLAY on the same service instance, this time with startId 2.
		ShadowMediaPlayer.resetStaticState();
		ShadowMediaPlayer.addMediaInfo(STREAM, new ShadowMediaPlayer.MediaInfo(1000, 0));
		controller.withIntent(command(MyMediaPlayerService.START_PLAY)).startCommand(0, 2);
		assertEquals(State.STARTED, player(controller).getState());
	}

	@Test
	public void stopTapStopsServiceAndReleasesPlayer() {
		main.findViewById(R.id.PlayButton).performClick();
		ServiceController<MyMediaPlayerService> controller = deliverStartedService();
		ShadowMediaPlayer player = player(controller);

		main.findViewById(R.id.StopButton).performClick();
		// Only records the stopService call; Robolectric does not tear the service down, so
		// destroy is driven explicitly.
		Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
		assertEquals(MyMediaPlayerService.class.getName(), stopped.getComponent().getClassName());
		controller.destroy();

		// END means the player was released.
		assertEquals(State.END, player.getState());
		assertTrue(shadowOf(controller.get()).isForegroundStopped());
		assertEquals(R.drawable.play, shown(main, R.id.PlayButton));
		assertEquals(R.drawable.stopp, shown(main, R.id.StopButton));
		assertEquals(R.drawable.dialstop, shown(main, R.id.imageView2));
	}

	/**
	 * Explicit intent to the service whose boolean extra, keyed by the given constant, is true.
	 */
	static Intent command(String extra) {
		return new Intent(RuntimeEnvironment.getApplication(), MyMediaPlayerService.class)
				.putExtra(extra, true);
	}

	static ShadowMediaPlayer player(ServiceController<MyMediaPlayerService> controller) {
		// Reads the service's private field named mediaPlayer by reflection, so renaming that
		// field breaks these tests only at run time.
		return shadowOf((MediaPlayer) ReflectionHelpers.getField(controller.get(), "mediaPlayer"));
	}

	@Test
	public void pauseThenPlayResumesAndStopReleases() {
		// Built without any intent, bypassing the screen entirely.
		ServiceController<MyMediaPlayerService> controller =
				Robolectric.buildService(MyMediaPlayerService.class).create();
		controller.withIntent(command(MyMediaPlayerService.START_PLAY)).startCommand(0, 1);
		ShadowMediaPlayer player = player(controller);
		assertEquals(State.STARTED, player.getState());
		controller.withIntent(command(MyMediaPlayerService.START_PAUSE)).startCommand(0, 2);
		assertEquals(State.PAUSED, player.getState());
		controller.withIntent(command(MyMediaPlayerService.START_PLAY)).startCommand(0, 3);
		assertEquals(State.STARTED, player.getState());

		controller.destroy();
		assertEquals(State.END, player.getState());
	}

	@Test
	public void stickyRestartLeavesPlayerAlone() {
		ServiceController<MyMediaPlayerService> controller =
				Robolectric.buildService(MyMediaPlayerService.class).create();
		controller.withIntent(command(MyMediaPlayerService.START_PLAY)).startCommand(0, 1);

		// Calls onStartCommand directly with a null intent, as a sticky restart delivers it, and
		// expects START_STICKY with the player still started.
		assertEquals(Service.START_STICKY, controller.get().onStartCommand(null, 0, 2));
		assertEquals(State.STARTED, player(controller).getState());
	}
}
