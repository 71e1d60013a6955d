package com.bratedex.colekbayar.utilities.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Takes one picture with the device's camera app and saves it as
 * &lt;external storage&gt;/BluJek/&lt;name&gt;.jpg, the folder the order screens watermark and upload
 * from. Returns RESULT_OK with the file's absolute path in the "path" extra.
 */
public class CameraPictureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getExtras() != null && data.getExtras().get("data") != null) {
            File folder = new File(Environment.getExternalStorageDirectory() + "/BluJek/");
            folder.mkdirs();
            File file = new File(folder, getIntent().getStringExtra("name") + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 100, out);
                setResult(RESULT_OK, new Intent().putExtra("path", file.getAbsolutePath()));
            } catch (Exception e) {
                setResult(RESULT_CANCELED);
            }
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
