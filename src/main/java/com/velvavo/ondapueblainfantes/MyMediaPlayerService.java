/*
 * Plays one network audio stream in a started service, driven by boolean extras in start intents.
 * play() prepares the stream synchronously, moves the service to the foreground with a
 * notification, then reports to MainActivity through its static methods; any failure resets the
 * player and shows the offline dialog. isPlaying and isPause gate each transition, so repeated
 * play or pause requests do nothing. Stopping the service releases the player in onDestroy.
 */
package com.velvavo.ondapueblainfantes;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import java.io.IOException;

public class MyMediaPlayerService extends Service {
	public static String START_PLAY = "START_PLAY";
	public static String START_PAUSE = "START_PAUSE";
	/**
	 * startForeground rejects an id of zero, so any non-zero constant works here.
	 */
	private final static int NOTIFICATION_ID = 7392749;
	private final static String CHANNEL_ID = "radio";
	private static int classID = 579;
	private MediaPlayer mediaPlayer = new MediaPlayer();
	private boolean isPlaying = false;
	private boolean isPause = false;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	 
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A sticky restart delivers a null intent
		if (intent == null)
			return START_STICKY;
		// Both extras are checked, so an intent carrying both plays and then pauses.
		if (intent.getBooleanExtra(START_PLAY, false))
			play();
		if (intent.getBooleanExtra(START_PAUSE, false))
			pause();
		return START_STICKY;      
	}
	
	private void play() {
		
		// isPlaying is set before prepare so a second start intent during setup is ignored.
		if (! isPlaying) { 
			isPlaying = true;
			
			Intent intent = new Intent(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
				Intent.FLAG_ACTIVITY_SINGLE_TOP);
			PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
			try {
				
				mediaPlayer.setDataSource("http://stream.example:41061/stream;");
				// prepare blocks until the stream is ready, so cargado runs only after playback
				// has actually begun.
				mediaPlayer.prepare();
				mediaPlayer.start();
				
				runInForeground();
				
				MainActivity.cargado();
				
			} catch (IllegalArgumentException e) {
				System.out.println("Error1");
				MainActivity.offLine();
				isPlaying=false;
				// reset returns the player to its idle state, which setDataSource needs on the
				// next play attempt.
				mediaPlayer.reset();
				e.printStackTrace();
			} catch (SecurityException e) {
				System.out.println("Error2");
				MainActivity.offLine();
				isPlaying=false;
				mediaPlayer.reset();
				e.printStackTrace();
			} catch (IllegalStateException e) {
				System.out.println("Error3");
				MainActivity.offLine();
				isPlaying=false;
				mediaPlayer.reset();
				e.printStackTrace();
			} catch (IOException e) {
				System.out.println("Error4");
				MainActivity.offLine();
				isPlaying=false;
				mediaPlayer.reset();
				e.printStackTrace();
			}
		}
		
		// Resume path: on a first start isPause is false, so this only restarts a player paused by
		// pause().
		if (isPlaying && isPause) {
			if(this.mediaPlayer != null) {
				this.mediaPlayer.start();
				isPause = false;
			}
		}
		
	}
	
	@Override
	public void onDestroy() {
		stop();
	}
	
	private void stop() {
		// Guarded by isPlaying so a service that never played skips release and stopForeground.
		if (isPlaying) {
			isPlaying = false;
			isPause= false;
			if(this.mediaPlayer != null) {
				this.mediaPlayer.release();
				this.mediaPlayer=null;
			}
			stopForeground(true);
		}
	}
	
	private void pause() {
		if (isPlaying && !isPause) {
			isPause = true;
			if(this.mediaPlayer != null) {
				this.mediaPlayer.pause();
			}
			// Removes the notification while paused; the service itself stays started.
			stopForeground(true);
		}
	}
	
	public void runInForeground(){
		 
		Intent notificationIntent = new Intent(this, MainActivity.class);
		// These flags bring an existing MainActivity to the front instead of stacking a new one
		// when the notification is tapped.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
			Intent.FLAG_ACTIVITY_SINGLE_TOP);
		
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent,
				PendingIntent.FLAG_MUTABLE);
		// Creating a channel whose id already exists leaves that channel in place, so this is
		// repeated on every play.
		getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
				CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
		Notification notification = new Notification.Builder(this, CHANNEL_ID)
				.setSmallIcon(R.drawable.playp)
				.setContentTitle(getString(R.string.app_name))
				.setContentIntent(pendingIntent)
				.build();
		startForeground(NOTIFICATION_ID, notification);
	}
}
