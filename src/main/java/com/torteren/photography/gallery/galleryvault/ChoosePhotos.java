package com.torteren.photography.gallery.galleryvault;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdSize;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.selvedex.fragment.LockedPhotosFragment;
import com.selvedex.utils.AdManager;
import com.selvedex.utils.AppUtils;
import com.selvedex.utils.MediaDatabase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Grid of device images from MediaStore. Selected files are moved into photoDirectory, removed
 * from MediaStore and recorded in MediaDatabase.
 */
public class ChoosePhotos extends AppCompatActivity {
    /**
     * Evaluated once when the class loads. The trailing slash matters because file names are
     * appended directly to it.
     */
    public static final String photoDirectory = (Environment.getExternalStorageDirectory() + "/.PixnArt12/.Photos/");
    GridView gridView;
    /**
     * Written to the "photo_count" preference after each file that goes through the copy path.
     */
    int hiddenCount = 0;
    ImageLoader imageLoader;
    ImageGridAdapter adapter;
    boolean permissionGranted;
    TextView lockButton;
    /**
     * The adapter holds this same list object, so anything appended here shows up in the grid.
     */
    ArrayList<String> photoPaths = new ArrayList();
    ArrayList<String> pendingPaths = new ArrayList();
    private DisplayImageOptions displayOptions;
    private Toolbar toolbar;
    ProgressDialog progressDialog = null;
    private LinearLayout adLayout;

    public class ViewHolder {
        ImageView thumbnail;
        ImageButton checkButton;
        ImageView overlay;
    }

    class LockButtonClickListener implements View.OnClickListener {
        LockButtonClickListener() {
        }

        public void onClick(View view) {
            if (ChoosePhotos.this.adapter != null) {
                  ArrayList<String> photoPaths = ChoosePhotos.this.adapter.getSelectedPhotos();
                if (photoPaths.size() > 0) {
                    // The confirmation dialog is shown only the first time photos are hidden
                    if (AppUtils.getStringPref(ChoosePhotos.this.getApplicationContext(), "photo_hide").equals("")) {
                        ChoosePhotos.this.showConfirmDialog(photoPaths);
                        AppUtils.putStringPref(ChoosePhotos.this.getApplicationContext(), "photo_hide", "1");
                        return;
                    }
                    // The directory must exist before the task starts, or every rename and copy
                    // into it fails.
                    ChoosePhotos.this.createPhotoDir();
                    new MoveImagesTask(photoPaths).execute();
                    return;
                }
                // Reached only when the adapter exists and nothing is selected. With no adapter, a
                // click does nothing.
                Toast.makeText(ChoosePhotos.this, "Select at least one photo", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Fits the bitmap into a square box and keeps its aspect ratio. For example, 400x200 in a box
     * of 200 gives factor 0.5 and a 200x100 result. Small images are enlarged: 100x50 becomes
     * 200x100. Any exception, such as a null bitmap, returns null.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float boundBoxInDp, boolean filter) {
        try {
            float factor = Math.min(boundBoxInDp / bitmap.getWidth(), boundBoxInDp / bitmap.getHeight());
            return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * factor), Math.round(bitmap.getHeight() * factor), filter);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Examples: "a.jpg" gives "jpg". "name." gives "" because the dot is last. ".hidden" gives ""
     * because a dot at index 0 is ignored.
     */
    public static String getFileExtension(String fileName) {
        String ext = "";
        int i = fileName.lastIndexOf('.');
        if (i > 0 && i < fileName.length() - 1) {
            ext = fileName.substring(i + 1);
        }
        return ext;
    }

    /**
     * The move starts only when OK is tapped.
     */
    private void showConfirmDialog(ArrayList<String> paths) {
          Dialog dialog = new  Dialog(this);
          Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dailogue_hidden);
        ((TextView) dialog.findViewById(R.id.tvOK)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                ChoosePhotos.this.createPhotoDir();
                new MoveImagesTask(paths).execute();
            }
        });
        dialog.show();
    }

    /**
     * Identical paths return early. Opening an output stream on the source would truncate it
     * before it is read. The copy goes 1024 bytes at a time until read reports end of stream; both
     * streams are closed on every path.
     */
    private boolean copyFile(File sourceFileLink, File destinationFileLink) throws IOException {
        if (sourceFileLink.getAbsolutePath().equals(destinationFileLink.getAbsolutePath())) {
            return true;
        }
        try (InputStream in = new FileInputStream(sourceFileLink);
             OutputStream out = new FileOutputStream(destinationFileLink)) {
            byte[] buf = new byte[1024];
            while (true) {
                int len = in.read(buf);
                if (len <= 0) {
                    return true;
                }
                out.write(buf, 0, len);
            }
        }
    }

    /**
     * Examples: "/x/a.png" with "jpg" becomes "/x/a.jpg", and "/x/a" becomes "/x/a.jpg". The
     * quoted pattern anchored with $ replaces only the last extension. quoteReplacement keeps "$"
     * or "\" in the new extension literal. The result is whatever renameTo returns.
     */
    public static boolean renameExtension(String source, String newExtension) {
        String target;
        String currentExtension = getFileExtension(source);
        if (currentExtension.equals("")) {
            target = source + "." + newExtension;
        } else {
            target = source.replaceFirst(Pattern.quote("." + currentExtension) + "$", Matcher.quoteReplacement("." + newExtension));
        }
        return new File(source).renameTo(new File(target));
    }

    /**
     * Called from onCreate and again after storage permission is granted. Each call builds a new
     * adapter.
     */
    public void initViews() {
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.adLayout = (LinearLayout) findViewById(R.id.llAds);
        if (this.toolbar != null) {
            setSupportActionBar(this.toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.toolbar.setNavigationIcon(R.drawable.iv_photo_cancel);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setTitle(getString(R.string.photo_text));
        }
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChoosePhotos.this.onBackPressed();
            }
        });
        this.lockButton = (TextView) findViewById(R.id.lockImagebutton);
        this.gridView = (GridView) findViewById(R.id.gridview);
        this.imageLoader = ImageLoader.getInstance();
        this.imageLoader.init(ImageLoaderConfiguration.createDefault(getBaseContext()));
        this.displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.iv_photo_back).showImageOnFail(R.drawable.iv_photo_back).bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true).build();
        // Without permission the grid starts empty. The grant callback runs initViews again, which
        // then loads the paths.
        this.permissionGranted = checkStoragePermission();
        if (this.permissionGranted) {
            loadPhotoPaths();
        }
        this.adapter = new ImageGridAdapter(this, R.layout.imagegrid, this.photoPaths);
        this.gridView.setAdapter(this.adapter);
        this.lockButton.setOnClickListener(new LockButtonClickListener());
    }

    /**
     * Appends image file paths from the "_data" column, newest first by date_modified. The list is
     * never cleared here, and a null cursor leaves it unchanged.
     */
    public void loadPhotoPaths() {
        String[] proj = new String[]{"_data", "date_modified"};
        Cursor cursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, null, null, "date_modified DESC");
        if (cursor != null) {
            int count = cursor.getCount();
            for (int i = 0; i < count; i++) {
                cursor.moveToPosition(i);
                String data = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                try {
                    this.photoPaths.add(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The result of mkdirs is not checked. A failure only surfaces later, when the move or copy
     * fails.
     */
    public void createPhotoDir() {
        File dir = new File(photoDirectory);
        if (dir.exists() && dir.isDirectory()) {
            System.out.println("Directory exist");
            return;
        }
        try {
            dir.mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean checkStoragePermission() {
        // Below API 23 the permission is granted at install, so no runtime check is needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            Log.v("sdcard", "Permission is granted");
            return true;
        }
        Log.v("sdcard", "Permission is revoked");
        // Request code 1 is the code onRequestPermissionsResult checks. The answer arrives later,
        // so this call returns false.
        android.support.v4.app.ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
        return false;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choosefolder);
        initViews();
        AdManager.showRandomInterstitial(this, 3, 2);
        AdManager.showBannerAd(this.adLayout, AdSize.SMART_BANNER);
    }

    @SuppressLint({"StaticFieldLeak"})
    public class MoveImagesTask extends AsyncTask<Void, String, Void> {
        ArrayList<String> photoPaths;
        /** Photos that could not be copied into the hidden folder. */
        int failed = 0;

        MoveImagesTask(ArrayList<String> paths) {
            this.photoPaths = paths;
        }

        protected Void doInBackground(Void... voids) {
            // The total is fixed at the start for the "done/count" text, for example "3/5".
            int count = this.photoPaths.size();
            MediaDatabase mediaDatabase = new MediaDatabase(ChoosePhotos.this);
            mediaDatabase.open();
            int done = 0;
            int index = 0;
            while (index < this.photoPaths.size()) {
                Log.e("old path", "" + this.photoPaths.get(index));
                File oldFile = new File(this.photoPaths.get(index));
                // Only the file name is kept. When a hidden photo already has that name, this one
                // takes the first free "1_name", "2_name"..., and its record keeps that name.
                File newFile = new File(ChoosePhotos.photoDirectory + oldFile.getName());
                for (int n = 1; newFile.exists(); n++) {
                    newFile = new File(ChoosePhotos.photoDirectory + n + "_" + oldFile.getName());
                }
                Log.e("new path", newFile.getPath());
                boolean success = oldFile.renameTo(newFile);
                if (success) {
                    try {
                        // Removing the MediaStore row keeps the moved image out of the system
                        // gallery.
                        ChoosePhotos.this.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{oldFile.getPath()});
                        mediaDatabase.insertImage(newFile.getName(), oldFile.getPath());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // done counts only files that were renamed. Copied files do not publish
                    // progress.
                    done++;
                    publishProgress(done + "/" + count);
                } else {
                    // Moving failed, so the original takes a .jpg extension, is copied from there into
                    // the hidden folder and then deleted
                    String path = this.photoPaths.get(index), extension = ChoosePhotos.getFileExtension(path);
                    File source = ChoosePhotos.renameExtension(path, "jpg")
                            ? new File((extension.equals("") ? path : path.substring(0, path.lastIndexOf('.'))) + ".jpg")
                            : oldFile;
                    try {
                        ChoosePhotos.this.copyFile(source, newFile);
                        ChoosePhotos.this.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{oldFile.getPath()});
                        mediaDatabase.insertImage(newFile.getName(), oldFile.getPath());
                        // An IOException from copyFile jumps past this line, so the original
                        // survives a failed copy.
                        source.delete();
                        Log.e("rename", "" + success);
                        ChoosePhotos.this.hiddenCount = ChoosePhotos.this.hiddenCount +1;
                        AppUtils.putIntPrefSync(ChoosePhotos.this.getApplicationContext(), "photo_count", ChoosePhotos.this.hiddenCount);
                    } catch (IOException e) {
                        e.printStackTrace();
                        failed++;
                    }
                }
                index++;
            }
            mediaDatabase.close();
            // Asks the media scanner to rescan external storage. From API 19 the MEDIA_MOUNTED
            // broadcast is reserved for the system, so the scan-file action is used instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                mediaScanIntent.setData(Uri.parse("file://" + Environment.getExternalStorageDirectory()));
                ChoosePhotos.this.sendBroadcast(mediaScanIntent);
            } else {
                ChoosePhotos.this.sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED", Uri.parse("file://" + Environment.getExternalStorageDirectory())));
            }
            return null;
        }

        // The dismiss is guarded because onPreExecute swallows errors, so the dialog may not
        // exist. needsRefresh makes the locked-photos screen reload.
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                if (ChoosePhotos.this.progressDialog.isShowing()) {
                    ChoosePhotos.this.progressDialog.dismiss();
                }
            } catch (Exception e) {
            }
            LockedPhotosFragment.needsRefresh = true;
            ChoosePhotos.this.setResult(RESULT_OK);
            ChoosePhotos.this.finish();
            Toast.makeText(ChoosePhotos.this, failed > 0 ? failed + " photos could not be hidden" : "Photos Encryption Done", Toast.LENGTH_LONG).show();
        }

        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // Stored on the activity so onProgressUpdate and onPostExecute can reach it.
                ChoosePhotos.this.progressDialog = new ProgressDialog(ChoosePhotos.this);
                ChoosePhotos.this.progressDialog.setMessage("Encrypt photos... ");
                ChoosePhotos.this.progressDialog.show();
            } catch (Exception e) {
            }
        }

        protected void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
            // progress[0] is the "done/count" string built in doInBackground.
            ChoosePhotos.this.progressDialog.setMessage(progress[0] + "  Encrypt Photos... ");
        }
    }

    /**
     * Selection is keyed by position in photoPaths. A position that was never toggled reads as
     * false.
     */
    public class ImageGridAdapter extends ArrayAdapter<String> {
        Context context;
        LayoutInflater inflater;
        ArrayList<String> photoPaths;
        SparseBooleanArray selectedItems;

        public ImageGridAdapter(Context context, int resource, ArrayList<String> paths) {
            super(context, resource, paths);
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
            this.photoPaths = new ArrayList();
            // The caller's list is shared rather than copied, and it replaces the list allocated
            // on the line above.
            this.photoPaths = paths;
            this.selectedItems = new SparseBooleanArray();
        }

        public ArrayList<String> getSelectedPhotos() {
            ArrayList<String> photoNames = new ArrayList();
            for (int i = 0; i < this.photoPaths.size(); i++) {
                if (this.selectedItems.get(i)) {
                    photoNames.add(this.photoPaths.get(i));
                }
            }
            return photoNames;
        }

        public Integer getSelectedCount() {
            Integer count = 0;
            for (int i = 0; i < this.photoPaths.size(); i++) {
                if (this.selectedItems.get(i)) {
                    count++;
                }
            }
            return count;
        }

        public int getCount() {
            return this.photoPaths.size();
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycled views still show the previous item's check state, so it is reapplied on every
         * bind.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.imagegrid, null);
                holder = new ViewHolder();
                holder.thumbnail = (ImageView) convertView.findViewById(R.id.picture);
                holder.checkButton = (ImageButton) convertView.findViewById(R.id.rememberMeCheckBox);
                holder.overlay = (ImageView) convertView.findViewById(R.id.picture1);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (this.selectedItems.get(position)) {
                holder.checkButton.setBackgroundResource(R.drawable.iv_check_selected);
                holder.overlay.setBackgroundColor(Color.parseColor("#55000000"));
            } else {
                holder.checkButton.setBackgroundResource(0);
                holder.overlay.setBackgroundColor(ChoosePhotos.this.getResources().getColor(android.R.color.transparent));
            }
            String path = this.photoPaths.get(position);
            try {
                final ViewHolder viewHolder = holder;
                ChoosePhotos.this.imageLoader.displayImage("file://" + path, holder.thumbnail, ChoosePhotos.this.displayOptions, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        viewHolder.thumbnail.setImageBitmap(ChoosePhotos.scaleBitmap(loadedImage, 200.0f, true));
                    }
                });
            } catch (Exception e) {
            }
            // The listener is reattached on every bind, so a recycled view always toggles the
            // position it currently shows.
            final int i = position;
            convertView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    boolean isSelected = ImageGridAdapter.this.selectedItems.get(i);
                    ImageButton imageButton = (ImageButton) view.findViewById(R.id.rememberMeCheckBox);
                    ImageView overlay = (ImageView) view.findViewById(R.id.picture1);
                    if (isSelected) {
                        imageButton.setBackgroundResource(0);
                        overlay.setBackgroundColor(ChoosePhotos.this.getResources().getColor(android.R.color.transparent));
                    }
                    if (!isSelected) {
                        imageButton.setBackgroundResource(R.drawable.iv_check_selected);
                        overlay.setBackgroundColor(Color.parseColor("#55000000"));
                    }
                    // After toggling, the lock button turns active or gray depending on whether
                    // anything is still selected.
                    ImageGridAdapter.this.selectedItems.put(i, !isSelected);
                    if (ImageGridAdapter.this.getSelectedCount() > 0) {
                        ((ChoosePhotos) ImageGridAdapter.this.context).lockButton.setBackgroundResource(R.drawable.drawable_button);
                    } else {
                        ((ChoosePhotos) ImageGridAdapter.this.context).lockButton.setBackgroundResource(R.drawable.drawable_button_gray);
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Closes AdManager's loading dialog if it is still showing when this activity goes away.
     */
    protected void onDestroy() {
        super.onDestroy();
        if (AdManager.loadingDialog != null && AdManager.loadingDialog.isShowing()) {
            AdManager.loadingDialog.dismiss();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 rebuilds the views. A denial leaves the grid empty.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.e("result", "Permission: " + permissions[0] + "was " + grantResults[0]);
            if (requestCode == 1) {
                initViews();
            }
        }
    }
}
