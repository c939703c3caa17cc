package com.intellij.ide.sharing.ui;

import com.intellij.ide.licensing.LicenseItem;
import com.intellij.ide.licensing.dialog.ActionHandler;
import com.intellij.ide.consent2.Callback;
import com.intellij.ide.consent2.ComponentFactory;
import com.intellij.ide.remote.proxy.ItemDetail;
import com.intellij.ide.remote.proxy.LicenseController;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.ReflectionUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Consumer;

import javax.accessibility.AccessibleContext;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class LicensePanel
extends BasePanel<LicenseController>
implements Request {
    @NotNull
    private final Callback store;
    @NotNull
    private final DefaultListModel<LicenseItem> items = new DefaultListModel<>();
    @NotNull
    private final ItemList list;
    @NotNull
    private final JPanel panel;
    @NotNull
    private final Disposable disposable;
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    // Builds the encoded string table from two packed blobs of length-prefixed chunks.
    static {
        String[] strings = new String[9];
        int count = 0;
        String blob = "";
        int blobLength = "".length();
        char chunkLength = '\"';
        int offset = -1;
        int key = 47;
        boolean secondBlob = false;
        while (true) {
            offset++;
            char[] chars = blob.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                int salt;
                switch (index % 7) {
                    case 0: {
                        salt = 100;
                        break;
                    }
                    case 1: {
                        salt = 1;
                        break;
                    }
                    case 2: {
                        salt = 19;
                        break;
                    }
                    case 3: {
                        salt = 67;
                        break;
                    }
                    case 4: {
                        salt = 7;
                        break;
                    }
                    case 5: {
                        salt = 71;
                        break;
                    }
                    default: {
                        salt = 97;
                    }
                }
                chars[index] = (char)(chars[index] ^ (key ^ salt));
                index++;
            } while (index < chars.length);
            strings[count++] = new String(chars).intern();
            if ((offset += chunkLength) < blobLength) {
                chunkLength = blob.charAt(offset);
                continue;
            }
            if (secondBlob) {
                encodedStrings = strings;
                decodedStrings = new String[9];
                break;
            }
            blob = "";
            blobLength = "".length();
            chunkLength = '\u0006';
            offset = -1;
            key = 65;
            secondBlob = true;
        }
    }

    LicensePanel(@NotNull LicenseController c, @NotNull ActionHandler actionHandler, @NotNull Callback callback, long l) throws IllegalAccessException {
        super((short)(int)((l ^ 0x644B52333B83L) >>> 48), (ComponentFactory)ReflectionUtil.field(560510572059810173L, l).get(null), (int)((l ^ 0x644B52333B83L) << 16 >>> 32), (int)((l ^ 0x644B52333B83L) << 48 >>> 48), c);
        long panelKey = l ^ 0x3590282A1F17L;
        long listKey = l ^ 0x31BABF643573L;
        long setupKey = l ^ 0x7B5D99C79A2DL;
        long nameKey = l ^ 0x7CF0E40BB660L;
        long scrollKey = l ^ 0x467681E85C7CL;
        long subscribeKey = l ^ 0x62D82E5E58D2L;
        if (c == null) {
            LicensePanel.reportNull(0);
        }
        if (actionHandler == null) {
            LicensePanel.reportNull(1);
        }
        if (callback == null) {
            LicensePanel.reportNull(2);
        }
        try {
            Object[] panelArgs = ReflectionUtil.args(panelKey);
            Method panelFactory = ReflectionUtil.method(564368236549047529L, l);
            JBPanel jPanel;
            try {
                jPanel = (JBPanel)panelFactory.invoke(null, panelArgs);
            } catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
            }
            this.panel = jPanel;
            this.disposable = Disposer.newDisposable();
            this.store = callback;
            this.list = new ItemList(listKey, (DefaultListModel)ReflectionUtil.field(496201575105800097L, l).get(this), actionHandler);
            Object[] setupArgs = ReflectionUtil.args(setupKey, ReflectionUtil.field(496125229990597917L, l).get(this));
            Method setup = ReflectionUtil.method(563884191335162794L, l);
            try {
                setup.invoke(null, setupArgs);
            } catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
            }
            ((ItemList)ReflectionUtil.field(496125229990597917L, l).get(this)).setSelectionMode(0);
            ((ItemList)ReflectionUtil.field(496125229990597917L, l).get(this)).setExpandableItemsEnabled(true);
            AccessibleContext accessibleContext = ((ItemList)ReflectionUtil.field(496125229990597917L, l).get(this)).getAccessibleContext();
            Object[] nameArgs = ReflectionUtil.args(nameKey, LicensePanel.decode(-129366090 - -9466, 129366090 - 20725, (int)l), new Object[0]);
            Method nameLookup = ReflectionUtil.method(300377170226457044L, l);
            String string;
            try {
                string = (String)nameLookup.invoke(null, nameArgs);
            } catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
            }
            accessibleContext.setAccessibleName(string);
            Object[] scrollArgs = ReflectionUtil.args(scrollKey, ReflectionUtil.field(496125229990597917L, l).get(this));
            Method scrollFactory = ReflectionUtil.method(555094160739127897L, l);
            JScrollPane jScrollPane;
            try {
                jScrollPane = (JScrollPane)scrollFactory.invoke(null, scrollArgs);
            } catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
            }
            jScrollPane.setHorizontalScrollBarPolicy(31);
            jScrollPane.setBorder(JBUI.Borders.compound(JBUI.Borders.customLine(JBUI.CurrentTheme.LicenseDialog.getSeparatorColor(), 1, 0, 1, 1), JBUI.Borders.emptyTop(4)));
            ((JPanel)ReflectionUtil.field(495926179410503134L, l).get(this)).setBorder(JBUI.Borders.compound(JBUI.Borders.customLine(JBUI.CurrentTheme.LicenseDialog.getSeparatorColor(), 1, 0, 1, 0), JBUI.Borders.emptyRight(20)));
            GroupLayout groupLayout = new GroupLayout(this);
            this.setLayout(groupLayout);
            GroupLayout.SequentialGroup sequentialGroup = groupLayout.createSequentialGroup();
            GroupLayout.ParallelGroup parallelGroup = groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING);
            groupLayout.setHorizontalGroup(sequentialGroup);
            groupLayout.setVerticalGroup(parallelGroup);
            sequentialGroup.addComponent(jScrollPane, -2, -2, -2).addComponent((JPanel)ReflectionUtil.field(495926179410503134L, l).get(this));
            parallelGroup.addComponent(jScrollPane).addComponent((JPanel)ReflectionUtil.field(495926179410503134L, l).get(this));
            ((ItemList)ReflectionUtil.field(496125229990597917L, l).get(this)).getSelectionModel().addListSelectionListener(listSelectionEvent -> {
                try {
                    long seed = 86991829496189L;
                    long mask = seed ^ 0x1618CD59CC59L;
                    Object[] callArgs = ReflectionUtil.args(ReflectionUtil.field(8234131822440520784L, seed).get(null), (LicenseItem)((ItemList)ReflectionUtil.field(8273288235558412591L, seed).get(this)).getSelectedValue(), (short)(int)(mask >>> 48), (int)(mask << 16 >>> 32), (int)(mask << 48 >>> 48));
                    Method callee = ReflectionUtil.method(8292692872373398101L, seed);
                    try {
                        callee.invoke(c, callArgs);
                        return;
                    }
                    catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
                catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            });
            Object[] itemsArgs = ReflectionUtil.args(ReflectionUtil.field(465627657849218740L, l).get(null), subscribeKey, (Consumer<List>)list -> {
                try {
                    long seed = 104786574594951L;
                    long mask = seed ^ 0x72CCF6E2C95L;
                    int high = (int)(mask >>> 48);
                    int mid = (int)(mask << 16 >>> 32);
                    int low = (int)(mask << 48 >>> 48);
                    boolean flag = AbstractStateDetail.isEnabled();
                    List values;
                    if (flag || list != null) {
                        values = list;
                    } else {
                        Object[] noArgs = ReflectionUtil.emptyArgs();
                        Method factory = ReflectionUtil.method(5915041583192559389L, seed);
                        try {
                            values = (List)factory.invoke(null, noArgs);
                        }
                        catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                    }
                    Object[] callArgs = ReflectionUtil.args((short)high, mid, low, values);
                    Method callee = ReflectionUtil.method(5776301363758391394L, seed);
                    try {
                        callee.invoke(this, callArgs);
                        return;
                    }
                    catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
                catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            });
            Method subscribe = ReflectionUtil.method(515663108392905337L, l);
            try {
                subscribe.invoke(c, itemsArgs);
            } catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
            }
            Object[] itemArgs = ReflectionUtil.args(ReflectionUtil.field(465994818420271202L, l).get(null), subscribeKey, (Consumer<LicenseItem>)item -> {
                try {
                    long seed = 101644114244687L;
                    long mask = seed ^ 0x1D166FFFC98EL;
                    Object[] callArgs = ReflectionUtil.args((short)(int)(mask >>> 48), (int)(mask << 16 >>> 32), item, (int)(mask << 48 >>> 48));
                    Method callee = ReflectionUtil.method(-5188355694900269447L, seed);
                    try {
                        callee.invoke(this, callArgs);
                        return;
                    }
                    catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
                catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            });
            Method subscribe2 = ReflectionUtil.method(515663108392905337L, l);
            try {
                subscribe2.invoke(c, itemArgs);
            } catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
            }
            Object[] detailArgs = ReflectionUtil.args(ReflectionUtil.field(466104958488347293L, l).get(null), subscribeKey, (Consumer<ItemDetail>)detail -> {
                try {
                    long seed = 104121489599825L;
                    Object[] callArgs = ReflectionUtil.args(seed ^ 0x4B096B856069L, detail);
                    Method callee = ReflectionUtil.method(-5837044149685858010L, seed);
                    try {
                        callee.invoke(this, callArgs);
                        return;
                    }
                    catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
                catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            });
            Method subscribe3 = ReflectionUtil.method(515663108392905337L, l);
            try {
                subscribe3.invoke(c, detailArgs);
                return;
            }
            catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
            }
        }
        catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    void onUpdate(long l) {
    }

    @Override
    public void removeNotify() {
        try {
            Disposer.dispose((Disposable)ReflectionUtil.field(-7990483530773579837L, 85872267530931L).get(this));
            super.removeNotify();
        }
        catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void notifyChanged(short keyHigh, int keyMid, int keyLow) {
        try {
            long l = (long)keyHigh << 48 | (long)keyMid << 32 >>> 16 | (long)keyLow << 48 >>> 48;
            long callKey = l ^ 0x49091113F18AL;
            LicenseController licenseController = (LicenseController)ReflectionUtil.field(-7739846781368630564L, l).get(this);
            Object[] callArgs = ReflectionUtil.args(callKey);
            Method callee = ReflectionUtil.method(-7664837496624078728L, l);
            try {
                callee.invoke(licenseController, callArgs);
                return;
            }
            catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
            }
        }
        catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private void updateItems(@NotNull short keyHigh, int keyMid, int keyLow, @NotNull List<LicenseItem> list) {
        try {
            long l = (long)keyHigh << 48 | (long)keyMid << 32 >>> 16 | (long)keyLow << 48 >>> 48;
            long selectionKey = l ^ 0x571632CF963FL;
            int high = (int)(selectionKey >>> 48);
            int mid = (int)(selectionKey << 16 >>> 32);
            int low = (int)(selectionKey << 48 >>> 48);
            long refreshKey = l ^ 0x2DCE3F40AA33L;
            boolean flag = AbstractStateDetail.isEnabled();
            Object selected;
            if (flag) {
                selected = list;
            } else {
                if (list == null) {
                    Object[] nullArgs = ReflectionUtil.args(3);
                    Method reporter = ReflectionUtil.method(8988182558647023209L, l);
                    try {
                        reporter.invoke(null, nullArgs);
                    }
                    catch (InvocationTargetException invocationTargetException) {
                        throw invocationTargetException.getTargetException();
                    }
                }
                LicenseController licenseController = (LicenseController)ReflectionUtil.field(9046258042728770496L, l).get(this);
                Object[] selectionArgs = ReflectionUtil.args((short)high, mid, low, ReflectionUtil.field(8947126591699718719L, l).get(null));
                Method getter = ReflectionUtil.method(9040588238510049991L, l);
                try {
                    selected = getter.invoke(licenseController, selectionArgs);
                }
                catch (InvocationTargetException invocationTargetException) {
                    throw invocationTargetException.getTargetException();
                }
            }
            LicenseItem licenseItem = (LicenseItem)selected;
            ((DefaultListModel)ReflectionUtil.field(8989118192643333628L, l).get(this)).clear();
            ((DefaultListModel)ReflectionUtil.field(8989118192643333628L, l).get(this)).addAll(list);
            Object itemList = ReflectionUtil.field(8989053662430539584L, l).get(this);
            Object[] refreshArgs = ReflectionUtil.args(refreshKey);
            Method refresh = ReflectionUtil.method(8988101723599096361L, l);
            try {
                refresh.invoke(itemList, refreshArgs);
            }
            catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
            }
            // Keep the previous selection if it is still listed, otherwise fall back to the first entry.
            boolean found;
            check: {
                Object result = licenseItem;
                if (keyHigh >= 0) {
                    probe: {
                        if (result == null) break probe;
                        Object[] containsArgs = ReflectionUtil.args(licenseItem);
                        Method contains = ReflectionUtil.method(9014119754211777942L, l);
                        try {
                            found = (Boolean)contains.invoke(list, containsArgs);
                        }
                        catch (InvocationTargetException invocationTargetException) {
                            throw invocationTargetException.getTargetException();
                        }
                        if (flag || keyHigh < 0) break check;
                        if (!found) break probe;
                        ((ItemList)ReflectionUtil.field(8989053662430539584L, l).get(this)).setSelectedValue(licenseItem, true);
                        if (!flag) return;
                    }
                    Object[] emptyArgs = ReflectionUtil.emptyArgs();
                    Method fallback = ReflectionUtil.method(9119403581914014560L, l);
                    try {
                        result = fallback.invoke(list, emptyArgs);
                    }
                    catch (InvocationTargetException invocationTargetException) {
                        throw invocationTargetException.getTargetException();
                    }
                }
                found = (Boolean)result;
            }
            if (!found) {
                ((ItemList)ReflectionUtil.field(8989053662430539584L, l).get(this)).setSelectedIndex(0);
            }
        }
        catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private void selectItem(@Nullable short keyHigh, int keyMid, @Nullable LicenseItem licenseItem, int keyLow) {
        try {
            long l = (long)keyHigh << 48 | (long)keyMid << 32 >>> 16 | (long)keyLow << 48 >>> 48;
            if (licenseItem != null) {
                ((ItemList)ReflectionUtil.field(9109816300952464787L, l).get(this)).setSelectedValue(licenseItem, true);
            }
        }
        catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private void rebuildPanel(@Nullable long l, @Nullable ItemDetail itemDetail) {
        try {
            long detailKey = l ^ 0x3757713CB928L;
            ((JPanel)ReflectionUtil.field(-3560464891125060183L, l).get(this)).removeAll();
            GroupLayout groupLayout = new GroupLayout((JPanel)ReflectionUtil.field(-3560464891125060183L, l).get(this));
            ((JPanel)ReflectionUtil.field(-3560464891125060183L, l).get(this)).setLayout(groupLayout);
            GroupLayout.SequentialGroup sequentialGroup = groupLayout.createSequentialGroup();
            GroupLayout.SequentialGroup sequentialGroup2 = groupLayout.createSequentialGroup();
            groupLayout.setHorizontalGroup(sequentialGroup);
            boolean active = AbstractStateDetail.isActive();
            groupLayout.setVerticalGroup(sequentialGroup2);
            boolean flag = active;
            Object target;
            done: {
                sequentialGroup.addGap(JBUI.scale(20));
                sequentialGroup2.addGap(JBUI.scale(20));
                if (!flag) {
                    return;
                }
                target = itemDetail;
                if (l < 0L) break done;
                if (target != null) {
                    Object[] detailArgs = ReflectionUtil.args(detailKey, itemDetail, ReflectionUtil.field(-3560222239993298697L, l).get(this), ReflectionUtil.field(-3560304197473474488L, l).get(this));
                    Method detailFactory = ReflectionUtil.method(-3572892517164869749L, l);
                    AbstractStateDetail abstractStateDetail;
                    try {
                        abstractStateDetail = (AbstractStateDetail)detailFactory.invoke(null, detailArgs);
                    }
                    catch (InvocationTargetException invocationTargetException) {
                        throw invocationTargetException.getTargetException();
                    }
                    sequentialGroup.addComponent((java.awt.Component) abstractStateDetail);
                    sequentialGroup2.addComponent((java.awt.Component) abstractStateDetail);
                }
                sequentialGroup2.addGap(JBUI.scale(8));
                ((JPanel)ReflectionUtil.field(-3560464891125060183L, l).get(this)).revalidate();
                target = ReflectionUtil.field(-3560464891125060183L, l).get(this);
            }
            ((JPanel)target).repaint();
        }
        catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Throws the IllegalArgumentException for a null @NotNull argument.
    private static void reportNull(int index) {
        long l = 117029409796928L;
        boolean flag = AbstractStateDetail.isEnabled();
        String string = LicensePanel.decode(140900250 + 8996, 140900250 + 9362, (int)l);
        Object[] args = new Object[3];
        if (!flag) {
            switch (index) {
                case 1: {
                    args[0] = LicensePanel.decode(140900250 + 8994, 140900250 + 28571, (int)l);
                    break;
                }
                case 2: {
                    args[0] = LicensePanel.decode(140900250 + 8993, 140900250 + 16842, (int)l);
                    break;
                }
                case 3: {
                    args[0] = LicensePanel.decode(140900250 + 8992, 140900250 + 23837, (int)l);
                    break;
                }
                default: {
                    args[0] = LicensePanel.decode(140900250 + 8995, 140900250 + 23473, (int)l);
                }
            }
        }
        args[1] = LicensePanel.decode(140900250 + 8991, -140900250 - 29966, (int)l);
        if (!flag) {
            switch (index) {
                case 3: {
                    args[2] = LicensePanel.decode(140900250 + 8989, 140900250 + 16543, (int)l);
                    break;
                }
                default: {
                    args[2] = LicensePanel.decode(140900250 + 8990, 140900250 + (char)-31907, (int)l);
                }
            }
        }
        String message = String.format(string, args);
        throw new IllegalArgumentException(message);
    }

    // Decodes and caches an entry of the string table.
    private static String decode(int index, int key, int seed) {
        int slot = (index ^ seed ^ 0x29FF) & 0xFFFF;
        if (LicensePanel.decodedStrings[slot] == null) {
            char[] chars = encodedStrings[slot].toCharArray();
            int shift;
            switch (chars[0] & 0xFF) {
                case 0: {
                    shift = 74;
                    break;
                }
                case 1: {
                    shift = 219;
                    break;
                }
                case 2: {
                    shift = 52;
                    break;
                }
                case 3: {
                    shift = 184;
                    break;
                }
                case 4: {
                    shift = 197;
                    break;
                }
                case 5: {
                    shift = 181;
                    break;
                }
                case 6: {
                    shift = 84;
                    break;
                }
                case 7: {
                    shift = 232;
                    break;
                }
                case 8: {
                    shift = 40;
                    break;
                }
                case 9: {
                    shift = 23;
                    break;
                }
                case 10: {
                    shift = 202;
                    break;
                }
                case 11: {
                    shift = 89;
                    break;
                }
                case 12: {
                    shift = 71;
                    break;
                }
                case 13: {
                    shift = 24;
                    break;
                }
                case 14: {
                    shift = 18;
                    break;
                }
                case 15: {
                    shift = 32;
                    break;
                }
                case 16: {
                    shift = 21;
                    break;
                }
                case 17: {
                    shift = 56;
                    break;
                }
                case 18: {
                    shift = 109;
                    break;
                }
                case 19: {
                    shift = 149;
                    break;
                }
                case 20: {
                    shift = 0;
                    break;
                }
                case 21: {
                    shift = 5;
                    break;
                }
                case 22: {
                    shift = 25;
                    break;
                }
                case 23: {
                    shift = 166;
                    break;
                }
                case 24: {
                    shift = 191;
                    break;
                }
                case 25: {
                    shift = 147;
                    break;
                }
                case 26: {
                    shift = 225;
                    break;
                }
                case 27: {
                    shift = 249;
                    break;
                }
                case 28: {
                    shift = 62;
                    break;
                }
                case 29: {
                    shift = 153;
                    break;
                }
                case 30: {
                    shift = 231;
                    break;
                }
                case 31: {
                    shift = 46;
                    break;
                }
                case 32: {
                    shift = 228;
                    break;
                }
                case 33: {
                    shift = 146;
                    break;
                }
                case 34: {
                    shift = 215;
                    break;
                }
                case 35: {
                    shift = 28;
                    break;
                }
                case 36: {
                    shift = 178;
                    break;
                }
                case 37: {
                    shift = 243;
                    break;
                }
                case 38: {
                    shift = 186;
                    break;
                }
                case 39: {
                    shift = 207;
                    break;
                }
                case 40: {
                    shift = 144;
                    break;
                }
                case 41: {
                    shift = 182;
                    break;
                }
                case 42: {
                    shift = 98;
                    break;
                }
                case 43: {
                    shift = 100;
                    break;
                }
                case 44: {
                    shift = 173;
                    break;
                }
                case 45: {
                    shift = 156;
                    break;
                }
                case 46: {
                    shift = 192;
                    break;
                }
                case 47: {
                    shift = 27;
                    break;
                }
                case 48: {
                    shift = 90;
                    break;
                }
                case 49: {
                    shift = 132;
                    break;
                }
                case 50: {
                    shift = 102;
                    break;
                }
                case 51: {
                    shift = 129;
                    break;
                }
                case 52: {
                    shift = 97;
                    break;
                }
                case 53: {
                    shift = 37;
                    break;
                }
                case 54: {
                    shift = 61;
                    break;
                }
                case 55: {
                    shift = 199;
                    break;
                }
                case 56: {
                    shift = 43;
                    break;
                }
                case 57: {
                    shift = 121;
                    break;
                }
                case 58: {
                    shift = 96;
                    break;
                }
                case 59: {
                    shift = 119;
                    break;
                }
                case 60: {
                    shift = 6;
                    break;
                }
                case 61: {
                    shift = 174;
                    break;
                }
                case 62: {
                    shift = 177;
                    break;
                }
                case 63: {
                    shift = 170;
                    break;
                }
                case 64: {
                    shift = 175;
                    break;
                }
                case 65: {
                    shift = 122;
                    break;
                }
                case 66: {
                    shift = 155;
                    break;
                }
                case 67: {
                    shift = 49;
                    break;
                }
                case 68: {
                    shift = 92;
                    break;
                }
                case 69: {
                    shift = 254;
                    break;
                }
                case 70: {
                    shift = 233;
                    break;
                }
                case 71: {
                    shift = 19;
                    break;
                }
                case 72: {
                    shift = 230;
                    break;
                }
                case 73: {
                    shift = 50;
                    break;
                }
                case 74: {
                    shift = 63;
                    break;
                }
                case 75: {
                    shift = 131;
                    break;
                }
                case 76: {
                    shift = 8;
                    break;
                }
                case 77: {
                    shift = 136;
                    break;
                }
                case 78: {
                    shift = 163;
                    break;
                }
                case 79: {
                    shift = 14;
                    break;
                }
                case 80: {
                    shift = 158;
                    break;
                }
                case 81: {
                    shift = 211;
                    break;
                }
                case 82: {
                    shift = 65;
                    break;
                }
                case 83: {
                    shift = 164;
                    break;
                }
                case 84: {
                    shift = 242;
                    break;
                }
                case 85: {
                    shift = 76;
                    break;
                }
                case 86: {
                    shift = 33;
                    break;
                }
                case 87: {
                    shift = 183;
                    break;
                }
                case 88: {
                    shift = 66;
                    break;
                }
                case 89: {
                    shift = 205;
                    break;
                }
                case 90: {
                    shift = 189;
                    break;
                }
                case 91: {
                    shift = 80;
                    break;
                }
                case 92: {
                    shift = 169;
                    break;
                }
                case 93: {
                    shift = 3;
                    break;
                }
                case 94: {
                    shift = 110;
                    break;
                }
                case 95: {
                    shift = 180;
                    break;
                }
                case 96: {
                    shift = 55;
                    break;
                }
                case 97: {
                    shift = 134;
                    break;
                }
                case 98: {
                    shift = 171;
                    break;
                }
                case 99: {
                    shift = 212;
                    break;
                }
                case 100: {
                    shift = 222;
                    break;
                }
                case 101: {
                    shift = 91;
                    break;
                }
                case 102: {
                    shift = 39;
                    break;
                }
                case 103: {
                    shift = 53;
                    break;
                }
                case 104: {
                    shift = 200;
                    break;
                }
                case 105: {
                    shift = 247;
                    break;
                }
                case 106: {
                    shift = 145;
                    break;
                }
                case 107: {
                    shift = 196;
                    break;
                }
                case 108: {
                    shift = 87;
                    break;
                }
                case 109: {
                    shift = 30;
                    break;
                }
                case 110: {
                    shift = 168;
                    break;
                }
                case 111: {
                    shift = 137;
                    break;
                }
                case 112: {
                    shift = 116;
                    break;
                }
                case 113: {
                    shift = 216;
                    break;
                }
                case 114: {
                    shift = 224;
                    break;
                }
                case 115: {
                    shift = 70;
                    break;
                }
                case 116: {
                    shift = 78;
                    break;
                }
                case 117: {
                    shift = 86;
                    break;
                }
                case 118: {
                    shift = 236;
                    break;
                }
                case 119: {
                    shift = 187;
                    break;
                }
                case 120: {
                    shift = 51;
                    break;
                }
                case 121: {
                    shift = 114;
                    break;
                }
                case 122: {
                    shift = 47;
                    break;
                }
                case 123: {
                    shift = 238;
                    break;
                }
                case 124: {
                    shift = 48;
                    break;
                }
                case 125: {
                    shift = 244;
                    break;
                }
                case 126: {
                    shift = 218;
                    break;
                }
                case 127: {
                    shift = 11;
                    break;
                }
                case 128: {
                    shift = 239;
                    break;
                }
                case 129: {
                    shift = 2;
                    break;
                }
                case 130: {
                    shift = 9;
                    break;
                }
                case 131: {
                    shift = 59;
                    break;
                }
                case 132: {
                    shift = 68;
                    break;
                }
                case 133: {
                    shift = 246;
                    break;
                }
                case 134: {
                    shift = 141;
                    break;
                }
                case 135: {
                    shift = 152;
                    break;
                }
                case 136: {
                    shift = 179;
                    break;
                }
                case 137: {
                    shift = 159;
                    break;
                }
                case 138: {
                    shift = 248;
                    break;
                }
                case 139: {
                    shift = 154;
                    break;
                }
                case 140: {
                    shift = 26;
                    break;
                }
                case 141: {
                    shift = 10;
                    break;
                }
                case 142: {
                    shift = 201;
                    break;
                }
                case 143: {
                    shift = 221;
                    break;
                }
                case 144: {
                    shift = 193;
                    break;
                }
                case 145: {
                    shift = 107;
                    break;
                }
                case 146: {
                    shift = 142;
                    break;
                }
                case 147: {
                    shift = 45;
                    break;
                }
                case 148: {
                    shift = 73;
                    break;
                }
                case 149: {
                    shift = 162;
                    break;
                }
                case 150: {
                    shift = 176;
                    break;
                }
                case 151: {
                    shift = 75;
                    break;
                }
                case 152: {
                    shift = 7;
                    break;
                }
                case 153: {
                    shift = 198;
                    break;
                }
                case 154: {
                    shift = 124;
                    break;
                }
                case 155: {
                    shift = 195;
                    break;
                }
                case 156: {
                    shift = 210;
                    break;
                }
                case 157: {
                    shift = 38;
                    break;
                }
                case 158: {
                    shift = 118;
                    break;
                }
                case 159: {
                    shift = 85;
                    break;
                }
                case 160: {
                    shift = 20;
                    break;
                }
                case 161: {
                    shift = 250;
                    break;
                }
                case 162: {
                    shift = 104;
                    break;
                }
                case 163: {
                    shift = 57;
                    break;
                }
                case 164: {
                    shift = 165;
                    break;
                }
                case 165: {
                    shift = 82;
                    break;
                }
                case 166: {
                    shift = 150;
                    break;
                }
                case 167: {
                    shift = 252;
                    break;
                }
                case 168: {
                    shift = 213;
                    break;
                }
                case 169: {
                    shift = 1;
                    break;
                }
                case 170: {
                    shift = 105;
                    break;
                }
                case 171: {
                    shift = 113;
                    break;
                }
                case 172: {
                    shift = 240;
                    break;
                }
                case 173: {
                    shift = 93;
                    break;
                }
                case 174: {
                    shift = 123;
                    break;
                }
                case 175: {
                    shift = 127;
                    break;
                }
                case 176: {
                    shift = 133;
                    break;
                }
                case 177: {
                    shift = 103;
                    break;
                }
                case 178: {
                    shift = 190;
                    break;
                }
                case 179: {
                    shift = 79;
                    break;
                }
                case 180: {
                    shift = 15;
                    break;
                }
                case 181: {
                    shift = 188;
                    break;
                }
                case 182: {
                    shift = 112;
                    break;
                }
                case 183: {
                    shift = 204;
                    break;
                }
                case 184: {
                    shift = 151;
                    break;
                }
                case 185: {
                    shift = 138;
                    break;
                }
                case 186: {
                    shift = 81;
                    break;
                }
                case 187: {
                    shift = 130;
                    break;
                }
                case 188: {
                    shift = 44;
                    break;
                }
                case 189: {
                    shift = 217;
                    break;
                }
                case 190: {
                    shift = 94;
                    break;
                }
                case 191: {
                    shift = 72;
                    break;
                }
                case 192: {
                    shift = 229;
                    break;
                }
                case 193: {
                    shift = 157;
                    break;
                }
                case 194: {
                    shift = 64;
                    break;
                }
                case 195: {
                    shift = 16;
                    break;
                }
                case 196: {
                    shift = 67;
                    break;
                }
                case 197: {
                    shift = 60;
                    break;
                }
                case 198: {
                    shift = 209;
                    break;
                }
                case 199: {
                    shift = 135;
                    break;
                }
                case 200: {
                    shift = 128;
                    break;
                }
                case 201: {
                    shift = 226;
                    break;
                }
                case 202: {
                    shift = 13;
                    break;
                }
                case 203: {
                    shift = 58;
                    break;
                }
                case 204: {
                    shift = 95;
                    break;
                }
                case 205: {
                    shift = 108;
                    break;
                }
                case 206: {
                    shift = 17;
                    break;
                }
                case 207: {
                    shift = 203;
                    break;
                }
                case 208: {
                    shift = 223;
                    break;
                }
                case 209: {
                    shift = 34;
                    break;
                }
                case 210: {
                    shift = 220;
                    break;
                }
                case 211: {
                    shift = 234;
                    break;
                }
                case 212: {
                    shift = 208;
                    break;
                }
                case 213: {
                    shift = 161;
                    break;
                }
                case 214: {
                    shift = 206;
                    break;
                }
                case 215: {
                    shift = 35;
                    break;
                }
                case 216: {
                    shift = 185;
                    break;
                }
                case 217: {
                    shift = 41;
                    break;
                }
                case 218: {
                    shift = 120;
                    break;
                }
                case 219: {
                    shift = 22;
                    break;
                }
                case 220: {
                    shift = 143;
                    break;
                }
                case 221: {
                    shift = 12;
                    break;
                }
                case 222: {
                    shift = 83;
                    break;
                }
                case 223: {
                    shift = 194;
                    break;
                }
                case 224: {
                    shift = 126;
                    break;
                }
                case 225: {
                    shift = 115;
                    break;
                }
                case 226: {
                    shift = 88;
                    break;
                }
                case 227: {
                    shift = 172;
                    break;
                }
                case 228: {
                    shift = 42;
                    break;
                }
                case 229: {
                    shift = 111;
                    break;
                }
                case 230: {
                    shift = 140;
                    break;
                }
                case 231: {
                    shift = 101;
                    break;
                }
                case 232: {
                    shift = 235;
                    break;
                }
                case 233: {
                    shift = 139;
                    break;
                }
                case 234: {
                    shift = 125;
                    break;
                }
                case 235: {
                    shift = 69;
                    break;
                }
                case 236: {
                    shift = 54;
                    break;
                }
                case 237: {
                    shift = 99;
                    break;
                }
                case 238: {
                    shift = 160;
                    break;
                }
                case 239: {
                    shift = 106;
                    break;
                }
                case 240: {
                    shift = 117;
                    break;
                }
                case 241: {
                    shift = 31;
                    break;
                }
                case 242: {
                    shift = 29;
                    break;
                }
                case 243: {
                    shift = 227;
                    break;
                }
                case 244: {
                    shift = 251;
                    break;
                }
                case 245: {
                    shift = 253;
                    break;
                }
                case 246: {
                    shift = 148;
                    break;
                }
                case 247: {
                    shift = 241;
                    break;
                }
                case 248: {
                    shift = 36;
                    break;
                }
                case 249: {
                    shift = 77;
                    break;
                }
                case 250: {
                    shift = 214;
                    break;
                }
                case 251: {
                    shift = 245;
                    break;
                }
                case 252: {
                    shift = 167;
                    break;
                }
                case 253: {
                    shift = 4;
                    break;
                }
                case 254: {
                    shift = 255;
                    break;
                }
                default: {
                    shift = 237;
                }
            }
            int mask = key ^ seed;
            int evenKey = (mask & 0xFF) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mask & 0xFFFF) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char)(chars[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xFF;
                } else {
                    chars[i] = (char)(chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xFF;
                }
            }
            LicensePanel.decodedStrings[slot] = new String(chars).intern();
        }
        return LicensePanel.decodedStrings[slot];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T)thrown;
    }
}
