/*
 * A tree node whose value is the row's name, with a fixed id, file and drop descriptor. Children
 * are appended through add and are handed out only as copies.
 */
package com.jetbrains.thinclient.projectView.nodes;

import com.intellij.ide.util.treeView.AbstractTreeNode;
import com.intellij.openapi.vfs.VirtualFile;
import com.jetbrains.rd.ide.model.RdDndTargetType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** A row of the host's project view: its id on the host, its name, its file and its children. */
public class ThinClientProjectViewNode extends AbstractTreeNode<String> {
  /** How a row takes drops. */
  public record Descriptor(RdDndTargetType dndTargetType) {
    /**
     * Offers a getter-style accessor next to the record's dndTargetType().
     */
    public RdDndTargetType getDndTargetType() { return dndTargetType; }
  }

  private final Integer id;
  private final VirtualFile virtualFile;
  private final Descriptor descriptor;
  /**
   * Grows only through add, in call order, with no duplicate check.
   */
  private final List<ThinClientProjectViewNode> children = new ArrayList<>();

  public ThinClientProjectViewNode(Integer id, String name, VirtualFile virtualFile, Descriptor descriptor) {
    // The name becomes the node's value, which getName reads back.
    super(name);
    this.id = id;
    this.virtualFile = virtualFile;
    this.descriptor = descriptor;
  }

  public Integer getId() { return id; }

  public String getName() { return getValue(); }

  public VirtualFile getVirtualFile() { return virtualFile; }

  public Descriptor getDescriptor() { return descriptor; }

  public void add(ThinClientProjectViewNode child) { children.add(child); }

  @Override
  public Collection<AbstractTreeNode<?>> getChildren() { return new ArrayList<>(children); }

  /**
   * The default tree cell renderer shows a node's toString, so rows display their names.
   */
  @Override
  public String toString() { return getName(); }
}
