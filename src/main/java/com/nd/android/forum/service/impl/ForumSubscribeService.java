package com.nd.android.forum.service.impl;

import com.nd.android.forum.service.IForumSubscribeService;

/**
 * Forum subscribe service; the book review part asks nothing of it yet.
 */
public class ForumSubscribeService implements IForumSubscribeService {
}
