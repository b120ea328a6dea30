/*
 * Immutable value object for one expense row, holding its id, type text, date and amount, set once
 * by the constructor and read through getters.
 */
package com.telrenor.easybudget.data.model;

import java.util.Date;

/**
 * One expense as the table shows it.
 */
public class ExpenseInfo {
    /**
     * The id is the database row id, which the table shows in its first column.
     */
    private final int id;
    private final String expense_Type;
    private final Date date;
    private final double amount;

    public ExpenseInfo(int id, String expense_Type, Date date, double amount) {
        this.id = id;
        this.expense_Type = expense_Type;
        this.date = date;
        this.amount = amount;
    }

    public int getId() {
        return id;
    }

    public String getExpense_Type() {
        return expense_Type;
    }

    public Date getDate() {
        return date;
    }

    public double getAmount() {
        return amount;
    }
}
