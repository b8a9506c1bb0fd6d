// Stand-in for the SmartCan frame CommonJsInjectorProvider (outside code): what a JS SDK offers a
// JS runtime: module objects to inject and IJsInstance classes JS may instantiate.
package com.nd.smartcan.frame.js.bridge;

import com.nd.smartcan.frame.js.IJsInstance;
import com.nd.smartcan.frame.js.IJsModule;

import java.util.List;

public interface CommonJsInjectorProvider {
    List<IJsModule> getJsModulesList();

    List<Class<? extends IJsInstance>> getJsInstanceList();
}
