/*
 * A province's id and name as public fields, read and set directly.
 */
package com.obmetec.view.personal.bean.area;

public class Province {
    public int id;
    public String name;
}
