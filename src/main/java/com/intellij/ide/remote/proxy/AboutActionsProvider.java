package com.intellij.ide.remote.proxy;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.remote.Cancellation;
import com.intellij.ide.remote.FeedbackSessionHandle;
import com.intellij.ide.remote.LicenseItem;
import com.intellij.ide.remote.ProductContext;
import com.intellij.ide.remote.SessionItem;
import com.intellij.ide.remote.assets.AssetInfo;
import com.intellij.ide.remote.assets.ClientContext;
import com.intellij.ide.assets.ClientSettings;
import com.intellij.ide.assets.ConnectionState;
import com.intellij.ide.assets.PaidMarker;
import com.intellij.ide.assets.Request;
import com.intellij.ide.assets.SessionHost;
import com.intellij.ide.consent2.AboutPanel;
import com.intellij.ide.remote.proxy.ActionHandler;
import com.intellij.ide.remote.proxy.Authentication;
import com.intellij.ide.consent.CardId;
import com.intellij.ide.consent.ClientSessionProxy;
import com.intellij.ide.consent.RemoteEndpoint;
import com.intellij.ide.event.log.ErrorLevel;
import com.intellij.ide.event.log.EventRecorder;
import com.intellij.ide.assets.LicensedAsset;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.net.HttpConfigurable;
import com.jetbrains.codeWithMe.model.ReflectionUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AboutActionsProvider {
    private static final Logger LOG;
    private final List<Consumer<String>> listeners = new ArrayList<>();

    @NotNull
    private final ActionHandler host;

    @NotNull
    private final RemoteEndpoint connection;

    @NotNull
    private final EventRecorder recorder;

    @NotNull
    private final Runnable onCompleted;

    @Nullable
    private AboutPanel panel;

    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    // Decodes the table of obfuscated string constants read by decodeString.
    static {
        long key = 73300004856155L;
        String[] strings = new String[20];
        int count = 0;
        String data = "";
        int dataLength = ""
                .length();
        char chunkLength = '\u0018';
        int offset = -1;
        int seed = 57;
        boolean lastBlock = false;
        while (true) {
            offset++;
            char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 105;
                        break;
                    case 1:
                        mask = 77;
                        break;
                    case 2:
                        mask = 60;
                        break;
                    case 3:
                        mask = 79;
                        break;
                    case 4:
                        mask = 65;
                        break;
                    case 5:
                        mask = 18;
                        break;
                    default:
                        mask = 47;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (seed ^ mask));
                index++;
            } while (index < chars.length);
            strings[count++] = new String(chars).intern();
            offset += chunkLength;
            if (offset < dataLength) {
                chunkLength = data.charAt(offset);
                continue;
            }
            if (lastBlock) {
                break;
            }
            data = "";
            dataLength = ""
                    .length();
            chunkLength = '\u000f';
            offset = -1;
            seed = 20;
            lastBlock = true;
        }
        encodedStrings = strings;
        decodedStrings = new String[20];
        LOG = Logger.getInstance(decodeString(-2092925760 + -(char) -21155, -2092925760 + -(char) -20266, (int) key));
    }

    public AboutActionsProvider(long key, @NotNull ActionHandler host, @NotNull EventRecorder recorder, @NotNull Runnable onCompleted) {
        try {
            long sessionKey = key ^ 0x74e15926d870L;
            this.host = host;
            SessionHost sessionHost = (SessionHost) call(host, ReflectionUtil.arguments(sessionKey), ReflectionUtil.getMethod(5358783331017777912L, key));
            this.connection = new ClientSessionProxy(sessionHost, (ClientContext) ReflectionUtil.getField(5358382899630633021L, key).get(null));
            this.onCompleted = onCompleted;
            this.recorder = recorder;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Nullable
    public AboutPanel getPanel(short keyHigh, int keyMiddle, int keyLow) {
        try {
            return (AboutPanel) ReflectionUtil.getField(-4735760665992793987L, (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48).get(this);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @NlsSafe
    @NotNull
    public String getProductName(long key) {
        String fullApplicationName = ApplicationInfoImpl.getShadowInstance().getFullApplicationName();
        return fullApplicationName;
    }

    @NotNull
    public String getVersionName(long key) {
        String versionName = ApplicationInfoImpl.getShadowInstance().getVersionName();
        return versionName;
    }

    public List createActions(long key) {
        try {
            long messageKey = key ^ 0x4d8addf7f0f3L;
            long versionKey = key ^ 0x63c4ea1fcd4eL;
            long licenseKey = key ^ 0x532b3a7aa02cL;
            long validKey = key ^ 0x342e6308d5bbL;
            int[] flags = Flags.getFlags();
            String browseText = (String) call(null, ReflectionUtil.arguments(messageKey, decodeString(1045021110 + 11319, 1045021110 - 9299, (int) key), new Object[0]), ReflectionUtil.getMethod(4807616842342362951L, key));
            AbstractAction browseAction = new BrowseAction(this, browseText);
            String helpText = (String) call(null, ReflectionUtil.arguments(messageKey, decodeString(1045021110 + 11318, -1045021110 - 13371, (int) key), new Object[0]), ReflectionUtil.getMethod(4807616842342362951L, key));
            HelpAction helpAction = new HelpAction(this, helpText);
            String copyFormat = decodeString(1045021110 + 11321, 1045021110 - 8142, (int) key);
            Object[] copyFormatArguments = new Object[1];
            copyFormatArguments[0] = (String) call(this, ReflectionUtil.arguments(versionKey), ReflectionUtil.getMethod(4630241423086013649L, key));
            String copyText = (String) call(null, ReflectionUtil.arguments(messageKey, copyFormat, copyFormatArguments), ReflectionUtil.getMethod(4807616842342362951L, key));
            AbstractAction copyAction = new CopyAction(this, copyText);
            Object licenseSource = ReflectionUtil.getField(4630128357558950085L, key).get(this);
            LicenseItem licenseItem = (LicenseItem) call(licenseSource, ReflectionUtil.arguments(licenseKey), ReflectionUtil.getMethod(4739283632487604011L, key));
            if (flags != null) {
                if (licenseItem != null) {
                    boolean valid = ((Boolean) call(licenseItem, ReflectionUtil.arguments(validKey), ReflectionUtil.getMethod(4684885009084468347L, key))).booleanValue();
                    if (valid) {
                        copyAction.putValue(decodeString(1045021110 + 11320, 1045021110 + 11295, (int) key), Boolean.TRUE);
                        return (List) call(null, ReflectionUtil.arguments(new Action[]{}), ReflectionUtil.getMethod(4742808592090316707L, key));
                    }
                }
                browseAction.putValue(decodeString(1045021110 + 11315, -1045021110 - 8621, (int) key), Boolean.TRUE);
            }
            Action[] actions = new Action[2];
            actions[0] = browseAction;
            actions[1] = helpAction;
            return (List) call(null, ReflectionUtil.arguments(actions), ReflectionUtil.getMethod(4742808592090316707L, key));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public void openBrowser(long key) {
        try {
            long trackKey = key ^ 0x120d39cd1395L;
            long serviceKey = key ^ 0x570a1a8d352bL;
            long handleKey = key ^ 0x36d5b6d60d19L;
            int handleKey1 = (int) (handleKey >>> 48);
            int handleKey2 = (int) (handleKey << 16 >>> 32);
            int handleKey3 = (int) (handleKey << 48 >>> 48);
            long sourceKey = key ^ 0x3afa890c1141L;
            long urlKey = key ^ 0x5bb51f61e996L;
            Object tracker = ReflectionUtil.getField(-1076199743030549476L, key).get(this);
            call(tracker, ReflectionUtil.arguments(trackKey, ReflectionUtil.getField(-1076359361489338289L, key).get(null), ReflectionUtil.getField(-1075797815736360536L, key).get(null)), ReflectionUtil.getMethod(-1076282596470208213L, key));
            Object service = call(null, ReflectionUtil.arguments(serviceKey), ReflectionUtil.getMethod(-881558654978050068L, key));
            FeedbackSessionHandle handle = (FeedbackSessionHandle) call(service, ReflectionUtil.arguments((short) handleKey1, handleKey2, handleKey3), ReflectionUtil.getMethod(-921720260238646894L, key));
            Object source = ReflectionUtil.getField(-1068218547534747224L, key).get(this);
            Object value = call(source, ReflectionUtil.arguments(sourceKey), ReflectionUtil.getMethod(-1105571538074489274L, key));
            String url = (String) call(handle, ReflectionUtil.arguments(value, false, urlKey), ReflectionUtil.getMethod(-921482889225087711L, key));
            BrowserUtil.browse(url);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public void connect(Runnable editor, long key, Runnable onComplete) {
        try {
            long startKey = key ^ 0x3efbeea0a75cL;
            long asyncKey = key ^ 0x68d3b3f3860fL;
            Object tracker = ReflectionUtil.getField(-3605713418085197575L, key).get(this);
            call(tracker, ReflectionUtil.arguments(startKey), ReflectionUtil.getMethod(-3605491389704118812L, key));
            editor.run();
            Object[] asyncArguments = ReflectionUtil.arguments((Callable<ConnectionResult>) () -> {
                try {
                    long taskKey = 69151425956915L;
                    return (ConnectionResult) call(this, ReflectionUtil.arguments(taskKey ^ 0x524092ad6bd9L), ReflectionUtil.getMethod(1121624937199867381L, taskKey));
                } catch (Throwable throwable) {
                    throw sneakyThrow(throwable);
                }
            }, asyncKey, (Consumer<ConnectionResult>) result -> {
                try {
                    long successKey = 111474981999162L;
                    long messageKey = successKey ^ 0x5e19d6f5a115L;
                    long notifyKey = successKey ^ 0xb9455ea3730L;
                    long addressKey = successKey ^ 0x40b83178f1caL;
                    long openKey = successKey ^ 0x3154c54af84dL;
                    int openKey1 = (int) (openKey >>> 48);
                    int openKey2 = (int) (openKey << 16 >>> 32);
                    int openKey3 = (int) (openKey << 48 >>> 48);
                    long refreshKey = successKey ^ 0x698bf5833a38L;
                    long enableKey = successKey ^ 0x1df55602a417L;
                    int[] flags = Flags.getFlags();
                    if (flags == null) {
                        return;
                    }
                    if ((LicensedAsset) ReflectionUtil.getField(1271630600997222853L, successKey).get(result) == null) {
                        ((Logger) ReflectionUtil.getField(1271460513549566858L, successKey).get(null)).error(decodeString(894159540 - 3752, -894159540 - -15354, (int) successKey));
                        Object message = call(null, ReflectionUtil.arguments(messageKey, decodeString(894159540 - 3761, 894159540 - 11732, (int) successKey), new Object[0]), ReflectionUtil.getMethod(1395559088464740001L, successKey));
                        call(this, ReflectionUtil.arguments(message, notifyKey, ReflectionUtil.getField(1271288897443989667L, successKey).get(null)), ReflectionUtil.getMethod(1271682658901690158L, successKey));
                        return;
                    }
                    try {
                        Object endpoint = ReflectionUtil.getField(1272151062614231331L, successKey).get(this);
                        Object sameEndpoint = ReflectionUtil.getField(1272151062614231331L, successKey).get(this);
                        Object address = call(sameEndpoint, ReflectionUtil.arguments(addressKey), ReflectionUtil.getMethod(1162846562384957133L, successKey));
                        call(endpoint, ReflectionUtil.arguments((short) openKey1, openKey2, address, openKey3, ReflectionUtil.getField(1268433351330190884L, successKey).get(result)), ReflectionUtil.getMethod(1437819320540031053L, successKey));
                        ((Runnable) ReflectionUtil.getField(1268333281738177636L, successKey).get(this)).run();
                        call(this, ReflectionUtil.arguments(refreshKey), ReflectionUtil.getMethod(1268538323636541177L, successKey));
                        Object endpointAgain = ReflectionUtil.getField(1272151062614231331L, successKey).get(this);
                        call(endpointAgain, ReflectionUtil.arguments(false, enableKey), ReflectionUtil.getMethod(1271555312330221213L, successKey));
                    } catch (Exception exception) {
                        ((Logger) ReflectionUtil.getField(1271460513549566858L, successKey).get(null)).error(exception);
                        call(this, ReflectionUtil.arguments(exception.getMessage(), notifyKey, ReflectionUtil.getField(1271288897443989667L, successKey).get(null)), ReflectionUtil.getMethod(1271682658901690158L, successKey));
                    } finally {
                        onComplete.run();
                    }
                } catch (Throwable throwable) {
                    throw sneakyThrow(throwable);
                }
            }, (Consumer<Exception>) exception -> {
                try {
                    long failureKey = 62148966409884L;
                    long detailsKey = failureKey ^ 0x5ec0da19dfc8L;
                    long notifyKey = failureKey ^ 0x5670b04ec396L;
                    int[] flags = Flags.getFlags();
                    ((Logger) ReflectionUtil.getField(-1944570438614370516L, failureKey).get(null)).error(exception);
                    String message = exception.getMessage();
                    boolean failure = exception instanceof Cancellation;
                    if (flags != null) {
                        if (failure) {
                            Cancellation cancellation = (Cancellation) exception;
                            String details = (String) call(cancellation, ReflectionUtil.arguments(detailsKey), ReflectionUtil.getMethod(-1790849083963953022L, failureKey));
                            if (!StringUtil.isEmpty(details)) {
                                message = (String) call(cancellation, ReflectionUtil.arguments(detailsKey), ReflectionUtil.getMethod(-1790849083963953022L, failureKey));
                            }
                        }
                        failure = exception instanceof RemoteFailure;
                    }
                    ErrorLevel level = failure
                            ? (ErrorLevel) ReflectionUtil.getField(-1928166302530873200L, failureKey).get(null)
                            : (ErrorLevel) ReflectionUtil.getField(-1944750880911197179L, failureKey).get(null);
                    call(this, ReflectionUtil.arguments(message, notifyKey, level), ReflectionUtil.getMethod(-1944515695132216440L, failureKey));
                    onComplete.run();
                } catch (Throwable throwable) {
                    throw sneakyThrow(throwable);
                }
            });
            call(null, asyncArguments, ReflectionUtil.getMethod(-3605289323550436637L, key));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private void openProductUrl(long key) {
        try {
            long contextKey = key ^ 0x44c3577aef98L;
            long versionKey = key ^ 0x9c71ed96cecL;
            int versionKey1 = (int) (versionKey >>> 48);
            int versionKey2 = (int) (versionKey << 16 >>> 32);
            int versionKey3 = (int) (versionKey << 48 >>> 48);
            long numberKey = key ^ 0x613600b5d352L;
            long licenseKey = key ^ 0x2933c4fbcbf2L;
            long licenseTextKey = key ^ 0x5f6002c299e0L;
            long infoKey = key ^ 0x5da37308e36L;
            long nameKey = key ^ 0x68737791b816L;
            long sectionKey = key ^ 0x251cfb21d7aaL;
            int sectionKey1 = (int) (sectionKey >>> 48);
            int sectionKey2 = (int) (sectionKey << 16 >>> 32);
            int sectionKey3 = (int) (sectionKey << 48 >>> 48);
            long builderKey = key ^ 0x56a97c70dee7L;
            int builderKey1 = (int) (builderKey >>> 48);
            int builderKey2 = (int) (builderKey << 16 >>> 32);
            int builderKey3 = (int) (builderKey << 48 >>> 48);
            long urlKey = key ^ 0x4a81db188803L;
            ProductContext context = (ProductContext) call(null, ReflectionUtil.arguments(contextKey), ReflectionUtil.getMethod(2987857821546802527L, key));
            int[] flags = Flags.getFlags();
            Object version = call(context, ReflectionUtil.arguments((short) versionKey1, versionKey2, versionKey3), ReflectionUtil.getMethod(2987802230371764024L, key));
            int versionNumber = (Integer) call(version, ReflectionUtil.arguments(numberKey), ReflectionUtil.getMethod(3001312505790688991L, key));
            String versionId = Integer.toString(versionNumber);
            Object licenseSource = ReflectionUtil.getField(3143511634979517211L, key).get(this);
            LicenseItem currentLicense = (LicenseItem) call(licenseSource, ReflectionUtil.arguments(licenseKey), ReflectionUtil.getMethod(3034066338088645877L, key));
            Object licenseValue = currentLicense;
            String licenseText;
            if (key < 0L) {
                licenseText = (String) licenseValue;
            } else if (flags != null && currentLicense == null) {
                licenseText = null;
            } else {
                licenseText = (String) call(currentLicense, ReflectionUtil.arguments(licenseTextKey), ReflectionUtil.getMethod(2987734761306784275L, key));
            }
            Object infoSource = ReflectionUtil.getField(3142394095461881850L, key).get(this);
            Object info = call(infoSource, ReflectionUtil.arguments(infoKey), ReflectionUtil.getMethod(3039297741966643454L, key));
            String productName = (String) call(info, ReflectionUtil.arguments(nameKey), ReflectionUtil.getMethod(3029818626303699295L, key));
            Object section = call(context, ReflectionUtil.arguments((short) sectionKey1, sectionKey2, sectionKey3), ReflectionUtil.getMethod(2992210427490220833L, key));
            Object builder = call(section, ReflectionUtil.arguments((short) builderKey1, builderKey2, builderKey3), ReflectionUtil.getMethod(3042371636427257728L, key));
            String url = (String) call(builder, ReflectionUtil.arguments(urlKey, licenseText, versionId, productName), ReflectionUtil.getMethod(3049763902692939773L, key));
            if (flags != null && url == null) {
                return;
            }
            BrowserUtil.browse(url);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public void editHttpSettings(short keyHigh, int keyMiddle, int keyLow, JComponent component) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long trackKey = key ^ 0x2c58da83c46cL;
            Object tracker = ReflectionUtil.getField(-1958009707717185057L, key).get(this);
            call(tracker, ReflectionUtil.arguments(trackKey, ReflectionUtil.getField(-1958130843552639604L, key).get(null)), ReflectionUtil.getMethod(-1958955458377418673L, key));
            HttpConfigurable.editConfigurable(component);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public void addListener(Consumer consumer, long key) {
        try {
            Object registered = ReflectionUtil.getField(-4821364469203563924L, key).get(this);
            call(registered, ReflectionUtil.arguments(consumer), ReflectionUtil.getMethod(-4673155469573722021L, key));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private ConnectionResult createSession(long key) throws Cancellation {
        try {
            long modeKey = key ^ 0x34d84565949bL;
            long markerKey = key ^ 0x26855deffc82L;
            long messageKey = key ^ 0x57df1cc2d4c5L;
            long failureKey = key ^ 0x50c6aea05c08L;
            long authenticationKey = key ^ 0x65970884c1deL;
            long requestKey = key ^ 0x3f477b43c46dL;
            int requestKey1 = (int) (requestKey >>> 48);
            int requestKey2 = (int) (requestKey << 16 >>> 32);
            int requestKey3 = (int) (requestKey << 48 >>> 48);
            long submitKey = key ^ 0x3646cadaae11L;
            long assetKey = key ^ 0x2c33b40a9544L;
            long stateKey = key ^ 0x5734d0f56213L;
            long attachmentKey = key ^ 0x637c2f32e9baL;
            int attachmentKey1 = (int) (attachmentKey >>> 48);
            int attachmentKey2 = (int) (attachmentKey << 16 >>> 32);
            int attachmentKey3 = (int) (attachmentKey << 48 >>> 48);
            long attachKey = key ^ 0x36b771305d32L;
            int[] flags = Flags.getFlags();
            if (flags != null) {
                Object service = ReflectionUtil.getField(7238523247807830034L, key).get(this);
                CardId mode = (CardId) call(service, ReflectionUtil.arguments(modeKey), ReflectionUtil.getMethod(7324451610681292750L, key));
                if (mode == (CardId) ReflectionUtil.getField(7327186496351909404L, key).get(null)) {
                    PaidMarker marker = (PaidMarker) call(null, ReflectionUtil.arguments(markerKey, ReflectionUtil.getField(7239430162599034099L, key).get(this)), ReflectionUtil.getMethod(7238443819663592692L, key));
                    if (marker == null) {
                        String message = (String) call(null, ReflectionUtil.arguments(messageKey, decodeString(-8650620 - -(char) -13990, 8650620 - (char) -13863, (int) key), new Object[0]), ReflectionUtil.getMethod(7389857636850944881L, key));
                        throw new RemoteFailure(failureKey, message);
                    }
                    Object sameService = ReflectionUtil.getField(7238523247807830034L, key).get(this);
                    Authentication authentication = (Authentication) call(sameService, ReflectionUtil.arguments(authenticationKey), ReflectionUtil.getMethod(7333445125330558742L, key));
                    short requestFlag = (short) requestKey1;
                    ClientSettings settings = (ClientSettings) ReflectionUtil.getField(7384368472991570995L, key).get(null);
                    List list = (List) call(null, ReflectionUtil.noArguments(), ReflectionUtil.getMethod(7370660992155239809L, key));
                    call(marker, ReflectionUtil.arguments(new Request(authentication, requestFlag, requestKey2, settings, list, requestKey3), submitKey), ReflectionUtil.getMethod(7384509025350840071L, key));
                    AssetInfo asset = (AssetInfo) call(marker, ReflectionUtil.arguments(assetKey), ReflectionUtil.getMethod(7384735616010164188L, key));
                    return new ConnectionResult(marker, asset);
                }
            }
            ConnectionState state = (ConnectionState) call(null, ReflectionUtil.arguments(stateKey, ReflectionUtil.getField(7239430162599034099L, key).get(this)), ReflectionUtil.getMethod(7238676657868262505L, key));
            Object assetValue = state;
            if (key > 0L) {
                if (flags != null) {
                    if (state == null) {
                        String message = (String) call(null, ReflectionUtil.arguments(messageKey, decodeString(-8650620 - -(char) -13991, -8650620 - -(char) -20896, (int) key), new Object[0]), ReflectionUtil.getMethod(7389857636850944881L, key));
                        throw new RemoteFailure(failureKey, message);
                    }
                    Object attachment = call(state, ReflectionUtil.arguments((short) attachmentKey1, attachmentKey2, attachmentKey3), ReflectionUtil.getMethod(7378756433389620883L, key));
                    call(state, ReflectionUtil.arguments(attachKey, attachment), ReflectionUtil.getMethod(7378951097578684383L, key));
                }
                assetValue = call(state, ReflectionUtil.noArguments(), ReflectionUtil.getMethod(7378838921966455393L, key));
            }
            return new ConnectionResult(state, (LicensedAsset) assetValue);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private void notifyListeners(String message, long key, ErrorLevel errorLevel) {
        try {
            long levelKey = key ^ 0x428e3112f6b4L;
            int levelKey1 = (int) (levelKey >>> 48);
            int levelKey2 = (int) (levelKey << 16 >>> 32);
            int levelKey3 = (int) (levelKey << 48 >>> 48);
            Object status = ReflectionUtil.getField(2786571344812372903L, key).get(this);
            call(status, ReflectionUtil.arguments((short) levelKey1, levelKey2, errorLevel, levelKey3), ReflectionUtil.getMethod(2785811459139439041L, key));
            ((List) ReflectionUtil.getField(2780806632810090988L, key).get(this)).forEach((Consumer<Consumer>) consumer -> {
                try {
                    long sendKey = 23592783717465L;
                    call(consumer, ReflectionUtil.arguments(message), ReflectionUtil.getMethod(2678899580601753351L, sendKey));
                } catch (Throwable throwable) {
                    throw sneakyThrow(throwable);
                }
            });
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static PaidMarker createBrowserSettings(long key, ActionHandler host) {
        try {
            long itemsKey = key ^ 0x6ffba6a07898L;
            long collectionKey = key ^ 0x5c54ff870314L;
            Object items = call(host, ReflectionUtil.arguments(itemsKey), ReflectionUtil.getMethod(-7390005074050300001L, key));
            Object collection = call(host, ReflectionUtil.arguments(items, collectionKey), ReflectionUtil.getMethod(-7403359653232167229L, key));
            Object stream = call(collection, ReflectionUtil.noArguments(), ReflectionUtil.getMethod(-7296166564713756569L, key));
            Object filtered = call(stream, ReflectionUtil.arguments((Predicate<SessionItem>) element -> element instanceof PaidMarker), ReflectionUtil.getMethod(-7296319754196613719L, key));
            Object mapped = call(filtered, ReflectionUtil.arguments((Function<SessionItem, PaidMarker>) element -> (PaidMarker) element), ReflectionUtil.getMethod(-7300419397896009057L, key));
            Object first = call(mapped, ReflectionUtil.noArguments(), ReflectionUtil.getMethod(-7424991596763117918L, key));
            Object found = call(first, ReflectionUtil.arguments(null), ReflectionUtil.getMethod(-7458964249277349944L, key));
            return (PaidMarker) found;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static ConnectionState createConnectionState(long key, ActionHandler host) {
        try {
            long itemsKey = key ^ 0x1e4a2bbae609L;
            long collectionKey = key ^ 0x2de5729d9d85L;
            Object items = call(host, ReflectionUtil.arguments(itemsKey), ReflectionUtil.getMethod(567484595159652622L, key));
            Object collection = call(host, ReflectionUtil.arguments(items, collectionKey), ReflectionUtil.getMethod(563101888723658834L, key));
            Object stream = call(collection, ReflectionUtil.noArguments(), ReflectionUtil.getMethod(301669273074210550L, key));
            Object filtered = call(stream, ReflectionUtil.arguments((Predicate<SessionItem>) element -> element instanceof ConnectionState), ReflectionUtil.getMethod(301515117456563000L, key));
            Object mapped = call(filtered, ReflectionUtil.arguments((Function<SessionItem, ConnectionState>) element -> (ConnectionState) element), ReflectionUtil.getMethod(305895736226288654L, key));
            Object first = call(mapped, ReflectionUtil.noArguments(), ReflectionUtil.getMethod(460581894366828595L, key));
            Object found = call(first, ReflectionUtil.arguments(null), ReflectionUtil.getMethod(499088365285974361L, key));
            return (ConnectionState) found;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void runAsync(Callable callable, long key, Consumer onSuccess, Consumer onFailure) {
        try {
            Application application = ApplicationManager.getApplication();
            Object[] taskArguments = ReflectionUtil.arguments((Runnable) () -> {
                try {
                    long taskKey = 117854010312725L;
                    try {
                        Object value = call(callable, ReflectionUtil.noArguments(), ReflectionUtil.getMethod(-8379286635581400683L, taskKey));
                        SwingUtilities.invokeLater(() -> {
                            try {
                                long successKey = 123593251507669L;
                                call(onSuccess, ReflectionUtil.arguments(value), ReflectionUtil.getMethod(5521758273676621451L, successKey));
                            } catch (Throwable throwable) {
                                throw sneakyThrow(throwable);
                            }
                        });
                    } catch (Exception exception) {
                        SwingUtilities.invokeLater(() -> {
                            try {
                                long failureKey = 3423201796209L;
                                call(onFailure, ReflectionUtil.arguments(exception), ReflectionUtil.getMethod(2379389967910689583L, failureKey));
                            } catch (Throwable throwable) {
                                throw sneakyThrow(throwable);
                            }
                        });
                    }
                } catch (Throwable throwable) {
                    throw sneakyThrow(throwable);
                }
            });
            call(application, taskArguments, ReflectionUtil.getMethod(5397040927656317180L, key));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Invokes the method and rethrows whatever the invoked code threw.
    private static Object call(Object target, Object[] arguments, Method method) throws Throwable {
        try {
            return method.invoke(target, arguments);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    // Decodes and caches an obfuscated string constant.
    private static String decodeString(int index, int mix, int key) {
        int slot = (index ^ key ^ 0xffffae31) & 0xffff;
        if (decodedStrings[slot] == null) {
            char[] chars = encodedStrings[slot].toCharArray();
            int seed;
            switch (chars[0] & 255) {
                case 0:
                    seed = 31;
                    break;
                case 1:
                    seed = 28;
                    break;
                case 2:
                    seed = 204;
                    break;
                case 3:
                    seed = 137;
                    break;
                case 4:
                    seed = 153;
                    break;
                case 5:
                    seed = 23;
                    break;
                case 6:
                    seed = 62;
                    break;
                case 7:
                    seed = 138;
                    break;
                case 8:
                    seed = 147;
                    break;
                case 9:
                    seed = 222;
                    break;
                case 10:
                    seed = 32;
                    break;
                case 11:
                    seed = 85;
                    break;
                case 12:
                    seed = 130;
                    break;
                case 13:
                    seed = 199;
                    break;
                case 14:
                    seed = 129;
                    break;
                case 15:
                    seed = 231;
                    break;
                case 16:
                    seed = 183;
                    break;
                case 17:
                    seed = 4;
                    break;
                case 18:
                    seed = 6;
                    break;
                case 19:
                    seed = 91;
                    break;
                case 20:
                    seed = 230;
                    break;
                case 21:
                    seed = 218;
                    break;
                case 22:
                    seed = 92;
                    break;
                case 23:
                    seed = 94;
                    break;
                case 24:
                    seed = 191;
                    break;
                case 25:
                    seed = 67;
                    break;
                case 26:
                    seed = 8;
                    break;
                case 27:
                    seed = 125;
                    break;
                case 28:
                    seed = 65;
                    break;
                case 29:
                    seed = 12;
                    break;
                case 30:
                    seed = 175;
                    break;
                case 31:
                    seed = 17;
                    break;
                case 32:
                    seed = 64;
                    break;
                case 33:
                    seed = 68;
                    break;
                case 34:
                    seed = 7;
                    break;
                case 35:
                    seed = 87;
                    break;
                case 36:
                    seed = 164;
                    break;
                case 37:
                    seed = 74;
                    break;
                case 38:
                    seed = 178;
                    break;
                case 39:
                    seed = 20;
                    break;
                case 40:
                    seed = 226;
                    break;
                case 41:
                    seed = 33;
                    break;
                case 42:
                    seed = 48;
                    break;
                case 43:
                    seed = 157;
                    break;
                case 44:
                    seed = 21;
                    break;
                case 45:
                    seed = 216;
                    break;
                case 46:
                    seed = 34;
                    break;
                case 47:
                    seed = 150;
                    break;
                case 48:
                    seed = 106;
                    break;
                case 49:
                    seed = 46;
                    break;
                case 50:
                    seed = 186;
                    break;
                case 51:
                    seed = 255;
                    break;
                case 52:
                    seed = 142;
                    break;
                case 53:
                    seed = 49;
                    break;
                case 54:
                    seed = 84;
                    break;
                case 55:
                    seed = 168;
                    break;
                case 56:
                    seed = 198;
                    break;
                case 57:
                    seed = 210;
                    break;
                case 58:
                    seed = 61;
                    break;
                case 59:
                    seed = 132;
                    break;
                case 60:
                    seed = 236;
                    break;
                case 61:
                    seed = 207;
                    break;
                case 62:
                    seed = 140;
                    break;
                case 63:
                    seed = 155;
                    break;
                case 64:
                    seed = 18;
                    break;
                case 65:
                    seed = 184;
                    break;
                case 66:
                    seed = 80;
                    break;
                case 67:
                    seed = 25;
                    break;
                case 68:
                    seed = 202;
                    break;
                case 69:
                    seed = 171;
                    break;
                case 70:
                    seed = 223;
                    break;
                case 71:
                    seed = 239;
                    break;
                case 72:
                    seed = 102;
                    break;
                case 73:
                    seed = 224;
                    break;
                case 74:
                    seed = 238;
                    break;
                case 75:
                    seed = 194;
                    break;
                case 76:
                    seed = 10;
                    break;
                case 77:
                    seed = 124;
                    break;
                case 78:
                    seed = 83;
                    break;
                case 79:
                    seed = 15;
                    break;
                case 80:
                    seed = 3;
                    break;
                case 81:
                    seed = 180;
                    break;
                case 82:
                    seed = 158;
                    break;
                case 83:
                    seed = 201;
                    break;
                case 84:
                    seed = 45;
                    break;
                case 85:
                    seed = 118;
                    break;
                case 86:
                    seed = 133;
                    break;
                case 87:
                    seed = 182;
                    break;
                case 88:
                    seed = 229;
                    break;
                case 89:
                    seed = 192;
                    break;
                case 90:
                    seed = 185;
                    break;
                case 91:
                    seed = 234;
                    break;
                case 92:
                    seed = 36;
                    break;
                case 93:
                    seed = 161;
                    break;
                case 94:
                    seed = 215;
                    break;
                case 95:
                    seed = 53;
                    break;
                case 96:
                    seed = 44;
                    break;
                case 97:
                    seed = 228;
                    break;
                case 98:
                    seed = 253;
                    break;
                case 99:
                    seed = 251;
                    break;
                case 100:
                    seed = 22;
                    break;
                case 101:
                    seed = 59;
                    break;
                case 102:
                    seed = 26;
                    break;
                case 103:
                    seed = 208;
                    break;
                case 104:
                    seed = 209;
                    break;
                case 105:
                    seed = 246;
                    break;
                case 106:
                    seed = 244;
                    break;
                case 107:
                    seed = 96;
                    break;
                case 108:
                    seed = 159;
                    break;
                case 109:
                    seed = 245;
                    break;
                case 110:
                    seed = 51;
                    break;
                case 111:
                    seed = 248;
                    break;
                case 112:
                    seed = 144;
                    break;
                case 113:
                    seed = 101;
                    break;
                case 114:
                    seed = 57;
                    break;
                case 115:
                    seed = 135;
                    break;
                case 116:
                    seed = 110;
                    break;
                case 117:
                    seed = 111;
                    break;
                case 118:
                    seed = 108;
                    break;
                case 119:
                    seed = 131;
                    break;
                case 120:
                    seed = 174;
                    break;
                case 121:
                    seed = 167;
                    break;
                case 122:
                    seed = 103;
                    break;
                case 123:
                    seed = 73;
                    break;
                case 124:
                    seed = 141;
                    break;
                case 125:
                    seed = 105;
                    break;
                case 126:
                    seed = 5;
                    break;
                case 127:
                    seed = 56;
                    break;
                case 128:
                    seed = 170;
                    break;
                case 129:
                    seed = 71;
                    break;
                case 130:
                    seed = 151;
                    break;
                case 131:
                    seed = 196;
                    break;
                case 132:
                    seed = 187;
                    break;
                case 133:
                    seed = 109;
                    break;
                case 134:
                    seed = 114;
                    break;
                case 135:
                    seed = 50;
                    break;
                case 136:
                    seed = 193;
                    break;
                case 137:
                    seed = 143;
                    break;
                case 138:
                    seed = 254;
                    break;
                case 139:
                    seed = 205;
                    break;
                case 140:
                    seed = 75;
                    break;
                case 141:
                    seed = 60;
                    break;
                case 142:
                    seed = 30;
                    break;
                case 143:
                    seed = 122;
                    break;
                case 144:
                    seed = 95;
                    break;
                case 145:
                    seed = 237;
                    break;
                case 146:
                    seed = 69;
                    break;
                case 147:
                    seed = 52;
                    break;
                case 148:
                    seed = 43;
                    break;
                case 149:
                    seed = 227;
                    break;
                case 150:
                    seed = 128;
                    break;
                case 151:
                    seed = 220;
                    break;
                case 152:
                    seed = 235;
                    break;
                case 153:
                    seed = 98;
                    break;
                case 154:
                    seed = 156;
                    break;
                case 155:
                    seed = 40;
                    break;
                case 156:
                    seed = 88;
                    break;
                case 157:
                    seed = 203;
                    break;
                case 158:
                    seed = 47;
                    break;
                case 159:
                    seed = 211;
                    break;
                case 160:
                    seed = 148;
                    break;
                case 161:
                    seed = 173;
                    break;
                case 162:
                    seed = 104;
                    break;
                case 163:
                    seed = 225;
                    break;
                case 164:
                    seed = 76;
                    break;
                case 165:
                    seed = 29;
                    break;
                case 166:
                    seed = 79;
                    break;
                case 167:
                    seed = 212;
                    break;
                case 168:
                    seed = 232;
                    break;
                case 169:
                    seed = 42;
                    break;
                case 170:
                    seed = 35;
                    break;
                case 171:
                    seed = 177;
                    break;
                case 172:
                    seed = 249;
                    break;
                case 173:
                    seed = 82;
                    break;
                case 174:
                    seed = 139;
                    break;
                case 175:
                    seed = 160;
                    break;
                case 176:
                    seed = 214;
                    break;
                case 177:
                    seed = 58;
                    break;
                case 178:
                    seed = 190;
                    break;
                case 179:
                    seed = 116;
                    break;
                case 180:
                    seed = 1;
                    break;
                case 181:
                    seed = 179;
                    break;
                case 182:
                    seed = 66;
                    break;
                case 183:
                    seed = 152;
                    break;
                case 184:
                    seed = 78;
                    break;
                case 185:
                    seed = 200;
                    break;
                case 186:
                    seed = 119;
                    break;
                case 187:
                    seed = 117;
                    break;
                case 188:
                    seed = 189;
                    break;
                case 189:
                    seed = 188;
                    break;
                case 190:
                    seed = 55;
                    break;
                case 191:
                    seed = 197;
                    break;
                case 192:
                    seed = 89;
                    break;
                case 193:
                    seed = 54;
                    break;
                case 194:
                    seed = 24;
                    break;
                case 195:
                    seed = 127;
                    break;
                case 196:
                    seed = 63;
                    break;
                case 197:
                    seed = 93;
                    break;
                case 198:
                    seed = 241;
                    break;
                case 199:
                    seed = 240;
                    break;
                case 200:
                    seed = 81;
                    break;
                case 201:
                    seed = 181;
                    break;
                case 202:
                    seed = 126;
                    break;
                case 203:
                    seed = 136;
                    break;
                case 204:
                    seed = 16;
                    break;
                case 205:
                    seed = 163;
                    break;
                case 206:
                    seed = 154;
                    break;
                case 207:
                    seed = 120;
                    break;
                case 208:
                    seed = 176;
                    break;
                case 209:
                    seed = 14;
                    break;
                case 210:
                    seed = 121;
                    break;
                case 211:
                    seed = 19;
                    break;
                case 212:
                    seed = 149;
                    break;
                case 213:
                    seed = 2;
                    break;
                case 214:
                    seed = 134;
                    break;
                case 215:
                    seed = 165;
                    break;
                case 216:
                    seed = 0;
                    break;
                case 217:
                    seed = 86;
                    break;
                case 218:
                    seed = 41;
                    break;
                case 219:
                    seed = 11;
                    break;
                case 220:
                    seed = 206;
                    break;
                case 221:
                    seed = 113;
                    break;
                case 222:
                    seed = 38;
                    break;
                case 223:
                    seed = 221;
                    break;
                case 224:
                    seed = 145;
                    break;
                case 225:
                    seed = 166;
                    break;
                case 226:
                    seed = 99;
                    break;
                case 227:
                    seed = 39;
                    break;
                case 228:
                    seed = 115;
                    break;
                case 229:
                    seed = 77;
                    break;
                case 230:
                    seed = 107;
                    break;
                case 231:
                    seed = 250;
                    break;
                case 232:
                    seed = 252;
                    break;
                case 233:
                    seed = 146;
                    break;
                case 234:
                    seed = 219;
                    break;
                case 235:
                    seed = 213;
                    break;
                case 236:
                    seed = 195;
                    break;
                case 237:
                    seed = 97;
                    break;
                case 238:
                    seed = 123;
                    break;
                case 239:
                    seed = 172;
                    break;
                case 240:
                    seed = 70;
                    break;
                case 241:
                    seed = 90;
                    break;
                case 242:
                    seed = 162;
                    break;
                case 243:
                    seed = 72;
                    break;
                case 244:
                    seed = 233;
                    break;
                case 245:
                    seed = 37;
                    break;
                case 246:
                    seed = 247;
                    break;
                case 247:
                    seed = 169;
                    break;
                case 248:
                    seed = 242;
                    break;
                case 249:
                    seed = 112;
                    break;
                case 250:
                    seed = 9;
                    break;
                case 251:
                    seed = 243;
                    break;
                case 252:
                    seed = 217;
                    break;
                case 253:
                    seed = 13;
                    break;
                case 254:
                    seed = 27;
                    break;
                default:
                    seed = 100;
                    break;
            }
            int keyMix = mix ^ key;
            int keyBase1 = (keyMix & 255) - seed;
            if (keyBase1 < 0) {
                keyBase1 += 256;
            }
            int keyBase2 = ((keyMix & 65535) >>> 8) - seed;
            if (keyBase2 < 0) {
                keyBase2 += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ keyBase1);
                    keyBase1 = ((chars[i] ^ ((keyBase1 >>> 3) | (keyBase1 << 5))) & 255) % 256;
                } else {
                    chars[i] = (char) (chars[i] ^ keyBase2);
                    keyBase2 = ((chars[i] ^ ((keyBase2 >>> 3) | (keyBase2 << 5))) & 255) % 256;
                }
            }
            decodedStrings[slot] = new String(chars).intern();
        }
        return decodedStrings[slot];
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
