package com.pribetia.booknovel.entry;

/**
 * A feedback type: the id sent as "type" and its label.
 */
public class FeebConfig {
    private int id;
    private String name;

    public FeebConfig(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
