/*
 * Stand-in for JACOB (Java-COM bridge) with Excel behind it; not the real library. Excel can't run here,
 * so each call and each put is printed as one line "Excel: <path>.<member>(<arguments>)" or
 * "Excel: <path>.<member> = <value>", and each get or call answers with a new object for that path.
 */
package com.jacob.com;

import java.util.Arrays;
import java.util.stream.Collectors;

public class Dispatch {

    private final String pfad;

    protected Dispatch(String pfad) {
        this.pfad = pfad;
    }

    public static Variant call(Dispatch dispatch, String name, Object... attributes) {
        String aufruf = dispatch.pfad + "." + name + "("
                + Arrays.stream(attributes).map(String::valueOf).collect(Collectors.joining(", ")) + ")";
        System.out.println("Excel: " + aufruf);
        return new Variant(new Dispatch(aufruf));
    }

    public static Variant get(Dispatch dispatch, String name) {
        return new Variant(new Dispatch(dispatch.pfad + "." + name));
    }

    public static void put(Dispatch dispatch, String name, Object value) {
        System.out.println("Excel: " + dispatch.pfad + "." + name + " = " + value);
    }
}
