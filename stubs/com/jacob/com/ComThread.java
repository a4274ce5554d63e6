/*
 * Stand-in for JACOB's ComThread (see Dispatch): there is no COM thread to release, the call is printed.
 */
package com.jacob.com;

public class ComThread {

    public static void Release() {
        System.out.println("Excel: ComThread.Release()");
    }
}
