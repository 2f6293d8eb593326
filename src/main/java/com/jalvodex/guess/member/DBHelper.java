/*
 * Singleton facade over DBHelperImpl. initDatabase creates the helper and copies in the bundled
 * database when it is absent. Every other method forwards to that helper, so each throws
 * NullPointerException if called before initDatabase.
 */
package com.jalvodex.guess.member;

import android.content.Context;

import java.io.IOException;

public class DBHelper {

    private final String TAG = "DBHelper";
    private static DBHelper instance;
    private DBHelperImpl dbHelper;

    private DBHelper() {
    }

    public static synchronized DBHelper getInstance() {
        if (instance == null) {
            instance = new DBHelper();
        }
        return instance;
    }

    public void initDatabase(Context context) {
        try {
            dbHelper = new DBHelperImpl(context);
            dbHelper.createdatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks at random among questions whose pass flag is 0; countQuestions gives how many such
     * questions remain.
     */
    public String getQuestion() {
        return dbHelper.getQuestion();
    }

    /**
     * Sets the matching question's pass flag to 1 and returns the number of rows updated.
     */
    public long passQuestion(String question) {
        return dbHelper.passQuestion(question);
    }

    public int countQuestions() {
        return dbHelper.countQuestions();
    }


    public void resetAllQuestions() {
        dbHelper.resetAllQuestions();
    }
}
