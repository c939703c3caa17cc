package com.intellij.ide.S.q.q;

import com.intellij.openapi.ui.MessageDialogBuilder;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.f;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Fields and methods are resolved reflectively through keyed lookups in f.
class M extends W<com.intellij.ide.S.q.S.W> {
    @NotNull
    private final com.intellij.ide.S.q.d context;
    @NotNull
    private final com.intellij.ide.S.s service;
    private static final String[] encryptedStrings;
    private static final String[] decryptedCache;

    M(@NotNull com.intellij.ide.S.q.S.W sharingModel, @NotNull com.intellij.ide.S.q.d context, long key) {
        super(sharingModel, key ^ 0x5218ce260b45L);
        try {
            long applicationKey = key ^ 0x1b177c75a46fL;
            long serviceKey = key ^ 0x7ac8d02e9c5dL;
            int serviceKeyHigh = (int) (serviceKey >>> 48);
            int serviceKeyMiddle = (int) (serviceKey << 16 >>> 32);
            int serviceKeyLow = (int) (serviceKey << 48 >>> 48);
            this.context = context;
            Object[] applicationArgs = f.a(applicationKey);
            Method applicationGetter = f.d(7097777533309167272L, key);
            Object application;
            try {
                application = applicationGetter.invoke(null, applicationArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] serviceArgs = f.a((short) serviceKeyHigh, serviceKeyMiddle, serviceKeyLow);
            Method serviceGetter = f.d(7093495229005263062L, key);
            com.intellij.ide.S.s resolvedService;
            try {
                resolvedService = (com.intellij.ide.S.s) serviceGetter.invoke(application, serviceArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            this.service = resolvedService;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    @NotNull
    JPanel createContentPanel(short keyHigh, int keyMiddle, int keyLow) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long panelKey = key ^ 0x6ffefdefa28aL;
            long listenerKey = key ^ 0x38b6fb9be54fL;
            Object[] panelArgs = f.a(panelKey);
            Method panelFactory = f.d(-5023673553304635020L, key);
            JBPanel panel;
            try {
                panel = (JBPanel) panelFactory.invoke(null, panelArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                com.intellij.ide.S.q.S.W cardModel = (com.intellij.ide.S.q.S.W) f.c(-5023054795495068672L, key)
                        .get(this);
                Object[] cardListenerArgs = f.a(f.c(-4990595506368903296L, key).get(null), listenerKey,
                        (Consumer<com.intellij.ide.S.q.S.SW>) cardEvent -> {
                            try {
                                long callKey = 37794080699594L;
                                long populateKey = callKey ^ 0x60327c4a7aadL;
                                Object[] populateArgs = f.a((short) (populateKey >>> 48),
                                        (int) (populateKey << 16 >>> 32), (int) (populateKey << 48 >>> 48), panel);
                                Method populate = f.d(3977953932554409779L, callKey);
                                try {
                                    populate.invoke(this, populateArgs);
                                } catch (InvocationTargetException invocationError) {
                                    throw invocationError.getTargetException();
                                }
                            } catch (Throwable thrown) {
                                throw sneakyThrow(thrown);
                            }
                        });
                Method addCardListener = f.d(-4992984883899017244L, key);
                try {
                    addCardListener.invoke(cardModel, cardListenerArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                com.intellij.ide.S.q.S.W licenseModel = (com.intellij.ide.S.q.S.W) f.c(-5023054795495068672L, key)
                        .get(this);
                Object[] licenseListenerArgs = f.a(f.c(-4996706563482653392L, key).get(null), listenerKey,
                        (Consumer<com.intellij.ide.S.g>) licenseItem -> {
                            try {
                                long callKey = 59158693435846L;
                                long populateKey = callKey ^ 0x77a0166317a1L;
                                Object[] populateArgs = f.a((short) (populateKey >>> 48),
                                        (int) (populateKey << 16 >>> 32), (int) (populateKey << 48 >>> 48), panel);
                                Method populate = f.d(6501121523887077951L, callKey);
                                try {
                                    populate.invoke(this, populateArgs);
                                } catch (InvocationTargetException invocationError) {
                                    throw invocationError.getTargetException();
                                }
                            } catch (Throwable thrown) {
                                throw sneakyThrow(thrown);
                            }
                        });
                Method addLicenseListener = f.d(-4992984883899017244L, key);
                try {
                    addLicenseListener.invoke(licenseModel, licenseListenerArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                com.intellij.ide.S.q.S.W acceptanceModel = (com.intellij.ide.S.q.S.W) f.c(-5023054795495068672L,
                        key).get(this);
                Object[] acceptanceListenerArgs = f.a(f.c(-4957267525825624579L, key).get(null), listenerKey,
                        (Consumer<Boolean>) accepted -> {
                            try {
                                long callKey = 115970776732654L;
                                long populateKey = callKey ^ 0x2b146e78dd89L;
                                Object[] populateArgs = f.a((short) (populateKey >>> 48),
                                        (int) (populateKey << 16 >>> 32), (int) (populateKey << 48 >>> 48), panel);
                                Method populate = f.d(-8065732387848015849L, callKey);
                                try {
                                    populate.invoke(this, populateArgs);
                                } catch (InvocationTargetException invocationError) {
                                    throw invocationError.getTargetException();
                                }
                            } catch (Throwable thrown) {
                                throw sneakyThrow(thrown);
                            }
                        });
                Method addAcceptanceListener = f.d(-4992984883899017244L, key);
                try {
                    addAcceptanceListener.invoke(acceptanceModel, acceptanceListenerArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                return panel;
            } catch (IllegalArgumentException e) {
                throw wrapArgumentError(e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private void populatePanel(@NotNull short keyHigh, int keyMiddle, int keyLow, @NotNull JPanel panel) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long valueKey = key ^ 0x4d1a99a4a74aL;
            int valueKeyHigh = (int) (valueKey >>> 48);
            int valueKeyMiddle = (int) (valueKey << 16 >>> 32);
            int valueKeyLow = (int) (valueKey << 48 >>> 48);
            long cardKey = key ^ 0x6dbcea4ba9c0L;
            long presenterKey = key ^ 0x11b025f6d150L;
            long contentKey = key ^ 0x42b9750a509eL;
            long fontKey = key ^ 0x6d48dbd07933L;
            long formatKey = key ^ 0x319af421fe2eL;
            long styleKey = key ^ 0x379d9a533a30L;
            long componentKey = key ^ 0x27976df10ee7L;
            long declineTextKey = key ^ 0x3d866c20fc6aL;
            int declineTextKeyHigh = (int) (declineTextKey >>> 48);
            int declineTextKeyMiddle = (int) (declineTextKey << 16 >>> 32);
            int declineTextKeyLow = (int) (declineTextKey << 48 >>> 48);
            long buttonKey = key ^ 0x54ed6ce53d5fL;
            long agreeTextKey = key ^ 0x1af033045ca8L;
            boolean predicate = v.q();
            Object cardEventValue = panel;
            if (predicate) {
                com.intellij.ide.S.q.S.W cardModel = (com.intellij.ide.S.q.S.W) f.c(5548392745069271733L, key)
                        .get(this);
                Object[] cardEventArgs = f.a((short) valueKeyHigh, valueKeyMiddle, valueKeyLow,
                        f.c(5478778878740427061L, key).get(null));
                Method cardEventGetter = f.d(5477367902415649714L, key);
                try {
                    cardEventValue = cardEventGetter.invoke(cardModel, cardEventArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            com.intellij.ide.S.q.S.SW cardEvent = (com.intellij.ide.S.q.S.SW) cardEventValue;
            com.intellij.ide.S.q.S.W licenseModel = (com.intellij.ide.S.q.S.W) f.c(5548392745069271733L, key)
                    .get(this);
            Object[] licenseItemArgs = f.a((short) valueKeyHigh, valueKeyMiddle, valueKeyLow,
                    f.c(5484678813533346693L, key).get(null));
            Method licenseItemGetter = f.d(5477367902415649714L, key);
            Object licenseItemValue;
            try {
                licenseItemValue = licenseItemGetter.invoke(licenseModel, licenseItemArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            com.intellij.ide.S.g licenseItem = (com.intellij.ide.S.g) licenseItemValue;
            com.intellij.ide.S.q.S.W acceptanceModel = (com.intellij.ide.S.q.S.W) f.c(5548392745069271733L, key)
                    .get(this);
            Object[] licenseAcceptedArgs = f.a((short) valueKeyHigh, valueKeyMiddle, valueKeyLow,
                    f.c(5584851648323351368L, key).get(null));
            Method licenseAcceptedGetter = f.d(5477367902415649714L, key);
            Object licenseAcceptedValue;
            try {
                licenseAcceptedValue = licenseAcceptedGetter.invoke(acceptanceModel, licenseAcceptedArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Boolean licenseAccepted = (Boolean) licenseAcceptedValue;
            Object[] cardArgs = f.a(cardKey);
            Method cardGetter = f.d(5482945715579726481L, key);
            Object cardValue;
            try {
                cardValue = cardGetter.invoke(cardEvent, cardArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            com.intellij.S.q.V card = (com.intellij.S.q.V) cardValue;
            if (predicate) {
                if (card == null) {
                    return;
                }

                panel.removeAll();
            }

            GroupLayout layout = new GroupLayout(panel);
            panel.setLayout(layout);
            GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
            GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
            layout.setHorizontalGroup(horizontalGroup);
            layout.setVerticalGroup(verticalGroup);
            D licensePresenter = new D(presenterKey,
                    (com.intellij.ide.S.q.d) f.c(5591922504226650957L, key).get(this));
            Object[] contentArgs = f.a(licenseItem, contentKey);
            Method contentFactory = f.d(5577003602817928630L, key);
            Object content;
            try {
                content = contentFactory.invoke(licensePresenter, contentArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] fontArgs = f.a(fontKey, JBFont.regular().biggerOn(7.0F));
            Method fontSetter = f.d(5591784973144504253L, key);
            Object contentWithFont;
            try {
                contentWithFont = fontSetter.invoke(content, fontArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] formatArgs = f.a(formatKey);
            Method formatter = f.d(5592015682110210767L, key);
            Object formattedContent;
            try {
                formattedContent = formatter.invoke(contentWithFont, formatArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] styleArgs = f.a(styleKey);
            Method styler = f.d(5591937786281871766L, key);
            Object styledContent;
            try {
                styledContent = styler.invoke(formattedContent, styleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] componentArgs = f.a(card, componentKey, true);
            Method componentFactory = f.d(5577304748299045980L, key);
            JComponent component;
            try {
                component = (JComponent) componentFactory.invoke(styledContent, componentArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            horizontalGroup.addComponent(component);
            verticalGroup.addComponent(component).addGap(JBUI.scale(18));
            boolean showButtons = predicate;
            if (keyLow >= 0) {
                if (!showButtons) {
                    return;
                }
                showButtons = licenseAccepted;
            }
            if (showButtons) {
                Object declineTexts = f.c(5592530442346332526L, key).get(this);
                Object[] declineTextArgs = f.a((short) declineTextKeyHigh, licenseItem, declineTextKeyMiddle,
                        declineTextKeyLow);
                Method declineTextGetter = f.d(5730017496699905389L, key);
                Object declineText;
                try {
                    declineText = declineTextGetter.invoke(declineTexts, declineTextArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] declineButtonArgs = f.a(buttonKey, declineText);
                Method declineButtonFactory = f.d(5573967121452391971L, key);
                JButton declineButton;
                try {
                    declineButton = (JButton) declineButtonFactory.invoke(this, declineButtonArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                declineButton.addActionListener(event -> {
                    try {
                        long callKey = 57963370743450L;
                        long declineKey = callKey ^ 0x1ff7bb755465L;
                        com.intellij.ide.S.q.S.W declineModel = (com.intellij.ide.S.q.S.W) f.c(-8934386208962670008L,
                                callKey).get(this);
                        Object[] declineArgs = f.a(declineKey);
                        Method decline = f.d(-8834877885815370605L, callKey);
                        try {
                            decline.invoke(declineModel, declineArgs);
                        } catch (InvocationTargetException invocationError) {
                            throw invocationError.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                    }
                });
                Object agreeTexts = f.c(5592530442346332526L, key).get(this);
                Object[] agreeTextArgs = f.a(agreeTextKey, licenseItem);
                Method agreeTextGetter = f.d(5730138419827869437L, key);
                Object agreeText;
                try {
                    agreeText = agreeTextGetter.invoke(agreeTexts, agreeTextArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] agreeButtonArgs = f.a(buttonKey, agreeText);
                Method agreeButtonFactory = f.d(5573967121452391971L, key);
                JButton agreeButton;
                try {
                    agreeButton = (JButton) agreeButtonFactory.invoke(this, agreeButtonArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                agreeButton.addActionListener(event -> {
                    try {
                        long callKey = 81922860081019L;
                        Object[] confirmArgs = f.a(licenseItem, callKey ^ 0x2beff390bed2L);
                        Method confirm = f.d(6666757620422255174L, callKey);
                        try {
                            confirm.invoke(this, confirmArgs);
                        } catch (InvocationTargetException invocationError) {
                            throw invocationError.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                    }
                });
                horizontalGroup.addGroup(
                        layout.createSequentialGroup()
                                .addComponent(declineButton)
                                .addGap(JBUI.scale(16))
                                .addComponent(agreeButton));
                verticalGroup.addGroup(
                        layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(declineButton)
                                .addComponent(agreeButton));
            }

            panel.revalidate();
            panel.repaint();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private void askConfirmation(@Nullable com.intellij.ide.S.g licenseItem, long key) {
        try {
            long titleKey = key ^ 0x6e1aae460884L;
            int titleKeyHigh = (int) (titleKey >>> 48);
            int titleKeyMiddle = (int) (titleKey << 16 >>> 32);
            int titleKeyLow = (int) (titleKey << 48 >>> 48);
            long agreeTextKey = key ^ 0x1455d1441279L;
            long declineTextKey = key ^ 0x1bcd3b88d71eL;
            long dialogTitleKey = key ^ 0x297a2b31885bL;
            long dialogMessageKey = key ^ 0xa3dfcff4802L;
            long defaultAgreeTextKey = key ^ 0x39f004e6f366L;
            long defaultDeclineTextKey = key ^ 0x5a16c9285286L;
            long acceptKey = key ^ 0x640a57804bdbL;
            boolean predicate = v.q();
            com.intellij.ide.S.q.S.W titleModel = (com.intellij.ide.S.q.S.W) f.c(-2075602189969525381L, key)
                    .get(this);
            Object[] titleArgs = f.a((short) titleKeyHigh, titleKeyMiddle, titleKeyLow,
                    f.c(-2075978872841158915L, key).get(null));
            Method titleGetter = f.d(-2031785243312204676L, key);
            Object titleValue;
            try {
                titleValue = titleGetter.invoke(titleModel, titleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            String title = (String) titleValue;
            Object agreeTextPresenter = f.c(-2138493153005654368L, key).get(this);
            Object[] agreeTextArgs = f.a(agreeTextKey, licenseItem);
            Method agreeTextGetter = f.d(-2137700517446446620L, key);
            String agreeText;
            try {
                agreeText = (String) agreeTextGetter.invoke(agreeTextPresenter, agreeTextArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object declineTextPresenter = f.c(-2138493153005654368L, key).get(this);
            Object[] declineTextArgs = f.a(licenseItem, declineTextKey);
            Method declineTextGetter = f.d(-2137760044348433801L, key);
            String declineText;
            try {
                declineText = (String) declineTextGetter.invoke(declineTextPresenter, declineTextArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object dialogTitlePresenter = f.c(-2138493153005654368L, key).get(this);
            Object[] dialogTitleArgs = f.a(licenseItem, dialogTitleKey);
            Method dialogTitleGetter = f.d(-2284924301578998362L, key);
            String dialogTitle;
            try {
                dialogTitle = (String) dialogTitleGetter.invoke(dialogTitlePresenter, dialogTitleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object dialogMessagePresenter = f.c(-2138493153005654368L, key).get(this);
            Object[] dialogMessageArgs = f.a(licenseItem, dialogMessageKey, title);
            Method dialogMessageGetter = f.d(-2284961245972929713L, key);
            String dialogMessage;
            try {
                dialogMessage = (String) dialogMessageGetter.invoke(dialogMessagePresenter, dialogMessageArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            MessageDialogBuilder.YesNo dialog = MessageDialogBuilder.yesNo(dialogTitle, dialogMessage);
            String yesText = agreeText;
            if (predicate && yesText == null) {
                Object defaultAgreeTextPresenter = f.c(-2138493153005654368L, key).get(this);
                Object[] defaultAgreeTextArgs = f.a(defaultAgreeTextKey, licenseItem);
                Method defaultAgreeTextGetter = f.d(-2284545981354989261L, key);
                try {
                    yesText = (String) defaultAgreeTextGetter.invoke(defaultAgreeTextPresenter, defaultAgreeTextArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            MessageDialogBuilder.YesNo dialogWithYes = dialog.yesText(yesText);
            String noText = declineText;
            if (predicate && noText == null) {
                Object[] defaultDeclineTextArgs = f.a(defaultDeclineTextKey,
                        decodeString(-714462570 - 23274, -714462570 - 17233, (int) key), new Object[0]);
                Method defaultDeclineTextGetter = f.d(-2248138887499100878L, key);
                try {
                    noText = (String) defaultDeclineTextGetter.invoke(null, defaultDeclineTextArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            MessageDialogBuilder.YesNo confirmation = dialogWithYes.noText(noText);
            if (key > 0L && confirmation.ask(this)) {
                com.intellij.ide.S.q.S.W acceptModel = (com.intellij.ide.S.q.S.W) f.c(-2075602189969525381L, key)
                        .get(this);
                Object[] acceptArgs = f.a(acceptKey);
                Method accept = f.d(-2137583468008766915L, key);
                try {
                    accept.invoke(acceptModel, acceptArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static IllegalArgumentException wrapArgumentError(IllegalArgumentException e) {
        return e;
    }

    private static String decodeString(int indexKey, int cipherKey, int salt) {
        int cacheIndex = (indexKey ^ salt ^ 11781) & '\uffff';
        if (decryptedCache[cacheIndex] == null) {
            char[] buffer = encryptedStrings[cacheIndex].toCharArray();
            int indicator = buffer[0] & 255;
            int key;
            switch(indicator) {
                case 0:
                    key = '*';
                    break;
                case 1:
                    key = 15;
                    break;
                case 2:
                    key = 123;
                    break;
                case 3:
                    key = 4;
                    break;
                case 4:
                    key = 187;
                    break;
                case 5:
                    key = 19;
                    break;
                case 6:
                    key = 127;
                    break;
                case 7:
                    key = 126;
                    break;
                case 8:
                    key = 6;
                    break;
                case 9:
                    key = 149;
                    break;
                case 10:
                    key = 251;
                    break;
                case 11:
                    key = '2';
                    break;
                case 12:
                    key = 249;
                    break;
                case 13:
                    key = '`';
                    break;
                case 14:
                    key = 212;
                    break;
                case 15:
                    key = 196;
                    break;
                case 16:
                    key = 222;
                    break;
                case 17:
                    key = 122;
                    break;
                case 18:
                    key = 176;
                    break;
                case 19:
                    key = 130;
                    break;
                case 20:
                    key = ' ';
                    break;
                case 21:
                    key = 29;
                    break;
                case 22:
                    key = 165;
                    break;
                case 23:
                    key = ';';
                    break;
                case 24:
                    key = '7';
                    break;
                case 25:
                    key = 193;
                    break;
                case 26:
                    key = 112;
                    break;
                case 27:
                    key = 'e';
                    break;
                case 28:
                    key = 150;
                    break;
                case 29:
                    key = 'n';
                    break;
                case 30:
                    key = 240;
                    break;
                case 31:
                    key = '$';
                    break;
                case 32:
                    key = ',';
                    break;
                case 33:
                    key = 200;
                    break;
                case 34:
                    key = 'h';
                    break;
                case 35:
                    key = '%';
                    break;
                case 36:
                    key = '3';
                    break;
                case 37:
                    key = 'b';
                    break;
                case 38:
                    key = 161;
                    break;
                case 39:
                    key = '\n';
                    break;
                case 40:
                    key = 247;
                    break;
                case 41:
                    key = 174;
                    break;
                case 42:
                    key = 185;
                    break;
                case 43:
                    key = 21;
                    break;
                case 44:
                    key = 23;
                    break;
                case 45:
                    key = '\\';
                    break;
                case 46:
                    key = 218;
                    break;
                case 47:
                    key = 'x';
                    break;
                case 48:
                    key = 219;
                    break;
                case 49:
                    key = 198;
                    break;
                case 50:
                    key = 14;
                    break;
                case 51:
                    key = 180;
                    break;
                case 52:
                    key = 155;
                    break;
                case 53:
                    key = 239;
                    break;
                case 54:
                    key = 39;
                    break;
                case 55:
                    key = '>';
                    break;
                case 56:
                    key = 234;
                    break;
                case 57:
                    key = 17;
                    break;
                case 58:
                    key = 2;
                    break;
                case 59:
                    key = 18;
                    break;
                case 60:
                    key = 148;
                    break;
                case 61:
                    key = 237;
                    break;
                case 62:
                    key = 199;
                    break;
                case 63:
                    key = 'M';
                    break;
                case 64:
                    key = 'K';
                    break;
                case 65:
                    key = 'o';
                    break;
                case 66:
                    key = 7;
                    break;
                case 67:
                    key = 236;
                    break;
                case 68:
                    key = 'V';
                    break;
                case 69:
                    key = 24;
                    break;
                case 70:
                    key = 223;
                    break;
                case 71:
                    key = 'Z';
                    break;
                case 72:
                    key = 192;
                    break;
                case 73:
                    key = 213;
                    break;
                case 74:
                    key = 'g';
                    break;
                case 75:
                    key = '+';
                    break;
                case 76:
                    key = 215;
                    break;
                case 77:
                    key = 207;
                    break;
                case 78:
                    key = '!';
                    break;
                case 79:
                    key = '(';
                    break;
                case 80:
                    key = 208;
                    break;
                case 81:
                    key = '8';
                    break;
                case 82:
                    key = 163;
                    break;
                case 83:
                    key = '?';
                    break;
                case 84:
                    key = 186;
                    break;
                case 85:
                    key = 'c';
                    break;
                case 86:
                    key = 'u';
                    break;
                case 87:
                    key = 171;
                    break;
                case 88:
                    key = 201;
                    break;
                case 89:
                    key = 183;
                    break;
                case 90:
                    key = 20;
                    break;
                case 91:
                    key = 206;
                    break;
                case 92:
                    key = 214;
                    break;
                case 93:
                    key = 9;
                    break;
                case 94:
                    key = '<';
                    break;
                case 95:
                    key = 'G';
                    break;
                case 96:
                    key = 229;
                    break;
                case 97:
                    key = 'C';
                    break;
                case 98:
                    key = 'J';
                    break;
                case 99:
                    key = 242;
                    break;
                case 100:
                    key = 156;
                    break;
                case 101:
                    key = 16;
                    break;
                case 102:
                    key = 'H';
                    break;
                case 103:
                    key = 0;
                    break;
                case 104:
                    key = 221;
                    break;
                case 105:
                    key = 170;
                    break;
                case 106:
                    key = 210;
                    break;
                case 107:
                    key = 166;
                    break;
                case 108:
                    key = 136;
                    break;
                case 109:
                    key = 241;
                    break;
                case 110:
                    key = 160;
                    break;
                case 111:
                    key = 209;
                    break;
                case 112:
                    key = 197;
                    break;
                case 113:
                    key = 'F';
                    break;
                case 114:
                    key = 138;
                    break;
                case 115:
                    key = '@';
                    break;
                case 116:
                    key = 254;
                    break;
                case 117:
                    key = '\f';
                    break;
                case 118:
                    key = 167;
                    break;
                case 119:
                    key = 146;
                    break;
                case 120:
                    key = 'P';
                    break;
                case 121:
                    key = 'A';
                    break;
                case 122:
                    key = 'm';
                    break;
                case 123:
                    key = 211;
                    break;
                case 124:
                    key = 227;
                    break;
                case 125:
                    key = 22;
                    break;
                case 126:
                    key = 250;
                    break;
                case 127:
                    key = 248;
                    break;
                case 128:
                    key = 141;
                    break;
                case 129:
                    key = 's';
                    break;
                case 130:
                    key = 'Y';
                    break;
                case 131:
                    key = '0';
                    break;
                case 132:
                    key = 233;
                    break;
                case 133:
                    key = 232;
                    break;
                case 134:
                    key = '[';
                    break;
                case 135:
                    key = 137;
                    break;
                case 136:
                    key = 3;
                    break;
                case 137:
                    key = 228;
                    break;
                case 138:
                    key = 162;
                    break;
                case 139:
                    key = 'I';
                    break;
                case 140:
                    key = 144;
                    break;
                case 141:
                    key = 26;
                    break;
                case 142:
                    key = 'S';
                    break;
                case 143:
                    key = 31;
                    break;
                case 144:
                    key = 168;
                    break;
                case 145:
                    key = 'w';
                    break;
                case 146:
                    key = 'y';
                    break;
                case 147:
                    key = 1;
                    break;
                case 148:
                    key = 'W';
                    break;
                case 149:
                    key = 133;
                    break;
                case 150:
                    key = '5';
                    break;
                case 151:
                    key = 220;
                    break;
                case 152:
                    key = 'j';
                    break;
                case 153:
                    key = 202;
                    break;
                case 154:
                    key = 244;
                    break;
                case 155:
                    key = '1';
                    break;
                case 156:
                    key = 224;
                    break;
                case 157:
                    key = '#';
                    break;
                case 158:
                    key = 203;
                    break;
                case 159:
                    key = 175;
                    break;
                case 160:
                    key = '/';
                    break;
                case 161:
                    key = 'O';
                    break;
                case 162:
                    key = 'q';
                    break;
                case 163:
                    key = 225;
                    break;
                case 164:
                    key = 243;
                    break;
                case 165:
                    key = 179;
                    break;
                case 166:
                    key = 'i';
                    break;
                case 167:
                    key = 189;
                    break;
                case 168:
                    key = 230;
                    break;
                case 169:
                    key = 159;
                    break;
                case 170:
                    key = 169;
                    break;
                case 171:
                    key = 184;
                    break;
                case 172:
                    key = '}';
                    break;
                case 173:
                    key = 143;
                    break;
                case 174:
                    key = 147;
                    break;
                case 175:
                    key = 153;
                    break;
                case 176:
                    key = 131;
                    break;
                case 177:
                    key = 'R';
                    break;
                case 178:
                    key = 'd';
                    break;
                case 179:
                    key = 245;
                    break;
                case 180:
                    key = 145;
                    break;
                case 181:
                    key = 'X';
                    break;
                case 182:
                    key = 'T';
                    break;
                case 183:
                    key = 'U';
                    break;
                case 184:
                    key = 172;
                    break;
                case 185:
                    key = 238;
                    break;
                case 186:
                    key = ']';
                    break;
                case 187:
                    key = '6';
                    break;
                case 188:
                    key = '_';
                    break;
                case 189:
                    key = 28;
                    break;
                case 190:
                    key = 216;
                    break;
                case 191:
                    key = '&';
                    break;
                case 192:
                    key = 'E';
                    break;
                case 193:
                    key = '9';
                    break;
                case 194:
                    key = 151;
                    break;
                case 195:
                    key = 188;
                    break;
                case 196:
                    key = 217;
                    break;
                case 197:
                    key = 'v';
                    break;
                case 198:
                    key = 255;
                    break;
                case 199:
                    key = 11;
                    break;
                case 200:
                    key = 'D';
                    break;
                case 201:
                    key = '4';
                    break;
                case 202:
                    key = '|';
                    break;
                case 203:
                    key = 178;
                    break;
                case 204:
                    key = 'Q';
                    break;
                case 205:
                    key = 142;
                    break;
                case 206:
                    key = 252;
                    break;
                case 207:
                    key = 135;
                    break;
                case 208:
                    key = 194;
                    break;
                case 209:
                    key = '-';
                    break;
                case 210:
                    key = 140;
                    break;
                case 211:
                    key = 191;
                    break;
                case 212:
                    key = 253;
                    break;
                case 213:
                    key = 'B';
                    break;
                case 214:
                    key = 'r';
                    break;
                case 215:
                    key = '^';
                    break;
                case 216:
                    key = 'k';
                    break;
                case 217:
                    key = 154;
                    break;
                case 218:
                    key = ')';
                    break;
                case 219:
                    key = 226;
                    break;
                case 220:
                    key = 181;
                    break;
                case 221:
                    key = 164;
                    break;
                case 222:
                    key = 182;
                    break;
                case 223:
                    key = 5;
                    break;
                case 224:
                    key = 190;
                    break;
                case 225:
                    key = 139;
                    break;
                case 226:
                    key = 'f';
                    break;
                case 227:
                    key = 235;
                    break;
                case 228:
                    key = 204;
                    break;
                case 229:
                    key = 158;
                    break;
                case 230:
                    key = 177;
                    break;
                case 231:
                    key = 'l';
                    break;
                case 232:
                    key = 173;
                    break;
                case 233:
                    key = 'a';
                    break;
                case 234:
                    key = 'N';
                    break;
                case 235:
                    key = 'L';
                    break;
                case 236:
                    key = '.';
                    break;
                case 237:
                    key = 't';
                    break;
                case 238:
                    key = 8;
                    break;
                case 239:
                    key = 134;
                    break;
                case 240:
                    key = 128;
                    break;
                case 241:
                    key = 30;
                    break;
                case 242:
                    key = 152;
                    break;
                case 243:
                    key = 195;
                    break;
                case 244:
                    key = 13;
                    break;
                case 245:
                    key = ':';
                    break;
                case 246:
                    key = 157;
                    break;
                case 247:
                    key = 246;
                    break;
                case 248:
                    key = 129;
                    break;
                case 249:
                    key = 132;
                    break;
                case 250:
                    key = 25;
                    break;
                case 251:
                    key = 205;
                    break;
                case 252:
                    key = 27;
                    break;
                case 253:
                    key = 231;
                    break;
                case 254:
                    key = '=';
                    break;
                default:
                    key = '"';
            }

            int mask = cipherKey ^ salt;
            int evenKey = (mask & 255) - key;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mask & '\uffff') >>> 8) - key;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for(int k = 0; k < buffer.length; ++k) {
                if (k % 2 == 0) {
                    buffer[k] = (char)(buffer[k] ^ evenKey);
                    evenKey = (buffer[k] ^ (evenKey >>> 3 | evenKey << 5)) & 255;
                } else {
                    buffer[k] = (char)(buffer[k] ^ oddKey);
                    oddKey = (buffer[k] ^ (oddKey >>> 3 | oddKey << 5)) & 255;
                }
            }
            decryptedCache[cacheIndex] = (new String(buffer)).intern();
        }
        return decryptedCache[cacheIndex];
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        String[] decoded = new String[11];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        char chunkLength = '\r';
        int position = -1;
        int seed = 37;
        boolean secondPart = false;
        // Two packed blocks: the first is decoded with seed 37, the second with seed 124.
        while (true) {
            position++;
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 74;
                        break;
                    case 1:
                        mask = 37;
                        break;
                    case 2:
                        mask = 95;
                        break;
                    case 3:
                        mask = 120;
                        break;
                    case 4:
                        mask = 66;
                        break;
                    case 5:
                        mask = 82;
                        break;
                    default:
                        mask = 90;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (seed ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((position += chunkLength) < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            if (secondPart) {
                break;
            }
            data = "";
            dataLength = "".length();
            chunkLength = '\u0006';
            position = -1;
            seed = 124;
            secondPart = true;
        }
        encryptedStrings = decoded;
        decryptedCache = new String[11];
    }
}
