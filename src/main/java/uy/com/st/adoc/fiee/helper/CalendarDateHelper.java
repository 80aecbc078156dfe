/*
 * Static date utilities. They pack a Calendar into a "millis°zoneId" string and back, compute day
 * and month spans and dates shifted by days, compare dates against today by calendar day, and
 * parse two fixed string patterns.
 */
package uy.com.st.adoc.fiee.helper;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import uy.com.st.adoc.log.LogDocumentum;

public class CalendarDateHelper {
	private static final String SPLITTER = "\u00b0"; 

	/**
	 * Returns null for a null calendar; otherwise the epoch milliseconds and the zone id, joined
	 * by the degree sign.
	 */
	public static String getDateTimeZoneFromCalendar(final Calendar cal){
		final String date;
		final String timeZone;
		String dateTimeZone=null;
		if(cal != null){
			date = String.valueOf(cal.getTimeInMillis());
			timeZone = cal.getTimeZone().getID();
			dateTimeZone=date+SPLITTER+timeZone;
		}
		return dateTimeZone;
	}

	/**
	 * Returns null when the input is null or has no separator. Long.valueOf throws on a
	 * non-numeric first part, and an unknown zone id falls back to GMT through
	 * TimeZone.getTimeZone.
	 */
	public static Calendar getCalendarFromDateTimeZone(final String dateTimeZone){
		Calendar cal=null;
		if(dateTimeZone != null){
			final String [] dtz = dateTimeZone.split(SPLITTER);
			if(dtz.length>1){
				final Long miliseconds = Long.valueOf(dtz[0]);
				final TimeZone tz = TimeZone.getTimeZone(dtz[1]);
				cal=Calendar.getInstance();
				cal.clear();
				cal.setTimeZone(tz);
				cal.setTimeInMillis(miliseconds);
			}
		}
		return cal;
	}

	/**
	 * Integer division truncates toward zero: a 36-hour gap gives 1, and an end before the start
	 * gives a negative count.
	 */
	public static long difDateInDays(Date start, Date end) {

		Calendar fromCalendar = Calendar.getInstance();
	    fromCalendar.setTime(start);

	    Calendar toCalendar = Calendar.getInstance();
	    toCalendar.setTime(end);

	    long milis1 = fromCalendar.getTimeInMillis();
	    long milis2 = toCalendar.getTimeInMillis();

	    // calculate difference in milliseconds 
	    long diff = milis2 - milis1;

	    // calculate difference in days
	    long diffDays = diff / (24 * 60 * 60 * 1000);

	    return diffDays;
	}
	
	/**
	 * Calendar is lenient by default, so overflowing days roll into the next month: day 30 plus 5
	 * in a 31-day month gives day 4 of the next month. The time of day comes from the current
	 * instant, not from hoy.
	 */
	public static Date obtenerNuevaFecha(Date hoy, int cantD){
		Calendar h=Calendar.getInstance();
		h.setTime(hoy);
		
		int dia = h.get(Calendar.DAY_OF_MONTH);
		int mes = h.get(Calendar.MONTH);
		int anio = h.get(Calendar.YEAR);
		Calendar n=Calendar.getInstance();
		n.set(anio, mes, dia+cantD);
		return n.getTime();
		
		
	}
    public static int getMonthDifference(Date fromDate, Date toDate) {

        Calendar fromCalendar = Calendar.getInstance();
        fromCalendar.setTime(fromDate);

        Calendar toCalendar = Calendar.getInstance();
        toCalendar.setTime(toDate);
        
        int count=0;

        // The count is inclusive. Equal dates give 1, and a from-date after the to-date gives 0.
        for (Calendar f = fromCalendar; f.compareTo(toCalendar) <= 0; f.add(Calendar.MONTH, 1)) {
        	count++;
        }

        return count;
      }
    
    public static boolean fechaMenorAHoy(Date fecha){
		Date hoy=new Date(); 
		// Rebuilding at midnight local time makes the comparison by calendar day only; a null date
		// throws NullPointerException.
		fecha = new Date(fecha.getYear(), fecha.getMonth(), fecha.getDate());
		hoy = new Date(hoy.getYear(), hoy.getMonth(), hoy.getDate());
		if(fecha.compareTo(hoy)<0){
			return true;
		}
		return false;
	}	  

	public static boolean fechaMenorIgualAHoy(Date fecha){
		Date hoy=new Date(); 
		fecha = new Date(fecha.getYear(), fecha.getMonth(), fecha.getDate());
		hoy = new Date(hoy.getYear(), hoy.getMonth(), hoy.getDate());
		if(fecha.compareTo(hoy)<=0){
			return true;
		}
		return false;
	}	  
	
	public static boolean fechaMayorIgualAHoy(Date fecha){
		Date hoy=new Date(); 
		fecha = new Date(fecha.getYear(), fecha.getMonth(), fecha.getDate());
		hoy = new Date(hoy.getYear(), hoy.getMonth(), hoy.getDate());
		if(fecha.compareTo(hoy)>=0){
			return true;
		}
		return false;
	}	  

	public static boolean fecha1MayorAFecha2(Date fecha1, Date fecha2){
		fecha1 = new Date(fecha1.getYear(), fecha1.getMonth(), fecha1.getDate());
		fecha2 = new Date(fecha2.getYear(), fecha2.getMonth(), fecha2.getDate());
		// Equal days also return true.
		if(fecha1.compareTo(fecha2)>=0)
			return true;
		return false;
	}	  
	
	public static Date obtenerDateDeString(String date,String pattern){
		
		String anio = "";
		String dia = "";
		String mes = "";
		
		// Only "dd/mm/aaaa" and "yyyymmdd" are recognised; any other pattern leaves anio empty and
		// the method returns null.
		if(pattern.equals("dd/mm/aaaa")){
			
			anio = date.split("/")[2];
			dia = date.split("/")[0];
			mes = date.split("/")[1];			
			
		}else if(pattern.equals("yyyymmdd")){
			anio = date.substring(0,4);
			mes = date.substring(4,6);
			dia = date.substring(6,8);
		}		
		
		if(!anio.isEmpty()){
			Calendar c = Calendar.getInstance();
			try{
				// The month is reduced by one because Calendar months are zero-based. The time of
				// day stays at the current instant.
				c.set(Integer.valueOf(anio).intValue(), Integer.valueOf(mes).intValue()-1, Integer.valueOf(dia).intValue());
			}catch(NumberFormatException e){
				LogDocumentum.error(e.getMessage(), e);
				throw new NumberFormatException("Error en los datos de la fecha. Anio: " + anio + " Mes: " + mes + " Dia: " + dia + "Exception: " + e.getMessage());
			}				
			return c.getTime();
		}		
		
		return null;		
		
		
	}
}
