package com.velvavo.ondapueblainfantes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MyMediaPlayerServiceTest {
	static final DataSource STREAM = DataSource.toDataSource("http://stream.example:41061/stream;");

	@Before
	public void setUp() {
		Globales.mainActivity = null;
		Globales.velvavoActivity = null;
		Globales.sonando = false;
		ShadowMediaPlayer.addMediaInfo(STREAM, new ShadowMediaPlayer.MediaInfo(1000, 0));
		// The service reports back to the player screen, which the app always opens first.
		Robolectric.buildActivity(MainActivity.class).setup();
	}

	static Intent command(String extra) {
		return new Intent(RuntimeEnvironment.getApplication(), MyMediaPlayerService.class)
				.putExtra(extra, true);
	}

	static ShadowMediaPlayer player(ServiceController<MyMediaPlayerService> controller) {
		return shadowOf((MediaPlayer) ReflectionHelpers.getField(controller.get(), "mediaPlayer"));
	}

	@Test
	public void pauseThenPlayResumesAndStopReleases() {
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

		assertEquals(Service.START_STICKY, controller.get().onStartCommand(null, 0, 2));
		assertEquals(State.STARTED, player(controller).getState());
	}
}
