/*
 * Shows a horizontal carousel of Information cards inside a RelativeLayout, using a GalleryView
 * child that fills the width. setDatas hands the list to ImageAdapter, which draws every position
 * as a card except the last, which becomes a load-more footer. A touch listener turns swipes into
 * one-step moves and, from the last card, opens CountryEventsActivity for countryCode. The
 * selection listener keeps the footer from staying selected. A Handler loop advances the selection
 * every mAutoPalyTime ms while mAutoPlayAble is set; the touch listener toggles that flag and
 * onDetachedFromWindow ends the loop.
 */
package com.tellevia.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellevia.ui.CountryEventsActivity;
import com.tellevia.ui.bean.Information;
import com.tellevia.util.ILog;
import com.tellevia.util.Session;

import java.util.Arrays;
import java.util.List;

import net.beeway.report.R;

/**
 * <p>显示层的“转盘”控件，以卡片展示 Information 数据</p>
 *
 */
public class MyGalleryView extends RelativeLayout {

    private List<String> mUrls;
    private List<Integer> mImages;
    private GalleryView mGallery;
    private int mLength;
    private boolean isNetUrl = false;
    private boolean mAutoPlayAble = false;
    private boolean mIsAutoPlaying = false;
    private boolean mIsOneImg = false;
    /**
     * Auto play interval in milliseconds, used both for the first delay and for each reschedule.
     */
    private int mAutoPalyTime = 3000;
    /**
     * Index of the selected item. The selection listener and the auto play handler write it, and
     * the touch listener reads it to decide where a swipe goes.
     */
    private int mCurrentPositon;
    /**
     * Message code used both to schedule auto play and to remove pending auto play messages.
     */
    private static final int WHAT_AUTO_PLAY = 1000;
    private List<Information> infos;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Tag colors indexed by Information level minus one: level 1 gives greentag and level 4 gives
     * redtag.
     */
    private List<Integer> colors = Arrays.asList(R.color.greentag,R.color.yellowtag,
            R.color.orangetag,R.color.redtag);
    private String countryCode;
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public MyGalleryView(Context context) {
        this(context, null);
    }

    public MyGalleryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyGalleryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {

        DisplayMetrics displayMetrics = context.getResources()
                .getDisplayMetrics();
        mGallery = new GalleryView(context);
        // Spacing is the display density truncated to whole pixels, about one dp: density 2.75
        // gives 2 px.
        mGallery.setSpacing((int) (displayMetrics.density));
        mGallery.setOnTouchListener(onTouchListener);
        addView(mGallery, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        width= (int) Session.getSession().get("screen_width");
        // Three fifths of the screen width stored in Session under screen_width: 1080 px gives
        // 1080*3/5 = 648. Multiplying before dividing avoids losing the fraction early in integer
        // math.
        width=width*3/5;

    }

    /**
     * 设置“转盘”子项数据的点击事件
     * @param onItemClickListener
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener){
        mGallery.setOnItemClickListener(onItemClickListener);
    }

    /**
     * 设置转盘需要显示的数据实体<br>
     *
     * @param infos Information 列表
     */
    public void setDatas(List<Information> infos) {
        // A null or empty list is ignored, so the gallery keeps whatever it showed before.
        if (infos != null && infos.size() != 0) {
            isNetUrl = false;
            mLength = infos.size();
            this.infos = infos;
            initGallery();
            Log.i("lzj","infos.size()====="+infos.size());
        }
    }
    /**
     * Single adapter instance; the touch listener also reads its item count.
     */
    ImageAdapter adapter=new ImageAdapter();

    private void initGallery() {
        mGallery.setAdapter(adapter);
        mGallery.setOnItemSelectedListener(mOnItemSelectedListener);
        // Starts on the first card, so mCurrentPositon begins at 0 once the selection listener
        // reports it.
        mGallery.setSelection(0, true);
    }

    public void startAutoPlay() {
        // The chain only starts while mAutoPlayAble is set, which happens when a touch is released
        // or cancelled. mIsAutoPlaying keeps a second call from starting a parallel chain of
        // messages.
        if (mAutoPlayAble && !mIsAutoPlaying) {
            mIsAutoPlaying = true;
            mAutoPlayHandler.sendEmptyMessageDelayed(WHAT_AUTO_PLAY,
                    mAutoPalyTime);
        }
    }

    class ViewHolder{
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
    private class ImageAdapter extends BaseAdapter {

        public int getCount() {
            // Counts every item, but the last index is drawn as the footer, so a list of n items
            // shows n-1 cards.
            return infos == null ? 0 :infos.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            Log.i("lllll","position===>"+position+"getCount()=="+getCount());
            ViewHolder holder=null;
            // The inflater is built once from the parent's context, and context is replaced with
            // that same context, which the touch listener later uses to start an activity.
            if (inflater == null) {
                context=parent.getContext();
                inflater = LayoutInflater.from(parent.getContext());
            }
            mGallery.setIsLast(true,"");
              /*说明移动到最后一个加载更多项*/
             if (position == getCount()-1) {
                 // The footer is inflated fresh each time and never reuses convertView, so it
                 // carries no ViewHolder tag.
                 convertView=inflater.inflate(R.layout.layout_load_more_footer, parent,false);
             }else{
                 // A recycled footer has no ViewHolder tag, so it is replaced by a new card
                 // instead of being cast.
                 if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
                     convertView = inflater.inflate(
                             R.layout.item_card, parent,false);
                     // Only newly inflated cards are scaled to 90 percent; recycled cards keep the
                     // scale they already have.
                     convertView.setScaleX(0.9f);
                     convertView.setScaleY(0.9f);
                     holder=new ViewHolder();
                     holder.cover = (ImageView) convertView.findViewById(R.id.cover);
                     holder.index=(TextView)convertView.findViewById(R.id.index);
                     holder.title = (TextView) convertView.findViewById(R.id.title);
                     holder.time = (TextView) convertView.findViewById(R.id.time);
                     holder.address = (TextView) convertView.findViewById(R.id.address);
                     holder.tag = (TextView) convertView.findViewById(R.id.tag);
                     holder.lineView = convertView.findViewById(R.id.lineView);
                     holder.lvInfos = (ListView) convertView.findViewById(R.id.lvInfos);
                     holder.cvInformation = (CardView) convertView.findViewById(R.id.cvInformation);
                     convertView.setTag(holder);
                 } else {
                     holder = (ViewHolder) convertView.getTag();
                 }
                holder.address.setText(infos.get(position).getCountryName());
                holder.tag.setText(infos.get(position).getType());
                holder.title.setText(infos.get(position).getEditTitle());
                holder.time.setText(infos.get(position).getWhen());
                if (infos.get(position).getLevel()>0) {
                    // Level n picks colors at n-1, so level 3 gives orangetag. The list holds four
                    // colors, so only levels 1 to 4 have an entry; levels of zero or less use the
                    // first color.
                    holder.lineView.setBackgroundResource(colors.get(infos.get(position).getLevel()-1));
                }else{
                    holder.lineView.setBackgroundResource(colors.get(0));
                }

            }

            return convertView;
        }

    }

    private void switchToPoint(int currentPoint) {
    }

    /**
     * <p>前后点击滑动事件和最后一项按住时间处理</p>
     *
     */
    OnTouchListener onTouchListener = new OnTouchListener() {

        float x1;
        float x2;
        float y1;
        float y2;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            ILog.i("llllll","action===>"+action+"pppp"+mCurrentPositon+"---"+(adapter.getCount()-2));
            switch (action) {
                case MotionEvent.ACTION_DOWN:

                    // The press point is kept in the listener's fields so ACTION_UP can measure
                    // the swipe as x1 - x2, which is positive for a leftward swipe.
                    x1= event.getX();
                    y1= event.getY();

                    // A press pauses auto play. The handler keeps rescheduling while paused, and
                    // release re-enables it at the end of ACTION_UP (or ACTION_CANCEL).
                    mAutoPlayAble = false;
                    break;
                case MotionEvent.ACTION_UP:
                    x2= event.getX();
                    y2= event.getY();
                    ILog.i("llllll","intent--actionUP===>"+mCurrentPositon+"---"+(adapter.getCount()-2)+"滑动距离"+(x1-x2));
                    // From the last card or beyond, a leftward swipe of more than 10 px opens the
                    // country's event list, with countryCode passed as the code extra.
                    if (mCurrentPositon >= adapter.getCount()-2) {
                        if (x1-x2 >10) {
                            Intent mIntent=new Intent(context, CountryEventsActivity.class);
                            mIntent.putExtra("code", countryCode);
                            context.startActivity(mIntent);
                        }

                    }
                    // Example with 6 items (cards 0 to 4, footer 5): at card 4, a 30 px leftward
                    // swipe opens the activity and then selects 5, which the selection listener
                    // moves back to 4. At card 2 the same swipe selects 3, a 30 px rightward swipe
                    // selects 1, and moves of 10 px or less change nothing.
                    if (mCurrentPositon>adapter.getCount()-2) {
                        mGallery.setSelection(adapter.getCount()-2, true);
                    }else if (x1-x2 >10) {
                         mGallery.setSelection(mCurrentPositon + 1, true);
                    }else if(mCurrentPositon > 0&&x1-x2<-10) {
                        mGallery.setSelection(mCurrentPositon - 1, true);
                    }
                    mAutoPlayAble = true;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A gesture taken over by a parent ends here instead of in ACTION_UP.
                    mAutoPlayAble = true;
                    break;
                default:
                    break;
            }
            // Returning false passes the event on to the gallery as well, so its own scrolling and
            // item clicks still run.
            return false;
        }
    };

    /**
     * <p>转盘滑动时的选中监听</p>
     *
     */
    AdapterView.OnItemSelectedListener mOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view,
                                   int position, long id) {
            Log.e("Tag","position ="+position+"mLength - 1==="+(mLength - 1));
            // mLength equals the item count, so mLength - 1 is the footer; selecting it bounces
            // back to the last card.
            if (position == mLength - 1) {
                mGallery.setSelection(mLength - 2, true);
                mCurrentPositon = mLength - 2;
            }
            switchToPoint(position - 1);
            // This runs in both branches, so after a footer selection mCurrentPositon holds the
            // footer index until the reselection of mLength - 2 is reported here.
            mCurrentPositon = position;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    private Handler mAutoPlayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each message schedules exactly one successor, so a single chain keeps running; while
            // paused, each message only waits another interval.
            if (!mAutoPlayAble) {
                mAutoPlayHandler.sendEmptyMessageDelayed(WHAT_AUTO_PLAY,
                        mAutoPalyTime);
            } else {
                // Advancing from the last card selects the footer, which the selection listener
                // turns back to the last card.
                mCurrentPositon++;
                mGallery.setSelection(mCurrentPositon, true);
                mAutoPlayHandler.sendEmptyMessageDelayed(WHAT_AUTO_PLAY,
                        mAutoPalyTime);
            }

        }
    };
    int width;

    /**
     * Auto play stops with the view; startAutoPlay starts it again.
     */
    @Override
    protected void onDetachedFromWindow() {
        // Removing the pending message breaks the chain, since each message schedules the next
        // one.
        mAutoPlayHandler.removeMessages(WHAT_AUTO_PLAY);
        mIsAutoPlaying = false;
        super.onDetachedFromWindow();
    }
}
