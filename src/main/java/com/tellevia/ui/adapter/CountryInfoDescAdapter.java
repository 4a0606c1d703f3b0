/*
 * Renders CountryInfo entries in one of three row forms chosen per item. Items with a category
 * list show a titled block. That block holds either three phone slots that open the dialer, when
 * the title equals a fixed string, or a nested SecondListAdapter list. Items without categories
 * show a jiari title and text when isJaiRi is set, or otherwise a title and description. After
 * that, tvContent always gets the description, or a fixed prompt when it is empty. Because rows
 * are recycled, each branch sets the visibility of the blocks it depends on.
 */
package com.tellevia.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tellevia.ui.bean.CountryInfo;
import com.tellevia.util.Session;
import com.tellevia.util.StringHandler;
import com.tellevia.widget.NoScrollListView;

import java.util.List;

import net.beeway.report.R;

public class CountryInfoDescAdapter extends BaseAdapter {
  List<CountryInfo> countryInfos;
  Context context;
  boolean isHasDesc = false;
  /**
   * Chooses the jiari form for items without categories; setJaiRi does not refresh the list, so
   * set it before setCountries or before the next redraw.
   */
  boolean isJaiRi = false;

  public boolean isJaiRi() {
    return isJaiRi;
  }

  public void setJaiRi(boolean jaiRi) {
    isJaiRi = jaiRi;
  }

  int width;
  float density;
  int imgHeight;

  public CountryInfoDescAdapter(Context context) {
    this.context = context;
    width = (int) Session.getSession().get("screen_width");
    density = (float) Session.getSession().get("screen_density");
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    Log.i("pppp", "isJaiRi====>" + isJaiRi);
    Holder holder;
    if (convertView == null) {
      LayoutInflater inflater =
          (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      convertView = inflater.inflate(R.layout.item_country_info_desc, null);
      holder = new Holder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (Holder) convertView.getTag();
    }
    // A non-null category list, even an empty one, selects the category form; an empty one leaves
    // the block with just its title.
    if (getItem(position).getCategory() != null) {
      holder.firstTitle.setText(getItem(position).getTitle());
      holder.firstlayout.setVisibility(View.VISIBLE);
      holder.secondTitle.setVisibility(View.GONE);
      holder.tvContent.setVisibility(View.GONE);
      holder.layout_phone.setVisibility(View.GONE);
      holder.layout_jiari.setVisibility(View.GONE);
      LayoutInflater layoutInflater = LayoutInflater.from(context);
      // A recycled row may still hold another item's nested list.
      holder.container.setAdapter(null);
      for (int i = 0; i < getItem(position).getCategory().size(); i++) {
        // The title compare sits inside the loop, so for the phone title every pass takes this
        // branch and the nested list keeps the null adapter set above.
        if ("紧急号码".equals(getItem(position).getTitle())) {
          holder.layout_phone.setVisibility(View.VISIBLE);
          // Categories 0, 1 and 2 fill the three phone slots in order; any beyond the third are
          // not shown.
          if (i == 0) {
            holder.phonetext1.setText(getItem(position).getCategory().get(i).getDescribe());
            // The text is copied into a final local so the click listener can capture it.
            final String phoneTxt = getItem(position).getCategory().get(i).getDescribe();
            holder.phone1.setOnClickListener(
                new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                    Intent intent =
                        new Intent(
                            Intent.ACTION_DIAL, Uri.parse("tel:" + phoneTxt));
                    // ACTION_DIAL only opens the dialer with tel: plus the text filled in;
                    // NEW_TASK lets it start from a context that need not be an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                  }
                });
          } else if (i == 1) {
            holder.phonetext2.setText(getItem(position).getCategory().get(i).getDescribe());
            final String phoneTxt = getItem(position).getCategory().get(i).getDescribe();
            holder.phone2.setOnClickListener(
                new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                    Intent intent =
                        new Intent(
                            Intent.ACTION_DIAL, Uri.parse("tel:" + phoneTxt));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                  }
                });
          } else if (i == 2) {
            holder.phonetext3.setText(getItem(position).getCategory().get(i).getDescribe());
            final String phoneTxt = getItem(position).getCategory().get(i).getDescribe();
            holder.phone3.setOnClickListener(
                new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                    Intent intent =
                        new Intent(
                            Intent.ACTION_DIAL, Uri.parse("tel:" + phoneTxt));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                  }
                });
          }

        } else {
          // Runs once per category, each time installing a new adapter over the whole category
          // list, so the last one installed is the one shown.
          SecondListAdapter mSecondAdapter = new SecondListAdapter(getItem(position).getCategory());
          holder.container.setAdapter(mSecondAdapter);
        }
      }

    } else {
      // The jiari form hides every other block, including secondlayout and tvContent.
      if (isJaiRi) {
        Log.i("pppp", "isJaiRi===22222222222222=>" + isJaiRi + getItem(position).getTitle());
        holder.layout_jiari.setVisibility(View.VISIBLE);
        holder.jiariTitle.setText(getItem(position).getTitle());
        holder.jiariContent.setText(getItem(position).getDescribe());
        holder.firstlayout.setVisibility(View.GONE);
        holder.layout_phone.setVisibility(View.GONE);
        holder.secondlayout.setVisibility(View.GONE);
        holder.tvContent.setVisibility(View.GONE);
      } else {
        // Title and description form: secondTitle, the divider line and tvContent become visible,
        // while the phone and jiari blocks are hidden.
        holder.firstlayout.setVisibility(View.GONE);
        holder.secondTitle.setText(getItem(position).getTitle());
        holder.secondLine.setVisibility(View.VISIBLE);
        holder.tvContent.setText(getItem(position).getDescribe());
        holder.secondTitle.setVisibility(View.VISIBLE);
        holder.tvContent.setVisibility(View.VISIBLE);
        holder.layout_phone.setVisibility(View.GONE);
        holder.layout_jiari.setVisibility(View.GONE);
      }
    }
    // Runs for every form, so tvContent's text is overwritten even where it was just set or is
    // hidden; when StringHandler.isEmpty reports the description empty, it shows the fixed prompt
    // instead.
    if (StringHandler.isEmpty(getItem(position).getDescribe())) {
      holder.tvContent.setText("点击查看详情");
    } else {
      holder.tvContent.setText(getItem(position).getDescribe());
    }

    return convertView;
  }

  @Override
  public int getCount() {
    // A null list counts as zero rows, so getItem is not called before setCountries.
    return countryInfos == null ? 0 : countryInfos.size();
  }

  @Override
  public CountryInfo getItem(int position) {
    return countryInfos.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  /**
   * Replaces the list and tells the view to redraw all rows.
   */
  public void setCountries(List<CountryInfo> countryInfos) {
    this.countryInfos = countryInfos;
    notifyDataSetChanged();
  }

  public void setIsHasDesc(boolean flage) {
    isHasDesc = flage;
  }

  /**
   * Kept in each row's tag; ButterKnife.inject fills its public fields through
   * CountryInfoDescAdapter$Holder$$ViewInjector.
   */
  public static class Holder {
    @InjectView(R.id.firstTitle)
    public TextView firstTitle;

    @InjectView(R.id.firstlayout)
    public View firstlayout;

    @InjectView(R.id.container)
    public NoScrollListView container;

    @InjectView(R.id.secondTitle)
    public TextView secondTitle;

    @InjectView(R.id.second_line)
    public View secondLine;

    @InjectView(R.id.tvContent)
    public TextView tvContent;

    @InjectView(R.id.layout_phone)
    public LinearLayout layout_phone;

    @InjectView(R.id.phone1)
    public LinearLayout phone1;

    @InjectView(R.id.phonetext1)
    public TextView phonetext1;

    @InjectView(R.id.phone2)
    public LinearLayout phone2;

    @InjectView(R.id.phonetext2)
    public TextView phonetext2;

    @InjectView(R.id.phone3)
    public LinearLayout phone3;

    @InjectView(R.id.phonetext3)
    public TextView phonetext3;

    @InjectView(R.id.layout_jiari)
    public LinearLayout layout_jiari;

    @InjectView(R.id.jiariTitle)
    public TextView jiariTitle;

    @InjectView(R.id.jiariContent)
    public TextView jiariContent;

    @InjectView(R.id.secondlayout)
    public LinearLayout secondlayout;

    public Holder(View view) {
      ButterKnife.inject(this, view);
    }
  }
}
