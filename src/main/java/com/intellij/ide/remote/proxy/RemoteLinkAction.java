/*
 * Builds a panel of external-link actions and refreshes its state through a remote request, making
 * nearly every field access and method call through lookups keyed by a long. The constructor
 * derives a key for the ActionPanel superclass and creates a RemoteGateway from the endpoint, the
 * handler, a second derived key and the license item. It stores the gateway on this instance and
 * then invokes a looked-up setup method on it. setupLinks adds up to three LinkAction entries,
 * each with a message text and the external-link arrow icon, and sets or clears nearby properties
 * between them. refresh picks an item list, updates state and a property, then builds a request
 * and registers a callback that writes either a converted result or an error description back into
 * properties; decodeString and the static initializer supply strings, and rethrow lets every
 * method pass checked exceptions on unchanged.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.icons.AllIcons;
import com.intellij.ide.consent.ClientContext;
import com.intellij.ide.consent.LicenseItem;
import com.intellij.ide.consent.RemoteEndpoint;
import com.intellij.ide.consent2.ActionHandler;
import com.intellij.ide.consent2.ComponentFactory;
import com.intellij.ide.consent2.Describer;
import com.intellij.ide.consent2.RemoteGateway;
import com.intellij.time.DateQueries;
import com.jetbrains.codeWithMe.model.f;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;
import java.util.function.Function;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

/**
 * Each call to refresh builds a new request from scratch, while the link entries are set up once
 * during construction through the reflective setup call.
 */
public final class RemoteLinkAction extends ActionPanel implements ConsentHolder {
    /**
     * Final and assigned once in the constructor; no method in this class reads it by name.
     */
    @NotNull
    private final Executor executor;
    /**
     * No statement in this class assigns this field by name; the constructor's only write goes
     * through a looked-up field chosen by its id.
     */
    @NotNull
    private RemoteGateway session;

    /**
     * The key parameter seeds every derived value: it is XORed with a distinct constant for the
     * superclass, the gateway and the setup arguments, and it is also the second argument of each
     * lookup, so changing it changes all of them at once.
     */
    public RemoteLinkAction(@NotNull ClientContext context,
                            @NotNull LicenseItem action,
                            @NotNull ActionHandler handler,
                            @NotNull RemoteEndpoint endpoint,
                            @NotNull long key,
                            @NotNull Executor executor,
                            @NotNull ComponentFactory componentFactory) {
        // The superclass receives its own derived key; Java requires this call first, so no field
        // of this class is written until the superclass constructor has returned.
        super(context,
                action,
                handler,
                key ^ 0x7100bb02fe0aL,
                endpoint,
                componentFactory);
        // Sub-keys come from XOR with fixed constants. XOR undoes itself, so key ^ c ^ c gives key
        // back, and two sub-keys always differ by the XOR of their two constants whatever key is.
        // Example: key 0xF0 with constant 0x0F gives 0xFF.
        long gatewayKey = key ^ 0x169bdbef4cc4L;
        long setupKey = key ^ 0x4d91d9aa08f3L;

        // Assigned before the setup call, so the field already holds the argument if that call
        // reads it.
        this.executor = executor;
        try {
            // The gateway shares the endpoint and handler with the superclass but gets its own
            // derived key, with the license item passed last.
            RemoteGateway gateway = new RemoteGateway(endpoint, handler, gatewayKey, action);
            // fields and methods are resolved through key-based reflective lookups
            f.c(468649616116812964L, key).set(this, gateway);
            // The setup arguments depend only on setupKey, and the setup method is invoked on this
            // only after the gateway has been stored.
            Object[] setupArgs = f.a(setupKey);
            Method setupMethod = f.d(470458029919692039L, key);

            // Reflection wraps anything the target throws in InvocationTargetException; rethrowing
            // getTargetException lets callers see the original exception instead of the wrapper.
            try {
                setupMethod.invoke(this, setupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            // Every throwable, checked or not, leaves the constructor as it was thrown; rethrow
            // never returns, so the throw keyword here only satisfies the compiler.
            throw rethrow(thrown);
        }
    }

    /**
     * Adds three link entries in order and adjusts two properties and clears a third between them;
     * the method returns before the third link when the check near the end yields false. All
     * sub-keys come from the key parameter, and every reflective call is unwrapped as in the
     * constructor.
     */
    private void setupLinks(long key) {
        try {
            // messageKey and linkKey are passed whole, while propertyKey and itemsKey are split
            // into three parts that the put and item calls receive as separate arguments.
            long messageKey = key ^ 0x5cd6bb2fbeb7L;
            long linkKey = key ^ 0x453f27066535L;
            long propertyKey = key ^ 0x3eab372fb0bcL;
            // Splits propertyKey into bits 63..48, 47..16 and 15..0. For 0x0001_00000002_0003 that
            // gives 1, 2 and 3. The high part is narrowed to short later, so a high value of
            // 0x8000 or more turns negative, for example 0xFFFF becomes -1.
            int propertyKeyHigh = (int) (propertyKey >>> 48);
            int propertyKeyMiddle = (int) (propertyKey << 16 >>> 32);
            int propertyKeyLow = (int) (propertyKey << 48 >>> 48);
            // itemsKey is split the same way; the name pass and the description pass both reuse
            // these three parts.
            long itemsKey = key ^ 0x18b65ca191ffL;
            int itemsKeyHigh = (int) (itemsKey >>> 48);
            int itemsKeyMiddle = (int) (itemsKey << 16 >>> 32);
            int itemsKeyLow = (int) (itemsKey << 48 >>> 48);
            // checkKey is used only in the final check, and only when key is non-negative.
            long checkKey = key ^ 0x2b6e76ad4621L;
            // Read with a null receiver, so the field is static; its value is the first argument
            // of the put call below, ahead of the link itself.
            Object firstLinkProperty = f.c(1041129957153016737L, key).get(null);

            // The message lookup gets messageKey, a string from decodeString and an empty Object
            // array as its parameters. Only the low 32 bits of key reach decodeString because of
            // the int cast.
            Object[] firstTextArgs = f.a(messageKey,
                    decodeString(1485940590 + 4149, 1485940590 + 10432, (int) key),
                    new Object[0]);

            // Invoked with a null receiver, so the message method is static; its result is cast to
            // String, and any other type fails with ClassCastException.
            Method messageMethod = f.d(935630896031604995L, key);
            String firstText;

            // The same try and unwrap pattern surrounds every invoke below, so the exception that
            // reaches the caller is always the target's own.
            try {
                firstText = (String) messageMethod.invoke(null, firstTextArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // The first link's target string comes from decodeString with an id one below the
            // text's id, and the put call also receives the three propertyKey parts.
            Object[] firstLinkArgs = f.a(firstLinkProperty,
                    new LinkAction(linkKey,
                            firstText,
                            AllIcons.Ide.External_link_arrow,
                            decodeString(1485940590 + 4148, 1485940590 + 19611, (int) key)
                    ),
                    (short) propertyKeyHigh,
                    propertyKeyMiddle,
                    propertyKeyLow);

            // Resolved with the same id as every later link, flag and clear call in this method,
            // so each of them goes through one call shape: a property, a value, then the three key
            // parts.
            Method putMethod = f.d(1128384603847318722L, key);

            try {
                putMethod.invoke(this, firstLinkArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // Fetched once here and copied into checkFlags below; only whether it is null is ever
            // tested, its elements are never read.
            int[] flags = Flags.state();

            // The first flag property is set to false right after the first link is added.
            Object[] firstFlagArgs = f.a(f.c(1041092517219453717L, key).get(null),
                    Boolean.valueOf(false),
                    (short) propertyKeyHigh,
                    propertyKeyMiddle,
                    propertyKeyLow);

            // Looked up again with the same id as the put call above rather than reusing that
            // Method.
            Method firstFlagMethod = f.d(1128384603847318722L, key);

            try {
                firstFlagMethod.invoke(this, firstFlagArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // Read from this instance, unlike the static property fields; the item method is then
            // invoked on that object with the three itemsKey parts.
            Object itemSource = f.c(1146351356883199690L, key).get(this);

            Object[] itemsArgs = f.a((short) itemsKeyHigh, itemsKeyMiddle, itemsKeyLow);

            Method itemsMethod = f.d(1040460138661068724L, key);
            Object items;

            try {
                items = itemsMethod.invoke(itemSource, itemsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // The items pass through three more calls: a static call taking the items, a call
            // taking a Function from each Describer to its name, and a call taking an empty
            // string. The last result is cast to String.
            Object[] streamArgs = f.a(items);
            Method streamMethod = f.d(1139151172936000432L, key);
            Object stream;

            try {
                stream = streamMethod.invoke(null, streamArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // The cast gives the method reference a functional interface target type, which it
            // needs when the parameter it is handed to is not one.
            Object[] namesArgs = f.a((Function<Describer, String>) Describer::getName);
            Method mapMethod = f.d(1139341152848127562L, key);
            Object names;

            try {
                names = mapMethod.invoke(stream, namesArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object[] joinArgs = f.a("");
            Method joinMethod = f.d(1048285398813288760L, key);
            Object joinedNames;

            try {
                joinedNames = joinMethod.invoke(names, joinArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // nameText becomes the target of the second link; a result that is not a String fails
            // this cast.
            String nameText = (String) joinedNames;
            int[] checkFlags = flags;

            // Breaking out of this block skips re-enabling the second flag but still adds the
            // third link; returning from inside it skips the third link as well.
            linkCheck:
            {
                // The second link follows the same steps as the first, but its target is nameText
                // instead of a string from decodeString.
                Object secondLinkProperty = f.c(1041309960038837969L, key).get(null);

                // This seed is negative; decodeString uses only the low 16 bits of seed XOR key to
                // form its two keys, so the sign carries no meaning of its own.
                Object[] secondTextArgs = f.a(messageKey,
                        decodeString(1485940590 + 4147, -1485940590 - 2130, (int) key),
                        new Object[0]);

                Method secondMessageMethod = f.d(935630896031604995L, key);
                String secondText;

                try {
                    secondText = (String) secondMessageMethod.invoke(null, secondTextArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                Object[] secondLinkArgs = f.a(secondLinkProperty,
                        new LinkAction(linkKey,
                                secondText,
                                AllIcons.Ide.External_link_arrow,
                                nameText),
                        (short) propertyKeyHigh,
                        propertyKeyMiddle,
                        propertyKeyLow);

                // Same lookup id as the first put, so the second link is stored through the same
                // method under a different property.
                Method secondPutMethod = f.d(1128384603847318722L, key);

                try {
                    secondPutMethod.invoke(this, secondLinkArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                // The second flag is first set to false; it turns true at the end of this block
                // only when the check passes.
                Object[] secondFlagArgs = f.a(f.c(1041178140073561504L, key).get(null),
                        Boolean.valueOf(false),
                        (short) propertyKeyHigh,
                        propertyKeyMiddle,
                        propertyKeyLow);

                Method secondFlagMethod = f.d(1128384603847318722L, key);

                try {
                    secondFlagMethod.invoke(this, secondFlagArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                // Writes null to the same property the third link is later put under, since both
                // lookups use the same id, so that property stays cleared if the method returns
                // before the third link.
                Object[] clearArgs = f.a(f.c(1041421415230870411L, key).get(null),
                        null,
                        (short) propertyKeyHigh,
                        propertyKeyMiddle,
                        propertyKeyLow);

                Method clearMethod = f.d(1128384603847318722L, key);

                try {
                    clearMethod.invoke(this, clearArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                // When key is non-negative, null flags break out with the second flag still false;
                // otherwise the static check called with checkKey decides. Example: key 5,
                // non-null flags and a false check end the method here, leaving the second flag
                // false and the third property cleared.
                Object checkResult = checkFlags;
                if (key >= 0L) {
                    if (checkResult == null) {
                        break linkCheck;
                    }
                    // The check takes only checkKey, so its answer does not depend on the links
                    // added above.
                    Object[] checkArgs = f.a(checkKey);
                    Method checkMethod = f.d(1139957338811790683L, key);

                    try {
                        checkResult = checkMethod.invoke(null, checkArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }

                // Unboxing a null check result throws NullPointerException, which the outer catch
                // passes on unchanged.
                boolean enabled = (Boolean) checkResult;
                if (!enabled) {
                    return;
                }

                // Same property as the earlier false write, now set to true; reached only when the
                // check returned true.
                Object[] enableArgs = f.a(f.c(1041178140073561504L, key).get(null),
                        Boolean.valueOf(true),
                        (short) propertyKeyHigh,
                        propertyKeyMiddle,
                        propertyKeyLow);

                Method enableMethod = f.d(1128384603847318722L, key);

                try {
                    enableMethod.invoke(this, enableArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }

            // Reached after the check passed or after the null-flags break; the third text uses a
            // decoded string whose id is one below the second's.
            Object thirdLinkProperty = f.c(1041421415230870411L, key).get(null);

            Object[] thirdTextArgs = f.a(messageKey,
                    decodeString(1485940590 + 4146, 1485940590 + 2145, (int) key),
                    new Object[0]);

            Method thirdMessageMethod = f.d(935630896031604995L, key);
            String thirdText;

            try {
                thirdText = (String) thirdMessageMethod.invoke(null, thirdTextArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // The description list is fetched again from the same source field rather than reused
            // from the name pass, so any change between the two fetches shows up in the third
            // link's target.
            Icon icon = AllIcons.Ide.External_link_arrow;
            Object descriptionSource = f.c(1146351356883199690L, key).get(this);
            Object[] descriptionItemsArgs = f.a((short) itemsKeyHigh, itemsKeyMiddle, itemsKeyLow);

            Method descriptionItemsMethod = f.d(1040460138661068724L, key);
            Object descriptionItems;

            try {
                descriptionItems = descriptionItemsMethod.invoke(descriptionSource, descriptionItemsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object[] descriptionStreamArgs = f.a(descriptionItems);
            Method descriptionStreamMethod = f.d(1139151172936000432L, key);
            Object descriptionStream;

            try {
                descriptionStream = descriptionStreamMethod.invoke(null, descriptionStreamArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // Same chain as the name pass, but each Describer maps to its description.
            Object[] descriptionsArgs = f.a((Function<Describer, String>) Describer::getDescription);
            Method descriptionMapMethod = f.d(1139341152848127562L, key);
            Object descriptions;

            try {
                descriptions = descriptionMapMethod.invoke(descriptionStream, descriptionsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object[] descriptionJoinArgs = f.a("");
            Method descriptionJoinMethod = f.d(1048285398813288760L, key);
            Object joinedDescriptions;

            try {
                joinedDescriptions = descriptionJoinMethod.invoke(descriptions, descriptionJoinArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // The third link is put under the property that was cleared inside the block above.
            Object[] thirdLinkArgs = f.a(thirdLinkProperty,
                    new LinkAction(linkKey,
                            thirdText,
                            icon,
                            (String) joinedDescriptions),
                    (short) propertyKeyHigh,
                    propertyKeyMiddle,
                    propertyKeyLow);

            Method thirdPutMethod = f.d(1128384603847318722L, key);

            try {
                thirdPutMethod.invoke(this, thirdLinkArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            // Any failure in the link setup reaches the caller unwrapped, so a partly built panel
            // may already hold the first links.
            throw rethrow(thrown);
        }
    }

    /**
     * Each call recomputes the item list and the state, stores a fresh property value, then issues
     * a new request whose callback later writes the outcome back. The local key is a constant, so
     * every call derives the same sub-keys.
     */
    @Override
    public void refresh() {
        try {
            // Sub-keys are split into high, middle and low parts exactly as in setupLinks;
            // stateKey is the only one passed whole.
            long key = 125628399423308L;
            long flagKey = key ^ 0x7d355f30e661L;
            int flagKeyHigh = (int) (flagKey >>> 48);
            int flagKeyMiddle = (int) (flagKey << 16 >>> 32);
            int flagKeyLow = (int) (flagKey << 48 >>> 48);
            long stateKey = key ^ 0x127e1a7914c3L;
            long propertyKey = key ^ 0x2b44b45eb268L;
            int propertyKeyHigh = (int) (propertyKey >>> 48);
            int propertyKeyMiddle = (int) (propertyKey << 16 >>> 32);
            int propertyKeyLow = (int) (propertyKey << 48 >>> 48);
            long requestKey = key ^ 0x69920391ad92L;
            int requestKeyHigh = (int) (requestKey >>> 48);
            int requestKeyMiddle = (int) (requestKey << 16 >>> 32);
            int requestKeyLow = (int) (requestKey << 48 >>> 48);
            List items;

            try {
                // The same flag method is asked twice, first about one static value and later
                // about another; this first answer decides where the item list comes from.
                Object[] firstFlagArgs = f.a((short) flagKeyHigh,
                        flagKeyMiddle,
                        flagKeyLow,
                        f.c(911593886636296641L, key).get(null));

                Method firstFlagMethod = f.d(937608719152206342L, key);
                Object firstFlag;

                try {
                    firstFlag = firstFlagMethod.invoke(this, firstFlagArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                // On true the items come from a static call with a decoded string, on false from a
                // static call with no arguments; either way the result is cast to List, so any
                // other return type fails here.
                if (((Boolean) firstFlag)
                        .booleanValue()) {
                    Object[] itemsArgs = f.a(decodeString(-606067680 - -(char) -28333,
                            -606067680 - -(char) -28439, (int) key));
                    Method itemsMethod = f.d(939471098534521312L, key);

                    try {
                        items = (List) itemsMethod.invoke(null, itemsArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } else {
                    Object[] noArgs = f.d();
                    Method emptyItemsMethod = f.d(1076298707447688487L, key);

                    try {
                        items = (List) emptyItemsMethod.invoke(null, noArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw e;
            }

            // The chosen list is kept for the request built inside the synchronized block.
            List itemList = items;

            Object[] secondFlagArgs = f.a((short) flagKeyHigh,
                    flagKeyMiddle,
                    flagKeyLow,
                    f.c(911723764856491892L, key).get(null));

            // Same flag method with a different static value; its answer feeds the state call
            // below rather than choosing a branch.
            Method secondFlagMethod = f.d(937608719152206342L, key);

            Object secondFlag;
            try {
                secondFlag = secondFlagMethod.invoke(this, secondFlagArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // The second answer, cast to Boolean, goes to a static call with stateKey before the
            // property below is written.
            Object[] stateArgs = f.a(stateKey, (Boolean) secondFlag);
            Method stateMethod = f.d(943397646024084231L, key);

            try {
                stateMethod.invoke(null, stateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // A static property gets the value of a no-argument static call, stored on this
            // through the put method with the propertyKey parts.
            Object property = f.c(946803150749708318L, key).get(null);
            Object[] valueArgs = f.d();
            Method valueMethod = f.d(951631027932352626L, key);
            Object value;

            try {
                value = valueMethod.invoke(null, valueArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object[] putArgs = f.a(property,
                    value,
                    (short) propertyKeyHigh,
                    propertyKeyMiddle,
                    propertyKeyLow);

            Method putMethod = f.d(971869589617499670L, key);

            try {
                putMethod.invoke(this, putArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // The request is built and its callback registered while holding the monitor of the
            // ActionHandler read from a field of this, so refresh calls on other threads that
            // share that handler cannot interleave these steps. A null field throws
            // NullPointerException here, and an object of another type fails the cast.
            synchronized ((ActionHandler) f.c(953845663471133726L, key)
                    .get(this)) {

                // The request comes from an object read from another field of this, given the
                // three requestKey parts and the item list.
                Object requester = f.c(911875749196007043L, key).get(this);

                Object[] requestArgs = f.a((short) requestKeyHigh,
                        requestKeyMiddle,
                        requestKeyLow,
                        itemList);

                Method requestMethod = f.d(911396692114714782L, key);
                Object request;

                try {
                    request = requestMethod.invoke(requester, requestArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                // Runs with either a result or an error. Its key is a fixed constant, independent
                // of refresh's key. The labelled blocks choose one of three paths: null flags jump
                // straight to error reporting; a non-null error clears the result and then
                // reports; otherwise the result is stored, the error property cleared, and the
                // callback returns.
                BiConsumer<DateQueries, Throwable> callback = (result, error) -> {
                    try {
                        long callbackKey = 102183495926896L;
                        long startKey = callbackKey ^ 0x2e94ad49322eL;
                        long updateKey = callbackKey ^ 0x7fd8776f718cL;
                        long resultKey = callbackKey ^ 0x5e9e2bbb954L;
                        int resultKeyHigh = (int) (resultKey >>> 48);
                        int resultKeyMiddle = (int) (resultKey << 16 >>> 32);
                        int resultKeyLow = (int) (resultKey << 48 >>> 48);
                        long errorPropertyKey = callbackKey ^ 0x52aa7e664abbL;
                        int errorPropertyKeyHigh = (int) (errorPropertyKey >>> 48);
                        int errorPropertyKeyMiddle = (int) (errorPropertyKey << 16 >>> 32);
                        int errorPropertyKeyLow = (int) (errorPropertyKey << 48 >>> 48);
                        long errorKey = callbackKey ^ 0x7cbaf633bdc4L;
                        // Fetched anew on each callback run; only whether it is null matters.
                        int[] flags = Flags.state();

                        reportError:
                        {
                            clearResult:
                            {
                                // With null flags both the success path and the result clearing
                                // are skipped, and the error is described and stored even when
                                // error itself is null.
                                if (flags == null) {
                                    break reportError;
                                }
                                if (error != null) {
                                    break clearResult;
                                }

                                // Success path, step one: a static call with startKey, then an
                                // update on this with updateKey and a static value, before the
                                // result is converted.
                                Object[] startArgs = f.a(startKey);
                                Method startMethod = f.d(547842273371867949L, callbackKey);

                                try {
                                    startMethod.invoke(null, startArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }

                                Object[] updateArgs = f.a(updateKey,
                                        f.c(435730083271196728L, callbackKey).get(null));
                                Method updateMethod = f.d(435418132086048486L, callbackKey);

                                try {
                                    updateMethod.invoke(this, updateArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }

                                // The conversion is a static call, so result is passed in as
                                // given, and the converted value is stored under the result
                                // property with the resultKey parts.
                                Object resultProperty = f.c(441237170180406050L, callbackKey).get(null);
                                Object[] convertArgs = f.a(result);
                                Method convertMethod = f.d(432698128617651964L, callbackKey);
                                Object converted;

                                try {
                                    converted = convertMethod.invoke(null, convertArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }

                                Object[] resultArgs = f.a(resultProperty,
                                        converted,
                                        (short) resultKeyHigh,
                                        resultKeyMiddle,
                                        resultKeyLow);
                                Method resultMethod = f.d(450615682133054762L, callbackKey);

                                try {
                                    resultMethod.invoke(this, resultArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }

                                // After a success the error property gets null, since both writes
                                // use the same lookup id, so a description stored by an earlier
                                // failed callback is not left beside the new result.
                                Object[] errorArgs = f.a(f.c(434439845202931715L, callbackKey).get(null),
                                        (short) errorPropertyKeyHigh,
                                        null,
                                        errorPropertyKeyMiddle,
                                        errorPropertyKeyLow);
                                Method errorMethod = f.d(435557285486484453L, callbackKey);

                                try {
                                    errorMethod.invoke(this, errorArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }

                                if (flags == null) {
                                    break clearResult;
                                }
                                // Returning here keeps the success path out of the result clearing
                                // and the error reporting below.
                                return;
                            }

                            // Reached when error is non-null: the result property gets the
                            // conversion of null, through the same conversion and put calls as the
                            // success path.
                            Object resultProperty = f.c(441237170180406050L, callbackKey).get(null);
                            Object[] convertArgs = f.a((Object) null);
                            Method convertMethod = f.d(432698128617651964L, callbackKey);
                            Object converted;

                            try {
                                converted = convertMethod.invoke(null, convertArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }

                            Object[] resultArgs = f.a(resultProperty,
                                    converted,
                                    (short) resultKeyHigh,
                                    resultKeyMiddle,
                                    resultKeyLow);
                            Method resultMethod = f.d(450615682133054762L, callbackKey);

                            try {
                                resultMethod.invoke(this, resultArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }

                        // Reached on the error path and on the null-flags path; the description
                        // comes from a static call with errorKey and the throwable, which may be
                        // null on the null-flags path.
                        Object errorProperty = f.c(434439845202931715L, callbackKey).get(null);
                        Object[] describeArgs = f.a(errorKey, error);
                        Method describeMethod = f.d(435358604876433193L, callbackKey);
                        Object description;

                        try {
                            description = describeMethod.invoke(null, describeArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }

                        // Stored through the same put method as the result, using the resultKey
                        // parts.
                        Object[] errorArgs = f.a(errorProperty,
                                description,
                                (short) resultKeyHigh,
                                resultKeyMiddle,
                                resultKeyLow);
                        Method errorMethod = f.d(450615682133054762L, callbackKey);

                        try {
                            errorMethod.invoke(this, errorArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        // Any failure inside the callback is rethrown unchanged to whatever runs
                        // the callback.
                        throw rethrow(thrown);
                    }
                };

                // The callback is registered on the request together with a value read from a
                // field of this, still inside the synchronized block.
                Object[] callbackArgs = f.a(callback,
                        f.c(909850107912145986L, key)
                                .get(this));

                Method callbackMethod = f.d(951779353393044441L, key);

                try {
                    callbackMethod.invoke(request, callbackArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
        } catch (Throwable thrown) {
            // Failures from the flag, state, property and request steps all leave refresh
            // unwrapped; a failure after the property write leaves that write in place.
            throw rethrow(thrown);
        }
    }

    /**
     * Filled once by the static initializer; decodeString reads an entry only the first time its
     * index is requested.
     */
    private static final String[] encodedStrings;
    /**
     * Same length as encodedStrings; a null slot means that entry has not been decoded yet.
     */
    private static final String[] decodedStrings;

    // decodes an entry of the string table on first use and caches it
    private static String decodeString(int id, int seed, int key) {
        // Only the low 16 bits of id XOR key XOR the constant form the index, and it must be below
        // 14 or the array access throws ArrayIndexOutOfBoundsException. The call sites' ids differ
        // by one, so each site gets its own slot for a given key.
        int index = (id ^ key ^ 0xffffba3b) & 65535;
        // The check and the store are not synchronized; two threads may both decode the same slot,
        // and since decoding is deterministic they store equal strings.
        if (decodedStrings[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();
            int shift;
            // The low byte of the first char selects a shift from this switch; the default covers
            // 255, so every low byte has a case.
            switch (chars[0] & 0xFF) {
                case 0:
                    shift = 72;
                    break;
                case 1:
                    shift = 206;
                    break;
                case 2:
                    shift = 231;
                    break;
                case 3:
                    shift = 214;
                    break;
                case 4:
                    shift = 112;
                    break;
                case 5:
                    shift = 39;
                    break;
                case 6:
                    shift = 213;
                    break;
                case 7:
                    shift = 60;
                    break;
                case 8:
                    shift = 15;
                    break;
                case 9:
                    shift = 246;
                    break;
                case 10:
                    shift = 3;
                    break;
                case 11:
                    shift = 134;
                    break;
                case 12:
                    shift = 49;
                    break;
                case 13:
                    shift = 233;
                    break;
                case 14:
                    shift = 224;
                    break;
                case 15:
                    shift = 8;
                    break;
                case 16:
                    shift = 25;
                    break;
                case 17:
                    shift = 67;
                    break;
                case 18:
                    shift = 28;
                    break;
                case 19:
                    shift = 92;
                    break;
                case 20:
                    shift = 38;
                    break;
                case 21:
                    shift = 107;
                    break;
                case 22:
                    shift = 164;
                    break;
                case 23:
                    shift = 163;
                    break;
                case 24:
                    shift = 139;
                    break;
                case 25:
                    shift = 159;
                    break;
                case 26:
                    shift = 2;
                    break;
                case 27:
                    shift = 26;
                    break;
                case 28:
                    shift = 249;
                    break;
                case 29:
                    shift = 110;
                    break;
                case 30:
                    shift = 179;
                    break;
                case 31:
                    shift = 243;
                    break;
                case 32:
                    shift = 133;
                    break;
                case 33:
                    shift = 127;
                    break;
                case 34:
                    shift = 19;
                    break;
                case 35:
                    shift = 40;
                    break;
                case 36:
                    shift = 242;
                    break;
                case 37:
                    shift = 158;
                    break;
                case 38:
                    shift = 172;
                    break;
                case 39:
                    shift = 153;
                    break;
                case 40:
                    shift = 235;
                    break;
                case 41:
                    shift = 228;
                    break;
                case 42:
                    shift = 33;
                    break;
                case 43:
                    shift = 23;
                    break;
                case 44:
                    shift = 135;
                    break;
                case 45:
                    shift = 131;
                    break;
                case 46:
                    shift = 150;
                    break;
                case 47:
                    shift = 78;
                    break;
                case 48:
                    shift = 81;
                    break;
                case 49:
                    shift = 52;
                    break;
                case 50:
                    shift = 105;
                    break;
                case 51:
                    shift = 148;
                    break;
                case 52:
                    shift = 125;
                    break;
                case 53:
                    shift = 16;
                    break;
                case 54:
                    shift = 208;
                    break;
                case 55:
                    shift = 191;
                    break;
                case 56:
                    shift = 190;
                    break;
                case 57:
                    shift = 44;
                    break;
                case 58:
                    shift = 34;
                    break;
                case 59:
                    shift = 174;
                    break;
                case 60:
                    shift = 229;
                    break;
                case 61:
                    shift = 113;
                    break;
                case 62:
                    shift = 170;
                    break;
                case 63:
                    shift = 114;
                    break;
                case 64:
                    shift = 237;
                    break;
                case 65:
                    shift = 223;
                    break;
                case 66:
                    shift = 13;
                    break;
                case 67:
                    shift = 252;
                    break;
                case 68:
                    shift = 68;
                    break;
                case 69:
                    shift = 212;
                    break;
                case 70:
                    shift = 120;
                    break;
                case 71:
                    shift = 221;
                    break;
                case 72:
                    shift = 104;
                    break;
                case 73:
                    shift = 254;
                    break;
                case 74:
                    shift = 121;
                    break;
                case 75:
                    shift = 166;
                    break;
                case 76:
                    shift = 90;
                    break;
                case 77:
                    shift = 122;
                    break;
                case 78:
                    shift = 171;
                    break;
                case 79:
                    shift = 220;
                    break;
                case 80:
                    shift = 119;
                    break;
                case 81:
                    shift = 74;
                    break;
                case 82:
                    shift = 188;
                    break;
                case 83:
                    shift = 22;
                    break;
                case 84:
                    shift = 198;
                    break;
                case 85:
                    shift = 4;
                    break;
                case 86:
                    shift = 147;
                    break;
                case 87:
                    shift = 115;
                    break;
                case 88:
                    shift = 43;
                    break;
                case 89:
                    shift = 95;
                    break;
                case 90:
                    shift = 130;
                    break;
                case 91:
                    shift = 108;
                    break;
                case 92:
                    shift = 30;
                    break;
                case 93:
                    shift = 99;
                    break;
                case 94:
                    shift = 106;
                    break;
                case 95:
                    shift = 182;
                    break;
                case 96:
                    shift = 55;
                    break;
                case 97:
                    shift = 20;
                    break;
                case 98:
                    shift = 46;
                    break;
                case 99:
                    shift = 216;
                    break;
                case 100:
                    shift = 167;
                    break;
                case 101:
                    shift = 219;
                    break;
                case 102:
                    shift = 82;
                    break;
                case 103:
                    shift = 196;
                    break;
                case 104:
                    shift = 79;
                    break;
                case 105:
                    shift = 205;
                    break;
                case 106:
                    shift = 160;
                    break;
                case 107:
                    shift = 29;
                    break;
                case 108:
                    shift = 195;
                    break;
                case 109:
                    shift = 118;
                    break;
                case 110:
                    shift = 76;
                    break;
                case 111:
                    shift = 123;
                    break;
                case 112:
                    shift = 32;
                    break;
                case 113:
                    shift = 101;
                    break;
                case 114:
                    shift = 181;
                    break;
                case 115:
                    shift = 18;
                    break;
                case 116:
                    shift = 111;
                    break;
                case 117:
                    shift = 31;
                    break;
                case 118:
                    shift = 63;
                    break;
                case 119:
                    shift = 89;
                    break;
                case 120:
                    shift = 245;
                    break;
                case 121:
                    shift = 98;
                    break;
                case 122:
                    shift = 187;
                    break;
                case 123:
                    shift = 253;
                    break;
                case 124:
                    shift = 93;
                    break;
                case 125:
                    shift = 41;
                    break;
                case 126:
                    shift = 58;
                    break;
                case 127:
                    shift = 124;
                    break;
                case 128:
                    shift = 86;
                    break;
                case 129:
                    shift = 184;
                    break;
                case 130:
                    shift = 230;
                    break;
                case 131:
                    shift = 151;
                    break;
                case 132:
                    shift = 71;
                    break;
                case 133:
                    shift = 183;
                    break;
                case 134:
                    shift = 176;
                    break;
                case 135:
                    shift = 96;
                    break;
                case 136:
                    shift = 156;
                    break;
                case 137:
                    shift = 248;
                    break;
                case 138:
                    shift = 6;
                    break;
                case 139:
                    shift = 152;
                    break;
                case 140:
                    shift = 5;
                    break;
                case 141:
                    shift = 77;
                    break;
                case 142:
                    shift = 48;
                    break;
                case 143:
                    shift = 194;
                    break;
                case 144:
                    shift = 37;
                    break;
                case 145:
                    shift = 251;
                    break;
                case 146:
                    shift = 1;
                    break;
                case 147:
                    shift = 73;
                    break;
                case 148:
                    shift = 239;
                    break;
                case 149:
                    shift = 226;
                    break;
                case 150:
                    shift = 200;
                    break;
                case 151:
                    shift = 169;
                    break;
                case 152:
                    shift = 154;
                    break;
                case 153:
                    shift = 234;
                    break;
                case 154:
                    shift = 177;
                    break;
                case 155:
                    shift = 217;
                    break;
                case 156:
                    shift = 143;
                    break;
                case 157:
                    shift = 161;
                    break;
                case 158:
                    shift = 126;
                    break;
                case 159:
                    shift = 129;
                    break;
                case 160:
                    shift = 10;
                    break;
                case 161:
                    shift = 97;
                    break;
                case 162:
                    shift = 193;
                    break;
                case 163:
                    shift = 178;
                    break;
                case 164:
                    shift = 201;
                    break;
                case 165:
                    shift = 61;
                    break;
                case 166:
                    shift = 132;
                    break;
                case 167:
                    shift = 62;
                    break;
                case 168:
                    shift = 109;
                    break;
                case 169:
                    shift = 42;
                    break;
                case 170:
                    shift = 199;
                    break;
                case 171:
                    shift = 80;
                    break;
                case 172:
                    shift = 36;
                    break;
                case 173:
                    shift = 197;
                    break;
                case 174:
                    shift = 54;
                    break;
                case 175:
                    shift = 65;
                    break;
                case 176:
                    shift = 100;
                    break;
                case 177:
                    shift = 128;
                    break;
                case 178:
                    shift = 232;
                    break;
                case 179:
                    shift = 117;
                    break;
                case 180:
                    shift = 227;
                    break;
                case 181:
                    shift = 24;
                    break;
                case 182:
                    shift = 116;
                    break;
                case 183:
                    shift = 57;
                    break;
                case 184:
                    shift = 180;
                    break;
                case 185:
                    shift = 85;
                    break;
                case 186:
                    shift = 83;
                    break;
                case 187:
                    shift = 69;
                    break;
                case 188:
                    shift = 142;
                    break;
                case 189:
                    shift = 202;
                    break;
                case 190:
                    shift = 149;
                    break;
                case 191:
                    shift = 146;
                    break;
                case 192:
                    shift = 203;
                    break;
                case 193:
                    shift = 9;
                    break;
                case 194:
                    shift = 189;
                    break;
                case 195:
                    shift = 210;
                    break;
                case 196:
                    shift = 247;
                    break;
                case 197:
                    shift = 102;
                    break;
                case 198:
                    shift = 7;
                    break;
                case 199:
                    shift = 0;
                    break;
                case 200:
                    shift = 145;
                    break;
                case 201:
                    shift = 140;
                    break;
                case 202:
                    shift = 21;
                    break;
                case 203:
                    shift = 162;
                    break;
                case 204:
                    shift = 27;
                    break;
                case 205:
                    shift = 64;
                    break;
                case 206:
                    shift = 255;
                    break;
                case 207:
                    shift = 51;
                    break;
                case 208:
                    shift = 155;
                    break;
                case 209:
                    shift = 236;
                    break;
                case 210:
                    shift = 173;
                    break;
                case 211:
                    shift = 185;
                    break;
                case 212:
                    shift = 88;
                    break;
                case 213:
                    shift = 47;
                    break;
                case 214:
                    shift = 141;
                    break;
                case 215:
                    shift = 50;
                    break;
                case 216:
                    shift = 45;
                    break;
                case 217:
                    shift = 35;
                    break;
                case 218:
                    shift = 59;
                    break;
                case 219:
                    shift = 66;
                    break;
                case 220:
                    shift = 207;
                    break;
                case 221:
                    shift = 14;
                    break;
                case 222:
                    shift = 204;
                    break;
                case 223:
                    shift = 192;
                    break;
                case 224:
                    shift = 215;
                    break;
                case 225:
                    shift = 138;
                    break;
                case 226:
                    shift = 244;
                    break;
                case 227:
                    shift = 218;
                    break;
                case 228:
                    shift = 75;
                    break;
                case 229:
                    shift = 56;
                    break;
                case 230:
                    shift = 238;
                    break;
                case 231:
                    shift = 91;
                    break;
                case 232:
                    shift = 103;
                    break;
                case 233:
                    shift = 211;
                    break;
                case 234:
                    shift = 222;
                    break;
                case 235:
                    shift = 70;
                    break;
                case 236:
                    shift = 11;
                    break;
                case 237:
                    shift = 137;
                    break;
                case 238:
                    shift = 157;
                    break;
                case 239:
                    shift = 250;
                    break;
                case 240:
                    shift = 165;
                    break;
                case 241:
                    shift = 241;
                    break;
                case 242:
                    shift = 186;
                    break;
                case 243:
                    shift = 94;
                    break;
                case 244:
                    shift = 225;
                    break;
                case 245:
                    shift = 53;
                    break;
                case 246:
                    shift = 12;
                    break;
                case 247:
                    shift = 17;
                    break;
                case 248:
                    shift = 84;
                    break;
                case 249:
                    shift = 87;
                    break;
                case 250:
                    shift = 168;
                    break;
                case 251:
                    shift = 175;
                    break;
                case 252:
                    shift = 240;
                    break;
                case 253:
                    shift = 144;
                    break;
                case 254:
                    shift = 209;
                    break;
                default:
                    shift = 136;
                    break;
            }
            // k1 comes from the low byte and k2 from the second byte of seed XOR key, each minus
            // the shift and wrapped into 0..255. Example: mixed 0x1234 and shift 0x40 give k1 =
            // 0x34 - 0x40 = -12, wrapped to 244, and k2 = 0x12 - 0x40 = -46, wrapped to 210.
            int mixed = seed ^ key;
            int k1 = (mixed & 255) - shift;
            if (k1 < 0) k1 += 256;
            int k2 = ((mixed & 65535) >>> 8) - shift;
            if (k2 < 0) k2 += 256;

            // Even positions use k1 and odd positions k2. After each char, its key becomes the
            // decoded char XOR the key rotated left by five within eight bits, so each char
            // depends on the earlier ones in its lane and decoding must run front to back. The
            // first char is decoded too, although it already chose the shift.
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] ^= k1;
                    k1 = (chars[i] ^ (k1 << 5 | k1 >>> 3)) & 0xFF;
                } else {
                    chars[i] ^= k2;
                    k2 = (chars[i] ^ (k2 << 5 | k2 >>> 3)) & 0xFF;
                }
            }
            // Interned, so every caller asking for this slot gets the identical String instance.
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable is thrown as itself; the RuntimeException
        // return type lets callers write throw rethrow(x), which the compiler treats as ending the
        // path although this method never returns normally.
        throw (T) thrown;
    }

    // unpacks the string table: length-prefixed parts of two blobs, each masked with its own key
    static {
        // Sized 14, so the two blobs together must hold at most 14 parts or the store throws
        // ArrayIndexOutOfBoundsException.
        String[] parts = new String[14];
        int count = 0;
        String blob = "";
        int blobLength = blob.length();
        // The first part's length is given here; each later length is the char stored right after
        // the previous part.
        char partLength = '%';
        // Starts at -1 because each loop turn first increments offset past a length char; on the
        // first turn that makes it 0.
        int offset = -1;
        int key = 69;
        boolean lastBlob = false;
        while (true) {
            offset++;
            char[] chars = blob.substring(offset, offset + partLength).toCharArray();
            int i = 0;
            do {
                int mask;
                // The mask cycles through seven values by position within the part and is XORed
                // with the blob's key, so each blob uses its own mask sequence.
                switch (i % 7) {
                    case 0:
                        mask = 127;
                        break;
                    case 1:
                        mask = 48;
                        break;
                    case 2:
                        mask = 24;
                        break;
                    case 3:
                        mask = 11;
                        break;
                    case 4:
                        mask = 28;
                        break;
                    case 5:
                        mask = 37;
                        break;
                    default:
                        mask = 34;
                        break;
                }
                chars[i] = (char) (chars[i] ^ (key ^ mask));
                i++;
            } while (i < chars.length);
            parts[count++] = new String(chars).intern();
            // After a part, offset points at the next length char; if that lies inside the blob,
            // it becomes the next length and the increment at the loop top skips over it.
            if ((offset += partLength) < blobLength) {
                partLength = blob.charAt(offset);
                continue;
            }
            // Once the second blob runs out the loop ends; after the first it switches to the
            // second blob with its own first length and key.
            if (lastBlob) {
                break;
            }
            blob = "";
            blobLength = blob.length();
            partLength = '\u0018';
            offset = -1;
            key = 110;
            lastBlob = true;
        }
        // decodedStrings starts with every slot null, which is what the lazy check in decodeString
        // relies on.
        encodedStrings = parts;
        decodedStrings = new String[14];
    }
}
