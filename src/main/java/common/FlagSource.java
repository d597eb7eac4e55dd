/*
 * Singleton with one immutable Flag; get returns the same instance on every call, and its value is
 * always Boolean.FALSE.
 */
package common;

/**
 * Gives the current flag; the flag is off.
 */
public final class FlagSource {
    public static final FlagSource INSTANCE = new FlagSource();

    private final Flag flag = new Flag(Boolean.FALSE);

    public Flag get() {
        return this.flag;
    }

    public static final class Flag {
        /**
         * Typed Object, so callers must cast it to read it as a boolean.
         */
        private final Object value;

        public Flag(Object value) {
            this.value = value;
        }

        public Object value() {
            return this.value;
        }
    }
}
