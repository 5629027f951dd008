/*
 * Robolectric tests that build MainActivity and VelvavoActivity and check three things: which
 * drawables the player screen shows, which activity the launcher and the menu open, and whether
 * the generated R ids match the compiled resource table. The activities share static state through
 * Globales, so every test starts from a reset. The shown helper is also used by the service tests.
 */
package com.velvavo.ondapueblainfantes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import java.lang.reflect.Field;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Globales fields are static and outlive a single test in the same JVM, so a leftover activity
	 * reference or flag would change what a freshly built activity shows or finishes.
	 */
	@Before
	public void resetGlobales() {
		Globales.mainActivity = null;
		Globales.velvavoActivity = null;
		Globales.sonando = false;
	}

	/**
	 * Returns the resource id the ImageView's foreground drawable was created from, read through
	 * its Robolectric shadow, so tests can compare it with R.drawable constants; a view that is
	 * not an ImageView throws ClassCastException.
	 */
	static int shown(Activity activity, int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void launcherIntentOpensPlayerWithRunningDial() {
		Context context = RuntimeEnvironment.getApplication();
		// Resolved from the manifest, so the first assertion checks that MainActivity is the
		// launcher entry.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

		ImageView dial = activity.findViewById(R.id.imageView2);
		// The dial animation is the view's background, not its source drawable, and setup must
		// already have started it.
		assertTrue(((AnimationDrawable) dial.getBackground()).isRunning());
		assertEquals(R.drawable.play, shown(activity, R.id.PlayButton));
		assertEquals(R.drawable.stopp, shown(activity, R.id.StopButton));
	}

	@Test
	public void menuOpensInfoScreenWhichANewPlayerCloses() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main).clickMenuItem(R.id.informacion);
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(VelvavoActivity.class.getName(), started.getComponent().getClassName());

		VelvavoActivity info = Robolectric.buildActivity(VelvavoActivity.class, started).setup().get();
		assertEquals(info, Globales.velvavoActivity);

		// A second player screen is expected to finish the info screen held in
		// Globales.velvavoActivity.
		Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(info.isFinishing());
	}

	@Test
	public void recreatedWhilePlayingShowsPlayingState() {
		// Set before building, so onCreate already sees the flag.
		Globales.sonando = true;
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		assertEquals(R.drawable.playp, shown(activity, R.id.PlayButton));
		assertEquals(R.drawable.stop, shown(activity, R.id.StopButton));
		assertEquals(R.drawable.dialvacio, shown(activity, R.id.imageView2));
	}

	@Test
	public void compiledResourceIdsMatchRJava() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		int checked = 0;
		// Walks every nested R class; styleable int[] fields are skipped by the type check, and
		// names getIdentifier cannot find return 0 and are skipped too.
		for (Class<?> type : R.class.getDeclaredClasses()) {
			for (Field field : type.getDeclaredFields()) {
				if (field.getType() != int.class) {
					continue;
				}
				int compiled = context.getResources().getIdentifier(field.getName(),
						type.getSimpleName(), context.getPackageName());
				if (compiled != 0) {
					assertEquals(type.getSimpleName() + "." + field.getName(), field.getInt(null), compiled);
					checked++;
				}
			}
		}
		// Guards against a loop that compared nothing and passed vacuously.
		assertNotEquals(0, checked);
	}
}
