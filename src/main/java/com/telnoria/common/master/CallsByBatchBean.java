package com.telnoria.common.master;

import javax.servlet.jsp.jstl.sql.Result;

/**
 * The batches and the calls of omi.get_calls_by_batch.
 */
public class CallsByBatchBean {


    private final Result batches;
    private final Result calls;

    public CallsByBatchBean(Result batches, Result calls) {
        this.batches = batches;
        this.calls = calls;
    }

    public Result getBatches() {
        return batches;
    }

    public Result getCalls() {
        return calls;
    }
}
