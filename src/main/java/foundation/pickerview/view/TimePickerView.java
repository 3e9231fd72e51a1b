/*
 * Builds the whole sheet once, in the constructor, from a TimePickerBuilder. It inflates the
 * layout into a BottomView, bounds and seeds the DatePicker, and hides unwanted year, month or day
 * fields. It then hands the root view to the CustomListener so the layout's buttons can call show,
 * dismiss or returnData. show and dismiss only toggle the BottomView, while returnData reads
 * whatever the picker holds at the moment it is called.
 */
package foundation.pickerview.view;

import android.content.res.Resources;
import android.view.View;
import android.widget.DatePicker;

import com.common.library.R;

import foundation.pickerview.builder.TimePickerBuilder;
import foundation.widget.popview.BottomView;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * A date picker sheet at the bottom of the screen, made of the builder's custom layout and the
 * DatePicker (id timepicker) inside it.
 */
public class TimePickerView {
    private TimePickerBuilder mBuilder;
    private BottomView mBottomView;
    private DatePicker mDatePicker;

    public TimePickerView(TimePickerBuilder builder) {
        mBuilder = builder;
        mBottomView = new BottomView(builder.context, R.style.BottomScheme, builder.layoutRes);
        mBottomView.setAnimation(R.style.AnimationBottomFade);
        View view = mBottomView.getView();
        // The layout must contain a DatePicker with id timepicker; otherwise this is null and the
        // calls below throw NullPointerException.
        mDatePicker = (DatePicker) view.findViewById(R.id.timepicker);
        if (builder.startDate != null) {
            mDatePicker.setMinDate(builder.startDate.getTimeInMillis());
        }
        if (builder.endDate != null) {
            mDatePicker.setMaxDate(builder.endDate.getTimeInMillis());
        }
        // With no date set the picker opens on today; only year, month and day are copied, so any
        // time of day in the Calendar is ignored.
        Calendar date = builder.date != null ? builder.date : Calendar.getInstance();
        mDatePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        String[] fields = {"year", "month", "day"};
        for (int i = 0; i < fields.length && i < builder.type.length; i++) {
            // Looks up the framework's own ids for the picker's inner fields by name; an id of 0
            // means the platform has no such id, and a null view means the current picker layout
            // lacks that field.
            int id = Resources.getSystem().getIdentifier(fields[i], "id", "android");
            View field = id == 0 ? null : mDatePicker.findViewById(id);
            if (field != null) {
                // Only type[0..2] are read, for year, month and day. For example {true, true,
                // false} hides the day field, and a shorter array leaves the remaining fields
                // untouched.
                field.setVisibility(builder.type[i] ? View.VISIBLE : View.GONE);
            }
        }
        if (builder.customListener != null) {
            // Runs last, so the listener sees a picker that is already bounded and seeded.
            builder.customListener.customLayout(view);
        }
    }

    public void show() {
        mBottomView.showBottomView(true);
    }

    public void dismiss() {
        mBottomView.dismissBottomView();
    }

    /**
     * Passes the picked date (at midnight) to the listener's onTimeSelect(Date, View).
     */
    public void returnData() {
        if (mBuilder.timeSelectListener != null) {
            // GregorianCalendar takes the same zero-based month that getMonth returns, and it sets
            // the time to 00:00:00.000 in the default time zone.
            Calendar calendar = new GregorianCalendar(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
            mBuilder.timeSelectListener.onTimeSelect(calendar.getTime(), mBottomView.getView());
        }
    }
}
