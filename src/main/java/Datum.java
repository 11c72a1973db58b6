/*
 * Date helpers built on java.util.Date: a GMT timestamp, a compact year-month-day stamp, a GMT
 * string prefixed with the weekday name, and a whole-second equality test for file modification
 * times.
 */
import java.util.Date;

public class Datum {
public static String run (){
	Date Datum = new Date();
	return(Datum.toGMTString());
}
public String returnDate () {
	String jahr = "";
	String monat = "";
	Date Datum = new Date();
	// getYear counts from 1900, and month and day are zero-padded; for example, year value 99,
	// month index 2 and day 5 give "990305".
	jahr+= Datum.getYear();
	monat += Datum.getMonth()+1;
	if (Integer.parseInt(monat) < 10) {
		monat = "0"+monat;
		}
	jahr+=monat;
	monat="";
	monat+= Datum.getDate();
	if (Integer.parseInt(monat) < 10) {
		monat = "0"+monat;
		}
	jahr+=monat;
	return jahr;
}
public String returnGMT (long aDatum) {
	String Wochentag ="";
	Date Datum = new Date(aDatum);
	int tag = Datum.getDay();
	// getDay returns 0 for Sunday through 6 for Saturday, so the final else covers 6.
	if (tag == 0) {
		Wochentag = "Sunday, ";
	}
	else if (tag == 1) {
		Wochentag = "Monday, ";
	}
	else if (tag == 2) {
		Wochentag = "Tuesday, ";
	}
	else if (tag == 3) {
		Wochentag = "Wednesday, ";
	}
	else if (tag == 4) {
		Wochentag = "Thursday, ";
	}
	else if (tag == 5) {
		Wochentag = "Friday, ";
	}
	else {
		Wochentag = "Saturday, ";
	}
	return(Wochentag+Datum.toGMTString());
}
public boolean compare (long lastModified, Date secondDate) {
	// Integer division drops the milliseconds, so 1234567 becomes 1234000, letting a file time
	// match a header date that carries only whole seconds.
	Date firstDate = new Date(lastModified / 1000 * 1000);
	if (firstDate.equals(secondDate)) {
		return(true);
	}
	else {
		return(false);
	}
}
}
