package com.telrenor.easybudget.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telrenor.easybudget.data.model.ExpenseInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The expense database. Dates are stored as yyyy-MM-dd so that they compare in date order.
 */
public class SqliteHelper extends SQLiteOpenHelper {

    public SqliteHelper(Context context) {
        super(context, "easybudget.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE expense (id INTEGER PRIMARY KEY AUTOINCREMENT, expense_type TEXT,"
                + " date TEXT, amount REAL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns the expenses from fromDate to toDate, both included, in date order. The dates are
     * d/M/yyyy as the pickers write them; an empty or other text gives an empty list.
     */
    public List<ExpenseInfo> fetchExpenseData(String fromDate, String toDate) {
        List<ExpenseInfo> expenses = new ArrayList<>();
        SimpleDateFormat picked = new SimpleDateFormat("d/M/yyyy", Locale.US);
        picked.setLenient(false);
        SimpleDateFormat stored = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            String[] range = {stored.format(picked.parse(fromDate)), stored.format(picked.parse(toDate))};
            Cursor cursor = getReadableDatabase().rawQuery("SELECT id, expense_type, date, amount"
                    + " FROM expense WHERE date BETWEEN ? AND ? ORDER BY date, id", range);
            try {
                while (cursor.moveToNext()) {
                    expenses.add(new ExpenseInfo(cursor.getInt(0), cursor.getString(1),
                            stored.parse(cursor.getString(2)), cursor.getDouble(3)));
                }
            } finally {
                cursor.close();
            }
        } catch (ParseException e) {
            // Not a picked date: no rows.
        }
        return expenses;
    }
}
