/*
 * Declares the app's C2D_MESSAGE permission name as a constant in Android's nested permission
 * layout.
 */
package de.raltatia.whatsinthefoto.es;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="de.raltatia.whatsinthefoto.es.permission.C2D_MESSAGE";
    }
}
