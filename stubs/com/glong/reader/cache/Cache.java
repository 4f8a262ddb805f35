// Stand-in for the page reader library, which no registry serves: chapter contents kept as files in the
// app's cache directory, one file per cache key, so a chapter read once opens again with no network.
package com.glong.reader.cache;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class Cache {
    private final File dir;

    public Cache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    private File file(String key) {
        try {
            return new File(dir, URLEncoder.encode(key, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The content stored under key, or null. */
    public String get(String key) {
        File f = file(key);
        try {
            return f.exists() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            return null;
        }
    }

    public void put(String key, String content) {
        try {
            Files.write(file(key).toPath(), content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
            // Not cached: the chapter is downloaded again next time.
        }
    }

    public void remove(String key) {
        file(key).delete();
    }
}
