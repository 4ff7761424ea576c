package com.evsara.mdt.network.utils;

/**
 * The grading progress of a test as the scoring service reports it: current_state is "queued",
 * "grading" or "complete" once known, total_time the seconds still expected.
 */
public class JsonDashboardScoringETA
{
    public volatile String current_state = "";
    private volatile int total_time;

    public String getCurrentState()
    {
        return current_state;
    }

    public int getTotalTime()
    {
        return total_time;
    }

    public void update(JsonDashboardScoringETA received)
    {
        total_time = received.total_time;
        current_state = received.current_state == null ? "" : received.current_state;
    }

    @Override
    public String toString()
    {
        return "JsonDashboardScoringETA{" + current_state + ", " + total_time + "s}";
    }
}
