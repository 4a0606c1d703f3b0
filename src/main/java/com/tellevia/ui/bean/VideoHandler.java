/*
 * Saves Version rows through a DbUtils database created for the given context, holding the shared
 * write lock around each save.
 */
package com.tellevia.ui.bean;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Database access for Version rows. The static read-write lock is shared by every instance.
 */
public class VideoHandler {
    public static final ReadWriteLock rwl = new ReentrantReadWriteLock();
    DbUtils db;

    public VideoHandler(Context context) {
        db = DbUtils.create(context);
    }

    public void saveVersion(Version version) {
        try {
            rwl.writeLock().lock();
            // A DbException is only printed, so the caller gets no sign that the save failed.
            db.save(version);
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            // finally releases the lock on every path out of the try.
            rwl.writeLock().unlock();
        }
    }
}
