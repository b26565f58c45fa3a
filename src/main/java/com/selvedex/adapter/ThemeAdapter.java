/*
 * Feeds a grid with a fixed set of four theme images and marks the row whose index matches the
 * saved int preference "param_valid_doneimagetheme", which the theme screen writes when a choice
 * is confirmed. Rows are recycled through a holder kept in the view's tag.
 */
package com.selvedex.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.torteren.photography.gallery.galleryvault.R;
import com.torteren.photography.gallery.galleryvault.SquareImageView;
import com.selvedex.utils.AppUtils;

public class ThemeAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	int selectedPosition = 0;
	int themeImages[] = {R.drawable.heart, R.drawable.star,
			R.drawable.round, R.drawable.square};

	public ThemeAdapter(Context context, int[] images) {
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
	}

	@Override
	public int getCount() {
		// Always four rows, one for each entry in themeImages.
		return themeImages.length;
	}


	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup group) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();

			view = inflater.inflate(R.layout.grid_item_changetheme, null);
			holder.image = (SquareImageView) view.findViewById(R.id.ivtheme);
			holder.doneMark = (RelativeLayout) view
					.findViewById(R.id.ivdonetheme);
			view.setTag(holder);

		} else {
			holder = (ViewHolder) view.getTag();
		}

		try {
			// The mark is decided again on every bind, so a recycled row that showed it before is
			// hidden unless its position is the saved one.
			if (position == AppUtils.getIntPref(context,
					"param_valid_doneimagetheme")) {
				holder.doneMark.setVisibility(View.VISIBLE);
			} else {
				holder.doneMark.setVisibility(View.GONE);
			}
			Log.e("image",""+themeImages[position]);

			// Clearing first drops the old image of a recycled row before the new resource is set.
			holder.image.setImageResource(0);
			holder.image.setImageResource(themeImages[position]);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	@Override
	public Object getItem(int position) {
		// No item object is exposed; callers work with the position alone.
		return null;
	}

	public class ViewHolder {
		RelativeLayout doneMark;
		SquareImageView image;
	}

}
