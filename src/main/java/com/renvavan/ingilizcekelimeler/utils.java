package com.renvavan.ingilizcekelimeler;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.widget.EditText;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Static helpers shared by the screens. Card folders are taken under the external storage
 * directory, with or without a trailing '/'; a file that is missing reads as empty.
 */
public class utils {

	/**
	 * Releases a player once it has played, for players made for one sound.
	 */
	public static final MediaPlayer.OnCompletionListener RELEASE_WHEN_DONE = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer player) {
			player.release();
		}
	};

	private static File getSdCardFile(String dir, String filename) {
		return new File(new File(Environment.getExternalStorageDirectory(), dir), filename);
	}

	public static String LoadTextFromSdCard(String dir, String filename) {
		File file = getSdCardFile(dir, filename);
		if (!file.isFile()) {
			return "";
		}
		try {
			InputStream in = new FileInputStream(file);
			byte[] content = new byte[(int) file.length()];
			int read = 0;
			while (read < content.length) {
				int n = in.read(content, read, content.length - read);
				if (n < 0)
					break;
				read += n;
			}
			in.close();
			return new String(content, 0, read, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	public static ArrayList<String> loadTextLinesFromSdCard(String dir, String filename) {
		ArrayList<String> lines = new ArrayList<String>();
		File file = getSdCardFile(dir, filename);
		if (!file.isFile()) {
			return lines;
		}
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
			String line;
			while ((line = in.readLine()) != null) {
				lines.add(line);
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return lines;
	}

	public static void SaveTextToSdCard(String dir, String filename, String text) {
		writeToSdCard(dir, filename, text, false);
	}

	public static void SaveTextToSdCardAppend(String dir, String filename, String text) {
		writeToSdCard(dir, filename, text, true);
	}

	private static void writeToSdCard(String dir, String filename, String text, boolean append) {
		File file = getSdCardFile(dir, filename);
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file, append);
			out.write(text.getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static boolean doesFileExist(String dir, String filename) {
		return getSdCardFile(dir, filename).isFile();
	}

	/**
	 * Names of the files in a card folder, sorted; an empty list when the folder is missing.
	 */
	public static ArrayList<String> getFilesFromSdCard(String dir) {
		ArrayList<String> names = new ArrayList<String>();
		File[] files = new File(Environment.getExternalStorageDirectory(), dir).listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isFile())
					names.add(f.getName());
			}
		}
		Collections.sort(names);
		return names;
	}

	/**
	 * Each line gets a trailing "\n", as in the screens' own asset readers.
	 */
	public static String getTextFileFromAsset(Context context, String dir, String filename) {
		StringBuilder buf = new StringBuilder();
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(context.getAssets().open(dir + "/" + filename), "UTF-8"));
			String str;
			while ((str = in.readLine()) != null) {
				buf.append(str).append("\n");
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return buf.toString();
	}

	/**
	 * True for a quiz record as Test builds it: the prompt, the options "A- " to "D- ", then the
	 * right option's letter in braces, e.g. "...D- cat{B}".
	 */
	public static boolean isMessageAQuiz(String message) {
		return message != null && message.trim().matches("(?s).*A- .*B- .*C- .*D- .*\\{[A-D]\\}");
	}

	/**
	 * Returns count distinct ints in [0, max), drawn until none repeat; count must not exceed max.
	 */
	public static ArrayList<Integer> getRandomNumbers(int max, int count) {
		ArrayList<Integer> nos = new ArrayList<Integer>();
		Random random = new Random();
		while (nos.size() < count) {
			int rn = random.nextInt(max);
			if (!nos.contains(rn))
				nos.add(rn);
		}
		return nos;
	}

	public static int getScreenWidth(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	/**
	 * The text with the part from start to end in upper case.
	 */
	public static String toUpper(String text, int start, int end) {
		int from = Math.max(0, Math.min(start, end));
		int to = Math.min(text.length(), Math.max(start, end));
		return text.substring(0, from) + text.substring(from, to).toUpperCase() + text.substring(to);
	}

	/**
	 * Selects the word (letters and digits) under the cursor.
	 */
	public static EditText selectActiveWord(EditText et) {
		String text = et.getText().toString();
		int start = Math.max(0, et.getSelectionStart());
		int end = start;
		while (start > 0 && Character.isLetterOrDigit(text.charAt(start - 1)))
			start--;
		while (end < text.length() && Character.isLetterOrDigit(text.charAt(end)))
			end++;
		et.setSelection(start, end);
		return et;
	}

	public static void ShowMessage(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
