/*
 * Shows the cached country list at once, then replaces it with the server's list when
 * CountryPresenter calls setCountries. A tap maps the row position to the same index in countries,
 * because both come from one list. In favourite mode the choice goes to Config and to preferences
 * and is sent through the presenter, which reads the code back through getCountryCode.
 */
package com.tellevia.ui.countries;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tellevia.global.BaseActivity;
import com.tellevia.global.Config;
import com.tellevia.ui.bean.Country;
import com.tellevia.ui.bean.CountryHandler;
import com.tellevia.ui.bean.InfoList;
import com.tellevia.ui.bean.SosList;
import com.tellevia.ui.presenter.CountryPresenter;
import com.tellevia.ui.view.ICountryView;

import java.util.ArrayList;
import java.util.List;

import net.beeway.report.R;

/**
 * The country picker. It lists the cached countries, then the server's list. With the extra
 * "type" "loveCountry" (from Settings) a tap makes the country the favourite one; without it (from
 * the country tab) a tap returns the country as the result: extras "code" and "name".
 */
public class ContactsActivity extends BaseActivity implements ICountryView {
    ListView lvCountries;
    ArrayAdapter<String> adapter;
    /**
     * The adapter's rows follow this list's order, and showCountries replaces both together.
     */
    List<Country> countries = new ArrayList<>();
    CountryHandler ch;
    CountryPresenter presenter;
    String type;
    /**
     * Set on each tap, before the presenter reads it.
     */
    String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        setTitle("选择国家/地区");
        setLeft(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        type = getIntent().getStringExtra("type");
        lvCountries = (ListView) findViewById(R.id.lvCountries);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        lvCountries.setAdapter(adapter);
        lvCountries.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Country country = countries.get(position);
                // Stored before setCountry runs, because the presenter fetches it through
                // getCountryCode.
                code = country.getCountryCode();
                if ("loveCountry".equals(type)) {
                    Config.LOVE_COUNTRY_Name = country.getCountryName();
                    spt.putString("loveCountryName", country.getCountryName());
                    presenter.setCountry();
                } else {
                    Intent data = new Intent();
                    data.putExtra("code", code);
                    data.putExtra("name", country.getCountryName());
                    setResult(RESULT_OK, data);
                }
                // Both paths close the picker right after the tap.
                finish();
            }
        });
        ch = new CountryHandler(this);
        // The cache fills the list right away; with no cache, the list stays empty until the
        // server replies.
        showCountries(ch.getCountries());
        presenter = new CountryPresenter(this);
        presenter.getCountries();
    }

    private void showCountries(List<Country> list) {
        // A null list leaves the rows already shown.
        if (list == null) {
            return;
        }
        countries = list;
        // Clearing first keeps rows from piling up when a second list arrives.
        adapter.clear();
        for (Country country : list) {
            adapter.add(country.getCountryName());
        }
    }

    /**
     * The code of the country tapped, which CountryPresenter.setCountry sends.
     */
    @Override
    public String getCountryCode() {
        return code;
    }

    /**
     * The server's list; it is saved when the cache holds none yet.
     */
    @Override
    public void setCountries(List<Country> countries) {
        List<Country> cached = ch.getCountries();
        // The cache is written only while it is empty. With 0 cached countries the server list is
        // saved; with 3 cached it is only shown, so the cache keeps its first list.
        if (cached == null || cached.size() == 0) {
            ch.saveCountries(countries);
        }
        showCountries(countries);
    }

    @Override
    public void setInfoList(InfoList infoList) {
    }

    @Override
    public void setSosList(List<SosList.Sos> sosList) {
    }
}
