package com.intellij.ide.agreement;

import com.intellij.ide.client.ClientContext;
import com.intellij.ide.client.ClientRequest;
import com.intellij.ide.assets.LicensedAsset;
import com.intellij.ide.gdpr.EndUserAgreement;
import com.intellij.ide.gdpr.Version;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.time.DateQueries;
import com.jetbrains.codeWithMe.model.ReflectionUtil;
import com.jetbrains.hash.blake2b.Blake2bUtil;
import com.jetbrains.ls.responses.ObtainAgreementResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Fetch an agreement text.
 */
public class AgreementFetcher {
  private static final Logger log;

  private static final String logTag;

  private final @NotNull String productCode;
  private final @NotNull String agreementName;
  private final long buildDate;
  private final boolean eap;

  /**
   * @param productCode used to query agreement metadata
   * @param agreementName to store the agreement metadata
   */
  public AgreementFetcher(final @NotNull String productCode, final @NotNull String agreementName) {
    final long key = 68978930365606L;
    final ClientContext[] flags = ContextFlags.current();
    this.productCode = productCode;
    this.agreementName = agreementName;

    final ApplicationInfoEx appInfo = ApplicationInfoImpl.getShadowInstance();
    final DateFormat formatter = new SimpleDateFormat(decrypt(1755551580 + (char) -14895, -1755551580 - 32170, (int) key), Locale.US);
    buildDate = Long.parseLong(formatter.format(appInfo.getMajorReleaseBuildDate().getTime()));
    eap = appInfo.isEAP();
    if (flags != null) {
      ClientContext.mark(new int[3]);
    }
  }

  private @NotNull Version loadAcceptedVersion() {
    final Version acceptedVersion = EndUserAgreement.getAcceptedVersion(agreementName);
    return acceptedVersion;
  }

  public void updateAgreement() {
    final long key = 40046352195162L;
    final long contextKey = key ^ 0x6c466cd519c0L;
    final long requestKey = key ^ 0x16d3b03df37cL;
    final long queriesKey = key ^ 0x6286feb5900aL;
    final long managerKey = key ^ 0x692c9ac8744aL;
    final long assetKey = key ^ 0x29074882ffdbL;
    final long fallbackKey = key ^ 0x814b9b0c632L;
    final long digestKey = key ^ 0x1d918e4286cfL;
    final ClientContext[] flags = ContextFlags.current();
    final Version version = loadAcceptedVersion();
    if (flags == null) {
      if (version.isUnknown()) {
        return;
      }
      log.info(decrypt(77069160 + (char) -17304, 77069160 + (char) -1345, (int) key) + agreementName
               + decrypt(77069160 + (char) -17301, 77069160 + (char) -6334, (int) key));
    }
    try {
      String digest = null;
      final Object[] contextArgs = ReflectionUtil.args(contextKey);
      final Method contextMethod = ReflectionUtil.method(-2364626892888958201L, key);
      final ClientContext clientContext;
      try {
        clientContext = (ClientContext) contextMethod.invoke(null, contextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Object[] requestArgs = ReflectionUtil.args(requestKey);
      final Method requestMethod = ReflectionUtil.method(-2316439056026648183L, key);
      final ClientRequest clientRequest;
      try {
        clientRequest = (ClientRequest) requestMethod.invoke(clientContext, requestArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Object[] queriesArgs = ReflectionUtil.args(queriesKey);
      final Method queriesMethod = ReflectionUtil.method(-2368851285047145480L, key);
      final DateQueries doQuery;
      try {
        doQuery = (DateQueries) queriesMethod.invoke(clientRequest, queriesArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      final Object[] managerArgs = ReflectionUtil.args(managerKey);
      final Method managerMethod = ReflectionUtil.method(-2338751025188692907L, key);
      final Object assetManager;
      try {
        assetManager = managerMethod.invoke(null, managerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Object[] assetArgs = ReflectionUtil.args(assetKey);
      final Method assetMethod = ReflectionUtil.method(-2320982485949137613L, key);
      final Object asset;
      try {
        asset = assetMethod.invoke(assetManager, assetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      final Object[] digestBeforeArgs = ReflectionUtil.noArgs();
      final Method digestBeforeMethod = ReflectionUtil.method(-2320949260425926519L, key);
      String digestBefore;
      try {
        digestBefore = (String) digestBeforeMethod.invoke(asset, digestBeforeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      if (flags != null || doQuery instanceof LicensedAsset) {
        final LicensedAsset licensedAsset = (LicensedAsset) doQuery;
        String found;
        if (flags != null) {
          found = digestBefore;
        } else {
          if (digestBefore == null) {
            final Object[] fallbackArgs = ReflectionUtil.args(fallbackKey);
            final Method fallbackMethod = ReflectionUtil.method(-2335760498853595842L, key);
            try {
              digestBefore = (String) fallbackMethod.invoke(licensedAsset, fallbackArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          final Object[] digestArgs = ReflectionUtil.args(digestKey);
          final Method digestMethod = ReflectionUtil.method(-2589682366806397827L, key);
          try {
            found = (String) digestMethod.invoke(licensedAsset, digestArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        digest = found;
      }
      try {
        fetchAgreement(version, digest, digestBefore);
      } catch (Throwable ignored) {
        // failures are ignored
      }
    } catch (Throwable ignored) {
      // failures are ignored
    }
  }

  private void fetchAgreement(
      final @NotNull Version version,
      final @Nullable String sha512,
      final @Nullable String digestBefore) throws IOException, Blake2bUtil {
    final long key = 112166271553855L;
    final long callKey = key ^ 0x3e30c108ad10L;
    final ClientContext[] flags = ContextFlags.current();

    String status = null;

    try {
      try {
        final Object[] obtainArgs = ReflectionUtil.args(productCode, callKey, agreementName,
                                                        version.toString(), sha512,
                                                        digestBefore, null, buildDate, eap);
        final Method obtainMethod = ReflectionUtil.method(-8031777874295149750L, key);
        final ObtainAgreementResponse response;
        try {
          response = (ObtainAgreementResponse) obtainMethod.invoke(null, obtainArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        ResponseCode code = null;
        if (flags == null) {
          final Object[] codeArgs = ReflectionUtil.noArgs();
          final Method codeMethod = ReflectionUtil.method(-7707820206658247184L, key);
          try {
            code = (ResponseCode) codeMethod.invoke(response, codeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        if (code == ResponseCode.OK) {
          final Object[] contentArgs = ReflectionUtil.noArgs();
          final Method contentMethod = ReflectionUtil.method(-7707658017247479102L, key);
          final String content;
          try {
            content = (String) contentMethod.invoke(response, contentArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (content != null && !content.isEmpty()) {
            log.info(decrypt(-1094303430 - 18563, 1094303430 + (char) -26390, (int) key) + agreementName
                     + decrypt(-1094303430 - 18570, 1094303430 + (char) -18734, (int) key));
            EndUserAgreement.updateContent(agreementName, content);
          } else {
            log.info(decrypt(-1094303430 - 18569, 1094303430 + 18320, (int) key) + agreementName
                     + decrypt(-1094303430 - 18568, 1094303430 + 20104, (int) key));
          }
        } else {
          final Object[] statusArgs = ReflectionUtil.noArgs();
          final Method statusMethod = ReflectionUtil.method(-7707898387677425154L, key);
          try {
            status = (String) statusMethod.invoke(response, statusArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IOException | Blake2bUtil ex) {
        status = ex.getMessage();
        throw ex;
      }
    } catch (Throwable ex) {
      if (status != null) log.info(decrypt(-1094303430 - 18557, 1094303430 + 27456, (int) key) + agreementName
                                   + decrypt(-1094303430 - 18556, -1094303430 - 32361, (int) key) + status);
      throw rethrow(ex);
    }
    if (status != null) log.info(decrypt(-1094303430 - 18567, 1094303430 + (char) -16618, (int) key) + agreementName
                                 + decrypt(-1094303430 - 18558, 1094303430 + 27701, (int) key) + status);
  }

  /**
   * Decodes an entry of the encoded string table and caches it.
   */
  private static String decrypt(final int reference, final int key, final int cipherVariant) {
    final int p = (reference ^ cipherVariant ^ 0x698B) & 0xFFFF;
    if (decodedStrings[p] == null) {
      final char[] data = encodedStrings[p].toCharArray();
      int key1;
      switch (data[0] & 0xFF) {
        case 0: {
          key1 = 112;
          break;
        }
        case 1: {
          key1 = 183;
          break;
        }
        case 2: {
          key1 = 143;
          break;
        }
        case 3: {
          key1 = 172;
          break;
        }
        case 4: {
          key1 = 33;
          break;
        }
        case 5: {
          key1 = 154;
          break;
        }
        case 6: {
          key1 = 133;
          break;
        }
        case 7: {
          key1 = 201;
          break;
        }
        case 8: {
          key1 = 29;
          break;
        }
        case 9: {
          key1 = 149;
          break;
        }
        case 10: {
          key1 = 39;
          break;
        }
        case 11: {
          key1 = 240;
          break;
        }
        case 12: {
          key1 = 10;
          break;
        }
        case 13: {
          key1 = 49;
          break;
        }
        case 14: {
          key1 = 171;
          break;
        }
        case 15: {
          key1 = 11;
          break;
        }
        case 16: {
          key1 = 169;
          break;
        }
        case 17: {
          key1 = 188;
          break;
        }
        case 18: {
          key1 = 243;
          break;
        }
        case 19: {
          key1 = 253;
          break;
        }
        case 20: {
          key1 = 216;
          break;
        }
        case 21: {
          key1 = 79;
          break;
        }
        case 22: {
          key1 = 50;
          break;
        }
        case 23: {
          key1 = 66;
          break;
        }
        case 24: {
          key1 = 45;
          break;
        }
        case 25: {
          key1 = 189;
          break;
        }
        case 26: {
          key1 = 180;
          break;
        }
        case 27: {
          key1 = 28;
          break;
        }
        case 28: {
          key1 = 123;
          break;
        }
        case 29: {
          key1 = 141;
          break;
        }
        case 30: {
          key1 = 187;
          break;
        }
        case 31: {
          key1 = 118;
          break;
        }
        case 32: {
          key1 = 43;
          break;
        }
        case 33: {
          key1 = 16;
          break;
        }
        case 34: {
          key1 = 30;
          break;
        }
        case 35: {
          key1 = 63;
          break;
        }
        case 36: {
          key1 = 173;
          break;
        }
        case 37: {
          key1 = 84;
          break;
        }
        case 38: {
          key1 = 205;
          break;
        }
        case 39: {
          key1 = 234;
          break;
        }
        case 40: {
          key1 = 58;
          break;
        }
        case 41: {
          key1 = 217;
          break;
        }
        case 42: {
          key1 = 20;
          break;
        }
        case 43: {
          key1 = 5;
          break;
        }
        case 44: {
          key1 = 8;
          break;
        }
        case 45: {
          key1 = 194;
          break;
        }
        case 46: {
          key1 = 185;
          break;
        }
        case 47: {
          key1 = 91;
          break;
        }
        case 48: {
          key1 = 251;
          break;
        }
        case 49: {
          key1 = 229;
          break;
        }
        case 50: {
          key1 = 226;
          break;
        }
        case 51: {
          key1 = 130;
          break;
        }
        case 52: {
          key1 = 69;
          break;
        }
        case 53: {
          key1 = 107;
          break;
        }
        case 54: {
          key1 = 7;
          break;
        }
        case 55: {
          key1 = 210;
          break;
        }
        case 56: {
          key1 = 181;
          break;
        }
        case 57: {
          key1 = 152;
          break;
        }
        case 58: {
          key1 = 211;
          break;
        }
        case 59: {
          key1 = 60;
          break;
        }
        case 60: {
          key1 = 77;
          break;
        }
        case 61: {
          key1 = 14;
          break;
        }
        case 62: {
          key1 = 198;
          break;
        }
        case 63: {
          key1 = 233;
          break;
        }
        case 64: {
          key1 = 53;
          break;
        }
        case 65: {
          key1 = 67;
          break;
        }
        case 66: {
          key1 = 102;
          break;
        }
        case 67: {
          key1 = 163;
          break;
        }
        case 68: {
          key1 = 208;
          break;
        }
        case 69: {
          key1 = 96;
          break;
        }
        case 70: {
          key1 = 97;
          break;
        }
        case 71: {
          key1 = 122;
          break;
        }
        case 72: {
          key1 = 114;
          break;
        }
        case 73: {
          key1 = 228;
          break;
        }
        case 74: {
          key1 = 237;
          break;
        }
        case 75: {
          key1 = 202;
          break;
        }
        case 76: {
          key1 = 190;
          break;
        }
        case 77: {
          key1 = 250;
          break;
        }
        case 78: {
          key1 = 148;
          break;
        }
        case 79: {
          key1 = 113;
          break;
        }
        case 80: {
          key1 = 70;
          break;
        }
        case 81: {
          key1 = 54;
          break;
        }
        case 82: {
          key1 = 81;
          break;
        }
        case 83: {
          key1 = 108;
          break;
        }
        case 84: {
          key1 = 75;
          break;
        }
        case 85: {
          key1 = 120;
          break;
        }
        case 86: {
          key1 = 191;
          break;
        }
        case 87: {
          key1 = 166;
          break;
        }
        case 88: {
          key1 = 249;
          break;
        }
        case 89: {
          key1 = 146;
          break;
        }
        case 90: {
          key1 = 51;
          break;
        }
        case 91: {
          key1 = 68;
          break;
        }
        case 92: {
          key1 = 128;
          break;
        }
        case 93: {
          key1 = 76;
          break;
        }
        case 94: {
          key1 = 219;
          break;
        }
        case 95: {
          key1 = 99;
          break;
        }
        case 96: {
          key1 = 239;
          break;
        }
        case 97: {
          key1 = 254;
          break;
        }
        case 98: {
          key1 = 37;
          break;
        }
        case 99: {
          key1 = 21;
          break;
        }
        case 100: {
          key1 = 215;
          break;
        }
        case 101: {
          key1 = 225;
          break;
        }
        case 102: {
          key1 = 231;
          break;
        }
        case 103: {
          key1 = 203;
          break;
        }
        case 104: {
          key1 = 153;
          break;
        }
        case 105: {
          key1 = 57;
          break;
        }
        case 106: {
          key1 = 168;
          break;
        }
        case 107: {
          key1 = 179;
          break;
        }
        case 108: {
          key1 = 238;
          break;
        }
        case 109: {
          key1 = 209;
          break;
        }
        case 110: {
          key1 = 115;
          break;
        }
        case 111: {
          key1 = 196;
          break;
        }
        case 112: {
          key1 = 52;
          break;
        }
        case 113: {
          key1 = 101;
          break;
        }
        case 114: {
          key1 = 65;
          break;
        }
        case 115: {
          key1 = 155;
          break;
        }
        case 116: {
          key1 = 184;
          break;
        }
        case 117: {
          key1 = 159;
          break;
        }
        case 118: {
          key1 = 178;
          break;
        }
        case 119: {
          key1 = 3;
          break;
        }
        case 120: {
          key1 = 111;
          break;
        }
        case 121: {
          key1 = 160;
          break;
        }
        case 122: {
          key1 = 88;
          break;
        }
        case 123: {
          key1 = 72;
          break;
        }
        case 124: {
          key1 = 24;
          break;
        }
        case 125: {
          key1 = 17;
          break;
        }
        case 126: {
          key1 = 92;
          break;
        }
        case 127: {
          key1 = 167;
          break;
        }
        case 128: {
          key1 = 252;
          break;
        }
        case 129: {
          key1 = 221;
          break;
        }
        case 130: {
          key1 = 193;
          break;
        }
        case 131: {
          key1 = 162;
          break;
        }
        case 132: {
          key1 = 222;
          break;
        }
        case 133: {
          key1 = 175;
          break;
        }
        case 134: {
          key1 = 207;
          break;
        }
        case 135: {
          key1 = 242;
          break;
        }
        case 136: {
          key1 = 48;
          break;
        }
        case 137: {
          key1 = 142;
          break;
        }
        case 138: {
          key1 = 62;
          break;
        }
        case 139: {
          key1 = 132;
          break;
        }
        case 140: {
          key1 = 176;
          break;
        }
        case 141: {
          key1 = 147;
          break;
        }
        case 142: {
          key1 = 6;
          break;
        }
        case 143: {
          key1 = 117;
          break;
        }
        case 144: {
          key1 = 119;
          break;
        }
        case 145: {
          key1 = 136;
          break;
        }
        case 146: {
          key1 = 145;
          break;
        }
        case 147: {
          key1 = 82;
          break;
        }
        case 148: {
          key1 = 42;
          break;
        }
        case 149: {
          key1 = 214;
          break;
        }
        case 150: {
          key1 = 186;
          break;
        }
        case 151: {
          key1 = 124;
          break;
        }
        case 152: {
          key1 = 230;
          break;
        }
        case 153: {
          key1 = 32;
          break;
        }
        case 154: {
          key1 = 41;
          break;
        }
        case 155: {
          key1 = 236;
          break;
        }
        case 156: {
          key1 = 110;
          break;
        }
        case 157: {
          key1 = 19;
          break;
        }
        case 158: {
          key1 = 59;
          break;
        }
        case 159: {
          key1 = 47;
          break;
        }
        case 160: {
          key1 = 90;
          break;
        }
        case 161: {
          key1 = 165;
          break;
        }
        case 162: {
          key1 = 129;
          break;
        }
        case 163: {
          key1 = 245;
          break;
        }
        case 164: {
          key1 = 156;
          break;
        }
        case 165: {
          key1 = 23;
          break;
        }
        case 166: {
          key1 = 177;
          break;
        }
        case 167: {
          key1 = 61;
          break;
        }
        case 168: {
          key1 = 127;
          break;
        }
        case 169: {
          key1 = 206;
          break;
        }
        case 170: {
          key1 = 164;
          break;
        }
        case 171: {
          key1 = 223;
          break;
        }
        case 172: {
          key1 = 116;
          break;
        }
        case 173: {
          key1 = 15;
          break;
        }
        case 174: {
          key1 = 18;
          break;
        }
        case 175: {
          key1 = 105;
          break;
        }
        case 176: {
          key1 = 87;
          break;
        }
        case 177: {
          key1 = 244;
          break;
        }
        case 178: {
          key1 = 126;
          break;
        }
        case 179: {
          key1 = 174;
          break;
        }
        case 180: {
          key1 = 227;
          break;
        }
        case 181: {
          key1 = 94;
          break;
        }
        case 182: {
          key1 = 224;
          break;
        }
        case 183: {
          key1 = 103;
          break;
        }
        case 184: {
          key1 = 109;
          break;
        }
        case 185: {
          key1 = 121;
          break;
        }
        case 186: {
          key1 = 182;
          break;
        }
        case 187: {
          key1 = 44;
          break;
        }
        case 188: {
          key1 = 46;
          break;
        }
        case 189: {
          key1 = 220;
          break;
        }
        case 190: {
          key1 = 135;
          break;
        }
        case 191: {
          key1 = 212;
          break;
        }
        case 192: {
          key1 = 235;
          break;
        }
        case 193: {
          key1 = 12;
          break;
        }
        case 194: {
          key1 = 106;
          break;
        }
        case 195: {
          key1 = 27;
          break;
        }
        case 196: {
          key1 = 144;
          break;
        }
        case 197: {
          key1 = 241;
          break;
        }
        case 198: {
          key1 = 255;
          break;
        }
        case 199: {
          key1 = 78;
          break;
        }
        case 200: {
          key1 = 137;
          break;
        }
        case 201: {
          key1 = 150;
          break;
        }
        case 202: {
          key1 = 2;
          break;
        }
        case 203: {
          key1 = 232;
          break;
        }
        case 204: {
          key1 = 55;
          break;
        }
        case 205: {
          key1 = 9;
          break;
        }
        case 206: {
          key1 = 213;
          break;
        }
        case 207: {
          key1 = 170;
          break;
        }
        case 208: {
          key1 = 22;
          break;
        }
        case 209: {
          key1 = 93;
          break;
        }
        case 210: {
          key1 = 85;
          break;
        }
        case 211: {
          key1 = 71;
          break;
        }
        case 212: {
          key1 = 199;
          break;
        }
        case 213: {
          key1 = 38;
          break;
        }
        case 214: {
          key1 = 195;
          break;
        }
        case 215: {
          key1 = 158;
          break;
        }
        case 216: {
          key1 = 140;
          break;
        }
        case 217: {
          key1 = 89;
          break;
        }
        case 218: {
          key1 = 36;
          break;
        }
        case 219: {
          key1 = 1;
          break;
        }
        case 220: {
          key1 = 161;
          break;
        }
        case 221: {
          key1 = 40;
          break;
        }
        case 222: {
          key1 = 80;
          break;
        }
        case 223: {
          key1 = 73;
          break;
        }
        case 224: {
          key1 = 26;
          break;
        }
        case 225: {
          key1 = 197;
          break;
        }
        case 226: {
          key1 = 4;
          break;
        }
        case 227: {
          key1 = 246;
          break;
        }
        case 228: {
          key1 = 56;
          break;
        }
        case 229: {
          key1 = 25;
          break;
        }
        case 230: {
          key1 = 64;
          break;
        }
        case 231: {
          key1 = 83;
          break;
        }
        case 232: {
          key1 = 157;
          break;
        }
        case 233: {
          key1 = 204;
          break;
        }
        case 234: {
          key1 = 13;
          break;
        }
        case 235: {
          key1 = 138;
          break;
        }
        case 236: {
          key1 = 104;
          break;
        }
        case 237: {
          key1 = 0;
          break;
        }
        case 238: {
          key1 = 100;
          break;
        }
        case 239: {
          key1 = 86;
          break;
        }
        case 240: {
          key1 = 139;
          break;
        }
        case 241: {
          key1 = 131;
          break;
        }
        case 242: {
          key1 = 248;
          break;
        }
        case 243: {
          key1 = 74;
          break;
        }
        case 244: {
          key1 = 192;
          break;
        }
        case 245: {
          key1 = 218;
          break;
        }
        case 246: {
          key1 = 134;
          break;
        }
        case 247: {
          key1 = 95;
          break;
        }
        case 248: {
          key1 = 98;
          break;
        }
        case 249: {
          key1 = 34;
          break;
        }
        case 250: {
          key1 = 247;
          break;
        }
        case 251: {
          key1 = 35;
          break;
        }
        case 252: {
          key1 = 151;
          break;
        }
        case 253: {
          key1 = 31;
          break;
        }
        case 254: {
          key1 = 125;
          break;
        }
        default: {
          key1 = 200;
          break;
        }
      }
      final int n = key ^ cipherVariant;
      int encryptionKey1 = (n & 0xFF) - key1;
      if (encryptionKey1 < 0) {
        encryptionKey1 += 256;
      }
      int encryptionKey2 = ((n & 0xFFFF) >>> 8) - key1;
      if (encryptionKey2 < 0) {
        encryptionKey2 += 256;
      }
      for (int i = 0; i < data.length; i++) {
        if (i % 2 == 0) {
          data[i] = (char) (data[i] ^ encryptionKey1);
          encryptionKey1 = ((encryptionKey1 >>> 3 | encryptionKey1 << 5) ^ data[i]) & 0xFF;
        } else {
          data[i] = (char) (data[i] ^ encryptionKey2);
          encryptionKey2 = ((encryptionKey2 >>> 3 | encryptionKey2 << 5) ^ data[i]) & 0xFF;
        }
      }
      decodedStrings[p] = new String(data).intern();
    }
    return decodedStrings[p];
  }

  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Unpacks the encoded string table, chunk by chunk, from two data blocks.
  static {
    final long key = 46922901333118L;
    final String[] strings = new String[23];
    int count = 0;
    String s = "";
    int length = "".length();
    char chunkLength = '\b';
    int cursor = -1;
    int xorByte = 46;
    boolean lastBlock = false;
    while (true) {
      cursor++;
      final char[] chars = s.substring(cursor, cursor + chunkLength).toCharArray();
      int index = 0;
      do {
        int salt;
        switch (index % 7) {
          case 0: {
            salt = 55;
            break;
          }
          case 1: {
            salt = 111;
            break;
          }
          case 2: {
            salt = 89;
            break;
          }
          case 3: {
            salt = 101;
            break;
          }
          case 4: {
            salt = 105;
            break;
          }
          case 5: {
            salt = 120;
            break;
          }
          default: {
            salt = 67;
            break;
          }
        }
        chars[index] = (char) (chars[index] ^ (xorByte ^ salt));
        index++;
      } while (index < chars.length);
      strings[count++] = new String(chars).intern();
      if ((cursor += chunkLength) < length) {
        chunkLength = s.charAt(cursor);
        continue;
      }
      if (lastBlock) {
        break;
      }
      s = "";
      length = "".length();
      chunkLength = '\u000f';
      cursor = -1;
      xorByte = 87;
      lastBlock = true;
    }
    encodedStrings = strings;
    decodedStrings = new String[23];
    logTag = decrypt(383634915, -383641881, (int) key);
    log = Logger.getInstance(decrypt(383641890 - 6948, -383641890 - -3272, (int) key));
  }

  // Throws any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
