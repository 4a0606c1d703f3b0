/*
 * Shows Category entries as tiles with a title and a thumbnail loaded by Glide, giving every
 * thumbnail one shared height. That height is computed once from the screen width and density
 * stored in Session. It is then applied to each new or reused row.
 */
package com.tellevia.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.tellevia.ui.bean.Category;
import com.tellevia.util.Session;

import java.util.List;

import net.beeway.report.R;

public class VideoCategoryAdapter extends BaseAdapter {
	List<Category> categories;
	/**
	 * Both values are unboxed from Session when the adapter is created. They must be stored there
	 * before construction, or the cast of a missing value throws.
	 */
	int width = (Integer) Session.getSession().get("screen_width");
	float density = (Float) Session.getSession().get("screen_density");
	int imgHeight = 0;

	public VideoCategoryAdapter() {
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) parent.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_video_category, null);
			holder = new Holder(convertView);
			convertView.setTag(holder);
			// Two columns: screen width minus 40dp of spacing, split in half
			if (imgHeight == 0) {
				// Example: a width of 1080 and a density of 3 give (1080 - 120) / 2 = 480 pixels.
				imgHeight = (int) ((width - 40 * density) / 2f);
			}
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.tvTitle.setText(getItem(position).getTitle());
		// A view inflated with a null parent may have no layout params, so they are created here.
		// Otherwise only the height is overwritten.
		if (holder.ivIcon.getLayoutParams() == null) {
			holder.ivIcon
					.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, imgHeight));
		} else {
			holder.ivIcon.getLayoutParams().height = imgHeight;
		}
		// The image request is bound to the ImageView, and a failed load shows the default video
		// icon.
		Glide.with(parent.getContext())
				.load(getItem(position).getThumb())
			.error(R.mipmap.ic_video_default)
				.into(holder.ivIcon);
		return convertView;
	}

	@Override
	public int getCount() {
		return categories == null ? 0 : categories.size();
	}

	@Override
	public Category getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setCategories(List<Category> categories) {
		this.categories = categories;
		notifyDataSetChanged();
	}

	public static class Holder {
		@InjectView(R.id.tvTitle)
		public TextView tvTitle;
		@InjectView(R.id.ivIcon)
		public ImageView ivIcon;

		public Holder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
