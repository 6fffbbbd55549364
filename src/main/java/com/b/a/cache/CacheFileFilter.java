/*
 * Filename filter that accepts a name only if it begins with the case-sensitive prefix "cache_".
 */
package com.b.a.cache;

import java.io.File;
import java.io.FilenameFilter;

final class CacheFileFilter implements FilenameFilter {

    CacheFileFilter() {
    }

    @Override
    public boolean accept(File dir, String filename) {
        return filename.startsWith("cache_");
    }
}
