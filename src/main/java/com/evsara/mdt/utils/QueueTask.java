package com.evsara.mdt.utils;

/**
 * Command queue task information capsule
 *
 */

public class QueueTask {

    /** Enumerates types of tasks */
    public static enum MDTQueueTask_Type {
        ResponseUpload,
        TestStatusUpdate,
        NetworkCyclicOperation,
        Type_General;   /* Indicates a type not in this list */
    }

    /** Task commands used for execution */
    public static enum MDTQueueTask_Command {
        UploadAllResponses,
        UploadSessionResponses,
        UploadTestStatusUpdate,
        SendNetworkRequest,
        Command_EOS,
        General;  /* Indicates a command not in this list */
    }

    /**
     * Task priority levels
     */
    public enum MDTQueueTask_Priority {
        /**
         * The enum declares MAX, DEFAULT, MIN in that order, so ordinal order runs opposite to
         * getValue. Comparing ordinals ranks MAX lowest.
         */
        MAX(1024), DEFAULT(0), MIN(-1024);

        private int value;

        MDTQueueTask_Priority(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private MDTQueueTask_Type type;
    private MDTQueueTask_Command command;
    private MDTQueueTask_Priority priority;
    private Object payload;
    private String name;

    public QueueTask(String name,
                     MDTQueueTask_Type type,
                     MDTQueueTask_Command command,
                     MDTQueueTask_Priority priority,
                     Object payload) {

        // A null name leaves the field null, and toString then prints "name:null". The other
        // arguments are stored without checks.
        if (name != null) {
            this.name = name;
        }
        this.type = type;
        this.command = command;
        this.priority = priority;
        this.payload = payload;
    }

//////////////////////////////
/////                    /////
/////   PUBLIC METHODS   /////
/////                    /////
//////////////////////////////

    /**
     * Gets pretty description for the command
     */
    public static String getCommandDescription(MDTQueueTask_Command command) {
        // Returns the constant's name, for example "UploadAllResponses". A null argument throws
        // NullPointerException, and the same holds for getTypeDescription.
        return command.name();
    }

    /**
     * Gets pretty description for the type
     */
    public static String getTypeDescription(MDTQueueTask_Type type) {
        return type.name();
    }

    /**
     * @return the command
     */
    public MDTQueueTask_Command getCommand() {
        return command;
    }

    /**
     * @return name
     */
    public String getName() {
        return name;
    }

    /**
     * @return the payload
     */
    public Object getPayload() {
        return payload;
    }

    /**
     * @return the priority
     */
    public MDTQueueTask_Priority getPriority() {
        return priority;
    }

    /**
     * @return the type
     */
    public MDTQueueTask_Type getType() {
        return type;
    }

    /**
     * Sets or replaces payload to new value and returns existing value
     *
     * @param value - new value to be set into payload field
     * @return the previous payload object
     */
    public Object setPayload(Object value) {
        Object oldPayload = payload;
        payload = value;
        return oldPayload;
    }

    /**
     * Returns string with information about task
     * (the payload object is not printed)
     */
    @Override
    public String toString() {
        return "name:" + name + " type:" + type + " command:" + command + " priority:"
                + priority + " payload:" + "NOT PRINTED";
    }
}
