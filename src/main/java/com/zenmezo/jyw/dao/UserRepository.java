/*
 * Stores and reads the logged-in user through the DatabaseHelper's UserReq DAO. saveUser empties
 * the table and then inserts, getLastUser reads every row and keeps the last, and clear empties
 * the table. Each call fetches the DAO through getUserDao, which reuses the one built on the first
 * call.
 */
package com.zenmezo.jyw.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;
import com.zenmezo.jyw.response.UserReq;

import java.sql.SQLException;
import java.util.List;

/**
 * 当前登录用户的本地缓存. The table keeps at most one row: the user of the last login.
 * Database errors are printed and read as "no user".
 */
public class UserRepository {

    /**
     * Each UserRepository builds its own helper, and every helper opens the same database file.
     */
    private DatabaseHelper helper;

    public UserRepository(Context context) {
        helper = new DatabaseHelper(context);
    }

    /**
     * 获取当前缓存的用户, null when nobody is stored.
     */
    public UserReq getLastUser() {
        try {
            List<UserReq> users = helper.getUserDao().queryForAll();
            // Takes the last row in the list. Since saveUser clears first, there is normally only
            // one row; with two, the later one in query order wins.
            return users.isEmpty() ? null : users.get(users.size() - 1);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 保存用户. Replaces whatever row was there, so the table always holds this user alone.
     */
    public void saveUser(UserReq user) {
        try {
            Dao<UserReq, Integer> dao = helper.getUserDao();
            // The clear runs before create. If create then throws, the table stays empty and
            // getLastUser returns null.
            TableUtils.clearTable(helper.getConnectionSource(), UserReq.class);
            dao.create(user);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除用户, on logout.
     */
    public void clear() {
        try {
            TableUtils.clearTable(helper.getConnectionSource(), UserReq.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
