// Stand-in for Apache HttpCore's Header (outside code; not part of the Android SDK jar on the class
// path): one HTTP header, a name and its value.
package org.apache.http;

public interface Header {
    String getName();

    String getValue();
}
