/*
 * Shows hidden photos, passed in as file paths, as full-screen pages that can be swiped, and lets
 * the user restore or delete the photo on the current page. onCreate reads the path list and the
 * optional start position, sets up the shared image loader, and builds an ImagePagerAdapter that
 * holds the same list object. The unhide and delete buttons act on viewPager.getCurrentItem().
 * Each action updates the file and its MediaDatabase record, removes the path from the list,
 * rebuilds the adapter, sets LockedPhotosFragment.needsRefresh, and finishes the activity once no
 * paths remain.
 */
package com.torteren.photography.gallery.galleryvault;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.selvedex.fragment.LockedPhotosFragment;
import com.selvedex.utils.AdManager;
import com.selvedex.utils.MediaDatabase;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/*
 * This activity is used to display the selected group of images in full screen.
 * It shows each image on a page in view pager. You can swipe left or right to 
 * move to other images.
 */
public class FullScreenImage extends Activity{


    /**
     * Paths from the "MediaObjects" extra. The same list object goes to every adapter built here,
     * so a removal inside the adapter also changes this list.
     */
    ArrayList<String> mediaObjects;
    ViewPager viewPager;
    ImagePagerAdapter pagerAdapter;
    /**
     * The loader is a singleton. It is initialized in onCreate before the adapter asks it to show
     * any page.
     */
    ImageLoader imageLoader;
    /**
     * RGB_565 uses two bytes per pixel instead of four for ARGB_8888, so a 4000x3000 photo takes
     * about 24 MB instead of 48 MB. Images are cached in memory and on disk.
     */
    private DisplayImageOptions displayOptions;


    /**
     * Copies src into dst and returns true. When both have the same absolute path it returns true
     * without opening any stream, because opening dst for output would truncate the file being
     * read. Any IOException goes to the caller.
     */
    @SuppressWarnings("resource")
    private boolean copyFile(File src, File dst) throws IOException {
        boolean returnValue = false;
        //this is to check if both files are same file or not
        if(src.getAbsolutePath().toString().equals(dst.getAbsolutePath().toString())){

            return true;
        }
        // Both streams are closed on every path, a failed read or write included.
        try (InputStream in = new FileInputStream(src);
             OutputStream out = new FileOutputStream(dst)) {

            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at end of file, which ends the loop. Each write sends only the len
            // bytes read, so a last chunk of 300 bytes is written as 300 bytes, not 1024.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        }

        returnValue = true;

        return returnValue;

    }

    /**
     * Creates path along with any missing parent folders. It returns at once if the directory
     * already exists, and it only logs when mkdirs fails, so the caller is not told whether the
     * folder was made.
     */
    public void createDirectory(String path)
    {
        File file = new File(path);

        if(file.exists() && file.isDirectory())
            return;
        try {

            if(file.mkdirs()){
                System.out.println("Directory created");
            }else{
                System.out.println("Directory is not created");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Below Jelly Bean the window's fullscreen flag hides the status bar. From Jelly Bean on,
        // the decor view's system UI flag does the same.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            View decorView = getWindow().getDecorView();
            // Hide the status bar.
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }

        setContentView(R.layout.imagefullscreen);
        viewPager=(ViewPager)findViewById(R.id.pager);
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        displayOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        Bundle bundle=getIntent().getExtras();
        // The activity needs an ArrayList of file paths under "MediaObjects". The adapter indexes
        // this list by page position.
        this.mediaObjects=(ArrayList<String>)bundle.getSerializable("MediaObjects");

        ImageButton unlockImagebutton=(ImageButton)findViewById(R.id.unlockImagebutton1);
        ImageView deletebutton=(ImageView)findViewById(R.id.ivdelete);

        try{
            pagerAdapter=new ImagePagerAdapter(this, mediaObjects);
            viewPager.setAdapter(pagerAdapter);

            // "Position" is optional. Without it the pager opens on page 0.
            if(getIntent().hasExtra("Position")){
                int position=bundle.getInt("Position");
                viewPager.setCurrentItem(position);
            }

            // Keeps one page alive on each side of the current one, so at most three pages are
            // inflated at a time.
            viewPager.setOffscreenPageLimit(1);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    // Selecting index 3, the fourth photo, shows an interstitial. This happens
                    // each time that page is selected.
                    if (position==3) {
                        AdManager.showInterstitial(FullScreenImage.this);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }
            });
        }
        catch(Exception ex){
            ex.printStackTrace();
        }

        unlockImagebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // pagerAdapter stays null if building it above threw. In that case the button
                    // does nothing.
                    if (pagerAdapter!=null) {
                        pagerAdapter.unhidePhoto(viewPager.getCurrentItem());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        deletebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (pagerAdapter!=null) {
                    pagerAdapter.confirmDelete(viewPager.getCurrentItem());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // AdManager.loadingDialog is a static field shared across screens. It is dismissed here so
        // it is not left showing after this window goes away.
        if (AdManager.loadingDialog != null && AdManager.loadingDialog.isShowing()) {
            AdManager.loadingDialog.dismiss();
        }
    }


    //View pager adapter implementation to display and manage images and their actions
    public class ImagePagerAdapter extends PagerAdapter {

        Context context = null;
        /**
         * getCount and every position lookup read this list, so each removal below is followed by
         * notifyDataSetChanged.
         */
        ArrayList<String> mediaPaths = null;

        public ImagePagerAdapter(Context context, ArrayList<String> mediapaths){
            this.context = context;
            this.mediaPaths = mediapaths;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            // Each page is inflated anew. The returned root view is the key that the identity
            // check in isViewFromObject matches and that destroyItem removes.
            View fullscreen_photo_layout = LayoutInflater.from(this.context).inflate(R.layout.imageadapter, null);
            ImageViewTouch image = (ImageViewTouch) fullscreen_photo_layout.findViewById(R.id.fullScreenImageView);
            ImageView close = (ImageView) fullscreen_photo_layout.findViewById(R.id.ivclose);
            image.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
            String imagePath = this.mediaPaths.get(position);
            imageLoader.displayImage("file://"+imagePath, image, displayOptions);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The close icon on any page finishes the whole activity.
                    finish();
                }
            });

            ((ViewPager) container).addView(fullscreen_photo_layout);

            return fullscreen_photo_layout;
        }

        /**
         * Asks for confirmation, then deletes the photo at position. After OK the pager is rebuilt
         * at the same index, which now shows the next photo. If the last photo was removed,
         * ViewPager clamps the index: with 5 photos, deleting index 4 leaves 4, and
         * setCurrentItem(4) lands on index 3.
         */
        public void confirmDelete(final int position){

            //Ad to show
            if (position!=mediaPaths.size()-1) {
                // The random interstitial is skipped when the current photo is the last one in the
                // list.
                AdManager.showRandomInterstitial(FullScreenImage.this, 3, 2);
            }
            AlertDialog.Builder builder=new AlertDialog.Builder(FullScreenImage.this);
            builder.setTitle(FullScreenImage.this.getResources().getString(R.string.app_name));
            builder.setMessage("Are you sure?? Do you want to delete it??")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener(){

                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            File fdelete = new File(mediaPaths.get(position));
                            MediaDatabase database = new MediaDatabase(FullScreenImage.this);
                            database.open();
                            // The database record is looked up by file name alone, not by the full
                            // path.
                            database.removeEntry(fdelete.getName());
                            database.close();
                            fdelete.delete();

                            mediaPaths.remove(position);
                            notifyDataSetChanged();
                            // finish() does not return early, so the steps below still run with
                            // the empty list before the activity closes.
                            if (mediaPaths.size()==0) {
                                FullScreenImage.this.finish();
                            }
                            // A new adapter makes the pager inflate every page again. The
                            // inherited getItemPosition reports pages as unchanged, so
                            // notifyDataSetChanged alone would leave the old page views in place.
                            pagerAdapter=new ImagePagerAdapter(FullScreenImage.this, mediaPaths);
                            viewPager.setAdapter(pagerAdapter);
                            viewPager.setCurrentItem(position);
                            // Static flag that LockedPhotosFragment reads.
                            LockedPhotosFragment.needsRefresh = true;
                            dialog.dismiss();
                        }

                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).show();
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // Each page is keyed by its own root view, so comparing identity is enough.
            return view == ((View) obj);
        }

        @Override
        public int getCount() {
            return this.mediaPaths.size();
        }

        //This method is used to unhide photo when user press unhide button
        public void unhidePhoto(int position) {
            // Moves the photo at position back to the folder recorded for it, or to the external
            // storage root when there is no record. It then adds the photo to MediaStore, removes
            // its MediaDatabase entry and its path, and rebuilds the pager the same way
            // confirmDelete does.
            ProgressDialog progressDialog = new ProgressDialog(FullScreenImage.this);
            MediaDatabase database = new MediaDatabase(FullScreenImage.this);
            try {
                //Ad to show
                if (position!=mediaPaths.size()-1) {
                    AdManager.showRandomInterstitial(FullScreenImage.this, 3, 2);
                }
                //Show progress dialog
                progressDialog.setMessage("Unhiding photos... ");
                progressDialog.show();
                File hiddenFile = new File(mediaPaths.get(position));
                File targetFile;

                String parentPath;
                //Get original parent folder path to move image from hidden folder to original file parent folder
                database.open();
                String originalPath = database.getOriginalPath(hiddenFile.getName());
                // isEmpty is true for a null result as well as an empty one, so both fall back to
                // external storage.
                if (!TextUtils.isEmpty(originalPath)) {
                    parentPath = new File(originalPath).getParent();
                } else {
                    //In case of path not found. Photo will be saved in external storage
                    parentPath = Environment.getExternalStorageDirectory().getPath();
                }
                createDirectory(parentPath);
                // The target keeps the hidden file's name. Only the folder comes from
                // originalPath: "/x/DCIM/a.jpg" gives the folder "/x/DCIM", and the target becomes
                // "/x/DCIM/" plus the hidden name.
                targetFile = new File(parentPath+ "/" + hiddenFile.getName());

                //Moving file from hidden folder to original parent diretory
                if (hiddenFile.renameTo(targetFile)) {
                    ContentValues values = new ContentValues();
                    // "_data" holds the file path and "datetaken" the time in milliseconds, which
                    // lastModified also returns.
                    values.put("_data", targetFile.getPath());
                    values.put("datetaken", targetFile.lastModified());
                    FullScreenImage.this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    database.removeEntry(hiddenFile.getName());
                } else {
                    try {
                        copyFile(hiddenFile, targetFile);
                    } catch (IOException e) {
                        // The hidden photo and its record stay when it could not be copied back
                        throw e;
                    }
                    ContentValues values = new ContentValues();
                    values.put("_data", targetFile.getPath());
                    values.put("datetaken", targetFile.lastModified());
                    FullScreenImage.this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    // Observers of this file URI are told about the change. The rename branch
                    // above only inserts the row.
                    FullScreenImage.this.getContentResolver().notifyChange(Uri.parse("file://" + targetFile.getPath()), null);
                    database.removeEntry(hiddenFile.getName());
                    hiddenFile.delete();
                }

                // Reached only after the move or the copy succeeded. An exception skips to the
                // catch and leaves the list and pager unchanged.
                mediaPaths.remove(position);
                notifyDataSetChanged();

                if (mediaPaths.size()==0) {
                    FullScreenImage.this.finish();
                }

                pagerAdapter=new ImagePagerAdapter(FullScreenImage.this, mediaPaths);
                viewPager.setAdapter(pagerAdapter);
                viewPager.setCurrentItem(position);
                LockedPhotosFragment.needsRefresh = true;

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                // Any failure, including an IOException from copyFile, is logged and the dialog
                // closed. The database is closed in finally on every path.
                e.printStackTrace();
                progressDialog.dismiss();
            } finally {
                database.close();
            }
        }
    }
}
