/*
 * Lists CountryInfo entries as rows with a title, an icon loaded by Glide and a right arrow.
 * setCountries replaces the list and refreshes the view, and a null list counts as zero rows.
 * setIsHasDesc only stores the flag, so it takes effect the next time rows are drawn; when true,
 * it hides the icon.
 */
package com.tellevia.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.tellevia.ui.bean.CountryInfo;
import com.tellevia.util.Session;

import java.util.List;

import net.beeway.report.R;

public class CountryInfoAdapter extends BaseAdapter {
  List<CountryInfo> countryInfos;
  Context context;
  boolean isHasDesc = false;
  int width;
  float density;
  int imgHeight;

  public CountryInfoAdapter(Context context) {
    this.context = context;
    width = (int) Session.getSession().get("screen_width");
    density = (float) Session.getSession().get("screen_density");
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    Holder holder;
    // Rows are inflated only when none can be recycled, and the Holder is carried in the view's
    // tag.
    if (convertView == null) {
      LayoutInflater inflater =
          (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      convertView = inflater.inflate(R.layout.item_country_info, null);
      holder = new Holder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (Holder) convertView.getTag();
    }

    holder.tvTitle.setText(getItem(position).getTitle());
    Log.i("lzj", "图片地址==》" + getItem(position).getIcon());
    // Glide loads the icon address into the ImageView and shows the ct_gaikuang drawable if
    // loading fails.
    Glide.with(context)
        .load(getItem(position).getIcon())
        .error(R.mipmap.ct_gaikuang)
        .into(holder.icon);

    // Visibility is set in both branches because a recycled row may carry the other state.
    if (isHasDesc) {
      holder.icon.setVisibility(View.GONE);
    } else {
      holder.icon.setVisibility(View.VISIBLE);
    }

    holder.arrowRight.setVisibility(View.VISIBLE);

    return convertView;
  }

  @Override
  public int getCount() {
    return countryInfos == null ? 0 : countryInfos.size();
  }

  @Override
  public CountryInfo getItem(int position) {
    // There is no bounds or null check here; positions come from getCount, which keeps them within
    // the list.
    return countryInfos.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  public void setCountries(List<CountryInfo> countryInfos) {
    this.countryInfos = countryInfos;
    notifyDataSetChanged();
  }

  public void setIsHasDesc(boolean flage) {
    isHasDesc = flage;
  }

  public static class Holder {
    @InjectView(R.id.tvTitle)
    public TextView tvTitle;

    @InjectView(R.id.icon)
    public ImageView icon;

    @InjectView(R.id.arrowRight)
    public ImageView arrowRight;

    public Holder(View view) {
      ButterKnife.inject(this, view);
    }
  }
}
