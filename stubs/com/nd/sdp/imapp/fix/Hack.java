/*
 * Stand-in for the IM app's hot-fix marker class (com.nd.sdp.imapp.fix.Hack), which is outside
 * code. The project's classes only name it in never-run branches so that it stays referenced.
 */
package com.nd.sdp.imapp.fix;

public class Hack {
}
