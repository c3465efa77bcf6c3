/*
 * A county's id and name as public fields, read and set directly.
 */
package com.obmetec.view.personal.bean.area;

public class County {
    public int id;
    public String name;
}
