/*
 * Lists calendar step sizes with text labels, parses a label back to a constant, and advances a
 * date by one step using a Calendar in the default time zone.
 */
package torralia.finance.IFRS9.geq.iLib.economy.date;

import java.util.Calendar;
import java.util.Date;

public enum DateFrequency {
    DAILY("daily"),
    WEEKLY("weekly"),
    MONTHLY("monthly"),
    QUARTERLY("quarterly"),
    SEMI_ANNUAL("semi-annual"),
    ANNUAL("annual"),
    UNDEF("undefined");

    final String label;

    DateFrequency(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Trims and lowercases first; the hyphen must match, so "Semi-Annual" gives SEMI_ANNUAL but
     * "semiannual" gives UNDEF. Null input throws NullPointerException.
     */
    public static DateFrequency getDateFrequency(String label) {
        label = label.toLowerCase().trim();
        if (label.equals(DAILY.label)) {
            return DAILY;
        }
        if (label.equals(WEEKLY.label)) {
            return WEEKLY;
        }
        if (label.equals(MONTHLY.label)) {
            return MONTHLY;
        }
        if (label.equals(QUARTERLY.label)) {
            return QUARTERLY;
        }
        if (label.equals(SEMI_ANNUAL.label)) {
            return SEMI_ANNUAL;
        }
        if (label.equals(ANNUAL.label)) {
            return ANNUAL;
        }
        return UNDEF;
    }
    
    /**
     * Calendar.add clamps the day of month, so MONTHLY from 31 January gives the last day of
     * February. UNDEF falls to default and returns an equal instant in a new Date, the input being
     * left as is. A null frequency throws NullPointerException at the switch.
     */
    public static Date getNextDate(DateFrequency frequency, Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        switch (frequency) {
            case DAILY:
                cal.add(Calendar.DAY_OF_YEAR, 1);
                break;
            case WEEKLY:
                cal.add(Calendar.WEEK_OF_YEAR, 1);
                break;
            case MONTHLY:
                cal.add(Calendar.MONTH, 1);
                break;
            case QUARTERLY:
                cal.add(Calendar.MONTH, 3);
                break;
            case SEMI_ANNUAL:
                cal.add(Calendar.MONTH, 6);
                break;
            case ANNUAL:
                cal.add(Calendar.YEAR, 1);
                break;
            default:
                break;
        }
        return cal.getTime();
    }

}
