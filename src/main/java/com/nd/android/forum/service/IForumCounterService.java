package com.nd.android.forum.service;

/**
 * Forum counter service; the book review part asks nothing of it yet.
 */
public interface IForumCounterService {
}
