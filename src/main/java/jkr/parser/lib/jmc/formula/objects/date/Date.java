/*
 * A java.util.Date that wraps another Date and hands comparisons, equality, hashing, cloning and
 * printing to it. Its own superclass time starts from the wrapped date and is kept equal to it
 * through setTime.
 */
package jkr.parser.lib.jmc.formula.objects.date;

public class Date extends java.util.Date {

    /**
     * Every override reads this object, which is the caller's instance as passed in, not a copy.
     */
    private java.util.Date date;

    public Date(java.util.Date date) {
        // The superclass starts at the wrapped date's time; setTime keeps both values in step.
        super(date.getTime());
        this.date = date;
    }

    /***************************************************/
    public boolean after(Date x) {
        return date.after(x.date);
    }

    @Override
    public boolean after(java.util.Date _date) {
        return date.after(_date);
    }

    /***************************************************/
    public boolean before(Date x) {
        return date.before(x.date);
    }

    @Override
    public boolean before(java.util.Date _date) {
        return date.before(_date);
    }

    /***************************************************/
    @Override
    public Object clone() {
        // The clone wraps a clone of the inner date, so the copy and the original share no state.
        return new Date((java.util.Date) date.clone());
    }

    /***************************************************/
    public int compareTo(Date x) {
        return date.compareTo(x.date);
    }

    @Override
    public int compareTo(java.util.Date _date) {
        return date.compareTo(_date);
    }

    /***************************************************/
    @Override
    public boolean equals(Object x) {
        // A wrapper is compared by its inner date, so two wrappers with equal times are equal; any
        // other object goes to the inner date's equals.
        return x instanceof Date ? date.equals(((Date)x).date) : date.equals(x);
    }

    @Override
    public int hashCode() {
        // Delegating to the inner date keeps hashCode consistent with equals.
        return date.hashCode();
    }

    @Override
    public void setTime(long time) {
        super.setTime(time);
        date.setTime(time);
    }

    /***************************************************/
    public String toString() {
        return date.toString();
    }

}
