package valueholders;

import java.util.Date;

/**
 * A date handed to and read from the test descriptor.
 */
public class DateValueHolder {

    private final Date date;

    public DateValueHolder(Date date) {
        this.date = date;
    }

    /**
     * The held date.
     */
    public Date getDate() {
        return date;
    }
}
