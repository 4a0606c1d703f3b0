/*
 * Adapts a list of Information items to item_infos rows and reuses recycled row views. setInfoList
 * swaps in a new list and redraws. getCount treats a null list as empty, and each item's id is its
 * row position.
 */
package com.tellevia.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tellevia.ui.bean.Information;

import java.util.Arrays;
import java.util.List;

import net.beeway.report.R;

/**
 * MessagesActivity's list: a row shows an item's title, time, country and level colour.
 */
public class InfosAdapter extends BaseAdapter {
    private List<Information> infoList;
    /**
     * Order matters: index i is used for level i + 1.
     */
    private List<Integer> colors = Arrays.asList(R.color.greentag, R.color.yellowtag, R.color.orangetag, R.color.redtag);

    /**
     * A null list shows no rows.
     */
    public void setInfoList(List<Information> infoList) {
        this.infoList = infoList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return infoList == null ? 0 : infoList.size();
    }

    @Override
    public Information getItem(int position) {
        return infoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no view is passed in for reuse; otherwise the old row is
            // filled again.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_infos, parent, false);
        }
        // Every field is set on each call, so a reused row never shows the previous item's text or
        // colour.
        Information info = infoList.get(position);
        ((TextView) convertView.findViewById(R.id.tvTitle)).setText(info.getEditTitle());
        ((TextView) convertView.findViewById(R.id.tvTime)).setText(info.getWhen());
        ((TextView) convertView.findViewById(R.id.tvCountry)).setText(info.getCountryName());
        // Levels 1 to 4 pick greentag to redtag; a level of 0 or below uses greentag.
        if (info.getLevel() > 0) {
            // For example, level 3 reads colors.get(2), which is orangetag.
            convertView.findViewById(R.id.vLevel).setBackgroundResource(colors.get(info.getLevel() - 1));
        } else {
            convertView.findViewById(R.id.vLevel).setBackgroundResource(colors.get(0));
        }
        return convertView;
    }
}
