/*
 * Opens the app's SQLite database through OrmLite and keeps the UserReq table in step with the
 * schema version. On first open, onCreate builds the table. When the version number rises,
 * onUpgrade drops the table and rebuilds it through onCreate. getUserDao hands out one DAO, made
 * on the first call and reused after that.
 */
package com.zenmezo.jyw.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.zenmezo.jyw.response.UserReq;

import java.sql.SQLException;

/**
 * 数据库帮助类. The app's one SQLite file; it holds the tbl_user table of UserReq.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "jyw.db";
    /**
     * Raising this number makes onUpgrade run on the next open, which wipes every stored row.
     */
    private static final int DATABASE_VERSION = 1;

    private Dao<UserReq, Integer> userDao;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // A failure here is only printed, so the database still opens without the table and
            // later queries on it fail.
            TableUtils.createTable(connectionSource, UserReq.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The table holds only the cached login user, so an upgrade drops it and starts empty.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // Passing true ignores errors from a missing table, so an upgrade still reaches
            // onCreate.
            TableUtils.dropTable(connectionSource, UserReq.class, true);
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public Dao<UserReq, Integer> getUserDao() throws SQLException {
        // Built on the first call and kept in the field; there is no synchronization around this
        // check.
        if (userDao == null) {
            userDao = getDao(UserReq.class);
        }
        return userDao;
    }
}
