package com.nd.android.forum.service.impl;

import com.nd.android.forum.service.IForumCounterService;

/**
 * Forum counter service; the book review part asks nothing of it yet.
 */
public class ForumCounterService implements IForumCounterService {
}
