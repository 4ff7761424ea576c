package com.evsara.versant.test.representation;

/**
 * The "init" object of a test definition, which holds its resources.
 */
public class InitResourcesTag {

    private Resources resources;

    public Resources getResources() {
        return resources;
    }

    @Override
    public String toString() {
        return "InitResourcesTag{resources=" + resources + "}";
    }
}
