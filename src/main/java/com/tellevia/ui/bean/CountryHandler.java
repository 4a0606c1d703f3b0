/*
 * Stores and reads Country and InfoList records in a local database through xUtils. Every access
 * is guarded by one read-write lock shared by all instances. The upsert writer looks up the
 * existing row while holding the write lock, which the reentrant lock allows. InfoList reads also
 * turn the stored JSON category text into CountryInfo objects. Database errors are printed and
 * yield null or nothing instead of throwing.
 */
package com.tellevia.ui.bean;

import android.content.Context;
import android.util.Log;

import com.tellevia.util.StringHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class CountryHandler {
	/**
	 * The lock is static, so separate instances, each with its own DbUtils, still exclude each
	 * other.
	 */
	public static final ReadWriteLock rwl = new ReentrantReadWriteLock();
	DbUtils db;

	public CountryHandler(Context context) {
		db = DbUtils.create(context);
	}

	public void saveCountries(List<Country> countries) {
		if (countries == null || countries.size() < 1) {
			return;
		}
		try {
			rwl.writeLock().lock();
			// A DbException ends the loop, so countries after the failing one are not saved.
			for (Country c : countries) {
				Log.i("lzj", "============" + c.getCountryCode());
				db.save(c);
			}
		} catch (DbException e) {
			e.printStackTrace();
		} finally {
			rwl.writeLock().unlock();
		}
	}

	/**
	 * 获取国家列表
	 */
	public List<Country> getCountries() {
		List<Country> list = null;
		try {
			rwl.readLock().lock();
			// Sorted by countryCode with the descending flag off. Null is returned on a database
			// error.
			list = db.findAll(Selector.from(Country.class).orderBy("countryCode", false));
		} catch (DbException e) {
			e.printStackTrace();
			return list;
		} finally {

			rwl.readLock().unlock();
		}
		return list;
	}

	public void saveCountryInfo(InfoList cis) {
		try {
			// Looked up under the write lock. An existing countryCode is updated in place instead of
			// inserted again.
			rwl.writeLock().lock();
			InfoList c = getCountryInfo(cis.getCountryCode());
			if (c == null) {
				db.save(cis);
			} else {
				db.update(cis, WhereBuilder.b("countryCode", "=", cis.getCountryCode()));
			}
		} catch (DbException e) {
			e.printStackTrace();
		} finally {
			rwl.writeLock().unlock();
		}
	}

	/**
	 * 按国家代码获取国家信息
	 */
	public InfoList getCountryInfo(String countryCode) {
		InfoList infoList = null;
		try {
			rwl.readLock().lock();
			infoList = db.findFirst(Selector.from(InfoList.class).where("countryCode", "=", countryCode));
		} catch (DbException e) {
			e.printStackTrace();
		} finally {
			rwl.readLock().unlock();
		}
		// The JSON is parsed after the read lock is released, and only when a row exists with
		// non-empty category text.
		if (infoList != null && !StringHandler.isEmpty(infoList.getCategoryDatas())) {
			Gson gson = new Gson();
			List<CountryInfo> cis = gson.fromJson(infoList.getCategoryDatas(), new TypeToken<List<CountryInfo>>() {
			}.getType());
			infoList.setCategory(cis);
		}
		return infoList;
	}
	
	/**
	 * 按国家名称获取国家
	 */
	public Country getCountryInfoByName(String countryName) {
		Country country = null;
		try {
			rwl.readLock().lock();
			// Returns the first match by exact name, or null when none exists or the query fails.
			country = db.findFirst(Selector.from(Country.class).where("countryName", "=", countryName));
		} catch (DbException e) {
			e.printStackTrace();
		} finally {
			rwl.readLock().unlock();
		}
		return country;
	}
}
