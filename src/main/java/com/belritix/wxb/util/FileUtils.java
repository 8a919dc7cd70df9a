/*
 * Static file helpers: the public Pictures and DCIM directories, reading a whole file into a
 * string, copying one file to another over channels, and an app folder under Pictures that is
 * created on demand. readFile hands off to readFileWithCharset, which feeds readAll, and
 * SaveImageListener pairs getAppPictureDir with copyFile when it saves images.
 */
package com.belritix.wxb.util;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.channels.FileChannel;

public class FileUtils {
	public static File getPicturesDir() {
		return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
	}

	public static File getDcimDir() {
		return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
	}

	public static String readFile(Context context, String path) throws IOException {
		return readFileWithCharset(context, path, "UTF-8");
	}

	public static String readFileWithCharset(Context context, String path, String charset) throws IOException {
		File file = new File(path);
		FileInputStream inputStream = new FileInputStream(file);

		// An unknown charset name makes this constructor throw UnsupportedEncodingException, which
		// is an IOException, before anything is read.
		Reader reader = new InputStreamReader(inputStream, charset);
		String content = readAll(reader);

		inputStream.close();
		return content;
	}

	public static String readAll(Reader reader) {
		StringBuilder out = new StringBuilder();
		BufferedReader br = new BufferedReader(reader);
		String line;
		try {
			// readLine strips line endings and nothing is put back between lines, so content
			// "a\nb\n" comes back as "ab".
			while ((line = br.readLine()) != null) {
				out.append(line);
			}
		} catch (IOException e) {
			// On a read error the trace is printed and the text gathered so far is returned, so
			// callers get a shorter string instead of an exception.
			e.printStackTrace();
		}
		return out.toString();
	}

	/**
	 * 拷贝文件
	 * 
	 * @param sourceFile
	 * @param destFile
	 * @throws IOException
	 */
	public static void copyFile(File sourceFile, File destFile) throws IOException {
		FileChannel source = null;
		FileChannel destination = null;
		try {
			source = new FileInputStream(sourceFile).getChannel();
			// Opening a FileOutputStream creates destFile or truncates it, so an existing target
			// is overwritten.
			destination = new FileOutputStream(destFile).getChannel();
			// Copies from position 0 up to the source size as it is at this moment.
			destination.transferFrom(source, 0, source.size());
		} finally {
			// Each channel has its own null check, so if opening the destination fails the source
			// is still closed.
			if (source != null) {
				source.close();
			}
			if (destination != null) {
				destination.close();
			}
		}
	}

	public static boolean fileExists(String path) {
		File file = new File(path);
		return file.exists();
	}

	public static File getAppPictureDir() {
		File dir = new File(getPicturesDir(), "baoba");
		// mkdirs also creates a missing Pictures directory above the app folder.
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}
}
