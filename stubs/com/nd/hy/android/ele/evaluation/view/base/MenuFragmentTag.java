// Stand-in for the ele evaluation library's MenuFragmentTag (outside code): names the pages that
// ContainerActivity can host.
package com.nd.hy.android.ele.evaluation.view.base;

public enum MenuFragmentTag {
    EvaluationFragment
}
