/*
 * Lists History entries as rows with a title, a day header and a time of day. The day header is
 * hidden on rows that share the day of the row above. Formatted days are cached per position in a
 * map, and setHistories clears that map when it swaps the list.
 */
package com.tellevia.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tellevia.ui.bean.History;
import com.tellevia.util.DateHandler;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.beeway.report.R;

public class UserVideoAdapter extends BaseAdapter {
	List<History> histories;
	/**
	 * Maps a position to its formatted day string. getView fills it lazily, and it only holds
	 * valid entries for the current list.
	 */
	Map<Integer, String> dates = new HashMap<Integer, String>();

	public UserVideoAdapter() {
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) parent.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_user_history, null);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		holder.tvTitle.setText(getItem(position).getTitle());

		// The Date constructor reads getLasttime as milliseconds since the epoch.
		Date date = new Date(getItem(position).getLasttime());
		// Each position is formatted once; later draws of the same row reuse the cached string.
		if (!dates.containsKey(position)) {
			dates.put(position, DateHandler.formatDate(date, "yyyy-MM-dd"));
		}

		// Only show the date header when it differs from the previous row's date
		if (position > 0 && dates.containsKey(position - 1)
				&& dates.get(position).equals(dates.get(position - 1))) {
			holder.tvDate.setVisibility(View.GONE);
		} else {
			holder.tvDate.setVisibility(View.VISIBLE);
			holder.tvDate.setText(dates.get(position));
		}
		// The time of day comes from the same timestamp, using the 24-hour HH pattern with
		// minutes.
		holder.tvTime.setText(DateHandler.formatDate(date, "HH:mm"));
		return convertView;
	}

	@Override
	public int getCount() {
		return histories == null ? 0 : histories.size();
	}

	@Override
	public History getItem(int position) {
		return histories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setHistories(List<History> histories) {
		this.histories = histories;
		// Clearing is needed because the cached strings are keyed by position and would otherwise
		// belong to the old list.
		dates.clear();
		notifyDataSetChanged();
	}

	public static class Holder {
		@InjectView(R.id.tvTitle)
		public TextView tvTitle;

		@InjectView(R.id.tvDate)
		public TextView tvDate;

		@InjectView(R.id.tvTime)
		public TextView tvTime;

		public Holder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
