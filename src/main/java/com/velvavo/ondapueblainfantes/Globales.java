/*
 * Static state shared across components: live screens and a playback flag.
 */
package com.velvavo.ondapueblainfantes;

public class Globales {
	public static MainActivity mainActivity;
	public static VelvavoActivity velvavoActivity;
	public static Boolean sonando = false;
}
