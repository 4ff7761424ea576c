/*
 * Top-level test definition that extends TestRepresentation and adds the test-config node as a
 * public Test_config field.
 */
package com.evsara.versant.test.representation;

import com.google.gson.annotations.SerializedName;
import com.evsara.mdt.test.representation.TestRepresentation;

public class TestDefinition extends TestRepresentation {

    @SerializedName("test-config")
    public Test_config test_config;

    @Override
    public String toString() {
        return "TestDefinition{" +
                "test_config=" + test_config +
                '}';
    }
}
