/*
 * Static helpers for streams and text: read a whole stream into a string, split text on a
 * delimiter outside double quotes, copy one stream into another, and open a zip stream at its
 * first entry. IO failures surface as unchecked throws through sneakyThrow, so callers need not
 * declare IOException.
 */
package app.io;

import android.util.Log;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class StreamUtils {
    public static final String TAG = SQLiteAssetHelper.class.getSimpleName();

    public static String readToString(InputStream in) {
        // The "\A" delimiter matches only at the start of input, so next() returns the whole
        // stream as one token; on empty input next() throws NoSuchElementException.
        Scanner s = new Scanner(in).useDelimiter("\\A");
        return s.next();
    }

    public static List<String> splitIgnoringQuotes(String src, char delimeter) {
        List<String> chunks = new ArrayList<String>();
        StringBuilder sb = new StringBuilder();
        char[] srcChars = src.toCharArray();
        boolean inQuotes = false;
        // Quote characters toggle inQuotes and are kept in the chunk, empty chunks are dropped,
        // and each chunk is trimmed. With ',' the text a, "b,c" ,,d yields a, "b,c" (quotes
        // included) and d.
        for (int i = 0; i < src.length(); i++) {
            if (srcChars[i] == '"')
                inQuotes = !inQuotes;
            if (srcChars[i] == delimeter && !inQuotes) {
                if (sb.length() > 0) {
                    chunks.add(sb.toString().trim());
                    sb = new StringBuilder();
                }
            } else {
                sb.append(srcChars[i]);
            }
        }
        if (sb.length() > 0) {
            chunks.add(sb.toString().trim());
        }
        return chunks;
    }

    public static void copyStream(InputStream in, OutputStream out) {

        // The resources close both streams when a read or write fails, too.
        try (in; out) {

            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            // read() returns -1 at end of stream, and never 0 for this non-empty buffer, so the
            // loop ends only at end of input.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }

            // Close the streams
            out.flush();
            out.close();
            in.close();

        } catch (IOException e) {
            throw sneakyThrow(e);
        }


    }

    /**
     * Returns the stream positioned at the first entry, so reads yield that entry's bytes, or null
     * when the archive has no entries.
     */
    public static ZipInputStream openFirstZipEntry(InputStream in) {
        ZipInputStream result;
        try {
            result = new ZipInputStream(in);
            ZipEntry entry = result.getNextEntry();
            if (entry == null) {
                result = null;
            } else
                Log.w(TAG, "extracting file: '" + entry.getName() + "'...");
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
        return result;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At each call site T is inferred as RuntimeException, and the erased cast lets the
        // checked exception pass unchanged; the return type lets callers write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }


}
