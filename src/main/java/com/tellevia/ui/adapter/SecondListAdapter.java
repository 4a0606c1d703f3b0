/*
 * Shows a list of CountryInfo entries as rows, each with a title followed by a risk label chosen
 * by level, and a description text. Rows are inflated once and then reused through a Holder kept
 * in the view tag. setCountries swaps the backing list and asks the list view to redraw.
 */
package com.tellevia.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tellevia.ui.bean.CountryInfo;

import java.util.List;

import net.beeway.report.R;

public class SecondListAdapter extends BaseAdapter {
	/**
	 * Backing list, which may be null; getCount reports a null list as zero rows.
	 */
	List<CountryInfo> categories;

	public SecondListAdapter(List<CountryInfo> categories) {
		this.categories = categories;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// A recycled view already carries its Holder in its tag, so inflation and view lookup
		// happen only for new rows.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.layout_country_info_desc, null);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		String levelString = "";
		// Levels 1 to 4 each append a differently colored risk phrase after the title, rendered as
		// HTML. Any other level, such as 0, shows the plain title.
		if (getItem(position).getLevel() == 1) {
			levelString = getItem(position).getTitle() + "：<font color=#7ED321>低</font>风险";
			holder.secondTitle.setText(Html.fromHtml(levelString));
		} else if (getItem(position).getLevel() == 2) {
			levelString = getItem(position).getTitle() + "：<font color=#F8E71C>适度</font>的风险";
			holder.secondTitle.setText(Html.fromHtml(levelString));
		} else if (getItem(position).getLevel() == 3) {
			levelString = getItem(position).getTitle() + "：<font color=#F5A623>中等</font>风险";
			holder.secondTitle.setText(Html.fromHtml(levelString));
		}  else if (getItem(position).getLevel() == 4) {
			levelString = getItem(position).getTitle() + "：<font color=#FF1200>提高</font>的风险";
			holder.secondTitle.setText(Html.fromHtml(levelString));
		}  else {
			holder.secondTitle.setText(getItem(position).getTitle());
		}

		// An empty description clears the text so a reused row does not keep the previous item's
		// content.
		if (!TextUtils.isEmpty(getItem(position).getDescribe())) {
			holder.tvContent.setText(getItem(position).getDescribe());
		} else {
			holder.tvContent.setText("");
		}
		return convertView;
	}

	@Override
	public int getCount() {
		return categories == null ? 0 : categories.size();
	}

	@Override
	public CountryInfo getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Stores the caller's list reference as is and triggers a redraw.
	 */
	public void setCountries(List<CountryInfo> categories) {
		this.categories = categories;
		notifyDataSetChanged();
	}

	static public class Holder {
		@InjectView(R.id.secondTitle)
		public TextView secondTitle;

		@InjectView(R.id.tvContent)
		public TextView tvContent;

		public Holder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
