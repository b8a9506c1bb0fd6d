package com.nd.android.forum.service;

/**
 * Forum thread service; the book review part asks nothing of it yet.
 */
public interface IForumThreadService {
}
