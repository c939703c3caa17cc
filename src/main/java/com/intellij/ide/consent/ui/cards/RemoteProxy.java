package com.intellij.ide.consent.ui.cards;

import com.intellij.icons.AllIcons;
import com.intellij.ide.consent.ClientContext;
import com.intellij.ide.consent.LicenseItem;
import com.intellij.ide.consent.CardId;
import com.intellij.ide.consent.RemoteEndpoint;
import com.intellij.ide.consent.ui.ActionHandler;
import com.intellij.ide.consent.ui.CardEntry;
import com.intellij.ide.consent2.ComponentFactory;
import com.intellij.openapi.util.Pair;
import com.jetbrains.codeWithMe.model.ReflectionUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class RemoteProxy extends ActionPanel implements ConsentSettings {

    private static final @NotNull CloseHandler<@NotNull Boolean> enabledFlag;
    private static final @NotNull CloseHandler<@NotNull Boolean> visibleFlag;

    private @Nullable ItemDetail session;

    private static final String[] packedStrings;
    private static final String[] stringCache;

    // Decodes the packed string table read by decrypt()
    static {
        String[] decoded = new String[11];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        char chunkLength = '\u0019';
        int offset = -1;
        chunks: while (true) {
            int seed = 14;
            offset++;
            String chunk = packed.substring(offset, offset + chunkLength);
            int stage = -1;
            while (true) {
                int currentStage = stage;
                int stageCopy = stage;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int limit = charCount;
                char[] buffer = chars;
                int xorSeed = seed;
                int decoding;
                if (charCount <= 1) {
                    decoding = 0;
                } else {
                    decoding = 1;
                }
                while (true) {
                    if (decoding != 0) {
                        int currentLimit = limit;
                        char[] bufferView = buffer;
                        int seedView = xorSeed;
                        limit = currentLimit;
                        if (currentLimit <= index) {
                            String text = new String(buffer).intern();
                            int finalLimit = limit;
                            switch (currentStage) {
                                case 0:
                                    decoded[count++] = text;
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        break;
                                    }
                                    break chunks;
                                default:
                                    decoded[count++] = text;
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        continue chunks;
                                    }
                                    packed = "";
                                    packedLength = ""
                                            .length();
                                    chunkLength = '\u0006';
                                    offset = -1;
                                    break;
                            }
                            seed = 30;
                            offset++;
                            chunk = packed.substring(offset, offset + chunkLength);
                            stage = 0;
                            break;
                        }
                        decoding = 0;
                        continue;
                    }
                    int seedCopy = xorSeed;
                    char[] source = buffer;
                    int position = index;
                    while (true) {
                        char[] target = source;
                        int targetIndex = position;
                        int seedValue = seedCopy;
                        char current = source[position];
                        int mask;
                        switch (index % 7) {
                            case 0:
                                mask = 13;
                                break;
                            case 1:
                                mask = 38;
                                break;
                            case 2:
                                mask = 14;
                                break;
                            case 3:
                                mask = 74;
                                break;
                            case 4:
                                mask = 39;
                                break;
                            case 5:
                                mask = 7;
                                break;
                            default:
                                mask = 39;
                                break;
                        }
                        target[targetIndex] = (char) (current ^ (seedValue ^ mask));
                        index++;
                        if (xorSeed != 0) {
                            decoding = 1;
                            break;
                        }
                        seedCopy = xorSeed;
                        source = buffer;
                        position = xorSeed;
                    }
                }
            }
        }
        packedStrings = decoded;
        stringCache = new String[11];
        enabledFlag = new CloseHandler<>();
        visibleFlag = new CloseHandler<>();
    }

    RemoteProxy(@NotNull short keyHigh, @NotNull ClientContext context, @NotNull int keyMid,
            @NotNull LicenseItem license, @NotNull ActionHandler action, @NotNull RemoteEndpoint endpoint,
            int keyLow, @NotNull ComponentFactory factory) {
        super(context, license, action,
                ((long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48) ^ 0x2b6b85fd30d9L,
                endpoint, factory);
        // The three key parts are packed back into one call key
        long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
        long initKey = key ^ 0x3fe1d40f77d6L;
        try {
            Object[] initArgs = ReflectionUtil.args(initKey);
            Method init = ReflectionUtil.method(-4010864205801786819L, key);
            try {
                init.invoke(this, initArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private void initState(long key) {
        try {
            long flagKey = key ^ 0x16b00475014aL;
            int flagHigh = (int) (flagKey >>> 48);
            int flagMid = (int) (flagKey << 16 >>> 32);
            int flagLow = (int) (flagKey << 48 >>> 48);
            long listKey = key ^ 0x30ad6ffb2009L;
            int listHigh = (int) (listKey >>> 48);
            int listMid = (int) (listKey << 16 >>> 32);
            int listLow = (int) (listKey << 48 >>> 48);
            long messageKey = key ^ 0x74cd88750f41L;
            long linkKey = key ^ 0x6d24145cd4c3L;
            long filterKey = key ^ 0x1bd0df282cdaL;
            long visibilityKey = key ^ 0x4f183b8ebd39L;
            int visibilityHigh = (int) (visibilityKey >>> 48);
            int visibilityMid = (int) (visibilityKey << 16 >>> 32);
            int visibilityLow = (int) (visibilityKey << 48 >>> 48);
            long uiKey = key ^ 0x6ae54220e1f3L;
            long listenerKey = key ^ 0x56b971b08b11L;
            Object[] firstFlagArgs = ReflectionUtil.args(ReflectionUtil.field(-4699098398650198456L,
                    key).get(null), Boolean.valueOf(false), (short) flagHigh, flagMid, flagLow);
            Method setFirstFlag = ReflectionUtil.method(-4729065710854312652L, key);
            try {
                setFirstFlag.invoke(this, firstFlagArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] secondFlagArgs = ReflectionUtil.args(ReflectionUtil.field(-4646931125921720912L,
                    key).get(null), Boolean.valueOf(false), (short) flagHigh, flagMid, flagLow);
            Method setSecondFlag = ReflectionUtil.method(-4729065710854312652L, key);
            try {
                setSecondFlag.invoke(this, secondFlagArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] thirdFlagArgs = ReflectionUtil.args(ReflectionUtil.field(-4646981776218439984L,
                    key).get(null), Boolean.valueOf(false), (short) flagHigh, flagMid, flagLow);
            Method setThirdFlag = ReflectionUtil.method(-4729065710854312652L, key);
            try {
                setThirdFlag.invoke(this, thirdFlagArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object fourthFlag = ReflectionUtil.field(-4699490730104199660L, key).get(null);
            Object[] defaultArgs = ReflectionUtil.noArgs();
            Method defaultFactory = ReflectionUtil.method(-4780204370671321289L, key);
            Object defaultValue;
            try {
                defaultValue = defaultFactory.invoke(null, defaultArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] fourthFlagArgs = ReflectionUtil.args(fourthFlag, defaultValue, (short) flagHigh, flagMid, flagLow);
            Method setFourthFlag = ReflectionUtil.method(-4729065710854312652L, key);
            try {
                setFourthFlag.invoke(this, fourthFlagArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object owner = ReflectionUtil.field(-4747215775359183044L, key).get(this);
            Object[] listArgs = ReflectionUtil.args((short) listHigh, listMid, listLow);
            Method listGetter = ReflectionUtil.method(-4645923844341494206L, key);
            Object listed;
            try {
                listed = listGetter.invoke(owner, listArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] sequenceArgs = ReflectionUtil.args(listed);
            Method sequenceFactory = ReflectionUtil.method(-4739691231338343866L, key);
            Object sequence;
            try {
                sequence = sequenceFactory.invoke(null, sequenceArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] mapArgs = ReflectionUtil.args((Function<CardEntry, String>) CardEntry::getText);
            Method mapMethod = ReflectionUtil.method(-4739501329844168772L, key);
            Object mappedSequence;
            try {
                mappedSequence = mapMethod.invoke(sequence, mapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] joinArgs = ReflectionUtil.args("");
            Method joinMethod = ReflectionUtil.method(-4649286983659284274L, key);
            Object joined;
            try {
                joined = joinMethod.invoke(mappedSequence, joinArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            String joinedText = (String) joined;
            Object linkFlag = ReflectionUtil.field(-4699846204549459635L, key).get(null);
            Object[] messageArgs = ReflectionUtil.args(messageKey, decrypt(1808503860 - 9441, 1808503860 - 6784, (int) key),
                    new Object[0]);
            Method messageLookup = ReflectionUtil.method(-4824992044935900939L, key);
            String linkText;
            try {
                linkText = (String) messageLookup.invoke(null, messageArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] linkArgs = ReflectionUtil.args(linkFlag,
                    new LinkAction(linkKey, linkText, AllIcons.Ide.External_link_arrow, joinedText),
                    (short) flagHigh, flagMid, flagLow);
            Method setLinkFlag = ReflectionUtil.method(-4729065710854312652L, key);
            try {
                setLinkFlag.invoke(this, linkArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object groupFlag = ReflectionUtil.field(-4698515663378783381L, key).get(null);
            Object[] groupArgs = ReflectionUtil.args(ReflectionUtil.field(-4718545888411702970L,
                    key).get(null), ReflectionUtil.field(-4718618902292826878L, key).get(null),
                    ReflectionUtil.field(-4718370862705535800L, key).get(null),
                    ReflectionUtil.field(-4718441180620244956L, key).get(null));
            Method groupFactory = ReflectionUtil.method(-4628215310766050838L, key);
            Object group;
            try {
                group = groupFactory.invoke(null, groupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] groupFlagArgs = ReflectionUtil.args(groupFlag, group, (short) flagHigh, flagMid, flagLow);
            Method setGroupFlag = ReflectionUtil.method(-4729065710854312652L, key);
            try {
                setGroupFlag.invoke(this, groupFlagArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] filterArgs = ReflectionUtil.args(filterKey,
                    ReflectionUtil.field(-4699207198321197689L, key).get(null),
                    ReflectionUtil.field(-4699490730104199660L, key).get(null),
                    (Function<Set, Boolean>) set -> {
                try {
                    long lambdaKey = 44421740898763L;
                    int[] flow = CloseHandler.flowState();
                    boolean result;
                    try {
                        Object[] checkArgs = ReflectionUtil.noArgs();
                        Method check = ReflectionUtil.method(2933355991721727848L, lambdaKey);
                        try {
                            result = (Boolean) check.invoke(set, checkArgs);
                        } catch (InvocationTargetException cause) {
                            throw cause.getTargetException();
                        }
                        if (flow != null) {
                            result = !result;
                        }
                    } catch (IllegalArgumentException cause) {
                        throw passThrough(cause);
                    }
                    return result;
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            });
            Method addFilter = ReflectionUtil.method(-4684424584034809633L, key);
            try {
                addFilter.invoke(this, filterArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] visibilityArgs = ReflectionUtil.args(ReflectionUtil.field(-4699098398650198456L,
                    key).get(null), (short) visibilityHigh, visibilityMid,
                    ReflectionUtil.field(-4751201011816673033L, key).get(null),
                    ReflectionUtil.field(-4699490730104199660L, key).get(null),
                    (BiFunction<CardEvent, Set, Boolean>) (event, set) -> {
                try {
                    long lambdaKey = 135881360480909L;
                    long checkKey = lambdaKey ^ 0x4356ddd85978L;
                    long idKey = lambdaKey ^ 0x544450f9fd2aL;
                    int[] flow = CloseHandler.flowState();
                    boolean result;
                    decided: {
                        rejected: {
                            Object card;
                            try {
                                card = event;
                                if (flow != null) {
                                    if (card == null) {
                                        break rejected;
                                    }
                                    card = event;
                                }
                            } catch (IllegalArgumentException cause) {
                                throw passThrough(cause);
                            }
                            resolved: {
                                IllegalArgumentException failure;
                                try {
                                    if (flow == null) {
                                        break resolved;
                                    }
                                    Object[] checkArgs = ReflectionUtil.args(checkKey);
                                    Method check = ReflectionUtil.method(1800461123761700766L, lambdaKey);
                                    Object receiver = card;
                                    boolean matched;
                                    try {
                                        matched = (Boolean) check.invoke(receiver, checkArgs);
                                    } catch (InvocationTargetException cause) {
                                        throw cause.getTargetException();
                                    }
                                    if (matched) {
                                        break rejected;
                                    }
                                } catch (IllegalArgumentException cause) {
                                    try {
                                        throw passThrough(cause);
                                    } catch (IllegalArgumentException rethrown) {
                                        failure = rethrown;
                                        throw passThrough(failure);
                                    }
                                }
                                try {
                                    Object[] idArgs = ReflectionUtil.args(idKey);
                                    Method idGetter = ReflectionUtil.method(1800718488261852795L, lambdaKey);
                                    try {
                                        card = (Object) idGetter.invoke(event, idArgs);
                                        break resolved;
                                    } catch (InvocationTargetException cause) {
                                        throw cause.getTargetException();
                                    }
                                } catch (IllegalArgumentException cause) {
                                    failure = cause;
                                }
                                throw passThrough(failure);
                            }
                            IllegalArgumentException failure;
                            try {
                                if (card != (CardId) ReflectionUtil.field(1785803134633921403L,
                                        lambdaKey).get(null)) {
                                    break rejected;
                                }
                                Object[] emptyArgs = ReflectionUtil.noArgs();
                                Method emptyCheck = ReflectionUtil.method(2013966963763143726L, lambdaKey);
                                try {
                                    result = (Boolean) emptyCheck.invoke(set, emptyArgs);
                                } catch (InvocationTargetException cause) {
                                    throw cause.getTargetException();
                                }
                                if (flow == null) {
                                    break decided;
                                }
                            } catch (IllegalArgumentException cause) {
                                try {
                                    throw passThrough(cause);
                                } catch (IllegalArgumentException rethrown) {
                                    failure = rethrown;
                                    throw passThrough(failure);
                                }
                            }
                            try {
                                if (result) {
                                    break rejected;
                                }
                                result = true;
                                break decided;
                            } catch (IllegalArgumentException cause) {
                                failure = cause;
                            }
                            throw passThrough(failure);
                        }
                        result = false;
                    }
                    return result;
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }, visibilityLow);
            Method addVisibilityRule = ReflectionUtil.method(-4684998731156040424L, key);
            try {
                addVisibilityRule.invoke(this, visibilityArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] uiArgs = ReflectionUtil.args(ReflectionUtil.field(-4690581078697028012L,
                    key).get(null), uiKey, (Consumer<ConsentRequest>) request -> {
                try {
                    long lambdaKey = 16659796812991L;
                    long handlerKey = lambdaKey ^ 0x2a753f513922L;
                    int[] flow = CloseHandler.flowState();
                    ConsentRequest current;
                    try {
                        current = request;
                        if (flow != null) {
                            if (current == null) {
                                return;
                            }
                            current = request;
                        }
                    } catch (IllegalArgumentException cause) {
                        throw passThrough(cause);
                    }
                    Object[] handlerArgs = ReflectionUtil.args(ReflectionUtil.field(7367136086239403743L,
                            lambdaKey).get(null), handlerKey, (Consumer<ItemDetail>) detail -> {
                        try {
                            long innerKey = 128205576981377L;
                            long settingsKey = innerKey ^ 0x32733eb142dL;
                            long plainKey = innerKey ^ 0x15d68b005b9L;
                            int[] innerFlow = CloseHandler.flowState();
                            stored: {
                                IllegalArgumentException innerFailure;
                                plain: {
                                    settings: {
                                        IllegalArgumentException stepFailure;
                                        try {
                                            if (innerFlow == null) {
                                                break settings;
                                            }
                                            if (!(detail instanceof ConsentSettings)) {
                                                break plain;
                                            }
                                        } catch (IllegalArgumentException innerCause) {
                                            try {
                                                throw passThrough(innerCause);
                                            } catch (IllegalArgumentException innerRethrown) {
                                                stepFailure = innerRethrown;
                                                throw passThrough(stepFailure);
                                            }
                                        }
                                        try {
                                            Object[] settingsArgs = ReflectionUtil.args(settingsKey);
                                            Method settingsHandler = ReflectionUtil.method(-4004168900104152864L,
                                                    innerKey);
                                            try {
                                                settingsHandler.invoke(this, settingsArgs);
                                                break settings;
                                            } catch (InvocationTargetException innerCause) {
                                                throw innerCause.getTargetException();
                                            }
                                        } catch (IllegalArgumentException innerCause) {
                                            stepFailure = innerCause;
                                        }
                                        throw passThrough(stepFailure);
                                    }
                                    try {
                                        if (innerFlow != null) {
                                            break stored;
                                        }
                                    } catch (IllegalArgumentException stepFailure) {
                                        innerFailure = stepFailure;
                                        throw passThrough(innerFailure);
                                    }
                                }
                                try {
                                    Object[] plainArgs = ReflectionUtil.args(plainKey);
                                    Method plainHandler = ReflectionUtil.method(-4004222920748566684L, innerKey);
                                    try {
                                        plainHandler.invoke(this, plainArgs);
                                        break stored;
                                    } catch (InvocationTargetException stepFailure) {
                                        throw stepFailure.getTargetException();
                                    }
                                } catch (IllegalArgumentException stepFailure) {
                                    innerFailure = stepFailure;
                                }
                                throw passThrough(innerFailure);
                            }
                            ReflectionUtil.field(-4004729554033631974L, innerKey).set(this, detail);
                        } catch (Throwable innerThrown) {
                            throw sneakyThrow(innerThrown);
                        }
                    });
                    Method register = ReflectionUtil.method(7410752834834467721L, lambdaKey);
                    ConsentRequest target = current;
                    try {
                        register.invoke(target, handlerArgs);
                        return;
                    } catch (InvocationTargetException cause) {
                        throw cause.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            });
            Method addUiHandler = ReflectionUtil.method(-4744904741261650515L, key);
            try {
                addUiHandler.invoke(this, uiArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] listenerArgs = ReflectionUtil.args(ReflectionUtil.field(-4699098398650198456L,
                    key).get(null), listenerKey, ReflectionUtil.field(-4646931125921720912L, key).get(null),
                    (Consumer<Pair>) pair -> {
                try {
                    long lambdaKey = 19397743307456L;
                    long checkKey = lambdaKey ^ 0x1ed318b683edL;
                    int checkHigh = (int) (checkKey >>> 48);
                    int checkMid = (int) (checkKey << 16 >>> 32);
                    int checkLow = (int) (checkKey << 48 >>> 48);
                    long refreshKey = lambdaKey ^ 0x83c6ee26476L;
                    int refreshHigh = (int) (refreshKey >>> 48);
                    int refreshMid = (int) (refreshKey << 16 >>> 32);
                    int refreshLow = (int) (refreshKey << 48 >>> 48);
                    int[] flow = CloseHandler.flowState();
                    boolean accepted;
                    read: {
                        IllegalArgumentException failure;
                        try {
                            accepted = (Boolean) pair.getFirst();
                            if (flow == null) {
                                break read;
                            }
                            if (!accepted) {
                                return;
                            }
                        } catch (IllegalArgumentException cause) {
                            try {
                                throw passThrough(cause);
                            } catch (IllegalArgumentException rethrown) {
                                failure = rethrown;
                                throw passThrough(failure);
                            }
                        }
                        try {
                            accepted = (Boolean) pair.getSecond();
                            break read;
                        } catch (IllegalArgumentException cause) {
                            failure = cause;
                        }
                        throw passThrough(failure);
                    }
                    RemoteProxy self;
                    ready: {
                        checked: {
                            IllegalArgumentException failure;
                            IllegalArgumentException secondFailure;
                            failed: {
                                try {
                                    if (flow == null) {
                                        break checked;
                                    }
                                    if (!accepted) {
                                        return;
                                    }
                                } catch (IllegalArgumentException cause) {
                                    try {
                                        throw passThrough(cause);
                                    } catch (IllegalArgumentException rethrown) {
                                        failure = rethrown;
                                        break failed;
                                    }
                                }
                                try {
                                    try {
                                        self = this;
                                        if (flow == null) {
                                            break ready;
                                        }
                                    } catch (IllegalArgumentException cause) {
                                        failure = cause;
                                        break failed;
                                    }
                                    Object[] checkArgs = ReflectionUtil.args((short) checkHigh, checkMid, checkLow,
                                            ReflectionUtil.field(7578648477474023550L, lambdaKey).get(null));
                                    Method check = ReflectionUtil.method(7534361441011644298L, lambdaKey);
                                    RemoteProxy receiver = self;
                                    Object value;
                                    try {
                                        value = check.invoke(receiver, checkArgs);
                                    } catch (InvocationTargetException cause) {
                                        throw cause.getTargetException();
                                    }
                                    accepted = (Boolean) value;
                                    break checked;
                                } catch (IllegalArgumentException cause) {
                                    secondFailure = cause;
                                    throw passThrough(secondFailure);
                                }
                            }
                            try {
                                throw passThrough(failure);
                            } catch (IllegalArgumentException cause) {
                                secondFailure = cause;
                            }
                            throw passThrough(secondFailure);
                        }
                        if (!accepted) {
                            return;
                        }
                        self = this;
                    }
                    Object[] refreshArgs = ReflectionUtil.args((short) refreshHigh, refreshMid, refreshLow);
                    Method refresh = ReflectionUtil.method(7579002503491148389L, lambdaKey);
                    RemoteProxy receiver = self;
                    try {
                        refresh.invoke(receiver, refreshArgs);
                        return;
                    } catch (InvocationTargetException cause) {
                        throw cause.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            });
            Method addListener = ReflectionUtil.method(-4742252546864299086L, key);
            try {
                addListener.invoke(this, listenerArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private void syncSelection(long key) {
        try {
            long flagKey = key ^ 0x2ebb8c756288L;
            int flagHigh = (int) (flagKey >>> 48);
            int flagMid = (int) (flagKey << 16 >>> 32);
            int flagLow = (int) (flagKey << 48 >>> 48);
            long cardKey = key ^ 0x78ca671b3681L;
            int cardHigh = (int) (cardKey >>> 48);
            int cardMid = (int) (cardKey << 16 >>> 32);
            int cardLow = (int) (cardKey << 48 >>> 48);
            long idKey = key ^ 0x586c14f4380bL;
            int[] flow = CloseHandler.flowState();
            boolean isRequest = ReflectionUtil.field(-2575684502387291849L, key).get(this) instanceof Request;
            int[] flowCopy = flow;
            RemoteProxy self;
            CloseHandler flag;
            chosen: {
                useStateFlag: {
                    IllegalArgumentException failure;
                    try {
                        self = this;
                        flag = (CloseHandler) ReflectionUtil.field(-2575880065115398894L, key).get(null);
                        if (flowCopy == null) {
                            break chosen;
                        }
                        Object[] enableArgs = ReflectionUtil.args(flag, Boolean.valueOf(true), (short) flagHigh,
                                flagMid, flagLow);
                        Method setFlag = ReflectionUtil.method(-2477890460710072586L, key);
                        RemoteProxy receiver = self;
                        try {
                            setFlag.invoke(receiver, enableArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (isRequest) {
                            break useStateFlag;
                        }
                    } catch (IllegalArgumentException caught) {
                        try {
                            throw passThrough(caught);
                        } catch (IllegalArgumentException rethrown) {
                            failure = rethrown;
                            throw passThrough(failure);
                        }
                    }
                    try {
                        Object defaultFlag = ReflectionUtil.field(-2519141530512030250L, key).get(null);
                        Object[] defaultArgs = ReflectionUtil.noArgs();
                        Method defaultFactory = ReflectionUtil.method(-2419711216049070859L, key);
                        Object defaultValue;
                        try {
                            defaultValue = defaultFactory.invoke(null, defaultArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] defaultFlagArgs = ReflectionUtil.args(defaultFlag, defaultValue, (short) flagHigh,
                                flagMid, flagLow);
                        Method setDefaultFlag = ReflectionUtil.method(-2477890460710072586L, key);
                        try {
                            setDefaultFlag.invoke(this, defaultFlagArgs);
                            break useStateFlag;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (IllegalArgumentException caught) {
                        failure = caught;
                    }
                    throw passThrough(failure);
                }
                self = this;
                flag = (CloseHandler) ReflectionUtil.field(-2462783099521420491L, key).get(null);
            }
            CloseHandler selectedFlag = flag;
            Object[] cardArgs = ReflectionUtil.args((short) cardHigh, cardMid, cardLow, selectedFlag);
            Method cardLookup = ReflectionUtil.method(-2458107954989399322L, key);
            RemoteProxy cardReceiver = self;
            Object result;
            try {
                result = cardLookup.invoke(cardReceiver, cardArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            CardEvent event = (CardEvent) result;
            boolean matches;
            decided: {
                mismatch: {
                    Object card;
                    Object expected;
                    IllegalArgumentException failure;
                    compare: {
                        fetchExpected: {
                            IllegalArgumentException lookupFailure;
                            try {
                                card = event;
                                expected = flowCopy;
                                if (key <= 0L) {
                                    break compare;
                                }
                                if (expected == null) {
                                    break fetchExpected;
                                }
                                if (card == null) {
                                    break mismatch;
                                }
                            } catch (IllegalArgumentException caught) {
                                try {
                                    throw passThrough(caught);
                                } catch (IllegalArgumentException rethrown) {
                                    lookupFailure = rethrown;
                                    throw passThrough(lookupFailure);
                                }
                            }
                            try {
                                Object[] idArgs = ReflectionUtil.args(idKey);
                                Method idGetter = ReflectionUtil.method(-2459981599003985062L, key);
                                try {
                                    card = (Object) idGetter.invoke(event, idArgs);
                                    break fetchExpected;
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (IllegalArgumentException caught) {
                                lookupFailure = caught;
                            }
                            throw passThrough(lookupFailure);
                        }
                        try {
                            expected = ReflectionUtil.field(-2456293218171515302L, key).get(null);
                        } catch (IllegalArgumentException caught) {
                            failure = caught;
                            throw passThrough(failure);
                        }
                    }
                    try {
                        if (card == (CardId) expected) {
                            matches = true;
                            break decided;
                        }
                        break mismatch;
                    } catch (IllegalArgumentException caught) {
                        failure = caught;
                    }
                    throw passThrough(failure);
                }
                matches = false;
            }
            boolean matched = matches;
            CloseHandler stateFlag;
            boolean enabled;
            try {
                stateFlag = (CloseHandler) ReflectionUtil.field(-2575794239036541326L, key).get(null);
                enabled = matched;
                if (flowCopy != null) {
                    enabled = !enabled;
                }
            } catch (IllegalArgumentException caught) {
                throw passThrough(caught);
            }
            Object[] stateArgs = ReflectionUtil.args(stateFlag, Boolean.valueOf(enabled), (short) flagHigh, flagMid,
                    flagLow);
            Method setState = ReflectionUtil.method(-2477890460710072586L, key);
            try {
                setState.invoke(this, stateArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private void clearState(long key) {
        try {
            long flagKey = key ^ 0x2cc1d72e731cL;
            Object[] flagArgs = ReflectionUtil.args(ReflectionUtil.field(-3615087853612938106L,
                    key).get(null), Boolean.valueOf(false), (short) (int) (flagKey >>> 48), (int) (flagKey << 16 >>> 32),
                    (int) (flagKey << 48 >>> 48));
            Method setFlag = ReflectionUtil.method(-3744530079202992286L, key);
            try {
                setFlag.invoke(this, flagArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void applySelection(@NotNull OptionNode option, boolean selected, long key) {
        try {
            long hiddenKey = key ^ 0x9f0868816d2L;
            int hiddenHigh = (int) (hiddenKey >>> 48);
            int hiddenMid = (int) (hiddenKey << 16 >>> 32);
            int hiddenLow = (int) (hiddenKey << 48 >>> 48);
            long storeKey = key ^ 0x5f816de642dbL;
            int storeHigh = (int) (storeKey >>> 48);
            int storeMid = (int) (storeKey << 16 >>> 32);
            int storeLow = (int) (storeKey << 48 >>> 48);
            int[] flow = CloseHandler.flowState();
            Object[] hiddenArgs = ReflectionUtil.args((short) hiddenHigh, hiddenMid, hiddenLow,
                    ReflectionUtil.field(-191043284419304059L, key).get(null));
            Method hiddenGetter = ReflectionUtil.method(-166498030926126411L, key);
            Object hidden;
            try {
                hidden = hiddenGetter.invoke(this, hiddenArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            HashSet set = new HashSet<>((Collection) hidden);
            store: {
                IllegalArgumentException failure;
                removeOption: {
                    IllegalArgumentException pending;
                    rethrow: {
                        try {
                            if (flow == null) {
                                break store;
                            }
                            if (!selected) {
                                break removeOption;
                            }
                        } catch (IllegalArgumentException caught) {
                            try {
                                throw passThrough(caught);
                            } catch (IllegalArgumentException rethrown) {
                                pending = rethrown;
                                break rethrow;
                            }
                        }
                        try {
                            try {
                                Object[] addArgs = ReflectionUtil.args(option);
                                Method addMethod = ReflectionUtil.method(-282977719579470313L, key);
                                try {
                                    addMethod.invoke(set, addArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                if (key >= 0L) {
                                    if (flow == null) {
                                        break removeOption;
                                    }
                                    break store;
                                }
                                return;
                            } catch (IllegalArgumentException caught) {
                                pending = caught;
                            }
                        } catch (IllegalArgumentException caught) {
                            failure = caught;
                            throw passThrough(failure);
                        }
                    }
                    try {
                        throw passThrough(pending);
                    } catch (IllegalArgumentException caught) {
                        failure = caught;
                        throw passThrough(failure);
                    }
                }
                try {
                    Object[] removeArgs = ReflectionUtil.args(option);
                    Method removeMethod = ReflectionUtil.method(-282916435703865434L, key);
                    try {
                        ((Boolean) removeMethod.invoke(set, removeArgs)).booleanValue();
                        break store;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (IllegalArgumentException caught) {
                    failure = caught;
                }
                throw passThrough(failure);
            }
            Object[] storeArgs = ReflectionUtil.args(ReflectionUtil.field(-191043284419304059L,
                    key).get(null), set, (short) storeHigh, storeMid, storeLow);
            Method storeMethod = ReflectionUtil.method(-157710667596484955L, key);
            try {
                storeMethod.invoke(this, storeArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void loadTarget(short keyHigh, int keyMid, int keyLow) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long requestKey = key ^ 0x589a722e2badL;
            long showKey = key ^ 0x6a721e22e7e1L;
            int[] flow = CloseHandler.flowState();
            Object[] requestArgs = ReflectionUtil.args(requestKey, this);
            Method requestFactory = ReflectionUtil.method(961638100696225418L, key);
            ConsentRequest request;
            int[] flowCopy;
            try {
                request = (ConsentRequest) requestFactory.invoke(null, requestArgs);
                flowCopy = flow;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ConsentRequest current;
            try {
                current = request;
                if (keyMid <= 0) {
                    return;
                }
                if (flowCopy != null) {
                    if (current == null) {
                        return;
                    }
                    current = request;
                }
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
            Object[] showArgs = ReflectionUtil.args(showKey);
            Method show = ReflectionUtil.method(961677375047480293L, key);
            ConsentRequest receiver = current;
            try {
                show.invoke(receiver, showArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static IllegalArgumentException passThrough(IllegalArgumentException e) {
        return e;
    }

    // Decrypts the table entry selected by the keys and caches the result
    private static String decrypt(int index, int keyA, int keyB) {
        int slot = (index ^ keyB ^ 0xffffd33d) & 0xffff;
        if (stringCache[slot] == null) {
            char[] chars = packedStrings[slot].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0:
                    shift = 13;
                    break;
                case 1:
                    shift = 207;
                    break;
                case 2:
                    shift = 47;
                    break;
                case 3:
                    shift = 54;
                    break;
                case 4:
                    shift = 139;
                    break;
                case 5:
                    shift = 234;
                    break;
                case 6:
                    shift = 85;
                    break;
                case 7:
                    shift = 75;
                    break;
                case 8:
                    shift = 66;
                    break;
                case 9:
                    shift = 76;
                    break;
                case 10:
                    shift = 186;
                    break;
                case 11:
                    shift = 120;
                    break;
                case 12:
                    shift = 79;
                    break;
                case 13:
                    shift = 245;
                    break;
                case 14:
                    shift = 141;
                    break;
                case 15:
                    shift = 88;
                    break;
                case 16:
                    shift = 119;
                    break;
                case 17:
                    shift = 212;
                    break;
                case 18:
                    shift = 146;
                    break;
                case 19:
                    shift = 102;
                    break;
                case 20:
                    shift = 16;
                    break;
                case 21:
                    shift = 107;
                    break;
                case 22:
                    shift = 98;
                    break;
                case 23:
                    shift = 193;
                    break;
                case 24:
                    shift = 177;
                    break;
                case 25:
                    shift = 18;
                    break;
                case 26:
                    shift = 235;
                    break;
                case 27:
                    shift = 35;
                    break;
                case 28:
                    shift = 140;
                    break;
                case 29:
                    shift = 44;
                    break;
                case 30:
                    shift = 185;
                    break;
                case 31:
                    shift = 43;
                    break;
                case 32:
                    shift = 173;
                    break;
                case 33:
                    shift = 58;
                    break;
                case 34:
                    shift = 249;
                    break;
                case 35:
                    shift = 124;
                    break;
                case 36:
                    shift = 108;
                    break;
                case 37:
                    shift = 181;
                    break;
                case 38:
                    shift = 15;
                    break;
                case 39:
                    shift = 28;
                    break;
                case 40:
                    shift = 158;
                    break;
                case 41:
                    shift = 3;
                    break;
                case 42:
                    shift = 22;
                    break;
                case 43:
                    shift = 223;
                    break;
                case 44:
                    shift = 1;
                    break;
                case 45:
                    shift = 162;
                    break;
                case 46:
                    shift = 246;
                    break;
                case 47:
                    shift = 175;
                    break;
                case 48:
                    shift = 129;
                    break;
                case 49:
                    shift = 204;
                    break;
                case 50:
                    shift = 89;
                    break;
                case 51:
                    shift = 65;
                    break;
                case 52:
                    shift = 116;
                    break;
                case 53:
                    shift = 190;
                    break;
                case 54:
                    shift = 218;
                    break;
                case 55:
                    shift = 130;
                    break;
                case 56:
                    shift = 164;
                    break;
                case 57:
                    shift = 195;
                    break;
                case 58:
                    shift = 84;
                    break;
                case 59:
                    shift = 25;
                    break;
                case 60:
                    shift = 4;
                    break;
                case 61:
                    shift = 7;
                    break;
                case 62:
                    shift = 205;
                    break;
                case 63:
                    shift = 136;
                    break;
                case 64:
                    shift = 99;
                    break;
                case 65:
                    shift = 33;
                    break;
                case 66:
                    shift = 156;
                    break;
                case 67:
                    shift = 211;
                    break;
                case 68:
                    shift = 230;
                    break;
                case 69:
                    shift = 151;
                    break;
                case 70:
                    shift = 122;
                    break;
                case 71:
                    shift = 213;
                    break;
                case 72:
                    shift = 96;
                    break;
                case 73:
                    shift = 133;
                    break;
                case 74:
                    shift = 215;
                    break;
                case 75:
                    shift = 31;
                    break;
                case 76:
                    shift = 166;
                    break;
                case 77:
                    shift = 0;
                    break;
                case 78:
                    shift = 236;
                    break;
                case 79:
                    shift = 233;
                    break;
                case 80:
                    shift = 242;
                    break;
                case 81:
                    shift = 40;
                    break;
                case 82:
                    shift = 36;
                    break;
                case 83:
                    shift = 221;
                    break;
                case 84:
                    shift = 217;
                    break;
                case 85:
                    shift = 200;
                    break;
                case 86:
                    shift = 238;
                    break;
                case 87:
                    shift = 100;
                    break;
                case 88:
                    shift = 150;
                    break;
                case 89:
                    shift = 62;
                    break;
                case 90:
                    shift = 135;
                    break;
                case 91:
                    shift = 70;
                    break;
                case 92:
                    shift = 174;
                    break;
                case 93:
                    shift = 194;
                    break;
                case 94:
                    shift = 243;
                    break;
                case 95:
                    shift = 24;
                    break;
                case 96:
                    shift = 95;
                    break;
                case 97:
                    shift = 161;
                    break;
                case 98:
                    shift = 5;
                    break;
                case 99:
                    shift = 78;
                    break;
                case 100:
                    shift = 247;
                    break;
                case 101:
                    shift = 144;
                    break;
                case 102:
                    shift = 127;
                    break;
                case 103:
                    shift = 68;
                    break;
                case 104:
                    shift = 32;
                    break;
                case 105:
                    shift = 132;
                    break;
                case 106:
                    shift = 60;
                    break;
                case 107:
                    shift = 114;
                    break;
                case 108:
                    shift = 80;
                    break;
                case 109:
                    shift = 171;
                    break;
                case 110:
                    shift = 220;
                    break;
                case 111:
                    shift = 64;
                    break;
                case 112:
                    shift = 63;
                    break;
                case 113:
                    shift = 182;
                    break;
                case 114:
                    shift = 202;
                    break;
                case 115:
                    shift = 91;
                    break;
                case 116:
                    shift = 110;
                    break;
                case 117:
                    shift = 183;
                    break;
                case 118:
                    shift = 145;
                    break;
                case 119:
                    shift = 154;
                    break;
                case 120:
                    shift = 53;
                    break;
                case 121:
                    shift = 228;
                    break;
                case 122:
                    shift = 67;
                    break;
                case 123:
                    shift = 23;
                    break;
                case 124:
                    shift = 232;
                    break;
                case 125:
                    shift = 93;
                    break;
                case 126:
                    shift = 157;
                    break;
                case 127:
                    shift = 50;
                    break;
                case 128:
                    shift = 87;
                    break;
                case 129:
                    shift = 227;
                    break;
                case 130:
                    shift = 46;
                    break;
                case 131:
                    shift = 255;
                    break;
                case 132:
                    shift = 10;
                    break;
                case 133:
                    shift = 163;
                    break;
                case 134:
                    shift = 37;
                    break;
                case 135:
                    shift = 199;
                    break;
                case 136:
                    shift = 21;
                    break;
                case 137:
                    shift = 134;
                    break;
                case 138:
                    shift = 126;
                    break;
                case 139:
                    shift = 231;
                    break;
                case 140:
                    shift = 128;
                    break;
                case 141:
                    shift = 19;
                    break;
                case 142:
                    shift = 121;
                    break;
                case 143:
                    shift = 27;
                    break;
                case 144:
                    shift = 104;
                    break;
                case 145:
                    shift = 56;
                    break;
                case 146:
                    shift = 219;
                    break;
                case 147:
                    shift = 101;
                    break;
                case 148:
                    shift = 160;
                    break;
                case 149:
                    shift = 196;
                    break;
                case 150:
                    shift = 191;
                    break;
                case 151:
                    shift = 42;
                    break;
                case 152:
                    shift = 189;
                    break;
                case 153:
                    shift = 73;
                    break;
                case 154:
                    shift = 168;
                    break;
                case 155:
                    shift = 97;
                    break;
                case 156:
                    shift = 38;
                    break;
                case 157:
                    shift = 113;
                    break;
                case 158:
                    shift = 229;
                    break;
                case 159:
                    shift = 49;
                    break;
                case 160:
                    shift = 192;
                    break;
                case 161:
                    shift = 152;
                    break;
                case 162:
                    shift = 83;
                    break;
                case 163:
                    shift = 147;
                    break;
                case 164:
                    shift = 170;
                    break;
                case 165:
                    shift = 6;
                    break;
                case 166:
                    shift = 52;
                    break;
                case 167:
                    shift = 169;
                    break;
                case 168:
                    shift = 14;
                    break;
                case 169:
                    shift = 210;
                    break;
                case 170:
                    shift = 90;
                    break;
                case 171:
                    shift = 240;
                    break;
                case 172:
                    shift = 123;
                    break;
                case 173:
                    shift = 30;
                    break;
                case 174:
                    shift = 82;
                    break;
                case 175:
                    shift = 142;
                    break;
                case 176:
                    shift = 34;
                    break;
                case 177:
                    shift = 187;
                    break;
                case 178:
                    shift = 148;
                    break;
                case 179:
                    shift = 224;
                    break;
                case 180:
                    shift = 209;
                    break;
                case 181:
                    shift = 115;
                    break;
                case 182:
                    shift = 77;
                    break;
                case 183:
                    shift = 153;
                    break;
                case 184:
                    shift = 81;
                    break;
                case 185:
                    shift = 131;
                    break;
                case 186:
                    shift = 176;
                    break;
                case 187:
                    shift = 106;
                    break;
                case 188:
                    shift = 253;
                    break;
                case 189:
                    shift = 165;
                    break;
                case 190:
                    shift = 109;
                    break;
                case 191:
                    shift = 69;
                    break;
                case 192:
                    shift = 222;
                    break;
                case 193:
                    shift = 103;
                    break;
                case 194:
                    shift = 248;
                    break;
                case 195:
                    shift = 41;
                    break;
                case 196:
                    shift = 250;
                    break;
                case 197:
                    shift = 179;
                    break;
                case 198:
                    shift = 184;
                    break;
                case 199:
                    shift = 112;
                    break;
                case 200:
                    shift = 74;
                    break;
                case 201:
                    shift = 61;
                    break;
                case 202:
                    shift = 244;
                    break;
                case 203:
                    shift = 143;
                    break;
                case 204:
                    shift = 55;
                    break;
                case 205:
                    shift = 11;
                    break;
                case 206:
                    shift = 172;
                    break;
                case 207:
                    shift = 149;
                    break;
                case 208:
                    shift = 203;
                    break;
                case 209:
                    shift = 9;
                    break;
                case 210:
                    shift = 241;
                    break;
                case 211:
                    shift = 26;
                    break;
                case 212:
                    shift = 206;
                    break;
                case 213:
                    shift = 105;
                    break;
                case 214:
                    shift = 17;
                    break;
                case 215:
                    shift = 118;
                    break;
                case 216:
                    shift = 48;
                    break;
                case 217:
                    shift = 138;
                    break;
                case 218:
                    shift = 225;
                    break;
                case 219:
                    shift = 188;
                    break;
                case 220:
                    shift = 8;
                    break;
                case 221:
                    shift = 71;
                    break;
                case 222:
                    shift = 208;
                    break;
                case 223:
                    shift = 2;
                    break;
                case 224:
                    shift = 254;
                    break;
                case 225:
                    shift = 198;
                    break;
                case 226:
                    shift = 180;
                    break;
                case 227:
                    shift = 252;
                    break;
                case 228:
                    shift = 117;
                    break;
                case 229:
                    shift = 167;
                    break;
                case 230:
                    shift = 92;
                    break;
                case 231:
                    shift = 197;
                    break;
                case 232:
                    shift = 51;
                    break;
                case 233:
                    shift = 216;
                    break;
                case 234:
                    shift = 237;
                    break;
                case 235:
                    shift = 111;
                    break;
                case 236:
                    shift = 57;
                    break;
                case 237:
                    shift = 226;
                    break;
                case 238:
                    shift = 125;
                    break;
                case 239:
                    shift = 155;
                    break;
                case 240:
                    shift = 137;
                    break;
                case 241:
                    shift = 72;
                    break;
                case 242:
                    shift = 86;
                    break;
                case 243:
                    shift = 59;
                    break;
                case 244:
                    shift = 39;
                    break;
                case 245:
                    shift = 214;
                    break;
                case 246:
                    shift = 20;
                    break;
                case 247:
                    shift = 159;
                    break;
                case 248:
                    shift = 45;
                    break;
                case 249:
                    shift = 178;
                    break;
                case 250:
                    shift = 251;
                    break;
                case 251:
                    shift = 94;
                    break;
                case 252:
                    shift = 29;
                    break;
                case 253:
                    shift = 12;
                    break;
                case 254:
                    shift = 239;
                    break;
                default:
                    shift = 201;
                    break;
            }
            int base = shift;
            int combined;
            int evenKey = ((combined = keyA ^ keyB) & 0xff) - base;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((combined & 0xffff) >>> 8) - base;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int position = 0; position < chars.length; position++) {
                int parity = position % 2;
                int at = position;
                char current = chars[at];
                if (parity == 0) {
                    chars[at] = (char) (current ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[at] = (char) (current ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            stringCache[slot] = new String(chars).intern();
        }
        return stringCache[slot];
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
