package com.evsara.mdt.system;

/**
 * Holds a value a callee hands back beside its return value.
 */
public class Output<T> {

    private T value;

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
