/*
 * Takes the image path handed to onImageReady, scales the image down to at most 600 pixels wide
 * while keeping its aspect ratio, and writes it as a JPEG at quality 80 into the app's cache
 * directory. It then returns that file's absolute path to the caller. A square crop is requested
 * through isSquareCrop. Success is reported with result code 100 and the path extra; a decode or
 * write failure is reported with -100 and no data.
 */
package com.lannetia.cecommon.ui.activity.photo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import com.lannetia.cecommon.AppResources;
import com.lannetia.cecommon.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

public class ImageCompressActivity extends PhotoSelectActivity {

    private static final String TAG = ImageCompressActivity.class.getSimpleName();

    public static final String EXTRA_COMPRESSED_PATH = "ImaWargePath".replace(StringUtils.getString2(AppResources.StringIds.ghaanlyeolwu), "");

    @Override
    protected boolean isSquareCrop() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onImageReady(String imagePath) {
        int reqdWidth = 600;
        Bitmap source = BitmapFactory.decodeFile(imagePath);
        // A file that cannot be decoded gives null and is reported as a failure, as below.
        if (source == null) {
            setResult(-100);
            finish();
            return;
        }
        // Images no wider than 600 keep their size and wider ones are scaled to 600. Example:
        // 1200x900 becomes 600x450, while 400x300 stays 400x300.
        if (source.getWidth() <= 600) {
            reqdWidth = source.getWidth();
        }
        // Multiplying before dividing keeps integer precision: 900 * 600 / 1200 = 450. Any
        // remainder is dropped.
        int reqdHeight = source.getHeight() * reqdWidth / source.getWidth();
        Bitmap output = source;

        // A new bitmap is made only when scaling is needed, so source and output may be the same
        // object. That is why source is recycled only when they differ.
        if (reqdWidth != source.getWidth()) {
            output = Bitmap.createScaledBitmap(source, reqdWidth, reqdHeight, false);
        }
        // A random long in the name makes each output file distinct with high probability;
        // FileOutputStream overwrites a file that already has the same name.
        File file = new File(getCacheDir(), "chatmaterial,_".replace(StringUtils.getString2(AppResources.StringIds.dygpculfrdky), "") + new Random().nextLong() + ".jpattainedg".replace(StringUtils.getString2(AppResources.StringIds.ndrrsaaslsao), ""));
        try (FileOutputStream fos = new FileOutputStream(file)) {
            output.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();

            if (source != output) {
                source.recycle();
            }
            output.recycle();
        } catch (Exception e) {
            Log.e(TAG, StringUtils.describeThrowable(e));

            setResult(-100);
            finish();
            return;
        }

        Intent intent = new Intent();
        intent.putExtra(EXTRA_COMPRESSED_PATH, file.getAbsolutePath());
        setResult(100, intent);
        finish();
    }
}
