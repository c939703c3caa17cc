// Stand-in for the host platform's panel that holds bindable controls.
package com.jetbrains.rd.ui.bindable.views.utils;

import javax.swing.JPanel;

public class BeControlsAccessibleJPanel extends JPanel {
}
