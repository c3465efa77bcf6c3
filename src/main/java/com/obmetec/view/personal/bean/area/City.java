/*
 * A city's id and name as public fields, read and set directly.
 */
package com.obmetec.view.personal.bean.area;

public class City {
    public int id;
    public String name;
}
