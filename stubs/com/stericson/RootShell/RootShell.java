/*
 * Stand-in for RootShell (not served by the registry): the one check the app makes, whether the
 * device is rooted, answered by looking for an executable su in each folder on the PATH.
 */
package com.stericson.RootShell;

import java.io.File;

public final class RootShell {
    private RootShell() {
    }

    public static boolean isRootAvailable() {
        String path = System.getenv("PATH");
        if (path == null) return false;
        for (String folder : path.split(File.pathSeparator)) {
            File su = new File(folder, "su");
            if (su.isFile() && su.canExecute()) return true;
        }
        return false;
    }
}
