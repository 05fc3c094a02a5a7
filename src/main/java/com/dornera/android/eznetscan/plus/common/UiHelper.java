/*
 * Stateless static helpers for UI work. Some map file and device types to drawable resource ids.
 * Others build alert and rating dialogs, show toasts, test screen size and launch activities for a
 * caller-supplied Context. createRatingDialog checks isAmazonDevice once and uses that one result
 * for both the store name in the message and the RateDialogListener, so the text and the button
 * action always agree.
 */
package com.dornera.android.eznetscan.plus.common;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.widget.Toast;

import com.dornera.android.eznetscan.plus.R;

import java.util.Locale;

public class UiHelper {
	
	public static int getFileIcon(FileType type) {
		// Starts from the generic icon, so any FileType without a case below falls to default and
		// keeps this id. A null type makes the enum switch throw NullPointerException.
		int id = R.drawable.generic;
		switch (type) {
		case PDF:
			id = R.drawable.pdf;
		break;
		case DOC:
			id = R.drawable.doc;
		break;
		case PPT:
			id = R.drawable.ppt;
		break;
		case XLS:
			id = R.drawable.xls;
		break;
		case MP3:
			id = R.drawable.mp3;
		break;
		case MP4:
			id = R.drawable.mp4;
		break;
		case FLV:
			id = R.drawable.flv;
		break;
		case APK:
			id = R.drawable.apk;
		break;
		case HPP:
			id = R.drawable.hpp;
		break;
		case CSS:
			id = R.drawable.css;
		break;
		case MPG:
			id = R.drawable.mpg;
		break;
		case DWG:
			id = R.drawable.dwg;
		break;
		case SQL:
			id = R.drawable.sql;
		break;
		case HTML:
			id = R.drawable.html;
		break;
		case PY:
			id = R.drawable.py;
		break;
		case PSD:
			id = R.drawable.psd;
		break;
		case PNG:
			id = R.drawable.png;
		break;
		case ZIP:
			id = R.drawable.zip;
		break;
		case TGZ:
			id = R.drawable.tgz;
		break;
		case RAR:
			id = R.drawable.rar;
		break;
		case JAVA:
			id = R.drawable.java;
		break;
		case XML:
			id = R.drawable.xml;
		break;
		case YML:
			id = R.drawable.yml;
		break;
		case WAV:
			id = R.drawable.wav;
		break;
		case GIF:
			id = R.drawable.gif;
		break;
		// JPEG and JPG share one drawable through fall-through.
		case JPEG:
		case JPG:
			id = R.drawable.jpg;
		break;
		case EXE:
			id = R.drawable.exe;
		break;
		case DMG:
			id = R.drawable.dmg;
		break;
		case TEXT:
			id = R.drawable.txt;
		break;
		case PHP:
			id = R.drawable.php;
		break;
		case DAT:
			id = R.drawable.dat;
		break;
		case AAC:
			id = R.drawable.aac;
		break;
		case AIFF:
			id = R.drawable.aiff;
		break;
		case DIR: 
			id = R.drawable.folder;
		break;
		case FONT: 
			id = R.drawable.ttf;
		break;
		case C: 
			id = R.drawable.c;
		break;
		case H: 
			id = R.drawable.h;
		break;
		case CPP: 
			id = R.drawable.cpp;
		break;
		case CSV: 
			id = R.drawable.csv;
		break;
		case ISO: 
			id = R.drawable.iso;
		break;
		case ICS: 
			id = R.drawable.ics;
		break;
		case EPS: 
			id = R.drawable.eps;
		break;
		case AI: 
			id = R.drawable.ai;
		break;
		case DXF: 
			id = R.drawable.dxf;
		break;
		default:
			break;
		}
		return id;
	}

	/**
	 * Unlike getFileIcon there is no fallback icon. An unknown name fails in valueOf, and a known
	 * constant without a case reaches the throwing default.
	 */
	public static int getDeviceIcon(String type) {
		int deviceImageId;
		// The name is upper-cased with Locale.US so case mapping does not change with the device
		// locale, for example "router" becomes ROUTER and maps to ic_router. valueOf throws
		// IllegalArgumentException for any name that is not a DeviceType constant, and a null type
		// throws NullPointerException.
		DeviceType deviceType = DeviceType.valueOf(type.toUpperCase(Locale.US));
		switch (deviceType) {
			case DEFAULT: 
				deviceImageId = R.drawable.ic_device_default;
			break;
			case WINDOWS_DESKTOP: 
				deviceImageId = R.drawable.ic_windows_desktop;
			break;
			case WINDOWS_LAPTOP: 
				deviceImageId = R.drawable.ic_windows_laptop;
			break;
			case MAC_DESKTOP: 
				deviceImageId = R.drawable.ic_mac_desktop;
			break;
			case MAC_LAPTOP: 
				deviceImageId = R.drawable.ic_mac_laptop;
			break;
			case LINUX: 
				deviceImageId = R.drawable.ic_linux;
			break;
			case CHROME_LAPTOP: 
				deviceImageId = R.drawable.ic_chrome_laptop;
			break;
			case PHONE: 
				deviceImageId = R.drawable.ic_phone;
			break;
			case SMART_PHONE: 
				deviceImageId = R.drawable.ic_smart_phone;
			break;
			case ANDROID_MOBILE: 
				deviceImageId = R.drawable.ic_android_phone;
			break;
			case ANDROID_TABLET: 
				deviceImageId = R.drawable.ic_android_tablet;
			break;
			case WINDOWS_MOBILE: 
				deviceImageId = R.drawable.ic_windows_mobile;
			break;
			case WINDOWS_TABLET: 
				deviceImageId = R.drawable.ic_windows_tablet;
			break;
			case IPHONE: 
				deviceImageId = R.drawable.ic_iphone;
			break;
			case IPAD: 
				deviceImageId = R.drawable.ic_ipad;
			break;
			case IPAD_MINI: 
				deviceImageId = R.drawable.ic_ipad_mini;
			break;
			case IPOD: 
				deviceImageId = R.drawable.ic_ipod;
			break;
			case BLACKBERRY_MOBILE: 
				deviceImageId = R.drawable.ic_blackberry_phone;
			break;
			case BLACKBERRY_TABLET: 
				deviceImageId = R.drawable.ic_blackberry_tablet;
			break;
			case SERVER: 
				deviceImageId = R.drawable.ic_server;
			break;
			case ROUTER: 
				deviceImageId = R.drawable.ic_router;
			break;
			case SWITCH: 
				deviceImageId = R.drawable.ic_switches;
			break;
			case GATEWAY: 
				deviceImageId = R.drawable.ic_gateway;
			break;
			case VPN: 
				deviceImageId = R.drawable.ic_vpn;
			break;
			case ETHERNET_PLUG: 
				deviceImageId = R.drawable.ic_ethernet_plug;
			break;
			case MODEM: 
				deviceImageId = R.drawable.ic_modem;
			break;
			case PRINTER: 
				deviceImageId = R.drawable.ic_printer;
			break;
			case FAX: 
				deviceImageId = R.drawable.ic_fax;
			break;
			case SCANNER: 
				deviceImageId = R.drawable.ic_scanner;
			break;
			case TELEVISION: 
				deviceImageId = R.drawable.ic_television;
			break;
			case CAMERA: 
				deviceImageId = R.drawable.ic_camara;
			break;
			case GAME_CONSOLE: 
				deviceImageId = R.drawable.ic_game_console;
			break;
			case HARD_DISK: 
				deviceImageId = R.drawable.ic_hard_disk;
			break;
			case FIREWALL: 
				deviceImageId = R.drawable.ic_firewall;
			break;
			case USB: 
				deviceImageId = R.drawable.ic_usb;
			break;
			case PROJECTOR: 
				deviceImageId = R.drawable.ic_projector;
			break;
			case WEBCAM: 
				deviceImageId = R.drawable.ic_webcam;
			break;
		default:
			throw new IllegalArgumentException("Not a valid type");
		}
		return deviceImageId;
	}

	/**
	 * Generic method for creating a modal Dialogue box with specified message
	 * body and title.
	 *
	 * @param title
	 *            the title
	 * @param message
	 *            the message
	 * @param ctx
	 *            Context
	 * @return the dialog
	 */
	public static Dialog createMessageDialog(Context ctx, String title, 
			String message) {
		
		AlertDialog.Builder msgDialog = new AlertDialog.Builder(ctx);
		// Display Alert dialog
		if (title == null) {
			// A null title is replaced with a single space, so setTitle always receives a non-null
			// string.
			title = " ";
		}
		msgDialog.setTitle(title);
		msgDialog.setMessage(message);
		// The OK button has no listener, so pressing it only dismisses the dialog.
		msgDialog.setPositiveButton(AppUtils.getFormattedString(
					ctx, R.string.button_ok), null);
		// return a dialog object
		return msgDialog.create();
	}
	
	/** Show a toast with the specified message
	 * @param message toast message
	 */
	public static void showToast(final Context ctx, final String message) {
		// Uses the short duration, and ctx must be usable for showing UI.
		Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Checks if is large screen.
	 *
	 * @param ctx the ctx
	 * @return true, if is large screen
	 */
	public static boolean isLargeScreen(final Context ctx) {
		boolean largeScreen = false;
		Configuration conf = ctx.getResources().getConfiguration();
		// The mask isolates the screen size bits, and the >= test counts both LARGE and XLARGE as
		// large. For example, a size value of XLARGE (4) passes, while NORMAL (2) does not.
		if ((conf.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.
				SCREENLAYOUT_SIZE_LARGE) {
			largeScreen = true;
		}
		return largeScreen;
	}

	/**
	 * Start activity safely. Returns false for an Application context or when
	 * no activity resolves the intent.
	 *
	 * @param context Context
	 * @param intent Intent
	 * @return true, if successful
	 */
	public static boolean startActivitySafely(final Context context, Intent intent) {
		// The result stays false for an Application context. Otherwise it is set true before the
		// launch, and ActivityNotFoundException turns it back to false.
		boolean activityIntited = false;
		if (!(context instanceof Application)) {
			activityIntited = true;
			if (context != null && intent != null) {
				try {
					context.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					activityIntited = false;
				}
			}
		}
		return activityIntited;
	}
	
	/**
	 * Creates the rating dialog.
	 *
	 * @param ctx the ctx
	 * @return the dialog
	 */
	public static Dialog createRatingDialog(final Context ctx) {
		// Read once so the message text and the listener use the same device check.
		boolean isAmazonDevice = isAmazonDevice();
		AlertDialog.Builder oBuilder = new AlertDialog.Builder(ctx);
		// The message string is formatted with the store name chosen by the device check: the
		// Amazon store on Amazon devices, Google Play elsewhere.
		oBuilder.setMessage(AppUtils.getFormattedString(ctx, 
				R.string.rating_dialog_Message, 
				isAmazonDevice ? ctx.getString(R.string.store_name_amazon_store) : 
					ctx.getString(R.string.store_name_google_play)));
		oBuilder.setTitle(AppUtils.getFormattedString(ctx, 
			R.string.rating_dialog_title));
		// The rate button passes ctx and the same flag to RateDialogListener, which acts on the
		// chosen store.
		oBuilder.setPositiveButton(AppUtils.getFormattedString(
				ctx, R.string.ratingDialogBtnRate), 
				new RateDialogListener(ctx, isAmazonDevice));
		// The remind-later button has no listener, so it only dismisses the dialog.
		oBuilder.setNegativeButton(AppUtils.getFormattedString(
				ctx, 
				R.string.ratingDialogBtnRemingMeLater), null);
		return oBuilder.create();
	}

	/**
	 * Checks if is amazon device.
	 *
	 * @return true, if is amazon device
	 */
	public static boolean isAmazonDevice() {
		// Compares the manufacturer without regard to case, so "amazon" and "AMAZON" both count as
		// Amazon devices.
		return Build.MANUFACTURER.equalsIgnoreCase("Amazon");
	}
}
