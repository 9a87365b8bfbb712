package com.elsatix.ajax;

/**
 * An event that the browser script reports for a component: its type and an optional argument.
 */
public class FEvent {

    /**
     * The event types with the codes that the browser script sends.
     */
    public enum EventType {
        GENERIC(0), MOUSE_LEFT(1), INPUT_CHANGED(5), MOUSE_OVER(6), MOUSE_OUT(7), FOCUS(10), BLUR(11), POLL(12);

        private final int code;

        EventType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * @return the type with this code, GENERIC for an unknown code
         */
        public static EventType fromCode(int code) {
            for (EventType t : values())
                if (t.code == code)
                    return t;
            return GENERIC;
        }
    }

    public final EventType type;
    private final String argument;

    public FEvent(EventType type, String argument) {
        this.type = type;
        this.argument = argument;
    }

    public EventType getType() {
        return type;
    }

    public String getArgument() {
        return argument;
    }
}
