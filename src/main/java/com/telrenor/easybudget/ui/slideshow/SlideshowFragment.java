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

/**
 * Lists the expenses between two chosen dates as a four-column table: id, type, date and amount.
 */
public class SlideshowFragment extends Fragment {

    private SlideshowViewModel slideshowViewModel;
    private TableLayout mTableLayout;
    private List<ExpenseInfo> expenseInfoList;
    ProgressDialog mProgressBar;
    /**
     * Shared by both date buttons; each click replaces it with a new dialog.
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
        mProgressBar = new ProgressDialog(getContext());
        imageButtonfromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the current day.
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
                                // DatePicker months are zero-based, so monthOfYear 0 is shown as
                                // 1. The text is day/month/year without zero padding, and the same
                                // text is later passed to the query.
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
                                toDate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);

                            }
                        }, year, month, day);
                picker.show();
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stretching lets the four columns share the full table width.
                mTableLayout.setStretchAllColumns(true);
                // The field text goes to the query as shown, so a hand-typed or empty field is
                // passed unchanged. The list must be set before startLoadData, because loadData
                // reads its size.
                expenseInfoList = slideshowViewModel.fetchData(fromDate.getText().toString(),toDate.getText().toString());
                startLoadData();
            }
        });
        return root;
    }
    /**
     * Sets up the progress dialog, then builds the table on the calling thread.
     */
    public void startLoadData() {
            mProgressBar.setCancelable(false);
            mProgressBar.setMessage("Fetching Invoices..");
            mProgressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressBar.show();
            mProgressBar.dismiss();
            loadData();
    }

    /**
     * Rebuilds the whole table from expenseInfoList. An empty list leaves only the header row; a
     * null list throws.
     */
    public void loadData(){

        // getDimension already returns pixels for the screen density, truncated here to int. Text
        // sizes are therefore set with COMPLEX_UNIT_PX so they are not scaled a second time.
        int dp5 = (int) getResources().getDimension(R.dimen.font_size_verysmall);
        int sp13 = (int) getResources().getDimension(R.dimen.font_size_small);
        getResources().getDimension(R.dimen.font_size_medium);
        // The month name follows the device's default locale.
        SimpleDateFormat formatter = new SimpleDateFormat("dd MMM, yyyy");
        // Always two decimals, e.g. 12.5 is shown as "12.50".
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // The loop below runs size + 1 times: one header pass plus one pass per expense.
        int size  = expenseInfoList.size();
        // Clears the previous result so that pressing the button again does not stack tables.
        mTableLayout.removeAllViews();

        // index -1 builds the header row
        int i = -1;
        for(; i < size ; i++ ){
            ExpenseInfo invoiceData = null;
            // invoiceData stays null for the header pass; every read of it below sits in a branch
            // taken only when i is not -1.
            if (i > -1) {
                invoiceData = expenseInfoList.get(i);
            }
            TextView txtName = new TextView(getContext());
            txtName.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            txtName.setGravity(Gravity.LEFT);
            txtName.setPadding(5, 15, 0, 15);
            if (i == -1) {
                txtName.setText("#");
                txtName.setBackgroundColor(Color.parseColor("#f0f0f0"));
                // The header uses the larger font_size_small; data cells use font_size_verysmall.
                txtName.setTextSize(TypedValue.COMPLEX_UNIT_PX,sp13);

            } else {
                txtName.setBackgroundColor(Color.parseColor("#f8f8f8"));
                txtName.setText(String.valueOf(invoiceData.getId()));
                txtName.setTextSize(TypedValue.COMPLEX_UNIT_PX,dp5);
            }
            TextView txtVat = new TextView(getContext());
            if (i == -1) {
                txtVat.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                txtVat.setTextSize(TypedValue.COMPLEX_UNIT_PX,sp13);
            } else {
                txtVat.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT));
                txtVat.setTextSize(TypedValue.COMPLEX_UNIT_PX,dp5);
            }
            txtVat.setGravity(Gravity.LEFT);
            txtVat.setPadding(5, 15, 0, 15);
            if (i == -1) {
                txtVat.setText("Type");
                txtVat.setBackgroundColor(Color.parseColor("#f7f7f7"));
            } else {
                txtVat.setBackgroundColor(Color.parseColor("#ffffff"));
                txtVat.setTextColor(Color.parseColor("#000000"));
                txtVat.setText(invoiceData.getExpense_Type());
            }
            TextView Date = new TextView(getContext());
            if (i == -1) {
                Date.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));
                Date.setTextSize(TypedValue.COMPLEX_UNIT_PX,sp13);
            } else {
                Date.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));
                Date.setTextSize(TypedValue.COMPLEX_UNIT_PX,dp5);
            }
            Date.setGravity(Gravity.LEFT);
            Date.setPadding(5, 0, 0, 5);
            if (i == -1) {
                Date.setText("Date");
                Date.setBackgroundColor(Color.parseColor("#f0f0f0"));
            } else {
                Date.setBackgroundColor(Color.parseColor("#f8f8f8"));
                Date.setTextColor(Color.parseColor("#000000"));
                // Overrides the size set above, so data dates use the header size.
                Date.setTextSize(TypedValue.COMPLEX_UNIT_PX,sp13);
                Date.setText(formatter.format(invoiceData.getDate()));
            }
            TextView txtDescription = new TextView(getContext());
            if (i == -1) {
                txtDescription.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));
                txtDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX,sp13);
            } else {
                txtDescription.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                txtDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX,dp5);

            }
            txtDescription.setGravity(Gravity.LEFT);
            txtDescription.setPadding(5, 5, 1, 5);
            if (i == -1) {
                txtDescription.setText("Amount");
                txtDescription.setBackgroundColor(Color.parseColor("#f7f7f7"));
            } else {
                txtDescription.setBackgroundColor(Color.parseColor("#ffffff"));
                txtDescription.setTextColor(Color.parseColor("#000000"));
                txtDescription.setText(decimalFormat.format(invoiceData.getAmount()));
            }
            TableRow tbrow = new TableRow(getContext());
            // The header row gets id 0 and data rows get 1 to size. Separator rows get no id.
            tbrow.setId(i + 1);
            TableLayout.LayoutParams tparams = new TableLayout.LayoutParams(
                    TableLayout.LayoutParams.MATCH_PARENT,TableLayout.LayoutParams.WRAP_CONTENT);
            tparams.setMargins(0,0,0,0);
            tbrow.setPadding(0,0,0,0);
            tbrow.setLayoutParams(tparams);
            tbrow.addView(txtName);
            tbrow.addView(txtVat);
            tbrow.addView(Date);
            tbrow.addView(txtDescription);
            if (i > -1) {
                // Only data rows get a click listener, never the header.
                tbrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
            // Added in the same order as the list, so row order matches the query result.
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
                // Spans all four columns so the line runs the full table width.
                tv_sepLay.span = 4;
                tv_sep.setLayoutParams(tv_sepLay);
                tv_sep.setBackgroundColor(Color.parseColor("#d9d9d9"));
                // Height 1 is in pixels.
                tv_sep.setHeight(1);
                tr_sep.addView(tv_sep);
                mTableLayout.addView(tr_sep, tparams_sep);

            }
        }
    }
}
