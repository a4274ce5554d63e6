/*
 * Stand-in for JACOB's ActiveXComponent (see com.jacob.com.Dispatch): the program named, e.g. Excel.Application,
 * is the root of the printed paths.
 */
package com.jacob.activeX;

import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

public class ActiveXComponent extends Dispatch {

    public ActiveXComponent(String programmId) {
        super(programmId);
    }

    public Variant getProperty(String name) {
        return Dispatch.get(this, name);
    }

    public void setProperty(String name, Variant value) {
        Dispatch.put(this, name, value);
    }
}
