/*
 * Stores places as rows of one SQLite table and turns query results back into objects. init must
 * run first, because every static method goes through the helper it sets. The list and random
 * reads all pass through query, which fills only the id, image URL and star, so the other fields
 * of a loaded entry stay null or zero. New rows go through addQuote, and later writes change only
 * the star, through updateStar.
 */
package com.solvoza.amazingplaces.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A place: its image URL (quoteText) and flags, kept as a row of the "quotes" table.
 */
public class quoteMaster {
    /**
     * Set by init and null before it, so any database call made earlier throws a
     * NullPointerException.
     */
    private static SQLiteOpenHelper helper;

    private int id;
    private String quoteText, description, category, author, language, dummyflag;
    private int star;
    private long createdOn;

    public int getId() { return id; }
    public String getQuoteText() { return quoteText; }
    public int get_star() { return star; }

    public void setQuoteText(String quoteText) { this.quoteText = quoteText; }
    public void setDescription(String description) { this.description = description; }
    public void setCategory(String category) { this.category = category; }
    public void setAuthor(String author) { this.author = author; }
    public void set_language(String language) { this.language = language; }
    public void set_dummyflag(String dummyflag) { this.dummyflag = dummyflag; }
    public void set_star(int star) { this.star = star; }
    public void setCreatedOn(long createdOn) { this.createdOn = createdOn; }

    /** Opens the database of the given application; the table is created on first use. */
    public static void init(Context context) {
        // The database file is opened lazily on the first getReadableDatabase or
        // getWritableDatabase call, and onCreate builds the table at that point.
        helper = new SQLiteOpenHelper(context, "places.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE quotes (_id INTEGER PRIMARY KEY AUTOINCREMENT, quoteText TEXT,"
                        + " description TEXT, category TEXT, author TEXT, language TEXT, star INTEGER,"
                        + " dummyflag TEXT, createdOn INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** Stores the entry as a new row and gives it that row's id. */
    public static void addQuote(quoteMaster q) {
        ContentValues values = new ContentValues();
        values.put("quoteText", q.quoteText);
        values.put("description", q.description);
        values.put("category", q.category);
        values.put("author", q.author);
        values.put("language", q.language);
        values.put("star", q.star);
        values.put("dummyflag", q.dummyflag);
        values.put("createdOn", q.createdOn);
        // insert returns the new row id, or -1 on failure, and that value becomes the entry's id.
        q.id = (int) helper.getWritableDatabase().insert("quotes", null, values);
    }

    /** Saves the entry's star. */
    public static void updateStar(quoteMaster q) {
        ContentValues values = new ContentValues();
        values.put("star", q.star);
        // Matches on the row id alone. An entry never added keeps id 0, which AUTOINCREMENT never
        // assigns, so it updates nothing.
        helper.getWritableDatabase().update("quotes", values, "_id = ?", new String[]{String.valueOf(q.id)});
    }

    /** Every entry, newest first. */
    public static List<quoteMaster> getAllQuotes() {
        return query(null, "createdOn DESC", null);
    }

    /** The starred entries, newest first. */
    public static List<quoteMaster> getFavQuotes() {
        return query("star = 1", "createdOn DESC", null);
    }

    /** One entry picked at random, or null when there is none. */
    public static quoteMaster getRandomQuote() {
        // Ordering by SQLite's RANDOM() and limiting to 1 picks one row from the whole table.
        List<quoteMaster> picked = query(null, "RANDOM()", "1");
        return picked.isEmpty() ? null : picked.get(0);
    }

    private static List<quoteMaster> query(String selection, String orderBy, String limit) {
        List<quoteMaster> quotes = new ArrayList<>();
        // Only these three columns are read, by index 0 to 2 in this order, so adding a column
        // here means reading it below as well.
        Cursor c = helper.getReadableDatabase().query("quotes", new String[]{"_id", "quoteText", "star"},
                selection, null, null, null, orderBy, limit);
        while (c.moveToNext()) {
            quoteMaster q = new quoteMaster();
            q.id = c.getInt(0);
            q.quoteText = c.getString(1);
            q.star = c.getInt(2);
            quotes.add(q);
        }
        c.close();
        return quotes;
    }
}
