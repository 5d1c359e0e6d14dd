/*
 * Manages a folder named aisPreferece in the app's external files directory: it deletes per-key
 * .txt files there and converts bitmaps to and from PNG byte arrays. Context and directory are
 * static, so all instances share them, and getInstance refreshes both from the newest context.
 */
package alsadex.light.crown.photoeffect.Preferences;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;


public class AISPreference {

    public static Context context;
    public static AISPreference instance;
    public static File directory;

    public AISPreference(Context newContext) {
        context = newContext;
        File file = new File(context.getExternalFilesDir(null), "aisPreferece");
        directory = file;
        file.mkdirs();
    }

    /**
     * Builds the singleton only once, but resolves and creates the folder again on every call, so
     * it reappears if deleted between calls.
     */
    public static AISPreference getInstance(Context newContext) {
        context = newContext;
        if (instance == null) {
            instance = new AISPreference(newContext);
        }
        directory = new File(context.getExternalFilesDir(null), "aisPreferece");
        directory.mkdirs();
        return instance;
    }

    public void remove(String... keys) {
        for (String key : keys) {
            // Key "crop" maps to crop.txt; a missing file is skipped quietly.
            StringBuilder builder = new StringBuilder(key).append(".txt");
            File target = new File(directory, builder.toString());
            if (target.exists()) {
                target.delete();
            }
        }
    }

    public void clear() {
        for (File file : directory.listFiles()) {
            file.delete();
        }
    }

    public byte[] serializeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    public Bitmap deserializeBitmap(byte[] bytes) {
        Bitmap decodeByteArray;
        // Returns null both for null input and for bytes BitmapFactory cannot decode.
        if (bytes == null || (decodeByteArray = BitmapFactory.decodeByteArray(bytes, 0, bytes.length)) == null) {
            return null;
        }
        return decodeByteArray;
    }
}
