// Stand-in for the star module's StarComponent (outside code): the base of the star components,
// an app-factory component with the core's default behaviour.
package com.nd.sdp.star.starmodule.util;

import com.nd.smartcan.appfactory.component.ComponentBase;

public class StarComponent extends ComponentBase {
}
