// Small replacement for the date range picker library (com.borax12.materialdaterangepicker), which is not served here.
package com.borax12.materialdaterangepicker.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Shows a from picker and a to picker, both starting at the given date; OK hands both dates to
 * the listener, Cancel hands nothing. Months are zero-based, as in Calendar.
 */
public class DatePickerDialog extends DialogFragment {

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth,
                       int yearEnd, int monthOfYearEnd, int dayOfMonthEnd);
    }

    private OnDateSetListener callBack;
    private int year;
    private int monthOfYear;
    private int dayOfMonth;

    public static DatePickerDialog newInstance(OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.callBack = callBack;
        dialog.year = year;
        dialog.monthOfYear = monthOfYear;
        dialog.dayOfMonth = dayOfMonth;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Two platform DatePicker widgets in a scrolling column stand in for the library's own
        // calendar views, and both start at the date given to newInstance.
        final DatePicker from = new DatePicker(getActivity());
        from.init(year, monthOfYear, dayOfMonth, null);
        final DatePicker to = new DatePicker(getActivity());
        to.init(year, monthOfYear, dayOfMonth, null);

        TextView fromLabel = new TextView(getActivity());
        fromLabel.setText("From");
        TextView toLabel = new TextView(getActivity());
        toLabel.setText("To");

        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(fromLabel);
        layout.addView(from);
        layout.addView(toLabel);
        layout.addView(to);
        ScrollView scrollView = new ScrollView(getActivity());
        scrollView.addView(layout);

        return new AlertDialog.Builder(getActivity())
                .setTitle("Select date range")
                .setView(scrollView)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onDateSet(DatePickerDialog.this, from.getYear(), from.getMonth(), from.getDayOfMonth(),
                                to.getYear(), to.getMonth(), to.getDayOfMonth());
                    }
                })
                .setNegativeButton("Cancel", null)
                .create();
    }
}
