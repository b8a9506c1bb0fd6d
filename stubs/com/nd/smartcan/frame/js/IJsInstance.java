// Stand-in for the SmartCan frame IJsInstance (outside code): marker of native classes that JS
// code may instantiate (named by their @JsClass annotation).
package com.nd.smartcan.frame.js;

public interface IJsInstance {
}
