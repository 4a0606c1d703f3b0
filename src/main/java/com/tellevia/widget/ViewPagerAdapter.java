/*
 * Pager adapter that builds one Information card per page, uses the last page as a load-more
 * footer, and fades cards the user has already opened. Read ids are kept in hasReadIdList as a
 * comma-separated string, loaded in the constructor from Config.HAS_READ_IDS or, when that is
 * empty, from shared preferences. Clicking a card opens EventDetailActivity. On the first open of
 * an item, its id is recorded in the list, Config and preferences, and every page is redrawn.
 */
package com.tellevia.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tellevia.global.Config;
import com.tellevia.ui.EventDetailActivity;
import com.tellevia.ui.bean.Information;
import com.tellevia.util.ILog;
import com.tellevia.util.SharedPreferencesTool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.beeway.report.R;

public class ViewPagerAdapter extends PagerAdapter {
	private List<Information> infos;
	private List<Integer> colors = Arrays.asList(R.color.greentag,
			R.color.yellowtag, R.color.orangetag, R.color.redtag);
	/**
	 * Ids of opened items, in the order they were first opened.
	 */
	private ArrayList<Integer>hasReadIdList=new ArrayList<Integer>();
	private Context mContext;
	SharedPreferencesTool spt;
	public ViewPagerAdapter(Context context) {
		mContext = context;
		String ids=Config.HAS_READ_IDS;
		// The value cached in Config comes first. Preferences are read only when it is empty, and
		// their value is cached back into Config even when it is null.
		if (TextUtils.isEmpty(ids)) {
			spt = new SharedPreferencesTool(mContext);
			ids = spt.getString("has_read_ids", null);
			Config.HAS_READ_IDS=ids;
		}
		List<String> tempList;
		if (!TextUtils.isEmpty(ids)) {
			// Each comma-separated token must parse as an integer: "12,40" gives [12, 40], and a
			// non-numeric token makes parseInt throw.
			tempList=Arrays.asList(ids.split(","));
			for (int i = 0; i < tempList.size(); i++) {
				hasReadIdList.add(Integer.parseInt(tempList.get(i)));
			}
		}
	}

	/**
	 * 设置转盘需要显示的数据实体<br>
	 *
	 * @param infos
	 *            Information 列表
	 */
	public void setDatas(List<Information> infos) {
		// Null or empty input becomes an empty list, so getCount returns 0 and every page is
		// removed.
		if (infos != null && infos.size() != 0) {
			this.infos = infos;
			notifyDataSetChanged();
			Log.i("lzj", "infos.size()=====" + infos.size());
		} else {
			this.infos = new ArrayList<Information>();
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return infos == null ? 0 : infos.size();
	}

	/**
	 * 添加一个控件
	 */
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		final View convertView;
		if (position == getCount()-1) {	//说明为加载动画
			convertView = View.inflate(container.getContext(),R.layout.layout_load_more_footer,null);
		}else {
			convertView = View.inflate(container.getContext(), R.layout.item_card, null);
			// Cards are shrunk to 98 percent; the footer keeps its layout size.
			convertView.setScaleX(0.98f);
			convertView.setScaleY(0.98f);
			ViewHolder holder = new ViewHolder();
			holder.cover = (ImageView) convertView.findViewById(R.id.cover);
			holder.index = (TextView) convertView.findViewById(R.id.index);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.address = (TextView) convertView.findViewById(R.id.address);
			holder.tag = (TextView) convertView.findViewById(R.id.tag);
			holder.lineView = convertView.findViewById(R.id.lineView);
			holder.lvInfos = (ListView) convertView.findViewById(R.id.lvInfos);
			holder.cvInformation = (CardView) convertView
					.findViewById(R.id.cvInformation);
			holder.address.setText(infos.get(position).getCountryName());
			holder.tag.setText(infos.get(position).getType());
			holder.title.setText(infos.get(position).getEditTitle());
			holder.time.setText(infos.get(position).getWhen());
			if (infos.get(position).getLevel() > 0) {
				holder.lineView.setBackgroundResource(colors.get(infos.get(position)
						.getLevel() - 1));
			} else {
				holder.lineView.setBackgroundResource(colors.get(0));
			}
			// Read items use the same colors as unread ones, but at alpha 100 of 255 instead of
			// full opacity.
			if (hasReadIdList.contains(infos.get(position).getInfoId())) {
				holder.title.setTextColor(Color.argb(100, 55, 56, 64));
				holder.address.setTextColor(Color.argb(100, 74, 74, 74));
				holder.time.setTextColor(Color.argb(100, 74, 74, 74));
				holder.tag.setTextColor(Color.argb(100, 157, 171, 183));
			}else {
				holder.title.setTextColor(Color.argb(255, 55, 56, 64));
				holder.address.setTextColor(Color.argb(255, 74, 74, 74));
				holder.time.setTextColor(Color.argb(255, 74, 74, 74));
				holder.tag.setTextColor(Color.argb(255, 157, 171, 183));
			}
			// position is final and captured, so the listener reads infos at the index this page
			// was built for.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent mIntent=new Intent(mContext, EventDetailActivity.class);
					mIntent.putExtra("InforDetail", infos.get(position));
					mContext.startActivity(mIntent);
					// Only the first open of an item changes state. The notify call rebuilds every
					// page with the new colors because getItemPosition returns POSITION_NONE.
					if (!hasReadIdList.contains(infos.get(position).getInfoId())) {
						hasReadIdList.add(infos.get(position).getInfoId());
						notifyDataSetChanged();
						// The list is joined back with commas, the format the constructor parses:
						// [12, 40] plus 7 gives "12,40,7".
						StringBuilder sb=new StringBuilder();
						for (int i = 0; i < hasReadIdList.size(); i++) {
							sb.append(hasReadIdList.get(i));
							if (i<hasReadIdList.size()-1) {
							  sb.append(",");
							}
						}
						Config.HAS_READ_IDS = sb.toString();
						ILog.e("lzj", "sb.toString()==="+sb.toString());
						if (spt==null) {
							spt = new SharedPreferencesTool(mContext);
						}
						spt.putString("has_read_ids", sb.toString());
					}
				}
			});
		}

		container.addView(convertView);
		return convertView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// Reporting every page as gone makes notifyDataSetChanged destroy and re-create all pages.
		// This is how read colors and new data reach pages already on screen.
		return POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key.
		return view == object;
	}

	class ViewHolder {
		ImageView cover;
		TextView index;
		TextView title;
		ListView lvInfos;
		TextView time;
		TextView address;
		TextView tag;
		View lineView;
		View itemView;
		CardView cvInformation;
	}
}
