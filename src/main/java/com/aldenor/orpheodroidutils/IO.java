package com.aldenor.orpheodroidutils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Text file helpers.
 */
public class IO {

    /**
     * @return the file's text (UTF-8), or "" when it cannot be read
     */
    public static String readFromFile(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A missing file also gives "", so callers cannot tell an empty file from a missing
            // one.
            return "";
        }
    }

    /**
     * Writes the text (UTF-8; nothing for null) to the file, replacing it.
     */
    public static void writeToFile(String path, String content) {
        try {
            Files.write(new File(path).toPath(), content == null ? new byte[0] : content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // Write failures are only printed. The caller is not told.
            e.printStackTrace();
        }
    }
}
