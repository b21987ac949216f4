/*
 * Shows a picture of the album with its file name: the picture is read from its path, or from its
 * uri when the path cannot be read. A tap outside closes it.
 */
package com.common.baselibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;

public class IJpegDetailDialog extends Dialog {

    public IJpegDetailDialog(Context context, String path, Uri uri) {
        super(context);
        setCanceledOnTouchOutside(true);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        ImageView picture = new ImageView(context);
        picture.setAdjustViewBounds(true);
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap == null && uri != null) {
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                bitmap = null;
            }
        }
        picture.setImageBitmap(bitmap);
        TextView name = new TextView(context);
        name.setText(path == null ? String.valueOf(uri) : new File(path).getName());
        content.addView(picture);
        content.addView(name);
        setContentView(content);
    }
}
