/*
 * Fills list rows with card details from Information beans, showing only the last count entries of
 * the list it is given. setInformations supplies the list and setCount the number of rows. Both
 * must be set before the list view asks for rows, because getCount returns count and getItem
 * indexes from the end of infos. getView reuses a Holder stored in the row's tag and colours a
 * side strip from the item's level.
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

import com.tellevia.ui.bean.Information;
import com.tellevia.util.ILog;
import com.tellevia.util.Session;

import java.util.Arrays;
import java.util.List;

import net.beeway.report.R;

public class CardsAdapter extends BaseAdapter {
    private List<Information> infos;
    int count;
    /**
     * Strip colours by level: index 0 is used for level 1, up to index 3 for level 4.
     */
    private List<Integer> colors = Arrays.asList(R.color.greentag, R.color.yellowtag, R.color.orangetag, R.color.redtag);
    int width;
    float density;

    public CardsAdapter() {
        width = (int) Session.getSession().get("screen_width");
        density = (float) Session.getSession().get("screen_density");
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A new row is inflated only when the list has none to recycle; its Holder is kept in the
        // tag so later calls skip the view lookups.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.vertical_item_card,
                    null);
            holder = new Holder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (Holder) convertView.getTag();
        }

        Information info = getItem(position);
        holder.address.setText(info.getCountryName());
        holder.tag.setText(info.getType());
        holder.title.setText(info.getEditTitle());
        holder.time.setText(info.getWhen());
        ILog.i("onBindViewHolder", "position==>" + position + "=infos.get(position).getLevel()==" + info.getLevel());
        // Level 2 selects colors.get(1); a level of zero or less falls back to the first colour.
        if (info.getLevel() > 0)
            holder.lineView.setBackgroundResource(colors.get(info.getLevel() - 1));
        else
            holder.lineView.setBackgroundResource(colors.get(0));
        return convertView;
    }

    @Override
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public Information getItem(int position) {
        // Counts back from the end: with 10 infos and count 3, positions 0, 1 and 2 read indexes
        // 7, 8 and 9, so count must not exceed infos.size().
        return infos.get(infos.size() + position - count);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public void setInformations(List<Information> infos) {
        this.infos = infos;
        notifyDataSetChanged();
    }

    public static class Holder {
        @InjectView(R.id.cover)
        ImageView cover;
        @InjectView(R.id.index)
        TextView index;
        @InjectView(R.id.title)
        TextView title;
        @InjectView(R.id.time)
        TextView time;
        @InjectView(R.id.address)
        TextView address;
        @InjectView(R.id.tag)
        TextView tag;
        @InjectView(R.id.lineView)
        View lineView;


        public Holder(View view) {
            ButterKnife.inject(this, view);

        }
    }
}
