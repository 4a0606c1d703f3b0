/*
 * Shows information for one country, chosen by code. The screen has a header with name, level text
 * and icon, a paged gallery of Information items, and a list of categories that open
 * CountryInfoActivity. As the ICountryView, it asks CountryPresenter for data with getInfoList and
 * getSosList and receives results through setInfoList and setSosList. setInfoList stores the list,
 * fills the gallery, draws the header once without SOS data, then requests the SOS list. The
 * country comes from the param1 argument on creation, and later from ContactsActivity through
 * onActivityResult and setSelectCountry. The gallery ends in a placeholder page, and swiping
 * toward it opens CountryEventsActivity.
 */
package com.tellevia.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.tellevia.global.BaseFragment;
import com.tellevia.ui.CountryEventsActivity;
import com.tellevia.ui.CountryInfoActivity;
import com.tellevia.ui.adapter.CountryInfoAdapter;
import com.tellevia.ui.bean.Country;
import com.tellevia.ui.bean.CountryHandler;
import com.tellevia.ui.bean.CountryInfo;
import com.tellevia.ui.bean.InfoList;
import com.tellevia.ui.bean.Information;
import com.tellevia.ui.bean.SosList;
import com.tellevia.ui.countries.ContactsActivity;
import com.tellevia.ui.presenter.CountryPresenter;
import com.tellevia.ui.view.ICountryView;
import com.tellevia.util.ILog;
import com.tellevia.widget.ViewPagerAdapter;
import com.tellevia.widget.stacklayout.StackAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.beeway.report.R;

public class ContryInfoFragment extends BaseFragment implements ICountryView {
    List<CountryInfo> category;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @InjectView(R.id.lvInfos)
    ListView lvInfos;
    String sos, level;
    CountryHandler ch;
    String code;
    StackAdapter stackAdapter;
    CountryInfoAdapter adapter;
    ViewPagerAdapter viewPagerAdapter;
    CountryPresenter presenter;
    @InjectView(R.id.recyclerview_hor)
    RecyclerView verticalRecyclerview;
    @InjectView(R.id.tvLevel)
    TextView tvLevel;
    @InjectView(R.id.iconLevel)
    ImageView iconLevel;
    @InjectView(R.id.name)
    TextView name;
    @InjectView(R.id.guoqi)
    ImageView guoqi;
    private String mParam2;
    String countryName;
    String title;
    @InjectView(R.id.gallery)
    ViewPager galleryView;
    /**
     * Static, so the last loaded list is shared by every instance of this fragment. The page
     * listener and setSosList read this field, not a parameter.
     */
    static InfoList infoList;
    public static ContryInfoFragment newInstance(String param1, String param2) {
        ContryInfoFragment fragment = new ContryInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, code stays null and nothing loads until setSelectCountry supplies
        // one.
        if (getArguments() != null) {
            code = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        presenter = new CountryPresenter(this);
        ch = new CountryHandler(getActivity());
        // Read from the session key "screen_width". onPageScrolled compares a seventh of it with
        // positionOffsetPixels.
        width= (Integer) session.get("screen_width");
        if (!TextUtils.isEmpty(code)) {
            ch.getCountryInfo(code);
            presenter.getInfoList();
        }

    }
    public void changeCountry() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A view kept from an earlier call is reused. It is detached from its old parent so the
        // container can attach it again. Injection and adapter setup run only on first inflation.
        if (rootView != null) {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }else{
            rootView = inflater.inflate(R.layout.fragment_country_info, container, false);
            ButterKnife.inject(this, rootView);
            viewPagerAdapter=new ViewPagerAdapter(getActivity());
            galleryView.setAdapter(viewPagerAdapter);
            galleryView.addOnPageChangeListener(onPageChangeListener);
        }

        return rootView;
    }

    public void setSelectCountry(String code, String countryName) {
        this.code = code;
        this.countryName = countryName;

        // Longer names get smaller text. Up to 7 characters (or null) uses 24, 8 or 9 characters
        // uses 22, and 10 or more uses 18. For example, a 9-character name is drawn at 22.
        if(countryName!=null&&countryName.length()>7&&countryName.length()<10){
            name.setTextSize(22);
        } else if(countryName!=null&&countryName.length()>9){
            name.setTextSize(18);
        }else{
            name.setTextSize(24);
        }
        name.setText(countryName);
        // An empty or null code updates only the name. Otherwise data is fetched again for the new
        // code, which getCountryCode now reports.
        if (!TextUtils.isEmpty(code)) {
            ILog.i("http", "重新获取数据=====" + code);
            ch.getCountryInfo(code);
            presenter.getInfoList();
        }

    }

    @Override
    public void showMessage(String msg) {

    }
    @Override
    public void loginTimeout() {

    }
    @Override
    public String getCountryCode() {
        return code;
    }

    @Override
    public void setCountries(List<Country> countries) {

    }
    @Override
    public void setInfoList(final InfoList infoList) {
        // Clearing first means a null or empty result leaves no pages from the previous country.
        viewPagerAdapter.setDatas(null);
        if(infoList!=null){
            if(infoList.getInfoList()==null||infoList.getInfoList().size()==0){
                galleryView.setVisibility(View.GONE);
            }else{
                // Appends a placeholder with id -1 as the last page. For example, 3 items become
                // 4, with real pages 0 to 2 and the placeholder at 3. The page listener relies on
                // this extra page and never lets it stay selected.
                Information information=new Information();
                information.setId(-1);
                infoList.getInfoList().add(information);
                galleryView.setVisibility(View.VISIBLE);
                viewPagerAdapter.setDatas(infoList.getInfoList());
                galleryView.setCurrentItem(0,false);

            }
            // Stores into the static field that setSosList and the page listener read.
            ContryInfoFragment.infoList = infoList;
            category = infoList.getCategory();
            level = infoList.getLevelText();
            // Draws the header and list right away without SOS data, then asks the presenter for
            // the SOS list.
            setSosList(null);
            presenter.getSosList();
        }
    }
    @Override
    public void setSosList(final List<SosList.Sos> sosList) {
        // When both exist, the stored InfoList for code gets the SOS list as JSON and is saved
        // back.
        InfoList info = ch.getCountryInfo(code);
        if (info != null && sosList != null) {
            info.setSosDatas(new Gson().toJson(sosList));
            ch.saveCountryInfo(info);
        }
        // Passed to CountryInfoActivity on item clicks. Gson turns a null list into the text
        // "null".
        sos = new Gson().toJson(sosList);
        String str = level;
        if (sosList != null) {
            for (int i = 0; i < sosList.size(); i++) {
                str = str + "\n" +
                        sosList.get(i).getName() + " : " + sosList.get(i).getValue();
            }
        }
        str += "\n点击查看最新消息>>";
        tvLevel.setText("" + str);
        tvLevel.setText(infoList.getLevelText());

        Log.i("lzj", "+infoList.getIcon()====>" + infoList.getIcon());
        // The icon loads only while an activity is attached. If loading fails, ct_gaikuang is
        // shown instead.
        if (getActivity() != null) {
            Glide.with(getActivity()).load(infoList.getIcon()).error(R.mipmap.ct_gaikuang).into(guoqi);
        }

        // Levels "1" to "4" pick the matching image. Any other value, or null, leaves the previous
        // image in place.
        if (infoList != null && infoList.getLevel() != null && infoList.getLevel().equals("1")) {
            iconLevel.setImageResource(R.mipmap.jingbao_level1);
        } else if (infoList != null && infoList.getLevel() != null && infoList.getLevel().equals("2")) {
            iconLevel.setImageResource(R.mipmap.jingbao_level2);
        } else if (infoList != null && infoList.getLevel() != null && infoList.getLevel().equals("3")) {
            iconLevel.setImageResource(R.mipmap.jingbao_level3);
        } else if (infoList != null && infoList.getLevel() != null && infoList.getLevel().equals("4")) {
            iconLevel.setImageResource(R.mipmap.jingbao_level4);
        }

        // A new adapter and listener are installed on every call, so clicks always index the
        // category list from the latest setInfoList.
        adapter = new CountryInfoAdapter(getActivity());
        adapter.setIsHasDesc(false);
        lvInfos.setAdapter(adapter);
        lvInfos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A category with subcategories sends those. One without is sent wrapped in a
                // one-item list. Either way, CountryInfoActivity gets a JSON array in "category".
                if (category.get(position).getCategory() != null && category.get(position).getCategory().size() > 0) {
                    Intent intent = new Intent(getActivity(), CountryInfoActivity.class);
                    intent.putExtra("title", category.get(position).getTitle());
                    intent.putExtra("level", level);
                    intent.putExtra("sos", sos);
                    intent.putExtra("code", code);
                    intent.putExtra("category", new Gson().toJson(category.get(position).getCategory()));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), CountryInfoActivity.class);
                    intent.putExtra("title", category.get(position).getTitle());
                    intent.putExtra("level", level);
                    intent.putExtra("sos", sos);
                    intent.putExtra("code", code);
                    List<CountryInfo> categorys = new ArrayList<>();
                    categorys.add(category.get(position));
                    intent.putExtra("category", new Gson().toJson(categorys));
                    startActivity(intent);
                }


            }
        });
        adapter.setCountries(category);
    }
    @OnClick(R.id.guoqi)
    public void onClick(View v) {
        // Request code 0. onActivityResult does not check it: any RESULT_OK with data changes the
        // country.
        Intent mIntent=new Intent(getActivity(),ContactsActivity.class);
        startActivityForResult(mIntent,0);
    }

    /**
     * The country picked in ContactsActivity (extras "code" and "name") becomes the shown country.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == android.app.Activity.RESULT_OK && data != null) {
            setSelectCountry(data.getStringExtra("code"), data.getStringExtra("name"));
        }
    }
    int width=0;
    long startTime=0;
    ViewPager.OnPageChangeListener onPageChangeListener=new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            Log.e("vp", "滑动中=====position:" + position + "   " +
                    "positionOffset:" + positionOffset + "   " +
                    "positionOffsetPixels:" + positionOffsetPixels);
            // Allows at most one launch per second. startTime marks the last launch, and scrolls
            // within the next 1000 ms are ignored.
            if(startTime<(System.currentTimeMillis()-1000)){
                // Fires when dragging from the last real page (size - 2, because the placeholder
                // is last) by more than a seventh of width. For example, width 1080 needs more
                // than 154 pixels.
                if(infoList != null && position == infoList.getInfoList().size() - 2&&positionOffsetPixels>(width/7)){
                    startTime=System.currentTimeMillis();
                    Intent mIntent=new Intent(getActivity(),CountryEventsActivity.class);
                    mIntent.putExtra("code",code);
                    getActivity().startActivity(mIntent);
                }}
        }

        @Override
        public void onPageSelected(int position) {
            // position：当前页面  当页面切换后调用
            Log.e("vp", "显示页改变=====postion:" + position);
            // Selecting the placeholder springs back to the last real page, so it is never shown
            // at rest. With 4 pages, selecting 3 moves back to 2.
            if (position == infoList.getInfoList().size() - 1) {
                galleryView.setCurrentItem(infoList.getInfoList().size() - 2);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // 状态：0静止，1拖动中，2滑翔中
            switch (state) {
                case ViewPager.SCROLL_STATE_DRAGGING:
                    Log.e("vp", "状态改变=====SCROLL_STATE_DRAGGING==滑动状态");
                    break;
                case ViewPager.SCROLL_STATE_IDLE:
                    Log.e("vp", "状态改变=====SCROLL_STATE_IDLE====静止状态");
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:
                    Log.e("vp", "状态改变=====SCROLL_STATE_SETTLING==滑翔状态");
                    break;
            }
        }
    };
}
