/*
 * Lists the intruder captures kept in the media database. Each row shows a front and a back camera
 * photo, the time, and the label of the app whose package is stored with the entry. initViews sets
 * up the shared image loader and display options, wires the delete button and calls
 * loadHackImages. loadHackImages reads all rows, shows either the list or the empty text, and sets
 * a fresh adapter. Delete removes the image folder on external storage and the database rows, then
 * reloads, so the screen drops to its empty state.
 */
package com.selvedex.fragment;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.torteren.photography.gallery.galleryvault.R;
import com.selvedex.utils.HackEntry;
import com.selvedex.utils.MediaDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class IntruderFragment extends Fragment {
    ListView listView;
    TextView emptyText;
    TextView deleteButton;
    ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    @Override
    public View onCreateView(LayoutInflater inflate, ViewGroup container,
                  Bundle savedInstanceState) {
        View rootView = inflate.inflate(R.layout.activity_hack, container,
                false);
        initViews(rootView);
        return rootView;
    }

    /**
     * Deletes children before their parent, since File.delete fails on a directory that still has
     * entries; the result of delete is ignored, so a file that stays is not reported.
     */
    void deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursively(child);
        fileOrDirectory.delete();
    }

    public void loadHackImages() {
        // The database is opened only for this read and closed right after it.
        MediaDatabase mediaDatabase = new MediaDatabase(getActivity());
        mediaDatabase.open();
        List<HackEntry> rows;
        rows = mediaDatabase.getHacks();
        mediaDatabase.close();

        // Zero rows hides the list and the delete button and shows the empty text; one or more
        // rows reverse this.
        if (rows.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
        // A new adapter is built on every load, so the rows match the database as just read.
        HackImageAdapter hackImageAdapter = new HackImageAdapter(getActivity(),
                rows);
        listView.setAdapter(hackImageAdapter);

    }

    private class ViewHolder {
        ImageView frontImage, backImage;
        TextView time, appName;

    }

    /**
     * Keeps the caller's list itself. That list is not handed to the ArrayAdapter constructor,
     * which is why getCount is overridden to read it.
     */
    public class HackImageAdapter extends ArrayAdapter<HackEntry> {
        List<HackEntry> items;
        Context context;
        LayoutInflater inflater;

        public HackImageAdapter(Context applicationContext,
                                List<HackEntry> arraylist) {

            super(applicationContext, R.layout.list_hack);
            this.context = applicationContext;
            this.inflater = LayoutInflater.from(this.context);
            this.items = new ArrayList<>();
            this.items = arraylist;

        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View v, ViewGroup parent) {
            final ViewHolder holder;
            if (v == null) {
                v = inflater.inflate(R.layout.list_hack, null);
                holder = new ViewHolder();
                holder.frontImage = (ImageView) v.findViewById(
                        R.id.front);
                holder.backImage = (ImageView) v.findViewById(
                        R.id.back);
                holder.appName = (TextView) v.findViewById(R.id.app);
                holder.time = (TextView) v.findViewById(R.id.time);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }

            HackEntry item = items.get(position);
            String frontImageUrl = item.getFrontImagePath();
            String appPackageName = item.getPackageName();
            // The back camera shot is stored beside the front one
            String backImageUrl = frontImageUrl.replace("frontPic", "backPic");
            imageLoader.displayImage("file://" + frontImageUrl, holder.frontImage,
                    displayOptions);
            imageLoader.displayImage("file://" + backImageUrl, holder.backImage,
                    displayOptions);

            holder.time.setText(item.getTime());
            try {
                // The label is looked up on each bind. If the package is no longer installed,
                // NameNotFoundException leaves the name blank instead of failing the row.
                final PackageManager pm = getActivity().getPackageManager();
                final ApplicationInfo ai = pm.getApplicationInfo(
                        appPackageName, PackageManager.GET_META_DATA);
                final String applicationName = pm
                        .getApplicationLabel(ai).toString();
                holder.appName.setText(applicationName);

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                holder.appName.setText("");
            }
            return v;
        }
    }

    public void initViews(View v) {
        // Initialises the library-wide loader with default settings. The options below show the
        // launcher icon while loading and on failure, use RGB_565 bitmaps and cache in memory and
        // on disk.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_launcher).showImageOnFail(R.drawable.ic_launcher)
                .bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true).build();
        listView = (ListView) v.findViewById(R.id.list);
        emptyText = (TextView) v.findViewById(R.id.textview);
        deleteButton = (TextView) v.findViewById(R.id.delete1);
        // Shown at first; loadHackImages then sets its real visibility from the row count.
        deleteButton.setVisibility(View.VISIBLE);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Files are removed before the database rows, and loadHackImages runs last so the
                // emptied table decides what the screen shows.
                String folderPath = Environment.getExternalStorageDirectory() + "/.PixnArt12/.hackImages/";
                deleteRecursively(new File(folderPath));
                MediaDatabase mediaDatabase = new MediaDatabase(getActivity());
                mediaDatabase.open();
                mediaDatabase.deleteHacks();
                mediaDatabase.close();
                loadHackImages();
            }
        });
        loadHackImages();
    }

}
