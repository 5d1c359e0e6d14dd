// Stand-in for the CGE image helper (org.wysaid): writes a picture as a JPEG file.
package org.wysaid.myUtils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {
    // Returns the path of the written file, or null when it cannot be written.
    public static String saveBitmap(Bitmap bmp) {
        File dir = new File(Environment.getExternalStorageDirectory(), "libCGE");
        dir.mkdirs();
        File file = new File(dir, "rec_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }
}
