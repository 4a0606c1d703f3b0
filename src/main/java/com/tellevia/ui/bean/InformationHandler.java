/*
 * Stores, lists and deletes Information records in a local database via xUtils, keyed by infoId. A
 * static read-write lock shared by all instances keeps writes apart from reads. The save methods
 * take the write lock and then call getInformation, which takes the read lock inside it. Errors
 * are printed rather than thrown.
 */
package com.tellevia.ui.bean;

import android.content.Context;
import android.util.Log;

import com.tellevia.util.ILog;
import com.tellevia.util.StringHandler;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class InformationHandler {
	public static final ReadWriteLock rwl = new ReentrantReadWriteLock();
	DbUtils db;

	public InformationHandler(Context context) {
		db = DbUtils.create(context);
	}

	public void saveInformations(List<Information> infos) {
		Information info = null;
		try {
			rwl.writeLock().lock();
			// Each item is updated if a row with its infoId already exists, otherwise inserted. A
			// DbException stops the batch at the failing item. infos must not be null.
			for (Information item : infos) {
				info = getInformation(item.getInfoId());
				if (info == null) {
					db.save(item);
				} else {
					db.update(item, WhereBuilder.b("infoId", "=", item.getInfoId()));
				}
			}
		} catch (DbException e) {

			Log.e("lzj", "=========存储失败============" + e.getMessage());
			e.printStackTrace();
		} finally {
			rwl.writeLock().unlock();
		}
	}
	public void saveInformation(Information info) {
		try {
			// Looked up under the write lock, which may take the read lock too.
			rwl.writeLock().lock();
			Information ori = getInformation(info.getInfoId());
			if (ori == null) {
				db.save(info);
			} else {
				db.update(info, WhereBuilder.b("infoId", "=", info.getInfoId()));
			}
		} catch (DbException e) {
			e.printStackTrace();
		} finally {
			rwl.writeLock().unlock();
		}
	}
	/**
	 * Returns null when no row matches or the query fails.
	 */
	public Information getInformation(int infoId) {
		Information info = null;
		try {
			rwl.readLock().lock();
			info = db.findFirst(Selector.from(Information.class).where("infoId", "=", infoId));
		} catch (DbException e) {
			e.printStackTrace();
		} finally {
			rwl.readLock().unlock();
		}
		return info;
	}

	public List<Information> getInformations(String countryCode, int count) {
		List<Information> infos = null;
		// A count of 0 falls back to 10 rows; any other value passes to the limit unchanged.
		if (count == 0) {
			count = 10;
		}
		try {
			rwl.readLock().lock();
			// An empty countryCode selects across all countries. In both branches rows are ordered
			// by infoId with the descending flag set and capped at count.
			if (StringHandler.isEmpty(countryCode)) {
				infos = db.findAll(Selector.from(Information.class).orderBy("infoId", true).limit(count));
			} else {
				infos = db.findAll(Selector.from(Information.class).where("countryCode", "=", countryCode)
						.orderBy("infoId", true).limit(count));
			}
		} catch (DbException e) {
			e.printStackTrace();
		} finally {
			rwl.readLock().unlock();
		}
		return infos;
	}

	public void deleteInformation(int infoId) {
		ILog.e("http", "deleteInformation========infoId>" + infoId);
		try {
			rwl.writeLock().lock();
			// Removes all rows with this infoId.
			db.delete(Information.class, WhereBuilder.b("infoId", "=", infoId));
		} catch (DbException e) {
			e.printStackTrace();
		} finally {
			rwl.writeLock().unlock();
		}
	}
}
