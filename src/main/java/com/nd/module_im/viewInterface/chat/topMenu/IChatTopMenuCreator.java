package com.nd.module_im.viewInterface.chat.topMenu;

import java.util.List;

/**
 * Makes the top menu of a kind of chat page (a class with a no-argument constructor, named to the
 * chat presenter).
 */
public interface IChatTopMenuCreator {

    /**
     * Takes no presenter, unlike the bottom menu creator.
     */
    List<IChatTopMenu> createTopMenus();
}
