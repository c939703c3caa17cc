package com.intellij.ide.consent;

import com.intellij.icons.AllIcons;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.IdeBundle;
import com.intellij.ide.consent2.StatusLabel;
import com.intellij.ide.gdpr.Consent;
import com.intellij.ide.remote.ClientContext;
import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.JBColor;
import com.intellij.ui.SeparatorWithText;
import com.intellij.ui.components.ActionLink;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.components.JBTextField;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.Alarm;
import com.intellij.util.SVGLoader;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.concurrency.EdtExecutorService;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;

import com.jetbrains.codeWithMe.model.ReflectionUtil;
import com.jetbrains.hash.blake2b.ConfigItem;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.accessibility.AccessibleContext;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ConsentPanel extends JPanel implements Disposable {
  private static final Logger LOG;

  private final ConsentController controller;
  private RemoteComponentProxy state;

  private SessionBinding pageStyle;

  private final @NlsSafe String description;

  private final Runnable callback;

  private final @Nullable ConsentHolder consentView;

  // Encrypted string table and the cache of already decoded entries.
  private static final String[] ENCRYPTED;
  private static final String[] DECRYPTED;

  static {
    String[] decoded = new String[39];
    int count = 0;
    String data = "";
    int dataLength = ""
      .length();
    char chunkLength = '\r';
    int offset = -1;
    outer:
    while (true) {
      int seed = 126;
      offset++;
      String chunk = data.substring(offset, offset + chunkLength);
      int stage = -1;
      while (true) {
        int currentStage = stage;
        int stageCopy = stage;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int pos = 0;
        int limit = charCount;
        char[] buffer = chars;
        int seedCopy = seed;
        int ready;
        if (charCount <= 1) {
          ready = 0;
        }
        else {
          ready = 1;
        }
        while (true) {
          if (ready != 0) {
            int limitCopy = limit;
            char[] bufferCopy = buffer;
            int seedSnapshot = seedCopy;
            limit = limitCopy;
            if (limitCopy <= pos) {
              String value = new String(buffer).intern();
              int limitSnapshot = limit;
              switch (currentStage) {
                case 0:
                  decoded[count++] = value;
                  if ((offset += chunkLength) < dataLength) {
                    chunkLength = data.charAt(offset);
                    break;
                  }
                  ENCRYPTED = decoded;
                  DECRYPTED = new String[39];
                  LOG = Logger.getInstance(ConsentPanel.class);
                  break outer;
                default:
                  decoded[count++] = value;
                  if ((offset += chunkLength) < dataLength) {
                    chunkLength = data.charAt(offset);
                    continue outer;
                  }
                  data = "";
                  dataLength = ""
                    .length();
                  chunkLength = '\u0006';
                  offset = -1;
                  break;
              }
              seed = 65;
              offset++;
              chunk = data.substring(offset, offset + chunkLength);
              stage = 0;
              break;
            }
            ready = 0;
            continue;
          }
          int xorSeed = seedCopy;
          char[] target = buffer;
          int index = pos;
          while (true) {
            char[] targetCopy = target;
            int indexCopy = index;
            int seedValue = xorSeed;
            char current = target[index];
            int mask;
            switch (pos % 7) {
              case 0:
                mask = 11;
                break;
              case 1:
                mask = 64;
                break;
              case 2:
                mask = 66;
                break;
              case 3:
                mask = 75;
                break;
              case 4:
                mask = 112;
                break;
              case 5:
                mask = 86;
                break;
              default:
                mask = 54;
                break;
            }
            targetCopy[indexCopy] = (char)(current ^ (seedValue ^ mask));
            pos++;
            if (seedCopy != 0) {
              ready = 1;
              break;
            }
            xorSeed = seedCopy;
            target = buffer;
            index = seedCopy;
          }
        }
      }
    }
  }

  public ConsentPanel(@NotNull long key,
                      @NotNull ConsentController controller,
                      @NotNull Runnable callback,
                      @NotNull @NlsSafe Channel channel,
                      @NotNull @NlsSafe String description) {
    long consentKey = key ^ 0x7db8bca37992L;
    int consentKeyHi = (int)(consentKey >>> 48);
    int consentKeyMid = (int)(consentKey << 16 >>> 32);
    int consentKeyLo = (int)(consentKey << 48 >>> 48);
    long holderKey = key ^ 0x7b6ba5cf2f69L;
    long listenerKey = key ^ 0x72133ca84120L;
    int listenerKeyHi = (int)(listenerKey >>> 48);
    int listenerKeyMid = (int)(listenerKey << 16 >>> 32);
    int listenerKeyLo = (int)(listenerKey << 48 >>> 48);
    long layoutKey = key ^ 0x4e0cf743cdf5L;
    int layoutKeyHi = (int)(layoutKey >>> 48);
    int layoutKeyMid = (int)(layoutKey << 16 >>> 32);
    int layoutKeyLo = (int)(layoutKey << 48 >>> 48);
    CardId.flags();
    if (controller == null) {
      reportNull(2);
    }
    if (callback == null) {
      reportNull(3);
    }
    if (description == null) {
      reportNull(4);
    }
    try {
      this.description = description;
      this.controller = controller;
      this.callback = callback;
      Object resolved = channel;
      Consent consent;
      lookup:
      {
        if (key > 0L) {
          if (resolved == (Channel)ReflectionUtil.field(5272237569088868127L, key).get(null)) {
            consent = null;
            break lookup;
          }
          Object[] consentArgs = ReflectionUtil.args((short)consentKeyHi, consentKeyMid, consentKeyLo);
          Method getConsent = ReflectionUtil.method(5236112312536594981L, key);
          try {
            resolved = getConsent.invoke(null, consentArgs);
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        consent = (Consent)resolved;
      }
      Consent resolvedConsent = consent;
      ConsentHolder holder;
      try {
        holder = resolvedConsent != null ? new ConsentHolder(holderKey, resolvedConsent) : null;
      }
      catch (IllegalArgumentException ex) {
        throw passThrough(ex);
      }
      try {
        consentView = holder;
        Object stateTarget = ReflectionUtil.field(5273435576371615375L, key).get(this);
        Object[] listenerArgs = ReflectionUtil.args(new ConsentListener(this), (short)listenerKeyHi, listenerKeyMid, listenerKeyLo);
        Method addListener = ReflectionUtil.method(5236219541420468885L, key);
        try {
          addListener.invoke(stateTarget, listenerArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        Object[] layoutArgs = ReflectionUtil.args((short)layoutKeyHi, layoutKeyMid, channel, layoutKeyLo);
        Method buildLayout = ReflectionUtil.method(5272182755448658498L, key);
        try {
          buildLayout.invoke(this, layoutArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        setBackground(JBColor.background());
        Object[] handlerArgs = ReflectionUtil.args(new ActionHandler(this), (short)listenerKeyHi, listenerKeyMid, listenerKeyLo);
        Method addHandler = ReflectionUtil.method(5236219541420468885L, key);
        try {
          addHandler.invoke(controller, handlerArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        if (key >= 0L && ClientContext.current() == null) {
          CardId.setFlags(new String[1]);
        }
        return;
      }
      catch (IllegalArgumentException ex) {
        throw passThrough(ex);
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public void dispose() {
    try {
      long key = 29165786785098L;
      long checkKey = key ^ 0x5f106c318c60L;
      long exitKey = key ^ 0x7da3bdc320dbL;
      long disposeKey = key ^ 0x7da3bdc320dbL;
      String[] flags = CardId.flags();
      RemoteComponentProxy target;
      resolve:
      {
        boolean active;
        check:
        {
          exit:
          {
            IllegalArgumentException failure;
            try {
              Object[] args = ReflectionUtil.args(checkKey, ReflectionUtil.field(7410993075068279054L, key).get(this));
              Method method = ReflectionUtil.method(7411539962943672276L, key);
              try {
                active = (Boolean)method.invoke(null, args);
              }
              catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              if (flags != null) {
                break check;
              }
              if (!active) {
                break exit;
              }
            }
            catch (IllegalArgumentException ex) {
              try {
                throw passThrough(ex);
              }
              catch (IllegalArgumentException inner) {
                failure = inner;
                throw passThrough(failure);
              }
            }
            try {
              Object holder = ReflectionUtil.field(7410993075068279054L, key).get(this);
              Object[] args = ReflectionUtil.args(exitKey);
              Method method = ReflectionUtil.method(7411030972473947607L, key);
              try {
                method.invoke(holder, args);
                break exit;
              }
              catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
            }
            catch (IllegalArgumentException ex) {
              failure = ex;
            }
            throw passThrough(failure);
          }
          try {
            target = (RemoteComponentProxy)ReflectionUtil.field(7411651453224862688L, key).get(this);
            if (flags != null) {
              break resolve;
            }
            Object[] args = ReflectionUtil.args(checkKey, target);
            Method method = ReflectionUtil.method(7411539962943672276L, key);
            try {
              active = (Boolean)method.invoke(null, args);
            }
            catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          }
          catch (IllegalArgumentException ex) {
            throw passThrough(ex);
          }
        }
        try {
          if (!active) {
            return;
          }
          target = (RemoteComponentProxy)ReflectionUtil.field(7411651453224862688L, key).get(this);
        }
        catch (IllegalArgumentException ex) {
          throw passThrough(ex);
        }
      }
      Object[] args = ReflectionUtil.args(disposeKey);
      Method method = ReflectionUtil.method(7409284486854448799L, key);
      RemoteComponentProxy receiver = target;
      try {
        method.invoke(receiver, args);
        return;
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void buildLayout(short keyHi, int keyMid, Channel channel, int keyLo) {
    try {
      long key = (long)keyHi << 48 | (long)keyMid << 32 >>> 16 | (long)keyLo << 48 >>> 48;
      long headerKey = key ^ 0x572bc1c9a081L;
      long titleKey = key ^ 0x29737e4c4140L;
      long selectorKey = key ^ 0x70a2b5644713L;
      int selectorKeyHi = (int)(selectorKey >>> 48);
      int selectorKeyMid = (int)(selectorKey << 16 >>> 32);
      int selectorKeyLo = (int)(selectorKey << 48 >>> 48);
      long firstCardKey = key ^ 0xca3914953aL;
      long secondCardKey = key ^ 0x2d0685f05e15L;
      int secondCardKeyHi = (int)(secondCardKey >>> 48);
      int secondCardKeyMid = (int)(secondCardKey << 16 >>> 32);
      int secondCardKeyLo = (int)(secondCardKey << 48 >>> 48);
      long thirdCardKey = key ^ 0x43fa9cbb534bL;
      long cardKey = key ^ 0x6f42c8e72740L;
      long panelKey = key ^ 0x3c1fcbeb8cd5L;
      int panelKeyHi = (int)(panelKey >>> 48);
      int panelKeyMid = (int)(panelKey << 16 >>> 32);
      int panelKeyLo = (int)(panelKey << 48 >>> 48);
      String[] flags = CardId.flags();
      setLayout(new GridBagLayout());
      String[] currentFlags = flags;
      GridBagConstraints gbc = new GridBagConstraints();
      gbc.gridx = 0;
      gbc.gridy = 0;
      gbc.fill = GridBagConstraints.NONE;
      gbc.anchor = GridBagConstraints.CENTER;
      gbc.weightx = 1.0;
      gbc.insets = JBInsets.emptyInsets();
      gbc.fill = GridBagConstraints.HORIZONTAL;

      Object[] headerArgs = ReflectionUtil.args(headerKey);
      Method createHeader = ReflectionUtil.method(-8873087903205524872L, key);
      JComponent pageTitle;
      try {
        pageTitle = (JComponent)createHeader.invoke(this, headerArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      add(pageTitle, gbc);

      gbc.fill = GridBagConstraints.NONE;
      Icon icon = AppUIUtil.loadApplicationIcon(ScaleContext.create(), 48);
      Icon selected = AllIcons.General.SuccessLogin;
      JLabel iconLabel = new JLabel();
      Object titleValue;
      resolveTitle:
      {
        afterIcon:
        {
          noIcon:
          {
            IllegalArgumentException error;
            try {
              titleValue = currentFlags;
              if (keyMid < 0) {
                break resolveTitle;
              }
              if (titleValue != null) {
                break afterIcon;
              }
              if (icon == null) {
                break noIcon;
              }
            }
            catch (IllegalArgumentException ex) {
              try {
                throw passThrough(ex);
              }
              catch (IllegalArgumentException inner) {
                error = inner;
                throw passThrough(error);
              }
            }
            try {
              gbc.gridy++;
              gbc.insets = JBUI.insetsBottom(24);
              iconLabel.setIcon(icon);
              add(iconLabel, gbc);
              break noIcon;
            }
            catch (IllegalArgumentException ex) {
              error = ex;
            }
            throw passThrough(error);
          }
          gbc.gridy++;
          gbc.insets = JBInsets.emptyInsets();
        }
        Object[] titleArgs = ReflectionUtil.args(ReflectionUtil.field(-8873035180932185377L, key).get(this), titleKey);
        Method getTitle = ReflectionUtil.method(-8873173274559667192L, key);
        try {
          titleValue = getTitle.invoke(channel, titleArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      String bundle = (String)titleValue;
      JLabel title = new JLabel(bundle);
      title.setFont(JBFont.h1());
      add(title, gbc);

      Object selectorTarget = ReflectionUtil.field(-8873692449243243654L, key).get(this);
      Object[] selectorArgs = ReflectionUtil.args((short)selectorKeyHi, selectorKeyMid, selectorKeyLo, (CardSelector)cardId -> {
        try {
          long lambdaKey = 11573502747263L;
          Icon current;
          try {
            current = cardId == (CardId)ReflectionUtil.field(2322172331866092425L, lambdaKey).get(null) ? selected : icon;
          }
          catch (IllegalArgumentException ex) {
            throw passThrough(ex);
          }
          String text;
          try {
            iconLabel.setIcon(current);
            text = cardId == (CardId)ReflectionUtil.field(2322172331866092425L, lambdaKey).get(null)
                   ? IdeBundle.message(decryptString(-1434167940 - -(char)-5416, -1434167940 - -(char)-13494, (int)lambdaKey),
                                       new Object[]{(String)ReflectionUtil.field(2444215083259717608L, lambdaKey).get(this)})
                   : bundle;
          }
          catch (IllegalArgumentException ex) {
            throw passThrough(ex);
          }
          title.setText(text);
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      Method addSelector = ReflectionUtil.method(-8830720858158760842L, key);
      try {
        addSelector.invoke(selectorTarget, selectorArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      Object[] firstCardArgs = ReflectionUtil.args(firstCardKey);
      Method createFirstCard = ReflectionUtil.method(-8872969078713678560L, key);
      JComponent firstCard;
      try {
        firstCard = (JComponent)createFirstCard.invoke(this, firstCardArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] secondCardArgs = ReflectionUtil.args((short)secondCardKeyHi, secondCardKeyMid, secondCardKeyLo);
      Method createSecondCard = ReflectionUtil.method(-8872929522523930571L, key);
      JComponent secondCard;
      try {
        secondCard = (JComponent)createSecondCard.invoke(this, secondCardArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] thirdCardArgs = ReflectionUtil.args(thirdCardKey);
      Method createThirdCard = ReflectionUtil.method(-8872814173977463187L, key);
      JComponent thirdCard;
      try {
        thirdCard = (JComponent)createThirdCard.invoke(this, thirdCardArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      CardLayout layout = new CardLayout();
      JPanel splitPanel = new JPanel(layout);
      done:
      {
        addScreen:
        {
          String[] flagsCopy;
          afterDecision:
          {
            skipDecision:
            {
              IllegalArgumentException error;
              try {
                splitPanel.setOpaque(false);
                splitPanel.add(((CardId)ReflectionUtil.field(-8859462030266407429L, key).get(null)).name(), firstCard);
                splitPanel.add(((CardId)ReflectionUtil.field(-8859356421385824578L, key).get(null)).name(), secondCard);
                splitPanel.add(decryptString(304344540 - 2145, -304344540 - 4528, (int)key), thirdCard);
                Object[] cardArgs = ReflectionUtil.args(ReflectionUtil.field(-8873692449243243654L, key).get(this), cardKey);
                Method getCard = ReflectionUtil.method(-8872759121631598016L, key);
                String cardName;
                try {
                  cardName = (String)getCard.invoke(channel, cardArgs);
                }
                catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
                layout.show(splitPanel, cardName);
                flagsCopy = currentFlags;
                if (keyHi < 0) {
                  break afterDecision;
                }
                if (flagsCopy != null) {
                  break skipDecision;
                }
                if (channel != (Channel)ReflectionUtil.field(-8836427622472440059L, key).get(null)) {
                  break addScreen;
                }
              }
              catch (IllegalArgumentException ex) {
                try {
                  throw passThrough(ex);
                }
                catch (IllegalArgumentException inner) {
                  error = inner;
                  throw passThrough(error);
                }
              }
              try {
                Object decisionTarget = ReflectionUtil.field(-8873692449243243654L, key).get(this);
                Object[] decisionArgs = ReflectionUtil.args(new DecisionHandler(this), (short)panelKeyHi, panelKeyMid, panelKeyLo);
                Method addDecision = ReflectionUtil.method(-8836194535604181152L, key);
                try {
                  addDecision.invoke(decisionTarget, decisionArgs);
                  break skipDecision;
                }
                catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
              }
              catch (IllegalArgumentException ex) {
                error = ex;
              }
              throw passThrough(error);
            }
            flagsCopy = currentFlags;
          }
          if (flagsCopy == null) {
            break done;
          }
        }
        ScreenPanel panel = new ScreenPanel(this, layout, splitPanel);
        Object screenTarget = ReflectionUtil.field(-8873692449243243654L, key).get(this);
        Object[] screenArgs = ReflectionUtil.args(panel, (short)panelKeyHi, panelKeyMid, panelKeyLo);
        Method addScreenPanel = ReflectionUtil.method(-8836194535604181152L, key);
        try {
          addScreenPanel.invoke(screenTarget, screenArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        Object selectorOwner = ReflectionUtil.field(-8873692449243243654L, key).get(this);
        Object[] screenSelectorArgs = ReflectionUtil.args((short)selectorKeyHi, selectorKeyMid, selectorKeyLo, panel);
        Method addScreenSelector = ReflectionUtil.method(-8830720858158760842L, key);
        try {
          addScreenSelector.invoke(selectorOwner, screenSelectorArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }

      gbc.gridy++;
      gbc.fill = GridBagConstraints.BOTH;
      gbc.weighty = 1.0;

      add(splitPanel, gbc);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private JComponent createHintBox(long key) {
    try {
      long listenerKey = key ^ 0x6b340a222c54L;
      int listenerKeyHi = (int)(listenerKey >>> 48);
      int listenerKeyMid = (int)(listenerKey << 16 >>> 32);
      int listenerKeyLo = (int)(listenerKey << 48 >>> 48);
      JBBox hintBox = JBBox.createHorizontalBox();
      hintBox.setMinimumSize(new Dimension(0, 75));
      hintBox.setPreferredSize(new Dimension(0, 75));
      hintBox.setOpaque(false);
      ActionLink openEmailLink = new ActionLink(IdeBundle.message(decryptString(-739628010 - -6629, 739628010 - 8360, (int)key),
                                                                  new Object[0]), event -> {
        try {
          long lambdaKey = 2193636052432L;
          long checkKey = lambdaKey ^ 0x4468628824faL;
          long exitKey = lambdaKey ^ 0x66dbb37a8841L;
          String[] flags = CardId.flags();
          RemoteComponentProxy prev;
          resolve:
          {
            IllegalArgumentException error;
            try {
              prev = (RemoteComponentProxy)ReflectionUtil.field(-3584475241256031366L, lambdaKey).get(this);
              if (flags != null) {
                break resolve;
              }
              Object[] checkArgs = ReflectionUtil.args(checkKey, prev);
              Method check = ReflectionUtil.method(-3584567146633025714L, lambdaKey);
              boolean active;
              try {
                active = (Boolean)check.invoke(null, checkArgs);
              }
              catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              if (!active) {
                return;
              }
            }
            catch (IllegalArgumentException ex) {
              try {
                throw passThrough(ex);
              }
              catch (IllegalArgumentException inner) {
                error = inner;
                throw passThrough(error);
              }
            }
            try {
              prev = (RemoteComponentProxy)ReflectionUtil.field(-3584475241256031366L, lambdaKey).get(this);
              break resolve;
            }
            catch (IllegalArgumentException ex) {
              error = ex;
            }
            throw passThrough(error);
          }
          Object[] exitArgs = ReflectionUtil.args(exitKey);
          Method onExit = ReflectionUtil.method(-3582319366622134779L, lambdaKey);
          RemoteComponentProxy receiver = prev;
          try {
            onExit.invoke(receiver, exitArgs);
            return;
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      openEmailLink.setVisible(false);
      openEmailLink.setBorder(JBUI.Borders.empty(12));
      openEmailLink.setAlignmentX(LEFT_ALIGNMENT);
      openEmailLink.setAlignmentY(TOP_ALIGNMENT);
      Object listenerTarget = ReflectionUtil.field(2619714618037369851L, key).get(this);
      Object[] listenerArgs = ReflectionUtil.args(new DocumentHandler(this, openEmailLink), (short)listenerKeyHi, listenerKeyMid, listenerKeyLo);
      Method addListener = ReflectionUtil.method(2728847986256316385L, key);
      try {
        addListener.invoke(listenerTarget, listenerArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      hintBox.add(openEmailLink);
      return hintBox;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private JComponent createButtonPanel(short keyHi, int keyMid, int keyLo) {
    try {
      long key = (long)keyHi << 48 | (long)keyMid << 32 >>> 16 | (long)keyLo << 48 >>> 48;
      long doneKey = key ^ 0x766f5e3a1703L;
      long statusKey = key ^ 0x44a76c893171L;
      String[] flags = CardId.flags();
      JPanel panel = new JPanel(new GridBagLayout());
      String[] currentFlags = flags;
      panel.setOpaque(false);
      GridBagConstraints gbc = new GridBagConstraints();
      Object buttonValue;
      createButton:
      {
        nextRow:
        {
          JPanel container;
          addStrut:
          {
            IllegalArgumentException error;
            noHolder:
            {
              IllegalArgumentException pending;
              rethrow:
              {
                try {
                  gbc.gridx = 0;
                  gbc.gridy = 0;
                  gbc.fill = GridBagConstraints.NONE;
                  gbc.anchor = GridBagConstraints.CENTER;
                  gbc.weightx = 1.0;
                  gbc.insets = JBUI.insetsTop(22);
                  container = this;
                  if (currentFlags != null) {
                    break addStrut;
                  }
                  if ((ConsentHolder)ReflectionUtil.field(-2681020383973224489L, key).get(container) == null) {
                    break noHolder;
                  }
                }
                catch (IllegalArgumentException ex) {
                  try {
                    throw passThrough(ex);
                  }
                  catch (IllegalArgumentException inner) {
                    pending = inner;
                    break rethrow;
                  }
                }
                try {
                  try {
                    panel.add((ConsentHolder)ReflectionUtil.field(-2681020383973224489L, key).get(this), gbc);
                    buttonValue = currentFlags;
                    if (keyLo > 0) {
                      if (buttonValue != null) {
                        break noHolder;
                      }
                      break nextRow;
                    }
                    break createButton;
                  }
                  catch (IllegalArgumentException ex) {
                    pending = ex;
                  }
                }
                catch (IllegalArgumentException ex) {
                  error = ex;
                  throw passThrough(error);
                }
              }
              try {
                throw passThrough(pending);
              }
              catch (IllegalArgumentException inner) {
                error = inner;
                throw passThrough(error);
              }
            }
            try {
              container = panel;
              break addStrut;
            }
            catch (IllegalArgumentException ex) {
              error = ex;
            }
            throw passThrough(error);
          }
          container.add(Box.createVerticalStrut(40), gbc);
        }
        gbc.gridy++;
        gbc.insets = JBUI.insetsTop(26);
        Object[] buttonArgs = ReflectionUtil.args(IdeBundle.message(decryptString(-1747687380 + -(char)-21312,
                                                                                 -1747687380 + -(char)-15242, (int)key), new Object[0]),
                                                  (ActionListener)event -> {
                                                    try {
                                                      long lambdaKey = 108028944109821L;
                                                      Object[] callbackArgs = ReflectionUtil.args(lambdaKey ^ 0x48934e6eedeL);
                                                      Method runCallback = ReflectionUtil.method(-3213607491507693215L, lambdaKey);
                                                      try {
                                                        runCallback.invoke(this, callbackArgs);
                                                        return;
                                                      }
                                                      catch (InvocationTargetException ex) {
                                                        throw ex.getTargetException();
                                                      }
                                                    }
                                                    catch (Throwable t) {
                                                      throw sneakyThrow(t);
                                                    }
                                                  }, doneKey);
        Method createDoneButton = ReflectionUtil.method(-2681676074713074712L, key);
        try {
          buttonValue = createDoneButton.invoke(null, buttonArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      JButton doneButton = (JButton)buttonValue;
      doneButton.setPreferredSize(new JBDimension(121, 38));
      doneButton.setMinimumSize(new JBDimension(121, 38));
      panel.add(doneButton, gbc);
      gbc.gridy++;
      gbc.weighty = 1.0;
      gbc.insets = JBInsets.emptyInsets();
      panel.add(Box.createGlue(), gbc);
      gbc.gridy++;
      gbc.weighty = 0.0;
      gbc.anchor = GridBagConstraints.WEST;
      gbc.insets = JBUI.insets(0, 20, 20, 0);
      StatusLabel statusLabel = new StatusLabel((ConsentController)ReflectionUtil.field(-2679814685326703249L, key).get(this), statusKey);
      statusLabel.setOpaque(false);
      panel.add(statusLabel, gbc);
      return panel;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  void runCallback(long key) {
    try {
      long exitKey = key ^ 0x4c720ca1168cL;
      String[] flags = CardId.flags();
      ConsentPanel owner;
      resolve:
      {
        notifyHolder:
        {
          IllegalArgumentException error;
          try {
            owner = this;
            if (flags != null) {
              break resolve;
            }
            if ((ConsentHolder)ReflectionUtil.field(4446572681693898921L, key).get(owner) == null) {
              break notifyHolder;
            }
          }
          catch (IllegalArgumentException ex) {
            try {
              throw passThrough(ex);
            }
            catch (IllegalArgumentException inner) {
              error = inner;
              throw passThrough(error);
            }
          }
          try {
            Object holder = ReflectionUtil.field(4446572681693898921L, key).get(this);
            Object[] args = ReflectionUtil.args(exitKey);
            Method method = ReflectionUtil.method(4446270197506325344L, key);
            try {
              method.invoke(holder, args);
              break notifyHolder;
            }
            catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          }
          catch (IllegalArgumentException ex) {
            error = ex;
          }
          throw passThrough(error);
        }
        owner = this;
      }
      ((Runnable)ReflectionUtil.field(4446242616157836856L, key).get(owner)).run();
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private JComponent createInputPanel(long key) {
    try {
      long nextKey = key ^ 0x189347711a5dL;
      long handlerKey = key ^ 0x7fe55750df9eL;
      int handlerKeyHi = (int)(handlerKey >>> 48);
      int handlerKeyMid = (int)(handlerKey << 16 >>> 32);
      int handlerKeyLo = (int)(handlerKey << 48 >>> 48);
      JPanel inputPanel = new JPanel(new GridBagLayout());
      inputPanel.setOpaque(false);
      GridBag constraints = new GridBag()
        .setDefaultAnchor(GridBagConstraints.CENTER)
        .setDefaultFill(GridBagConstraints.BOTH)
        .setDefaultWeightX(1.0)
        .setDefaultInsets(JBInsets.emptyInsets());

      JEditorPane emailLabel = new JEditorPane();
      emailLabel.setEditable(false);
      emailLabel.setContentType(decryptString(-1902612120 - -17611, -1902612120 - -22307, (int)key));
      emailLabel.setOpaque(false);
      emailLabel.addHyperlinkListener(new HyperlinkHandler(this, emailLabel));
      emailLabel.setAlignmentX(CENTER_ALIGNMENT);
      JBTextField emailField = new JBTextField();
      Object[] fieldArgs = ReflectionUtil.args(emailField);
      Method setupField = ReflectionUtil.method(-2912413223786919821L, key);
      try {
        setupField.invoke(null, fieldArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      emailField.setAlignmentX(CENTER_ALIGNMENT);
      emailField.getEmptyText()
        .setText(IdeBundle.message(decryptString(-1902612120 - -17612, 1902612120 - 17287, (int)key), new Object[0]));
      emailField.setOpaque(false);

      emailField.addKeyListener(new KeyHandler(this, emailField));

      emailField.getDocument().addDocumentListener(new DocumentChangeHandler(this, emailField));
      Object[] buttonArgs = ReflectionUtil.args(IdeBundle.message(decryptString(-1902612120 - -17613,
                                                                               -1902612120 - -24649, (int)key), new Object[0]),
                                                (ActionListener)event -> {
                                                  try {
                                                    long lambdaKey = 69545032647066L;
                                                    Object[] submitArgs = ReflectionUtil.args(lambdaKey ^ 0x4915235a114cL, emailField);
                                                    Method submit = ReflectionUtil.method(-9078869857758976477L, lambdaKey);
                                                    try {
                                                      submit.invoke(this, submitArgs);
                                                      return;
                                                    }
                                                    catch (InvocationTargetException ex) {
                                                      throw ex.getTargetException();
                                                    }
                                                  }
                                                  catch (Throwable t) {
                                                    throw sneakyThrow(t);
                                                  }
                                                }, nextKey);
      Method createNextButton = ReflectionUtil.method(-2911951897451872586L, key);
      JButton nextButton;
      try {
        nextButton = (JButton)createNextButton.invoke(null, buttonArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      nextButton.setPreferredSize(new JBDimension(121, 38));
      nextButton.setMinimumSize(new JBDimension(121, 38));

      Object buttonTarget = ReflectionUtil.field(-2913534006719870927L, key).get(this);
      Object[] buttonHandlerArgs = ReflectionUtil.args(new ButtonHandler(this, emailLabel, emailField, nextButton),
                                                       (short)handlerKeyHi, handlerKeyMid, handlerKeyLo);
      Method addButtonHandler = ReflectionUtil.method(-3020573841363831765L, key);
      try {
        addButtonHandler.invoke(buttonTarget, buttonHandlerArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object fieldTarget = ReflectionUtil.field(-2913534006719870927L, key).get(this);
      Object[] fieldListenerArgs = ReflectionUtil.args(new FieldListener(this, emailField), (short)handlerKeyHi, handlerKeyMid, handlerKeyLo);
      Method addFieldListener = ReflectionUtil.method(-3020573841363831765L, key);
      try {
        addFieldListener.invoke(fieldTarget, fieldListenerArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      inputPanel.add(emailLabel, constraints.nextLine().next().insets(20, 120, 0, 120));
      inputPanel.add(emailField, constraints.nextLine().next().insets(22, 150, 0, 150));
      inputPanel.add(nextButton, constraints.nextLine().next().insetTop(25).fillCellNone().weightx(0.0));
      inputPanel.add(Box.createVerticalGlue(), constraints.nextLine().next().weighty(1.0));
      return inputPanel;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void onTextChanged(long key, JTextComponent textField) {
    try {
      long checkKey = key ^ 0x33c3c9c079fcL;
      long hintKey = key ^ 0x7b8f9c9da608L;
      int hintKeyHi = (int)(hintKey >>> 48);
      int hintKeyMid = (int)(hintKey << 16 >>> 32);
      int hintKeyLo = (int)(hintKey << 48 >>> 48);
      long submitKey = key ^ 0x275682f8af85L;
      long serviceKey = key ^ 0x3ccec1d12f69L;
      int serviceKeyHi = (int)(serviceKey >>> 48);
      int serviceKeyMid = (int)(serviceKey << 16 >>> 32);
      int serviceKeyLo = (int)(serviceKey << 48 >>> 48);
      long focusKey = key ^ 0x76479e41b6daL;
      String[] flags = CardId.flags();
      RemoteComponentProxy target;
      resolve:
      {
        valid:
        {
          IllegalArgumentException error;
          try {
            target = (RemoteComponentProxy)ReflectionUtil.field(-7834269482825009540L, key).get(this);
            if (flags != null) {
              break resolve;
            }
            Object[] checkArgs = ReflectionUtil.args(checkKey, target);
            Method check = ReflectionUtil.method(-7834160502682977720L, key);
            boolean accepted;
            try {
              accepted = (Boolean)check.invoke(null, checkArgs);
            }
            catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            if (accepted) {
              break valid;
            }
          }
          catch (IllegalArgumentException ex) {
            try {
              throw passThrough(ex);
            }
            catch (IllegalArgumentException inner) {
              error = inner;
              throw passThrough(error);
            }
          }
          try {
            Object[] hintArgs = ReflectionUtil.args(textField, (short)hintKeyHi,
                                                    IdeBundle.message(decryptString(363719250 + 2193, 363719250 - 20699, (int)key), new Object[0]),
                                                    hintKeyMid, hintKeyLo);
            Method showHint = ReflectionUtil.method(-7834081588660592682L, key);
            try {
              showHint.invoke(null, hintArgs);
              return;
            }
            catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          }
          catch (IllegalArgumentException ex) {
            error = ex;
          }
          throw passThrough(error);
        }
        target = (RemoteComponentProxy)ReflectionUtil.field(-7834269482825009540L, key).get(this);
      }
      Object[] submitArgs = ReflectionUtil.args(submitKey, textField.getText().trim());
      Method submit = ReflectionUtil.method(-7834114996163988586L, key);
      RemoteComponentProxy receiver = target;
      try {
        submit.invoke(receiver, submitArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] serviceArgs = ReflectionUtil.args((short)serviceKeyHi, serviceKeyMid, serviceKeyLo);
      Method getService = ReflectionUtil.method(-7966721948622137316L, key);
      Object service;
      try {
        service = getService.invoke(null, serviceArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] focusArgs = ReflectionUtil.args(focusKey);
      Method focus = ReflectionUtil.method(-7835004616221122545L, key);
      try {
        focus.invoke(service, focusArgs);
        return;
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static void setValidationError(JComponent target, @Nls @Nullable short keyHi, @Nls @Nullable String hint, int keyMid, int keyLo) {
    try {
      long key = (long)keyHi << 48 | (long)keyMid << 32 >>> 16 | (long)keyLo << 48 >>> 48;
      String[] flags = CardId.flags();
      String propertyKey;
      String propertyValue;
      resolve:
      {
        try {
          propertyKey = decryptString(-1993312560 - 8678, 1993312560 - 1311, (int)key);
          propertyValue = hint;
          if (flags != null) {
            break resolve;
          }
        }
        catch (IllegalArgumentException ex) {
          throw passThrough(ex);
        }
        propertyValue = propertyValue != null ? decryptString(-1993312560 - 8683, -1993312560 - -1482, (int)key) : null;
      }
      target.putClientProperty(propertyKey, propertyValue);
      target.putClientProperty(decryptString(-1993312560 - 8684, 1993312560 + 15674, (int)key), hint);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private JComponent createLinksPanel(long key) {
    try {
      long linkKey = key ^ 0x7e07f1162936L;
      long boxKey = key ^ 0x3cd5f2ff19efL;
      int boxKeyHi = (int)(boxKey >>> 48);
      int boxKeyMid = (int)(boxKey << 16 >>> 32);
      int boxKeyLo = (int)(boxKey << 48 >>> 48);
      JPanel linksPanel = new JPanel(new GridBagLayout());
      linksPanel.setOpaque(false);
      GridBag constraints = new GridBag()
        .setDefaultAnchor(GridBagConstraints.CENTER)
        .setDefaultFill(GridBagConstraints.NONE)
        .setDefaultWeightX(0, 1.0)
        .setDefaultWeightX(1, 0.0)
        .setDefaultWeightX(2, 1.0)
        .setDefaultWeightY(0.0);

      Object[] linkArgs = ReflectionUtil.args(linkKey);
      Method createLink = ReflectionUtil.method(1288546713608568868L, key);
      JComponent linkComponent;
      try {
        linkComponent = (JComponent)createLink.invoke(this, linkArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      JLabel privacyNoticeLabel = new JLabel(IdeBundle.message(decryptString(725079240 - 25725, -725079240 - -(char)-13066, (int)key),
                                                               new Object[0]));
      privacyNoticeLabel.setForeground((Color)ReflectionUtil.field(1288514676714674189L, key).get(null));
      ActionLink goToSettingsLink = new ActionLink(IdeBundle.message(decryptString(725079240 - 25726, 725079240 - (char)-27509, (int)key),
                                                                     new Object[0]), event -> {
        try {
          long lambdaKey = 12245212882763L;
          ExecutorService executor = AppExecutorUtil.getAppExecutorService();
          Object[] taskArgs = ReflectionUtil.args((Runnable)() -> {
            try {
              long innerKey = 22161017429816L;
              long urlKey = innerKey ^ 0x2dccfeafd60L;
              int urlKeyHi = (int)(urlKey >>> 48);
              int urlKeyMid = (int)(urlKey << 16 >>> 32);
              int urlKeyLo = (int)(urlKey << 48 >>> 48);
              try {
                Object[] urlArgs = ReflectionUtil.args((short)urlKeyHi, urlKeyMid, urlKeyLo);
                Method getUrl = ReflectionUtil.method(6732611920382602658L, innerKey);
                String url;
                try {
                  url = (String)getUrl.invoke(null, urlArgs);
                }
                catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
                BrowserUtil.browse(url);
              }
              catch (IOException ex) {
                ((Logger)ReflectionUtil.field(6675022559385133174L, innerKey).get(null))
                  .error(decryptString(-1013826450 - -174, 1013826450 + 1175, (int)innerKey), ex);
              }
            }
            catch (Throwable t) {
              throw sneakyThrow(t);
            }
          });
          Method execute = ReflectionUtil.method(7389978812521700009L, lambdaKey);
          try {
            execute.invoke(executor, taskArgs);
            return;
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      ActionLink showHelpLink = new ActionLink(IdeBundle.message(decryptString(725079240 - 25723, -725079240 - -29383, (int)key),
                                                                 new Object[0]),
                                               event -> BrowserUtil.browse(decryptString(-13369140 - -(char)-31958, -13369140 - -(char)-19528,
                                                                                         (int)109744991035859L)));
      JLabel waitingForConsent = new JLabel(IdeBundle.message(decryptString(725079240 - 25724, 725079240 - 21734, (int)key),
                                                              new Object[0]), AnimatedIcon.Default.INSTANCE, SwingConstants.LEADING);
      ActionLink showDetailsLink = new ActionLink(IdeBundle.message(decryptString(725079240 - 25721, -725079240 - -24781, (int)key),
                                                                    new Object[0]), event -> {
        try {
          long lambdaKey = 101666610575228L;
          long checkKey = lambdaKey ^ 0x19e1c6589e56L;
          long exitKey = lambdaKey ^ 0x3b5217aa32edL;
          long serviceKey = lambdaKey ^ 0x16ecce49c8c3L;
          int serviceKeyHi = (int)(serviceKey >>> 48);
          int serviceKeyMid = (int)(serviceKey << 16 >>> 32);
          int serviceKeyLo = (int)(serviceKey << 48 >>> 48);
          long resetKey = lambdaKey ^ 0x27053bca9070L;
          int resetKeyHi = (int)(resetKey >>> 48);
          int resetKeyMid = (int)(resetKey << 16 >>> 32);
          int resetKeyLo = (int)(resetKey << 48 >>> 48);
          long detailsKey = lambdaKey ^ 0x5db398c47ee5L;
          int detailsKeyHi = (int)(detailsKey >>> 48);
          int detailsKeyMid = (int)(detailsKey << 16 >>> 32);
          int detailsKeyLo = (int)(detailsKey << 48 >>> 48);
          String[] flags = CardId.flags();
          ConsentPanel owner;
          resolve:
          {
            reset:
            {
              IllegalArgumentException error;
              try {
                owner = this;
                if (flags != null) {
                  break resolve;
                }
                Object[] checkArgs = ReflectionUtil.args(checkKey, ReflectionUtil.field(8426063509493254968L, lambdaKey).get(owner));
                Method check = ReflectionUtil.method(8425481349249867234L, lambdaKey);
                boolean active;
                try {
                  active = (Boolean)check.invoke(null, checkArgs);
                }
                catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
                if (!active) {
                  break reset;
                }
              }
              catch (IllegalArgumentException ex) {
                try {
                  throw passThrough(ex);
                }
                catch (IllegalArgumentException inner) {
                  error = inner;
                  throw passThrough(error);
                }
              }
              try {
                Object oldState = ReflectionUtil.field(8426063509493254968L, lambdaKey).get(this);
                Object[] exitArgs = ReflectionUtil.args(exitKey);
                Method onExit = ReflectionUtil.method(8425957374368622561L, lambdaKey);
                try {
                  onExit.invoke(oldState, exitArgs);
                  break reset;
                }
                catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
              }
              catch (IllegalArgumentException ex) {
                error = ex;
              }
              throw passThrough(error);
            }
            Object[] serviceArgs = ReflectionUtil.args((short)serviceKeyHi, serviceKeyMid, serviceKeyLo);
            Method getService = ReflectionUtil.method(8564349759237210038L, lambdaKey);
            Object service;
            try {
              service = getService.invoke(null, serviceArgs);
            }
            catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            Object[] resetArgs = ReflectionUtil.args((short)resetKeyHi, resetKeyMid, resetKeyLo);
            Method resetService = ReflectionUtil.method(8442354181035243660L, lambdaKey);
            try {
              resetService.invoke(service, resetArgs);
              owner = this;
            }
            catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          }
          Object holder = ReflectionUtil.field(8425711958277008206L, lambdaKey).get(owner);
          Object[] detailsArgs = ReflectionUtil.args((short)detailsKeyHi, detailsKeyMid, true, detailsKeyLo, null);
          Method setDetailsVisible = ReflectionUtil.method(8460774875503308036L, lambdaKey);
          try {
            setDetailsVisible.invoke(holder, detailsArgs);
            return;
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      JBBox detailsPanel = JBBox.createHorizontalBox();
      detailsPanel.add(waitingForConsent);
      detailsPanel.add(Box.createHorizontalStrut(5));
      detailsPanel.add(showDetailsLink);
      detailsPanel.setVisible(false);
      Object boxTarget = ReflectionUtil.field(1288116841484308032L, key).get(this);
      Object[] boxArgs = ReflectionUtil.args(new BoxHandler(this, detailsPanel), (short)boxKeyHi, boxKeyMid, boxKeyLo);
      Method addBoxHandler = ReflectionUtil.method(1181499087049208410L, key);
      try {
        addBoxHandler.invoke(boxTarget, boxArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      JBBox privacyPanel = JBBox.createHorizontalBox();
      privacyPanel.add(privacyNoticeLabel);
      privacyPanel.add(Box.createHorizontalStrut(5));
      privacyPanel.add(goToSettingsLink);
      privacyPanel.setBorder(JBUI.Borders.empty());
      linksPanel.add(Box.createHorizontalGlue(), constraints.nextLine().next());
      linksPanel.add(linkComponent, constraints.next().insets(JBUI.insetsTop(32)));
      linksPanel.add(Box.createHorizontalGlue(), constraints.next());
      linksPanel.add(privacyPanel, constraints.nextLine().next().coverLine(3).insetTop(22));
      linksPanel.add(detailsPanel, constraints.nextLine().next().coverLine(3).insetTop(25));
      linksPanel.add(Box.createVerticalGlue(), constraints.nextLine().next().coverLine(3).weighty(1.0));
      linksPanel.add(showHelpLink, constraints.nextLine().next().coverLine(3).insetBottom(16));
      return linksPanel;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static boolean isAccepted(long key, ConsentProvider consentProvider) {
    try {
      long checkKey = key ^ 0x2a1af50a61bcL;
      String[] flags = CardId.flags();
      boolean accepted;
      check:
      {
        ConsentProvider current;
        try {
          current = consentProvider;
          if (flags == null) {
            if (current == null) {
              break check;
            }
            current = consentProvider;
          }
        }
        catch (IllegalArgumentException ex) {
          throw passThrough(ex);
        }
        try {
          Object[] args = ReflectionUtil.args(checkKey);
          Method method = ReflectionUtil.method(-1574788475615320586L, key);
          ConsentProvider receiver = current;
          try {
            accepted = (Boolean)method.invoke(receiver, args);
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          if (flags != null) {
            return accepted;
          }
          if (!accepted) {
            return true;
          }
        }
        catch (IllegalArgumentException ex) {
          throw passThrough(ex);
        }
      }
      accepted = false;
      return accepted;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NotNull
  private JComponent createDecisionPanel(long key) {
    try {
      long okKey = key ^ 0x25a413c8f51aL;
      long loadKey = key ^ 0xed7abb874cfL;
      int loadKeyHi = (int)(loadKey >>> 48);
      int loadKeyMid = (int)(loadKey << 16 >>> 32);
      int loadKeyLo = (int)(loadKey << 48 >>> 48);
      JPanel optionalPanel = new JPanel(new GridBagLayout());
      optionalPanel.setOpaque(false);
      optionalPanel.setBorder(JBUI.Borders.empty());
      GridBag constraints = new GridBag()
        .setDefaultWeightX(1.0)
        .setDefaultFill(GridBagConstraints.HORIZONTAL)
        .setDefaultPaddingX(0)
        .setDefaultInsets(JBUI.emptyInsets());

      Object[] acceptArgs = ReflectionUtil.args(IdeBundle.message(decryptString(-635296290 + -(char)-13210,
                                                                               -635296290 + -(char)-22383, (int)key), new Object[0]),
                                                (ActionListener)event -> {
                                                  try {
                                                    long lambdaKey = 70826698782456L;
                                                    Object[] clickArgs = ReflectionUtil.args(null, event, lambdaKey ^ 0x1043a859ae55L);
                                                    Method onClick = ReflectionUtil.method(-5376584619877488191L, lambdaKey);
                                                    try {
                                                      onClick.invoke(this, clickArgs);
                                                      return;
                                                    }
                                                    catch (InvocationTargetException ex) {
                                                      throw ex.getTargetException();
                                                    }
                                                  }
                                                  catch (Throwable t) {
                                                    throw sneakyThrow(t);
                                                  }
                                                }, okKey);
      Method createAcceptButton = ReflectionUtil.method(4094218575640973809L, key);
      JButton accept;
      try {
        accept = (JButton)createAcceptButton.invoke(null, acceptArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      try {
        accept.setPreferredSize(new JBDimension(230, 38));
        accept.setMinimumSize(new JBDimension(230, 38));
        optionalPanel.add(accept, constraints.nextLine().next());

        Object[] loadArgs = ReflectionUtil.args((short)loadKeyHi, loadKeyMid, loadKeyLo, (Consumer<List>)consents -> {
          try {
            long lambdaKey = 21958399723515L;
            long captionKey = lambdaKey ^ 0x34d35068ff5L;
            long boxKey = lambdaKey ^ 0x280833afa3e2L;
            Object[] emptyArgs = ReflectionUtil.noArgs();
            Method isEmpty = ReflectionUtil.method(-8761776558184260727L, lambdaKey);
            boolean empty;
            try {
              empty = (Boolean)isEmpty.invoke(consents, emptyArgs);
            }
            catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            if (!empty) {
              Object[] captionArgs = ReflectionUtil.args(captionKey);
              Method captionFactory = ReflectionUtil.method(-8904848041399954412L, lambdaKey);
              JComponent caption;
              try {
                caption = (JComponent)captionFactory.invoke(null, captionArgs);
              }
              catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              optionalPanel.add(caption, constraints.nextLine().next().insets(5, 0, 5, 0));

              Object[] boxArgs = ReflectionUtil.args(boxKey);
              Method boxFactory = ReflectionUtil.method(-8904763671136509138L, lambdaKey);
              JBBox box;
              try {
                box = (JBBox)boxFactory.invoke(null, boxArgs);
              }
              catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              JBBox cards = box;

              consents.forEach((Consumer<Pair>)pair -> {
                try {
                  long itemKey = 54236660248444L;
                  long buttonKey = itemKey ^ 0x3a16d0a2e07aL;
                  String[] flags = CardId.flags();
                  separator:
                  {
                    IllegalArgumentException error;
                    try {
                      if (flags != null) {
                        return;
                      }
                      if (cards.getComponentCount() <= 0) {
                        break separator;
                      }
                    }
                    catch (IllegalArgumentException ex) {
                      try {
                        throw passThrough(ex);
                      }
                      catch (IllegalArgumentException inner) {
                        error = inner;
                        throw passThrough(error);
                      }
                    }
                    try {
                      cards.add(Box.createHorizontalGlue());
                      break separator;
                    }
                    catch (IllegalArgumentException ex) {
                      error = ex;
                    }
                    throw passThrough(error);
                  }

                  Object[] iconArgs = ReflectionUtil.args((ConfigItem)pair.first, buttonKey, (Image)pair.second);
                  Method iconButtonFactory = ReflectionUtil.method(3235617580127465714L, itemKey);
                  JComponent button;
                  try {
                    button = (JComponent)iconButtonFactory.invoke(this, iconArgs);
                  }
                  catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                  }
                  cards.add(button);
                }
                catch (Throwable t) {
                  throw sneakyThrow(t);
                }
              });
              optionalPanel.add(cards, constraints.nextLine().next());
              revalidate();
            }
          }
          catch (Throwable t) {
            throw sneakyThrow(t);
          }
        });
        Method load = ReflectionUtil.method(4094612121286185196L, key);
        try {
          load.invoke(this, loadArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        if (key >= 0L && optionalPanel == null) {
          Object[] nullArgs = ReflectionUtil.args(5);
          Method report = ReflectionUtil.method(4094528361578282677L, key);
          try {
            report.invoke(null, nullArgs);
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        return optionalPanel;
      }
      catch (IllegalArgumentException ex) {
        throw passThrough(ex);
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static @NotNull JBBox createEmptyBox(long key) {
    try {
      AccessibleBox box = new AccessibleBox(0);
      try {
        if (key >= 0L && box == null) {
          Object[] nullArgs = ReflectionUtil.args(6);
          Method report = ReflectionUtil.method(2850740401691795944L, key);
          try {
            report.invoke(null, nullArgs);
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        return box;
      }
      catch (IllegalArgumentException ex) {
        throw passThrough(ex);
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private JComponent createIconButton(ConfigItem consent, long key, Image logo) {
    try {
      long nameKey = key ^ 0x5732f2fa6d0eL;
      int nameKeyHi = (int)(nameKey >>> 48);
      int nameKeyMid = (int)(nameKey << 16 >>> 32);
      int nameKeyLo = (int)(nameKey << 48 >>> 48);
      JButton button = new IconButton(this);
      Icon icon;
      resolve:
      {
        try {
          AccessibleContext accessibleContext = button.getAccessibleContext();
          Object[] nameArgs = ReflectionUtil.args((short)nameKeyHi, nameKeyMid, nameKeyLo);
          Method getDisplayName = ReflectionUtil.method(-3702048417078061141L, key);
          String displayName;
          try {
            displayName = (String)getDisplayName.invoke(consent, nameArgs);
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          accessibleContext.setAccessibleName(displayName);
          if (logo != null) {
            icon = new ImageIcon(logo);
            break resolve;
          }
        }
        catch (IllegalArgumentException ex) {
          throw passThrough(ex);
        }
        icon = AllIcons.General.NotificationWarning;
      }
      button.setIcon(icon);
      button.setOpaque(false);
      button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
      button.setContentAreaFilled(false);
      button.addActionListener(event -> {
        try {
          long lambdaKey = 126990033574219L;
          Object[] clickArgs = ReflectionUtil.args(consent, event, lambdaKey ^ 0x235623b641e6L);
          Method onClick = ReflectionUtil.method(6544218251691312754L, lambdaKey);
          try {
            onClick.invoke(this, clickArgs);
            return;
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      Dimension preferredSize = button.getPreferredSize();
      preferredSize.width = 30;
      button.setPreferredSize(preferredSize);
      return button;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void loadWithTimeout(short keyHi, int keyMid, int keyLo, Consumer onSuccess) {
    try {
      long key = (long)keyHi << 48 | (long)keyMid << 32 >>> 16 | (long)keyLo << 48 >>> 48;
      long loadKey = key ^ 0x35f891b061feL;
      int loadKeyHi = (int)(loadKey >>> 48);
      int loadKeyMid = (int)(loadKey << 16 >>> 32);
      int loadKeyLo = (int)(loadKey << 48 >>> 48);
      Object source = ReflectionUtil.field(5483483982415827897L, key).get(this);
      Object[] loadArgs = ReflectionUtil.args((short)loadKeyHi, loadKeyMid, loadKeyLo);
      Method loadConsents = ReflectionUtil.method(5481849224576669302L, key);
      Object future;
      try {
        future = loadConsents.invoke(source, loadArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] timeoutArgs = ReflectionUtil.args(5000L, TimeUnit.MILLISECONDS);
      Method withTimeout = ReflectionUtil.method(5481734904811330035L, key);
      Object timed;
      try {
        timed = withTimeout.invoke(future, timeoutArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] fallbackArgs = ReflectionUtil.args((Function<Throwable, List>)error -> {
        try {
          long lambdaKey = 98051057502659L;
          Object[] emptyArgs = ReflectionUtil.noArgs();
          Method emptyList = ReflectionUtil.method(-4007943531857613912L, lambdaKey);
          try {
            return (List)emptyList.invoke(null, emptyArgs);
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      Method catching = ReflectionUtil.method(5481965050797978513L, key);
      Object recovered;
      try {
        recovered = catching.invoke(timed, fallbackArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] transformArgs = ReflectionUtil.args((Function<List, List>)consents -> ContainerUtil.map(consents,
        consent -> withIcon((ConfigItem)consent)), AppExecutorUtil.getAppExecutorService());
      Method transform = ReflectionUtil.method(5481903047278689056L, key);
      Object transformed;
      try {
        transformed = transform.invoke(recovered, transformArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] consumerArgs = ReflectionUtil.args(onSuccess, EdtExecutorService.getInstance());
      Method addConsumer = ReflectionUtil.method(5613458764507229838L, key);
      try {
        addConsumer.invoke(transformed, consumerArgs);
        return;
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static Image loadIcon(ConfigItem c, long key) {
    try {
      long darkKey = key ^ 0x50b22b087b32L;
      int darkKeyHi = (int)(darkKey >>> 48);
      int darkKeyMid = (int)(darkKey << 16 >>> 32);
      int darkKeyLo = (int)(darkKey << 48 >>> 48);
      long lightKey = key ^ 0x70eb0e5a3fc8L;
      int lightKeyHi = (int)(lightKey >>> 48);
      int lightKeyMid = (int)(lightKey << 16 >>> 32);
      int lightKeyLo = (int)(lightKey << 48 >>> 48);
      String[] flags = CardId.flags();
      boolean underDarcula = UIUtil.isUnderDarcula();
      String[] currentFlags = flags;
      String iconValue;
      resolve:
      {
        try {
          if (underDarcula) {
            Object[] darkArgs = ReflectionUtil.args((short)darkKeyHi, darkKeyMid, darkKeyLo);
            Method getIconDark = ReflectionUtil.method(-5362466485333732982L, key);
            try {
              iconValue = (String)getIconDark.invoke(c, darkArgs);
              break resolve;
            }
            catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          }
        }
        catch (IOException ex) {
          throw passThrough(ex);
        }
        Object[] lightArgs = ReflectionUtil.args((short)lightKeyHi, lightKeyMid, lightKeyLo);
        Method getIconLight = ReflectionUtil.method(-5361704608973960026L, key);
        try {
          iconValue = (String)getIconLight.invoke(c, lightArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      String emoji = iconValue;
      try {
        String svg;
        inline:
        {
          svg = emoji;
          if (currentFlags != null) {
            break inline;
          }
          if (svg.equals(decryptString(1711249920 - (char)-14894, 1711249920 - (char)-25189, (int)key))) {
            svg = decryptString(1711249920 - (char)-14895, -1711249920 - -(char)-666, (int)key);
            break inline;
          }
          return SVGLoader.load(new URL(emoji), 1.0F);
        }
        return SVGLoader.load(new ByteArrayInputStream(svg.getBytes(StandardCharsets.UTF_8)), 1.0F);
      }
      catch (IOException err) {
        ((Logger)ReflectionUtil.field(-5361758955574769341L, key).get(null))
          .warn(decryptString(1711249920 - (char)-14892, -1711249920 - -(char)-18112, (int)key) + emoji, err);
      }
      catch (Exception e) {
        ((Logger)ReflectionUtil.field(-5361758955574769341L, key).get(null))
          .error(decryptString(1711249920 - (char)-14893, 1711249920 - (char)-6533, (int)key), e);
      }
      return null;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void onLinkClicked(ConfigItem item, ActionEvent event, long key) {
    try {
      long selectKey = key ^ 0x633fbbd81113L;
      long idKey = key ^ 0xbea5d6d2ec5L;
      long serviceKey = key ^ 0x1ab2dc1da712L;
      int serviceKeyHi = (int)(serviceKey >>> 48);
      int serviceKeyMid = (int)(serviceKey << 16 >>> 32);
      int serviceKeyLo = (int)(serviceKey << 48 >>> 48);
      long logKey = key ^ 0x17eadcf59607L;
      int logKeyHi = (int)(logKey >>> 48);
      int logKeyMid = (int)(logKey << 16 >>> 32);
      int logKeyLo = (int)(logKey << 48 >>> 48);
      String[] flags = CardId.flags();
      Object target = ReflectionUtil.field(1963332202574431391L, key).get(this);
      Object[] selectArgs = ReflectionUtil.args(selectKey, item);
      Method select = ReflectionUtil.method(1945249280013183123L, key);
      String[] currentFlags;
      try {
        select.invoke(target, selectArgs);
        currentFlags = flags;
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      String itemId;
      resolve:
      {
        ConfigItem source;
        Object[] idArgs;
        lookup:
        {
          keepItem:
          {
            missing:
            {
              IllegalArgumentException error;
              try {
                source = item;
                idArgs = currentFlags;
                if (key <= 0L) {
                  break lookup;
                }
                if (idArgs != null) {
                  break keepItem;
                }
                if (source != null) {
                  break missing;
                }
              }
              catch (IllegalArgumentException ex) {
                try {
                  throw passThrough(ex);
                }
                catch (IllegalArgumentException inner) {
                  error = inner;
                  throw passThrough(error);
                }
              }
              try {
                itemId = decryptString(140638110 - 32020, -140638110 - -(char)-22574, (int)key);
                break resolve;
              }
              catch (IllegalArgumentException ex) {
                error = ex;
              }
              throw passThrough(error);
            }
            source = item;
          }
          idArgs = ReflectionUtil.args(idKey);
        }
        Method getId = ReflectionUtil.method(1991555675572157946L, key);
        ConfigItem receiver = source;
        Object[] receiverArgs = idArgs;
        try {
          itemId = (String)getId.invoke(receiver, receiverArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      String clickedId = itemId;
      Object[] serviceArgs = ReflectionUtil.args((short)serviceKeyHi, serviceKeyMid, serviceKeyLo);
      Method getService = ReflectionUtil.method(1804715180020289639L, key);
      Object service;
      try {
        service = getService.invoke(null, serviceArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] logArgs = ReflectionUtil.args(ReflectionUtil.field(1963558802578249235L, key).get(null),
                                             ReflectionUtil.field(1963473167109994751L, key).get(null), (short)logKeyHi,
                                             logKeyMid, logKeyLo, clickedId, FusInputEvent.from(event));
      Method log = ReflectionUtil.method(1945172590845658586L, key);
      try {
        log.invoke(service, logArgs);
        return;
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NotNull
  private static JComponent createCaption(long key) {
    try {
      SeparatorWithText separatorWithText = new SeparatorWithText();
      String[] flags = CardId.flags();
      separatorWithText.setCaption(IdeBundle.message(decryptString(-1550033820 + -(char)-3524, -1550164890 - -(char)-15178, (int)key),
                                                     new Object[0]));
      String[] currentFlags = flags;
      SeparatorWithText result;
      int code;
      report:
      {
        IllegalArgumentException error;
        try {
          result = separatorWithText;
          if (key <= 0L) {
            return result;
          }
          code = 1;
          if (currentFlags != null) {
            break report;
          }
          result.setCaptionCentered(code != 0);
          separatorWithText.setFont(JBFont.regular());
          result = separatorWithText;
          if (result != null) {
            return result;
          }
        }
        catch (IllegalArgumentException ex) {
          try {
            throw passThrough(ex);
          }
          catch (IllegalArgumentException inner) {
            error = inner;
            throw passThrough(error);
          }
        }
        try {
          code = 7;
          break report;
        }
        catch (IllegalArgumentException ex) {
          error = ex;
        }
        throw passThrough(error);
      }
      Object[] reportArgs = ReflectionUtil.args(code);
      Method reportMethod = ReflectionUtil.method(835688277764247039L, key);
      try {
        reportMethod.invoke(null, reportArgs);
        return result;
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void showPopupAt(@NotNull @Nls long key, @NotNull @Nls String message, @NotNull JComponent target) {
    try {
      try {
        if (key > 0L && message == null) {
          Object[] nullArgs = ReflectionUtil.args(8);
          Method report = ReflectionUtil.method(8286243548462314649L, key);
          try {
            report.invoke(null, nullArgs);
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
      }
      catch (IllegalArgumentException ex) {
        throw passThrough(ex);
      }
      try {
        if (key > 0L && target == null) {
          Object[] nullArgs = ReflectionUtil.args(9);
          Method report = ReflectionUtil.method(8286243548462314649L, key);
          try {
            report.invoke(null, nullArgs);
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
      }
      catch (IllegalArgumentException ex) {
        throw passThrough(ex);
      }
      JPanel content = new JPanel();
      content.add(new JLabel(message));
      content.setBackground(JBColor.background());
      content.setBorder(JBUI.Borders.customLine(JBColor.gray));
      Object[] popupArgs = ReflectionUtil.args(target, content);
      Method createPopup = ReflectionUtil.method(8282438592608565942L, key);
      Popup created;
      try {
        created = (Popup)createPopup.invoke(null, popupArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Popup popup = created;
      popup.show();
      new Alarm(this).addRequest(() -> {
        popup.hide();
      }, 3_000);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static Popup createPopup(JComponent target, JComponent content) {
    Dimension preferredSize = content.getPreferredSize();
    int x = target.getSize().width / 2 - preferredSize.width / 2;
    int y = -preferredSize.height - 5;
    Point locationOnScreen = new Point(x, y);
    SwingUtilities.convertPointToScreen(locationOnScreen, target);
    return PopupFactory.getSharedInstance().getPopup(target, content, locationOnScreen.x, locationOnScreen.y);
  }

  private static Pair withIcon(ConfigItem consent) {
    try {
      long key = 96765342541484L;
      Object[] iconArgs = ReflectionUtil.args(consent, key ^ 0x9238a20d0a1L);
      Method loadIcon = ReflectionUtil.method(7293229545130207354L, key);
      Image image;
      try {
        image = (Image)loadIcon.invoke(null, iconArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      return new Pair(consent, image);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Builds and throws the exception for a violated @NotNull contract.
  private static void reportNull(int index) {
    try {
      long key = 117949128356077L;
      String[] flags = CardId.flags();
      String template;
      pickTemplate:
      {
        try {
          switch (index) {
            case 5:
            case 6:
            case 7:
              break;
            default:
              template = decryptString(736482330 - 339, -736482330 - -17302, (int)key);
              break pickTemplate;
          }
        }
        catch (IllegalArgumentException ex) {
          throw passThrough(ex);
        }
        template = decryptString(736482330 - 342, 736482330 + 1372, (int)key);
      }
      int argCount;
      pickCount:
      {
        IllegalArgumentException error;
        try {
          argCount = index;
          if (flags != null) {
            break pickCount;
          }
          switch (argCount) {
            case 5:
            case 6:
            case 7:
              argCount = 2;
              break pickCount;
            default:
              break;
          }
        }
        catch (IllegalArgumentException ex) {
          try {
            throw passThrough(ex);
          }
          catch (IllegalArgumentException inner) {
            error = inner;
            throw passThrough(error);
          }
        }
        try {
          argCount = 3;
          break pickCount;
        }
        catch (IllegalArgumentException ex) {
          error = ex;
        }
        throw passThrough(error);
      }
      Object[] args;
      firstArg:
      {
        IllegalArgumentException lastError;
        caseNine:
        {
          IllegalArgumentException errorNine;
          chainNine:
          {
            caseEight:
            {
              IllegalArgumentException errorEight;
              chainEight:
              {
                caseFiveToSeven:
                {
                  IllegalArgumentException errorSeven;
                  chainSeven:
                  {
                    caseFour:
                    {
                      IllegalArgumentException errorFour;
                      chainFour:
                      {
                        caseOneOrThree:
                        {
                          IllegalArgumentException errorThree;
                          chainThree:
                          {
                            try {
                              args = new Object[argCount];
                              if (flags != null) {
                                break firstArg;
                              }
                              switch (index) {
                                case 1:
                                case 3:
                                  break caseOneOrThree;
                                case 4:
                                  break caseFour;
                                case 5:
                                case 6:
                                case 7:
                                  break caseFiveToSeven;
                                case 8:
                                  break caseEight;
                                case 9:
                                  break caseNine;
                                default:
                                  break;
                              }
                            }
                            catch (IllegalArgumentException ex) {
                              try {
                                throw passThrough(ex);
                              }
                              catch (IllegalArgumentException inner) {
                                errorThree = inner;
                                break chainThree;
                              }
                            }
                            try {
                              try {
                                args[0] = decryptString(736482330 - 341, -736482330 - 10021, (int)key);
                                if (flags != null) {
                                  break caseOneOrThree;
                                }
                                break firstArg;
                              }
                              catch (IllegalArgumentException ex) {
                                errorThree = ex;
                              }
                            }
                            catch (IllegalArgumentException ex) {
                              errorFour = ex;
                              break chainFour;
                            }
                          }
                          try {
                            throw passThrough(errorThree);
                          }
                          catch (IllegalArgumentException ex) {
                            errorFour = ex;
                            break chainFour;
                          }
                        }
                        try {
                          try {
                            args[0] = decryptString(736482330 - 344, -736482330 - -1142, (int)key);
                            if (flags != null) {
                              break caseFour;
                            }
                            break firstArg;
                          }
                          catch (IllegalArgumentException ex) {
                            errorFour = ex;
                          }
                        }
                        catch (IllegalArgumentException ex) {
                          errorSeven = ex;
                          break chainSeven;
                        }
                      }
                      try {
                        throw passThrough(errorFour);
                      }
                      catch (IllegalArgumentException ex) {
                        errorSeven = ex;
                        break chainSeven;
                      }
                    }
                    try {
                      try {
                        args[0] = decryptString(736482330 - 343, 736482330 - 7119, (int)key);
                        if (flags != null) {
                          break caseFiveToSeven;
                        }
                        break firstArg;
                      }
                      catch (IllegalArgumentException ex) {
                        errorSeven = ex;
                      }
                    }
                    catch (IllegalArgumentException ex) {
                      errorEight = ex;
                      break chainEight;
                    }
                  }
                  try {
                    throw passThrough(errorSeven);
                  }
                  catch (IllegalArgumentException ex) {
                    errorEight = ex;
                    break chainEight;
                  }
                }
                try {
                  try {
                    args[0] = decryptString(736482330 - 346, 736482330 + 3330, (int)key);
                    if (flags != null) {
                      break caseEight;
                    }
                    break firstArg;
                  }
                  catch (IllegalArgumentException ex) {
                    errorEight = ex;
                  }
                }
                catch (IllegalArgumentException ex) {
                  errorNine = ex;
                  break chainNine;
                }
              }
              try {
                throw passThrough(errorEight);
              }
              catch (IllegalArgumentException ex) {
                errorNine = ex;
                break chainNine;
              }
            }
            try {
              try {
                args[0] = decryptString(736482330 - 345, 736482330 + 4852, (int)key);
                if (flags != null) {
                  break caseNine;
                }
                break firstArg;
              }
              catch (IllegalArgumentException ex) {
                errorNine = ex;
              }
            }
            catch (IllegalArgumentException ex) {
              lastError = ex;
              throw passThrough(lastError);
            }
          }
          try {
            throw passThrough(errorNine);
          }
          catch (IllegalArgumentException ex) {
            lastError = ex;
            throw passThrough(lastError);
          }
        }
        try {
          args[0] = decryptString(736482330 - 284, -736482330 - -6707, (int)key);
          break firstArg;
        }
        catch (IllegalArgumentException ex) {
          lastError = ex;
        }
        throw passThrough(lastError);
      }
      secondArg:
      {
        IllegalArgumentException lastError;
        caseSeven:
        {
          IllegalArgumentException errorSeven;
          chainSeven:
          {
            caseSix:
            {
              IllegalArgumentException errorSix;
              chainSix:
              {
                try {
                  switch (index) {
                    case 5:
                      break;
                    case 6:
                      break caseSix;
                    case 7:
                      break caseSeven;
                    default:
                      args[1] = decryptString(736482330 - 283, -736482330 - -3568, (int)key);
                      if (flags != null) {
                        break;
                      }
                      break secondArg;
                  }
                }
                catch (IllegalArgumentException ex) {
                  try {
                    throw passThrough(ex);
                  }
                  catch (IllegalArgumentException inner) {
                    errorSix = inner;
                    break chainSix;
                  }
                }
                try {
                  try {
                    args[1] = decryptString(736482330 - 286, -736482330 - 3365, (int)key);
                    if (flags != null) {
                      break caseSix;
                    }
                    break secondArg;
                  }
                  catch (IllegalArgumentException ex) {
                    errorSix = ex;
                  }
                }
                catch (IllegalArgumentException ex) {
                  errorSeven = ex;
                  break chainSeven;
                }
              }
              try {
                throw passThrough(errorSix);
              }
              catch (IllegalArgumentException ex) {
                errorSeven = ex;
                break chainSeven;
              }
            }
            try {
              try {
                args[1] = decryptString(736482330 - 285, 736482330 - 3964, (int)key);
                if (flags != null) {
                  break caseSeven;
                }
                break secondArg;
              }
              catch (IllegalArgumentException ex) {
                errorSeven = ex;
              }
            }
            catch (IllegalArgumentException ex) {
              lastError = ex;
              throw passThrough(lastError);
            }
          }
          try {
            throw passThrough(errorSeven);
          }
          catch (IllegalArgumentException ex) {
            lastError = ex;
            throw passThrough(lastError);
          }
        }
        try {
          args[1] = decryptString(736482330 - 288, -736482330 - -19327, (int)key);
          break secondArg;
        }
        catch (IllegalArgumentException ex) {
          lastError = ex;
        }
        throw passThrough(lastError);
      }
      thirdArg:
      {
        IllegalArgumentException lastError;
        caseEightOrNine:
        {
          IllegalArgumentException pending;
          chain:
          {
            try {
              switch (index) {
                case 5:
                case 6:
                case 7:
                  break;
                case 8:
                case 9:
                  break caseEightOrNine;
                default:
                  args[2] = decryptString(736482330 - 287, -736482330 - -904, (int)key);
                  if (flags != null) {
                    break;
                  }
                  break thirdArg;
              }
            }
            catch (IllegalArgumentException ex) {
              try {
                throw passThrough(ex);
              }
              catch (IllegalArgumentException inner) {
                pending = inner;
                break chain;
              }
            }
            try {
              try {
                if (flags != null) {
                  break caseEightOrNine;
                }
                break thirdArg;
              }
              catch (IllegalArgumentException ex) {
                pending = ex;
              }
            }
            catch (IllegalArgumentException ex) {
              lastError = ex;
              throw passThrough(lastError);
            }
          }
          try {
            throw passThrough(pending);
          }
          catch (IllegalArgumentException ex) {
            lastError = ex;
            throw passThrough(lastError);
          }
        }
        try {
          args[2] = decryptString(736482330 - 290, -736482330 - -16562, (int)key);
          break thirdArg;
        }
        catch (IllegalArgumentException ex) {
          lastError = ex;
        }
        throw passThrough(lastError);
      }
      RuntimeException failure;
      build:
      {
        String message;
        try {
          message = String.format(template, args);
          switch (index) {
            case 5:
            case 6:
            case 7:
              break;
            default:
              failure = new IllegalArgumentException(message);
              break build;
          }
        }
        catch (IllegalArgumentException ex) {
          throw passThrough(ex);
        }
        failure = new IllegalStateException(message);
      }
      throw failure;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static Exception passThrough(Exception error) {
    return error;
  }

  // Decodes an entry of the encrypted string table and caches the result.
  private static String decryptString(int indexKey, int charKey, int salt) {
    int index = (indexKey ^ salt ^ 0x6233) & 0xffff;
    if (DECRYPTED[index] == null) {
      char[] chars = ENCRYPTED[index].toCharArray();
      int seed;
      switch (chars[0] & 0xff) {
        case 0: seed = 227; break;
        case 1: seed = 188; break;
        case 2: seed = 75; break;
        case 3: seed = 16; break;
        case 4: seed = 32; break;
        case 5: seed = 23; break;
        case 6: seed = 21; break;
        case 7: seed = 84; break;
        case 8: seed = 89; break;
        case 9: seed = 250; break;
        case 10: seed = 224; break;
        case 11: seed = 219; break;
        case 12: seed = 42; break;
        case 13: seed = 141; break;
        case 14: seed = 36; break;
        case 15: seed = 105; break;
        case 16: seed = 200; break;
        case 17: seed = 147; break;
        case 18: seed = 102; break;
        case 19: seed = 5; break;
        case 20: seed = 63; break;
        case 21: seed = 199; break;
        case 22: seed = 0; break;
        case 23: seed = 49; break;
        case 24: seed = 165; break;
        case 25: seed = 236; break;
        case 26: seed = 246; break;
        case 27: seed = 125; break;
        case 28: seed = 152; break;
        case 29: seed = 157; break;
        case 30: seed = 223; break;
        case 31: seed = 115; break;
        case 32: seed = 11; break;
        case 33: seed = 126; break;
        case 34: seed = 196; break;
        case 35: seed = 244; break;
        case 36: seed = 209; break;
        case 37: seed = 194; break;
        case 38: seed = 166; break;
        case 39: seed = 160; break;
        case 40: seed = 26; break;
        case 41: seed = 183; break;
        case 42: seed = 242; break;
        case 43: seed = 17; break;
        case 44: seed = 148; break;
        case 45: seed = 149; break;
        case 46: seed = 34; break;
        case 47: seed = 52; break;
        case 48: seed = 14; break;
        case 49: seed = 2; break;
        case 50: seed = 76; break;
        case 51: seed = 156; break;
        case 52: seed = 193; break;
        case 53: seed = 173; break;
        case 54: seed = 255; break;
        case 55: seed = 48; break;
        case 56: seed = 88; break;
        case 57: seed = 132; break;
        case 58: seed = 130; break;
        case 59: seed = 197; break;
        case 60: seed = 172; break;
        case 61: seed = 233; break;
        case 62: seed = 59; break;
        case 63: seed = 136; break;
        case 64: seed = 158; break;
        case 65: seed = 254; break;
        case 66: seed = 30; break;
        case 67: seed = 208; break;
        case 68: seed = 78; break;
        case 69: seed = 40; break;
        case 70: seed = 58; break;
        case 71: seed = 134; break;
        case 72: seed = 127; break;
        case 73: seed = 116; break;
        case 74: seed = 101; break;
        case 75: seed = 154; break;
        case 76: seed = 81; break;
        case 77: seed = 94; break;
        case 78: seed = 249; break;
        case 79: seed = 106; break;
        case 80: seed = 79; break;
        case 81: seed = 170; break;
        case 82: seed = 176; break;
        case 83: seed = 205; break;
        case 84: seed = 54; break;
        case 85: seed = 251; break;
        case 86: seed = 19; break;
        case 87: seed = 77; break;
        case 88: seed = 241; break;
        case 89: seed = 151; break;
        case 90: seed = 10; break;
        case 91: seed = 114; break;
        case 92: seed = 144; break;
        case 93: seed = 74; break;
        case 94: seed = 8; break;
        case 95: seed = 61; break;
        case 96: seed = 213; break;
        case 97: seed = 212; break;
        case 98: seed = 162; break;
        case 99: seed = 245; break;
        case 100: seed = 143; break;
        case 101: seed = 121; break;
        case 102: seed = 179; break;
        case 103: seed = 92; break;
        case 104: seed = 187; break;
        case 105: seed = 96; break;
        case 106: seed = 97; break;
        case 107: seed = 235; break;
        case 108: seed = 22; break;
        case 109: seed = 55; break;
        case 110: seed = 164; break;
        case 111: seed = 161; break;
        case 112: seed = 3; break;
        case 113: seed = 64; break;
        case 114: seed = 191; break;
        case 115: seed = 67; break;
        case 116: seed = 163; break;
        case 117: seed = 15; break;
        case 118: seed = 111; break;
        case 119: seed = 195; break;
        case 120: seed = 90; break;
        case 121: seed = 18; break;
        case 122: seed = 117; break;
        case 123: seed = 6; break;
        case 124: seed = 46; break;
        case 125: seed = 228; break;
        case 126: seed = 129; break;
        case 127: seed = 12; break;
        case 128: seed = 239; break;
        case 129: seed = 43; break;
        case 130: seed = 68; break;
        case 131: seed = 177; break;
        case 132: seed = 71; break;
        case 133: seed = 45; break;
        case 134: seed = 73; break;
        case 135: seed = 171; break;
        case 136: seed = 65; break;
        case 137: seed = 91; break;
        case 138: seed = 185; break;
        case 139: seed = 203; break;
        case 140: seed = 150; break;
        case 141: seed = 231; break;
        case 142: seed = 28; break;
        case 143: seed = 83; break;
        case 144: seed = 33; break;
        case 145: seed = 47; break;
        case 146: seed = 180; break;
        case 147: seed = 186; break;
        case 148: seed = 137; break;
        case 149: seed = 124; break;
        case 150: seed = 146; break;
        case 151: seed = 41; break;
        case 152: seed = 211; break;
        case 153: seed = 168; break;
        case 154: seed = 110; break;
        case 155: seed = 207; break;
        case 156: seed = 108; break;
        case 157: seed = 248; break;
        case 158: seed = 57; break;
        case 159: seed = 20; break;
        case 160: seed = 72; break;
        case 161: seed = 240; break;
        case 162: seed = 234; break;
        case 163: seed = 206; break;
        case 164: seed = 247; break;
        case 165: seed = 4; break;
        case 166: seed = 24; break;
        case 167: seed = 37; break;
        case 168: seed = 27; break;
        case 169: seed = 225; break;
        case 170: seed = 145; break;
        case 171: seed = 178; break;
        case 172: seed = 204; break;
        case 173: seed = 35; break;
        case 174: seed = 85; break;
        case 175: seed = 98; break;
        case 176: seed = 221; break;
        case 177: seed = 215; break;
        case 178: seed = 123; break;
        case 179: seed = 210; break;
        case 180: seed = 253; break;
        case 181: seed = 174; break;
        case 182: seed = 181; break;
        case 183: seed = 237; break;
        case 184: seed = 60; break;
        case 185: seed = 38; break;
        case 186: seed = 139; break;
        case 187: seed = 217; break;
        case 188: seed = 44; break;
        case 189: seed = 7; break;
        case 190: seed = 25; break;
        case 191: seed = 167; break;
        case 192: seed = 159; break;
        case 193: seed = 56; break;
        case 194: seed = 66; break;
        case 195: seed = 100; break;
        case 196: seed = 107; break;
        case 197: seed = 50; break;
        case 198: seed = 95; break;
        case 199: seed = 153; break;
        case 200: seed = 93; break;
        case 201: seed = 29; break;
        case 202: seed = 31; break;
        case 203: seed = 214; break;
        case 204: seed = 243; break;
        case 205: seed = 155; break;
        case 206: seed = 70; break;
        case 207: seed = 238; break;
        case 208: seed = 86; break;
        case 209: seed = 133; break;
        case 210: seed = 189; break;
        case 211: seed = 201; break;
        case 212: seed = 120; break;
        case 213: seed = 51; break;
        case 214: seed = 113; break;
        case 215: seed = 118; break;
        case 216: seed = 220; break;
        case 217: seed = 226; break;
        case 218: seed = 9; break;
        case 219: seed = 216; break;
        case 220: seed = 128; break;
        case 221: seed = 232; break;
        case 222: seed = 87; break;
        case 223: seed = 80; break;
        case 224: seed = 140; break;
        case 225: seed = 62; break;
        case 226: seed = 109; break;
        case 227: seed = 229; break;
        case 228: seed = 53; break;
        case 229: seed = 202; break;
        case 230: seed = 1; break;
        case 231: seed = 112; break;
        case 232: seed = 182; break;
        case 233: seed = 198; break;
        case 234: seed = 119; break;
        case 235: seed = 82; break;
        case 236: seed = 169; break;
        case 237: seed = 252; break;
        case 238: seed = 218; break;
        case 239: seed = 99; break;
        case 240: seed = 131; break;
        case 241: seed = 190; break;
        case 242: seed = 122; break;
        case 243: seed = 138; break;
        case 244: seed = 175; break;
        case 245: seed = 135; break;
        case 246: seed = 222; break;
        case 247: seed = 142; break;
        case 248: seed = 13; break;
        case 249: seed = 230; break;
        case 250: seed = 39; break;
        case 251: seed = 184; break;
        case 252: seed = 104; break;
        case 253: seed = 103; break;
        case 254: seed = 69; break;
        default: seed = 192; break;
      }
      int mask = seed;
      int combined;
      int evenKey = ((combined = charKey ^ salt) & 0xff) - mask;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((combined & 0xffff) >>> 8) - mask;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int pos = 0; pos < chars.length; pos++) {
        int parity = pos % 2;
        int current = pos;
        char value = chars[current];
        if (parity == 0) {
          chars[current] = (char)(value ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
        }
        else {
          chars[current] = (char)(value ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
        }
      }
      DECRYPTED[index] = new String(chars).intern();
    }
    return DECRYPTED[index];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
