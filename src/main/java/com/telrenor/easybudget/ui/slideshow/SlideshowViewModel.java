/*
 * Loads the expenses between two date strings by creating a new SqliteHelper on the application
 * context for each call. It returns that helper's fetchExpenseData result on the caller's thread.
 */
package com.telrenor.easybudget.ui.slideshow;

import androidx.lifecycle.ViewModel;

import com.telrenor.easybudget.data.model.ExpenseInfo;
import com.telrenor.easybudget.helper.MyApplication;
import com.telrenor.easybudget.helper.SqliteHelper;

import java.util.List;

public class SlideshowViewModel extends ViewModel {
    SqliteHelper sqliteHelper ;

    public List<ExpenseInfo> fetchData(String fromDate, String toDate) {
        sqliteHelper = new SqliteHelper(MyApplication.getContext());
        return sqliteHelper.fetchExpenseData(fromDate,toDate);
    }
}
