package com.selvedex.utils;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Photographs whoever entered a wrong lock-screen code: one picture from the front camera, then
 * one from the back camera, saved as frontPic<stamp>.jpg and backPic<stamp>.jpg under
 * .PixnArt12/.hackImages, then recorded in MediaDatabase. A missing camera or a camera error
 * skips that picture; the record is written in any case.
 */
public class IntruderCapture {

    public static void capture(Context context) {
        final Context appContext = context.getApplicationContext();
        final String time = new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault()).format(new Date());
        long stamp = System.currentTimeMillis();
        File folder = new File(Environment.getExternalStorageDirectory() + "/.PixnArt12/.hackImages/");
        folder.mkdirs();
        final String frontPath = new File(folder, "frontPic" + stamp + ".jpg").getPath();
        final String backPath = new File(folder, "backPic" + stamp + ".jpg").getPath();
        takePicture(Camera.CameraInfo.CAMERA_FACING_FRONT, frontPath, new Runnable() {
            @Override
            public void run() {
                takePicture(Camera.CameraInfo.CAMERA_FACING_BACK, backPath, new Runnable() {
                    @Override
                    public void run() {
                        record(appContext, frontPath, time);
                    }
                });
            }
        });
    }

    /**
     * Takes one picture with the camera facing that way and writes it to path, then runs next.
     * next also runs when there is no such camera or the camera fails.
     */
    private static void takePicture(int facing, final String path, final Runnable next) {
        int cameraId = findCamera(facing);
        if (cameraId < 0) {
            next.run();
            return;
        }
        Camera camera = null;
        try {
            camera = Camera.open(cameraId);
            camera.setPreviewTexture(new SurfaceTexture(0));
            camera.startPreview();
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera taken) {
                    write(path, data);
                    release(taken);
                    next.run();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            release(camera);
            next.run();
        }
    }

    /** The id of the first camera facing that way, or -1. */
    private static int findCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    private static void write(String path, byte[] data) {
        if (data == null) {
            return;
        }
        try {
            FileOutputStream out = new FileOutputStream(path);
            try {
                out.write(data);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void release(Camera camera) {
        if (camera == null) {
            return;
        }
        try {
            camera.stopPreview();
            camera.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void record(Context context, String frontPath, String time) {
        try {
            MediaDatabase mediaDatabase = new MediaDatabase(context);
            mediaDatabase.open();
            mediaDatabase.insertHack(frontPath, context.getPackageName(), time);
            mediaDatabase.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
