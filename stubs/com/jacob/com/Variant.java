/*
 * Stand-in for JACOB's Variant (see Dispatch): holds a value or the object a get or call answered with.
 */
package com.jacob.com;

public class Variant {

    private final Object wert;

    public Variant(boolean wert) {
        this.wert = wert;
    }

    Variant(Dispatch dispatch) {
        this.wert = dispatch;
    }

    public Dispatch toDispatch() {
        return (Dispatch) wert;
    }

    @Override
    public String toString() {
        return String.valueOf(wert);
    }
}
