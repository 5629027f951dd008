/*
 * Main player screen: the play button starts the playback service and the stop button stops it,
 * while the shared flag in Globales keeps play from starting it twice and restores the playing
 * look when the screen is rebuilt. The service reports back through the static cargado and offLine
 * methods, which reach the views and dialog that the latest onCreate stored in static fields, so
 * onCreate must run before the service calls them.
 */
package com.velvavo.ondapueblainfantes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

public class MainActivity extends Activity {

	private ImageButton stopButton = null;
	private ImageButton playButton = null;
	private AnimationDrawable dialanimado;
	/**
	 * Static so the service can reach the dialog and dial without an activity instance; each
	 * onCreate overwrites them.
	 */
	private static AlertDialog.Builder dialogoCarga;
	private static AlertDialog.Builder dialog;
	private static ImageView dial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The info screen registers itself in Globales, so rebuilding this screen closes any info
		// screen still open.
		if (Globales.velvavoActivity != null) {
			Globales.velvavoActivity.finish();
		}

		System.out.println("Sonando: " + Globales.sonando);
	
		setContentView(R.layout.activity_main);
		
		Globales.mainActivity=this;
		 dialanimado = (AnimationDrawable)getResources().getDrawable(R.drawable.animacion);
		stopButton = findViewById(R.id.StopButton);
		playButton = findViewById(R.id.PlayButton);
		
		dial = findViewById(R.id.imageView2);
		// The frame animation runs as the background while the image resource on top is swapped
		// between dial states.
		dial.setBackgroundDrawable(dialanimado);
		dialanimado.start();

		// The static flag survives activity recreation, so a rebuilt screen shows the pressed play
		// button and the loaded dial.
		if (Globales.sonando) {
			playButton.setImageResource(R.drawable.playp);
			stopButton.setImageResource(R.drawable.stop);
			dial.setImageResource(R.drawable.dialvacio);
		}

		playButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The flag is set as soon as the service is asked to start; the dial keeps the
				// loading image until the service calls cargado.
				if (!Globales.sonando) {
					dial.setImageResource(R.drawable.dialcarga);
					Intent intent = new Intent(getApplicationContext(),
							MyMediaPlayerService.class);
					intent.putExtra(MyMediaPlayerService.START_PLAY, true);
					MainActivity.this.startService(intent);
					Globales.sonando = true;
					playButton.setImageResource(R.drawable.playp);
					stopButton.setImageResource(R.drawable.stop);

				}

			}
		});

		dialog = new AlertDialog.Builder(this);
		dialog.setMessage("Radio Offline");
		dialog.setCancelable(true);
		dialog.setPositiveButton("Aceptar",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		// Stopping the service runs its onDestroy, which releases the player; this works whatever
		// the flag says.
		stopButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				stopButton.setImageResource(R.drawable.stopp);
				dial.setImageResource(R.drawable.dialstop);

				Intent intent = new Intent(getApplicationContext(),
						MyMediaPlayerService.class);

				MainActivity.this.stopService(intent);
				playButton.setImageResource(R.drawable.play);
				Globales.sonando = false;

			}
		});

	}

	public static void cargado() {

		dial.setImageResource(R.drawable.dialvacio);

	}

	/**
	 * Showing a dialog on a finishing or destroyed activity throws, hence the guard; it needs
	 * Globales.mainActivity set by onCreate.
	 */
	public static void offLine() {
		if (!Globales.mainActivity.isFinishing() && !Globales.mainActivity.isDestroyed())
			dialog.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The info item opens the info screen; other items go to the default handling.
		if (item.getItemId() == R.id.informacion) {
			startActivity(new Intent(this, VelvavoActivity.class));

			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
