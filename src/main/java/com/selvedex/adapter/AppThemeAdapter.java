/*
 * Backs a grid of apps in which each row shows an icon fetched by Universal Image Loader and a
 * title. The constructor takes the inflater and sets up the shared loader. setItems replaces the
 * whole list and notifies the view, and getView reads that list by position to bind a new or
 * recycled row.
 */
package com.selvedex.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.torteren.photography.gallery.galleryvault.R;
import com.selvedex.model.AppListResponse;

import java.util.ArrayList;
import java.util.List;

public class AppThemeAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	/**
	 * Owned by the adapter: setItems copies entries into it rather than keeping the caller's list,
	 * so later changes to that list reach the grid only through another setItems call.
	 */
	private ArrayList<AppListResponse.AppItem> items = new ArrayList<AppListResponse.AppItem>();
	private Activity activity;
	public int maxCount = 15;
	/**
	 * Holds the library-wide singleton, so every screen that calls getInstance shares this loader
	 * and its caches.
	 */
	ImageLoader imageLoader;

	public AppThemeAdapter(Activity activityArg) {
		this.inflater = (LayoutInflater) activityArg
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.activity = activityArg;
		initImageLoader();
	}

	/**
	 * Enables disk caching, exact scaling to the target view and RGB_565 bitmaps at two bytes per
	 * pixel instead of four, with a weak-reference memory cache. The getInstance call after the
	 * catch keeps the field set even if building or init throws.
	 */
	private void initImageLoader() {
		try {
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.build();

			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(activity)
					.defaultDisplayImageOptions(options)
					.memoryCache(new WeakMemoryCache())
					.build();
			imageLoader = ImageLoader.getInstance();
			imageLoader.init(config);
		} catch (Exception e) {
			e.printStackTrace();
		}
		imageLoader = ImageLoader.getInstance();
	}

	/**
	 * Positions run from 0 to getCount() minus one; anything else makes the list throw
	 * IndexOutOfBoundsException.
	 */
	public AppListResponse.AppItem getItemAt(int position) {
		return items.get(position);
	}

	public void setItems(List<AppListResponse.AppItem> itemList) {

		try {

			// Clearing first makes this a full replace: passing three items after five leaves
			// three. A null list makes addAll throw, which is caught, so the grid ends up empty
			// rather than keeping the old items.
			this.items.clear();
			this.items.addAll(itemList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs after a failure too, so the grid always redraws from whatever the list now holds.
		notifyDataSetChanged();

	}

	@Override
	public int getCount() {

		return items.size();

	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ViewHolder holder = null;

		// Rows are inflated once and then recycled, and the tag carries the holder so findViewById
		// runs only on inflate.
		if (v == null) {
			v = inflater.inflate(R.layout.list_item_apptheme, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) v
					.findViewById(R.id.ivAppTheme);
			holder.name = (TextView) v.findViewById(R.id.tvAppName);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		try {
			final ViewHolder currentHolder = holder;
			// A recycled row drops the previous app's icon. The loader is handed the row's view, so
			// a load still running for the previous app is not shown in it.
			holder.icon.setImageDrawable(null);
				imageLoader.displayImage(
						items.get(position).iconUrl, holder.icon,
						new ImageLoadingListener() {

							@Override
							public void onLoadingStarted(String imageUri, View view) {

							}

							@Override
							public void onLoadingComplete(String imageUri, View view,
										  Bitmap loadedImage) {
								// The icon is set only when the load completes; start, failure and
								// cancel leave the view empty.
								currentHolder.icon.setImageBitmap(loadedImage);
							}

							@Override
							public void onLoadingFailed(String imageUri, View view,
										  FailReason failReason) {

							}

							@Override
							public void onLoadingCancelled(String imageUri, View view) {

							}

						});

			holder.name.setText(items.get(position).title);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}

	public class ViewHolder {
		TextView name;
		ImageView icon;

	}
}
