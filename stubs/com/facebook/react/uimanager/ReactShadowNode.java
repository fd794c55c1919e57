// Stand-in for React Native, whose JavaScript engine and native libraries can't run here: a view's layout
// node.
package com.facebook.react.uimanager;

public interface ReactShadowNode<T extends ReactShadowNode> {
}
