package app.update;

import android.content.Context;

import java.io.File;

/**
 * Measures the size of the app's "assetpacks" folder.
 */
final class AssetPackStorage {
    private final Context context;

    AssetPackStorage(Context context) {
        this.context = context;
    }

    // Size of a file, or of everything below a directory.
    private static long sizeOf(File file) {
        // A missing path is not a directory and File.length() gives 0 for it, so an absent folder
        // sums to 0.
        if (!file.isDirectory()) {
            return file.length();
        }
        long total = 0;
        File[] listFiles = file.listFiles();
        // listFiles() returns null on an I/O error, and that directory then adds 0.
        if (listFiles != null) {
            for (File child : listFiles) {
                total += sizeOf(child);
            }
        }

        return total;
    }

    /**
     * Example: files of 100 and 250 bytes anywhere under assetpacks give 350.
     */
    final long getTotalSize() {
        return sizeOf(new File(this.context.getFilesDir(), "assetpacks"));
    }
}
