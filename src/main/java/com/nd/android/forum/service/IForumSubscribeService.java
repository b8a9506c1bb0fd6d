package com.nd.android.forum.service;

/**
 * Forum subscribe service; the book review part asks nothing of it yet.
 */
public interface IForumSubscribeService {
}
