/*
 * Saves pictures and files of the app into its gallery folder (BaseApplication's DALVITRO_SAVE_DIR),
 * where the album finds them. A thermal picture is written as a thermal JPEG (IJpegUtils): the picture
 * as a JPEG with its EXIF make (the channel's camera make, which the album asks for before it offers
 * edit and report), model (the camera) and time, then the camera's planes and the header. A new file
 * is named after the time it is taken (IMG_yyyyMMdd_HHmmss_SSS.jpg); the media scanner and an open
 * album grid are told of it, and the save listener gets its path. saveStringToFile stores a text (UTF-8)
 * at a path, making its folder when it is missing.
 */
package com.common.baselibrary.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;

import com.blankj.utilcode.util.LogUtils;
import com.branomex.album.global.LoadViewState;
import com.common.baselibrary.base.BaseApplication;
import com.dalvitro.ijpeglibrary.IJpegBean0210;
import com.dalvitro.ijpeglibrary.IJpegUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class File2Gallery {

    /** Told the path of a picture or video once it is in the gallery. */
    public interface MediaSaveListener {
        void onMediaSave(String path);
    }

    public static final String PHOTO_PREFIX = "IMG_";
    public static final String VIDEO_PREFIX = "VID_";
    public static final int JPEG_QUALITY = 95;

    /** Saves a new thermal picture into the gallery; true when it is written. */
    public static boolean saveIJpeg2Gallery(Context context, byte[] imageSrc, byte[] temperatureSrc, byte[] fusionSrc, Bitmap bitmap,
                                            IJpegBean0210 bean, LoadViewState loadViewState, String channelName,
                                            MediaSaveListener listener) {
        File file = newGalleryFile(PHOTO_PREFIX, ".jpg");
        if (file == null || !writeIJpeg(file, imageSrc, temperatureSrc, fusionSrc, bitmap, bean, model(bean, loadViewState), channelName)) {
            return false;
        }
        published(context, file.getAbsolutePath(), "image/jpeg");
        if (listener != null) {
            listener.onMediaSave(file.getAbsolutePath());
        }
        return true;
    }

    /** Writes an edited thermal picture over the file at path; true when it is written. */
    public static boolean updateIJpeg2GalleryWithPath(Context context, byte[] imageSrc, byte[] temperatureSrc, byte[] fusionSrc,
                                                      Bitmap bitmap, String path, IJpegBean0210 bean, String channelName) {
        if (path == null || !writeIJpeg(new File(path), imageSrc, temperatureSrc, fusionSrc, bitmap, bean,
                model(bean, BaseApplication.getInstance().currentLoadViewState), channelName)) {
            return false;
        }
        published(context, path, "image/jpeg");
        return true;
    }

    /** Saves an edited thermal picture as a new file of the gallery; true when it is written. */
    public static boolean saveIJpeg2GalleryForNew(Context context, byte[] imageSrc, byte[] temperatureSrc, byte[] fusionSrc,
                                                  Bitmap bitmap, IJpegBean0210 bean, String channelName) {
        File file = newGalleryFile(PHOTO_PREFIX, ".jpg");
        if (file == null || !writeIJpeg(file, imageSrc, temperatureSrc, fusionSrc, bitmap, bean,
                model(bean, BaseApplication.getInstance().currentLoadViewState), channelName)) {
            return false;
        }
        published(context, file.getAbsolutePath(), "image/jpeg");
        return true;
    }

    /** Writes content to path, replacing what was there; a failure is logged. */
    public static void saveStringToFile(String content, String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            LogUtils.e("cannot make " + parent);
            return;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            LogUtils.e("cannot write " + path, e);
        }
    }

    /**
     * A file of the gallery folder not there yet, named prefix + the time now + extension (the folder
     * is made when missing); null when there is no gallery folder.
     */
    public static File newGalleryFile(String prefix, String extension) {
        String dir = BaseApplication.getInstance().DALVITRO_SAVE_DIR;
        if (dir == null) {
            return null;
        }
        File folder = new File(dir);
        folder.mkdirs();
        String name = prefix + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        File file = new File(folder, name + extension);
        for (int n = 1; file.exists(); n++) {
            file = new File(folder, name + "_" + n + extension);
        }
        return file;
    }

    /** Tells the media scanner of a new or changed file, and an open album grid to reload. */
    public static void published(Context context, String path, String mimeType) {
        MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{mimeType}, null);
        AlbumUtil.refreshAlbumOnly();
    }

    /** The picture as JPEG with its EXIF, then the thermal block; false (and no file) when it fails. */
    private static boolean writeIJpeg(File file, byte[] imageSrc, byte[] temperatureSrc, byte[] fusionSrc, Bitmap bitmap,
                                      IJpegBean0210 bean, String model, String channelName) {
        if (bitmap == null || bean == null) {
            return false;
        }
        try {
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, jpeg)) {
                return false;
            }
            try (OutputStream out = new FileOutputStream(file)) {
                jpeg.writeTo(out);
            }
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            exif.setAttribute(ExifInterface.TAG_MAKE, cameraMake(channelName));
            exif.setAttribute(ExifInterface.TAG_MODEL, model);
            String time = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).format(new Date());
            exif.setAttribute(ExifInterface.TAG_DATETIME, time);
            exif.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, time);
            exif.saveAttributes();
            byte[] withExif = Files.readAllBytes(file.toPath());
            IJpegUtils.packIJpeg(file.getAbsolutePath(), withExif, imageSrc, temperatureSrc, fusionSrc, bean);
            LogUtils.d("saved thermal picture " + file + " " + bean);
            return true;
        } catch (IOException e) {
            LogUtils.e("cannot save " + file + ": " + e);
            file.delete();
            return false;
        }
    }

    /** The EXIF make of the channel's pictures: InfiRay for the InfiRay channel, else Infrared. */
    private static String cameraMake(String channelName) {
        return "INFIRAY".equals(channelName) ? AlbumUtil.CAMERA_MAKE : "Infrared";
    }

    private static String model(IJpegBean0210 bean, LoadViewState loadViewState) {
        if (bean != null && bean.getProduct_name() != null && !bean.getProduct_name().isEmpty()) {
            return bean.getProduct_name();
        }
        return loadViewState == null ? "" : loadViewState.name();
    }
}
