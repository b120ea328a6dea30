/*
 * Shows the user's expenses for a chosen date range as a table. Each of the two image buttons
 * opens a date picker set to today, and the picked date is written into its text field as
 * day/month/year. The view button passes both field texts to the view model, keeps the returned
 * list in a field, and then rebuilds the table. The rebuilt table has a header row, then one row
 * plus a one-pixel separator for each expense. loadData reads the list that the view button
 * stored, so it only works after fetchData has filled it.
 */
package com.telrenor.easybudget.ui.slideshow;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.telrenor.easybudget.R;
import com.telrenor.easybudget.data.model.ExpenseInfo;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class SlideshowFragment extends Fragment {

    private SlideshowViewModel slideshowViewModel;
    private TableLayout mTableLayout;
    /**
     * Filled by the view button and read by loadData. It stays null until the first click, so
     * loadData must not run before that.
     */
    private List<ExpenseInfo> expenseInfoList;
    ProgressDialog mProgressDialog;
    /**
     * Both date buttons share this field, and each click replaces it with a new dialog.
     */
    DatePickerDialog picker ;
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        slideshowViewModel =
                ViewModelProviders.of(this).get(SlideshowViewModel.class);
        View root = inflater.inflate(R.layout.fragment_slideshow, container, false);
        final EditText fromDate = root.findViewById(R.id.fromDate);
        final EditText toDate = root.findViewById(R.id.toDate);
        final Button view = root.findViewById(R.id.view);
        ImageButton imageButtonfromDate = root.findViewById(R.id.imageButtonfromDate);
        ImageButton imageButtontoDate = root.findViewById(R.id.imageButtontoDate);
        mTableLayout = root.findViewById(R.id.tableExpenses);
        mProgressDialog = new ProgressDialog(getContext());
        imageButtonfromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gives the current date in the default time zone, so the picker opens on today.
                final Calendar cldr = Calendar.getInstance();
                int day = cldr.get(Calendar.DAY_OF_MONTH);
                int month = cldr.get(Calendar.MONTH);
                int year = cldr.get(Calendar.YEAR);
                // date picker dialog
                picker = new DatePickerDialog(getContext(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // DatePicker months are zero-based, so monthOfYear 0 is written as
                                // 1. No zero padding is added, so day 7 of month 0 appears as
                                // "7/1/" followed by the year.
                                fromDate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);

                            }
                        }, year, month, day);
                picker.show();
            }
        });
        imageButtontoDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar cldr = Calendar.getInstance();
                int day = cldr.get(Calendar.DAY_OF_MONTH);
                int month = cldr.get(Calendar.MONTH);
                int year = cldr.get(Calendar.YEAR);
                // date picker dialog
                picker = new DatePickerDialog(getContext(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // Builds the same day/month/year text as the from-date handler,
                                // but writes it into the to-date field.
                                toDate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);

                            }
                        }, year, month, day);
                picker.show();
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stretching all columns makes the four columns share the full table width.
                mTableLayout.setStretchAllColumns(true);
                // The texts are passed as they stand, whether picked or typed, and an empty field
                // passes an empty string. The query runs on the UI thread before the table is
                // rebuilt.
                expenseInfoList = slideshowViewModel.fetchData(fromDate.getText().toString(),toDate.getText().toString());
                startLoadData();
            }
        });
        return root;
    }
    /**
     * Sets up a non-cancelable spinner dialog and then calls loadData on the same thread, so the
     * table is rebuilt before this method returns.
     */
    public void startLoadData() {
            mProgressDialog.setCancelable(false);
            mProgressDialog.setMessage("Fetching Invoices..");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.show();
            mProgressDialog.dismiss();
            loadData();
    }

    public void loadData(){

        // getDimension returns pixels as a float, which is why every setTextSize below uses
        // COMPLEX_UNIT_PX. The int cast truncates, so 13.5 becomes 13.
        int verySmallTextSize = (int) getResources().getDimension(R.dimen.font_size_verysmall);
        int smallTextSize = (int) getResources().getDimension(R.dimen.font_size_small);
        getResources().getDimension(R.dimen.font_size_medium);
        // Prints a two-digit day, a short month name in the default locale, and a four-digit year.
        SimpleDateFormat formatter = new SimpleDateFormat("dd MMM, yyyy");
        // Always prints two decimals, so 12.5 becomes "12.50" and 3 becomes "3.00".
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        int size  = expenseInfoList.size();
        // Clears the rows from any earlier click so repeated searches replace the table instead of
        // appending to it.
        mTableLayout.removeAllViews();

        // index -1 builds the header row
        int i = -1;
        // Runs size + 1 times. With an empty list only the header row is built, and with three
        // expenses i runs through -1, 0, 1 and 2.
        for(; i < size ; i++ ){
            ExpenseInfo expenseInfo = null;
            // expenseInfo stays null for the header pass; every read of it below sits in a branch
            // taken only when i is not -1.
            if (i > -1) {
                expenseInfo = expenseInfoList.get(i);
            }
            // Each pass creates four new cells (id, type, date, amount) and adds them to the row
            // in that order.
            TextView txtId = new TextView(getContext());
            txtId.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            txtId.setGravity(Gravity.LEFT);
            txtId.setPadding(5, 15, 0, 15);
            if (i == -1) {
                txtId.setText("#");
                txtId.setBackgroundColor(Color.parseColor("#f0f0f0"));
                txtId.setTextSize(TypedValue.COMPLEX_UNIT_PX,smallTextSize);

            } else {
                txtId.setBackgroundColor(Color.parseColor("#f8f8f8"));
                txtId.setText(String.valueOf(expenseInfo.getId()));
                txtId.setTextSize(TypedValue.COMPLEX_UNIT_PX,verySmallTextSize);
            }
            TextView txtType = new TextView(getContext());
            if (i == -1) {
                // The header and data cells get different layout params and text sizes, so header
                // text is drawn one size step larger.
                txtType.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                txtType.setTextSize(TypedValue.COMPLEX_UNIT_PX,smallTextSize);
            } else {
                txtType.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT));
                txtType.setTextSize(TypedValue.COMPLEX_UNIT_PX,verySmallTextSize);
            }
            txtType.setGravity(Gravity.LEFT);
            txtType.setPadding(5, 15, 0, 15);
            if (i == -1) {
                txtType.setText("Type");
                txtType.setBackgroundColor(Color.parseColor("#f7f7f7"));
            } else {
                txtType.setBackgroundColor(Color.parseColor("#ffffff"));
                txtType.setTextColor(Color.parseColor("#000000"));
                txtType.setText(expenseInfo.getExpense_Type());
            }
            TextView txtDate = new TextView(getContext());
            if (i == -1) {
                txtDate.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));
                txtDate.setTextSize(TypedValue.COMPLEX_UNIT_PX,smallTextSize);
            } else {
                txtDate.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));
                txtDate.setTextSize(TypedValue.COMPLEX_UNIT_PX,verySmallTextSize);
            }
            txtDate.setGravity(Gravity.LEFT);
            // The date cell uses less vertical padding than the id and type cells, which use 15 on
            // the top and bottom.
            txtDate.setPadding(5, 0, 0, 5);
            if (i == -1) {
                txtDate.setText("Date");
                txtDate.setBackgroundColor(Color.parseColor("#f0f0f0"));
            } else {
                txtDate.setBackgroundColor(Color.parseColor("#f8f8f8"));
                txtDate.setTextColor(Color.parseColor("#000000"));
                // This overrides the very small size set above, so data dates end up in the same
                // small size as the header.
                txtDate.setTextSize(TypedValue.COMPLEX_UNIT_PX,smallTextSize);
                txtDate.setText(formatter.format(expenseInfo.getDate()));
            }
            TextView txtAmount = new TextView(getContext());
            if (i == -1) {
                txtAmount.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));
                txtAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX,smallTextSize);
            } else {
                txtAmount.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                txtAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX,verySmallTextSize);

            }
            txtAmount.setGravity(Gravity.LEFT);
            txtAmount.setPadding(5, 5, 1, 5);
            if (i == -1) {
                txtAmount.setText("Amount");
                txtAmount.setBackgroundColor(Color.parseColor("#f7f7f7"));
            } else {
                txtAmount.setBackgroundColor(Color.parseColor("#ffffff"));
                txtAmount.setTextColor(Color.parseColor("#000000"));
                txtAmount.setText(decimalFormat.format(expenseInfo.getAmount()));
            }
            TableRow tbrow = new TableRow(getContext());
            // Row ids follow the loop index shifted by one, so the header is 0 and expense k in
            // the list is k + 1.
            tbrow.setId(i + 1);
            // One set of params is used both on the row and in addView, so each row fills the
            // table width and wraps its content height.
            TableLayout.LayoutParams tparams = new TableLayout.LayoutParams(
                    TableLayout.LayoutParams.MATCH_PARENT,TableLayout.LayoutParams.WRAP_CONTENT);
            tparams.setMargins(0,0,0,0);
            tbrow.setPadding(0,0,0,0);
            tbrow.setLayoutParams(tparams);
            tbrow.addView(txtId);
            tbrow.addView(txtType);
            tbrow.addView(txtDate);
            tbrow.addView(txtAmount);
            if (i > -1) {
                tbrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
            // The header row is added on the first pass, so it always sits above every data row.
            mTableLayout.addView(tbrow,tparams);


            // thin separator line below each data row
            if (i > -1) {
                TableRow tr_sep = new TableRow(getContext());
                TableLayout.LayoutParams tparams_sep = new TableLayout.LayoutParams(
                        TableLayout.LayoutParams.MATCH_PARENT,TableLayout.LayoutParams.WRAP_CONTENT);
                tparams_sep.setMargins(0,0,0,0);
                tr_sep.setLayoutParams(tparams_sep);
                TextView tv_sep = new TextView(getContext());
                TableRow.LayoutParams tv_sepLay = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                // Spanning 4 columns matches the four cells per data row, so the line runs under
                // the whole row instead of only the first column.
                tv_sepLay.span = 4;
                tv_sep.setLayoutParams(tv_sepLay);
                tv_sep.setBackgroundColor(Color.parseColor("#d9d9d9"));
                // The line is one pixel tall, and its grey background is the only thing that makes
                // it visible.
                tv_sep.setHeight(1);
                tr_sep.addView(tv_sep);
                mTableLayout.addView(tr_sep, tparams_sep);

            }
        }
    }
}
