package com.nd.sdp.android.ele.study.plan.player.exception;

/**
 * A resource that can't be played: a video without matching files and addresses, a document
 * without files or hosts.
 */
public class ResourceException extends RuntimeException {
}
