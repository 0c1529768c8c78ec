/*
 * Holds one selectable word-set option: a display name, its position in a list, a type id and an
 * on flag. The constructors set position and on, and optionally typeId, leaving name null until
 * setName is called. The no-argument constructor leaves every field at its default.
 */
package com.torlefen.recite.domain;

public class WordSet {

    private String name;
    private int position;
    private int typeId;
    private boolean on;

    public WordSet() {
    }

    /**
     * typeId stays 0 here, so sets built this way all share type 0.
     */
    public WordSet(int position, boolean on) {
        this.position = position;
        this.on = on;
    }

    public WordSet(int position, boolean on, int typeId) {
        this.position = position;
        this.on = on;
        this.typeId = typeId;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }

    public int getTypeId() {
        return typeId;
    }

    public boolean isOn() {
        return on;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOn(boolean on) {
        this.on = on;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }
}
