package valueholders;

import com.evsara.mdt.vrm.session.IntValueHolder;

/**
 * A count handed to the test descriptor's setters.
 */
public class CountValueHolder extends IntValueHolder {

    private final int value;

    public CountValueHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
