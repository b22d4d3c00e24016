package com.branerix.jbdb.datatypes;

/**
 * This hierarchy models the Jbdb data types.
 */
public abstract class JbdbType {

    /**
     * Determine the specific Jbdb type.
     * @return the int-based Jbdb type.
     */
    public abstract int toJbdbType();

    /**
     * If this hierarchy item is an array, return the depth, otherwise 1.
     * @return the array depth of this array type.
     */
    public int getDepth() { return 1; }

    /**
     * If this hierarchy item is a string/raw, return the max length of the type.
     * @return the max length of string/raw types.
     */
    public int getMaxLength() { return 0; }

    /**
     * Jbdb Integer
     */
    public static class IntegerType extends JbdbType {
        /**
         * Shared instance; numeric code 1.
         */
        public static final JbdbType INSTANCE = new IntegerType();

        @Override
        public int toJbdbType() {
            return 1;
        }
    }

    /**
     * Jbdb Real
     */
    public static class RealType extends JbdbType {
        public static final JbdbType INSTANCE = new RealType();

        @Override
        public int toJbdbType() {
            return 2;
        }
    }

    /**
     * Jbdb Date
     */
    public static class DateType extends JbdbType {
        public static final JbdbType INSTANCE = new DateType();

        @Override
        public int toJbdbType() {
            return 3;
        }
    }

    /**
     * Jbdb Timestamp
     */
    public static class TimestampType extends JbdbType {
        public static final JbdbType INSTANCE = new TimestampType();

        @Override
        public int toJbdbType() {
            return 4;
        }
    }

    /**
     * Jbdb Interval
     */
    public static class IntervalType extends JbdbType {
        /**
         * Both interval kinds share one class and differ only in the code, 5 or 6.
         */
        public static final JbdbType DAYS = new IntervalType(5);
        public static final JbdbType SECONDS = new IntervalType(6);
        public final int _nr;

        private IntervalType(int nr) {
            _nr = nr;
        }

        @Override
        public int toJbdbType() {
            return _nr;
        }
    }

    /**
     * Jbdb String
     */
    public static class StringType extends JbdbType {
        /**
         * Reported through getMaxLength; the base type reports 0 for types without a length.
         */
        private final int _maxLength;

        public StringType(int maxLength) {
            _maxLength = maxLength;
        }

        @Override
        public int toJbdbType() {
            // String code 7, whatever the maximum length.
            return 7;
        }

        @Override
        public int getMaxLength() {
            return _maxLength;
        }
    }

    /**
     * Jbdb Raw
     */
    public static class RawType extends JbdbType {
        private final int _maxLength;

        public RawType(int maxLength) {
            _maxLength = maxLength;
        }

        @Override
        public int toJbdbType() {
            // Raw code 8, whatever the maximum length.
            return 8;
        }

        @Override
        public int getMaxLength() {
            return _maxLength;
        }
    }

    /**
     * Array type.
     */
    public static class ArrayType extends JbdbType {
        /**
         * An array reports its element type's code and maximum length, adding only its own depth.
         */
        private final JbdbType _type;
        private final int _depth;

        public ArrayType(JbdbType type, int depth) {
            _type = type;
            _depth = depth;
        }

        @Override
        public int toJbdbType() {
            // Delegates, so an array of integers also reports code 1.
            return _type.toJbdbType();
        }

        @Override
        public int getDepth() {
            return _depth;
        }

        @Override
        public int getMaxLength() {
            return _type.getMaxLength();
        }
    }
}
