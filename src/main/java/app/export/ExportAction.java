package app.export;

import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs the app's log files ("log_*.txt", see AppLogger) into one zip and shares it. kind is the
 * request code its failures are reported with.
 */
public final class ExportAction {
    public final int kind;

    public ExportAction(int kind) {
        this.kind = kind;
    }

    /**
     * Writes every log file of directory, oldest day first, into zipPath. No log file is an error.
     */
    public File zip(File directory, String zipPath) throws IOException {
        File[] logs = directory.listFiles((dir, name) -> name.startsWith("log_") && name.endsWith(".txt"));
        if (logs == null || logs.length == 0) {
            throw new FileNotFoundException("No log file in " + directory);
        }
        Arrays.sort(logs);
        File zipFile = new File(zipPath);
        byte[] buffer = new byte[8192];
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            for (File log : logs) {
                out.putNextEntry(new ZipEntry(log.getName()));
                try (InputStream in = new FileInputStream(log)) {
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                out.closeEntry();
            }
        }
        return zipFile;
    }

    /**
     * Offers the zip to the apps that can send a file, through the app's FileProvider.
     */
    public void share(FragmentActivity activity, File zipFile) {
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".didgahfile.fileprovider", zipFile);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/zip");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, zipFile.getName()));
    }
}
