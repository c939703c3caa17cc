/*
 * Runs the steps that follow a license check. It reads the error the check left, may request a new
 * ticket when that error is a connection or expiry failure, and turns the error into message text.
 * When the session's boolean check passes, a present ticket is installed and an error notification
 * is raised or cleared; without a ticket, the license owner or a dialog through DispatchConfig
 * takes over. When that check fails, two values read from the ticket are stored instead, and
 * handleTimeout repeats only the opening call and this storing step. Fields and methods are
 * reached through ReflectionUtil handles looked up by numeric id and a long key, and every
 * Throwable is rethrown unchanged through sneakyThrow.
 */
package com.intellij.ide.licensing.assets;

import com.intellij.ide.licensing.LicenseItem;
import com.intellij.ide.licensing.LicenseOwner;
import com.intellij.ide.consent2.AppCallback;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.util.Ref;
import com.jetbrains.codeWithMe.model.ReflectionUtil;
import com.jetbrains.hash.blake2b.ResultValue;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Predicate;

/**
 * Implements AppCallback with one instance per flow, carrying the five values given to its
 * constructor; the two callback methods read them back through reflective Field handles instead of
 * by name.
 */
class TicketFlowCallback implements AppCallback {

  /**
   * All five fields are final and assigned once in the constructor; the methods below reach them
   * only via ReflectionUtil.field(...).get(this), so a search for these names finds no uses
   * besides the constructor.
   */
  final Ref errorRef;

  final boolean allowOldTicketReuse;

  final String serverUrl;

  final Ref newLicenseRef;

  final AbstractSession owner;

  // Strings after the first decoding pass.
  private static final String[] decodedStrings;

  // Fully decoded strings, filled on first use.
  private static final String[] decodeCache;

  /**
   * Stores each argument unchanged with no null checks, so a null Ref fails only when the flow
   * later calls get or set on it.
   */
  TicketFlowCallback(AbstractSession owner, Ref errorRef, boolean allowOldTicketReuse, String serverUrl, Ref newLicenseRef) {
    this.owner = owner;
    this.errorRef = errorRef;
    this.allowOldTicketReuse = allowOldTicketReuse;
    this.serverUrl = serverUrl;
    this.newLicenseRef = newLicenseRef;
  }

  /**
   * The Application argument is used only for the dialog call near the end; every other input
   * comes from this object's fields. The long key seeds all derived keys and is passed to each
   * ReflectionUtil lookup in this method.
   */
  @Override
  public void runTicketFlow(Application application) {
    try {
      try {
        // Each derived key is the base key XORed with its own constant and is passed as a plain
        // argument to one reflective call; none is used for other arithmetic besides the splits
        // below.
        long key = 48159922436321L;
        long requestKey = key ^ 0x3f62e9cfbc86L;
        long reasonKey = key ^ 0x592ae974e11L;
        // A long is split into three ints: bits 48-63, bits 16-47 and bits 0-15. For example
        // 0x0001_0000_0002_0003L gives high 1, mid 2 and low 3; the high part is cast to short
        // when it is passed on.
        int reasonKeyHigh = (int)(reasonKey >>> 48);
        int reasonKeyMid = (int)(reasonKey << 16 >>> 32);
        int reasonKeyLow = (int)(reasonKey << 48 >>> 48);
        long bundleKey = key ^ 0x10b607500bceL;
        long expiryKey = key ^ 0x7455f5d3b03L;
        long formatKey = key ^ 0x278fe46bc0fL;
        long acceptCheckKey = key ^ 0x7144aa1c2757L;
        long acceptKey = key ^ 0x687e1a200838L;
        int acceptKeyHigh = (int)(acceptKey >>> 48);
        int acceptKeyMid = (int)(acceptKey << 16 >>> 32);
        int acceptKeyLow = (int)(acceptKey << 48 >>> 48);
        long configKey = key ^ 0x421f666cc966L;
        int configKeyHigh = (int)(configKey >>> 48);
        int configKeyMid = (int)(configKey << 16 >>> 32);
        int configKeyLow = (int)(configKey << 48 >>> 48);
        long installKey = key ^ 0x79ceddc31d87L;
        long notifyKey = key ^ 0x34dac461046dL;
        long expireKey = key ^ 0x44ae92ddd940L;
        long ownerCheckKey = key ^ 0xd4867cc7bf6L;
        long itemKey = key ^ 0x7fb48b36776bL;
        long dialogKey = key ^ 0x1f008297ceeeL;
        long firstPartKey = key ^ 0xc5229d6d043L;
        int firstPartKeyHigh = (int)(firstPartKey >>> 48);
        int firstPartKeyMid = (int)(firstPartKey << 16 >>> 32);
        int firstPartKeyLow = (int)(firstPartKey << 48 >>> 48);
        long secondPartKey = key ^ 0x72ee9ffe94f0L;
        int secondPartKeyHigh = (int)(secondPartKey >>> 48);
        int secondPartKeyMid = (int)(secondPartKey << 16 >>> 32);
        int secondPartKeyLow = (int)(secondPartKey << 48 >>> 48);
        long storeKey = key ^ 0x3a87218190dbL;
        // Control-flow flags; many branches below depend on whether they are set.
        int[] flags = DispatchConfig.flowFlags();
        // First step of the flow: two reflective field reads reach an object on which a method is
        // called with false; handleTimeout opens with the same pattern, so this call runs before
        // any ticket work on both paths.
        Object session = ReflectionUtil.field(-4955670828407165871L, key).get(this);
        Object sessionPart = ReflectionUtil.field(-5112655122327981042L, key).get(session);
        Object[] flagArgs = ReflectionUtil.args(false);
        Method setFlag = ReflectionUtil.method(-5088059272468343073L, key);
        try {
          setFlag.invoke(sessionPart, flagArgs);
        } catch (InvocationTargetException e) {
          // Reflection wraps whatever the target throws in InvocationTargetException; unwrapping
          // it lets the original exception, such as a LicenseException, reach the catch clauses
          // below and the caller. Every reflective call in this class repeats this pattern.
          throw e.getTargetException();
        }
        // The error left by the earlier check, read from a Ref field. It may be null; then none of
        // the instanceof tests below match and message stays null.
        CheckException error = (CheckException)((Ref)ReflectionUtil.field(-4956200766512975440L, key).get(this)).get();
        String message = null;

        // Decides whether to request a fresh ticket. With flags null, the request is made only
        // when the reflectively read boolean field is true and the error is a ConnectionError or
        // an ExpiredLicense; a RejectedLicense error, for example, leaves this block at once with
        // message still null.
        ticketRequest:
        {
          boolean retry = ReflectionUtil.field(-4956118638356329762L, key).getBoolean(this);
          if(flags == null) {
            if(!retry) {
              break ticketRequest;
            }
            retry = error instanceof ConnectionError;
          }
          if(flags != null || !retry) {
            if(flags == null) {
              retry = error instanceof ExpiredLicense;
            }
            if(!retry) {
              break ticketRequest;
            }
          }

          // A LicenseException or CopyAction from the request is not propagated: its text is kept
          // in failure so it can go into the message, and requested stays null.
          LicenseTicket requested = null;
          String failure = null;
          try {
            Object requestOwner = ReflectionUtil.field(-4955670828407165871L, key).get(this);
            // The request is invoked on the same session field object with requestKey and a second
            // field of this object as its arguments.
            Object[] requestArgs = ReflectionUtil.args(requestKey, ReflectionUtil.field(-4956046193891819512L, key).get(this));
            Method request = ReflectionUtil.method(-5110553644510148644L, key);
            try {
              requested = (LicenseTicket)request.invoke(requestOwner, requestArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (LicenseException e) {
            // The LicenseException's text comes from a reflective no-argument method on the
            // exception itself, while CopyAction uses plain getMessage.
            Object[] describeArgs = ReflectionUtil.noArgs();
            Method describe = ReflectionUtil.method(-4955938575103932736L, key);
            try {
              failure = (String)describe.invoke(e, describeArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          } catch (CopyAction e) {
            failure = e.getMessage();
          }

          ((Ref)ReflectionUtil.field(-4955338703759513386L, key).get(this)).set(requested);
          // A successful request leaves the block with message null, so no failure text is built
          // for it.
          if(requested != null) {
            break ticketRequest;
          }
          // With flags null, only a ConnectionError gets a message here. An ExpiredLicense whose
          // request failed falls through with message null and is then handled by the expiry
          // branch below.
          CheckException reason = error;
          if(flags == null) {
            if(!(reason instanceof ConnectionError)) {
              break ticketRequest;
            }
            reason = error;
          }
          // The static describer takes the error, the three parts of reasonKey and the failure
          // text; the same method id is reused below with null or a looked-up text in the failure
          // slot.
          Object[] reasonArgs = ReflectionUtil.args(reason, (short)reasonKeyHigh, reasonKeyMid, failure, reasonKeyLow);
          Method describeReason = ReflectionUtil.method(-5110487160875235380L, key);
          try {
            message = (String)describeReason.invoke(null, reasonArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        Object resolved;
        // Fills message if the request step left it null and picks the ticket to work with. With
        // flags null, every path ends at the Ref read after fromRef, so ticket is whatever that
        // Ref holds and never the error or the message.
        resolve:
        {
          fromRef:
          {
            resolved = message;
            if(flags != null) {
              break resolve;
            }
            // A message already built by the request step is kept, and the type checks are
            // skipped.
            if(resolved != null) {
              break fromRef;
            }
            // The checks run in the order ConnectionError, LocalLicense, RejectedLicense,
            // ExpiredLicense; the first match sets message and leaves, and an error of none of
            // these types leaves message null.
            boolean matches;
            connectionCheck:
            {
              connection:
              {
                matches = error instanceof ConnectionError;
                if(flags != null) {
                  break connectionCheck;
                }
                if(!matches) {
                  break connection;
                }
                // The failure slot is null here, so the message is built from the error alone.
                Object[] connectionArgs = ReflectionUtil.args(error, (short)reasonKeyHigh, reasonKeyMid, null, reasonKeyLow);
                Method describeConnection = ReflectionUtil.method(-5110487160875235380L, key);
                try {
                  message = (String)describeConnection.invoke(null, connectionArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if(flags == null) {
                  break fromRef;
                }
              }
              matches = error instanceof LocalLicense;
            }

            localCheck:
            {
              local:
              {
                if(flags != null) {
                  break localCheck;
                }
                if(!matches) {
                  break local;
                }
                // The extra text comes from a static lookup given bundleKey, a string from
                // decodeString and an empty argument array; it goes in the slot that carried
                // failure above.
                Object[] localTextArgs = ReflectionUtil.args(bundleKey, decodeString(454157550 - 3021, 454157550 - 12033, (int)key), new Object[0]);
                Method localTextLookup = ReflectionUtil.method(-5078570305150544774L, key);
                Object localText;
                try {
                  localText = localTextLookup.invoke(null, localTextArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] localArgs = ReflectionUtil.args(error, (short)reasonKeyHigh, reasonKeyMid, localText, reasonKeyLow);
                Method describeLocal = ReflectionUtil.method(-5110487160875235380L, key);
                try {
                  message = (String)describeLocal.invoke(null, localArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if(flags == null) {
                  break fromRef;
                }
              }
              matches = error instanceof RejectedLicense;
            }

            rejectedCheck:
            {
              rejected:
              {
                if(flags != null) {
                  break rejectedCheck;
                }
                if(!matches) {
                  break rejected;
                }
                // Works as the local case does, with a different decoded string selecting the
                // text.
                Object[] rejectedTextArgs = ReflectionUtil.args(bundleKey, decodeString(454157550 - 3022, 454157550 - 19677, (int)key), new Object[0]);
                Method rejectedTextLookup = ReflectionUtil.method(-5078570305150544774L, key);
                Object rejectedText;
                try {
                  rejectedText = rejectedTextLookup.invoke(null, rejectedTextArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] rejectedArgs = ReflectionUtil.args(error, (short)reasonKeyHigh, reasonKeyMid, rejectedText, reasonKeyLow);
                Method describeRejected = ReflectionUtil.method(-5110487160875235380L, key);
                try {
                  message = (String)describeRejected.invoke(null, rejectedArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if(flags == null) {
                  break fromRef;
                }
              }
              resolved = error;
              if(flags != null) {
                break resolve;
              }
              matches = resolved instanceof ExpiredLicense;
            }

            // An expired license's message combines its own getMessage text with a value read from
            // it using expiryKey, through a static formatter; no request failure text is included.
            if(matches) {
              ExpiredLicense expired = (ExpiredLicense)error;
              String expiredMessage = expired.getMessage();
              Object[] expiryArgs = ReflectionUtil.args(expiryKey);
              Method expiryLookup = ReflectionUtil.method(-5111438851774908242L, key);
              Object expiry;
              try {
                expiry = expiryLookup.invoke(expired, expiryArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] formatArgs = ReflectionUtil.args(expiredMessage, formatKey, expiry);
              Method format = ReflectionUtil.method(-4955247170733517532L, key);
              try {
                message = (String)format.invoke(null, formatArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
          }
          // Read after the request step, so it sees the ticket stored there, or the Ref's earlier
          // content when no request was made.
          resolved = ((Ref)ReflectionUtil.field(-4955338703759513386L, key).get(this)).get();
        }
        // May be null, for example when the request failed; the branches below split on this.
        LicenseTicket ticket = (LicenseTicket)resolved;

        // With flags null there are two outcomes. If the session's check returns true, the ticket
        // is accepted, the report step runs and the method returns. If it returns false, this
        // block is left and only the storing step at the end runs.
        accept:
        {
          AbstractSession sessionRef;
          sessionReady:
          {
            sessionRef = (AbstractSession)ReflectionUtil.field(-4955670828407165871L, key).get(this);
            if(flags != null) {
              break sessionReady;
            }
            // The session's boolean method called with acceptCheckKey gates everything else in
            // this block.
            Object[] checkArgs = ReflectionUtil.args(acceptCheckKey);
            Method check = ReflectionUtil.method(-4955210873801701340L, key);
            boolean accepted;
            try {
              accepted = (Boolean)check.invoke(sessionRef, checkArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if(!accepted) {
              break accept;
            }
            // The ticket is handed to the session object together with the three parts of
            // acceptKey; a null ticket is passed on as null.
            Object acceptTarget = ReflectionUtil.field(-4955670828407165871L, key).get(this);
            Object[] acceptArgs = ReflectionUtil.args((short)acceptKeyHigh, acceptKeyMid, acceptKeyLow, ticket);
            Method acceptTicket = ReflectionUtil.method(-5096473796146136726L, key);
            try {
              acceptTicket.invoke(acceptTarget, acceptArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // The session field is read again after acceptance, so the config read next comes from
            // its value at that point.
            sessionRef = (AbstractSession)ReflectionUtil.field(-4955670828407165871L, key).get(this);
          }

          // Runs before any notice or dialog: a method on an object held by the session is called
          // with the three parts of configKey.
          Object config = ReflectionUtil.field(-5113127485975711041L, key).get(sessionRef);
          Object[] configArgs = ReflectionUtil.args((short)configKeyHigh, configKeyMid, configKeyLow);
          Method configure = ReflectionUtil.method(-5095293549512304301L, key);
          try {
            configure.invoke(config, configArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // One title is shared by the notification, the expiry predicate and the dialog failure
          // text; it is looked up the same way as the local and rejected texts.
          Object[] titleArgs = ReflectionUtil.args(bundleKey, decodeString(454157550 - 3019, 454157550 - 2437, (int)key), new Object[0]);
          Method titleLookup = ReflectionUtil.method(-5078570305150544774L, key);
          String title;
          try {
            title = (String)titleLookup.invoke(null, titleArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          // With a ticket, it is installed and a notification is raised or expired; without one,
          // the owner or a dialog takes over. With flags null, both paths then reach the return
          // below.
          report:
          {
            dialog:
            {
              install:
              {
                if(flags != null) {
                  break install;
                }
                // A null ticket skips installing and notifying and goes straight to the owner
                // check and dialog.
                if(ticket == null) {
                  break dialog;
                }
                // The ticket is installed on the session field object before any notice is shown.
                Object installTarget = ReflectionUtil.field(-4955670828407165871L, key).get(this);
                Object[] installArgs = ReflectionUtil.args(installKey, ticket);
                Method installTicket = ReflectionUtil.method(-5109404543028726789L, key);
                try {
                  installTicket.invoke(installTarget, installArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }

              // Every notice raised here has type ERROR, and the expiry predicate compares against
              // this same type and the title.
              NotificationType type = NotificationType.ERROR;
              notice:
              {
                CheckException shown;
                expire:
                {
                  noNotice:
                  {
                    // A message is shown as a notification unless the error is an ExpiredLicense.
                    // A null message with a null error expires matching notifications. Any other
                    // case, for example an ExpiredLicense with a message, does neither.
                    if(message == null) {
                      break noNotice;
                    }
                    shown = error;
                    if(flags != null) {
                      break expire;
                    }
                    if(shown instanceof ExpiredLicense) {
                      break noNotice;
                    }
                    // The static notifier receives the title, notifyKey, message and type in that
                    // order.
                    Object[] notifyArgs = ReflectionUtil.args(title, notifyKey, message, type);
                    Method notifyMethod = ReflectionUtil.method(-5033901107354974228L, key);
                    try {
                      notifyMethod.invoke(null, notifyArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    if(flags != null) {
                      break noNotice;
                    }
                    break notice;
                  }
                  shown = error;
                }
                if(shown == null) {
                  // The predicate is matchesNotification bound to this type and title; it is
                  // handed with expireKey to a static method, which decides how the predicate is
                  // applied.
                  Object[] expireArgs = ReflectionUtil.args((Predicate<Notification>)notification -> matchesNotification(type, title, notification), expireKey);
                  Method expireMethod = ReflectionUtil.method(-4988328732089818786L, key);
                  try {
                    expireMethod.invoke(null, expireArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
              }
              // With flags null, the installed-ticket path ends here and skips the owner check and
              // the dialog.
              if(flags == null) {
                break report;
              }
            }

            // Reached for a null ticket when flags is null. If the session's owner field holds a
            // LicenseOwner, its boolean method called with ownerCheckKey can take over the case;
            // true ends the report without a dialog.
            AbstractSession dialogSession;
            ownerResolved:
            {
              ownerCheck:
              {
                dialogSession = (AbstractSession)ReflectionUtil.field(-4955670828407165871L, key).get(this);
                if(flags != null) {
                  break ownerResolved;
                }
                // Any other owner value, including null, skips the owner method and goes on to the
                // dialog.
                if(!(ReflectionUtil.field(-5113157435768675547L, key).get(dialogSession) instanceof LicenseOwner)) {
                  break ownerCheck;
                }
                dialogSession = (AbstractSession)ReflectionUtil.field(-4955670828407165871L, key).get(this);
                if(flags != null) {
                  break ownerResolved;
                }
                LicenseOwner licenseOwner = (LicenseOwner)ReflectionUtil.field(-5113157435768675547L, key).get(dialogSession);
                Object[] ownerArgs = ReflectionUtil.args(ownerCheckKey);
                Method ownerMethod = ReflectionUtil.method(-4955118161717401481L, key);
                boolean handled;
                try {
                  handled = (Boolean)ownerMethod.invoke(licenseOwner, ownerArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if(handled) {
                  break report;
                }
              }
              dialogSession = (AbstractSession)ReflectionUtil.field(-4955670828407165871L, key).get(this);
            }

            // The dialog is shown through the DispatchConfig held by the session, for the
            // LicenseItem that the owner returns for itemKey.
            DispatchConfig dispatchConfig = (DispatchConfig)ReflectionUtil.field(-5113127485975711041L, key).get(dialogSession);
            Object itemSession = ReflectionUtil.field(-4955670828407165871L, key).get(this);
            Object itemOwner = ReflectionUtil.field(-5113157435768675547L, key).get(itemSession);
            Object[] itemArgs = ReflectionUtil.args(itemKey);
            Method itemLookup = ReflectionUtil.method(-5074314609671462104L, key);
            LicenseItem item;
            try {
              item = (LicenseItem)itemLookup.invoke(itemOwner, itemArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // failureText pairs title and message only when a message exists; otherwise null is
            // passed, for example when the error was null.
            ResultValue failureText = message != null ? new ResultValue<>(title, message) : null;
            Object[] dialogArgs = ReflectionUtil.args(application, dialogKey, item, failureText);
            Method showDialog = ReflectionUtil.method(-5102440585793396830L, key);
            try {
              showDialog.invoke(dispatchConfig, dialogArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          // With flags null the method returns here after the report step, so the storing step
          // below runs only when the session's check returned false.
          if(flags == null) {
            return;
          }
        }

        // Storing needs values from a ticket; with none the method returns without storing.
        if(ticket == null) {
          return;
        }
        // Two values are read from the ticket, each with the three parts of its own key, then
        // passed with storeKey to a method on the session field object. Both reads finish before
        // the store, so a failing read stores nothing.
        Object storeTarget = ReflectionUtil.field(-4955670828407165871L, key).get(this);
        Object[] firstPartArgs = ReflectionUtil.args((short)firstPartKeyHigh, firstPartKeyMid, firstPartKeyLow);
        Method firstPart = ReflectionUtil.method(-5110831486057532074L, key);
        Object firstValue;
        try {
          firstValue = firstPart.invoke(ticket, firstPartArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] secondPartArgs = ReflectionUtil.args((short)secondPartKeyHigh, secondPartKeyMid, secondPartKeyLow);
        Method secondPart = ReflectionUtil.method(-5110766561592931085L, key);
        Object secondValue;
        try {
          secondValue = secondPart.invoke(ticket, secondPartArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] storeArgs = ReflectionUtil.args(firstValue, secondValue, storeKey);
        Method store = ReflectionUtil.method(-5109323730729465256L, key);
        try {
          store.invoke(storeTarget, storeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (LicenseException e) {
        // passThrough returns its argument, so the LicenseException is thrown unchanged and is
        // then rethrown, still unchanged, by the outer catch.
        throw passThrough(e);
      }
    } catch (Throwable thrown) {
      // sneakyThrow never returns; the throw keyword only marks this path as ending. Checked
      // exceptions leave the method even though runTicketFlow declares none.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Repeats the opening call with false and then the storing step, without requesting, notifying
   * or showing a dialog. Here the key comes from the caller: it seeds the derived keys and is
   * passed to every lookup.
   */
  @Override
  public void handleTimeout(long key) {
    try {
      long firstPartKey = key ^ 0x4846dffdc195L;
      int firstPartKeyHigh = (int)(firstPartKey >>> 48);
      int firstPartKeyMid = (int)(firstPartKey << 16 >>> 32);
      int firstPartKeyLow = (int)(firstPartKey << 48 >>> 48);
      long secondPartKey = key ^ 0x36fa69d58526L;
      int secondPartKeyHigh = (int)(secondPartKey >>> 48);
      int secondPartKeyMid = (int)(secondPartKey << 16 >>> 32);
      int secondPartKeyLow = (int)(secondPartKey << 48 >>> 48);
      long storeKey = key ^ 0x7e93d7aa810dL;
      Object session = ReflectionUtil.field(-6129487364106650233L, key).get(this);
      Object sessionPart = ReflectionUtil.field(-6279575519689955880L, key).get(session);
      Object[] flagArgs = ReflectionUtil.args(false);
      Method setFlag = ReflectionUtil.method(-6289891402162682103L, key);
      try {
        setFlag.invoke(sessionPart, flagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The ticket is read from a Ref field of this object.
      LicenseTicket ticket = (LicenseTicket)((Ref)ReflectionUtil.field(-6130140572205156096L, key).get(this)).get();
      Object storeTarget = ticket;
      // For a non-negative key, a null ticket ends the call and the store goes to the object in a
      // field of this. For a negative key neither happens, and storeTarget stays the ticket
      // itself.
      if(key >= 0L) {
        if(storeTarget == null) {
          return;
        }
        storeTarget = ReflectionUtil.field(-6129487364106650233L, key).get(this);
      }
      // As in runTicketFlow, both values are read before the store call, so an exception from
      // either read leaves nothing stored.
      Object[] firstPartArgs = ReflectionUtil.args((short)firstPartKeyHigh, firstPartKeyMid, firstPartKeyLow);
      Method firstPart = ReflectionUtil.method(-6285642153884146560L, key);
      Object firstValue;
      try {
        firstValue = firstPart.invoke(ticket, firstPartArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondPartArgs = ReflectionUtil.args((short)secondPartKeyHigh, secondPartKeyMid, secondPartKeyLow);
      Method secondPart = ReflectionUtil.method(-6285709002770473691L, key);
      Object secondValue;
      try {
        secondValue = secondPart.invoke(ticket, secondPartArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] storeArgs = ReflectionUtil.args(firstValue, secondValue, storeKey);
      Method store = ReflectionUtil.method(-6282999527938024562L, key);
      try {
        store.invoke(storeTarget, storeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      // Any Throwable, checked or not, is rethrown unchanged through sneakyThrow.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Predicate used when expiring notifications. It matches when the type is identical and a static
   * comparison of the two titles returns true. The type check runs first, so titles are compared
   * only for notifications of the same type.
   */
  private static boolean matchesNotification(NotificationType type, String title, Notification notification) {
    try {
      long key = 42157267499146L;
      int[] flags = DispatchConfig.flowFlags();
      if(type != notification.getType()) {
        return false;
      }
      // The given title goes first and the notification's title second; how a null title compares
      // depends on that static method.
      Object[] compareArgs = ReflectionUtil.args(title, notification.getTitle());
      Method compare = ReflectionUtil.method(4124946037758271561L, key);
      boolean equal;
      try {
        equal = (Boolean)compare.invoke(null, compareArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // With either value of flags the result equals the title comparison once the type has
      // matched.
      if(flags != null) {
        return equal;
      }
      if(!equal) {
        return false;
      }
      return true;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns its argument unchanged, so a caught LicenseException can be thrown again as is.
   */
  private static Exception passThrough(Exception exception) {
    return exception;
  }

  /**
   * Returns the string for a slot, decoding it on first use and caching it. The slot is (id ^ key
   * ^ 0x61c0) & 0xffff and must fall within the three-element arrays filled by the static
   * initializer, or the array access throws. A later call for the same slot returns the cached
   * text whatever seed it passes.
   */
  private static String decodeString(int id, int seed, int key) {
    int index = (id ^ key ^ 0x61c0) & 0xffff;
    if(decodeCache[index] == null) {
      // Works on a copy of the first-pass string, which must not be empty; the low byte of its
      // first character picks tableKey in the switch below.
      char[] chars = decodedStrings[index].toCharArray();
      int tableKey;
      switch(chars[0] & 0xff) {
      case 0:
        tableKey = 209;
        break;
      case 1:
        tableKey = 54;
        break;
      case 2:
        tableKey = 3;
        break;
      case 3:
        tableKey = 138;
        break;
      case 4:
        tableKey = 144;
        break;
      case 5:
        tableKey = 136;
        break;
      case 6:
        tableKey = 224;
        break;
      case 7:
        tableKey = 247;
        break;
      case 8:
        tableKey = 52;
        break;
      case 9:
        tableKey = 99;
        break;
      case 10:
        tableKey = 44;
        break;
      case 11:
        tableKey = 42;
        break;
      case 12:
        tableKey = 39;
        break;
      case 13:
        tableKey = 223;
        break;
      case 14:
        tableKey = 161;
        break;
      case 15:
        tableKey = 40;
        break;
      case 16:
        tableKey = 127;
        break;
      case 17:
        tableKey = 29;
        break;
      case 18:
        tableKey = 61;
        break;
      case 19:
        tableKey = 185;
        break;
      case 20:
        tableKey = 107;
        break;
      case 21:
        tableKey = 183;
        break;
      case 22:
        tableKey = 160;
        break;
      case 23:
        tableKey = 13;
        break;
      case 24:
        tableKey = 1;
        break;
      case 25:
        tableKey = 179;
        break;
      case 26:
        tableKey = 241;
        break;
      case 27:
        tableKey = 19;
        break;
      case 28:
        tableKey = 28;
        break;
      case 29:
        tableKey = 91;
        break;
      case 30:
        tableKey = 218;
        break;
      case 31:
        tableKey = 120;
        break;
      case 32:
        tableKey = 104;
        break;
      case 33:
        tableKey = 226;
        break;
      case 34:
        tableKey = 122;
        break;
      case 35:
        tableKey = 165;
        break;
      case 36:
        tableKey = 178;
        break;
      case 37:
        tableKey = 143;
        break;
      case 38:
        tableKey = 135;
        break;
      case 39:
        tableKey = 167;
        break;
      case 40:
        tableKey = 125;
        break;
      case 41:
        tableKey = 30;
        break;
      case 42:
        tableKey = 47;
        break;
      case 43:
        tableKey = 14;
        break;
      case 44:
        tableKey = 235;
        break;
      case 45:
        tableKey = 88;
        break;
      case 46:
        tableKey = 2;
        break;
      case 47:
        tableKey = 33;
        break;
      case 48:
        tableKey = 81;
        break;
      case 49:
        tableKey = 93;
        break;
      case 50:
        tableKey = 177;
        break;
      case 51:
        tableKey = 192;
        break;
      case 52:
        tableKey = 250;
        break;
      case 53:
        tableKey = 7;
        break;
      case 54:
        tableKey = 45;
        break;
      case 55:
        tableKey = 17;
        break;
      case 56:
        tableKey = 194;
        break;
      case 57:
        tableKey = 170;
        break;
      case 58:
        tableKey = 134;
        break;
      case 59:
        tableKey = 124;
        break;
      case 60:
        tableKey = 87;
        break;
      case 61:
        tableKey = 175;
        break;
      case 62:
        tableKey = 38;
        break;
      case 63:
        tableKey = 97;
        break;
      case 64:
        tableKey = 205;
        break;
      case 65:
        tableKey = 169;
        break;
      case 66:
        tableKey = 146;
        break;
      case 67:
        tableKey = 186;
        break;
      case 68:
        tableKey = 4;
        break;
      case 69:
        tableKey = 154;
        break;
      case 70:
        tableKey = 151;
        break;
      case 71:
        tableKey = 147;
        break;
      case 72:
        tableKey = 213;
        break;
      case 73:
        tableKey = 193;
        break;
      case 74:
        tableKey = 5;
        break;
      case 75:
        tableKey = 230;
        break;
      case 76:
        tableKey = 6;
        break;
      case 77:
        tableKey = 248;
        break;
      case 78:
        tableKey = 49;
        break;
      case 79:
        tableKey = 113;
        break;
      case 80:
        tableKey = 148;
        break;
      case 81:
        tableKey = 48;
        break;
      case 82:
        tableKey = 56;
        break;
      case 83:
        tableKey = 70;
        break;
      case 84:
        tableKey = 126;
        break;
      case 85:
        tableKey = 95;
        break;
      case 86:
        tableKey = 72;
        break;
      case 87:
        tableKey = 216;
        break;
      case 88:
        tableKey = 83;
        break;
      case 89:
        tableKey = 168;
        break;
      case 90:
        tableKey = 188;
        break;
      case 91:
        tableKey = 240;
        break;
      case 92:
        tableKey = 201;
        break;
      case 93:
        tableKey = 59;
        break;
      case 94:
        tableKey = 243;
        break;
      case 95:
        tableKey = 176;
        break;
      case 96:
        tableKey = 68;
        break;
      case 97:
        tableKey = 32;
        break;
      case 98:
        tableKey = 0;
        break;
      case 99:
        tableKey = 211;
        break;
      case 100:
        tableKey = 46;
        break;
      case 101:
        tableKey = 190;
        break;
      case 102:
        tableKey = 35;
        break;
      case 103:
        tableKey = 9;
        break;
      case 104:
        tableKey = 200;
        break;
      case 105:
        tableKey = 15;
        break;
      case 106:
        tableKey = 41;
        break;
      case 107:
        tableKey = 111;
        break;
      case 108:
        tableKey = 152;
        break;
      case 109:
        tableKey = 202;
        break;
      case 110:
        tableKey = 12;
        break;
      case 111:
        tableKey = 232;
        break;
      case 112:
        tableKey = 8;
        break;
      case 113:
        tableKey = 80;
        break;
      case 114:
        tableKey = 227;
        break;
      case 115:
        tableKey = 11;
        break;
      case 116:
        tableKey = 171;
        break;
      case 117:
        tableKey = 112;
        break;
      case 118:
        tableKey = 85;
        break;
      case 119:
        tableKey = 108;
        break;
      case 120:
        tableKey = 106;
        break;
      case 121:
        tableKey = 105;
        break;
      case 122:
        tableKey = 197;
        break;
      case 123:
        tableKey = 242;
        break;
      case 124:
        tableKey = 53;
        break;
      case 125:
        tableKey = 98;
        break;
      case 126:
        tableKey = 142;
        break;
      case 127:
        tableKey = 34;
        break;
      case 128:
        tableKey = 180;
        break;
      case 129:
        tableKey = 119;
        break;
      case 130:
        tableKey = 182;
        break;
      case 131:
        tableKey = 229;
        break;
      case 132:
        tableKey = 21;
        break;
      case 133:
        tableKey = 139;
        break;
      case 134:
        tableKey = 157;
        break;
      case 135:
        tableKey = 129;
        break;
      case 136:
        tableKey = 24;
        break;
      case 137:
        tableKey = 116;
        break;
      case 138:
        tableKey = 63;
        break;
      case 139:
        tableKey = 207;
        break;
      case 140:
        tableKey = 149;
        break;
      case 141:
        tableKey = 239;
        break;
      case 142:
        tableKey = 252;
        break;
      case 143:
        tableKey = 222;
        break;
      case 144:
        tableKey = 219;
        break;
      case 145:
        tableKey = 164;
        break;
      case 146:
        tableKey = 215;
        break;
      case 147:
        tableKey = 210;
        break;
      case 148:
        tableKey = 55;
        break;
      case 149:
        tableKey = 158;
        break;
      case 150:
        tableKey = 102;
        break;
      case 151:
        tableKey = 84;
        break;
      case 152:
        tableKey = 208;
        break;
      case 153:
        tableKey = 249;
        break;
      case 154:
        tableKey = 89;
        break;
      case 155:
        tableKey = 199;
        break;
      case 156:
        tableKey = 231;
        break;
      case 157:
        tableKey = 189;
        break;
      case 158:
        tableKey = 150;
        break;
      case 159:
        tableKey = 86;
        break;
      case 160:
        tableKey = 62;
        break;
      case 161:
        tableKey = 117;
        break;
      case 162:
        tableKey = 206;
        break;
      case 163:
        tableKey = 236;
        break;
      case 164:
        tableKey = 131;
        break;
      case 165:
        tableKey = 162;
        break;
      case 166:
        tableKey = 82;
        break;
      case 167:
        tableKey = 234;
        break;
      case 168:
        tableKey = 118;
        break;
      case 169:
        tableKey = 204;
        break;
      case 170:
        tableKey = 137;
        break;
      case 171:
        tableKey = 217;
        break;
      case 172:
        tableKey = 110;
        break;
      case 173:
        tableKey = 18;
        break;
      case 174:
        tableKey = 92;
        break;
      case 175:
        tableKey = 181;
        break;
      case 176:
        tableKey = 156;
        break;
      case 177:
        tableKey = 246;
        break;
      case 178:
        tableKey = 228;
        break;
      case 179:
        tableKey = 90;
        break;
      case 180:
        tableKey = 212;
        break;
      case 181:
        tableKey = 78;
        break;
      case 182:
        tableKey = 198;
        break;
      case 183:
        tableKey = 196;
        break;
      case 184:
        tableKey = 121;
        break;
      case 185:
        tableKey = 225;
        break;
      case 186:
        tableKey = 23;
        break;
      case 187:
        tableKey = 159;
        break;
      case 188:
        tableKey = 16;
        break;
      case 189:
        tableKey = 64;
        break;
      case 190:
        tableKey = 203;
        break;
      case 191:
        tableKey = 22;
        break;
      case 192:
        tableKey = 37;
        break;
      case 193:
        tableKey = 103;
        break;
      case 194:
        tableKey = 114;
        break;
      case 195:
        tableKey = 244;
        break;
      case 196:
        tableKey = 141;
        break;
      case 197:
        tableKey = 145;
        break;
      case 198:
        tableKey = 174;
        break;
      case 199:
        tableKey = 166;
        break;
      case 200:
        tableKey = 128;
        break;
      case 201:
        tableKey = 172;
        break;
      case 202:
        tableKey = 214;
        break;
      case 203:
        tableKey = 140;
        break;
      case 204:
        tableKey = 195;
        break;
      case 205:
        tableKey = 77;
        break;
      case 206:
        tableKey = 51;
        break;
      case 207:
        tableKey = 253;
        break;
      case 208:
        tableKey = 71;
        break;
      case 209:
        tableKey = 27;
        break;
      case 210:
        tableKey = 65;
        break;
      case 211:
        tableKey = 67;
        break;
      case 212:
        tableKey = 255;
        break;
      case 213:
        tableKey = 221;
        break;
      case 214:
        tableKey = 155;
        break;
      case 215:
        tableKey = 60;
        break;
      case 216:
        tableKey = 74;
        break;
      case 217:
        tableKey = 96;
        break;
      case 218:
        tableKey = 69;
        break;
      case 219:
        tableKey = 132;
        break;
      case 220:
        tableKey = 75;
        break;
      case 221:
        tableKey = 123;
        break;
      case 222:
        tableKey = 25;
        break;
      case 223:
        tableKey = 79;
        break;
      case 224:
        tableKey = 251;
        break;
      case 225:
        tableKey = 184;
        break;
      case 226:
        tableKey = 31;
        break;
      case 227:
        tableKey = 58;
        break;
      case 228:
        tableKey = 101;
        break;
      case 229:
        tableKey = 57;
        break;
      case 230:
        tableKey = 191;
        break;
      case 231:
        tableKey = 100;
        break;
      case 232:
        tableKey = 238;
        break;
      case 233:
        tableKey = 36;
        break;
      case 234:
        tableKey = 233;
        break;
      case 235:
        tableKey = 254;
        break;
      case 236:
        tableKey = 153;
        break;
      case 237:
        tableKey = 163;
        break;
      case 238:
        tableKey = 115;
        break;
      case 239:
        tableKey = 43;
        break;
      case 240:
        tableKey = 237;
        break;
      case 241:
        tableKey = 50;
        break;
      case 242:
        tableKey = 187;
        break;
      case 243:
        tableKey = 220;
        break;
      case 244:
        tableKey = 26;
        break;
      case 245:
        tableKey = 10;
        break;
      case 246:
        tableKey = 245;
        break;
      case 247:
        tableKey = 20;
        break;
      case 248:
        tableKey = 109;
        break;
      case 249:
        tableKey = 66;
        break;
      case 250:
        tableKey = 94;
        break;
      case 251:
        tableKey = 76;
        break;
      case 252:
        tableKey = 173;
        break;
      case 253:
        tableKey = 133;
        break;
      case 254:
        tableKey = 73;
        break;
      // The switch input is masked to one byte and values 0-254 each have a case, so the default
      // covers only 255.
      default:
        tableKey = 130;
        break;
      }

      // The low byte of mix starts the key for even positions and its second byte the key for odd
      // positions, each reduced by tableKey modulo 256. For example, a low byte of 16 with
      // tableKey 209 gives 16 - 209 = -193, plus 256 = 63.
      int mix = seed ^ key;
      int evenKey = (mix & 0xff) - tableKey;
      if(evenKey < 0) {
        evenKey += 256;
      }

      int oddKey = ((mix & 0xffff) >>> 8) - tableKey;
      if(oddKey < 0) {
        oddKey += 256;
      }

      // Characters alternate between the two keys. After each character, its key is rotated right
      // by 3 within 8 bits and XORed with the character just produced, so each output depends on
      // the earlier ones of the same parity. For example, rotating 0x01 gives (0x01 >>> 3 | 0x01
      // << 5) & 0xff = 0x20.
      for(int position = 0; position < chars.length; position++) {
        char current = chars[position];
        if(position % 2 == 0) {
          chars[position] = (char)(current ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        } else {
          chars[position] = (char)(current ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }

      // Interned so equal texts share one instance; later calls return this cached value without
      // decoding again.
      decodeCache[index] = new String(chars).intern();
    }

    return decodeCache[index];
  }

  /**
   * Throws any Throwable without wrapping it. The cast to the type variable E is unchecked and
   * erased, so even a checked exception passes through callers that do not declare it. The
   * RuntimeException return type lets callers write throw before the call; the method never
   * returns normally.
   */
  @SuppressWarnings("unchecked")
  private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
    throw (E)thrown;
  }

  static {
    // Unpacks the strings used by decodeString before any method of the class runs. Chunks are
    // read in sequence: the first is chunkLength characters long from offset 0, and each later
    // chunk is preceded by one character holding its length.
    String[] strings = new String[3];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    // The char 'P' has value 80, the length of the first chunk.
    char chunkLength = 'P';
    // Starts at -1 because the loop increments offset before reading, which also steps past the
    // length character of each later chunk.
    int offset = -1;

    while(true) {
      ++offset;
      // substring throws if a stated length runs past the end of the data.
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      int position = 0;
      do {
        int mask;
        // Each character is XORed with 114 ^ mask, where mask repeats with period 7 over the
        // position inside the chunk; at position 0 that is 114 ^ 39 = 85.
        switch(position % 7) {
        case 0:
          mask = 39;
          break;
        case 1:
          mask = 88;
          break;
        case 2:
          mask = 55;
          break;
        case 3:
          mask = 125;
          break;
        case 4:
          mask = 36;
          break;
        case 5:
          mask = 13;
          break;
        default:
          mask = 112;
          break;
        }
        chars[position] = (char)(chars[position] ^ (114 ^ mask));
        position++;
      } while(position < chars.length);

      // The array holds three strings, so a fourth chunk would overflow it; decodeCache has the
      // same size so the slots line up.
      strings[count++] = new String(chars).intern();
      // offset now points at the next chunk's length character; reaching the end of the data stops
      // the loop, and otherwise that character becomes the next length.
      offset += chunkLength;
      if(offset >= packedLength) {
        break;
      }
      chunkLength = packed.charAt(offset);
    }

    decodedStrings = strings;
    // Starts empty; decodeString fills each slot on its first use.
    decodeCache = new String[3];
  }
}
