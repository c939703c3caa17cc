// Stand-in for the host platform's tree node: a value of a project view tree with its children.
package com.intellij.ide.util.treeView

abstract class AbstractTreeNode<T>(val value: T) {
  abstract fun getChildren(): Collection<AbstractTreeNode<*>>
}
