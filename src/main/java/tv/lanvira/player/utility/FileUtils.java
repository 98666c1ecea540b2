/*
 * Builds File paths under a LanviraTvPlayer folder on external storage or in the app's files
 * directory, and measures free and total storage space. The size methods return -1 when the
 * storage is unmounted or missing. The create methods only build File objects and write nothing to
 * disk; each returns null when its root folder is unavailable.
 */
package tv.lanvira.player.utility;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

import tv.lanvira.player.LanviraTvPlayerApplication;

public class FileUtils {

    private LanviraTvPlayerApplication app;

    public FileUtils(LanviraTvPlayerApplication app) {
        this.app = app;
    }


    /**
     * The name is the current time in milliseconds, so two calls within the same millisecond give
     * the same path.
     */
    public File createNewRandomFileInExternalStorage(String extension) {
        File mPublicRootFolder = getExternalRootFolder();
        File file = null;
        if (mPublicRootFolder != null) {
            String filename = generateRandomFilename();
            file = new File(mPublicRootFolder.getAbsolutePath()
                    + "/" + filename + "." + extension);
        }
        return file;
    }

    public File createNewFileInExternalStorage(String fileName, String extension) {
        File mPublicRootFolder = getExternalRootFolder();
        File file = null;
        if (mPublicRootFolder != null) {
            // Name and extension are joined as given, so a null extension gives a file ending in
            // ".null".
            file = new File(mPublicRootFolder.getAbsolutePath()
                    + "/" + fileName + "." + extension);
        }
        return file;
    }

    public File createNewFileInternal(String fileName, String extension) {
        File mPrivateFolder = getInternalRootFolder();
        File file = null;
        if (mPrivateFolder != null) {
            file = new File(mPrivateFolder.getAbsolutePath()
                    + "/" + fileName + "." + extension);
        }
        return file;
    }

    public File getExternalRootFolder() {
        File file = null;
        if (isExternalStorageAvailable()) {
            file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/LanviraTvPlayer/");
            // mkdirs also returns false when the folder exists already, so the isDirectory check
            // keeps an existing folder. The result is null when storage is not mounted or the path
            // is not a directory.
            if (!file.mkdirs()) {
                if (!file.isDirectory()) {
                    return null;
                }
            }
        }
        return file;
    }

    public long getExternalStorageFreeSpace() {
        long freespace = -1L;
        if (isExternalStorageAvailable()) {
            File externalStorage
                    = android.os.Environment.getExternalStorageDirectory();
            if (externalStorage != null && externalStorage.exists()) {
                freespace = externalStorage.getFreeSpace();
            }
        }
        return freespace;
    }

    public long getTotalExternalMemorySize() {
        long totalSize = -1L;
        if (isExternalStorageAvailable()) {
            File file = Environment.getExternalStorageDirectory();
            // Total size is block count times block size. Before API 18 the int getters are used,
            // and their values are widened to long before the product; for example, 1,000,000
            // blocks of 4096 bytes give 4,096,000,000.
            StatFs statFs = new StatFs(file.getPath());
            long blockSize;
            long totalBlocks;

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blockSize = statFs.getBlockSize();
                totalBlocks = statFs.getBlockCount();
            } else {
                blockSize = statFs.getBlockSizeLong();
                totalBlocks = statFs.getBlockCountLong();
            }
            totalSize = totalBlocks * blockSize;
        }

        return totalSize;
    }

    public long getTotalInternalMemorySize() {
        long totalSize = -1;
        if (isInternalStorageAvailable()) {
            File file = Environment.getDataDirectory();
            StatFs statFs = new StatFs(file.getPath());
            long blockSize;
            long totalBlocks;

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blockSize = statFs.getBlockSize();
                totalBlocks = statFs.getBlockCount();
            } else {
                blockSize = statFs.getBlockSizeLong();
                totalBlocks = statFs.getBlockCountLong();
            }
            // This is the same computation as the external total, applied to the data directory.
            totalSize = totalBlocks * blockSize;
        }
        return totalSize;
    }

    public long getAvailableInternalMemorySize() {
        long freespace = -1L;
        // Checks the data directory inline, using the same test as isInternalStorageAvailable.
        File internalStorage = Environment.getDataDirectory();
        if (internalStorage != null && internalStorage.exists()) {
            freespace = internalStorage.getFreeSpace();
        }
        return freespace;
    }

    public boolean isInternalStorageAvailable() {
        File internalStorage = Environment.getDataDirectory();
        return internalStorage != null && internalStorage.exists();
    }


    /**
     * Divides by 1024 up to twice, truncating, then puts a comma every three digits from the
     * right. For example, 1023 bytes give "1,023", 5,000,000 give "4MB" and 2,147,483,648 give
     * "2,048MB"; there is no unit above MB and no suffix for plain bytes.
     */
    private String formatSize(long size) {
        String suffix = null;

        if (size >= 1024) {
            suffix = "KB";
            size /= 1024;
            if (size >= 1024) {
                suffix = "MB";
                size /= 1024;
            }
        }

        StringBuilder resultBuffer = new StringBuilder(Long.toString(size));

        // commaOffset counts from the right end: for "2048" it starts at 1, giving "2,048".
        int commaOffset = resultBuffer.length() - 3;
        while (commaOffset > 0) {
            resultBuffer.insert(commaOffset, ',');
            commaOffset -= 3;
        }

        if (suffix != null) resultBuffer.append(suffix);
        return resultBuffer.toString();
    }

    public boolean isExternalStorageAvailable() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts, so a read-only mount reports storage as unavailable.
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    public File getInternalRootFolder() {
        // This is the app's private files directory, taken from the application object.
        return app.getFilesDir();
    }

    private String generateRandomFilename() {
        return String.valueOf(System.currentTimeMillis());
    }


}
