package com.belritix.wxb.util;

import java.io.File;

/**
 * File sizes in bytes; 0 for a file that is not there.
 */
public class FileSizeUtil {

    public static long getSize(String path) {
        return path == null ? 0 : new File(path).length();
    }
}
