/*
 * Robolectric tests that start MainActivity and drive its screen as a user would. They tap the
 * calendar buttons, choose a day in the date dialog, type into the date fields, press View and
 * read the rendered table back as text. Expenses go straight into the database through
 * SqliteHelper, using the stored yyyy-MM-dd date text.
 */
package com.telrenor.easybudget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.telrenor.easybudget.helper.MyApplication;
import com.telrenor.easybudget.helper.SqliteHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void start() {
        // setupActivity runs create, start and resume, so the fragment added in onCreate is
        // attached before each test.
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    @Test
    public void startShowsTheScreen() {
        // Confirms the manifest's application class is used, so MyApplication.onCreate has run.
        assertEquals(MyApplication.class, activity.getApplication().getClass());
        assertEquals("View", ((TextView) activity.findViewById(R.id.view)).getText().toString());
        // The table has no rows, not even a header, until View is pressed.
        assertEquals(0, ((TableLayout) activity.findViewById(R.id.tableExpenses)).getChildCount());
    }

    @Test
    public void fromPickerWritesTheChosenDay() {
        // Calendar months are zero-based, so 11 is December. The field shows d/M/yyyy without
        // leading zeros, which gives 3/12/2026.
        assertEquals("3/12/2026", pick(R.id.imageButtonfromDate, R.id.fromDate, 2026, 11, 3));
    }

    @Test
    public void toPickerWritesTheChosenDay() {
        assertEquals("10/12/2026", pick(R.id.imageButtontoDate, R.id.toDate, 2026, 11, 10));
    }

    @Test
    public void viewShowsTheExpensesInTheRange() {
        addExpense("Rent", "2026-11-30", 500);
        addExpense("Bus", "2026-12-05", 2);
        addExpense("Food", "2026-12-03", 12.5);
        addExpense("Gift", "2026-12-20", 30);
        // Each expense row is followed by one row whose cells join to an empty string. Rent on 30
        // Nov and Gift on 20 Dec fall outside 1 to 15 Dec. Food (id 3, 3 Dec) comes before Bus (id
        // 2, 5 Dec) because rows are ordered by date, then id.
        List<String> expected = Arrays.asList("# | Type | Date | Amount",
                "3 | Food | 03 Dec, 2026 | 12.50", "", "2 | Bus | 05 Dec, 2026 | 2.00", "");
        assertEquals(expected, view("1/12/2026", "15/12/2026"));
        // The progress dialog's window is removed, so it cannot leak with the activity.
        shadowOf(Looper.getMainLooper()).idle();
        // After the looper idles, the latest dialog is the progress dialog, and its window must be
        // detached.
        assertFalse(ShadowDialog.getLatestDialog().getWindow().getDecorView().isAttachedToWindow());
        activity.findViewById(R.id.view).performClick();
        // Pressing View again with the same fields gives the same list, so the table is cleared
        // before it is refilled.
        assertEquals(expected, rows());
    }

    @Test
    public void rangeHoldsBothEndDaysAndNeedsBothFields() {
        addExpense("Early", "2026-12-02", 1);
        addExpense("First", "2026-12-03", 1);
        addExpense("Last", "2026-12-10", 1);
        addExpense("Late", "2026-12-11", 1);
        // Both end days, 3 and 10 Dec, are included, while 2 and 11 Dec are left out.
        assertEquals(Arrays.asList("# | Type | Date | Amount", "2 | First | 03 Dec, 2026 | 1.00", "",
                "3 | Last | 10 Dec, 2026 | 1.00", ""), view("3/12/2026", "10/12/2026"));
        // An empty from field still draws the header but shows no expense rows.
        assertEquals(Arrays.asList("# | Type | Date | Amount"), view("", "10/12/2026"));
    }

    private String pick(int button, int field, int year, int month, int day) {
        activity.findViewById(button).performClick();
        // Pressing the button must open a DatePickerDialog, or the cast fails.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        DatePicker picker = dialog.getDatePicker();
        Calendar today = Calendar.getInstance();
        // The dialog must open on today's date.
        assertEquals(Arrays.asList(today.get(Calendar.YEAR), today.get(Calendar.MONTH),
                        today.get(Calendar.DAY_OF_MONTH)),
                Arrays.asList(picker.getYear(), picker.getMonth(), picker.getDayOfMonth()));
        dialog.updateDate(year, month, day);
        // The positive button delivers the updated date to the dialog's date-set listener.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running queued main-thread work lets the field update before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((EditText) activity.findViewById(field)).getText().toString();
    }

    private void addExpense(String type, String date, double amount) {
        // The helper opens the same easybudget.db the screen reads, so inserted rows show up in
        // the table.
        SQLiteDatabase db = new SqliteHelper(activity).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("expense_type", type);
        values.put("date", date);
        values.put("amount", amount);
        // AUTOINCREMENT assigns ids in call order, so the first insert in a test gets id 1, the
        // next id 2, and so on.
        db.insert("expense", null, values);
    }

    private List<String> view(String from, String to) {
        ((EditText) activity.findViewById(R.id.fromDate)).setText(from);
        ((EditText) activity.findViewById(R.id.toDate)).setText(to);
        activity.findViewById(R.id.view).performClick();
        return rows();
    }

    private List<String> rows() {
        TableLayout table = activity.findViewById(R.id.tableExpenses);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < table.getChildCount(); i++) {
            TableRow row = (TableRow) table.getChildAt(i);
            List<String> cells = new ArrayList<>();
            for (int j = 0; j < row.getChildCount(); j++) {
                cells.add(((TextView) row.getChildAt(j)).getText().toString());
            }
            // Cell texts are joined with " | ", so a header cell count of four yields the "# |
            // Type | Date | Amount" line.
            rows.add(String.join(" | ", cells));
        }
        return rows;
    }
}
