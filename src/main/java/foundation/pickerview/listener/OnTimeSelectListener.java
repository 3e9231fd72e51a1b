package foundation.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Receives the picked date from TimePickerView.returnData().
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);

    /**
     * For a start/end pair; TimePickerView itself only calls the single-date method.
     */
    void onTimeSelect(Date startDate, Date endDate, View v);
}
