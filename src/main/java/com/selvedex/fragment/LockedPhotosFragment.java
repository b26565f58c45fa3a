/*
 * Shows the files in ChoosePhotos.photoDirectory as a selectable grid and moves chosen ones back
 * to their recorded original folders. onCreateView calls initViews, which resets the screen,
 * checks storage permission and starts LoadPhotosTask; that task lists the folder in the
 * background and then builds a PhotoGridAdapter over the list. A long press turns on
 * selectionMode, taps toggle items, and the unlock button passes the selected paths to
 * DecryptTask. DecryptTask renames or copies each file back, registers it with MediaStore, drops
 * its MediaDatabase record and finally calls initViews again. The static needsRefresh flag lets
 * other code ask onStart for the same rebuild.
 */
package com.selvedex.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.torteren.photography.gallery.galleryvault.ChoosePhotos;
import com.torteren.photography.gallery.galleryvault.FullScreenImage;
import com.torteren.photography.gallery.galleryvault.R;
import com.torteren.photography.gallery.galleryvault.RateDialog;
import com.selvedex.utils.AppUtils;
import com.selvedex.utils.MediaDatabase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

public class LockedPhotosFragment extends Fragment {

    /**
     * Inflated once in onCreateView; initViews looks every view up again from it, so initViews
     * must not run before onCreateView.
     */
    View rootView;
    GridView photoGrid;
    TextView unlockButton;

    ImageButton addButton;
    /**
     * Shared with every grid item's listeners. A long press sets it, clearing the last selection
     * resets it, and each initViews resets it.
     */
    public boolean selectionMode = false;
    /**
     * Holds the result of the last checkStoragePermission call made in initViews; the folder is
     * loaded only when it is true.
     */
    boolean storageGranted;
    /**
     * Built only when a load finds at least one file; a later load that finds none leaves the
     * previous adapter here.
     */
    PhotoGridAdapter adapter;
    ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    RelativeLayout contentLayout, emptyLayout;
    /**
     * Replaced with a new list on every initViews; the LoadPhotosTask started in that same call
     * captures and fills that list.
     */
    ArrayList<String> photoPaths;
    /**
     * This is static, so other code can set it without holding this instance. When it is true,
     * onStart() rebuilds the views and then clears it.
     */
    public static boolean needsRefresh;

    /**
     * Created in DecryptTask.onPreExecute, updated by onProgressUpdate and dismissed in
     * onDecryptFinished.
     */
    ProgressDialog progressDialog = null;


    /**
     * If both paths resolve to the same absolute path, this returns true and touches neither file.
     * Opening the destination for output would otherwise truncate the source before it is read.
     * Any IOException from reading or writing goes to the caller, after both streams are closed.
     */
    private boolean copyFile(File src, File dst) throws IOException {
        // Absolute paths are compared as strings, so two different spellings of one file that
        // resolve to the same absolute path count as equal.
        if(src.getAbsolutePath().toString().equals(dst.getAbsolutePath().toString()))
            return true;
        try (InputStream in = new FileInputStream(src);
             OutputStream out = new FileOutputStream(dst)) {

            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at end of stream, which ends the loop; a 3000-byte file is copied as
            // chunks of 1024, 1024 and 952 bytes.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        }

        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_lockphoto, container, false);
        initViews();
        return rootView;
    }

    /**
     * Resets the whole screen and reloads it from disk. It runs at creation, from onStart() when
     * needsRefresh is set, and after decryption. Each listener is assigned with a setter, so
     * repeated calls replace the listeners instead of adding more.
     */
    public void initViews() {
        // Get singleton instance of the image loader
        imageLoader = ImageLoader.getInstance();
        // Initialize the image loader with a configuration built for the activity
        imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
        // The placeholder drawable is shown while loading and when loading fails; RGB_565 stores 2
        // bytes per pixel instead of 4, halving thumbnail memory.
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.iv_photo_back)
                .showImageOnFail(R.drawable.iv_photo_back).bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true)
                .build();

        /*if Locked-photos folder consists hidden images, refresh these hidden images on view*/
        needsRefresh = false;

        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.lay_nodata);
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.layout);
        addButton = (ImageButton) rootView.findViewById(R.id.addImageButton);
        unlockButton = (TextView) rootView.findViewById(R.id.unlockImagebutton);
        photoGrid = (GridView) rootView.findViewById(R.id.gridview);

        // A LoadPhotosTask still running from an earlier call keeps filling the old list, which
        // this screen no longer reads.
        photoPaths = new ArrayList<>();
        // The new adapter has no selection, so taps open photos again.
        selectionMode = false;

        // Starts in non-selection state: add button shown, unlock button hidden, and the empty
        // layout shown until a load puts files in the grid.
        unlockButton.setVisibility(View.GONE);
        addButton.setVisibility(View.VISIBLE);

        photoGrid.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);

        // When permission is missing, the request is made and nothing loads; the screen stays on
        // the empty layout until initViews runs again.
        storageGranted = checkStoragePermission();
        if (storageGranted) {
            new LoadPhotosTask().execute();
        }

        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent i = new Intent(getActivity(), ChoosePhotos.class);
                // Started through the activity, so the result goes to the activity's
                // onActivityResult under request code 12, not to this fragment.
                getActivity().startActivityForResult(i, 12);

            }
        });

        unlockButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens while no adapter exists; with one, an empty selection only shows
                // a toast.
                if (adapter != null) {
                    ArrayList<String> selectedPaths = adapter.getSelectedPaths();
                    if (selectedPaths.size() > 0)
                        new DecryptTask(selectedPaths).execute();
                    else
                        Toast.makeText(getActivity(),
                                "Select at least one photo", Toast.LENGTH_LONG)
                                .show();
                }
            }
        });

        // nextInt(3) returns 0, 1 or 2, so the rating dialog appears on about one call in three,
        // including each rebuild after a restore or refresh.
        if (new Random().nextInt(3) == 1) {
            RateDialog rateDialog = new RateDialog(getActivity());
            rateDialog.show();
        }
    }

    /**
     * Returns true below API 23, where the permission is granted at install, or when it is already
     * granted. Otherwise it requests it with request code 1 and returns false; the user's answer
     * arrives later through the activity, not as this return value.
     */
    public boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("sdcard", "Permission is granted");
                return true;
            } else {

                Log.v("sdcard", "Permission is revoked");
                android.support.v4.app.ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("sdcard", "Permission is granted");
            return true;
        }
    }

    /**
     * mkdirs also creates missing parent folders. The outcome is only logged and the caller
     * continues either way, so a failure surfaces later as a failed rename or copy.
     */
    public void createDirectory(String dir) {
        File file = new File(dir);
        if (file.exists() && file.isDirectory()) {
            Log.e("is directory", "true");
        } else {
            try {
                if (file.mkdirs()) {
                    System.out.println("Directory created");
                } else {
                    System.out.println("Directory is not created");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("onstart", "true");
        // A positive photo_count preference shows a notice once; pressing OK stores 0, so it stays
        // hidden until the preference is set above zero again.
        if (AppUtils.getIntPrefDefault(getActivity(), "photo_count") > 0) {
            android.support.v7.app.AlertDialog.Builder sdCardNotice = new android.support.v7.app.AlertDialog.Builder(getActivity());
            sdCardNotice.setTitle(getActivity().getResources().getString(R.string.app_name));

            sdCardNotice.setMessage("To hide " + AppUtils.getIntPrefDefault(getActivity(), "photo_count") + " SD card photos move photos to internal storage.")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            AppUtils.putIntPrefSync(getActivity(), "photo_count", 0);
                            dialog.dismiss();

                        }
                    })
                    .show();
        }
        // Rebuilds the whole screen only when another part of the program has set the static flag
        // since the last rebuild.
        if (needsRefresh) {
            initViews();
            needsRefresh = false;
        }
    }


    /**
     * A non-static inner class, so it holds the fragment and writes to its views and adapter field
     * when it finishes.
     */
    public class LoadPhotosTask extends AsyncTask<Void, Void, Void> {

        /** The list that initViews made for this load; a later initViews makes another. */
        ArrayList<String> paths = photoPaths;

        /*Loads locked photo paths from the secret folder; the grid shows them once loading is done.*/
        protected Void loadPhotoPaths(Void... arg0) {

                File folder = new File(ChoosePhotos.photoDirectory);

                // listFiles returns null when the path is not a readable directory; the list then
                // stays empty and the empty layout is shown. Every entry is added, in no
                // guaranteed order.
                File[] file = folder.listFiles();
                if (file != null)

                {
                    for (int i = 0; i < file.length; i++) {
                        File f = file[i];
                        // paths is filled on the background thread. The UI reads it only
                        // after onPostExecute.
                        paths.add(f.getPath());
                        Log.d("333",f.getPath());
                    }
                }
            return null;
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            return loadPhotoPaths(arg0);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs on the UI thread through onPostExecute; it is the only place the grid is shown or
         * hidden after a load.
         */
        protected void updateGridVisibility(Void result) {
            super.onPostExecute(result);

            if (paths.size() > 0) {

                emptyLayout.setVisibility(View.GONE);
                photoGrid.setVisibility(View.VISIBLE);
                // The adapter holds paths itself, not a copy, so the grid and this task share one
                // list.
                adapter = new PhotoGridAdapter(getActivity(),
                        R.layout.imagegrid, paths);
                photoGrid.setAdapter(adapter);
            }
            else {
                photoGrid.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            updateGridVisibility(result);
        }
    }


    /**
     * The lint suppression covers the warning about an inner AsyncTask holding the fragment.
     */
    @SuppressLint("StaticFieldLeak")
    public class DecryptTask extends AsyncTask<Void, String, Void> {

        /**
         * Comes from getSelectedPaths, so it is a new list separate from the grid's list.
         */
        ArrayList<String> paths;
        /** Set when a photo stays hidden because restoring it failed. */
        boolean failed;

        DecryptTask(ArrayList<String> paths) {
            this.paths = paths;
        }

        /**
         * Each hidden file's name is the key for its original path in MediaDatabase; the file
         * returns to that path's parent folder, or to the external storage root when no path is
         * stored. Example: hidden vault/a.jpg with stored path /sdcard/DCIM/a.jpg goes to
         * /sdcard/DCIM/a.jpg. A rename is tried first; if it fails, the file is copied and the
         * hidden file is deleted afterwards.
         */
        protected Void decryptPhotos(Void... arg0) {

            MediaDatabase mediaDatabase = new MediaDatabase(getActivity());
            try {

                // total is the number of selected paths and cnt counts only restored ones, so
                // progress reads like "2/5" and may stop short of total.
                int total = paths.size();
                int cnt = 0;

                mediaDatabase.open();

                for (int i = 0; i < paths.size(); i++) {
                    File hiddenFile = new File(paths.get(i));
                    Log.e("old path", "" + paths.get(i));
                    // The restored file keeps the hidden file's name; only the folder comes from
                    // the stored path.
                    String orgPath = mediaDatabase.getFilepathByFilename(hiddenFile.getName());
                    Log.e("orgPath", "" + orgPath);
                    String orgDir = "";

                    // isEmpty is true for both null and "", so a missing record and an empty one
                    // both fall back to the storage root.
                    if (!TextUtils.isEmpty(orgPath)) {
                        orgDir = new File(orgPath).getParent();
                    } else {
                        orgDir = Environment.getExternalStorageDirectory().getPath();
                    }
                    Log.e("parentDir", "" + orgDir);

                    createDirectory(orgDir);
                    File restoredFile = new File(orgDir + "/" + hiddenFile.getName());
                    // renameTo fails across mount points, among other cases, which is when the
                    // copy branch below is used.
                    if (hiddenFile.renameTo(restoredFile)) {

                        ContentValues values = new ContentValues();

                        // Registers the new path with MediaStore; DATE_TAKEN uses the file's
                        // last-modified time in milliseconds.
                        values.put(MediaStore.Images.Media.DATA, restoredFile.getPath());

                        values.put(MediaStore.Images.Media.DATE_TAKEN, restoredFile.lastModified());

                        getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        publishProgress("" + (++cnt) + "/" + total);
                        // The database record is removed only after the file is in place, so a
                        // photo that fails keeps its record.
                        mediaDatabase.deleteImage(hiddenFile.getName());

                    } else {
                        boolean copied = false;
                        try {
                            // An IOException leaves copied false, so this file is handled exactly
                            // like a copy that failed.
                            copied = copyFile(hiddenFile, restoredFile);

                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                        // A skipped photo stays in the vault folder with its record, so it
                        // reappears in the grid after the reload.
                        if (!copied) {
                            // keep the hidden original when it could not be copied back
                            failed = true;
                            continue;
                        }

                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA,restoredFile.getPath());
                        values.put(MediaStore.Images.Media.DATE_TAKEN, restoredFile.lastModified());
                        getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        getActivity().getContentResolver().notifyChange(Uri.parse("file://" + restoredFile.getPath()), null);
                        publishProgress("" + (++cnt) + "/" + total);
                        mediaDatabase.deleteImage(hiddenFile.getName());
                        // Runs only after the copy succeeded and the record was removed.
                        hiddenFile.delete();
                    }
                }

                // Asks the media scanner to look at the storage root so gallery apps see the
                // restored files; KitKat and later use the scan-file action, and earlier versions
                // use the media-mounted broadcast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    Intent mediaScannerIntent = new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri contentUri = Uri.parse("file://" + Environment.getExternalStorageDirectory());
                    mediaScannerIntent.setData(contentUri);
                    getActivity().sendBroadcast(mediaScannerIntent);
                } else {
                    getActivity().sendBroadcast(new Intent(
                            Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                }
            } catch (Exception e2) {
                // Any exception ends the loop, so the remaining selected photos stay hidden and
                // the finishing toast reports a failure.
                failed = true;
            }
            // Reached both after the loop and after an exception caught above.
            mediaDatabase.close();
            return null;
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            return decryptPhotos(arg0);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // Any exception is ignored so that the restore still runs without a dialog.
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage("Decrypt Photos... ");
                progressDialog.show();
            } catch (Exception e) {
            }
        }

        /**
         * After the dialog is dismissed, initViews reloads the folder, so restored files leave the
         * grid and the selection and buttons are reset.
         */
        protected void onDecryptFinished(Void result) {
            super.onPostExecute(result);
            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
            }
            initViews();
            Toast.makeText(getActivity(), failed ? "Some photos could not be decrypted" : "Photos Decryption Done", Toast.LENGTH_LONG).show();
        }

        @Override
        protected void onPostExecute(Void result) {
            onDecryptFinished(result);
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
            // Example: progress "2/5" shows "2/5 Decrypt Photos... ".
            progressDialog.setMessage(progress[0] + " Decrypt Photos... ");
        }


    }


    /**
     * Tracks the selection by position in a SparseBooleanArray where a missing entry means
     * unselected, and holds the caller's path list rather than a copy.
     */
    public class PhotoGridAdapter extends ArrayAdapter<String> {

        Context context;
        LayoutInflater inflater;
        SparseBooleanArray selectedItems;
        ArrayList<String> paths;

        /**
         * Walks every position and returns a new list of the selected paths in grid order.
         */
        public ArrayList<String> getSelectedPaths() {
            ArrayList<String> photos = new ArrayList<String>();
            for (int i = 0; i < paths.size(); i++) {
                if (selectedItems.get(i)) {
                    photos.add(paths.get(i));
                }
            }
            return photos;
        }

        /**
         * Recounts every position on each call; the click listener calls it twice per tap.
         */
        public Integer getSelectedCount() {
            Integer i = 0;
            for (int j = 0; j < paths.size(); j++) {
                if (selectedItems.get(j)) {
                    i++;
                }
            }
            return i;
        }

        public PhotoGridAdapter(Context c,
                                int textViewResourceId, ArrayList<String> objects) {
            super(c, textViewResourceId, objects);
            this.context = c;
            this.inflater = LayoutInflater.from(context);
            selectedItems = new SparseBooleanArray();
            this.paths = new ArrayList<String>();
            // From here paths is the same list object that was passed to ArrayAdapter.
            this.paths = objects;
        }

        @Override
        public int getCount() {
            // The count comes from paths, the same list the thumbnails are read from.
            return paths.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {

            PhotoViewHolder viewHolder;

            // Reuses recycled item views and caches their child views in a PhotoViewHolder stored
            // as the view's tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.imagegrid, null);
                viewHolder = new PhotoViewHolder();
                viewHolder.thumbnail = (ImageView) convertView
                        .findViewById(R.id.picture);
                viewHolder.checkButton = (ImageButton) convertView
                        .findViewById(R.id.rememberMeCheckBox);
                viewHolder.overlay = (ImageView) convertView
                        .findViewById(R.id.picture1);
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (PhotoViewHolder) convertView.getTag();
            }

            // The selection look is reapplied on every bind because a recycled view may still show
            // another position's state.
            if (selectedItems.get(position)) {
                viewHolder.checkButton
                        .setBackgroundResource(R.drawable.iv_check_selected);
                // #55000000 is black at alpha 0x55, about one third opaque, drawn over a selected
                // thumbnail.
                viewHolder.overlay.setBackgroundColor(Color.parseColor("#55000000"));
            } else {
                viewHolder.checkButton.setBackgroundResource(0);
                viewHolder.overlay.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            }
            String imagePath = paths.get(position);
            try {
                imageLoader.displayImage("file://" + imagePath, viewHolder.thumbnail,
                        displayOptions);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // A new listener is attached on each bind so that it captures this bind's position.
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // In selection mode a tap flips this position and redraws its check and
                    // overlay directly on the tapped view.
                    if (selectionMode) {
                        boolean isChecked = selectedItems.get(position);
                        ImageButton checkButton = (ImageButton) v
                                .findViewById(R.id.rememberMeCheckBox);
                        ImageView overlay = (ImageView) v
                                .findViewById(R.id.picture1);

                        if (isChecked) {
                            checkButton.setBackgroundResource(0);
                            overlay.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                        }
                        if (!isChecked) {
                            checkButton
                                    .setBackgroundResource(R.drawable.iv_check_selected);
                            overlay.setBackgroundColor(Color.parseColor("#55000000"));
                        }
                        selectedItems.put(position, !isChecked);
                        // When the last item is cleared, selection mode ends, so the next tap
                        // opens the full-screen view again.
                        if (getSelectedCount() == 0) {
                            selectionMode = false;
                        }
                        // The unlock button replaces the add button while anything is selected,
                        // and the add button returns otherwise.
                        if (getSelectedCount() > 0) {
                            addButton.setVisibility(View.GONE);
                            unlockButton.setVisibility(View.VISIBLE);
                        } else {
                            unlockButton.setVisibility(View.GONE);
                            addButton.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Intent intent = new Intent(context,
                                FullScreenImage.class);
                        // Passes the whole path list plus the tapped index; since the activity is
                        // started from the fragment, its result comes back to this fragment under
                        // request code 1.
                        intent.putExtra("MediaObjects", paths);

                        intent.putExtra("Position", position);
                        startActivityForResult(intent, 1);
                    }

                }
            });

            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Selection mode is set before performClick, so the click listener toggles
                    // this item; a long press on an unselected photo therefore selects it.
                    selectionMode = true;
                    v.performClick();
                    // Consumed, so lifting the finger adds no second click.
                    return true;
                }
            });
            return convertView;
        }

    }

    /**
     * Caches the three child views of one grid item so getView skips findViewById on recycled
     * views.
     */
    static class PhotoViewHolder {
        ImageView thumbnail;
        ImageButton checkButton;
        ImageView overlay;
    }

}
