package com.example.an_googleplay;

public final class Manifest {

    public static final class permission {

        /**
         * Uses the com.cyrarix.gangster.theft.auto prefix, not this package's, so both constants
         * match.
         */
        public static final java.lang.String C2D_MESSAGE = "com.cyrarix.gangster.theft.auto.permission.C2D_MESSAGE";
    }
}
