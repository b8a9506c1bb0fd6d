package com.nd.android.forum.service.impl;

import com.nd.android.forum.service.IForumThreadService;

/**
 * Forum thread service; the book review part asks nothing of it yet.
 */
public class ForumThreadService implements IForumThreadService {
}
