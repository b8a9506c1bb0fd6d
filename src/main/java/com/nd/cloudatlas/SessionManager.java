package com.nd.cloudatlas;

/**
 * The SDK's session bookkeeping; CloudAtlas2 creates it when it starts and asks nothing of it.
 */
final class SessionManager {
}
