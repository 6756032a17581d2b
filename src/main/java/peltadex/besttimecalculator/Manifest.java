/*
 * Exposes one string constant naming a permission under the app's package.
 */
package peltadex.besttimecalculator;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "peltadex.besttimecalculator.permission.C2D_MESSAGE";
    }
}
