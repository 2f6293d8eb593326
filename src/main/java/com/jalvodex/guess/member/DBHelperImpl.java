package com.jalvodex.guess.member;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Database helper class to check, create or copy the database
 */
public class DBHelperImpl extends SQLiteOpenHelper {
    private final String TAG = this.getClass().getName();

    private static String DB_PATH = Constants.DB_PATH;
    public static final String DB_NAME = Constants.DB_NAME;

    private final String TB_NAME = "tb_question";
    private final String KEY_QUESTION = "question";
    private final String KEY_PASS = "pass";

    private Context mContext;

    public DBHelperImpl(Context context) {
        super(context, DB_NAME, null, 1);
        this.mContext = context;
        DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
    }

    /**
     * On first run an empty database is opened and closed so the directory exists, then the asset
     * copy overwrites the file.
     */
    protected void createdatabase() throws IOException {
        LogUtil.d(TAG, "createdatabase");
        boolean dbexist = checkdatabase();
        if (!dbexist) {
            this.getReadableDatabase();
            this.close();
            try {
                copydatabase();   // Copy the database from assets
            } catch (IOException e) {
                // Turns the copy failure into an Error, which the IOException catch in DBHelper
                // does not catch.
                throw new Error("Error copying database");
            }
        }
    }

    /**
     * Checks only whether the file exists, not whether it holds the expected table.
     */
    private boolean checkdatabase() {
        boolean checkdb = false;
        try {
            String myPath = DB_PATH + DB_NAME;
            File dbfile = new File(myPath);
            checkdb = dbfile.exists();
        } catch (SQLiteException e) {
            LogUtil.e(TAG, "Database doesn't exist");
        }
        return checkdb;
    }

    private void copydatabase() throws IOException {
        //Open the database in the application “assets” folder as a input stream.
        InputStream myinput = mContext.getAssets().open(DB_NAME);
        // Open the database inside the newly created empty database.
        String outfilename = DB_PATH + DB_NAME;
        OutputStream myoutput = new FileOutputStream(outfilename);
        // Transfer the bytes from the input file to the output file
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream; a 0-byte read would also end the loop.
        while ((length = myinput.read(buffer)) > 0) {
            myoutput.write(buffer, 0, length);
        }
        // Close the streams
        myoutput.flush();
        myoutput.close();
        myinput.close();
    }

    // Called when the database is created for the first time. This is where the
    // creation of tables and the initial population of the tables should happen
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    // Called when the database needs to be upgraded. The implementation
    // should use this method to drop tables, add tables, or do anything else it
    // needs to upgrade to the new schema version.
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // onCreate is empty, so an upgrade leaves the copied schema as it is.
        onCreate(db);
    }

    /**
     * Returns a random question not yet passed (pass = 0).
     */
    protected String getQuestion() {
        List<String> qlist = new ArrayList<>();
        Cursor c = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            c = db.query(TB_NAME, null, KEY_PASS + "=?",
                    new String[]{String.valueOf(0)}, null, null, null, null);

            String question;
            if (db.isOpen()) {
                if (c != null && c.getCount() > 0) {
                    if (c.moveToFirst()) {
                        do {
                            int indexQuestion = c.getColumnIndex(KEY_QUESTION);
                            question = c.getString(indexQuestion);
                            qlist.add(question);
                        } while (c.moveToNext());
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "getFavouriteList" + e.getMessage());
        } finally {
            if (c != null) c.close();
        }
        LogUtil.i(TAG, "question_size: " + qlist.size());
        Random rand = new Random();
        // nextInt throws when the list is empty, so callers must check countQuestions first, e.g.
        // after all questions are passed.
        int rnd_pos = rand.nextInt(qlist.size());
        return qlist.get(rnd_pos);
    }

    protected long passQuestion(String question) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_QUESTION, question);
        values.put(KEY_PASS, 1);
        // Marks every row with this question text as passed; returns the number of rows changed.
        return db.update(TB_NAME, values, "question=?", new String[]{question});
    }

    protected int countQuestions() {
        int count = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.query(TB_NAME, null, KEY_PASS + "=?",
                new String[]{String.valueOf(0)}, null, null, null, null);
        // Counts the rows still at pass = 0, the same filter getQuestion uses.
        if (c != null) {
            count = c.getCount();
            c.close();
        }
        return count;
    }

    protected void resetAllQuestions() {
        SQLiteDatabase db = this.getWritableDatabase();
        LogUtil.i(TAG, "resetAllQuestions");
        ContentValues values = new ContentValues();
        values.put(KEY_PASS, 0);
        // Null where clause resets every row back to unpassed.
        db.update(TB_NAME, values, null, null);
    }
}
