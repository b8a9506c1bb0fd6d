// Stand-in for the DBFlow library's Model (outside code): a row object that stores itself.
package com.raizlabs.android.dbflow.structure;

public interface Model {

    void save();

    void insert();

    void update();

    void delete();

    boolean exists();
}
