package com.nd.smartcan.appfactory.businessInterface;

import java.util.ArrayList;

/**
 * A generated config that is a list.
 */
public interface IJsonListCreator {

    /**
     * Builds the list form of a generated config.
     */
    ArrayList<Object> createList();
}
