/*
 * Static date helpers that convert a Calendar to and from a text form, count days and months
 * between dates, shift a date by whole days, compare dates by calendar day only, parse two fixed
 * date patterns and format the current time. GetDateTimeZoneFromCalendar and
 * GetCalendarFromDateTimeZone are inverses that share SPLITTER.
 */
package st.generic.helper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import uy.com.st.adoc.log.LogDocumentum;

public class CalendarDateHelper {

	private static final String SPLITTER = "\u00b0";
	public static final String DATE_FORMAT_NOW = "HH:mm";

	/**
	 * Returns the epoch milliseconds, then SPLITTER, then the zone ID, so an instant and its zone
	 * can be stored in one string; returns null for a null calendar.
	 */
	public static String GetDateTimeZoneFromCalendar(Calendar cal) {
		String dateTimeZone = null;
		if (cal != null) {
			String date = String.valueOf(cal.getTimeInMillis());
			String timeZone = cal.getTimeZone().getID();
			dateTimeZone = new StringBuilder(String.valueOf(date)).append(SPLITTER).append(timeZone).toString();
		}
		return dateTimeZone;
	}

	public static Calendar GetCalendarFromDateTimeZone(String dateTimeZone) {

		Calendar cal = null;

		if (dateTimeZone != null) {

			// Input without the separator splits to one part, so the method returns null rather
			// than a calendar.
			String[] dtz = dateTimeZone.split(SPLITTER);

			if (dtz.length > 1) {

				Long milliseconds = Long.valueOf(dtz[0]);
				// An unrecognised zone ID falls back to GMT instead of failing.
				TimeZone tz = TimeZone.getTimeZone(dtz[1]);
				cal = Calendar.getInstance();
				cal.clear();
				cal.setTimeZone(tz);
				cal.setTimeInMillis(milliseconds);
			}
		}

		return cal;
	}

	public static long difDateInDays(Date start, Date end) {
		Calendar fromCalendar = Calendar.getInstance();
		fromCalendar.setTime(start);

		Calendar toCalendar = Calendar.getInstance();
		toCalendar.setTime(end);

		long milis1 = fromCalendar.getTimeInMillis();

		long milis2 = toCalendar.getTimeInMillis();

		long diff = milis2 - milis1;

		// Integer division truncates toward zero, so 36 hours apart gives 1, and an end before the
		// start gives a negative count.
		long diffDays = diff / (24 * 60 * 60 * 1000);
		return diffDays;
	}

	public static Date obtenerNuevaFecha(Date hoy, int cantD) {
		Calendar h = Calendar.getInstance();
		h.setTime(hoy);
		int dia = h.get(Calendar.DAY_OF_MONTH);
		int mes = h.get(Calendar.MONTH);
		int anio = h.get(Calendar.YEAR);
		Calendar n = Calendar.getInstance();
		// Calendar.set is lenient, so a day past the month end rolls over: January 30 plus 5 gives
		// February 4. The hour and minute come from the current time, not from hoy.
		n.set(anio, mes, dia + cantD);
		return n.getTime();
	}

	public static int getMonthDifference(Date fromDate, Date toDate) {

		Calendar fromCalendar = Calendar.getInstance();
		fromCalendar.setTime(fromDate);

		Calendar toCalendar = Calendar.getInstance();
		toCalendar.setTime(toDate);

		int count = 0;

		Calendar f = fromCalendar;
		// Counts how many monthly steps from fromDate stay on or before toDate, so equal dates
		// give 1 and a fromDate after toDate gives 0.
		while (f.compareTo(toCalendar) <= 0) {
			count++;
			f.add(Calendar.MONTH, 1);
		}
		return count;
	}

	public static boolean fechaMenorAHoy(Date fecha) {
		Date hoy = new Date();
		// Rebuilding from year, month and day drops the time of day, so only calendar days in the
		// default zone are compared.
		fecha = new Date(fecha.getYear(), fecha.getMonth(), fecha.getDate());
		hoy = new Date(hoy.getYear(), hoy.getMonth(), hoy.getDate());
		if (fecha.compareTo(hoy) < 0) {
			return true;
		}
		return false;
	}

	public static boolean fechaMenorIgualAHoy(Date fecha) {
		Date hoy = new Date();
		fecha = new Date(fecha.getYear(), fecha.getMonth(), fecha.getDate());
		hoy = new Date(hoy.getYear(), hoy.getMonth(), hoy.getDate());
		if (fecha.compareTo(hoy) <= 0) {
			return true;
		}
		return false;
	}

	public static boolean fechaMayorIgualAHoy(Date fecha) {
		Date hoy = new Date();
		fecha = new Date(fecha.getYear(), fecha.getMonth(), fecha.getDate());
		hoy = new Date(hoy.getYear(), hoy.getMonth(), hoy.getDate());
		if (fecha.compareTo(hoy) >= 0) {
			return true;
		}
		return false;
	}

	public static boolean fecha1MayorAFecha2(Date fecha1, Date fecha2) {
		fecha1 = new Date(fecha1.getYear(), fecha1.getMonth(), fecha1.getDate());
		fecha2 = new Date(fecha2.getYear(), fecha2.getMonth(), fecha2.getDate());
		// Also returns true when both dates fall on the same day.
		if (fecha1.compareTo(fecha2) >= 0) {
			return true;
		}
		return false;
	}

	public static Date obtenerDateDeString(String date, String pattern) {
		String anio = "";
		String dia = "";
		String mes = "";

		// Only these two literal pattern strings are recognised; any other pattern leaves anio
		// empty and returns null.
		if (pattern.equals("dd/mm/aaaa")) {
			anio = date.split("/")[2];
			dia = date.split("/")[0];
			mes = date.split("/")[1];

		} else if (pattern.equals("yyyymmdd")) {
			anio = date.substring(0, 4);
			mes = date.substring(4, 6);
			dia = date.substring(6, 8);
		}

		if (!anio.isEmpty()) {
			Calendar c = Calendar.getInstance();
			try {

				// Calendar months start at zero, so "20240315" gives month 03 minus 1, which is
				// March.
				c.set(Integer.valueOf(anio), (Integer.valueOf(mes).intValue() - 1), Integer.valueOf(dia));

			} catch (NumberFormatException e) {
				LogDocumentum.error(e.getMessage(), e);
				// A non-numeric part is logged and rethrown with the parsed pieces in the message.
				throw new NumberFormatException("Error en los datos de la fecha. Anio: " + anio + " Mes: " + mes + " Dia: " + dia + "Exception: " + e.getMessage());
			}

			return c.getTime();
		} else {
			return null;
		}
	}

	/**
	 * Formats the current local time as hours and minutes, for example "14:05".
	 */
	public static String now() {
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_NOW);
		return sdf.format(cal.getTime());

	}

}
