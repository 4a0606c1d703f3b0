/*
 * Binds a list of Information items to card views in a RecyclerView, choosing one of three layouts
 * from the earth and vertical flags. Keeps a list of read info ids, loaded as a comma-separated
 * string from the global Config value or from shared preferences. Read items are drawn faded. A
 * click on a card adds its id, then writes the joined list back to both stores. The click then
 * opens EventDetailActivity with the item, or in earth mode finishes the host activity and puts
 * the item's JSON into the Session.
 */
package com.tellevia.widget.stacklayout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellevia.ui.EventDetailActivity;
import com.tellevia.ui.adapter.CardsAdapter;
import com.tellevia.ui.bean.Information;
import com.tellevia.util.ILog;
import com.tellevia.util.Session;
import com.tellevia.util.SharedPreferencesTool;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.beeway.report.R;

public class StackAdapter extends RecyclerView.Adapter<StackAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<Information> infos;
    private boolean vertical;
    private boolean isEarth;
    private boolean isShowNum;
    private int showNum;
    /**
     * Receives the same list in setInfos so itemClickListener can look items up by index through
     * it.
     */
    CardsAdapter cardsAdapter = new CardsAdapter();

    /**
     * Stores the given list itself, passes that same list to cardsAdapter, then redraws every row.
     */
    public void setInfos(List<Information> infos) {
        this.infos = infos;
        cardsAdapter.setInformations(infos);
        notifyDataSetChanged();
    }

    /**
     * Static, so one measured height is shared by every adapter instance; set from the first view
     * inflated while it is still 0.
     */
    public static int lineHeight;
    public static int totalHeight;
    /**
     * Row count that fits totalHeight, for example 1200 / 300 = 4.
     */
    int nums;

    /**
     * Ids in the order they were first read; joined with commas whenever they are saved.
     */
    private ArrayList<Integer> hasReadIdList = new ArrayList<>();
    SharedPreferencesTool spt;
    /**
     * The global string is tried first, and preferences are read only when it is empty, caching
     * the result globally. For example "12,40" becomes [12, 40]; each piece must parse as an int
     * or parseInt throws.
     */
    public StackAdapter(Context context) {
        this.context = context;
        String hasReadIds=com.tellevia.global.Config.HAS_READ_IDS;
        if(TextUtils.isEmpty(hasReadIds)){
            spt = new SharedPreferencesTool(context);
            hasReadIds = spt.getString("has_read_ids", null);
            com.tellevia.global.Config.HAS_READ_IDS=hasReadIds;
        }
        if (!TextUtils.isEmpty(hasReadIds)) {
            List<String> tempList = Arrays.asList(hasReadIds.split(","));
            for (int i = 0; i < tempList.size(); i++) {
                hasReadIdList.add(Integer.parseInt(tempList.get(i)));
            }
        }
    }
    /**
     * When the stored string is empty the list keeps its current contents; either way every row is
     * redrawn so faded colours follow the list.
     */
    public void updateIsHasRead(){
        String hasReadIds=com.tellevia.global.Config.HAS_READ_IDS;
        if(TextUtils.isEmpty(hasReadIds)){
            spt = new SharedPreferencesTool(context);
            hasReadIds = spt.getString("has_read_ids", null);
            com.tellevia.global.Config.HAS_READ_IDS=hasReadIds;
        }
        if (!TextUtils.isEmpty(hasReadIds)) {
            // The list is read again from the stored ids, not added to.
            hasReadIdList.clear();
            List<String> tempList = Arrays.asList(hasReadIds.split(","));
            for (int i = 0; i < tempList.size(); i++) {
                hasReadIdList.add(Integer.parseInt(tempList.get(i)));
            }
        }
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ILog.i("onBindViewHolder", "onCreateViewHolder==>");
        // inflater comes from the first parent and stays null until the first view holder is
        // created; context is then taken from that parent too.
        if (inflater == null) {
            context =parent.getContext();
            inflater = LayoutInflater.from(parent.getContext());
        }
        View view;
        // Earth mode takes precedence over vertical when both flags are set.
        if (isEarth) {
            view = inflater.inflate(R.layout.earth_vertical_item_card, parent, false);
        } else if (vertical) {
            view = inflater.inflate(R.layout.vertical_item_card, parent, false);
        } else {
            view = inflater.inflate(R.layout.item_card, parent, false);
        }
        if (lineHeight == 0) {
            // A spec of 0 is UNSPECIFIED with size 0, so the view reports the height it wants
            // without a parent limit.
            view.measure(0, 0);
            lineHeight = view.getMeasuredHeight();
        }
        return new ViewHolder(view);
    }

    /**
     * Must be called before any holder is created, since both the inflated layout and the
     * ViewHolder's banner lookups read this flag; returns this for chaining.
     */
    public StackAdapter vertical() {
        this.vertical = true;
        return this;
    }

    public StackAdapter earth() {
        this.isEarth = true;
        return this;
    }

    /**
     * The banner on the first vertical row shows only while isShowNum is true; the delayed hide in
     * onBindViewHolder clears it again.
     */
    public void setIsShowNum(boolean isShow, int showNum) {
        this.isShowNum = isShow;
        this.showNum = showNum;
        notifyDataSetChanged();
    }

    /**
     * Level 1 to 4 maps to index 0 to 3, so level 3 gives orangetag; level 0 or below falls back
     * to greentag.
     */
    private List<Integer> colors = Arrays.asList(R.color.greentag, R.color.yellowtag, R.color.orangetag, R.color.redtag);


    /**
     * The no-argument Handler posts to the looper of the thread that builds the adapter.
     */
    private Handler handler = new Handler();

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ILog.e("lzj","hasReadIdList.toString()==="+hasReadIdList.toString());
        ILog.e("lzj","infos.get(position).getInfoId()==="+infos.get(position).getInfoId()+"------contains--"+hasReadIdList.contains(infos.get(position).getInfoId()));
        // Outside vertical mode the last position returns before any field is set.
        if (!vertical && position == getItemCount() - 1) {
            return;
        }
        holder.address.setText(infos.get(position).getCountryName());
        holder.tag.setText(infos.get(position).getType());
        // In earth mode the text colours stay as the layout defines them.
        if(!isEarth){
            // already read items are drawn faded
            if(hasReadIdList.contains(infos.get(position).getInfoId())){
                // Alpha 100 of 255 fades read items; the else branch resets full alpha so a reused
                // holder does not keep the faded look.
                holder.title.setTextColor(Color.argb(100,55,56,64));
                holder.address.setTextColor(Color.argb(100,74,74,74));
                holder.time.setTextColor(Color.argb(100,74,74,74));
                holder.tag.setTextColor(Color.argb(100,157,171,183));
            }else {
                holder.title.setTextColor(Color.argb(255,55,56,64));
                holder.address.setTextColor(Color.argb(255,74,74,74));
                holder.time.setTextColor(Color.argb(255,74,74,74));
                holder.tag.setTextColor(Color.argb(255,157,171,183));
            }
        }

        // showNum 5 shows "5条最新消息"; 0 or less shows "无最新消息".
        if (vertical && position == 0 && isShowNum) {
            if (showNum > 0) {
                holder.newNum.setText(showNum + "条最新消息");
            } else {
                holder.newNum.setText("无最新消息");
            }
            holder.layoutnewNum.setVisibility(View.VISIBLE);
            // After 3000 ms the banner hides and isShowNum is cleared, so later binds of position
            // 0 take the branch below and keep it hidden.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    holder.layoutnewNum.setVisibility(View.GONE);
                    isShowNum = false;
                }
            }, 3000);
        } else if (vertical) {
            // Reused vertical holders may still show the banner, so every other row hides it.
            holder.layoutnewNum.setVisibility(View.GONE);
        }
        holder.title.setText(infos.get(position).getEditTitle());
        holder.time.setText(infos.get(position).getWhen());
        ILog.i("onBindViewHolder", "position==>" + position + "=infos.get(position).getLevel()==" + infos.get(position).getLevel());
        if (infos.get(position).getLevel() > 0) {
            holder.lineView.setBackgroundResource(colors.get(infos.get(position).getLevel() - 1));
        } else {
            holder.lineView.setBackgroundResource(colors.get(0));
        }
    }

    /**
     * For an AdapterView list: the row id, cast to int, is the index into cardsAdapter. The id is
     * recorded once, all rows are redrawn, the joined ids are saved, and then the detail screen
     * opens.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            int num = (int) id;
            if (!hasReadIdList.contains(cardsAdapter.getItem(num).getInfoId())) {
                hasReadIdList.add(cardsAdapter.getItem(num).getInfoId());
            }
            notifyDataSetChanged();
            // Joins ids without a trailing comma, for example [5, 9, 12] becomes "5,9,12".
            StringBuilder sb = new StringBuilder();
            for (int k = 0; k < hasReadIdList.size(); k++) {
                sb.append(hasReadIdList.get(k));
                if (k < hasReadIdList.size() - 1) {
                    sb.append(",");
                }
            }
            com.tellevia.global.Config.HAS_READ_IDS = sb.toString();
            ILog.e("lzj","sb.toString()==="+sb.toString());
            spt.putString("has_read_ids", sb.toString());
            Intent mIntent = new Intent(context, EventDetailActivity.class);
            mIntent.putExtra("InforDetail", cardsAdapter.getItem(num));
            context.startActivity(mIntent);

        }
    };

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing binds before setInfos.
        return infos == null ? 0 : infos.size();
    }

    /**
     * nums changes only once lineHeight is measured, which happens after the first holder is
     * created; before that only the static height is stored.
     */
    public void setTotalHeight(int totalHeight) {
        this.totalHeight = totalHeight;
        if (lineHeight > 0) {
            nums = totalHeight / lineHeight;
        }
    }
    /**
     * An inner class, so its click listener reads the adapter's flags, list and context directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView index;
        TextView title;
        TextView time;
        TextView address;
        TextView tag;
        ListView lvInfos;
        RelativeLayout cvInformation;
        RelativeLayout layoutnewNum;
        TextView newNum;
        View lineView;
        View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            cover = (ImageView) itemView.findViewById(R.id.cover);
            index = (TextView) itemView.findViewById(R.id.index);
            title = (TextView) itemView.findViewById(R.id.title);
            time = (TextView) itemView.findViewById(R.id.time);
            address = (TextView) itemView.findViewById(R.id.address);
            tag = (TextView) itemView.findViewById(R.id.tag);
            lineView = itemView.findViewById(R.id.lineView);
            lvInfos = (ListView) itemView.findViewById(R.id.lvInfos);
            cvInformation = (RelativeLayout) itemView.findViewById(R.id.cvInformation);
            // The banner views are looked up only in vertical mode and stay null otherwise, which
            // is why onBindViewHolder touches them only when vertical is set.
            if (vertical) {
                layoutnewNum = (RelativeLayout) itemView.findViewById(R.id.layoutnewNum);
                newNum = (TextView) itemView.findViewById(R.id.newNum);
            }
            cvInformation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Requires context to be an Activity: it is finished with a close animation,
                    // and the item at the click-time adapter position goes into the Session as
                    // JSON under "goToDetailData".
                    if (isEarth) {
                        ((Activity)context).finish();
                        ((Activity)context).overridePendingTransition(R.anim.activity_close, 0);
                        Session session = Session.getSession();
                        session.put("goToDetailData", new Gson().toJson(infos.get(getAdapterPosition())).toString());
                    } else {
                        // The detail screen opens first; the id is then added and saved only if it
                        // was not already in the list.
                        Intent mIntent = new Intent(context, EventDetailActivity.class);
                        mIntent.putExtra("InforDetail", infos.get(getAdapterPosition()));
                        context.startActivity(mIntent);

                        if (!hasReadIdList.contains(infos.get(getAdapterPosition()).getInfoId())) {
                            hasReadIdList.add(infos.get(getAdapterPosition()).getInfoId());
                            notifyDataSetChanged();
                            StringBuilder sb = new StringBuilder();
                            for (int k = 0; k < hasReadIdList.size(); k++) {
                                sb.append(hasReadIdList.get(k));
                                if (k < hasReadIdList.size() - 1) {
                                    sb.append(",");
                                }
                            }
                            com.tellevia.global.Config.HAS_READ_IDS = sb.toString();
                            ILog.e("lzj","sb.toString()==="+sb.toString());
                            // spt is created in the constructor or updateIsHasRead only when the
                            // global string was empty, so it is built here on demand.
                            if(spt==null){
                                spt = new SharedPreferencesTool(context);
                            }
                            spt.putString("has_read_ids", sb.toString());
                        }
                    }
                }
            });

        }
    }


    public void setToList(boolean toList) {
        isToList = toList;
    }

    private boolean isToList;
}
