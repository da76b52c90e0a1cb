package de.raltatia.photon.core.utils;

public class Colors
{
    private Colors()
    {
    }

    /**
     * Convert a ARGB color to a HTML color (#XXXXXX)
     *
     * @param argb Original color
     * @return HTML color
     */
    public static String toHtml(int argb)
    {
        return String.format("#%06X", (0xFFFFFF & argb));
    }
}
