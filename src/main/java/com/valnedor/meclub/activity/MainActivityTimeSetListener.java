/*
 * When the user picks a time, writes the hour and minute into MainActivity's selectedDateTime and
 * sets isTimeSelected. It then fills the given EditText with the date captured at construction
 * followed by the chosen time.
 */
package com.valnedor.meclub.activity;

import android.app.TimePickerDialog;
import android.widget.EditText;
import android.widget.TimePicker;

class MainActivityTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final int val$year;
    final int val$month;
    final int val$day;
    final EditText val$editText;
    final MainActivity val$activity;

    /**
     * The year, month and day are used only to build the text; this listener does not write them
     * into selectedDateTime.
     */
    MainActivityTimeSetListener(MainActivity activity, EditText editText, int year, int month, int day) {
        this.val$activity = activity;
        this.val$editText = editText;
        this.val$year = year;
        this.val$month = month;
        this.val$day = day;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        this.val$activity.selectedDateTime.set(11, hourOfDay);
        this.val$activity.selectedDateTime.set(12, minute);
        this.val$activity.isTimeSelected = true;
        // The zero-based month is shown one higher; minutes are not padded,
        // giving e.g. "2023-6-9 8:5".
        this.val$editText.setText(this.val$year + "-" + (this.val$month + 1) + "-" + this.val$day + " " + hourOfDay + ":" + minute);
    }
}
