/*
 * Finds the last directory separator and the extension dot in a path string, accepting both / and
 * \ on any host. getExtension builds on extensionIndex, which builds on lastSeparatorIndex.
 */
package org.ralvenor;

import java.io.File;

/**
 * 디렉토리 구분 기호 /, \의 호환을 위한 클래스.
 */
public class PathUtils {
	public static final String EXTENSION_SEPARATOR = Character.toString('.');
	private static final char SYSTEM_SEPARATOR_CHAR = File.separatorChar;
	private static char DIRECTORY_SEPARATOR = isWindows() ? '/' : '\\';

	static boolean isWindows() {
		return SYSTEM_SEPARATOR_CHAR == '\\';
	}

	public static int lastSeparatorIndex(String filepath) {
		// Taking the larger of the two indexes handles mixed separators: "a\b/c" gives 3, and with
		// neither present the result is -1.
		return filepath == null ? -1 : Math.max(filepath.lastIndexOf('/'), filepath.lastIndexOf('\\'));
	}

	public static int extensionIndex(String filepath) {
		if (filepath == null) {
			return -1;
		} else {
			int extensionPosition = filepath.lastIndexOf('.');
			int lastSeparator = lastSeparatorIndex(filepath);
			// A dot before the last separator belongs to a folder name: "dir.v1/file" has the dot
			// at 3 and the separator at 6, so the result is -1.
			return lastSeparator > extensionPosition ? -1 : extensionPosition;
		}
	}

	public static String getExtension(String filepath) {
		if (filepath == null) {
			return null;
		} else {
			int index = extensionIndex(filepath);
			// The text after the dot: "dir/x.txt" gives "txt", and no dot gives "".
			return index == -1 ? "" : filepath.substring(index + 1);
		}
	}
}
