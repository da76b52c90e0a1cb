/*
 * Draws a calendar-style icon from an inflated layout, showing a day number and an abbreviated
 * month name. setEnabled switches its text colors, day shadow and background between an active and
 * a dull look. The views are bound once right after inflation in the constructor, and both setDate
 * variants and setEnabled rely on that.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.util.UiHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

/**
 * A small calendar icon.
 */
public class CalendarIconView extends FrameLayout
{
	private static final int INACTIVE_TEXT_COLOR = 0xFFD7D7D7;
	private static final int ACTIVE_TEXT_COLOR = 0xFFD5F544;

	private static final int INACTIVE_OUTLINE_COLOR = 0xFF525252;
	private static final int ACTIVE_OUTLINE_COLOR = 0xFF5B6719;

	private FrameLayout flContent;
	private TextView tvMonth;
	private ShadowTextView stvDay;

	public CalendarIconView(Context context)
	{
		this(context, null);
	}

	public CalendarIconView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		inflate(context, R.layout.view_calendar_icon, this);
		bindViews();
	}

	private void bindViews()
	{
		tvMonth = UiHelper.findById(this, R.id.tvMonth);
		stvDay = UiHelper.findById(this, R.id.stvDay);
		flContent = UiHelper.findById(this, R.id.flContent);
	}

	/**
	 * The day comes from DAY_OF_MONTH, so 5 March shows 5. The month is formatted with MMM, the
	 * abbreviated name, in the locale taken from the app language rather than the device default.
	 */
	@SuppressLint("SimpleDateFormat")
	public void setDate(Calendar calendar)
	{
		stvDay.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));

		SimpleDateFormat monthFormatter = new SimpleDateFormat("MMM", WhatsInTheFoto.getInstance().getLocaleFromAppLanguage());
		String month = monthFormatter.format(calendar.getTime());
		tvMonth.setText(month);
	}

	/**
	 * Gives the same display for a threeten LocalDate, using a locale the caller chooses. A new
	 * formatter is built on each call.
	 */
	public void setDate(LocalDate date, Locale locale)
	{
		stvDay.setText(String.valueOf(date.getDayOfMonth()));
		tvMonth.setText(DateTimeFormatter.ofPattern("MMM", locale).format(date));
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);

		// Inactive views have a dull text color. The active view has a nice glowing shadow, just for the day.

		tvMonth.setTextColor(enabled ? ACTIVE_TEXT_COLOR : INACTIVE_TEXT_COLOR);

		stvDay.setTextColor(enabled ? ACTIVE_TEXT_COLOR : INACTIVE_TEXT_COLOR);
		stvDay.setShadowColor(enabled ? ACTIVE_OUTLINE_COLOR : INACTIVE_OUTLINE_COLOR);

		// The background drawable also swaps, so the whole icon shows the state and not only its
		// text.
		flContent.setBackgroundResource(enabled ? R.drawable.ic_calendar_aktiv : R.drawable.ic_calendar_inaktiv);
	}
}
