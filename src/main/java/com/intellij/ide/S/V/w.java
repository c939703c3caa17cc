package com.intellij.ide.S.V;

import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.extensions.PluginId;
import com.intellij.openapi.util.Key;
import com.intellij.util.SmartList;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Future;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.swing.SwingUtilities;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.jetbrains.codeWithMe.model.f;

public class w extends com.intellij.ide.S.c {
    public static final Key<String> D;
    private com.intellij.ide.S.u f_2;
    private com.intellij.ide.S.t J;
    private com.intellij.ide.S.q.a N;
    private final ConcurrentMap<String, P> g;
    private static final String[] b;
    private static final String[] c;

    // Unpacks the string table, then creates D.
    static {
        long seed = 94059376795600L;
        String[] decoded = new String[16];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        char chunkLength = '\u0005';
        int offset = -1;
        outer: while (true) {
            int key = 82;
            offset++;
            String chunk = packed.substring(offset, offset + chunkLength);
            int mode = -1;
            while (true) {
                int currentMode = mode;
                char[] chars = chunk.toCharArray();
                int length = chars.length;
                int index = 0;
                int charKey = key;
                boolean checkEnd = length > 1;
                while (true) {
                    if (checkEnd) {
                        if (length <= index) {
                            String value = new String(chars).intern();
                            switch (currentMode) {
                                case 0:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        break;
                                    }
                                    b = decoded;
                                    c = new String[16];
                                    D = Key.create(b(-406972350 + -(char) -27449, -406972350 - 20405, (int) seed));
                                    break outer;
                                default:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        continue outer;
                                    }
                                    packed = "";
                                    packedLength = ""
                                            .length();
                                    chunkLength = '\u001c';
                                    offset = -1;
                                    break;
                            }
                            key = 28;
                            offset++;
                            chunk = packed.substring(offset, offset + chunkLength);
                            mode = 0;
                            break;
                        }
                        checkEnd = false;
                        continue;
                    }
                    int mask;
                    switch (index % 7) {
                        case 0:
                            mask = 55;
                            break;
                        case 1:
                            mask = 90;
                            break;
                        case 2:
                            mask = 125;
                            break;
                        case 3:
                            mask = 40;
                            break;
                        case 4:
                            mask = 118;
                            break;
                        case 5:
                            mask = 97;
                            break;
                        default:
                            mask = 54;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ (charKey ^ mask));
                    index++;
                    checkEnd = true;
                }
            }
        }
    }

    public w() {
        super();
        long key58 = 58963727406886L;
        long lookupKey = key58 ^ 0x3f69e97e0f63L;
        long key9 = key58 ^ 0x3851b77e8419L;
        long key52 = key58 ^ 0x2435e564803bL;
        long nameKey = key58 ^ 0x1b9409195a4cL;
        long key12 = key58 ^ 0x51276d6fda50L;
        int host = (int) (key12 >>> 48);
        int port1 = (int) (key12 << 16 >>> 32);
        int port2 = (int) (key12 << 48 >>> 48);
        long key63 = key58 ^ 0x79ff89c58080L;
        try {
            int[] flags = P.q();
            g = new ConcurrentHashMap<>();
            qZ stub = new qZ();
            f.c(-2990362029535852702L, key58).set(null, stub);
            Object[] lookupArgs = f.a(lookupKey, ApplicationNamesInfo.getInstance().getLowercaseProductName());
            Method lookup = f.d(-2955544776776158427L, key58);
            com.intellij.ide.S.g module1;
            try {
                module1 = (com.intellij.ide.S.g) lookup.invoke(null, lookupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (flags != null) {
                return;
            }
            if (module1 == null) {
                module1 = (com.intellij.ide.S.g) f.c(-2956604189756631804L, key58).get(null);
            }
            J = new St(module1, key9);
            f_2 = new com.intellij.ide.S.u(module1, key52);
            Object[] nameArgs = f.a(nameKey);
            Method nameMethod = f.d(-2980780169683609254L, key58);
            String port;
            try {
                port = (String) nameMethod.invoke(module1, nameArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            N = new com.intellij.ide.S.q.a(new com.intellij.ide.S.J.f((short) host, port, port1, port2), key63);
            f.c(-2972511309758610495L, key58).setBoolean(this, true);
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    public static synchronized w S_9(long key98) {
        try {
            long key57 = key98 ^ 0x25d188575f8L;
            long host = key98 ^ 0x745468a61fb6L;
            long serviceKey = key98 ^ 0xa6b1c6f5025L;
            int port1 = (int) (serviceKey >>> 48);
            int port2 = (int) (serviceKey << 16 >>> 32);
            int remoteServerKey = (int) (serviceKey << 48 >>> 48);
            int[] flags = P.q();
            com.intellij.ide.S.c service;
            Object[] checkArgs = f.a(key57);
            Method check = f.d(-2741921727043398990L, key98);
            boolean existing;
            try {
                existing = (Boolean) check.invoke(null, checkArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (existing) {
                Object[] getArgs = f.a(host);
                Method get = f.d(-2785141789370638991L, key98);
                try {
                    service = (com.intellij.ide.S.c) get.invoke(null, getArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } else {
                Object[] registerArgs = f.a(new w(), (short) port1, port2, remoteServerKey);
                Method register = f.d(-2742003009539217257L, key98);
                try {
                    service = (com.intellij.ide.S.c) register.invoke(null, registerArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            if (flags == null && !(service instanceof w)) {
                return null;
            }
            return (w) service;
        } catch (Throwable total) {
            throw rethrowUnchecked(total);
        }
    }

    public P S(String key, short debugPort, int projectId, int host, Function factory) {
        try {
            long port = (long) debugPort << 48 | (long) projectId << 32 >>> 16 | (long) host << 48 >>> 48;
            Object map = f.c(-377081725160517409L, port).get(this);
            Object[] args = f.a(key, factory);
            Method method = f.d(-376217167063238605L, port);
            Object result;
            try {
                result = method.invoke(map, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return (P) result;
        } catch (Throwable other) {
            throw rethrowUnchecked(other);
        }
    }

    public P q(long key9, String key) {
        try {
            Object map = f.c(796052770141167895L, key9).get(this);
            Object[] args = f.a(key);
            Method method = f.d(797077951978116086L, key9);
            Object result;
            try {
                result = method.invoke(map, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return (P) result;
        } catch (Throwable other) {
            throw rethrowUnchecked(other);
        }
    }

    public P S_10(long key63, String key) {
        try {
            long key69 = key63 ^ 0x38aa696bf1bfL;
            int[] flags = P.q();
            Object map = f.c(8358478955769862628L, key63).get(this);
            Object[] args = f.a(key);
            Method method = f.d(8357809036795653234L, key63);
            Object result;
            try {
                result = method.invoke(map, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            P fields = (P) result;
            if (flags != null) {
                return fields;
            }
            if (fields == null) {
                return fields;
            }
            Object[] acquireArgs = f.a(key69);
            Method acquire = f.d(8341520553591700350L, key63);
            try {
                acquire.invoke(fields, acquireArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return fields;
        } catch (Throwable other) {
            throw rethrowUnchecked(other);
        }
    }

    @Override
    @NotNull
    public Iterable S_4(long key58) {
        try {
            Object[] args = f.d();
            Method method = f.d(-4693390729716032235L, key58);
            List list;
            try {
                list = (List) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (key58 >= 0L && list == null) {
                Object[] reportArgs = f.a(0);
                Method report = f.d(-4710016113706292391L, key58);
                try {
                    report.invoke(null, reportArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return list;
        } catch (Throwable other) {
            throw rethrowUnchecked(other);
        }
    }

    @Override
    public boolean S_6(long key58) {
        try {
            int[] flags = P.q();
            Object target = f.c(1456456003915939373L, key58).get(this);
            Object[] args = f.d();
            Method method = f.d(1444089050191988823L, key58);
            boolean enabled;
            try {
                enabled = (Boolean) method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (flags == null) {
                enabled = !enabled;
            }
            return enabled;
        } catch (Throwable other) {
            throw rethrowUnchecked(other);
        }
    }

    @Override
    public void S(@Nullable String host, @Nullable String port, long user, com.intellij.ide.S.p requestId) {
    }

    @Override
    public void S(@NotNull short debugPort, int projectId, int host, @NotNull com.intellij.ide.S.Z sessionKey) {
        try {
            long port = (long) debugPort << 48 | (long) projectId << 32 >>> 16 | (long) host << 48 >>> 48;
            if (sessionKey == null) {
                Object[] reportArgs = f.a(1);
                Method report = f.d(8763690694150679653L, port);
                try {
                    report.invoke(null, reportArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
        } catch (Throwable other) {
            throw rethrowUnchecked(other);
        }
    }

    @Override
    public com.intellij.ide.S.s S_3(short debugPort, int projectId, int host) {
        try {
            long port = (long) debugPort << 48 | (long) projectId << 32 >>> 16 | (long) host << 48 >>> 48;
            Object[] args = f.a(f.c(-123654822173942049L, port).get(this));
            Method method = f.d(-123576860511430209L, port);
            try {
                return (com.intellij.ide.S.s) method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable other) {
            throw rethrowUnchecked(other);
        }
    }

    private com.intellij.ide.S.s S(com.intellij.ide.S.q.a connection) {
        return new _h(this, connection);
    }

    @Override
    @NotNull
    public com.intellij.ide.S.u S_8(long key65) {
        try {
            long entryKey = key65 ^ 0L;
            int[] flags = P.q();
            Object map = f.c(3240979138272872161L, key65).get(this);
            Object[] valuesArgs = f.d();
            Method valuesMethod = f.d(3241175176974962298L, key65);
            Object entries;
            try {
                entries = valuesMethod.invoke(map, valuesArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] iteratorArgs = f.d();
            Method iteratorMethod = f.d(3204802882514064048L, key65);
            Iterator iterator;
            try {
                iterator = (Iterator) iteratorMethod.invoke(entries, iteratorArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object entry;
            found: {
                empty: {
                    entry = iterator;
                    if (key65 > 0L) {
                        if (flags != null) {
                            break found;
                        }
                        Object[] hasNextArgs = f.d();
                        Method hasNextMethod = f.d(3203147325135891415L, key65);
                        try {
                            entry = hasNextMethod.invoke(entry, hasNextArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    boolean hasEntry = (Boolean) entry;
                    if (!hasEntry) {
                        break empty;
                    }
                    Object[] nextArgs = f.d();
                    Method nextMethod = f.d(3202096602594278912L, key65);
                    try {
                        entry = nextMethod.invoke(iterator, nextArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    break found;
                }
                // No entries: fall back to the handler created in the constructor.
                com.intellij.ide.S.u fallback = (com.intellij.ide.S.u) f.c(3241244636844942982L, key65).get(this);
                if (key65 >= 0L && fallback == null) {
                    Object[] reportArgs = f.a(3);
                    Method report = f.d(3241069692371745025L, key65);
                    try {
                        report.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return fallback;
            }
            P first = (P) entry;
            Object[] handlerArgs = f.a(entryKey);
            Method handlerMethod = f.d(3217342684822582005L, key65);
            com.intellij.ide.S.u handler;
            try {
                handler = (com.intellij.ide.S.u) handlerMethod.invoke(first, handlerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (key65 >= 0L && handler == null) {
                Object[] reportArgs = f.a(2);
                Method report = f.d(3241069692371745025L, key65);
                try {
                    report.invoke(null, reportArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return handler;
        } catch (Throwable other) {
            throw rethrowUnchecked(other);
        }
    }

    @Override
    public String S_15(short debugPort, int projectId, int host) {
        try {
            long port = (long) debugPort << 48 | (long) projectId << 32 >>> 16 | (long) host << 48 >>> 48;
            long key58 = port ^ 0x2fdb11ec33afL;
            int partHigh = (int) (key58 >>> 48);
            int partMid = (int) (key58 << 16 >>> 32);
            int partLow = (int) (key58 << 48 >>> 48);
            long valueKey = port ^ 0x7e8ca025b8cbL;
            long textKey = port ^ 0x4c1a91dfa2bL;
            Object[] sessionArgs = f.a((short) partHigh, partMid, partLow);
            Method sessionMethod = f.d(8547272249176866052L, port);
            Object session;
            try {
                session = sessionMethod.invoke(this, sessionArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] valueArgs = f.a(valueKey);
            Method valueMethod = f.d(8517547726322723976L, port);
            Object value;
            try {
                value = valueMethod.invoke(session, valueArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] textArgs = f.a(textKey);
            Method textMethod = f.d(8558312015360063805L, port);
            String text;
            try {
                text = (String) textMethod.invoke(value, textArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return text + b(805425150 + 23533, -805425150 - 24337, (int) port);
        } catch (Throwable other) {
            throw rethrowUnchecked(other);
        }
    }

    @Override
    @NotNull
    public com.intellij.ide.S.t S(short debugPort, int projectId, int host) {
        try {
            long port = (long) debugPort << 48 | (long) projectId << 32 >>> 16 | (long) host << 48 >>> 48;
            long entryKey = port ^ 0L;
            int entryHigh = (int) (entryKey >>> 48);
            int entryMid = (int) (entryKey << 16 >>> 32);
            int entryLow = (int) (entryKey << 48 >>> 48);
            int[] flags = P.q();
            Object map = f.c(4986173954738597673L, port).get(this);
            Object[] valuesArgs = f.d();
            Method valuesMethod = f.d(4986259080766252978L, port);
            Object entries;
            try {
                entries = valuesMethod.invoke(map, valuesArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] iteratorArgs = f.d();
            Method iteratorMethod = f.d(5021945333927476088L, port);
            Iterator iterator;
            try {
                iterator = (Iterator) iteratorMethod.invoke(entries, iteratorArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object entry;
            found: {
                empty: {
                    entry = iterator;
                    if (host >= 0) {
                        if (flags != null) {
                            break found;
                        }
                        Object[] hasNextArgs = f.d();
                        Method hasNextMethod = f.d(5024867185055285791L, port);
                        try {
                            entry = hasNextMethod.invoke(entry, hasNextArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    boolean hasEntry = (Boolean) entry;
                    if (!hasEntry) {
                        break empty;
                    }
                    Object[] nextArgs = f.d();
                    Method nextMethod = f.d(5023790074275731400L, port);
                    try {
                        entry = nextMethod.invoke(iterator, nextArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    break found;
                }
                // No entries: fall back to the value created in the constructor.
                com.intellij.ide.S.t fallback = (com.intellij.ide.S.t) f.c(4986454916408269784L, port).get(this);
                if (host >= 0 && fallback == null) {
                    Object[] reportArgs = f.a(5);
                    Method report = f.d(4986223827073716425L, port);
                    try {
                        report.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return fallback;
            }
            P first = (P) entry;
            Object[] listenerArgs = f.a((short) entryHigh, entryMid, entryLow);
            Method listenerMethod = f.d(5015540536836402132L, port);
            com.intellij.ide.S.t listener;
            try {
                listener = (com.intellij.ide.S.t) listenerMethod.invoke(first, listenerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (host >= 0 && listener == null) {
                Object[] reportArgs = f.a(4);
                Method report = f.d(4986223827073716425L, port);
                try {
                    report.invoke(null, reportArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return listener;
        } catch (Throwable other) {
            throw rethrowUnchecked(other);
        }
    }

    @Override
    @NotNull
    public Deferred S_5(short debugPort, int projectId, int host) {
        try {
            long port = (long) debugPort << 48 | (long) projectId << 32 >>> 16 | (long) host << 48 >>> 48;
            long key58 = port ^ 0x695b4228b12dL;
            Object[] args = f.a(key58, GlobalScope.INSTANCE, (Supplier<List>) () -> {
                try {
                    long seed = 136836173181176L;
                    long partKey = seed ^ 0x15a1da03c17fL;
                    int partHigh = (int) (partKey >>> 48);
                    int partMid = (int) (partKey << 16 >>> 32);
                    int partLow = (int) (partKey << 48 >>> 48);
                    long waitKey = seed ^ 0x3f6e553dde0cL;
                    int[] flags = P.q();
                    SmartList results = new SmartList();
                    Object map = f.c(-5682404087624148161L, seed).get(this);
                    Object[] valuesArgs = f.d();
                    Method valuesMethod = f.d(-5682212961868606556L, seed);
                    Object entries;
                    try {
                        entries = valuesMethod.invoke(map, valuesArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] iteratorArgs = f.d();
                    Method iteratorMethod = f.d(-5645277586323042450L, seed);
                    Iterator iterator;
                    try {
                        iterator = (Iterator) iteratorMethod.invoke(entries, iteratorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    while (true) {
                        Object[] hasNextArgs = f.d();
                        Method hasNextMethod = f.d(-5643692814166641143L, seed);
                        boolean hasNext;
                        try {
                            hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (!hasNext) {
                            break;
                        }
                        Object[] nextArgs = f.d();
                        Method nextMethod = f.d(-5643451060798987298L, seed);
                        Object next;
                        try {
                            next = nextMethod.invoke(iterator, nextArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        P entry = (P) next;
                        Object[] launchArgs = f.a((short) partHigh, partMid, partLow);
                        Method launchMethod = f.d(-5669831553478962870L, seed);
                        Deferred deferred;
                        try {
                            deferred = (Deferred) launchMethod.invoke(entry, launchArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] waitArgs = f.a(deferred, waitKey);
                        Method waitMethod = f.d(-5675476944348526202L, seed);
                        try {
                            waitMethod.invoke(null, waitArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (flags != null) {
                            return results;
                        }
                        Object[] addArgs = f.a(deferred.getCompleted());
                        Method addMethod = f.d(-5667792018204623319L, seed);
                        try {
                            addMethod.invoke(results, addArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    return results;
                } catch (Throwable other) {
                    throw rethrowUnchecked(other);
                }
            });
            Method method = f.d(8095681143241200385L, port);
            Deferred deferred;
            try {
                deferred = (Deferred) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (host >= 0 && deferred == null) {
                Object[] reportArgs = f.a(6);
                Method report = f.d(8096289997503751584L, port);
                try {
                    report.invoke(null, reportArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return deferred;
        } catch (Throwable other) {
            throw rethrowUnchecked(other);
        }
    }

    public static void S(Future result, @NotNull long key86, @NotNull com.intellij.ide.S.q.c key84) {
        try {
            if (key86 <= 0L) {
                return;
            }
            if (key84 == null) {
                Object[] reportArgs = f.a(7);
                Method report = f.d(6743175547610351727L, key86);
                try {
                    report.invoke(null, reportArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            SwingUtilities.invokeLater(new _z(result, key84));
        } catch (Throwable other) {
            throw rethrowUnchecked(other);
        }
    }

    @NotNull
    static Iterator S(@NotNull long key52, @NotNull Collection plugin) {
        try {
            int[] flags = P.q();
            Object enabled;
            loaded: {
                checked: {
                    enabled = plugin;
                    if (flags != null) {
                        break loaded;
                    }
                    if (enabled != null) {
                        break checked;
                    }
                    Object[] reportArgs = f.a(8);
                    Method report = f.d(6983823925073507600L, key52);
                    try {
                        report.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                CompletableFuture enabledPluginRawList = PluginManagerCore.INSTANCE.getEnabledPluginRawList();
                Object[] awaitArgs = f.d();
                Method awaitMethod = f.d(6982768113329665265L, key52);
                try {
                    enabled = awaitMethod.invoke(enabledPluginRawList, awaitArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            List enabledPlugins = (List) enabled;
            Object[] streamArgs = f.d();
            Method streamMethod = f.d(6981044349816894008L, key52);
            Object pluginStream;
            try {
                pluginStream = streamMethod.invoke(plugin, streamArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] mapArgs = f.a((Function<com.intellij.ide.S.J.V, PluginId>) item -> {
                try {
                    long lambdaKey = 43111202069692L;
                    Object[] idArgs = f.a(lambdaKey ^ 0x38d7227ce8a4L);
                    Method idMethod = f.d(-7097777457193340718L, lambdaKey);
                    try {
                        return (PluginId) idMethod.invoke(item, idArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable other) {
                    throw rethrowUnchecked(other);
                }
            });
            Method mapMethod = f.d(6985323606611554496L, key52);
            Object idStream;
            try {
                idStream = mapMethod.invoke(pluginStream, mapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] collectorArgs = f.d();
            Method collectorMethod = f.d(6983568622578990657L, key52);
            Object collector;
            try {
                collector = collectorMethod.invoke(null, collectorArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] collectArgs = f.a(collector);
            Method collectMethod = f.d(6989419297751706992L, key52);
            Object collected;
            try {
                collected = collectMethod.invoke(idStream, collectArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Set knownIds = (Set) collected;
            ArrayList result = new ArrayList<>(plugin);
            Object[] iteratorArgs = f.d();
            Method iteratorMethod = f.d(6944999995364023234L, key52);
            Iterator plugins;
            try {
                plugins = (Iterator) iteratorMethod.invoke(enabledPlugins, iteratorArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            while (true) {
                Object[] hasNextArgs = f.d();
                Method hasNextMethod = f.d(6945338873573337030L, key52);
                boolean hasNext;
                try {
                    hasNext = (Boolean) hasNextMethod.invoke(plugins, hasNextArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Iterator resultIterator;
                if (hasNext) {
                    if (key52 >= 0L && flags == null) {
                        // Adds enabled plugins with a product code that are not in the given collection.
                        Object[] nextArgs = f.d();
                        Method nextMethod = f.d(6944885462127784465L, key52);
                        Object next;
                        try {
                            next = nextMethod.invoke(plugins, nextArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        IdeaPluginDescriptor descriptor = (IdeaPluginDescriptor) next;
                        Object[] containsArgs = f.a(descriptor.getPluginId());
                        Method containsMethod = f.d(6986266271373924325L, key52);
                        boolean known;
                        try {
                            known = (Boolean) containsMethod.invoke(knownIds, containsArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (!known) {
                            String productCode = descriptor.getProductCode();
                            if (productCode != null) {
                                Object[] wrapArgs = f.a(descriptor);
                                Method wrapMethod = f.d(6988915773980768681L, key52);
                                Object wrapped;
                                try {
                                    wrapped = wrapMethod.invoke(null, wrapArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] addArgs = f.a(wrapped);
                                Method addMethod = f.d(6960500765529911270L, key52);
                                try {
                                    addMethod.invoke(result, addArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                        }
                        continue;
                    }
                    resultIterator = plugins;
                } else {
                    Object[] resultArgs = f.d();
                    Method resultMethod = f.d(6944999995364023234L, key52);
                    try {
                        resultIterator = (Iterator) resultMethod.invoke(result, resultArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                if (key52 >= 0L && resultIterator == null) {
                    Object[] reportArgs = f.a(9);
                    Method report = f.d(6983823925073507600L, key52);
                    try {
                        report.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return resultIterator;
            }
        } catch (Throwable other) {
            throw rethrowUnchecked(other);
        }
    }

    // Throws the error for a null parameter (1, 7, 8) or a null result (the other indexes).
    private static void q(int errorIndex) {
        long seed = 138643129748970L;
        int[] flags = P.q();
        String format;
        switch (errorIndex) {
            case 1:
            case 7:
            case 8:
                format = b(1585422720 - 4157, 1585422720 + 16999, (int) seed);
                break;
            default:
                format = b(1585422720 - 4158, -1585422720 - 872, (int) seed);
                break;
        }
        int size = errorIndex;
        if (flags == null) {
            switch (errorIndex) {
                case 1:
                case 7:
                case 8:
                    size = 3;
                    break;
                default:
                    size = 2;
                    break;
            }
        }
        Object[] args = new Object[size];
        if (flags == null) {
            switch (errorIndex) {
                case 1:
                case 7:
                    args[0] = b(1585422720 - 4155, -1585422720 - 23467, (int) seed);
                    break;
                case 8:
                    args[0] = b(1585422720 - 4154, 1585422720 - 4053, (int) seed);
                    break;
                default:
                    args[0] = b(1585422720 - 4156, 1585422720 + 11697, (int) seed);
                    break;
            }
        }
        // When flags is set, every following case runs as well.
        switch (errorIndex) {
            default:
                args[1] = b(1585422720 - 4153, -1585422720 - 7309, (int) seed);
                if (flags == null) {
                    break;
                }
            case 1:
            case 7:
            case 8:
                args[1] = b(1585422720 - 4152, 1585422720 - 8301, (int) seed);
                if (flags == null) {
                    break;
                }
            case 2:
            case 3:
                args[1] = b(1585422720 - 4151, -1585422720 - 23399, (int) seed);
                if (flags == null) {
                    break;
                }
            case 4:
            case 5:
                args[1] = b(1585422720 - 4150, 1585422720 + 7315, (int) seed);
                if (flags == null) {
                    break;
                }
            case 6:
                args[1] = b(1585422720 - 4149, -1585422720 - 8106, (int) seed);
                if (flags == null) {
                    break;
                }
            case 9:
                args[1] = b(1585422720 - 4148, -1585422720 - -348, (int) seed);
        }
        switch (errorIndex) {
            default:
                if (flags == null) {
                    break;
                }
            case 1:
                args[2] = b(1585422720 - 4147, -1585422720 - 7778, (int) seed);
                if (flags == null) {
                    break;
                }
            case 7:
                args[2] = b(1585422720 - 4146, 1585422720 + 6295, (int) seed);
                if (flags == null) {
                    break;
                }
            case 8:
                args[2] = b(1585422720 - 4145, -1585422720 - 7963, (int) seed);
        }
        String message = String.format(format, args);
        RuntimeException exception;
        switch (errorIndex) {
            case 1:
            case 7:
            case 8:
                exception = new IllegalArgumentException(message);
                break;
            default:
                exception = new IllegalStateException(message);
                break;
        }
        throw exception;
    }

    private static String b(int slotKey, int cipherKey, int seed) {
        int slot = (slotKey ^ seed ^ 0x5caa) & 0xffff;
        if (c[slot] == null) {
            char[] chars = b[slot].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0: shift = 141; break;
                case 1: shift = 152; break;
                case 2: shift = 134; break;
                case 3: shift = 231; break;
                case 4: shift = 158; break;
                case 5: shift = 143; break;
                case 6: shift = 135; break;
                case 7: shift = 30; break;
                case 8: shift = 23; break;
                case 9: shift = 29; break;
                case 10: shift = 210; break;
                case 11: shift = 39; break;
                case 12: shift = 108; break;
                case 13: shift = 197; break;
                case 14: shift = 130; break;
                case 15: shift = 212; break;
                case 16: shift = 175; break;
                case 17: shift = 236; break;
                case 18: shift = 17; break;
                case 19: shift = 190; break;
                case 20: shift = 71; break;
                case 21: shift = 155; break;
                case 22: shift = 69; break;
                case 23: shift = 233; break;
                case 24: shift = 68; break;
                case 25: shift = 27; break;
                case 26: shift = 168; break;
                case 27: shift = 125; break;
                case 28: shift = 251; break;
                case 29: shift = 157; break;
                case 30: shift = 183; break;
                case 31: shift = 56; break;
                case 32: shift = 10; break;
                case 33: shift = 232; break;
                case 34: shift = 223; break;
                case 35: shift = 111; break;
                case 36: shift = 234; break;
                case 37: shift = 78; break;
                case 38: shift = 133; break;
                case 39: shift = 62; break;
                case 40: shift = 138; break;
                case 41: shift = 97; break;
                case 42: shift = 249; break;
                case 43: shift = 170; break;
                case 44: shift = 124; break;
                case 45: shift = 193; break;
                case 46: shift = 156; break;
                case 47: shift = 230; break;
                case 48: shift = 16; break;
                case 49: shift = 145; break;
                case 50: shift = 112; break;
                case 51: shift = 101; break;
                case 52: shift = 240; break;
                case 53: shift = 177; break;
                case 54: shift = 103; break;
                case 55: shift = 195; break;
                case 56: shift = 100; break;
                case 57: shift = 45; break;
                case 58: shift = 114; break;
                case 59: shift = 160; break;
                case 60: shift = 93; break;
                case 61: shift = 131; break;
                case 62: shift = 164; break;
                case 63: shift = 42; break;
                case 64: shift = 117; break;
                case 65: shift = 113; break;
                case 66: shift = 15; break;
                case 67: shift = 70; break;
                case 68: shift = 73; break;
                case 69: shift = 12; break;
                case 70: shift = 119; break;
                case 71: shift = 106; break;
                case 72: shift = 161; break;
                case 73: shift = 90; break;
                case 74: shift = 120; break;
                case 75: shift = 243; break;
                case 76: shift = 26; break;
                case 77: shift = 72; break;
                case 78: shift = 118; break;
                case 79: shift = 201; break;
                case 80: shift = 153; break;
                case 81: shift = 176; break;
                case 82: shift = 204; break;
                case 83: shift = 85; break;
                case 84: shift = 59; break;
                case 85: shift = 182; break;
                case 86: shift = 41; break;
                case 87: shift = 188; break;
                case 88: shift = 167; break;
                case 89: shift = 51; break;
                case 90: shift = 253; break;
                case 91: shift = 215; break;
                case 92: shift = 74; break;
                case 93: shift = 185; break;
                case 94: shift = 216; break;
                case 95: shift = 225; break;
                case 96: shift = 198; break;
                case 97: shift = 136; break;
                case 98: shift = 99; break;
                case 99: shift = 2; break;
                case 100: shift = 52; break;
                case 101: shift = 237; break;
                case 102: shift = 148; break;
                case 103: shift = 194; break;
                case 104: shift = 110; break;
                case 105: shift = 209; break;
                case 106: shift = 172; break;
                case 107: shift = 126; break;
                case 108: shift = 132; break;
                case 109: shift = 254; break;
                case 110: shift = 217; break;
                case 111: shift = 94; break;
                case 112: shift = 129; break;
                case 113: shift = 22; break;
                case 114: shift = 88; break;
                case 115: shift = 35; break;
                case 116: shift = 128; break;
                case 117: shift = 57; break;
                case 118: shift = 222; break;
                case 119: shift = 159; break;
                case 120: shift = 137; break;
                case 121: shift = 67; break;
                case 122: shift = 0; break;
                case 123: shift = 115; break;
                case 124: shift = 187; break;
                case 125: shift = 83; break;
                case 126: shift = 245; break;
                case 127: shift = 163; break;
                case 128: shift = 3; break;
                case 129: shift = 105; break;
                case 130: shift = 247; break;
                case 131: shift = 162; break;
                case 132: shift = 171; break;
                case 133: shift = 79; break;
                case 134: shift = 38; break;
                case 135: shift = 184; break;
                case 136: shift = 146; break;
                case 137: shift = 150; break;
                case 138: shift = 75; break;
                case 139: shift = 77; break;
                case 140: shift = 186; break;
                case 141: shift = 246; break;
                case 142: shift = 80; break;
                case 143: shift = 229; break;
                case 144: shift = 154; break;
                case 145: shift = 65; break;
                case 146: shift = 189; break;
                case 147: shift = 142; break;
                case 148: shift = 200; break;
                case 149: shift = 181; break;
                case 150: shift = 4; break;
                case 151: shift = 55; break;
                case 152: shift = 6; break;
                case 153: shift = 147; break;
                case 154: shift = 173; break;
                case 155: shift = 228; break;
                case 156: shift = 199; break;
                case 157: shift = 102; break;
                case 158: shift = 208; break;
                case 159: shift = 107; break;
                case 160: shift = 221; break;
                case 161: shift = 241; break;
                case 162: shift = 89; break;
                case 163: shift = 220; break;
                case 164: shift = 242; break;
                case 165: shift = 47; break;
                case 166: shift = 36; break;
                case 167: shift = 76; break;
                case 168: shift = 60; break;
                case 169: shift = 202; break;
                case 170: shift = 211; break;
                case 171: shift = 9; break;
                case 172: shift = 196; break;
                case 173: shift = 207; break;
                case 174: shift = 48; break;
                case 175: shift = 7; break;
                case 176: shift = 58; break;
                case 177: shift = 21; break;
                case 178: shift = 49; break;
                case 179: shift = 252; break;
                case 180: shift = 248; break;
                case 181: shift = 122; break;
                case 182: shift = 178; break;
                case 183: shift = 32; break;
                case 184: shift = 53; break;
                case 185: shift = 238; break;
                case 186: shift = 63; break;
                case 187: shift = 66; break;
                case 188: shift = 140; break;
                case 189: shift = 64; break;
                case 190: shift = 144; break;
                case 191: shift = 206; break;
                case 192: shift = 235; break;
                case 193: shift = 14; break;
                case 194: shift = 213; break;
                case 195: shift = 96; break;
                case 196: shift = 169; break;
                case 197: shift = 91; break;
                case 198: shift = 226; break;
                case 199: shift = 46; break;
                case 200: shift = 139; break;
                case 201: shift = 31; break;
                case 202: shift = 165; break;
                case 203: shift = 19; break;
                case 204: shift = 121; break;
                case 205: shift = 82; break;
                case 206: shift = 127; break;
                case 207: shift = 87; break;
                case 208: shift = 20; break;
                case 209: shift = 166; break;
                case 210: shift = 5; break;
                case 211: shift = 151; break;
                case 212: shift = 123; break;
                case 213: shift = 239; break;
                case 214: shift = 54; break;
                case 215: shift = 25; break;
                case 216: shift = 250; break;
                case 217: shift = 224; break;
                case 218: shift = 116; break;
                case 219: shift = 255; break;
                case 220: shift = 11; break;
                case 221: shift = 192; break;
                case 222: shift = 104; break;
                case 223: shift = 179; break;
                case 224: shift = 13; break;
                case 225: shift = 81; break;
                case 226: shift = 149; break;
                case 227: shift = 40; break;
                case 228: shift = 8; break;
                case 229: shift = 227; break;
                case 230: shift = 61; break;
                case 231: shift = 174; break;
                case 232: shift = 218; break;
                case 233: shift = 109; break;
                case 234: shift = 86; break;
                case 235: shift = 43; break;
                case 236: shift = 203; break;
                case 237: shift = 219; break;
                case 238: shift = 214; break;
                case 239: shift = 37; break;
                case 240: shift = 95; break;
                case 241: shift = 24; break;
                case 242: shift = 180; break;
                case 243: shift = 50; break;
                case 244: shift = 98; break;
                case 245: shift = 34; break;
                case 246: shift = 28; break;
                case 247: shift = 191; break;
                case 248: shift = 84; break;
                case 249: shift = 92; break;
                case 250: shift = 33; break;
                case 251: shift = 1; break;
                case 252: shift = 205; break;
                case 253: shift = 244; break;
                case 254: shift = 18; break;
                default: shift = 44; break;
            }
            int keyBits;
            int evenKey = ((keyBits = cipherKey ^ seed) & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((keyBits & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                char current = chars[i];
                if (i % 2 == 0) {
                    chars[i] = (char) (current ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (current ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            c[slot] = new String(chars).intern();
        }
        return c[slot];
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
