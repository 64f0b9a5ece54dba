/*
 * Turns bitmaps into JPEG bytes for sharing, saves them to the public Pictures folder, and crops
 * them to a circle. None of these methods scales the image, and only bitmap2ByteArray can recycle
 * its input.
 */
package and.utils.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * JPEG bytes of the bitmap, as WeChat takes for a thumbnail.
     */
    public static byte[] bitmap2ByteArray(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 90 applies to the whole image; there is no size cap, so a large bitmap gives a
        // large array.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        if (recycle) {
            // Recycling comes after compress because a recycled bitmap can no longer be read.
            bitmap.recycle();
        }
        return out.toByteArray();
    }

    /**
     * Same as bitmap2ByteArray, kept under a second name.
     */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        return bitmap2ByteArray(bitmap, needRecycle);
    }

    /**
     * Writes the bitmap as a JPEG into the public pictures folder and tells the media scanner.
     */
    public static void saveImageToGallery(Context context, Bitmap bitmap) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The result of mkdirs is ignored; if the folder can't be made, opening the stream throws
        // an IOException and the method returns.
        dir.mkdirs();
        // The name is the current time in milliseconds, so two saves within the same millisecond
        // write to the same file.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // Reached only after the write succeeded, so the media scanner is never told about a file
        // that failed to write.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    /**
     * The largest centred circle of the bitmap.
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        // The shader is shifted so the square is centred: for a 200x100 bitmap, size is 100 and
        // the shift is (-50, 0).
        matrix.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        // Drawing a circle of radius size/2 with the shader paint keeps only the pixels inside it;
        // outside the circle, the ARGB_8888 output stays transparent.
        new Canvas(output).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return output;
    }
}
