/*
 * Maps completed recording actions to question progress when a section holds more recordings than
 * questions. Each group of recordCount/maxQuestions recordings, never fewer than 1, counts as one
 * question. setMaxQuestionsInSection must be given a nonzero value before any progress method, or
 * the division fails.
 */
package com.evsara.versant.test.itemControllers;

public class ProgressCounter {

    private int mCurrentProgressCounter = 1;
    private int mMaxQuestionsInSection = 0;

    private int mRecordActionsCompleted = 0;
    private int mRecordActionCount = 0;

    int getCurrentProgressCounter() {
        return mCurrentProgressCounter;
    }

    int getMaxQuestionsInSection() {
        return mMaxQuestionsInSection;
    }

    public int getRecordActionCount() {
        return mRecordActionCount;
    }

    public int getRecordActionsCompleted() {
        return mRecordActionsCompleted;
    }

    /**
     * With 20 recordings and 5 questions each question spans 4 actions: index 5 gives 2, index 8
     * gives 2, larger indexes are capped at 5, and 0 or below gives 1.
     */
    int progressForRecording(int actionIndex) {
        if (actionIndex <= 0) return 1;
        final int maxIncrements = Math.max(mRecordActionCount / mMaxQuestionsInSection, 1);
        final int remainder = (actionIndex % maxIncrements == 0) ? 0 : 1;
        final int quotient = actionIndex / maxIncrements;
        return Math.min(quotient + remainder, mMaxQuestionsInSection);
    }

    /**
     * Returns true only when this completion closes a group and moves the counter, which starts at
     * 1.
     */
    boolean recordActionCompleted() {
        mRecordActionsCompleted++;
        final int maxIncrements = Math.max(mRecordActionCount / mMaxQuestionsInSection, 1);
        if (mRecordActionsCompleted % maxIncrements == 0) {
            mCurrentProgressCounter++;
            return true;
        }
        return false;
    }

    void setMaxQuestionsInSection(int maxQuestionsInSection) {
        mMaxQuestionsInSection = maxQuestionsInSection;
    }

    void setRecordActionCount(int recordActionCount) {
        mRecordActionCount = recordActionCount;
    }

    /**
     * Grouping applies only when the question count is positive and recordings exceed it.
     */
    boolean usesPassageGroupedProgress() {
        return (mMaxQuestionsInSection > 0 && mRecordActionCount > mMaxQuestionsInSection);
    }
}
