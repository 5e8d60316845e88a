/*
 * Static helpers for string handling, MIME-type checks, ISO timestamp parsing, settings lookup,
 * modified-UTF-8 byte conversion, device vendor detection and a one-second repeating timer. Most
 * methods work only on their arguments. getSetting and getIntSetting read the shared
 * AppState.fileTable, and the timer pair shares two static fields and resets AppState.tickCount.
 * encodeUtf and decodeUtf are inverses: one drops and the other restores the two-byte length
 * prefix that DataOutputStream.writeUTF writes. splitString relies on countOccurrences to size its
 * result array.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Random;
import java.util.Timer;
import java.util.TimeZone;

public final class AppUtils {



	/**
	 * Keeps the first seven characters of str and appends five random decimal digits, giving a
	 * 12-character result such as "abcdefg04719". A str shorter than seven characters makes
	 * substring throw StringIndexOutOfBoundsException. A new Random is created on each call.
	 */
	public static String withRandomSuffix(String str) {
		Random random = new Random();
		String suffix = "";
		
		for (int i = 0; i < 5; i++) {
			suffix += random.nextInt(10);
		}

		return str.substring(0, 7) + suffix;
	}
	
	/**
	 * Extracts file name from path while preserving extension.
	 */

	public static String getFileName(String aPath) {
		// Example: "C:\dir\a.txt" becomes "a.txt" here, while "dir/a.png" has no backslash and
		// becomes "a.png" in the forward-slash step below.
		int lastDir = aPath.lastIndexOf('\\');
		if (lastDir > 0) {
			aPath = aPath.substring(lastDir + 1);
		}

		// forward slashes are only looked at when there is no backslash
		int lastSlash = aPath.lastIndexOf('/');
		if (lastDir == -1 && lastSlash > 0) {
			aPath = aPath.substring(lastSlash + 1);
		}
		
		return aPath;
	}


	/**
	 * Compares case-insensitively against the four entries of imageMimeTypes, so "IMAGE/PNG"
	 * matches. A null mimeType throws NullPointerException.
	 */
	public static boolean isImageMimeType(String mimeType) {
		String[] mimesArray = imageMimeTypes;
		int len = mimesArray.length;

		for (int i = 0; i < len; i++) {
			if (mimeType.equalsIgnoreCase(mimesArray[i]))
				return true;
		}

		return false;
	}

	private static final String[] imageMimeTypes = { "image/jpeg", "image/jpg",
			"image/png", "image/gif" };



	// names longer than 12 characters are replaced by their alias, if one is known
	public static String resolveAlias(String name, Hashtable aliases) {
		if (name.length() > 12) {
			// A value in aliases that is not a String makes this cast throw ClassCastException.
			String resolved = (String) aliases.get(name);
			if (resolved != null) {
				name = resolved;
			}
		}

		return name;
	}

	/**
	 * Uses the same case-insensitive linear scan as isImageMimeType, but over savageMimeTypes.
	 */
	public static boolean isSavageMimeType(String mimeType) {
		String[] mimesArray = savageMimeTypes;
		int len = mimesArray.length;

		for (int i = 0; i < len; i++) {
			if (mimeType.equalsIgnoreCase(mimesArray[i]))
				return true;
		}

		return false;
	}

	private static final String[] savageMimeTypes = {"text/x-sms2-savage-v1", "application/x-sms2-savage-v1-zipped", "text/x-sms2-savage-v1-file"};

	/**
	 * Returns the field itself rather than a copy, so a caller that writes into the array changes
	 * what isSavageMimeType accepts.
	 */
	public static String[] getSavageMimeTypes() {
		return savageMimeTypes;
	}

	/**
	 * Parse timestamp from a ISO timestamp string. If there is any parsing
	 * error, 1 Jan 1970 is returned. Sample timestamp:
	 * 2012-10-11T15:27:34.000Z (a 'Z' means UTC, +hh:mm or -hh:mm is the
	 * offset from UTC, and no zone means the default time zone)
	 */
	public static long parseTimestamp(String aTimestampStr) {
		// An empty string skips parsing and yields 0. A null argument throws NullPointerException
		// here, because this check sits outside the try.
		if (!aTimestampStr.equals("")) {
			try {
				int year, month, day, hour, minute, second, millisec;

				year = Integer.parseInt(aTimestampStr.substring(0, 4));
				month = Integer.parseInt(aTimestampStr.substring(5, 7));
				day = Integer.parseInt(aTimestampStr.substring(8, 10));

				// have time data?
				if (aTimestampStr.length() > 10) {
					hour = Integer.parseInt(aTimestampStr.substring(11, 13));
					minute = Integer.parseInt(aTimestampStr.substring(14, 16));

					second = 0;
					millisec = 0;

					// check whether there are additional fields
					int secondsEnd = 16;
					// The first '.', then '+', then a '-' at or after index 16, then 'Z' marks the
					// end of the seconds. For 2012-10-11T15:27:34.000Z this gives index 19, so
					// seconds come from 17..19 ("34") and milliseconds from the digits after it
					// ("000").
					if ((secondsEnd = aTimestampStr.indexOf(".")) <= 0) {
						if ((secondsEnd = aTimestampStr.indexOf("+")) <= 0) {
							if ((secondsEnd = aTimestampStr.indexOf("-", 16)) <= 0) {
								secondsEnd = aTimestampStr.indexOf("Z");
							}
						}
					}

					if (secondsEnd > 0) {
						second = Integer.parseInt(aTimestampStr.substring(17,
								secondsEnd));
					} else {
						second = Integer.parseInt(aTimestampStr.substring(17));
					}

					// The run of digits after '.' is read as an integer count of milliseconds, so
					// ".000" gives 0 and ".250" gives 250.
					if (aTimestampStr.indexOf(".") > 0) {
						int millisEnd = secondsEnd + 1;
						while (millisEnd < aTimestampStr.length()
								&& Character.isDigit(aTimestampStr.charAt(millisEnd))) {
							millisEnd++;
						}
						millisec = Integer.parseInt(aTimestampStr.substring(
								secondsEnd + 1, millisEnd));
					}
				} else {
					hour = 0;
					minute = 0;
					second = 0;
					millisec = 0;
				}

				// Fields are set in UTC when a 'Z' or an offset follows the time, and the offset
				// is then taken off; without either they are set in the default time zone. Any
				// parse error falls through to the 0 return.
				int zoneStart = Math.max(aTimestampStr.indexOf("+"),
						aTimestampStr.indexOf("-", 16));
				Calendar cal = Calendar.getInstance(zoneStart > 0
						|| aTimestampStr.indexOf("Z") > 0 ? TimeZone
						.getTimeZone("GMT") : TimeZone.getDefault());
				cal.set(Calendar.YEAR, year);
				cal.set(Calendar.MONTH, month - 1);
				cal.set(Calendar.DATE, day);

				cal.set(Calendar.HOUR_OF_DAY, hour);
				cal.set(Calendar.MINUTE, minute);
				cal.set(Calendar.SECOND, second);
				cal.set(Calendar.MILLISECOND, millisec);

				// Example: for "2012-10-11T15:27:34+02:00", zoneStart is 19, offset = 2*60+0 = 120
				// minutes, and 120*60000 = 7,200,000 ms is subtracted, turning 15:27:34 into
				// 13:27:34 UTC.
				long time = cal.getTime().getTime();
				if (zoneStart > 0) {
					int offset = Integer.parseInt(aTimestampStr.substring(
							zoneStart + 1, zoneStart + 3)) * 60
							+ Integer.parseInt(aTimestampStr.substring(
									zoneStart + 4, zoneStart + 6));
					time -= (aTimestampStr.charAt(zoneStart) == '+' ? offset
							: -offset) * 60000L;
				}
				return time;
			} catch (Exception e) {
			}
		}

		return 0;
	}
	
	/**
	 * Missing keys give an empty string instead of null. Values in AppState.fileTable are cast to
	 * String.
	 */
	public static String getSetting(String key) {
		String settingValue = null;
		if ((settingValue = (String)AppState.fileTable.get(key)) != null) {
			return settingValue;
		} else {
			return "";
		}
	}

	
	/**
	 * Missing keys give 0. A present value that is not a decimal integer throws
	 * NumberFormatException to the caller.
	 */
	public static int getIntSetting(String key) {
		String settingValue = null;
		if ((settingValue = (String)AppState.fileTable.get(key)) != null) {
			return Integer.parseInt(settingValue);
		} else {
			return 0;
		}
	}
	
	// splits str at each splitter; text after the last splitter is not returned
	public static String[] splitString(String str, String splitter) {
		int iLoc = 0;
		int iPos;
		int i, iLen;

		iLoc = 0;
		iPos = 0;
		iLen = splitter.length() - 1;
		// The array has one slot per splitter found. Trace for "a,b,c" and ",": the count is 2,
		// the first pass takes substring(0,1) = "a", the second takes substring(2,3) = "b", and
		// "c" is dropped.
		String[] ret = new String[countOccurrences(str, splitter)];

		for (i = 0; iLoc >= 0; i++)
		{
			iLoc = str.indexOf(splitter, iPos);

			if (iLoc >= 0)
			{
				ret[i] = str.substring((iPos == 0 ? 0 : iLen) + iPos,
						iLoc);
				iPos = iLoc + 1;
			}
		}

		return ret;
	}

	
	/**
	 * The search restarts one character past each match start, so overlapping matches count: "aaa"
	 * with "aa" gives 2.
	 */
	public static int countOccurrences(String str, String c) {
		int iLoc = 0;
		int iPos = 0;
		int iCount = 0;

		while (iLoc >= 0) {
			iLoc = str.indexOf(c, iPos);

			if (iLoc >= 0) {
				iCount++;
				iPos = iLoc + 1;
			}
		}

		return iCount;
	}

	/**
	 * Extract string from encoded UTF byte array.
	 */

	public static String decodeUtf(byte[] aStoredUTF) {
		ByteArrayInputStream bais;
		DataInputStream dais;
		String readValue = "";

		try {
			// readUTF expects a two-byte big-endian length before the bytes, so one is built here
			// from the array length, letting raw bytes from encodeUtf be read back. On IOException
			// the method returns "".
			byte[] appendedByteArray = new byte[2 + aStoredUTF.length];
			int aLength = aStoredUTF.length;
			appendedByteArray[0] = (byte) (aLength >>> 8);
			appendedByteArray[1] = (byte) (aLength);
			System.arraycopy(aStoredUTF, 0, appendedByteArray, 2,
					aStoredUTF.length);
			bais = new ByteArrayInputStream(appendedByteArray);
			dais = new DataInputStream(bais);
			readValue = dais.readUTF();
			bais.close();
			dais.close();
		} catch (IOException ioe) {
		}

		return readValue;
	}

	/**
	 * Create encoded UTF byte array from string.
	 */

	public static byte[] encodeUtf(String aInputStr) {
		// Returns null if writeUTF throws, for instance when the encoded form exceeds the 65535
		// bytes that writeUTF allows.
		byte[] resultByteArray = null;

		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream daos = new DataOutputStream(baos);
			daos.writeUTF(aInputStr);
			byte[] baosByteArray = baos.toByteArray();
			// Drops the two length bytes that writeUTF puts in front, so only the modified-UTF-8
			// body remains.
			resultByteArray = new byte[baosByteArray.length - 2];
			System.arraycopy(baosByteArray, 2, resultByteArray, 0,
					baosByteArray.length - 2);
			baos.close();
			daos.close();
		} catch (IOException ioe) {
		}

		return resultByteArray;
	}
	
	
	/**
	 * The first match wins. Substrings of the microedition.platform property are checked first,
	 * then vendor classes are probed in a fixed order.
	 */
	public static String detectDevicePlatform() {

		try {
			// If the property is absent, indexOf on null throws, and the Throwable catch moves on
			// to the class probes.
			String sysProp = System.getProperty("microedition.platform");

			if (sysProp.indexOf("Nokia") != -1)
				return "nokia";

			if (sysProp.indexOf("SonyEricsson") != -1)
				return "sonyericsson";

			if (sysProp.indexOf("MAUI_WAP_Browser") != -1)
				return "micromax";

			if (sysProp.toLowerCase().indexOf("huawei") != -1)
				return "huawei";

		} catch (Throwable e) {
		}

		try {
			// Class.forName succeeds only when the class exists on the device, so loading it is
			// used as the vendor test.
			Class.forName("com.siemens.mp.game.Light");
			return "siemens";
		} catch (Exception e) {

		}

		// samsung
		try {
			Class.forName("com.samsung.util.Vibration");
			return "samsung";

		} catch (Exception e) {

		}

		// motorola
		try {
			Class.forName("com.motorola.multimedia.Vibrator");
			return "motorola";

		} catch (Throwable e) {
		}

		try {
			Class.forName("com.motorola.graphics.j3d.Effect3D");
			return "motorola";

		} catch (Throwable e) {
		}

		try {
			Class.forName("com.motorola.multimedia.Lighting");
			return "motorola";

		} catch (Throwable e) {
		}

		try {
			Class.forName("com.motorola.multimedia.FunLight");
			return "motorola";

		} catch (Throwable e) {
		}

		try {
			Class.forName("com.motorola.pim.Contact");
			return "motorola";

		} catch (Throwable e) {
		}

		try {
			Class.forName("com.motorola.extensions.ScalableImage");
			return "motorola";

		} catch (Throwable e) {
		}

		try {
			Class.forName("com.motorola.secondarydisplay.SecondaryDisplay");
			return "motorola";
		} catch (Throwable e) {
		}

		// Reached when no property substring matched and no probed class loaded.
		return "nokia";
	}

	
	private static Timer timer;
	private static TickTask timerTask;

	/**
	 * Does nothing while a timer already exists, so repeated calls never stack tasks. The TickTask
	 * runs at once and then every 1000 ms.
	 */
	public static void startTimer() {
		if (timer == null) {
			timer = new Timer();
			timerTask = new TickTask();
			timer.schedule(timerTask, 0, 1000);
		}
	}

	/**
	 * Cancels both the Timer and the task and clears the fields so that startTimer can create new
	 * ones. AppState.tickCount is reset even when no timer was running.
	 */
	public static void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
			timerTask.cancel();
			timerTask = null;
		}

		AppState.tickCount = 0;
	}

	/**
	 * Each '\r' and each '\n' becomes its own space, so "a\r\nb" becomes "a  b" with two spaces.
	 */
	public static String flattenLineBreaks(final String input) {

		char currentLitera;
		StringBuffer output = new StringBuffer();

		int len = input.length();

		for (int i = 0; i < len; i++) {
			switch (currentLitera = input.charAt(i)) {
			case '\r':
			case '\n':
				output.append(" ");
				break;
			default:
				output.append(currentLitera);
				break;
			}
		};

		return output.toString();
	}

	
	/**
	 * Only the listed characters are percent-encoded, and every other character is copied
	 * unchanged. Example: "a b" becomes "a%20b".
	 */
	public static String urlEncode(final String input) {

		char currentLitera;
		StringBuffer output = new StringBuffer();

		int len = input.length();

		for (int i = 0; i < len; i++) {
			switch (currentLitera = input.charAt(i)) {
			case 45:
				output.append("%2D");
				break;
			case '!':
				output.append("%21");
				break;
			case 47:
				output.append("%2F");
				break;
			case '<':
				output.append("%3C");
				break;
			case '>':
				output.append("%3E");
				break;
			case 58:
				output.append("%3A");
				break;
			case '#':
				output.append("%23");
				break;
			case '|':
				output.append("%7C");
				break;
			case ' ':
				output.append("%20");
				break;
			default:
				output.append(currentLitera);
				break;
			}
		};

		return output.toString();
	}
	
	
}
