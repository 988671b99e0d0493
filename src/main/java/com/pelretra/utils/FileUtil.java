package com.pelretra.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

public class FileUtil {

    private FileUtil() {
    }

    /** Whether the file fileName exists in the directory dir. */
    public static boolean isPathExists(String dir, String fileName) {
        return new File(dir, fileName).exists();
    }

    /** The whole file; null when it can't be read. */
    public static byte[] readFileBytes(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return null;
        }
    }

    /** Writes bytes to dir/fileName, creating dir and replacing any old file. */
    public static void writeBytesToFile(byte[] bytes, String dir, String fileName) {
        File folder = new File(dir);
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, fileName))) {
            out.write(bytes);
        } catch (IOException e) {
            common.util.log.Logger.error("FileUtil", "write " + fileName + " failed: " + e.getMessage());
        }
    }
}
