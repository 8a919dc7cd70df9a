package com.belritix.wxb.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.belritix.wxb.R;
import com.belritix.wxb.model.InsuranceProduct;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The order form's start date and duration. The start date is the product's earliest; when the
 * product allows, a tap picks another day between its bounds. The durations are the product's,
 * changeable when it allows.
 */
public class SelectInsuranceDateView extends LinearLayout implements View.OnClickListener,
		DatePickerDialog.OnDateSetListener {

	private InsuranceProduct insurance;
	private final Calendar start = Calendar.getInstance();
	private TextView startText;
	private Spinner durationSpinner;

	public SelectInsuranceDateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.layout_select_insurance_date, this);
		startText = (TextView) findViewById(R.id.start_date);
		durationSpinner = (Spinner) findViewById(R.id.duration);
		startText.setOnClickListener(this);
	}

	public void setInsurance(InsuranceProduct insurance) {
		this.insurance = insurance;
		if (insurance.getStartTimeLowerMillis() > 0) {
			start.setTimeInMillis(insurance.getStartTimeLowerMillis());
		}
		showStart();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
				android.R.layout.simple_spinner_item);
		if (insurance.getInsuranceDurationArray() != null) {
			adapter.addAll(insurance.getInsuranceDurationArray());
		}
		durationSpinner.setAdapter(adapter);
		durationSpinner.setEnabled(insurance.isAllowChangeDuration());
	}

	/** In milliseconds. */
	public long getStartTime() {
		return start.getTimeInMillis();
	}

	/** The chosen duration as the product names it (e.g. "30天"), null when it has none. */
	public String getDuration() {
		return (String) durationSpinner.getSelectedItem();
	}

	private void showStart() {
		startText.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(start.getTime()));
	}

	@Override
	public void onClick(View v) {
		if (insurance == null || !insurance.isAllowChangeStartTime()) {
			return;
		}
		DatePickerDialog dialog = new DatePickerDialog(getContext(), this, start.get(Calendar.YEAR),
				start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
		if (insurance.getStartTimeLowerMillis() > 0) {
			// From the start of the earliest day: the picker's calendar counts whole days.
			Calendar min = Calendar.getInstance();
			min.setTimeInMillis(insurance.getStartTimeLowerMillis());
			min.set(min.get(Calendar.YEAR), min.get(Calendar.MONTH), min.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
			min.set(Calendar.MILLISECOND, 0);
			dialog.getDatePicker().setMinDate(min.getTimeInMillis());
		}
		if (insurance.getStartTimeUpperMillis() > 0) {
			dialog.getDatePicker().setMaxDate(insurance.getStartTimeUpperMillis());
		}
		dialog.show();
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		start.set(year, month, day);
		showStart();
	}
}
